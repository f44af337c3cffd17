package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.AdminLogin;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * The older admin member screens: AdminMembersList and AdminClub, opened by
 * KatchupRoastersNewFragment.showAdminMember() and admin_club() (which the current screens no
 * longer call).
 */
@RunWith(RobolectricTestRunner.class)
public class AdminMembersTest {

    private static int orgs;
    private String n;
    private AdminLogin admin;
    private DashboardActivity dashboard;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private String mobile(int i) {
        return "94" + String.format("%03d", Integer.parseInt(n)) + "0000" + i;
    }

    /** An organisation with Meena and Ravi, its admin on the home screen. */
    private void logIn(String officeType, int maxMembers) throws Exception {
        n = String.valueOf(++orgs);
        admin = AdminLogin.signUpAndLogIn("amadmin" + n, mobile(0), officeType, maxMembers);
        admin.addMember("meena" + n, "Meena", "treasurer", mobile(1));
        admin.addMember("ravi" + n, "Ravi", "secretary", mobile(2));
        admin.syncDirectory();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandInServer.settle();
    }

    private <F extends Fragment> F top(Class<F> type) {
        Fragment f = dashboard.getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
        return type.cast(f);
    }

    private AdminMembersList openMembersList() throws Exception {
        KatchupRoastersNewFragment.katchupRoastersNewFragment.showAdminMember();
        StandInServer.settle();
        return top(AdminMembersList.class);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Fragment screen, int id) {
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

    private static <V extends View> V find(View root, Class<V> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void listsAndSearchesTheMembers() throws Exception {
        logIn("Club", 10);
        AdminMembersList screen = openMembersList();
        RecyclerView members = list(screen, R.id.admin_list);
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

    @Test
    public void addsAMember() throws Exception {
        logIn("Club", 10);
        AdminMembersList screen = openMembersList();
        Dialog add = openAddDialog(screen);
        ((EditText) add.findViewById(R.id.edt_user_firstname)).setText("Gita");
        ((EditText) add.findViewById(R.id.edt_user_lastname)).setText("Rao");
        ((EditText) add.findViewById(R.id.edt_user_mobile)).setText(mobile(3));
        StandInServer.settle();
        add.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();

        assertEquals("Member added successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isShowing());
        JSONObject gita = StandInServer.post("getUserInfo", new JSONObject().put("kpostID", "gita.amadmin" + n + "works"));
        assertEquals("Rao", gita.getString("lastName"));
        assertEquals(mobile(3), gita.getString("mobileNumber"));
        assertEquals("Male", gita.getString("gender"));
    }

    @Test
    public void anUnderageBirthDateIsRefusedAndTheCapHeldByTheServer() throws Exception {
        logIn("Club", 3);
        AdminMembersList screen = openMembersList();
        Dialog add = openAddDialog(screen);
        add.findViewById(R.id.img_calendar).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar tenYearsAgo = Calendar.getInstance();
        tenYearsAgo.add(Calendar.YEAR, -10);
        find(picker.getWindow().getDecorView(), DatePicker.class, null)
                .updateDate(tenYearsAgo.get(Calendar.YEAR), tenYearsAgo.get(Calendar.MONTH), tenYearsAgo.get(Calendar.DAY_OF_MONTH));
        find(picker.getWindow().getDecorView(), Button.class, "Done").performClick();
        assertEquals("Age should be greater than 18", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) add.findViewById(R.id.edt_dob)).getText().toString());

        ((EditText) add.findViewById(R.id.edt_user_firstname)).setText("Gita");
        ((EditText) add.findViewById(R.id.edt_user_lastname)).setText("Rao");
        ((EditText) add.findViewById(R.id.edt_user_mobile)).setText(mobile(3));
        StandInServer.settle();
        add.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();
        assertEquals("Maximum 3 members allowed", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isShowing());
    }
}
