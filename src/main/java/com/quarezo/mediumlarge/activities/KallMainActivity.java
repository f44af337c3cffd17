/*
 * Full-screen call screen that picks one call fragment from the launching intent's extras and
 * places it in the dashboard frame. The order of checks matters: a scheduled call wins, then an
 * incoming call (accepted or still ringing), then an outgoing audio or video call chosen by the
 * "Audiocall" extra. While the activity is alive it keeps the screen on, wakes it, shows over the
 * lock screen and disables the keyguard; onDestroy undoes each of these and disconnects any video
 * call still open. The static activity field gives other code the live instance, and it is cleared
 * on destroy.
 */
package com.quarezo.mediumlarge.activities;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.fragments.AudiokallViewFragment;
import com.quarezo.mediumlarge.fragments.FragmentVideoKall;
import com.quarezo.mediumlarge.fragments.ReceivedCallFragment;
import com.quarezo.mediumlarge.fragments.ReceivingVideoKallFragment;
import com.quarezo.mediumlarge.fragments.VideoKallViewFragment;

public class KallMainActivity extends AppCompatActivity {
    /**
     * Set in onCreate and reset to null in onDestroy, so it is non-null only while a call screen
     * exists.
     */
    public static KallMainActivity activity;
    /**
     * Set to 1 once the received-call fragment has been placed.
     */
    public int receivedCallShown = 0;
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        activity = this;
        String sender = "";
        try {
            if (Build.VERSION.SDK_INT < 26) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Window flags keep the call visible over a locked or sleeping screen.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

            PowerManager powerManager =
                    (PowerManager) getApplicationContext().getSystemService(POWER_SERVICE);
            // The wake lock is acquired with no timeout, so it stays held until onDestroy releases
            // it.
            wakeLock = powerManager.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "Kpost:Call");
            wakeLock.acquire();

            KeyguardManager keyguardManager =
                    (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            // The keyguard stays disabled until onDestroy re-enables it; a failure anywhere in
            // this block is only logged, and the call UI is still shown.
            keyguardLock = keyguardManager.newKeyguardLock("TAG");
            keyguardLock.disableKeyguard();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // sender stays "" when "kpostId" is absent; the incoming branches forward it only when it
        // is non-empty.
        if (getIntent().getStringExtra("kpostId") != null) {
            sender = getIntent().getStringExtra("kpostId");
        }
        // Scheduled call: opens the video-call fragment with C_Role 1 and the session, caller and
        // receiver extras. kallID defaults to 0 when missing. Because it is replaced onto the back
        // stack, a pop would restore whatever the frame held before.
        if (getIntent().getBooleanExtra("isScheduleKall", false)) {
            try {
                FragmentVideoKall fragment = new FragmentVideoKall();
                Bundle bundle = new Bundle();
                bundle.putString("ecHANEL", getIntent().getStringExtra("kallSessionName"));
                bundle.putInt("C_Role", 1);
                bundle.putInt("KallerId", getIntent().getIntExtra("kallID", 0));
                bundle.putString("KallerName", getIntent().getStringExtra("senderDisplayName"));
                bundle.putString("receiverId", getIntent().getStringExtra("reciever"));

                bundle.putString("kallObj", getIntent().getStringExtra("kallObj"));
                bundle.putBoolean("isScheduleKall", true);


                fragment.setArguments(bundle);
                getSupportFragmentManager()
                        .beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .replace(R.id.frame_dashboard, fragment)
                        .addToBackStack("HomeViewFragment").commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (getIntent().getBooleanExtra("isRecieve", false)) {
            if (getIntent().getStringExtra("AcceptCAll") != null) {
                if (receivedCallShown == 0) {
                    receivedCallShown = 1;
                    ReceivedCallFragment fragment = new ReceivedCallFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("kallID", getIntent().getIntExtra("kallID", 0));
                    bundle.putString("senderDisplayName", getIntent().getStringExtra("senderDisplayName"));
                    bundle.putString("kallSessionName", getIntent().getStringExtra("kallSessionName"));
                    bundle.putString("kallType", getIntent().getStringExtra("kallType"));
                    bundle.putString("kallObj", getIntent().getStringExtra("kallObj"));
                    if (!TextUtils.isEmpty(sender)) {
                        bundle.putString("sender", sender);
                    }
                    fragment.setArguments(bundle);
                    getSupportFragmentManager()
                            .beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                            .replace(R.id.frame_dashboard, fragment).commit();
                }
                int kallSessionID = getIntent().getIntExtra("kallID", 0);

            } else {
                ReceivingVideoKallFragment fragment = new ReceivingVideoKallFragment();
                Log.i("tewrwerwer", "jhfsjdhfsjdfh4");
                Bundle bundle = new Bundle();
                bundle.putInt("kallID", getIntent().getIntExtra("kallID", 0));
                bundle.putString("senderDisplayName", getIntent().getStringExtra("senderDisplayName"));
                bundle.putString("kallSessionName", getIntent().getStringExtra("kallSessionName"));
                bundle.putString("kallType", getIntent().getStringExtra("kallType"));
                bundle.putString("kallObj", getIntent().getStringExtra("kallObj"));
                if (!TextUtils.isEmpty(sender)) {
                    bundle.putString("sender", sender);
                }

                fragment.setArguments(bundle);
                getSupportFragmentManager()
                        .beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .replace(R.id.frame_dashboard, fragment).commit();
            }
        } else {

            // Outgoing call. A missing "Audiocall" extra ends onCreate with an empty frame. Only
            // the exact value "Yes" selects audio; any other value, such as "No", opens the video
            // screen.
            String callStatus = getIntent().getStringExtra("Audiocall");
            if (callStatus == null) {
                return;
            }
            if (callStatus.equals("Yes")) {
                AudiokallViewFragment fragment = new AudiokallViewFragment();

                Bundle bundle = new Bundle();
                bundle.putString("receiverDetails", getIntent().getStringExtra("receiverDetails"));
                bundle.putString("KallerName", getIntent().getStringExtra("KallerName"));
                bundle.putString("desigation", getIntent().getStringExtra("desigation"));
                bundle.putBoolean("isfromDirectory", false);
                bundle.putBoolean("isfromchat", false);
                bundle.putBoolean("isVoice", getIntent().getBooleanExtra("isVoice", false));
                fragment.setArguments(bundle);
                getSupportFragmentManager()
                        .beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .replace(R.id.frame_dashboard, fragment)
                        .commit();
            } else {
                VideoKallViewFragment fragment = new VideoKallViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("receiverDetails", getIntent().getStringExtra("receiverDetails"));
                bundle.putString("KallerName", getIntent().getStringExtra("KallerName"));
                bundle.putString("desigation", getIntent().getStringExtra("desigation"));
                bundle.putBoolean("isfromDirectory", false);
                bundle.putBoolean("isfromchat", false);
                bundle.putBoolean("isVoice", getIntent().getBooleanExtra("isVoice", false));


                fragment.setArguments(bundle);
                // The video screen is added, not replaced, and pushed on the back stack, unlike
                // the audio screen.
                getSupportFragmentManager()
                        .beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .add(R.id.frame_dashboard, fragment).addToBackStack("HomeViewFragment").commit();
            }

        }

    }

    /**
     * Back always finishes the whole activity, so entries placed on the back stack above are never
     * popped by the back key.
     */
    @Override public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override public void onDestroy() {
        super.onDestroy();
        activity = null;
        // Released only if still held, since releasing a lock that is not held throws.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (keyguardLock != null) {
            try {
                keyguardLock.reenableKeyguard();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i("CalllStatus", "ClosedClosed");
        // A video-call fragment still registered statically is told to disconnect, so the call
        // does not outlive its screen.
        if (VideoKallViewFragment.fragment != null) {
            Log.i("CalllStatus1", "ClosedClosed");
            VideoKallViewFragment.fragment.disconnectKall();
        }
    }
}
