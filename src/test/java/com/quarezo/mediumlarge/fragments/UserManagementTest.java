/*
 * Exercises the admin's member management screen end to end under Robolectric. Each test signs up
 * a fresh organisation through admin, adds members on StandInServer, syncs them into the device
 * directory and opens the screen from the admin tile. Tests then click rows and dialogs and check
 * three places: the screen's widgets and toasts, StandInServer's answers to direct posts such as
 * getUserInfo, and the device's directory through stored. The static home controller set by
 * openFromAdminTile lets a test drive the activity lifecycle, and n, set by admin, gives every id
 * and mobile in a test the same suffix.
 */
package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.AdminLogin;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.DigitalActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;

/** The admin's member management screen (UserManagementMobileNew) and its member jobs. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementTest {

    /**
     * Static, so it is not reset when JUnit makes a new instance for each test; each admin call
     * takes the next number.
     */
    private static int orgs;
    /**
     * Decimal organisation number set by admin; admin must run before mobile or any id built with
     * n.
     */
    private String n;
    /**
     * Set by openFromAdminTile, and used to pause, stop and resume the activity in
     * leavingTheAppJustAfterATerminationReturnsToTheHomeScreen.
     */
    private static ActivityController<DashboardActivity> home;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /** A new organisation (ids and mobiles of its own) whose admin is logged in on this device. */
    private AdminLogin admin(String officeType, int maxMembers) throws Exception {
        // Pre-increment, so the first organisation is "1" and its admin id is umadmin1.
        n = String.valueOf(++orgs);
        // The admin's own mobile is mobile(0); members use 1 and up, so no member shares it.
        return AdminLogin.signUpAndLogIn("umadmin" + n, mobile(0), officeType, maxMembers);
    }

    private String mobile(int i) {
        // For n = "12" and i = 3: "96" + "012" + "0000" + "3" gives "9601200003". That is ten
        // digits while n is below 1000 and i is below 10; larger values make the string longer.
        return "96" + String.format("%03d", Integer.parseInt(n)) + "0000" + i;
    }

    /** Opens the screen the way the admin does: the admin tile on the home screen's CONTACTS tab. */
    private static UserManagementMobileNew openFromAdminTile() throws Exception {
        // setup() runs create, start and resume; the controller is kept in home for later
        // lifecycle calls.
        home = Robolectric.buildActivity(DashboardActivity.class).setup();
        StandInServer.settle();
        KatchupRoastersNewFragment roasters = KatchupRoastersNewFragment.katchupRoastersNewFragment;
        // Switches the pager to index 1, then looks for the KatchupDashboardContacts child that
        // holds the admin tile.
        roasters.viewPager.setCurrentItem(1);
        StandInServer.settle();
        View tile = null;
        for (androidx.fragment.app.Fragment f : roasters.getChildFragmentManager().getFragments()) {
            // If no such child exists, tile stays null and the assertion below throws
            // NullPointerException.
            if (f instanceof KatchupDashboardContacts) tile = f.getView().findViewById(R.id.view_admin_dash_screen2);
        }
        // A hidden tile fails here instead of as a click with no effect.
        assertEquals(View.VISIBLE, tile.getVisibility());
        tile.performClick();
        StandInServer.settle();
        // Static field read after settling; holdsAGroupMember shows it can later point to a newer
        // instance than one returned earlier.
        return UserManagementMobileNew.fragment;
    }

    private static RecyclerView members(UserManagementMobileNew screen) {
        // Laid out on every call so findViewHolderForAdapterPosition finds holders for the current
        // rows; without a layout pass it returns null.
        return laidOut(screen.getView().findViewById(R.id.user_list));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Exactly 320 px wide and at most 4000 px tall, enough for every row these tests create to
        // get a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowTitle(RecyclerView list, int row) {
        // Row title view; tests compare it to capitalised designations such as Accountant.
        return text(list.findViewHolderForAdapterPosition(row).itemView, R.id.txt_kpostname);
    }

    private static void click(UserManagementMobileNew screen, int id) throws Exception {
        screen.getView().findViewById(id).performClick();
        // Every clicking helper settles afterwards, so the next assertion sees the work the click
        // started.
        StandInServer.settle();
    }

    /**
     * Unlike click and tap, type does not settle; callers settle or tap afterwards when the text
     * change starts work.
     */
    private static void type(Dialog dialog, int id, String value) throws Exception {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    private static void tap(Dialog dialog, int id) throws Exception {
        dialog.findViewById(id).performClick();
        StandInServer.settle();
    }

    /** Taps a member's row; an allocated member's row opens the action sheet. */
    private static Dialog tapRow(UserManagementMobileNew screen, int row) throws Exception {
        // Clicks the newuser_layout inside the row, not the row view itself.
        members(screen).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.newuser_layout).performClick();
        StandInServer.settle();
        // Robolectric's latest shown dialog; if the tap opened none, this is an older dialog.
        return ShadowDialog.getLatestDialog();
    }

    /** The member's row in the device's directory. */
    private static DirectoryDetails stored(String id) {
        // Linear scan of the device directory; returns null when the id is absent, so a caller's
        // getter then throws NullPointerException.
        for (DirectoryDetails d : Application.db.getMyLocalDirectory(true, false)) {
            if (d.getKpostID().equals(id)) return d;
        }
        return null;
    }

    private static JSONObject member(String id) throws Exception {
        // Asks StandInServer directly, so the answer shows what the server holds rather than what
        // the screen shows.
        return StandInServer.post("getUserInfo", new JSONObject().put("kpostID", id));
    }

    /** An admin with one allocated member, on the member screen. */
    private UserManagementMobileNew screenWithMember(String officeType, String designation) throws Exception {
        // A cap of 10 leaves room for the admin and the one member.
        AdminLogin admin = admin(officeType, 10);
        admin.addMember("ummeena" + n, "Meena", designation, mobile(1));
        // Sync runs after adding, so the directory holds the member before the screen opens.
        admin.syncDirectory();
        return openFromAdminTile();
    }

    /** A company with two allocated members and one on hold, on the member screen. */
    private UserManagementMobileNew screenWithTwoAllocatedAndOneOnHold() throws Exception {
        AdminLogin admin = admin("Company", 10);
        admin.addMember("ummeena" + n, "Meena", "accountant", mobile(1));
        admin.addMember("umravi" + n, "Ravi", "cashier", mobile(2));
        admin.addMember("umsita" + n, "Sita", "driver", mobile(3));
        // Sita is put on hold on the server before the sync, making her the one on-hold member.
        StandInServer.post("holdorRelease", new JSONObject().put("kpostID", "umsita" + n).put("activeStatus", "no"));
        admin.syncDirectory();
        return openFromAdminTile();
    }

    @Test
    public void listsAllocatedOnHoldAndAllMembers() throws Exception {
        UserManagementMobileNew screen = screenWithTwoAllocatedAndOneOnHold();
        // The default list shows all three members.
        assertEquals(3, members(screen).getAdapter().getItemCount());
        assertEquals("3", text(screen.getView(), R.id.txt_allocate_size));   // the admin holds a seat too
        assertEquals("1", text(screen.getView(), R.id.txt_unallocate_size));

        click(screen, R.id.layout_allocated);
        RecyclerView list = members(screen);
        // The allocated tab lists the two active members in the order they were added; the on-hold
        // tab lists only Sita's designation.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Accountant", rowTitle(list, 0));
        assertEquals("Cashier", rowTitle(list, 1));

        click(screen, R.id.layout_unallocated);
        list = members(screen);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Driver", rowTitle(list, 0));

        click(screen, R.id.layout_members);
        assertEquals(3, members(screen).getAdapter().getItemCount());
    }

    @Test
    public void addsAnEmployee() throws Exception {
        AdminLogin admin = admin("Company", 10);
        admin.syncDirectory();
        UserManagementMobileNew screen = openFromAdminTile();

        click(screen, R.id.layout_addmember);
        // addUserDialog is one screen field that the add, terminate, hold, allocate, reset, backup
        // and upgrade flows all fill, so tests read it right after the click that sets it.
        Dialog dialog = screen.addUserDialog;
        assertTrue(dialog.isShowing());
        type(dialog, R.id.edt_user_designation, "Accountant");
        type(dialog, R.id.edt_user_firstname, "Meena");
        type(dialog, R.id.edt_user_lastname, "Kumar");
        type(dialog, R.id.edt_user_mobile, mobile(1));
        ((Spinner) dialog.findViewById(R.id.img_dropdown)).setSelection(2);
        // Index 2 of this spinner saves as Female (checked below); settling lets the generated id
        // appear.
        StandInServer.settle();
        String id = text(dialog.getWindow().getDecorView(), R.id.edt_user_kpostid);
        // Accountant with n = 4 gives accountant.umadmin4works: the lowercased designation, a dot,
        // the admin id, then works.
        assertEquals("accountant.umadmin" + n + "works", id);

        dialog.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();
        StandInServer.settle();

        assertFalse(dialog.isShowing());
        JSONObject added = StandInServer.post("getUserInfo", new JSONObject().put("kpostID", id));
        assertEquals("Meena", added.getString("firstName"));
        // The server stores the designation in lowercase; the row shows it capitalised.
        assertEquals("accountant", added.getString("designation"));
        assertEquals(mobile(1), added.getString("mobileNumber"));
        assertEquals("Female", added.getString("gender"));
        // Reads the static fragment reference, not screen, after the save.
        RecyclerView list = members(UserManagementMobileNew.fragment);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Accountant", rowTitle(list, 0));
    }

    @Test
    public void editsAMember() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        tapRow(screen, 0);
        // addDialog holds the action sheet; its edit icon opens the edit dialog, which is fetched
        // as the latest dialog.
        screen.addDialog.findViewById(R.id.img_edt_user_admindialog_layout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Edit Employee", text(edit.getWindow().getDecorView(), R.id.txt_header));
        type(edit, R.id.edt_user_firstname, "Meenakshi");
        type(edit, R.id.edt_user_mobile, mobile(5));
        tap(edit, R.id.save_layout);

        assertEquals("Profile Edited Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isShowing());
        JSONObject edited = member("ummeena" + n);
        assertEquals("Meenakshi", edited.getString("firstName"));
        assertEquals(mobile(5), edited.getString("mobileNumber"));
        // The edit must reach both the server and the device directory.
        assertEquals("Meenakshi", stored("ummeena" + n).getUserContactName());
    }

    @Test
    public void terminatesAnEmployee() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        Dialog sheet = tapRow(screen, 0);
        // For a Company member the sheet offers Terminate; holdsAGroupMember shows Hold / Release
        // for a Group of Members.
        assertEquals("Terminate", text(sheet.getWindow().getDecorView(), R.id.terminate_text));
        tap(sheet, R.id.img_edt_terminate_admindialog_layout);
        assertEquals("Terminate Employee", text(screen.addUserDialog.getWindow().getDecorView(), R.id.txt_header));
        tap(screen.addUserDialog, R.id.save_layout);

        // doCheckActivestatus answers FAILURE for the terminated member;
        // reallocatesATerminatedSeat expects SUCCESS once the seat is given again.
        assertEquals("FAILURE", StandInServer.post("doCheckActivestatus", new JSONObject().put("kpostID", "ummeena" + n)).getString("status"));
        assertEquals("no", stored("ummeena" + n).getActiveStatus());
        // The action sheet is closed once termination finishes.
        assertFalse(sheet.isShowing());
    }

    /** The first row's sheet → Terminate → confirmed, until the device marks the member inactive. */
    private void terminateTheFirstMember(UserManagementMobileNew screen) throws Exception {
        tap(tapRow(screen, 0), R.id.img_edt_terminate_admindialog_layout);
        // Confirms without settling, then polls until the directory marks the member inactive, so
        // callers start from a termination done locally.
        screen.addUserDialog.findViewById(R.id.save_layout).performClick();
        StandInServer.settleUntil(() -> "no".equals(stored("ummeena" + n).getActiveStatus()));
    }

    @Test
    public void leavingTheAppJustAfterATerminationReturnsToTheHomeScreen() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        terminateTheFirstMember(screen);

        home.pause().stop().saveInstanceState(new Bundle());   // the Home key, while "Please wait..." shows
        // Settled three times while stopped, so work started by the termination runs before the
        // activity resumes; frame_dashboard must then hold the home fragment.
        StandInServer.settle();
        StandInServer.settle();
        StandInServer.settle();
        home.start().resume();

        assertTrue(home.get().getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof KatchupRoastersNewFragment);
    }

    @Test
    public void holdsAGroupMember() throws Exception {
        // A Group of Members organisation turns the sheet action into Hold / Release and the
        // dialog header into Hold Member.
        UserManagementMobileNew screen = screenWithMember("Group of Members", "treasurer");
        Dialog sheet = tapRow(screen, 0);
        assertEquals("Hold / Release", text(sheet.getWindow().getDecorView(), R.id.terminate_text));
        tap(sheet, R.id.img_edt_terminate_admindialog_layout);
        assertEquals("Hold Member", text(screen.addUserDialog.getWindow().getDecorView(), R.id.txt_header));
        tap(screen.addUserDialog, R.id.save_layout);

        // The server now reports "no", the same value the setup helpers post to holdorRelease.
        assertEquals("no", member("ummeena" + n).getString("activeStatus"));
        UserManagementMobileNew reopened = UserManagementMobileNew.fragment;
        // The screen is rebuilt after the hold, and the new instance counts one member on hold.
        assertTrue(reopened != screen);
        assertEquals("1", text(reopened.getView(), R.id.txt_unallocate_size));
    }

    @Test
    public void releasesAGroupMemberOnHold() throws Exception {
        UserManagementMobileNew screen = screenWithSeatOnHold("Group of Members", "treasurer");

        tapRow(screen, 0);
        // A row on hold opens the Allocate Member dialog directly, with no action sheet.
        assertEquals("Allocate Member", text(screen.addUserDialog.getWindow().getDecorView(), R.id.txt_header));
        tap(screen.addUserDialog, R.id.save_layout);

        // A release is "Yes", capitalised, unlike the lowercase "no" of a hold.
        assertEquals("Yes", member("ummeena" + n).getString("activeStatus"));
        assertEquals("Yes", stored("ummeena" + n).getActiveStatus());
    }

    @Test
    public void aReleaseTheServerRefusesIsNotReportedAsDone() throws Exception {
        UserManagementMobileNew screen = screenWithSeatOnHold("Group of Members", "treasurer");
        StandInServer.post("terminateUser", new JSONObject().put("kpostID", "ummeena" + n));   // from another device meanwhile

        tapRow(screen, 0);
        tap(screen.addUserDialog, R.id.save_layout);

        // The server refused the release, so the dialog stays open, no success toast shows, and
        // the directory keeps the member inactive.
        assertTrue(screen.addUserDialog.isShowing());
        assertFalse("Member Allocated Sucessfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no", stored("ummeena" + n).getActiveStatus());
    }

    @Test
    public void reallocatesATerminatedSeat() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        terminateTheFirstMember(screen);
        // Reopened after the termination so the row offers the allocate dialog for the terminated
        // seat.
        screen = openFromAdminTile();

        Dialog allocate = reallocateToGita(screen);
        // Company seats show Allocate Employee where group seats show Allocate Member.
        assertEquals("Allocate Employee", text(allocate.getWindow().getDecorView(), R.id.txt_header));
        JSONObject seat = member("ummeena" + n);
        // The seat keeps Meena's id, ummeena plus n, but now carries Gita's mobile.
        assertEquals(mobile(6), seat.getString("mobileNumber"));
        assertEquals("SUCCESS", StandInServer.post("doCheckActivestatus", new JSONObject().put("kpostID", "ummeena" + n)).getString("status"));
    }

    @Test
    public void resetsAMembersPassword() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        // Stores an encrypted old password first, so the login check below has something to
        // reject.
        StandInServer.post("setPassword", new JSONObject().put("kpostID", "ummeena" + n).put("password", EncriptAndDecriptPwdUtility.encrypt("meena-old1")));
        Dialog sheet = tapRow(screen, 0);
        tap(sheet, R.id.img_edt_resetpwsd_admindialog_layout);
        assertEquals("Reset Password", text(screen.addUserDialog.getWindow().getDecorView(), R.id.txt_header));
        assertEquals("Reset", text(screen.addUserDialog.getWindow().getDecorView(), R.id.txt_save));
        tap(screen.addUserDialog, R.id.save_layout);

        assertEquals("Reset Password sent Successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(sheet.isShowing());
        // Logging in with the old plain password must fail after the reset.
        JSONObject oldLogin = StandInServer.post("getLoginUser", new JSONObject().put("kpostID", "ummeena" + n).put("password", "meena-old1"));
        assertEquals("Invalid Password", oldLogin.getString("result"));
    }

    @Test
    public void makesAMemberBackupAdmin() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        Dialog sheet = tapRow(screen, 0);
        tap(sheet, R.id.img_subadmin_admindialog_layout);
        assertEquals("Backup Admin", text(screen.addUserDialog.getWindow().getDecorView(), R.id.txt_header));
        tap(screen.addUserDialog, R.id.save_layout);

        // The flag is the string "true" on the server and on the device.
        assertEquals("true", member("ummeena" + n).getString("isBackUpAdmin"));
        assertEquals("true", stored("ummeena" + n).getBackupAdmin());
    }

    @Test
    public void aBackupAdminTheServerRefusesIsNotMarked() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        StandInServer.post("terminateUser", new JSONObject().put("kpostID", "ummeena" + n));   // from another device meanwhile

        tap(tapRow(screen, 0), R.id.img_subadmin_admindialog_layout);
        tap(screen.addUserDialog, R.id.save_layout);

        // Meena was terminated on the server, which refuses with Member not found; the device must
        // not mark her.
        assertEquals("Member not found", ShadowToast.getTextOfLatestToast());
        assertFalse("true".equals(stored("ummeena" + n).getBackupAdmin()));
    }

    @Test
    public void aGroupMemberWithNoDesignationIsNamedOnTheSheet() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Group of Members", "");
        Dialog sheet = tapRow(screen, 0);

        assertEquals(View.VISIBLE, sheet.findViewById(R.id.admin_dialog_dsgn).getVisibility());
        // With no designation, the sheet's designation slot shows the name Meena K instead.
        assertEquals("Meena K", text(sheet.getWindow().getDecorView(), R.id.admin_dialog_dsgn));
    }

    @Test
    public void aCompanyMemberWithNoDesignationHasTheirMobileOnTheSheet() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "");
        Dialog sheet = tapRow(screen, 0);

        // A Company member with no designation has the mobile shown on the sheet.
        assertEquals(mobile(1), text(sheet.getWindow().getDecorView(), R.id.admin_mobile_number));
    }

    @Test
    public void addsARoleAndChangesAMembersRoleToIt() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Group of Members", "secretary");
        Dialog sheet = tapRow(screen, 0);
        tap(sheet, R.id.img_edt_changerole_admindialog_layout);
        Dialog role = ShadowDialog.getLatestDialog();
        // First visit: the role dialog's add button creates Treasurer, and the server then lists
        // it first for Group of Members; the role dialog is then cancelled.
        tap(role, R.id.img_addrole);
        Dialog add = ShadowDialog.getLatestDialog();
        type(add, R.id.edt_newrole, "Treasurer");
        tap(add, R.id.save_layout);
        assertFalse(add.isShowing());
        assertEquals("Treasurer", StandInServer.post("getListOfRole", new JSONObject().put("officeType", "Group of Members"))
                .getJSONArray("result").getString(0));
        tap(role, R.id.cancel_layout);

        // Reopened, the role spinner preselects Treasurer, and saving assigns it.
        tap(sheet, R.id.img_edt_changerole_admindialog_layout);
        role = ShadowDialog.getLatestDialog();
        Spinner roles = role.findViewById(R.id.img_dropdown_changerole);
        assertEquals("Treasurer", roles.getSelectedItem());
        tap(role, R.id.save_layout);

        assertEquals("Role Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Treasurer", member("ummeena" + n).getString("role"));
        // The server keeps it under role, and the device directory keeps it as the designation.
        assertEquals("Treasurer", stored("ummeena" + n).getUserDesignation());
    }

    /** Fills the add dialog for an employee; the designation brings the generated id. */
    private static Dialog fillAddDialog(UserManagementMobileNew screen, String designation, String mobile) throws Exception {
        click(screen, R.id.layout_addmember);
        Dialog dialog = screen.addUserDialog;
        type(dialog, R.id.edt_user_designation, designation);
        type(dialog, R.id.edt_user_firstname, "Gita");
        type(dialog, R.id.edt_user_lastname, "Rao");
        type(dialog, R.id.edt_user_mobile, mobile);
        ((Spinner) dialog.findViewById(R.id.img_dropdown)).setSelection(1);
        // Spinner index 1, unlike addsAnEmployee's index 2; settling fills the generated id and
        // the validation messages before callers read them.
        StandInServer.settle();
        return dialog;
    }

    @Test
    public void addingStopsAtTheMemberCap() throws Exception {
        // Cap 2: the admin's own seat plus Meena fill it, so adding is blocked.
        AdminLogin admin = admin("Company", 2);
        admin.addMember("ummeena" + n, "Meena", "accountant", mobile(1));
        admin.syncDirectory();
        UserManagementMobileNew screen = openFromAdminTile();

        click(screen, R.id.layout_addmember);

        assertEquals("Maximum 2 user only allowed to allocate", ShadowToast.getTextOfLatestToast());
        // No dialog is created, and the add image is disabled.
        assertEquals(null, screen.addUserDialog);
        assertFalse(screen.getView().findViewById(R.id.img_add).isEnabled());
    }

    @Test
    public void upgradeOpensThePaymentAndBuysNothing() throws Exception {
        AdminLogin admin = admin("Company", 10);
        admin.syncDirectory();
        UserManagementMobileNew screen = openFromAdminTile();

        click(screen, R.id.txt_upgrade);
        // Picks img_members_3 in the upgrade dialog, then buys without settling; checkout opens
        // but the plan stays free with 10 members on the server and in loginInfo.
        tap(screen.addUserDialog, R.id.img_members_3);
        screen.addUserDialog.findViewById(R.id.buy_save_layout).performClick();

        assertTrue(AdminLogin.razorpayCheckoutOpening());
        assertEquals("free", admin.serverLogin().getString("currentPlan"));
        assertEquals("10", admin.serverLogin().getString("maximumMembersCount"));
        assertEquals("free", Application.loginInfo.getCurrentPlan());
    }

    @Test
    public void nextWithNoContactPickedReopensTheAddDialog() throws Exception {
        AdminLogin admin = admin("Company", 10);
        admin.syncDirectory();
        UserManagementMobileNew screen = openFromAdminTile();

        click(screen, R.id.layout_addmember);
        type(screen.addUserDialog, R.id.edt_user_designation, "Accountant");
        tap(screen.addUserDialog, R.id.img_add_mobileContact);
        tap(ShadowDialog.getLatestDialog(), R.id.btn_skip_cancel);   // the contact-access disclosure
        // Next with no contact picked must bring the add dialog back with the typed designation
        // kept.
        click(screen, R.id.next_layout);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Add Employee", text(dialog.getWindow().getDecorView(), R.id.txt_header));
        assertEquals("Accountant", ((EditText) dialog.findViewById(R.id.edt_user_designation)).getText().toString());
    }

    @Test
    public void aGroupMembersIdComesFromTheFirstName() throws Exception {
        AdminLogin admin = admin("Group of Members", 10);
        admin.syncDirectory();
        UserManagementMobileNew screen = openFromAdminTile();

        click(screen, R.id.layout_addmember);
        // Group of Members ids come from the first name: Gita with n = 5 gives gita.umadmin5works.
        type(screen.addUserDialog, R.id.edt_user_firstname, "Gita");
        StandInServer.settle();

        assertEquals("gita.umadmin" + n + "works", text(screen.addUserDialog.getWindow().getDecorView(), R.id.edt_user_kpostid));
    }

    @Test
    public void editsAMembersGenderToOthers() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        tapRow(screen, 0);
        screen.addDialog.findViewById(R.id.img_edt_user_admindialog_layout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // img_arrow is tapped before the spinner is set to index 3, which saves as others.
        tap(edit, R.id.img_arrow);
        ((Spinner) edit.findViewById(R.id.img_dropdown)).setSelection(3);
        tap(edit, R.id.save_layout);

        assertEquals("Profile Edited Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("others", member("ummeena" + n).getString("gender"));
    }

    @Test
    public void aMobileInUseIsFlaggedAndATakenDesignationRefused() throws Exception {
        AdminLogin admin = admin("Company", 10);
        admin.addMember("ummeena" + n, "Meena", "accountant", mobile(1));
        admin.syncDirectory();
        UserManagementMobileNew screen = openFromAdminTile();

        Dialog dialog = fillAddDialog(screen, "Accountant", mobile(1));
        // Both checks fire while filling: mobile(1) is Meena's and Accountant is her designation.
        assertEquals("Already a Member is using this mobile - Can not be reused", text(dialog.getWindow().getDecorView(), R.id.txt_mobile_validation));
        assertEquals("Designation already exists", ((EditText) dialog.findViewById(R.id.edt_user_designation)).getError().toString());
        tap(dialog, R.id.save_layout);

        assertEquals("Designation already Exist", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // The server has no member accountant2.umadmin<n>works, so nothing was added under a
        // numbered form of the id.
        assertEquals("FAILURE", member("accountant2.umadmin" + n + "works").getString("status"));
    }

    @Test
    public void aShortDesignationIsRefusedAndTheServersRefusalShown() throws Exception {
        AdminLogin admin = admin("Company", 2);
        admin.syncDirectory();
        UserManagementMobileNew screen = openFromAdminTile();
        admin.addMember("ummeena" + n, "Meena", "accountant", mobile(1));   // the last seat, taken from another device

        Dialog dialog = fillAddDialog(screen, "Cook", mobile(2));
        tap(dialog, R.id.save_layout);
        // Cook is refused with Enter Mandatory Fields and the dialog stays open.
        assertEquals("Enter Mandatory Fields", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        type(dialog, R.id.edt_user_designation, "Cook Assistant");
        StandInServer.settle();
        tap(dialog, R.id.save_layout);
        // Cook Assistant passes that check, but the server refuses because the last seat was taken
        // after the screen opened; no member exists under the generated id.
        assertEquals("Maximum 2 members allowed", ShadowToast.getTextOfLatestToast());
        assertEquals("FAILURE", member(text(dialog.getWindow().getDecorView(), R.id.edt_user_kpostid)).getString("status"));
    }

    private static void search(UserManagementMobileNew screen, String query) throws Exception {
        ((EditText) screen.getView().findViewById(R.id.edt_search)).setText(query);
        // Each text change is settled, so the list reflects the query.
        StandInServer.settle();
    }

    @Test
    public void searchingATabLeavesTheListsWhole() throws Exception {
        UserManagementMobileNew screen = screenWithTwoAllocatedAndOneOnHold();

        click(screen, R.id.layout_members);
        search(screen, "cash");
        // On the members tab, "cash" leaves only the cashier; clicking user_click brings back all
        // three.
        assertEquals(1, members(screen).getAdapter().getItemCount());
        click(screen, R.id.user_click);
        assertEquals(3, members(screen).getAdapter().getItemCount());

        click(screen, R.id.layout_unallocated);
        search(screen, "c");   // in both allocated designations, not in the one on hold
        // The query filters only the on-hold tab's rows.
        assertEquals(0, members(screen).getAdapter().getItemCount());
        search(screen, "dri");
        assertEquals("Driver", rowTitle(members(screen), 0));
    }

    /** Meena's seat, put on hold on the stand-in, on the member screen. */
    private UserManagementMobileNew screenWithSeatOnHold(String officeType, String designation) throws Exception {
        AdminLogin admin = admin(officeType, 10);
        admin.addMember("ummeena" + n, "Meena", designation, mobile(1));
        // Meena is put on hold on the server before the sync, so the screen opens with her seat on
        // hold.
        StandInServer.post("holdorRelease", new JSONObject().put("kpostID", "ummeena" + n).put("activeStatus", "no"));
        admin.syncDirectory();
        return openFromAdminTile();
    }

    /** The admin gives the seat on hold (or terminated) to Gita from its row's allocate dialog; returns the dialog. */
    private Dialog reallocateToGita(UserManagementMobileNew screen) throws Exception {
        tapRow(screen, 0);
        Dialog allocate = screen.addUserDialog;
        type(allocate, R.id.edt_user_firstname, "Gita");
        type(allocate, R.id.edt_user_lastname, "Rao");
        type(allocate, R.id.edt_user_mobile, mobile(6));
        // The alternate field is focused before typing, as the add test also does before its
        // in-use message appears.
        allocate.findViewById(R.id.edt_alternate_mobile).requestFocus();
        type(allocate, R.id.edt_alternate_mobile, mobile(7));
        ((Spinner) allocate.findViewById(R.id.img_dropdown)).setSelection(2);
        tap(allocate, R.id.save_layout);
        // Checks at once that the server seat holds Gita, so callers start from a finished
        // reallocation.
        assertEquals("Gita", member("ummeena" + n).getString("firstName"));
        return allocate;
    }

    @Test
    public void theOnHoldCountFollowsAReallocation() throws Exception {
        UserManagementMobileNew screen = screenWithSeatOnHold("Company", "accountant");
        // The badge is read before the reallocation, so it can be checked as unchanged afterwards.
        String katchupBadge = text(screen.getView(), R.id.txt_count_katchup_dash_screen2);
        reallocateToGita(screen);
        // Polls until the on-hold count drops to 0.
        StandInServer.settleUntil(() -> text(screen.getView(), R.id.txt_unallocate_size).equals("0"));

        assertEquals("0", text(screen.getView(), R.id.txt_unallocate_size));
        assertEquals(katchupBadge, text(screen.getView(), R.id.txt_count_katchup_dash_screen2));
    }

    @Test
    public void addsAMemberAfterAReallocationAndFlagsAnAlternateMobileInUse() throws Exception {
        UserManagementMobileNew screen = screenWithSeatOnHold("Company", "accountant");
        reallocateToGita(screen);

        Dialog dialog = fillAddDialog(screen, "Cashier", mobile(8));
        dialog.findViewById(R.id.edt_alternate_mobile).requestFocus();
        // mobile(6) became Gita's in reallocateToGita, so using it as the alternate mobile is
        // flagged, yet the save below still goes through.
        type(dialog, R.id.edt_alternate_mobile, mobile(6));
        StandInServer.settle();
        assertEquals("Already a Member is using this mobile - Can not be reused", text(dialog.getWindow().getDecorView(), R.id.txt_Alternatemobile_validation));
        String id = text(dialog.getWindow().getDecorView(), R.id.edt_user_kpostid);
        tap(dialog, R.id.save_layout);

        assertEquals("Gita", member(id).getString("firstName"));
        assertEquals(mobile(8), member(id).getString("mobileNumber"));
    }

    @Test
    public void changesAMembersDesignation() throws Exception {
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        tapRow(screen, 0);
        screen.addDialog.findViewById(R.id.img_edt_user_admindialog_layout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // A designation edit needs its own confirmation before the field can be typed.
        edit.findViewById(R.id.img_edt_designation).performClick();
        tap(ShadowDialog.getLatestDialog(), R.id.save_layout);   // "Do you want to edit designation"
        type(edit, R.id.edt_user_designation, "Auditor");
        tap(edit, R.id.save_layout);

        assertFalse(edit.isShowing());
        assertEquals("Auditor", member("ummeena" + n).getString("designation"));
        assertEquals("Auditor", stored("ummeena" + n).getUserDesignation());
        // The list row shows the new designation too.
        assertEquals("Auditor", rowTitle(members(UserManagementMobileNew.fragment), 0));
    }

    @Test
    public void showsABackupAdminsHistory() throws Exception {
        AdminLogin admin = admin("Company", 10);
        admin.addMember("ummeena" + n, "Meena", "accountant", mobile(1));
        // Meena is made backup admin directly on the server before the sync, so she appears in
        // admin_subadmin_list.
        StandInServer.post("checkBackupAdmin", new JSONObject().put("sender", admin.id).put("receiver", "ummeena" + n).put("isBackUpAdmin", "true"));
        admin.syncDirectory();
        UserManagementMobileNew screen = openFromAdminTile();

        RecyclerView admins = laidOut(screen.getView().findViewById(R.id.admin_subadmin_list));
        // Finds the admins-list row titled Accountant and clicks its mobile layout, which fills
        // addDialog with her sheet.
        for (int i = 0; i < admins.getAdapter().getItemCount(); i++) {
            View row = admins.findViewHolderForAdapterPosition(i).itemView;
            if (text(row, R.id.txt_adminsubadmin_name).equals("Accountant")) row.findViewById(R.id.mobile_layout_adminsubadmin).performClick();
        }
        StandInServer.settle();
        tap(screen.addDialog, R.id.img_edt_history_admindialog_layout);

        RecyclerView history = laidOut(screen.addUserDialog.findViewById(R.id.history_list));
        // The history dialog lists one entry, for Meena.
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Meena K", text(history.findViewHolderForAdapterPosition(0).itemView, R.id.txt_firstName));
    }

    @Test
    public void theMemberSheetsCallIconOpensTheCallSheet() throws Exception {
        // NewProcess is started before setup; endProcess clears it after the test.
        NewProcess.start();
        UserManagementMobileNew screen = screenWithMember("Company", "accountant");
        Dialog sheet = tapRow(screen, 0);
        // Hidden for an allocated member.
        assertFalse(sheet.findViewById(R.id.img_reallocate_admindialog_layout).isShown());
        sheet.findViewById(R.id.admin_info_kall).performClick();

        // The call icon's intent is taken from the application's shadow, not the activity's.
        Intent card = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DigitalActivity activity = Robolectric.buildActivity(DigitalActivity.class, card).setup().get();
        StandInServer.settle();
        View callSheet = activity.findViewById(R.id.view_kall_dialog_global);
        assertTrue(callSheet.isShown());
        // The call sheet shows Meena's mobile, mobile(1).
        assertEquals(mobile(1), text(callSheet, R.id.sim1_phn_number));
    }
}
