/*
 * Drives a group's info screen from the directory's groups tab: renaming, adding a ticked contact,
 * removing a member or granting admin access by swipe or icon, leaving, and the two maps.
 * planningGroup builds the server data, a login follows, and openGroupInfo walks the UI, clicking
 * and settling in turn, to the KpostContactsFragment. Results are checked three ways: on the
 * server through getallmygroupsbykpostid (groupOnServer, members, access), in the local database
 * through Application.db, and in the fragment's own views. The member-card map tests put
 * StandInGeocoder in as a shadow and may hold its lookup on a latch, which endProcess resets
 * together with NewProcess.
 */
package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static com.quarezo.mediumlarge.Home.swipeAndTap;
import static com.quarezo.mediumlarge.Home.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInGeocoder;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.MapActivity;
import com.quarezo.mediumlarge.activities.MapActivityTest;
import com.quarezo.mediumlarge.application.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** A group's info screen, opened from the directory's groups tab: rename, add, remove, leave. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoTest {

    /**
     * Set by planningGroup; group is the id org.group returned for "Planning".
     */
    private Organisation org;
    private String bala, chitra, group;

    @After
    public void endProcess() throws Exception {
        // Clears any latch a test left set, so a held lookup cannot block the next test.
        StandInGeocoder.held = null;
        NewProcess.clear();
    }

    /** Ada's organisation with Bala and Chitra; Ada's group "Planning" has Bala, and Chitra when asked. */
    private void planningGroup(boolean withChitra) throws Exception {
        org = Organisation.signUp("Company");
        bala = org.add("Bala", "K", "Designer");
        chitra = org.add("Chitra", "M", "Engineer");
        // The admin is always a member; chitra is added only when withChitra is true.
        group = withChitra ? org.group("Planning", org.admin, bala, chitra) : org.group("Planning", org.admin, bala);
    }

    /** Home → CONTACTS tab → directory tile → groups tab → the group's row. */
    private static KpostContactsFragment openGroupInfo() throws Exception {
        KatchupDashboardContacts tab = contactsTab();
        // The directory tile loads the directory; settle lets its server calls finish before the
        // fragment is read.
        tab.kdirectoryLayout.performClick();
        StandInServer.settle();
        // Read through its static reference once settled.
        MyDirectoryViewFragment directory = MyDirectoryViewFragment.fragment;
        directory.groupTabText.performClick();
        StandInServer.settle();
        // Row 0 is the only group in most tests; where a second group exists, the test checks the
        // name shown to confirm which one opened.
        row(directory.groupRoaster, 0).findViewById(R.id.view_roaster).performClick();
        StandInServer.settle();
        // The info screen replaces whatever the activity's frame_dashboard held.
        return (KpostContactsFragment) directory.getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
    }

    private JSONObject groupOnServer(String member) throws Exception {
        // The server returns the groups that contain this member.
        JSONArray groups = StandInServer.post("getallmygroupsbykpostid", new JSONObject().put("kpostID", member)).getJSONArray("value");
        // Returns the first group only, or null when the member belongs to none, which
        // memberLeavesTheGroup relies on.
        return groups.length() == 0 ? null : groups.getJSONObject(0);
    }

    /**
     * Finds a member's position in the fragment's list by id, so swipes and row lookups don't
     * depend on list order; returns -1 when absent.
     */
    private static int memberAt(KpostContactsFragment info, String member) {
        for (int i = 0; i < info.groupMembers.size(); i++) {
            if (info.groupMembers.get(i).getMemberKpostID().equals(member)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects the kpostID of each entry in the group's memberDetails, in server order.
     */
    private static List<String> members(JSONObject group) throws Exception {
        List<String> ids = new ArrayList<>();
        JSONArray list = group.getJSONArray("memberDetails");
        for (int i = 0; i < list.length(); i++) {
            ids.add(list.getJSONObject(i).getString("kpostID"));
        }
        return ids;
    }

    @Test
    public void adminRenamesTheGroup() throws Exception {
        planningGroup(false);
        org.logInAsAdmin();
        KpostContactsFragment info = openGroupInfo();
        assertEquals("Planning", info.groupNameText.getText().toString());
        // The edit icon is only expected for an admin; memberLeavesTheGroup checks the reverse.
        assertTrue(info.editGroupNameImage.isShown());

        info.editGroupNameImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_lname_dialog)).setText("Roadmap");
        dialog.findViewById(R.id.btn_add_dialog).performClick();
        StandInServer.settle();

        // Checked on the server, on the screen and in the local database, since each is updated
        // separately.
        assertEquals("Roadmap", groupOnServer(bala).getString("groupKpostName"));
        assertEquals("Roadmap", info.groupNameText.getText().toString());
        assertEquals("Roadmap", Application.db.getLocalAllGroups().get(0).getGroupKpostName());
    }

    @Test
    public void adminAddsATickedContactToTheGroup() throws Exception {
        planningGroup(false);
        org.logInAsAdmin();
        KpostContactsFragment info = openGroupInfo();

        info.addContactText.performClick();
        StandInServer.settle();
        // Only chitra is outside the group, so the add list is expected to hold exactly one row.
        assertEquals(1, info.addContactRecycler.getAdapter().getItemCount());
        View chitraRow = row(info.addContactRecycler, 0);
        assertEquals("Engineer", text(chitraRow, R.id.txt_name));
        // Ticking the checkbox selects the contact; nothing is added until addMemberText is
        // tapped.
        chitraRow.findViewById(R.id.adminAccesscheckBox).performClick();
        info.addMemberText.performClick();
        StandInServer.settle();

        assertTrue(members(groupOnServer(org.admin)).contains(chitra));
        assertTrue(Application.db.getMembersKpostIDFromGroup(group).contains(chitra));
    }

    @Test
    public void adminSwipesAMemberOutOfTheGroup() throws Exception {
        planningGroup(true);
        org.logInAsAdmin();
        KpostContactsFragment info = openGroupInfo();
        // swipeAndTap swipes the member's row and taps swipe action 0, which this test uses to
        // remove the member.
        swipeAndTap(info.groupMembersRecycler, memberAt(info, chitra), 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // btn_kall is the confirm button of the remove dialog.
        confirm.findViewById(R.id.btn_kall).performClick();
        StandInServer.settle();

        List<String> left = members(groupOnServer(org.admin));
        assertFalse(left.contains(chitra));
        assertTrue(left.contains(bala) && left.contains(org.admin));
        assertFalse(Application.db.getMembersKpostIDFromGroup(group).contains(chitra));
        // The count is expected to fall from three to two: the admin and bala remain.
        assertEquals("Group Members(2)", info.groupMemberCountText.getText().toString());
    }

    @Test
    public void adminSwipesAdminAccessToAMember() throws Exception {
        planningGroup(true);
        org.logInAsAdmin();
        KpostContactsFragment info = openGroupInfo();

        // Swipe action 1 grants admin access, with no confirmation dialog; access() reads the
        // result.
        swipeAndTap(info.groupMembersRecycler, memberAt(info, chitra), 1);

        assertEquals("Y", access(group, chitra));
        assertEquals("ADMIN Access has been GRANTED Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminIconGrantsAdminAccessInThisGroupAlone() throws Exception {
        planningGroup(true);
        // A second group holding chitra, to show the grant touches only the group on screen.
        String zoning = org.group("Zoning", org.admin, chitra);
        org.logInAsAdmin();
        KpostContactsFragment info = openGroupInfo();
        assertEquals("Planning", info.groupNameText.getText().toString());

        row(info.groupMembersRecycler, memberAt(info, chitra)).findViewById(R.id.img_admin_groupMember).performClick();
        StandInServer.settle();

        assertEquals("Y", access(group, chitra));
        // In the other group chitra keeps "N".
        assertEquals("N", access(zoning, chitra));
    }

    /** The member's admin access ("Y" or "N") in that group, as the server has it. */
    private static String access(String groupId, String member) throws Exception {
        // Posts the member's id, so only groups containing that member are searched.
        JSONArray groups = StandInServer.post("getallmygroupsbykpostid", new JSONObject().put("kpostID", member)).getJSONArray("value");
        for (int g = 0; g < groups.length(); g++) {
            JSONArray members = groups.getJSONObject(g).getJSONArray("memberDetails");
            for (int i = 0; i < members.length(); i++) {
                // Matches the group id and the member id together, since the same member can
                // appear in several groups with different access.
                if (groups.getJSONObject(g).getString("groupKPOSTID").equals(groupId) && members.getJSONObject(i).getString("kpostID").equals(member)) {
                    return members.getJSONObject(i).getString("hasAdminAccess");
                }
            }
        }
        // Null when the member is not found in that group.
        return null;
    }

    @Test
    public void groupMapShowsTheMembersLastPositions() throws Exception {
        planningGroup(true);
        // Only bala reports a position; chitra never logs in, so chitra is expected to have no
        // marker.
        MapActivityTest.logsInAt(bala, "12.971600", "77.594600");
        org.logInAsAdmin();
        KpostContactsFragment info = openGroupInfo();

        info.mapImage.performClick();
        // The map opens as a new activity once the member positions arrive, so the test waits for
        // it to be started.
        StandInServer.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GoogleMap map = MapActivityTest.map(Robolectric.buildActivity(MapActivity.class, opened).setup().get());
        List<String> marked = new ArrayList<>();
        for (Marker marker : map.markers) {
            marked.add(marker.getTitle());
            if (marker.getTitle().equals(bala)) {
                // Compared within 1e-6 because the posted strings are parsed into doubles.
                assertEquals(12.9716, marker.getPosition().latitude, 1e-6);
                assertEquals(77.5946, marker.getPosition().longitude, 1e-6);
            }
        }
        assertTrue(marked.contains(bala));
        assertFalse(marked.contains(chitra));
    }

    /** Bala's card, opened from the group's member list, then the map icon on it, once the map is ready. */
    private DigitalMapView membersCardMap(boolean locationGranted) throws Exception {
        DigitalMapView place = openMembersCardMap(locationGranted);
        // Waits for the map fragment's GoogleMap to be ready before tests read its markers.
        StandInServer.settleUntil(() -> place.googleMap != null);
        return place;
    }

    /** Bala's card, opened from the group's member list, then the map icon on it. */
    private DigitalMapView openMembersCardMap(boolean locationGranted) throws Exception {
        planningGroup(false);
        // The member's present address is the one the card's map will geocode.
        StandInServer.post("edit_user", new JSONObject().put("kpostID", bala)
                .put("userProfile", new JSONObject().put("presentAddress", "12 MG Road, Bengaluru")));
        // The geocoder shadow is told to answer this exact address with these coordinates.
        StandInGeocoder.place("12 MG Road, Bengaluru", 12.9756, 77.6050);
        org.logInAsAdmin();
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {   // the member turned location off for the app in the device's settings
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        KpostContactsFragment info = openGroupInfo();
        row(info.groupMembersRecycler, memberAt(info, bala)).findViewById(R.id.view_roaster).performClick();
        // Waits until the card has loaded the member's address, since the map icon has nothing to
        // look up before then.
        StandInServer.settleUntil(() -> info.memberAddress != null);

        info.digitalLocationImage.performClick();
        StandInServer.settle();

        // DigitalMapView replaces the card in frame_dashboard.
        return (DigitalMapView) info.getParentFragmentManager().findFragmentById(R.id.frame_dashboard);
    }

    @Test
    @Config(shadows = StandInGeocoder.class)
    public void membersCardMapMarksTheirAddress() throws Exception {
        DigitalMapView place = membersCardMap(true);

        Marker marker = place.googleMap.markers.get(0);
        assertEquals(12.9756, marker.getPosition().latitude, 1e-6);
        assertEquals(77.6050, marker.getPosition().longitude, 1e-6);
        // With fine location granted, the map also shows the device's own location.
        assertTrue(place.googleMap.myLocationEnabled);
    }

    @Test
    @Config(shadows = StandInGeocoder.class)
    public void membersCardMapWithoutLocationPermissionStillMarksTheirAddress() throws Exception {
        DigitalMapView place = membersCardMap(false);

        assertEquals(1, place.googleMap.markers.size());
        // The member's address marker is still placed; only the device's location layer is off.
        assertFalse(place.googleMap.myLocationEnabled);
    }

    @Test
    @Config(shadows = StandInGeocoder.class)
    public void membersCardMapOpensWhileTheirAddressIsStillBeingLookedUp() throws Exception {
        // The latch holds the geocoder's answer until released.
        StandInGeocoder.held = new CountDownLatch(1);   // a slow network
        DigitalMapView place = openMembersCardMap(true);
        // The map fragment must already be resumed while the lookup is pending, with no map or no
        // marker yet.
        assertTrue(place.isResumed());
        assertTrue(place.googleMap == null || place.googleMap.markers.isEmpty());

        // Releasing the latch lets the lookup finish, after which exactly one marker appears.
        StandInGeocoder.held.countDown();
        StandInServer.settleUntil(() -> place.googleMap != null && !place.googleMap.markers.isEmpty());
        assertEquals(1, place.googleMap.markers.size());
    }

    @Test
    public void memberLeavesTheGroup() throws Exception {
        planningGroup(true);
        // Logs in as bala, a plain member, with false in place of admin.
        org.logIn(bala, "Bala", false);
        KpostContactsFragment info = openGroupInfo();
        assertFalse(info.editGroupNameImage.isShown());

        info.exitGroupText.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // btn_invite confirms leaving in this dialog.
        ask.findViewById(R.id.btn_invite).performClick();
        StandInServer.settle();

        assertFalse(ask.isShowing());
        // bala is in no group on the server any more.
        assertEquals(null, groupOnServer(bala));
        // The group remains, with chitra still in it.
        assertTrue(members(groupOnServer(chitra)).contains(chitra));
        // The leaving member's local database holds no groups afterwards.
        assertEquals(0, Application.db.getGropsCount());
    }
}
