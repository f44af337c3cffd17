/*
 * Checks the member login screen against a member created fresh on StandInServer before each test.
 * Logging in by mobile number and group fills the company name, opens the dashboard, fills
 * Application.loginInfo and loads the directory and the member's groups. A returning member needs
 * only the password. Wrong passwords are refused both at first and on return, "login other id"
 * wipes the stored member, and forgot-password sends a new password by SMS, which the tests verify
 * against getLoginUser. opened() is how most tests wait: it settles the server and drains started
 * intents until the wanted class appears.
 */
package com.quarezo.mediumlarge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.LoginScreen;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member's login screen: first login through the mobile number and group, the returning member, help. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {

    /**
     * Static so it keeps counting across tests in the same JVM, giving each test distinct ids,
     * mobiles and company names; the third test gets "lena3u" and mobile 7710000003.
     */
    private static int users;
    private String id;
    private String mobile;

    @Before
    public void arrangeMember() throws Exception {
        StandInServer.start();
        // The permission request is answered before any login screen opens.
        LoginScreen.answerPermissionRequest();
        users++;
        id = "lena" + users + "u";
        // Long arithmetic is needed because 7710000000 is above Integer.MAX_VALUE (2147483647).
        mobile = String.valueOf(7710000000L + users);
        // Creates the member's organisation; the admin's mobile is string concatenation, so users
        // 1 gives "772000001", and companyId comes from the response.
        JSONObject org = StandInServer.post("admin_signup", new JSONObject().put("kpostId", "boss" + users + "u")
                .put("companyName", "Lumen Works " + users).put("firstName", "Bo").put("mobileNumber", "77200000" + users)
                .put("officeType", "Company"));
        member(id, org.getInt("companyId"), mobile, "Lena", "Female", "pass1234");
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /**
     * Adds a member with last name Ray and designation Engineer to the given company, then stores
     * the password encrypted, the same way the login helpers expect it.
     */
    static void member(String kpostId, int companyId, String mobile, String firstName, String gender, String password) throws Exception {
        StandInServer.post("add_newuser", new JSONObject()
                .put("signUpDetails", new JSONObject().put("kpostID", kpostId).put("companyId", companyId)
                        .put("mobileNumber", mobile).put("firstName", firstName).put("lastName", "Ray").put("gender", gender))
                .put("userProfileDetails", new JSONObject().put("designation", "Engineer")));
        StandInServer.post("setPassword", new JSONObject().put("kpostID", kpostId)
                .put("password", EncriptAndDecriptPwdUtility.encrypt(password)));
    }

    private static String text(UserLoginActivity login, int viewId) {
        return ((TextView) login.findViewById(viewId)).getText().toString();
    }

    private static Intent started() {
        // Removes the intent it returns from the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits up to the given seconds for the screen the login opens, skipping other intents (permission requests). */
    static String opened(String className) throws InterruptedException {
        return opened(className, 8);
    }

    /**
     * Runs the given number of settle rounds, and on each one drains every started intent. It
     * returns className at the first intent whose component matches, or null once the rounds run
     * out. Intents for other screens or with no component are consumed and lost.
     */
    static String opened(String className, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            StandInServer.settle();
            for (Intent next; (next = started()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(className)) {
                    return className;
                }
            }
        }
        return null;
    }

    private static UserLoginActivity open() {
        // Built without an intent, as a plain launch of the login screen.
        return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    private static void type(UserLoginActivity login, int viewId, String text) {
        ((EditText) login.findViewById(viewId)).setText(text);
    }

    /** The member types the mobile number, picks the group from the list the app shows and logs in. */
    private UserLoginActivity logInByMobile(String password) throws Exception {
        // Group index 0 is the first group the app lists for this mobile.
        return LoginScreen.logInByMobile(UserLoginActivity.class, mobile, 0, password);
    }

    @Test
    public void firstLoginByMobileAndGroupOpensTheDashboard() throws Exception {
        UserLoginActivity login = logInByMobile("pass1234");

        // Picking the group fills the company name field with the organisation's name.
        assertEquals("Lumen Works " + users, text(login, R.id.edt_cmpyname));
        assertEquals(DashboardActivity.class.getName(), opened(DashboardActivity.class.getName()));
        assertEquals(id, Application.loginInfo.getUserId());
        // A member logging in is recorded as created by "user".
        assertEquals("user", Application.loginInfo.getcreatedBy());
        assertEquals("Female", Application.loginInfo.getGender());
        assertEquals("Lumen Works " + users, Application.loginInfo.getCompany());
        // After login, the phone's directory holds the organisation's admin.
        assertTrue("the organisation's admin is in the directory", Application.db.isKPOSTID("boss" + users + "u"));
    }

    @Test
    public void loginBringsTheMembersGroupsToThePhone() throws Exception {
        // Creates a group with this member as a non-admin member and keeps the group id from the
        // response's "value" object.
        String group = StandInServer.post("createGroup", new JSONObject().put("groupKpostName", "Night Shift " + users)
                .put("groupAdmin", "boss" + users + "u").put("memberDetails", new JSONArray()
                        .put(new JSONObject().put("kpostID", id).put("hasAdminAccess", "N")))).getJSONObject("value").getString("groupKPOSTID");
        logInByMobile("pass1234");
        opened(DashboardActivity.class.getName());

        // Groups reach the phone after the dashboard opens, so the test waits until the database
        // has this one.
        StandInServer.settleUntil(() -> Application.db.getGroupPresent(group));
        assertEquals("Night Shift " + users, Application.db.getGroupName(group));
    }

    @Test
    public void returningMemberLogsInWithTheStoredPassword() throws Exception {
        logInByMobile("pass1234");
        opened(DashboardActivity.class.getName());

        UserLoginActivity again = open();
        // A returning member sees the "login other id" link and types only the password.
        assertEquals(View.VISIBLE, again.findViewById(R.id.txt_login_other_id).getVisibility());
        type(again, R.id.edt_kpostPassword, "pass1234");
        again.findViewById(R.id.btn_login).performClick();

        assertEquals(DashboardActivity.class.getName(), opened(DashboardActivity.class.getName()));
        assertEquals(id, Application.loginInfo.getUserId());
    }

    @Test
    public void wrongPasswordIsRefusedOnFirstAndReturningLogin() throws Exception {
        logInByMobile("wrong999");
        // Two rounds are enough to show no dashboard opens; the wrong password leaves the user id
        // empty.
        assertNull(opened(DashboardActivity.class.getName(), 2));
        assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
        assertEquals("", Application.loginInfo.getUserId());

        logInByMobile("pass1234");
        opened(DashboardActivity.class.getName());
        UserLoginActivity again = open();
        // On a returning login the wrong password shows as a field error on the password box, not
        // as a toast.
        type(again, R.id.edt_kpostPassword, "pass12345");
        again.findViewById(R.id.btn_login).performClick();

        assertEquals("Password wrong", String.valueOf(((EditText) again.findViewById(R.id.edt_kpostPassword)).getError()));
        assertNull(opened(DashboardActivity.class.getName(), 1));
    }

    @Test
    public void loginOtherIdWipesTheStoredMember() throws Exception {
        logInByMobile("pass1234");
        opened(DashboardActivity.class.getName());

        UserLoginActivity again = open();
        again.findViewById(R.id.txt_login_other_id).performClick();

        // Choosing another id clears the stored login and the directory, and brings back the id
        // field.
        assertEquals("", Application.loginInfo.getUserId());
        assertEquals("", Application.loginInfo.getcreatedBy());
        assertTrue(!Application.db.isKPOSTID("boss" + users + "u"));
        assertEquals(View.VISIBLE, again.findViewById(R.id.edt_kpostID).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.txt_login_other_id).getVisibility());
    }

    @Test
    public void forgotPasswordSendsANewOne() throws Exception {
        logInByMobile("pass1234");
        opened(DashboardActivity.class.getName());

        UserLoginActivity again = open();
        // Need help opens the panel holding the forgot-password button.
        again.findViewById(R.id.txt_needHelp).performClick();
        again.findViewById(R.id.btn_forgot_password).performClick();
        StandInServer.settle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_forgot_msg);
        assertEquals("Your new password has been sent to your registered mobile number", message.getText().toString());
        String sent = StandInServer.lastSms(mobile);
        // The new password is the SMS's last word; afterwards the old one is refused and the new
        // one logs in.
        String password = sent.substring(sent.lastIndexOf(' ') + 1);
        assertEquals("Invalid Password", StandInServer.post("getLoginUser", new JSONObject().put("kpostID", id).put("password", "pass1234")).getString("result"));
        assertEquals("SUCCESS", StandInServer.post("getLoginUser", new JSONObject().put("kpostID", id).put("password", password)).getString("status"));
    }

    @Test
    public void typedIdIsCheckedWhenThePasswordIsFocused() throws Exception {
        UserLoginActivity login = open();
        type(login, R.id.edt_kpostID, "nobody" + users + "u");
        // Moving focus to the password box triggers the check of the typed id, and an unknown id
        // gives a toast.
        login.findViewById(R.id.edt_kpostPassword).requestFocus();
        StandInServer.settle();
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Please Enter Valid"));

        // Toasts are reset so that a null below means the known id caused none.
        ShadowToast.reset();
        type(login, R.id.edt_kpostID, id);
        login.findViewById(R.id.edt_kpostID).requestFocus();
        StandInServer.settle();
        assertNull("a known id is accepted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordAfterPickingTheGroup() throws Exception {
        // Only picks the group, without logging in, to show forgot-password works from there too.
        UserLoginActivity login = LoginScreen.pickGroup(UserLoginActivity.class, mobile, 0);
        login.findViewById(R.id.txt_needHelp).performClick();
        login.findViewById(R.id.btn_forgot_password).performClick();
        StandInServer.settle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_forgot_msg);
        assertEquals("Your new password has been sent to your registered mobile number", message.getText().toString());
        // The SMS names the member's id before the new password.
        assertTrue(StandInServer.lastSms(mobile).startsWith("Your new password for " + id + " is "));
    }
}
