/*
 * Tests the home screen's menu: the settings and admin tiles, the policy pages and their back
 * navigation, logout from the tile or the profile picture, the smacc dialog, and switching to
 * another organisation where the admin's mobile is also a member. admin() signs up a fresh
 * organisation with a unique id and mobile built from a static counter, so tests in one JVM don't
 * collide on the server. tap and shown are the basic steps: click then settle, then find the added
 * fragment of a given type. Login sessions are counted on the server with openSessions to show
 * what logout ends.
 */
package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static com.quarezo.mediumlarge.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.AdminLogin;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/** The home screen's menu: the tiles, the settings list's policy pages, switch group and logout. */
@RunWith(RobolectricTestRunner.class)
public class HomeMenuTest {

    /**
     * Counts organisations created by this class's tests; admin() increments it before use, so
     * numbering starts at 1.
     */
    private static int orgs;
    /** The club's logo as its admin's logo screen saved it: a 40 x 30 PNG in Base64. */
    private static final String CLUB_LOGO = logo();
    /**
     * The counter value as text for the current test, set by admin() and used by mobile() and the
     * club's id.
     */
    private String n;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private static String logo() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 40 x 30 bitmap; only its width is later checked to tell this logo apart on
        // screen.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the Base64 on one line with no line breaks.
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }

    private AdminLogin admin() throws Exception {
        n = String.valueOf(++orgs);
        // Admin id "hmadmin" plus the counter, mobile slot 0, organisation "Company"; the last
        // argument 10 is passed as it stands.
        return AdminLogin.signUpAndLogIn("hmadmin" + n, mobile(0), "Company", 10);
    }

    private String mobile(int i) {
        // The counter is zero-padded to three digits: n "7" and i 0 give "9300700000". From 1000
        // on the number grows by a digit.
        return "93" + String.format("%03d", Integer.parseInt(n)) + "0000" + i;
    }

    /** The user's login sessions the stand-in still holds open (what the login-details list shows). */
    private static int openSessions(String id) throws Exception {
        // Uses the list length as the count, so 0 means every session for that id has been closed.
        return StandInServer.postForList("getLoginUserDetails", new JSONObject().put("kpostID", id)).length();
    }

    private static void tap(View view) throws Exception {
        view.performClick();
        // Every tap waits for server replies, so the next assertion sees the result.
        StandInServer.settle();
    }

    private static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first added fragment of that type; removed fragments still held by the
            // manager are skipped.
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        }
        // Fails the test with the missing type's name when no such fragment is shown.
        throw new AssertionError("no " + type.getSimpleName() + " on screen");
    }

    /** The settings list, opened from the home menu's settings tile. */
    private static ProfileSetupFragment openSettings(KatchupDashboardContacts tab) throws Exception {
        tap(tab.settingsDashLayout);
        return shown(tab.getActivity(), ProfileSetupFragment.class);
    }

    private static void tapSetting(ProfileSetupFragment settings, int position) throws Exception {
        RecyclerView rows = settings.getView().findViewById(R.id.my_recycler_view);
        assertEquals(11, rows.getAdapter().getItemCount());   // an admin's rows after the five everyone has
        // Positions used by these tests: 1 Security, 2 Terms, 3 Privacy policy, 4 Data policy.
        tap(row(rows, position).findViewById(R.id.textView));
    }

    @Test
    public void settingsAndAdminTilesOpenTheirScreens() throws Exception {
        admin();
        KatchupDashboardContacts tab = contactsTab();
        ProfileSetupFragment settings = openSettings(tab);
        assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.view_admin_dash_screen2).getVisibility());

        tap(settings.getView().findViewById(R.id.view_admin_dash_screen2));

        // Identity with the static fragment shows the tile opened that very instance.
        assertTrue(shown(tab.getActivity(), UserManagementMobileNew.class) == UserManagementMobileNew.fragment);
    }

    @Test
    public void aMemberHasNoAdminTile() throws Exception {
        Organisation org = Organisation.signUp("Company");
        org.logIn(org.add("Bala", "K", "Designer"), "Bala", false);
        KatchupDashboardContacts tab = contactsTab();
        // Both the home tile and the settings row are GONE for a member.
        assertEquals(View.GONE, tab.adminDashLayout.getVisibility());
        assertEquals(View.GONE, openSettings(tab).getView().findViewById(R.id.view_admin_dash_screen2).getVisibility());
    }

    @Test
    public void termsPageGoesBackToSettingsAndTheAdminTileStillWorks() throws Exception {
        admin();
        KatchupDashboardContacts tab = contactsTab();
        FragmentActivity home = tab.getActivity();
        tapSetting(openSettings(tab), 2);

        FragmentTermsCondition terms = shown(home, FragmentTermsCondition.class);
        assertEquals("file:///android_asset/termsconditions.html", shadowOf((WebView) terms.webView).getLastLoadedUrl());
        // Opening the asset throws if the file is absent, so this proves the page exists and is
        // not only requested.
        Application.applicationContext.getAssets().open("termsconditions.html").close();

        tap(terms.backButton);
        // Back removes the terms page; the admin row is then tapped again to prove settings still
        // work.
        assertFalse(terms.isAdded());
        tap(shown(home, ProfileSetupFragment.class).getView().findViewById(R.id.view_admin_dash_screen2));
        assertTrue(shown(home, UserManagementMobileNew.class) == UserManagementMobileNew.fragment);
    }

    @Test
    public void backKeyOnSecurityShowsTheSettingsAndOnTheTermsPageANewHomeScreenWhoseAdminTileWorks() throws Exception {
        admin();
        KatchupDashboardContacts tab = contactsTab();
        FragmentActivity home = tab.getActivity();
        tapSetting(openSettings(tab), 1);
        shown(home, SecurityFragment.class);

        home.onBackPressed();   // the device's Back key: Security, which holds Back, pops the back stack
        StandInServer.settle();
        tapSetting(shown(home, ProfileSetupFragment.class), 2);
        shown(home, FragmentTermsCondition.class);
        home.onBackPressed();   // the settings page, which holds Back, opens a new home screen

        // contactsTab(home) fetches the tab of the new home screen that Back opened.
        tap(openSettings(contactsTab(home)).getView().findViewById(R.id.view_admin_dash_screen2));
        assertTrue(shown(home, UserManagementMobileNew.class) == UserManagementMobileNew.fragment);
    }

    @Test
    public void privacyAndDataPolicyPagesShowTheirPolicies() throws Exception {
        admin();
        KatchupDashboardContacts tab = contactsTab();
        FragmentActivity home = tab.getActivity();
        tapSetting(openSettings(tab), 3);
        FragmentPrivacyPolicy privacy = shown(home, FragmentPrivacyPolicy.class);
        assertEquals("Privacy Policy", text(privacy.getView(), R.id.txt_privacy_policy));
        // The privacy and data pages load web URLs, unlike the terms page's asset.
        assertEquals("https://www.policies.example/privacy-policy.html", shadowOf(privacy.webView).getLastLoadedUrl());

        tap(privacy.backButton);
        tapSetting(shown(home, ProfileSetupFragment.class), 4);
        FragmentDataPolicy data = shown(home, FragmentDataPolicy.class);
        assertEquals("Data Policy", text(data.getView(), R.id.txt_privacy_policy));
        assertEquals("https://www.policies.example/data-policy.html", shadowOf(data.webView).getLastLoadedUrl());
    }

    @Test
    public void logoutTileEndsTheSessionAndOpensTheAdminLogin() throws Exception {
        AdminLogin admin = admin();
        KatchupDashboardContacts tab = contactsTab();
        int open = openSessions(admin.id);

        tap(tab.logoutDashLayout);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and leave the session count unchanged.
        tap(ask.findViewById(R.id.btn_kall_cancel));
        assertFalse(ask.isShowing());
        assertEquals(open, openSessions(admin.id));

        tap(tab.logoutDashLayout);
        // btn_kall confirms logout.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_kall));

        // Logout ends all of the admin's sessions on the server.
        assertEquals(0, openSessions(admin.id));
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(AdminLoginActivity.class.getName(), next.getComponent().getClassName());
        // The home activity finishes so Back cannot return to it after logout.
        assertTrue(tab.getActivity().isFinishing());
    }

    @Test
    public void profilePictureLogsAMemberOutToTheMemberLogin() throws Exception {
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        org.logIn(bala, "Bala", false);
        KatchupDashboardContacts tab = contactsTab();

        // For a member the profile picture offers logout; confirming opens the member login, not
        // the admin one.
        tap(KatchupRoastersNewFragment.katchupRoastersNewFragment.profileImage);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_kall));

        assertEquals(0, openSessions(bala));
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tab.getActivity().isFinishing());
    }

    @Test
    public void smaccIconShowsTheNameOfAMemberWithoutALastName() throws Exception {
        Organisation org = Organisation.signUp("Company");
        // The member is added with an empty last name.
        String bala = org.add("Bala", "", "Designer");
        org.logIn(bala, "Bala", false);
        contactsTab();

        tap(KatchupRoastersNewFragment.katchupRoastersNewFragment.smaccIcon);

        // With no last name only the first name shows, with no trailing space.
        assertEquals("Bala", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_profile_detail_name));
    }

    /** The admin's mobile is also a member's in a club, with the password "club-pass1". */
    private void clubMembership(AdminLogin admin) throws Exception {
        Organisation club = Organisation.signUp("Club");
        // Gives the club the 40 x 30 logo, so the switch test can tell it from the admin's own.
        StandInServer.post("backgroundTheme", new JSONObject().put("id", club.companyId).put("companyLogo", CLUB_LOGO));
        // The club member reuses the admin's mobile, which is what puts the club in the admin's
        // switch list.
        StandInServer.post("add_newuser", new JSONObject().put("signUpDetails", new JSONObject().put("kpostID", "hmclub" + n)
                .put("companyId", club.companyId).put("firstName", "Asha").put("lastName", "K").put("mobileNumber", admin.mobile))
                .put("userProfileDetails", new JSONObject().put("designation", "treasurer")));
        // The password is stored in the app's encrypted form so that the plain text typed later
        // can match.
        StandInServer.post("setPassword", new JSONObject().put("kpostID", "hmclub" + n).put("password", EncriptAndDecriptPwdUtility.encrypt("club-pass1")));
    }

    /** The switch tile lists the admin's group and the club. */
    private KatchupDashboardContacts switchToClub(AdminLogin admin, String password) throws Exception {
        clubMembership(admin);
        // Syncs the directory so the switch list knows of the club membership.
        admin.syncDirectory();
        KatchupDashboardContacts tab = contactsTab();

        tap(tab.switchAccountLayout);
        RecyclerView groups = tab.companyListDialog.findViewById(R.id.company_list);
        assertEquals(2, groups.getAdapter().getItemCount());
        // Row 0 is the admin's own organisation, marked " - (A)"; row 1 is the club.
        assertEquals(admin.company + " - (A)", text(row(groups, 0), R.id.txt_company_list));
        tap(row(groups, 1).findViewById(R.id.company_layout));
        tab.passwordEditText.setText(password);
        // Pressing Done on the keyboard submits the password.
        tab.passwordEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits for either outcome: a started activity on success or a toast on failure.
        StandInServer.settleUntil(() -> shadowOf(tab.getActivity()).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return tab;
    }

    @Test
    public void switchGroupLogsInAsTheClubMemberAndShowsItsLogo() throws Exception {
        AdminLogin admin = admin();
        KatchupDashboardContacts tab = switchToClub(admin, "club-pass1");

        assertEquals("hmclub" + n, Application.loginInfo.getUserId());
        // After switching, the login is a member ("user") of a different company.
        assertEquals("user", Application.loginInfo.getcreatedBy());
        assertFalse(admin.companyId == Application.loginInfo.getcompanyId());
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());

        // The started DashboardActivity is built by hand from the intent, then settled so the logo
        // loads.
        Robolectric.buildActivity(DashboardActivity.class, next).setup();
        StandInServer.settle();

        Bitmap shown = ((BitmapDrawable) KatchupRoastersNewFragment.katchupRoastersNewFragment.companyLogoImage.getDrawable()).getBitmap();
        // Width 40 matches the club's logo.
        assertEquals(40, shown.getWidth());
    }

    @Test
    public void smaccIconShowsTheDevicesLoggedIn() throws Exception {
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        org.logIn(bala, "Bala", false);
        contactsTab();
        // Sets a password so that a second login can be made from elsewhere.
        StandInServer.post("setPassword", new JSONObject().put("kpostID", bala).put("password", EncriptAndDecriptPwdUtility.encrypt("bala-pass1")));
        // Logs in as "Web", opening a second session beside the device's.
        StandInServer.post("getLoginUser", new JSONObject().put("kpostID", bala).put("password", "bala-pass1").put("deviceType", "Web"));

        tap(KatchupRoastersNewFragment.katchupRoastersNewFragment.smaccIcon);
        RecyclerView devices = ShadowDialog.getLatestDialog().findViewById(R.id.login_details_list);
        StandInServer.settleUntil(() -> devices.getChildCount() > 0);

        // The newest session is expected in the last row, at the session count minus one.
        assertEquals("Login on Web", text(row(devices, openSessions(bala) - 1), R.id.txt_login_details_device));
    }

    @Test
    public void switchGroupWithAWrongPasswordKeepsTheAdminLoggedIn() throws Exception {
        AdminLogin admin = admin();
        switchToClub(admin, "not-the-pass");

        assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
        // A wrong password changes nothing: id, company and role stay the admin's.
        assertEquals(admin.id, Application.loginInfo.getUserId());
        assertEquals(admin.company, Application.loginInfo.getCompany());
        assertEquals("admin", Application.loginInfo.getcreatedBy());
    }

    @Test
    public void settingsSwitchWithAWrongPasswordTakesTheWaitAway() throws Exception {
        AdminLogin admin = admin();
        clubMembership(admin);
        ProfileSetupFragment settings = openSettings(contactsTab());

        tap(settings.switchAccountView);
        // The settings list has its own switch dialog and password field, separate from the
        // tile's.
        RecyclerView groups = settings.companyDialog.findViewById(R.id.company_list);
        assertEquals(admin.company + " - (A)", text(row(groups, 0), R.id.txt_company_list));
        tap(row(groups, 1).findViewById(R.id.company_layout));
        settings.switchPasswordField.setText("not-the-pass");
        settings.switchLoginButton.performClick();
        StandInServer.settleUntil(() -> "Invalid Password".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("Invalid Password", ShadowToast.getTextOfLatestToast());
        // After the failed switch the loading layout must be hidden again.
        assertEquals(View.GONE, settings.loadingLayout.getVisibility());
    }
}
