/*
 * Tests the 4-digit access code on UserLoginActivity, driving the real screens against
 * StandInServer. Each test first creates a company and one member in it, then logs that member in
 * once by mobile, group and password, and then builds a fresh login screen. Setting a code takes
 * the password and then the code typed twice on the keypad, which is eight digit presses. The
 * tests check the decrypted code in Application.loginInfo, the value the server returns, the
 * toasts shown and which activity is started next.
 */
package com.quarezo.mediumlarge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.Home;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.LoginScreen;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.fragments.AccessCodeFragment;
import com.quarezo.mediumlarge.fragments.KatchupDashboardContacts;
import com.quarezo.mediumlarge.fragments.ProfileSetupFragment;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The 4-digit access code: set on the login screen, then used on its keypad instead of the password. */
@RunWith(RobolectricTestRunner.class)
public class AccessCodeLoginTest {

    /**
     * Indexed by digit value, so KEYS[7] is txt_key_7; press relies on this order to turn a
     * character into a key.
     */
    private static final int[] KEYS = {R.id.txt_key_0, R.id.txt_key_1, R.id.txt_key_2, R.id.txt_key_3, R.id.txt_key_4,
            R.id.txt_key_5, R.id.txt_key_6, R.id.txt_key_7, R.id.txt_key_8, R.id.txt_key_9};
    /**
     * Static and bumped in every setup, so each test gets its own ids and numbers and never reuses
     * another test's member.
     */
    private static int users;
    private String id;
    private String mobile;

    @Before
    public void arrangeMember() throws Exception {
        StandInServer.start();
        LoginScreen.answerPermissionRequest();
        // With users at 2, this gives the member id "kiran2c" and mobile "7730000002", and the
        // admin id "chief2c", which terminateUser uses later.
        users++;
        id = "kiran" + users + "c";
        mobile = String.valueOf(7730000000L + users);
        JSONObject org = StandInServer.post("admin_signup", new JSONObject().put("kpostId", "chief" + users + "c")
                .put("companyName", "Keystone " + users).put("firstName", "Cy").put("mobileNumber", "77400000" + users)
                .put("officeType", "Company"));
        // The member joins the company whose companyId came back from signup, with the password
        // pass1234 that every test types.
        UserLoginActivityTest.member(id, org.getInt("companyId"), mobile, "Kiran", "Male", "pass1234");
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /**
     * Each character must be '0' to '9'; any other character gives digit - '0' outside 0..9, and
     * the array lookup throws.
     */
    private static void press(View screen, String digits) {
        for (char digit : digits.toCharArray()) {
            screen.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    /** Logs in once through the app (mobile, group, password), then comes back to the login screen. */
    private UserLoginActivity returnToLogin() throws Exception {
        // Group index 0 picks the first group the app lists for this mobile number.
        LoginScreen.logInByMobile(UserLoginActivity.class, mobile, 0, "pass1234");
        assertEquals(DashboardActivity.class.getName(), UserLoginActivityTest.opened(DashboardActivity.class.getName()));
        // setup() runs the activity through create, start and resume, so the new screen reflects
        // the login that just finished.
        return Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    /**
     * Expects the link to read "Set 4-Digit Access Code", meaning no code is stored yet; it
     * returns the fragment, which is now waiting for the digits.
     */
    private AccessCodeFragment openSetAccessCode(UserLoginActivity login) {
        TextView setCode = login.findViewById(R.id.txt_setAccessCode);
        assertEquals("Set 4-Digit Access Code", setCode.getText().toString());
        setCode.performClick();
        // The click commits the fragment on the main looper, so the looper is idled before
        // findFragmentById, which would otherwise still return the old state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AccessCodeFragment fragment = (AccessCodeFragment) login.getSupportFragmentManager().findFragmentById(R.id.frame_login);
        ((EditText) fragment.getView().findViewById(R.id.edt_password_access)).setText("pass1234");
        fragment.getView().findViewById(R.id.txt_confirm_code).performClick();
        return fragment;
    }

    @Test
    public void setAccessCodeAfterThePasswordAndReturnToTheKeypad() throws Exception {
        UserLoginActivity login = returnToLogin();
        AccessCodeFragment fragment = openSetAccessCode(login);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.view_digit_code).getVisibility());

        // The code 4815 followed by the same four digits again as confirmation.
        press(fragment.getView(), "48154815");
        // The code screen closes once the code is saved, and frame_login is then empty.
        StandInServer.settleUntil(() -> login.getSupportFragmentManager().findFragmentById(R.id.frame_login) == null);

        // loginInfo holds the code encrypted, and decrypting it gives back the typed digits.
        assertEquals("4815", EncriptAndDecriptPwdUtility.decrypt(Application.loginInfo.getUserAccessCode()));
        JSONObject again = StandInServer.post("getLoginUser", new JSONObject().put("kpostID", id).put("password", "pass1234"));
        // The server stores the same encrypted string that the app keeps, in accessCode of the
        // first userResultList entry.
        assertEquals(Application.loginInfo.getUserAccessCode(), again.getJSONArray("userResultList").getJSONObject(0).getString("accessCode"));
        assertNull("the code screen closed", login.getSupportFragmentManager().findFragmentById(R.id.frame_login));
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_access_code).getVisibility());
        // Once a code exists, the keypad is shown and the link switches to offering the password
        // instead.
        assertEquals("Login with Password", ((TextView) login.findViewById(R.id.txt_setAccessCode)).getText().toString());
    }

    @Test
    public void changingTheAccessCodeReturnsAMemberToTheMembersLogin() throws Exception {
        returnToLogin();
        KatchupDashboardContacts tab = Home.contactsTab();
        FragmentManager home = tab.getActivity().getSupportFragmentManager();
        tab.settingsDashLayout.performClick();
        StandInServer.settle();
        ProfileSetupFragment settings = (ProfileSetupFragment) home.findFragmentById(R.id.frame_dashboard);
        // Row index 1 is the settings entry that leads to changeAccessCode.
        Home.row((RecyclerView) settings.getView().findViewById(R.id.my_recycler_view), 1).findViewById(R.id.textView).performClick();
        StandInServer.settle();
        home.findFragmentById(R.id.frame_dashboard).getView().findViewById(R.id.changeAccessCode).performClick();
        StandInServer.settle();
        View code = home.findFragmentById(R.id.frame_dashboard).getView();
        ((EditText) code.findViewById(R.id.edt_password_access)).setText("pass1234");
        code.findViewById(R.id.txt_confirm_code).performClick();
        press(code, "13571357");
        // Waits until loginInfo holds a non-empty code, meaning the change has been saved.
        StandInServer.settleUntil(() -> !Application.loginInfo.getUserAccessCode().isEmpty());

        assertEquals(UserLoginActivity.class.getName(), UserLoginActivityTest.opened(UserLoginActivity.class.getName()));
    }

    @Test
    public void accessCodeMustBeTypedTheSameTwiceAfterTheRightPassword() throws Exception {
        UserLoginActivity login = returnToLogin();
        login.findViewById(R.id.txt_setAccessCode).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AccessCodeFragment fragment = (AccessCodeFragment) login.getSupportFragmentManager().findFragmentById(R.id.frame_login);
        EditText password = fragment.getView().findViewById(R.id.edt_password_access);
        password.setText("pass9999");
        fragment.getView().findViewById(R.id.txt_confirm_code).performClick();
        // getError returns a CharSequence, and String.valueOf turns it into text; if no error had
        // been set, the comparison would fail against "null".
        assertEquals("Password wrong", String.valueOf(password.getError()));

        password.setText("pass1234");
        fragment.getView().findViewById(R.id.txt_confirm_code).performClick();
        // 4815 and then 4816 as confirmation, so the two entries differ in their last digit.
        press(fragment.getView(), "48154816");
        StandInServer.settle();

        assertEquals("Both Access codes Do not match", ShadowToast.getTextOfLatestToast());
        // After a mismatch the code stays the empty string, not null.
        assertEquals("", Application.loginInfo.getUserAccessCode());
    }

    @Test
    public void keypadCodeOpensTheDashboard() throws Exception {
        // The code is put on the server before the login, so the login that follows already brings
        // it to the app, encrypted the same way the app encrypts it.
        StandInServer.post("setAccessCode", new JSONObject().put("kpostID", id).put("accessCode", EncriptAndDecriptPwdUtility.encrypt("2468")));
        UserLoginActivity login = returnToLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.view_access_code).getVisibility());

        // The keypad is part of the activity's own layout, so the digits are pressed on the
        // window's decor view; four digits are enough and no confirmation is asked for.
        press(login.getWindow().getDecorView(), "2468");

        assertEquals(DashboardActivity.class.getName(), UserLoginActivityTest.opened(DashboardActivity.class.getName()));
    }

    @Test
    public void keypadRefusesAWrongCodeAndATerminatedMember() throws Exception {
        StandInServer.post("setAccessCode", new JSONObject().put("kpostID", id).put("accessCode", EncriptAndDecriptPwdUtility.encrypt("2468")));
        UserLoginActivity login = returnToLogin();
        View screen = login.getWindow().getDecorView();

        press(screen, "2469");
        StandInServer.settle();
        assertEquals("Wrong Access Code", ShadowToast.getTextOfLatestToast());
        // After a wrong code, the first digit box is cleared, ready for a new attempt.
        assertEquals("", ((TextView) login.findViewById(R.id.txt_first_code)).getText().toString());

        // The member is terminated after logging in, so the correct code 2468 is still refused,
        // with its own toast.
        StandInServer.post("terminateUser", new JSONObject().put("kpostID", id).put("activeStatus", "no").put("admin", "chief" + users + "c"));
        press(screen, "2468");
        assertNull(UserLoginActivityTest.opened(DashboardActivity.class.getName(), 1));
        assertEquals("Employee has been terminated", ShadowToast.getTextOfLatestToast());
    }
}
