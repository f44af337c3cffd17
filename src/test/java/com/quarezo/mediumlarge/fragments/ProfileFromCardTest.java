/*
 * Checks that another member's profile opens from their card in a group. Setup gives Joel the
 * gender Male on the server, puts him in the group Storyboard with the admin, and logs in as the
 * admin. The test opens the directory tile from the dashboard, switches to the groups tab, opens
 * the group, taps Joel's row and then the profile icon. It then checks the profile's fields and
 * that the change-picture control is hidden. idle() follows the steps that only change the UI, and
 * StandInServer.settle() follows the steps that load data.
 */
package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Directory → a group → a member's card → Profile: another member's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFromCardTest {

    private Organisation org;
    private DashboardActivity dashboard;

    @Before
    public void logIn() throws Exception {
        org = Organisation.signUp("Company");
        String joel = org.add("Joel", "Mathew", "Animator");
        // Sets the gender on the server so the profile can show "Male".
        StandInServer.post("edit_user", new JSONObject().put("kpostID", joel).put("gender", "Male"));
        org.group("Storyboard", org.admin, joel);
        org.logInAsAdmin();
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private static void idle() {
        // Runs every task already posted to Robolectric's paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView list, int row, int id) {
        // The row must be laid out, or findViewHolderForAdapterPosition returns null.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    @Test
    public void membersCardOpensTheirProfile() throws Exception {
        NewProcess.start();
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandInServer.settle();
        dashboard.findViewById(R.id.view_kdirectory).performClick();
        idle();
        View directory = dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyDirectoryViewFragment).findFirst().get().getView();
        directory.findViewById(R.id.txt_group_mydirectory).performClick();
        idle();
        // Row 0 is Storyboard, the only group.
        clickRow(directory.findViewById(R.id.group_directory), 0, R.id.view_roaster);
        StandInServer.settle();
        KpostContactsFragment group = (KpostContactsFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof KpostContactsFragment).findFirst().get();
        RecyclerView members = group.getView().findViewById(R.id.list_group_members);
        // Walks the laid-out child views rather than adapter positions, and taps the row whose
        // name contains "Joel".
        for (int row = 0; row < members.getChildCount(); row++) {
            if (((TextView) members.getChildAt(row)
                    .findViewById(R.id.txt_name_katchup_roaster_child)).getText().toString().contains("Joel")) {
                members.getChildAt(row).findViewById(R.id.view_roaster).performClick();
            }
        }
        idle();
        group.getView().findViewById(R.id.img_profile_digital).performClick();
        idle();

        ProfileFragmentFromDigitalCard profile = (ProfileFragmentFromDigitalCard) dashboard.getSupportFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ProfileFragmentFromDigitalCard).findFirst().get();
        assertEquals("Joel", profile.firstNameView.getText().toString());
        // The mobile number the organisation set up for Joel is expected to appear unchanged on
        // his profile.
        assertEquals(org.mobile("Joel"), profile.mobileView.getText().toString());
        assertEquals("Animator", profile.designationView.getText().toString());
        assertEquals("Male", profile.genderView.getText().toString());
        // The change-picture control is hidden when viewing another member's profile.
        assertEquals(View.GONE, profile.changeImageView.getVisibility());
    }
}
