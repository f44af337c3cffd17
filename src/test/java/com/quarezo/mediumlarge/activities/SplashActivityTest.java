/*
 * Checks where SplashActivity sends the user, starting it each time from the app's launcher intent
 * and reading the services and activities it starts off the application's shadow. With all seven
 * ASKED permissions granted, it starts KpostService and, five seconds of main-looper time later,
 * UserLoginActivity. An older installed versionName makes the login screen show the update dialog.
 * With permissions denied, its dialog's btn_invite opens PermissionActivity, and the result
 * decides what follows. Granting them sends a returning admin to AdminLoginActivity, while denying
 * them leaves only the "Permission cannot be Denied" alert.
 */
package com.quarezo.mediumlarge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The start: the launcher activity routes to the login screen once the permissions are granted. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The seven permissions the tests grant or deny together as one set.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO};

    private Application app;

    @Before
    public void startServer() throws Exception {
        // The server is started before each test, and app is the Robolectric application every
        // shadow call reads from.
        StandInServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private Intent launcher() {
        // The package's launcher intent, so SplashActivity starts the way a home-screen tap would
        // start it.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @Test
    public void launchesToTheLoginScreenWhenPermissionsAreGranted() {
        shadowOf(app).grantPermissions(ASKED);
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();

        // The service start is checked before time is advanced, so it happens during setup itself.
        assertEquals("com.quarezo.mediumlarge.service.KpostService",
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Advances the main looper's clock by five seconds so delayed tasks posted during setup,
        // including the move to the login screen, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.frame_login) != null);
    }

    @Test
    public void anOlderInstalledVersionGetsTheUpdateDialogWithItsWords() throws Exception {
        shadowOf(app).grantPermissions(ASKED);
        // Sets the installed versionName through the shadow's mutable package info to "1.2", which
        // this test treats as older than the version the server reports.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.2";
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        StandInServer.settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        // The update dialog is shown by the login screen, so that activity must be built before
        // the latest dialog is read.
        Robolectric.buildActivity(UserLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("Update required", ((TextView) update.findViewById(R.id.title_update)).getText().toString());
        assertEquals("A newer version of the app must be installed to continue. Please update it from the Play Store.",
                ((TextView) update.findViewById(R.id.desc_update)).getText().toString());
    }

    @Test
    public void aReturningAdminWhoGrantsThePermissionsGetsTheAdminLogin() throws Exception {
        // Leaves a stored admin login behind; the empty loop then drains every intent that login
        // started, so later reads see only what the splash starts.
        Organisation.signUp("Company").logInAsAdmin();
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
        // With every permission denied, the splash shows its permission dialog instead of routing.
        shadowOf(app).denyPermissions(ASKED);
        Robolectric.buildActivity(SplashActivity.class, launcher()).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The permissions PermissionActivity asked for, read from its shadow, so the test does not
        // hard-code the list.
        String[] requested = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(requested);
        // new int[n] is all zeros, which equals PERMISSION_GRANTED, and the grant on the
        // application makes later permission checks agree with this result.
        permissions.onRequestPermissionsResult(shadowOf(permissions).getLastRequestedPermission().requestCode, requested, new int[requested.length]);
        shadowOf(Looper.getMainLooper()).idle();

        // A stored admin makes the granted path end at the admin login rather than the member
        // login.
        assertEquals(AdminLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPermissionsShowTheAlertAndRouteNowhere() {
        // No permission is granted in this test, so the splash shows its permission dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher()).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_invite).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), request.getComponent().getClassName());
        PermissionActivity permissions = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        String[] requested = shadowOf(permissions).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[requested.length];
        // Every entry is set to PERMISSION_DENIED so the activity sees a full refusal.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        permissions.onRequestPermissionsResult(
                shadowOf(permissions).getLastRequestedPermission().requestCode, requested, denied);
        // Ten seconds covers any delayed routing, so its absence below is meaningful.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertTrue(shadowOf(alert).getMessage().toString().startsWith("Permission cannot be Denied"));
        assertTrue(!splash.isFinishing());
        // Drains what is left; any intent with a component is an opened screen and fails, while
        // component-less intents such as the system permission request pass.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNull("nothing opens but the permission request", started.getComponent());
        }
    }
}
