/*
 * Checks that tracking a member from the admin's contacts opens MapActivity with a marker at that
 * member's last login position. Each test first logs the member's phone in at a latitude and
 * longitude through StandInServer. It then drives the admin's screens, pops the intent they
 * started, builds MapActivity from it and gets its GoogleMap through map(). Further cases add a
 * second marker once a profile picture exists, reach the same map from the KTrack list behind a
 * long press, and show a toast with no map for a member who never logged in. Every test gets a
 * fresh organisation and driver, and NewProcess.clear runs after each one.
 */
package com.quarezo.mediumlarge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.Marker;
import com.quarezo.mediumlarge.Home;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.fragments.KatchupDashboardContacts;
import com.quarezo.mediumlarge.fragments.KtrackFragment;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** KTrack from the admin's contacts: a member's last position on the map. */
@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    /**
     * Fixture organisation made before each test; the long-press test signs up its own local one
     * instead.
     */
    private Organisation org;
    private String driver;

    /**
     * Runs before every test, so each starts with a new organisation holding one member, Yash
     * Kumar, whose id lands in driver.
     */
    @Before
    public void signUp() throws Exception {
        org = Organisation.signUp("Company");
        // The id add returns is the kpostID every later server post and profile URL uses for this
        // member.
        driver = org.add("Yash", "Kumar", "Driver");
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /** The member's phone logs in at this place. */
    public static void logsInAt(String member, String lat, String lng) throws Exception {
        // The password is stored encrypted first, and the login post then sends the plain word
        // with the coordinates as strings, so "13.082700" is expected back as 13.0827 on the map.
        StandInServer.post("setPassword", new JSONObject().put("kpostID", member).put("password", EncriptAndDecriptPwdUtility.encrypt("road")));
        StandInServer.post("getLoginUser", new JSONObject().put("kpostID", member).put("password", "road")
                .put("login_lattitude", lat).put("login_longitude", lng));
    }

    /** The admin's login, the home screen, then the track icon on the driver's row of the CONTACTS tab. */
    private void trackDriver() throws Exception {
        // The admin must be logged in before the contacts tab can be read.
        org.logInAsAdmin();
        KatchupDashboardContacts contacts = Home.contactsTab();
        RecyclerView list = contacts.contactsRecyclerView;
        // Every row whose track icon is visible gets a click, so the result does not depend on
        // which row the driver's contact lands in; rows with a hidden icon are skipped.
        for (int row = 0; row < list.getAdapter().getItemCount(); row++) {
            View track = Home.row(list, row).findViewById(R.id.img_ktrack);
            if (track.getVisibility() == View.VISIBLE) {
                track.performClick();
            }
        }
        // Lets the tracking request's answer arrive before callers read the started intent or the
        // toast.
        StandInServer.settle();
    }

    /**
     * Finds the MapView behind fragment R.id.map, asks for its map and lets the callback run
     * during settle; it returns null if the callback has not fired by then.
     */
    public static GoogleMap map(MapActivity activity) throws Exception {
        // One-element array so the anonymous callback can hand back a value, since a captured
        // local must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.getSupportFragmentManager().findFragmentById(R.id.map).getView()).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        StandInServer.settle();
        return map[0];
    }

    @Test
    public void trackedMemberIsMarkedAtTheLastPosition() throws Exception {
        logsInAt(driver, "13.082700", "80.270700");

        trackDriver();

        // getNextStartedActivity removes the intent from the queue, so one call reads what the
        // track click opened.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), opened.getComponent().getClassName());
        // setup drives the activity through create, start and resume before the map is requested.
        GoogleMap map = map(Robolectric.buildActivity(MapActivity.class, opened).setup().get());
        // Marker 0 is the member's pin; its title starts with the member's first name.
        Marker marker = map.markers.get(0);
        // The 1e-6 tolerance covers turning "13.082700" into a double.
        assertEquals(13.0827, marker.getPosition().latitude, 1e-6);
        assertEquals(80.2707, marker.getPosition().longitude, 1e-6);
        assertEquals(true, marker.getTitle().startsWith("Yash"));
        // The camera is centred on the same latitude as the pin.
        assertEquals(13.0827, map.cameraTarget.latitude, 1e-6);
    }

    @Test
    public void trackedMembersPictureMarksTheirPosition() throws Exception {
        logsInAt(driver, "13.082700", "80.270700");
        // A 40 by 40 picture placed at the driver's profile URL, which gives the map a second
        // marker.
        StandInServer.uploadPicture(Comman.getBaseProfileUrl(driver), 40, 40);   // the driver's phone, a profile picture

        trackDriver();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GoogleMap map = map(Robolectric.buildActivity(MapActivity.class, opened).setup().get());
        // The picture marker appears later than the pin, so the test waits until the map has two
        // markers before reading index 1.
        StandInServer.settleUntil(() -> map.markers.size() == 2);
        Marker picture = map.markers.get(1);
        assertEquals(13.0827, picture.getPosition().latitude, 1e-6);
        assertEquals(80.2707, picture.getPosition().longitude, 1e-6);
    }

    @Test
    public void ktrackListFromATrackIconsLongPressMarksAMembersLastPosition() throws Exception {
        // Shadows the fixture field, so Bala belongs to this second organisation, and that is the
        // one whose admin logs in.
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        logsInAt(bala, "12.971600", "77.594600");
        org.logInAsAdmin();
        KatchupDashboardContacts tab = Home.contactsTab();

        // A long press, unlike a click, puts KtrackFragment in frame_dashboard instead of starting
        // the map.
        Home.row(tab.contactsRecyclerView, 1).findViewById(R.id.img_ktrack).performLongClick();
        StandInServer.settle();
        KtrackFragment ktrack = (KtrackFragment) tab.getActivity().getSupportFragmentManager().findFragmentById(R.id.frame_dashboard);
        // The location icon on the KTrack list's first row starts the map.
        Home.row(ktrack.recyclerView, 0).findViewById(R.id.img_location).performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume what the
        // next line reads.
        StandInServer.settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Marker marker = map(Robolectric.buildActivity(MapActivity.class, opened).setup().get()).markers.get(0);
        assertEquals(12.9716, marker.getPosition().latitude, 1e-6);
        assertEquals(77.5946, marker.getPosition().longitude, 1e-6);
        assertEquals(true, marker.getTitle().startsWith("Bala"));
    }

    @Test
    public void memberWithNoPositionIsReportedNotFound() throws Exception {
        // The driver never logged in, so the server has no position for them.
        trackDriver();

        assertEquals("Tracking Data not found", ShadowToast.getTextOfLatestToast());
        // With no data, no activity starts at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
