/*
 * Checks the admin screens of a club-type organisation. Each test calls logIn, which signs up an
 * admin with a member cap, adds Meena and Ravi, syncs the directory and lands on the home contacts
 * tab. From the home screen's admin tile the tests open AdminClub, and through its buttons the
 * members list and add dialog, change role, and hold/release. They verify lists, search, swipe
 * actions, the underage and cap refusals, and the additions from a birth date and from the phone
 * book. Results are checked on screen and by reading StandInServer, with top() reporting whichever
 * fragment now fills frame_dashboard.
 */
package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.AdminLogin;
import com.quarezo.mediumlarge.Home;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * A club's admin screens: AdminClub, which the home screen's admin tile opens for offices other
 * than a company or a group of members, and the screens its Add member, Change role and
 * Hold / Release buttons open (AdminMembersList, AddChangeRole, HoldReleaseMember).
 */
@RunWith(RobolectricTestRunner.class)
public class AdminMembersTest {

    /**
     * Static counter so each test's organisation, ids and mobiles differ.
     */
    private static int orgs;
    private String n;
    private AdminLogin admin;
    private KatchupDashboardContacts home;
    private DashboardActivity dashboard;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /**
     * For n "7" and i 2 this gives "94" + "007" + "0000" + "2", which is "9400700002"; index 0 is
     * the admin, 1 Meena, 2 Ravi, 3 and 4 new members.
     */
    private String mobile(int i) {
        return "94" + String.format("%03d", Integer.parseInt(n)) + "0000" + i;
    }

    /** An organisation with Meena and Ravi, its admin on the home screen. */
    private void logIn(String officeType, int maxMembers) throws Exception {
        // There is no @Before, so every test must call logIn first to set n, admin, home and
        // dashboard.
        n = String.valueOf(++orgs);
        // maxMembers is the organisation's member cap that the add tests run into.
        admin = AdminLogin.signUpAndLogIn("amadmin" + n, mobile(0), officeType, maxMembers);
        admin.addMember("ammeena" + n, "Meena", "treasurer", mobile(1));
        admin.addMember("amravi" + n, "Ravi", "secretary", mobile(2));
        // Syncs the directory so the new members reach the phone before the home screen is read.
        admin.syncDirectory();
        home = Home.contactsTab();
        dashboard = (DashboardActivity) home.getActivity();
    }

    private <F extends Fragment> F top(Class<F> type) {
        // Casts whatever fills frame_dashboard, so it throws ClassCastException if another screen
        // is on top.
        Fragment f = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
        return type.cast(f);
    }

    /** Taps a button of the club's admin screen; returns the screen it opens. */
    private <F extends Fragment> F openFromClub(int button, Class<F> type) throws Exception {
        // Reopens the club screen from the admin tile on every call before tapping the button.
        openClub().getView().findViewById(button).performClick();
        StandInServer.settle();
        return top(type);
    }

    private AdminMembersList openMembersList() throws Exception {
        return openFromClub(R.id.txt_add_member, AdminMembersList.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Fragment screen, int id) {
        // A fixed 320-pixel width and up to 4000 pixels of height, followed by a layout, make the
        // RecyclerView bind its rows so findViewHolderForAdapterPosition returns them.
        RecyclerView list = screen.getView().findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return text(list.findViewHolderForAdapterPosition(row).itemView, id);
    }

    private Dialog openAddDialog(AdminMembersList screen) throws Exception {
        screen.getView().findViewById(R.id.img_add).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsAndSearchesTheMembers() throws Exception {
        logIn("Club", 10);
        AdminMembersList screen = openMembersList();
        RecyclerView members = list(screen, R.id.admin_list);
        // Three rows: the admin first, tagged "( Admin )", then the two added members.
        assertEquals(3, members.getAdapter().getItemCount());
        assertEquals("Asha Admin", rowText(members, 0, R.id.txt_adim_member));
        assertEquals("( Admin )", rowText(members, 0, R.id.txt_hold));
        assertEquals("Meena K", rowText(members, 1, R.id.txt_adim_member));

        screen.getView().findViewById(R.id.img_search).performClick();
        ((EditText) screen.getView().findViewById(R.id.edt_search)).setText("rav");
        members = list(screen, R.id.admin_list);
        assertEquals(1, members.getAdapter().getItemCount());
        assertEquals(mobile(2), rowText(members, 0, R.id.txt_admin_phonenumber));
    }

    /** Fills the add dialog with Gita Rao and this organisation's third mobile, and saves. */
    private void saveGitaRao(Dialog add) throws Exception {
        ((EditText) add.findViewById(R.id.edt_user_firstname)).setText("Gita");
        ((EditText) add.findViewById(R.id.edt_user_lastname)).setText("Rao");
        ((EditText) add.findViewById(R.id.edt_user_mobile)).setText(mobile(3));
        // Lets requests set off by typing the mobile answer before save is tapped.
        StandInServer.settle();
        add.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();
    }

    @Test
    public void anUnderageBirthDateIsRefusedAndTheCapHeldByTheServer() throws Exception {
        // With a cap of 3, the admin, Meena and Ravi already fill the organisation.
        logIn("Club", 3);
        AdminMembersList screen = openMembersList();
        Dialog add = openAddDialog(screen);
        add.findViewById(R.id.img_calendar).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar tenYearsAgo = Calendar.getInstance();
        // A date ten years back is refused with a toast and leaves the birth date empty.
        tenYearsAgo.add(Calendar.YEAR, -10);
        Home.find(picker.getWindow().getDecorView(), DatePicker.class, null)
                .updateDate(tenYearsAgo.get(Calendar.YEAR), tenYearsAgo.get(Calendar.MONTH), tenYearsAgo.get(Calendar.DAY_OF_MONTH));
        Home.find(picker.getWindow().getDecorView(), Button.class, "Done").performClick();
        assertEquals("Age should be greater than 18", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) add.findViewById(R.id.edt_dob)).getText().toString());

        Calendar twoMonthsShortOfEighteen = Calendar.getInstance();
        // Eighteen years back plus two months is still two months short of eighteen, so the field
        // stays empty again.
        twoMonthsShortOfEighteen.add(Calendar.YEAR, -18);
        twoMonthsShortOfEighteen.add(Calendar.MONTH, 2);
        add.findViewById(R.id.img_calendar).performClick();
        picker = ShadowDialog.getLatestDialog();
        Home.find(picker.getWindow().getDecorView(), DatePicker.class, null).updateDate(twoMonthsShortOfEighteen.get(Calendar.YEAR),
                twoMonthsShortOfEighteen.get(Calendar.MONTH), twoMonthsShortOfEighteen.get(Calendar.DAY_OF_MONTH));
        Home.find(picker.getWindow().getDecorView(), Button.class, "Done").performClick();
        assertEquals("", ((EditText) add.findViewById(R.id.edt_dob)).getText().toString());

        saveGitaRao(add);
        // The save is refused with the cap message, and the dialog stays open.
        assertEquals("Maximum 3 members allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
    }

    /** Opens the club's admin screen from the admin tile on the home screen's CONTACTS tab. */
    private AdminClub openClub() throws Exception {
        home.adminDashLayout.performClick();
        StandInServer.settle();
        return top(AdminClub.class);
    }

    @Test
    public void clubRosterCountsAndSwipeToResetAPassword() throws Exception {
        logIn("Club", 10);
        // Gives Meena a known password so the reset can be confirmed when that password stops
        // working.
        StandInServer.post("setPassword", new JSONObject().put("kpostID", "ammeena" + n)
                .put("password", com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility.encrypt("meena-old1")));
        AdminClub club = openClub();
        // The count shows the cap of 10, not the three rows listed.
        assertEquals("Totel Members (10)", text(club.getView(), R.id.txt_members_count));
        RecyclerView roster = list(club, R.id.admin_list);
        assertEquals(3, roster.getAdapter().getItemCount());
        assertEquals("Meena K", rowText(roster, 1, R.id.txt_adim_member));

        // Swipes roster row 1, Meena, and taps action 0, which opens the reset dialog; action 1
        // opens the edit dialog in the next test.
        Home.swipeAndTap(roster, 1, 0);
        Dialog reset = ShadowDialog.getLatestDialog();
        reset.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();

        assertEquals("Reset Password sent Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid Password", StandInServer.post("getLoginUser", new JSONObject().put("kpostID", "ammeena" + n)
                .put("password", "meena-old1")).getString("result"));
    }

    @Test
    public void clubSwipeToEditAMember() throws Exception {
        logIn("Club", 10);
        AdminClub club = openClub();
        Home.swipeAndTap(list(club, R.id.admin_list), 1, 1);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertEquals("Edit Member", text(edit.getWindow().getDecorView(), R.id.txt_header));
        assertEquals("Meena", ((EditText) edit.findViewById(R.id.edt_user_firstname)).getText().toString());
        ((EditText) edit.findViewById(R.id.edt_user_lastname)).setText("Krishnan");
        edit.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();

        assertEquals("Member details updated", ShadowToast.getTextOfLatestToast());
        JSONObject meena = StandInServer.post("getUserInfo", new JSONObject().put("kpostID", "ammeena" + n));
        assertEquals("Krishnan", meena.getString("lastName"));
        // Only the last name was edited, and the stored gender stays Female.
        assertEquals("Female", meena.getString("gender"));
    }

    @Test
    public void clubButtonsChangeARoleAndHoldAMember() throws Exception {
        logIn("Club", 10);
        // The role is created outside this admin's screens, so the spinner must load it from the
        // server.
        StandInServer.post("addNewRole", new JSONObject().put("officeType", "Club").put("role", "Captain"));  // by another club's admin
        AddChangeRole roles = openFromClub(R.id.txt_change_role, AddChangeRole.class);
        RecyclerView members = list(roles, R.id.change_memberlist);
        // Row 2 of the change list is Ravi, whose role is then read back.
        members.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_adminmembers).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        Spinner offered = change.findViewById(R.id.img_dropdown_changerole);
        // Save waits until the spinner has its adapter; the role saved is whatever the spinner
        // selects by default, which the test expects to be Captain.
        StandInServer.settleUntil(() -> offered.getAdapter() != null);
        change.findViewById(R.id.save_layout).performClick();
        StandInServer.settleUntil(() -> !change.isShowing());
        assertEquals("Captain", StandInServer.post("getUserInfo", new JSONObject().put("kpostID", "amravi" + n)).getString("role"));

        HoldReleaseMember hold = openFromClub(R.id.txt_hold_release, HoldReleaseMember.class);
        RecyclerView active = list(hold, R.id.hold_list);
        // The admin is not in the active hold list, so it holds Meena and Ravi with Meena at row
        // 0.
        assertEquals(2, active.getAdapter().getItemCount());
        active.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_adminmembers).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.save_layout).performClick();
        StandInServer.settleUntil(() -> !confirm.isShowing());
        assertEquals("no", StandInServer.post("getUserInfo", new JSONObject().put("kpostID", "ammeena" + n)).getString("activeStatus"));
        // The back arrow returns to AdminClub.
        hold.getView().findViewById(R.id.img_back_holdrelease).performClick();
        StandInServer.settle();
        assertTrue(dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard) instanceof AdminClub);
    }

    @Test
    public void searchesTheReleaseTabWhenNoMemberIsActive() throws Exception {
        logIn("Club", 10);
        for (String id : new String[]{"ammeena" + n, "amravi" + n}) {
            // Both members are held through the server; the directory is synced and home reread so
            // the app sees the change.
            StandInServer.post("holdorRelease", new JSONObject().put("kpostID", id).put("activeStatus", "no"));   // held from another device
        }
        admin.syncDirectory();
        home = Home.contactsTab();
        dashboard = (DashboardActivity) home.getActivity();
        HoldReleaseMember hold = openFromClub(R.id.txt_hold_release, HoldReleaseMember.class);
        // The release tab lists the two held members.
        hold.getView().findViewById(R.id.txt_release).performClick();
        assertEquals(2, list(hold, R.id.release_list).getAdapter().getItemCount());

        hold.getView().findViewById(R.id.img_search).performClick();
        ((EditText) hold.getView().findViewById(R.id.edt_search)).setText("mee");
        RecyclerView held = list(hold, R.id.release_list);
        assertEquals(1, held.getAdapter().getItemCount());
        assertEquals(mobile(1), rowText(held, 0, R.id.txt_admin_phonenumber));
    }

    /** Taps a button of this club admin screen; returns the screen now on top. */
    private Fragment tapOn(AdminClub club, int button) throws Exception {
        club.getView().findViewById(button).performClick();
        StandInServer.settle();
        return top(Fragment.class);
    }

    @Test
    public void clubButtonsWorkAfterHoldReleasesBackArrow() throws Exception {
        logIn("Club", 10);
        HoldReleaseMember hold = openFromClub(R.id.txt_hold_release, HoldReleaseMember.class);
        hold.getView().findViewById(R.id.img_back_holdrelease).performClick();
        StandInServer.settle();
        AdminClub club = top(AdminClub.class);

        assertTrue(tapOn(club, R.id.txt_add_member) instanceof AdminMembersList);
        assertTrue(tapOn(club, R.id.txt_change_role) instanceof AddChangeRole);
        assertTrue(tapOn(club, R.id.txt_hold_release) instanceof HoldReleaseMember);
        // The admin tile on the club screen opens a new AdminClub instance rather than returning
        // the same one.
        Fragment adminTile = tapOn(club, R.id.view_admin_dash_screen2);
        assertTrue(adminTile instanceof AdminClub && adminTile != club);
    }

    @Test
    public void addsMembersWithTheirBirthDateAndFromThePhoneBook() throws Exception {
        logIn("Club", 10);
        ContentProvider phoneBook = new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor contacts = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
                contacts.addRow(new Object[]{"Lata Menon", "+91 " + mobile(4)});
                return contacts;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        // Registered under the contacts authority so the app's phone-book queries reach this
        // provider.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, phoneBook);
        AdminMembersList screen = openMembersList();
        Dialog add = openAddDialog(screen);
        add.findViewById(R.id.img_calendar).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Calendar.MARCH is month 2 counted from zero, and the server stores this date as
        // "1990-03-14".
        Home.find(picker, DatePicker.class, null).updateDate(1990, Calendar.MARCH, 14);
        Home.find(picker, Button.class, "Done").performClick();
        ((EditText) add.findViewById(R.id.edt_user_firstname)).setText("Gita");
        ((EditText) add.findViewById(R.id.edt_user_lastname)).setText("Rao");
        ((EditText) add.findViewById(R.id.edt_user_mobile)).setText(mobile(3));
        // Save waits until the screen has a generated kpostId for the new member.
        StandInServer.settleUntil(() -> screen.kpostId != null);
        add.findViewById(R.id.save_layout).performClick();
        StandInServer.settleUntil(() -> !add.isShowing());
        assertEquals("Member added successfully", ShadowToast.getTextOfLatestToast());
        JSONObject gita = StandInServer.post("getUserInfo", new JSONObject().put("kpostID", "gita.amadmin" + n + "works"));
        assertEquals("1990-03-14", gita.getString("dateOfBirth"));
        assertEquals("Rao", gita.getString("lastName"));
        assertEquals(mobile(3), gita.getString("mobileNumber"));
        // No gender was chosen, and the member is stored as Male.
        assertEquals("Male", gita.getString("gender"));

        // The phone-contact icon opens a dialog whose save shows the contact list; the test
        // selects row 0 and taps next to get an add dialog filled from it.
        openAddDialog(screen).findViewById(R.id.img_add_mobileContact).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_layout).performClick();
        list(screen, R.id.mobile_contact_list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_select).performClick();
        screen.getView().findViewById(R.id.next_mobile_layout).performClick();
        Dialog fromPhoneBook = ShadowDialog.getLatestDialog();
        assertEquals("Lata Menon", ((EditText) fromPhoneBook.findViewById(R.id.edt_user_firstname)).getText().toString());
        // Waits for a new kpostId that differs from Gita's, so the second save does not reuse
        // hers.
        StandInServer.settleUntil(() -> screen.kpostId != null && !("gita.amadmin" + n + "works").equals(screen.kpostId));
        fromPhoneBook.findViewById(R.id.save_layout).performClick();
        StandInServer.settleUntil(() -> !fromPhoneBook.isShowing());

        assertEquals("Member added successfully", ShadowToast.getTextOfLatestToast());
        JSONObject lata = StandInServer.post("getUserInfo", new JSONObject().put("kpostID", "latamenon.amadmin" + n + "works"));
        // The stored number is mobile(4) without the "+91 " prefix.
        assertEquals(mobile(4), lata.getString("mobileNumber"));
    }
}
