package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The admin's member management screen (UserManagementMobileNew) and its member jobs. */
@RunWith(RobolectricTestRunner.class)
public class UserManagementTest {

    private static int orgs;
    private String n;

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /** A new organisation (ids and mobiles of its own) whose admin is logged in on this device. */
    private AdminLogin admin(String officeType, int maxMembers) throws Exception {
        n = String.valueOf(++orgs);
        return AdminLogin.signUpAndLogIn("umadmin" + n, mobile(0), officeType, maxMembers);
    }

    private String mobile(int i) {
        return "96" + String.format("%03d", Integer.parseInt(n)) + "0000" + i;
    }

    /** Opens the screen the way the admin does: the admin tile on the home screen's CONTACTS tab. */
    private static UserManagementMobileNew openFromAdminTile() throws Exception {
        Robolectric.buildActivity(DashboardActivity.class).setup();
        StandInServer.settle();
        KatchupRoastersNewFragment home = KatchupRoastersNewFragment.katchupRoastersNewFragment;
        home.viewPager.setCurrentItem(1);
        StandInServer.settle();
        View tile = null;
        for (androidx.fragment.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof KatchupDashboardContacts) tile = f.getView().findViewById(R.id.view_admin_dash_screen2);
        }
        assertEquals(View.VISIBLE, tile.getVisibility());
        tile.performClick();
        StandInServer.settle();
        return UserManagementMobileNew.fragment;
    }

    private static RecyclerView members(UserManagementMobileNew screen) {
        RecyclerView list = screen.getView().findViewById(R.id.user_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 320, list.getMeasuredHeight());
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String rowTitle(RecyclerView list, int row) {
        return text(list.findViewHolderForAdapterPosition(row).itemView, R.id.txt_kpostname);
    }

    private static void click(UserManagementMobileNew screen, int id) throws Exception {
        screen.getView().findViewById(id).performClick();
        StandInServer.settle();
    }

    private static void type(Dialog dialog, int id, String value) throws Exception {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    @Test
    public void listsAllocatedOnHoldAndAllMembers() throws Exception {
        AdminLogin admin = admin("Company", 10);
        admin.addMember("meena" + n, "Meena", "accountant", mobile(1));
        admin.addMember("ravi" + n, "Ravi", "cashier", mobile(2));
        admin.addMember("sita" + n, "Sita", "driver", mobile(3));
        StandInServer.post("holdorRelease", new JSONObject().put("kpostID", "sita" + n).put("activeStatus", "no"));
        admin.syncDirectory();

        UserManagementMobileNew screen = openFromAdminTile();
        assertEquals(3, members(screen).getAdapter().getItemCount());
        assertEquals("2", text(screen.getView(), R.id.txt_allocate_size));
        assertEquals("1", text(screen.getView(), R.id.txt_unallocate_size));

        click(screen, R.id.layout_allocated);
        RecyclerView list = members(screen);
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
        Dialog dialog = screen.addUserDialog;
        assertTrue(dialog.isShowing());
        type(dialog, R.id.edt_user_designation, "Accountant");
        type(dialog, R.id.edt_user_firstname, "Meena");
        type(dialog, R.id.edt_user_lastname, "Kumar");
        type(dialog, R.id.edt_user_mobile, mobile(1));
        ((Spinner) dialog.findViewById(R.id.img_dropdown)).setSelection(2);
        StandInServer.settle();
        String id = text(dialog.getWindow().getDecorView(), R.id.edt_user_kpostid);
        assertEquals("accountant.umadmin" + n + "works", id);

        dialog.findViewById(R.id.save_layout).performClick();
        StandInServer.settle();
        StandInServer.settle();

        assertFalse(dialog.isShowing());
        JSONObject added = StandInServer.post("getUserInfo", new JSONObject().put("kpostID", id));
        assertEquals("Meena", added.getString("firstName"));
        assertEquals("accountant", added.getString("designation"));
        assertEquals(mobile(1), added.getString("mobileNumber"));
        assertEquals("Female", added.getString("gender"));
        RecyclerView list = members(UserManagementMobileNew.fragment);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Accountant", rowTitle(list, 0));
    }
}
