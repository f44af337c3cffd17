/*
 * Tests AdminLoginActivity against StandInServer: what an admin login stores in
 * Application.loginInfo, which activity it opens, and how a returning admin, an offline device, a
 * plain member and a forgotten password are handled. Setup signs up a Club whose admin has a
 * mobile number and an encrypted password, then sets a Teal theme for it. Most tests log in
 * through LoginScreen by mobile, group index and password. The returning-admin tests then build a
 * second screen that only asks for the password.
 */
package com.quarezo.mediumlarge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.LoginScreen;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;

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

import java.util.Arrays;

/** The admin's login screen: groups the mobile number administers, the organisation's theme and plan, the returning admin. */
@RunWith(RobolectricTestRunner.class)
public class AdminLoginActivityTest {

    /**
     * Bumped in every setup; with users at 3, the admin is "mira3a" with mobile "7750000003" and
     * group "Orbit Club 3".
     */
    private static int users;
    private String id;
    private String mobile;
    private String group;

    @Before
    public void arrangeOrganisation() throws Exception {
        StandInServer.start();
        LoginScreen.answerPermissionRequest();
        users++;
        id = "mira" + users + "a";
        mobile = String.valueOf(7750000000L + users);
        group = "Orbit Club " + users;
        StandInServer.post("admin_signup", new JSONObject().put("kpostId", id).put("companyName", group)
                .put("firstName", "Mira").put("lastName", "Sen").put("gender", "Female").put("mobileNumber", mobile)
                .put("officeType", "Club").put("maximumMembersCount", "20").put("currentPlan", "free"));
        // The password is stored encrypted with the app's own utility, so typing "admin123" on the
        // screen has to match it.
        StandInServer.post("setPassword", new JSONObject().put("kpostID", id).put("password", EncriptAndDecriptPwdUtility.encrypt("admin123")));
        // The theme is sent as a JSON string with four colours; loginInfo later gives them in the
        // order defaultColor, primary, secondary and light.
        StandInServer.post("updateBackgroundTheme", new JSONObject().put("kpostID", id).put("backGroundTheme", new JSONObject()
                .put("defaultColor", "Teal").put("primaryColor", "#00897B").put("secondaryColor", "#26A69A").put("lightColor", "#E0F2F1").toString()));
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private static void type(AdminLoginActivity login, int viewId, String text) {
        ((EditText) login.findViewById(viewId)).setText(text);
    }

    /**
     * Group index 0, the first group listed for the mobile number.
     */
    private AdminLoginActivity logIn(String password) throws Exception {
        return logIn(password, 0);
    }

    /** Types the mobile number, picks the group at this place in the list the app shows, types the password and logs in. */
    private AdminLoginActivity logIn(String password, int group) throws Exception {
        return LoginScreen.logInByMobile(AdminLoginActivity.class, mobile, group, password);
    }

    @Test
    public void adminLoginStoresThemeAndPlanAndOpensTheDashboard() throws Exception {
        AdminLoginActivity login = logIn("admin123");

        // After a group is picked, the company field shows its name followed by " - (A)".
        assertEquals(group + " - (A)", ((TextView) login.findViewById(R.id.edt_cmpyname)).getText().toString());
        assertEquals(DashboardActivity.class.getName(), UserLoginActivityTest.opened(DashboardActivity.class.getName()));
        assertEquals(id, Application.loginInfo.getUserId());
        assertEquals("admin", Application.loginInfo.getcreatedBy());
        // Only the first four entries of the theme list are compared.
        assertEquals(Arrays.asList("Teal", "#00897B", "#26A69A", "#E0F2F1"), Application.loginInfo.getThemeClr().subList(0, 4));
        assertEquals("20", Application.loginInfo.getmaxMembCount());
        assertEquals("free", Application.loginInfo.getCurrentPlan());
        // The flag is the string "true", not a boolean.
        assertEquals("true", Application.loginInfo.getIsCreateGroupAccess());
        assertEquals("Female", Application.loginInfo.getGender());
    }

    @Test
    public void adminLoginEntersTheChosenGroupAndRefusesAPlainMember() throws Exception {
        // A second organisation on the same mobile number, so the group list offers two groups.
        JSONObject second = StandInServer.post("admin_signup", new JSONObject().put("kpostId", "zoe" + users + "a").put("companyName", "Zenith Club " + users)
                .put("firstName", "Mira").put("lastName", "Sen").put("mobileNumber", mobile).put("officeType", "Club"));
        StandInServer.post("setPassword", new JSONObject().put("kpostID", "zoe" + users + "a").put("password", EncriptAndDecriptPwdUtility.encrypt("admin123")));
        // Ravi is a plain member of the second organisation, with a mobile number of his own.
        UserLoginActivityTest.member("ravi" + users + "a", second.getInt("companyId"), String.valueOf(7790000000L + users), "Ravi", "Male", "pass1234");

        AdminLoginActivity byMember = Robolectric.buildActivity(AdminLoginActivity.class).setup().get();
        // The member's id is typed straight into the id field of the admin screen, without picking
        // a group.
        type(byMember, R.id.edt_kpostID, "ravi" + users + "a");
        type(byMember, R.id.edt_kpostPassword, "pass1234");
        byMember.findViewById(R.id.btn_login).performClick();
        // Waits until any toast has appeared, since the refusal comes back from the server.
        StandInServer.settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid ID", ShadowToast.getTextOfLatestToast());
        // A refused login leaves createdBy as the empty string.
        assertEquals("", Application.loginInfo.getcreatedBy());

        // Index 1 is expected to be Zenith Club, the second group signed up on this mobile.
        logIn("admin123", 1);
        assertEquals(DashboardActivity.class.getName(), UserLoginActivityTest.opened(DashboardActivity.class.getName()));
        assertEquals("zoe" + users + "a", Application.loginInfo.getUserId());
        assertEquals("Zenith Club " + users, Application.loginInfo.getCompany());
    }

    @Test
    public void returningAdminLogsInWithTheStoredPassword() throws Exception {
        logIn("admin123");
        UserLoginActivityTest.opened(DashboardActivity.class.getName());

        // A new screen after a successful login shows the stored company name in the primary
        // colour of the theme, and asks only for the password.
        AdminLoginActivity again = Robolectric.buildActivity(AdminLoginActivity.class).setup().get();
        TextView company = again.findViewById(R.id.txt_company);
        assertEquals(group, company.getText().toString());
        assertEquals(Color.parseColor("#00897B"), company.getCurrentTextColor());
        type(again, R.id.edt_kpostPassword, "admin123");
        again.findViewById(R.id.btn_login).performClick();

        assertEquals(DashboardActivity.class.getName(), UserLoginActivityTest.opened(DashboardActivity.class.getName()));
        assertEquals(id, Application.loginInfo.getUserId());
    }

    @Test
    public void returningAdminOfflineNeedsTheStoredPassword() throws Exception {
        logIn("admin123");
        UserLoginActivityTest.opened(DashboardActivity.class.getName());
        AdminLoginActivity again = Robolectric.buildActivity(AdminLoginActivity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the typed password can only be checked against what the earlier
        // login stored.
        shadowOf(network).setActiveNetworkInfo(null);

        type(again, R.id.edt_kpostPassword, "admin124");
        again.findViewById(R.id.btn_login).performClick();
        // A wrong password sets an error on the field, and no dashboard is started.
        assertEquals("Password wrong", String.valueOf(((EditText) again.findViewById(R.id.edt_kpostPassword)).getError()));
        assertNull(UserLoginActivityTest.opened(DashboardActivity.class.getName(), 1));

        type(again, R.id.edt_kpostPassword, "admin123");
        again.findViewById(R.id.btn_login).performClick();
        assertEquals(DashboardActivity.class.getName(), UserLoginActivityTest.opened(DashboardActivity.class.getName(), 1));
    }

    @Test
    public void forgotPasswordResetsTheChosenGroupsAdmin() throws Exception {
        // pickGroup stops after choosing the group, before any password is typed.
        AdminLoginActivity login = LoginScreen.pickGroup(AdminLoginActivity.class, mobile, 0);
        // Need Help shows the forgot-password button, which resets the password of the group just
        // picked.
        login.findViewById(R.id.txt_needHelp).performClick();
        login.findViewById(R.id.btn_forgot_password).performClick();
        StandInServer.settle();

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.txt_forgot_msg);
        assertEquals("Your new password has been sent to your registered mobile number", message.getText().toString());
        String sent = StandInServer.lastSms(mobile);
        // The SMS to the admin's mobile begins with the admin id; the new password that follows is
        // not checked.
        assertTrue(sent, sent.startsWith("Your new password for " + id + " is "));
        // The old password is then refused with the result "Invalid Password".
        assertEquals("Invalid Password", StandInServer.post("getLoginUser", new JSONObject().put("kpostID", id).put("password", "admin123")).getString("result"));
    }
}
