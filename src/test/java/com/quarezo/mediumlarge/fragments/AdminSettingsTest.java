/*
 * Tests the admin's organisation settings by driving the real screens in Robolectric: each test
 * signs up a fresh organisation with one member, opens a row of the settings list and checks what
 * the screen shows, the toast it raises and what `StandInServer` and `Application.loginInfo` hold
 * afterwards. `logIn` must run first because it sets the `home` and `dashboard` fields that
 * `openSettings`, `openRow` and the assertions read. After each click the test calls
 * `StandInServer.settle`, or `settleUntil` with a condition when the awaited result has no fixed
 * point to wait for. `NewProcess.clear` runs after every test.
 */
package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.AdminLogin;
import com.quarezo.mediumlarge.Gallery;
import com.quarezo.mediumlarge.Home;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.imageCropper.CropImageActivity;
import com.quarezo.mediumlarge.imagePickerLiabrary.activities.AlbumSelectActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The organisation settings an admin has, each opened from its row in the settings list (the home
 * menu's settings tile): terminate, backup admin, theme, logo, group-creation access, security, plan.
 */
@RunWith(RobolectricTestRunner.class)
public class AdminSettingsTest {

    /**
     * Incremented once per `logIn`, so the login id, the member id and both phone numbers change
     * with it; for example, 3 gives "stadmin3", "9700300000" and "9700300001".
     */
    private static int orgs;
    private KatchupDashboardContacts home;
    private DashboardActivity dashboard;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /** An organisation with one member, Tara, its admin on the home screen. */
    private AdminLogin logIn() throws Exception {
        orgs++;
        // `%03d` pads the counter to three digits, so both numbers stay ten digits long for
        // counters up to 999.
        AdminLogin admin = AdminLogin.signUpAndLogIn("stadmin" + orgs, "97" + String.format("%03d", orgs) + "00000", "Company", 10);
        admin.addMember("tara" + orgs, "Tara", "clerk", "97" + String.format("%03d", orgs) + "00001");
        admin.syncDirectory();
        home = Home.contactsTab();
        dashboard = (DashboardActivity) home.getActivity();
        return admin;
    }

    /** Opens the settings list from the home menu's settings tile. */
    private ProfileSetupFragment openSettings() throws Exception {
        home.settingsDashLayout.performClick();
        StandInServer.settle();
        return ProfileSetupFragment.fragment;
    }

    /** Opens the settings list and taps this row; returns the screen it opens. */
    private Fragment openRow(int position) throws Exception {
        RecyclerView rows = openSettings().getView().findViewById(R.id.my_recycler_view);
        // The click goes to the row's `textView` child, not to the row view itself.
        Home.row(rows, position).findViewById(R.id.textView).performClick();
        StandInServer.settle();
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Fragment screen, int id) throws Exception {
        screen.getView().findViewById(id).performClick();
        StandInServer.settle();
    }

    @Test
    public void changesTheOrganisationsTheme() throws Exception {
        AdminLogin admin = logIn();
        ChangeTheme theme = (ChangeTheme) openRow(7);
        // The colour grid is shown only after this layout is tapped, which the visibility check
        // confirms.
        click(theme, R.id.themeclr_layout);
        assertEquals(View.VISIBLE, theme.getView().findViewById(R.id.select_themeClr).getVisibility());

        GridView colours = theme.getView().findViewById(R.id.theme_gridView);
        // Child 1 is the second colour in the grid, and the assertions below expect it to be Green
        // with "#00A33B".
        colours.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        StandInServer.settle();

        assertEquals("Changing Theme", ShadowToast.getTextOfLatestToast());
        // The server keeps `backGroundTheme` as a JSON string inside the login JSON, so it is
        // parsed a second time here.
        JSONObject stored = new JSONObject(admin.serverLogin().getString("backGroundTheme"));
        assertEquals("Green", stored.getString("defaultColor"));
        assertEquals("#00A33B", stored.getString("primaryColor"));
        // `getThemeClr` holds the colour name at index 0 and its hex value at index 1.
        assertEquals("Green", Application.loginInfo.getThemeClr().get(0));
        assertEquals("#00A33B", Application.loginInfo.getThemeClr().get(1));
    }

    @Test
    public void aThemeScrolledIntoViewIsTheOneChosen() throws Exception {
        AdminLogin admin = logIn();
        ChangeTheme theme = (ChangeTheme) openRow(7);
        click(theme, R.id.themeclr_layout);
        GridView colours = theme.getView().findViewById(R.id.theme_gridView);
        // Scrolling stops once position 9, the tenth colour, is laid out, and the step cap of 40
        // keeps the loop from running forever if it never appears.
        for (int step = 0; step < 40 && colours.getLastVisiblePosition() < 9; step++) {   // a drag moves it a view's height at most
            colours.scrollListBy(colours.getHeight());
        }
        // Idling the main looper lets the grid finish its layout after the scrolls, before its
        // children are read.
        shadowOf(Looper.getMainLooper()).idle();
        View last = colours.getChildAt(colours.getChildCount() - 1);
        assertEquals(9, colours.getPositionForView(last));
        last.findViewById(R.id.linearLayout).performClick();
        StandInServer.settle();

        assertEquals("Orange", new JSONObject(admin.serverLogin().getString("backGroundTheme")).getString("defaultColor"));
    }

    @Test
    public void leavingTheThemeScreenBeforeTheAnswerKeepsTheNewTheme() throws Exception {
        logIn();
        ChangeTheme theme = (ChangeTheme) openRow(7);
        click(theme, R.id.themeclr_layout);
        GridView colours = theme.getView().findViewById(R.id.theme_gridView);
        colours.getChildAt(1).findViewById(R.id.linearLayout).performClick();
        // Back is pressed before any settle, so the server's answer arrives after the theme screen
        // has gone; `settleUntil` then waits for the stored colour rather than for a fixed settle.
        theme.getView().findViewById(R.id.img_back_setup).performClick();   // before the server answers
        StandInServer.settleUntil(() -> "Green".equals(Application.loginInfo.getThemeClr().get(0)));

        assertFalse(theme.isAdded());
        assertEquals("#00A33B", Application.loginInfo.getThemeClr().get(1));
    }

    @Test
    public void letsOnlyAdminsCreateGroups() throws Exception {
        AdminLogin admin = logIn();
        CompanyLevelSetup setup = (CompanyLevelSetup) openRow(9);
        // Choosing `radio_button_1` before saving is what leads the server to store "false" for
        // `isCreateGroupAccess`.
        click(setup, R.id.radio_button_1);
        click(setup, R.id.save_layout);

        assertEquals("Admin Group Access created Successfully", ShadowToast.getTextOfLatestToast());
        // The flag is stored as the string "false", not as a JSON boolean.
        assertEquals("false", admin.serverLogin().getString("isCreateGroupAccess"));
    }

    @Test
    public void securityOpensTheDeviceFingerprintSettings() throws Exception {
        logIn();
        SecurityFragment security = (SecurityFragment) openRow(1);
        assertTrue(security.isVisible());
        security.getView().findViewById(R.id.fingerprint).performClick();
        StandInServer.settle();
        Fragment top = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
        // The fingerprint option replaces the security screen in `frame_dashboard` with
        // `FingerPrintFragment`, whose button then starts the system security settings intent.
        assertTrue(top instanceof FingerPrintFragment);
        top.getView().findViewById(R.id.go_to_settings_btn).performClick();

        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, opened.getAction());
    }

    @Test
    public void showsThePlanWithItsRemainingValidity() throws Exception {
        logIn();
        UpgradeAccount plans = (UpgradeAccount) openRow(10);
        View screen = plans.getView();

        // These values belong to the free plan that `signUpAndLogIn` created with 10 members.
        assertEquals("Remaining Validity period: 12 Months", text(screen, R.id.txt_month));
        assertEquals("10 Members", text(screen, R.id.txt_mem_current));
        assertEquals("free", text(screen, R.id.txt_amount));
        click(plans, R.id.upgrade_current_plan);
        // The standard plan's layout appears only after `upgrade_current_plan` is tapped.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_standardplan).getVisibility());
    }

    @Test
    public void buyingTheStandardPlanOpensThePaymentAndBuysNothing() throws Exception {
        AdminLogin admin = logIn();
        UpgradeAccount plans = (UpgradeAccount) openRow(10);
        StandInServer.settle();
        click(plans, R.id.buy_standard);
        Dialog avail = ShadowDialog.getLatestDialog();
        assertEquals("Avail Now", text(avail.getWindow().getDecorView(), R.id.txt_header));
        // Tapping `cancel_layout` on the "Avail Now" dialog is what brings up the payment dialog,
        // which becomes the latest dialog.
        avail.findViewById(R.id.cancel_layout).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        View bill = payment.getWindow().getDecorView();

        assertEquals("\u20b9 9984", text(bill, R.id.txt_amt_val));       // 10 members x 6 x INR 83.2 x 2
        // 1797 is 18% of 9984 (1797.12) shown without its fraction, and 11781 is 9984 + 1797.
        assertEquals("\u20b9 1797", text(bill, R.id.txt_gst_val));
        assertEquals("\u20b9 11781", text(bill, R.id.txt_total_amt_val));
        bill.findViewById(R.id.txt_proceed_payment).performClick();

        // Proceeding only opens the checkout, so the stored plan and member limit stay "free" and
        // "10".
        assertTrue(AdminLogin.razorpayCheckoutOpening());
        JSONObject now = admin.serverLogin();
        assertEquals("free", now.getString("currentPlan"));
        assertEquals("10", now.getString("maximumMembersCount"));
    }

    @Test
    public void changesTheCompanyLogoFromAPickedAndCroppedPicture() throws Exception {
        AdminLogin admin = logIn();
        ChangeCompanyLogo logo = (ChangeCompanyLogo) openRow(8);
        logo.getView().findViewById(R.id.text_add_gallery).performClick();
        Intent pick = shadowOf(dashboard).getNextStartedActivity();
        // The gallery option starts `AlbumSelectActivity`, and `Gallery.pick` then answers that
        // intent with a 600x500 blue picture.
        assertEquals(AlbumSelectActivity.class.getName(), pick.getComponent().getClassName());

        Gallery.pick(dashboard, pick, Gallery.picture("logo.png", 600, 500, Color.BLUE));
        StandInServer.settle();
        StandInServer.settle();

        Intent crop = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The cropper is built as a separate activity from the dashboard's intent, so its result
        // has to be handed back to the dashboard by hand with `receiveResult`.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        Home.find(cropper.getWindow().getDecorView(), TextView.class, "Done").performClick();
        shadowOf(dashboard).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The wait ends only once the stored logo string is longer than 100 characters, which
        // separates an uploaded image from an empty or short value.
        StandInServer.settleUntil(() -> Application.loginInfo.getCompanyLogoImage().length() > 100);

        String stored = Application.loginInfo.getCompanyLogoImage();
        assertTrue(stored.length() > 100);
        assertEquals(stored, admin.serverLogin().getString("companyLogo"));
        byte[] png = Base64.decode(stored, Base64.DEFAULT);
        // The stored value is Base64 image data; the 600-pixel-wide picture comes back 400 pixels
        // wide after cropping.
        assertEquals(400, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());

        // The success text is looked up in the dashboard's view tree rather than in the toasts,
        // and going back and reopening settings then shows the new logo.
        StandInServer.settleUntil(() -> Home.find(dashboard.getWindow().getDecorView(), TextView.class, "Logo successfully updated ") != null);
        logo.getView().findViewById(R.id.img_back_profile).performClick();
        Drawable shown = openSettings().companyLogo.getDrawable();
        assertEquals(400, ((BitmapDrawable) shown).getBitmap().getWidth());
    }

    @Test
    public void makesAMemberBackupAdmin() throws Exception {
        logIn();
        BackUpAdminFragment backup = (BackUpAdminFragment) openRow(6);
        RecyclerView candidates = backup.getView().findViewById(R.id.backup_admin_recyclerview);
        // Only the one member is listed as a candidate; the admin does not appear.
        assertEquals(1, candidates.getAdapter().getItemCount());
        Home.row(candidates, 0).findViewById(R.id.backup_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.save_layout).performClick();
        // The wait ends when the confirm dialog closes, not after a fixed settle.
        StandInServer.settleUntil(() -> !confirm.isShowing());

        // The server's own user record for the member is checked, so the test does not rely only
        // on the list's state.
        assertEquals("true", StandInServer.post("getUserInfo", new JSONObject().put("kpostID", "tara" + orgs)).getString("isBackUpAdmin"));
        // After the change the same row shows the remove-backup-admin icon.
        assertEquals(View.VISIBLE, Home.row(candidates, 0).findViewById(R.id.img_remove_backup_admin).getVisibility());
    }

    @Test
    public void searchingTheBackupAdminCandidatesLeavesOutTheAdmin() throws Exception {
        logIn();
        BackUpAdminFragment backup = (BackUpAdminFragment) openRow(6);
        click(backup, R.id.img_search);
        ((EditText) backup.getView().findViewById(R.id.edt_search)).setText("a");    // Asha the admin and Tara
        RecyclerView found = backup.getView().findViewById(R.id.backup_admin_recyclerview);

        // "a" matches both the admin and the member, yet only one row remains, which shows that
        // the admin is left out of the search results.
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("Tara K", text(Home.row(found, 0), R.id.txt_backup_designation));
    }

    @Test
    public void terminatesAMemberAndDropsItFromTheDevice() throws Exception {
        logIn();
        TerminateMember terminate = (TerminateMember) openRow(5);
        assertEquals(1, terminate.recyclerView.getAdapter().getItemCount());
        Home.row(terminate.recyclerView, 0).findViewById(R.id.layout_adminmembers).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_layout).performClick();
        StandInServer.settleUntil(() -> "Terminated Sucessfully".equals(ShadowToast.getTextOfLatestToast()));

        // Asking the server for the terminated member's active status answers "FAILURE".
        assertEquals("FAILURE", StandInServer.post("doCheckActivestatus", new JSONObject().put("kpostID", "tara" + orgs)).getString("status"));
        assertEquals(0, terminate.recyclerView.getAdapter().getItemCount());
        // The member's id is also removed from the local database, not only from the list.
        assertFalse(Application.db.isKPOSTID("tara" + orgs));
    }
}
