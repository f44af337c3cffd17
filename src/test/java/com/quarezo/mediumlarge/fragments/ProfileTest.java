/*
 * Drives the dashboard in Robolectric as a freshly signed-up member to reach the profile screen,
 * then checks the profile fields and the picture flow. logIn runs before each test and puts the
 * member id in me. openProfile goes from the home tile to the settings list to the Profile row,
 * settling StandInServer after each tap. It keeps the activity in dashboard because the picture
 * test reads started intents from its shadow and hands the cropper's result back to it.
 */
package com.quarezo.mediumlarge.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.Gallery;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.imageCropper.CropImageActivity;
import com.quarezo.mediumlarge.imagePickerLiabrary.activities.AlbumSelectActivity;
import com.quarezo.mediumlarge.utils.Comman;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/** Settings → Profile: the member's own profile, and a new profile picture uploaded to storage. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Id returned by Organisation.add; expected on screen and used twice inside the expected
     * storage key.
     */
    private String me;
    private DashboardActivity dashboard;

    @Before
    public void logIn() throws Exception {
        Organisation org = Organisation.signUp("Company");
        me = org.add("Zoya", "Khan", "site engineer");
        org.logIn(me, "Zoya", false);
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /** The Setup tile of the home screen, then the "Profile" row of the settings list. */
    private ProfileFragment openProfile() throws Exception {
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        StandInServer.settle();
        dashboard.findViewById(R.id.view_settings_dash).performClick();
        StandInServer.settle();
        RecyclerView settings = ProfileSetupFragment.fragment.getView().findViewById(R.id.my_recycler_view);
        // Row 0 of the settings list must be Profile; the assertion stops the test here if the row
        // order changes.
        TextView profileRow = settings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textView);
        assertEquals("Profile", profileRow.getText().toString());
        profileRow.performClick();
        StandInServer.settle();
        // Picks the ProfileFragment out of the activity's fragments; get() throws
        // NoSuchElementException if the Profile tap opened none.
        return (ProfileFragment) dashboard.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProfileFragment).findFirst().get();
    }

    private static int storageStatus(String key) throws Exception {
        // Plain HTTP request to the storage URL; only the response code is read.
        HttpURLConnection connection = (HttpURLConnection) new URL(Comman.baseUrl1 + key).openConnection();
        return connection.getResponseCode();
    }

    @Test
    public void profileShowsTheMembersOwnDetails() throws Exception {
        ProfileFragment profile = openProfile();

        assertEquals(me, profile.smaccIdView.getText().toString());
        assertEquals("Zoya Khan", profile.fnameView.getText().toString());
        // Sign-up passed "site engineer" in lowercase; the screen must show each word capitalised.
        assertEquals("Site Engineer", profile.designationView.getText().toString());
    }

    @Test
    public void newPictureIsCroppedUploadedAndSaved() throws Exception {
        ProfileFragment profile = openProfile();
        profile.changeImageView.performClick();
        // The picture tap must start AlbumSelectActivity for a result; its intent is taken from
        // the dashboard's shadow.
        Intent picker = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(AlbumSelectActivity.class.getName(), picker.getComponent().getClassName());
        Gallery.pick(dashboard, picker, Gallery.picture("camera_" + me + ".png", 600, 600, Color.TRANSPARENT));
        StandInServer.settle();
        StandInServer.settle();

        Intent cropper = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), cropper.getComponent().getClassName());
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropper).setup().get();
        // Clicks the second child of the first child of the content view's first child in the
        // cropper; a change to that layout moves the click elsewhere.
        ViewGroup bar = (ViewGroup) ((ViewGroup) crop.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(1).performClick();
        // Gives the dashboard the cropper's result code and intent as the answer to the cropper
        // request.
        shadowOf(dashboard).receiveResult(cropper, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // For me = "abc" this is media-bucket/abc/kprofile/abc.png.
        String key = "media-bucket/" + me + "/kprofile/" + me + ".png";
        // Polls until getUserInfo reports the new image, because the upload and the profile save
        // run after the result arrives.
        StandInServer.settleUntil(() -> StandInServer.post("getUserInfo", new JSONObject().put("kpostID", me)).getJSONObject("userProfile")
                .getString("profileImage").endsWith(key));

        assertEquals(Comman.baseUrl1 + key, StandInServer.post("getUserInfo", new JSONObject().put("kpostID", me))
                .getJSONObject("userProfile").getString("profileImage"));
        // 200 means the object now exists at the URL stored in the profile.
        assertEquals(200, storageStatus(key));
    }
}
