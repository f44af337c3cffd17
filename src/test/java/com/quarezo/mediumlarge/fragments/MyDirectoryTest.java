package com.quarezo.mediumlarge.fragments;

import static com.quarezo.mediumlarge.Home.contactsTab;
import static com.quarezo.mediumlarge.Home.row;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.Drawable;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The directory tile of the CONTACTS tab: its groups tab and a group's picture. */
@RunWith(RobolectricTestRunner.class)
public class MyDirectoryTest {

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    /** Home → CONTACTS tab → directory tile → groups tab. */
    private static MyDirectoryViewFragment openGroupsTab() throws Exception {
        contactsTab().kdirectoryLayout.performClick();
        StandInServer.settle();
        MyDirectoryViewFragment directory = MyDirectoryViewFragment.fragment;
        directory.groupTabText.performClick();
        StandInServer.settle();
        return directory;
    }

    /**
     * Two syncs at once store a new group's members twice only when their writes interleave, so
     * the directory is opened for a new group a few times.
     */
    @Test
    public void directoryStoresEachMemberOfANewGroupOnce() throws Exception {
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        org.logInAsAdmin();

        for (int round = 0; round < 4; round++) {
            String group = org.group("Site Walk " + round, bala, org.admin);
            contactsTab().kdirectoryLayout.performClick();
            StandInServer.settleUntil(() -> Application.db.getMembersKpostIDFromGroup(group).size() >= 2);
            StandInServer.settle();
            assertEquals(2, Application.db.getMembersKpostIDFromGroup(group).size());
        }
    }

    @Test
    public void groupsPictureIsShownFullScreen() throws Exception {
        Organisation org = Organisation.signUp("Company");
        String bala = org.add("Bala", "K", "Designer");
        String group = org.group("Site Walk", bala, org.admin);
        StandInServer.uploadPicture(Comman.groupBaseUrl(group + ".png"), 90, 60);   // Bala's phone, as the group screen does
        org.logInAsAdmin();

        MyDirectoryViewFragment directory = openGroupsTab();
        row(directory.groupRoaster, 0).findViewById(R.id.img_roaster_profile).performClick();
        // The group's 90 x 60 picture, as large as the screen lets it be, not the square avatar.
        StandInServer.settleUntil(() -> directory.profileFullImage.getDrawable().getIntrinsicWidth() * 2
                == directory.profileFullImage.getDrawable().getIntrinsicHeight() * 3);

        Drawable shown = directory.profileFullImage.getDrawable();
        assertEquals(shown.getIntrinsicWidth() * 2, shown.getIntrinsicHeight() * 3);
    }
}
