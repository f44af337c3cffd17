package com.quarezo.mediumlarge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.application.Application;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Logs a member in as the member does: on the login screen (the member's or the admin's), with the
 * id and the password the stand-in texted to the member's mobile, answering the screen's permission
 * request; the login stores what it stores and syncs the directory before it opens the home screen.
 */
public final class LoginScreen {

    private LoginScreen() {
    }

    /** The password in the last text the stand-in sent to this mobile (the welcome, or a new password). */
    public static String textedPassword(String mobile) throws Exception {
        String text = StandInServer.lastSms(mobile);
        return text.substring(text.lastIndexOf(' ') + 1);
    }

    /** Grants what the login screens ask for, as the member answering their permission request. */
    public static void answerPermissionRequest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
    }

    public static void logIn(Class<? extends Activity> screen, String kpostId, String password) throws Exception {
        answerPermissionRequest();
        Activity login = Robolectric.buildActivity(screen).setup().get();
        String shown = Application.loginInfo.getUserId();
        if (!shown.isEmpty() && !shown.equals(kpostId)) {
            login.findViewById(R.id.txt_login_other_id).performClick();
        }
        if (login.findViewById(R.id.edt_kpostID).getVisibility() == View.VISIBLE) {
            ((EditText) login.findViewById(R.id.edt_kpostID)).setText(kpostId);
        }
        ((EditText) login.findViewById(R.id.edt_kpostPassword)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        boolean[] home = new boolean[1];
        StandInServer.settleUntil(() -> home[0] = opensHome());
        if (!home[0]) {
            throw new AssertionError(kpostId + "'s login did not open the home screen");
        }
    }

    /** Opens the login screen, types the mobile number and picks the group at this place in the list the app shows. */
    public static <T extends Activity> T pickGroup(Class<T> screen, String mobile, int group) throws Exception {
        T login = Robolectric.buildActivity(screen).setup().get();
        ((EditText) login.findViewById(R.id.edt_kpostID)).setText(mobile);
        StandInServer.settle();
        RecyclerView groups = ShadowDialog.getLatestDialog().findViewById(R.id.company_list);
        groups.findViewHolderForAdapterPosition(group).itemView.findViewById(R.id.company_layout).performClick();
        return login;
    }

    /** A first login by mobile number: picks the group, types the password and taps login. */
    public static <T extends Activity> T logInByMobile(Class<T> screen, String mobile, int group, String password) throws Exception {
        T login = pickGroup(screen, mobile, group);
        ((EditText) login.findViewById(R.id.edt_kpostPassword)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    private static boolean opensHome() {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(DashboardActivity.class.getName())) {
                return true;
            }
        }
        return false;
    }
}
