/*
 * Runs one video call through the Agora RtcEngine inside KallMainActivity, using a channel name,
 * caller details and a serialized call object taken from the fragment arguments. Once all three
 * permissions are granted, the engine is created, video is configured, the local preview is
 * attached and the channel is joined, in that order. Engine callbacks arrive off the UI thread and
 * are posted to KallMainActivity.activity to attach, hide or remove remote video. Hanging up or
 * the remote user leaving both reach quitCall, which leaves the channel, stops the elapsed-time
 * timer, emits a "kallClose" socket event, marks the call closed and restarts DashboardActivity as
 * a fresh task. The static activity field exposes the live instance and is cleared on back press.
 */
package com.quarezo.mediumlarge.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.Permission;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KallApis;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FragmentVideoKall extends Fragment implements OnbackPressListener, PermissionListener {

    /**
     * Set in onCreateView and reset to null in onBackPressed; it is also passed as the permission
     * listener.
     */
    public static FragmentVideoKall activity = null;
    public View rootView;
    public ImageView endCallButton;
    private String mKallerName = "";
    private static final String LOG_TAG = FragmentVideoKall.class.getSimpleName();
    private RtcEngine mRtcEngine;
    /**
     * Caller id from the "KallerId" argument; quitCall reports it to KallApis as closed.
     */
    private int mKallerID;
    private TextView video_call_timer;
    private boolean isKallfromBg = false;
    /**
     * kallObj is the JSON text of the call; quitCall parses it and needs a "sender" key to build
     * the close event.
     */
    private String roomName, kallObj;
    private boolean isMic = true;
    private boolean isDisableVid = true;
    private CountDownTimer mTripTimeCounter;
    private boolean isScheduleKall = false;
    private int cRole;
    /**
     * Counts the one-minute timer cycles, the current one included, so elapsed time is this many
     * minutes minus the time left in the cycle.
     */
    private int mRepeatCounter = 1;
    private static final String[] requestPermission = new String[]{
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    /**
     * Each callback only posts work to the UI thread, since the handlers touch views.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {


        @Override
        public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs once the first remote frame decodes, so the remote view appears only
                    // when video actually arrives.
                    setupRemoteVideo(uid);
                }
            });

        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onRemoteUserVideoMuted(uid, muted);
                }
            });


        }

        @Override
        public void onUserOffline(int uid, int reason) {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Leaving as soon as the other party goes offline means this fragment only
                    // handles a one-to-one call.
                    onRemoteUserLeft();
                }
            });

        }
    };

    /**
     * Order matters: each later step calls mRtcEngine, which initializeAgoraEngine creates, and
     * the local canvas should exist before joining.
     */
    private void initAgoraEngineAndJoinChannel() {

        initializeAgoraEngine();
        setupVideoProfile();
        // Uid 0 binds the preview to the local user.
        setupLocalVideo(0);
        joinChannel();
    }

    private void initializeAgoraEngine() {
        try {
            // Any failure is logged and rethrown as a RuntimeException; on the onPermissionGranted
            // path that catch prints it, while on the direct onCreateView path it propagates.
            mRtcEngine = RtcEngine.create(KallMainActivity.activity, getString(R.string.private_app_id), mRtcEventHandler);
            mRtcEngine.setChannelProfile(io.agora.rtc.Constants.CHANNEL_PROFILE_COMMUNICATION);
            mRtcEngine.enableAudioVolumeIndication(200, 3, true);
            mRtcEngine.setEnableSpeakerphone(true);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));

            throw new RuntimeException
                    ("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void joinChannel() {
        // Joins with no token and uid 0, which lets the SDK assign this user's id.
        mRtcEngine.joinChannel(null, roomName, null, 0);
    }

    private void leaveChannel() {
        quitCall();
    }

    private void onRemoteUserLeft() {
        FrameLayout container = rootView.findViewById(R.id.remote_video_view_container);
        container.removeAllViews();
        rootView.findViewById(R.id.quick_tips_when_use_agora_sdk).setVisibility(View.VISIBLE);
        // The progress dialog covers the gap until quitCall switches to the dashboard.
        Comman.showProgressDialogo(getActivity(), "Please wait...");
        leaveChannel();
    }

    private void onRemoteUserVideoMuted(int uid, boolean muted) {
        FrameLayout container = rootView.findViewById(R.id.remote_video_view_container);

        // Only the first child is checked, matching setupRemoteVideo, which adds a single remote
        // surface per call.
        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        if (surfaceView == null) {
            return;
        }

        Object tag = surfaceView.getTag();
        // The tag holds the Integer uid set in setupRemoteVideo, so only the view of the user who
        // toggled video is hidden or shown.
        if (tag != null && (Integer) tag == uid) {
            surfaceView.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }

    private void setupLocalVideo(int uid) {
        FrameLayout container = rootView.findViewById(R.id.local_video_view_container);
        SurfaceView surface = RtcEngine.CreateRendererView(KallMainActivity.activity);
        // Media-overlay z-order makes the local preview draw above the remote surface when the two
        // overlap.
        surface.setZOrderMediaOverlay(true);
        container.addView(surface);
        mRtcEngine.setupLocalVideo(new VideoCanvas(surface,
                2, uid));
    }

    private void setupRemoteVideo(int uid) {
        FrameLayout container = rootView.findViewById(R.id.remote_video_view_container);

        SurfaceView surface = RtcEngine.CreateRendererView(KallMainActivity.activity);
        container.addView(surface);
        mRtcEngine.setupRemoteVideo(new VideoCanvas(surface, 2, uid));
        surface.setTag(uid); // uid is compared later when the remote user mutes video
        rootView.findViewById(R.id.quick_tips_when_use_agora_sdk).setVisibility(View.GONE);
    }

    private void setupVideoProfile() {

        mRtcEngine.enableVideo();

        // Scheduled calls skip this encoder setup and keep the engine's default encoding.
        if (!isScheduleKall) {
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x360,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    VideoEncoderConfiguration.STANDARD_BITRATE,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
            ));
        }
    }

    /**
     * Called at the end of onCreateView to stop the ringtone played by VideoKallViewFragment once
     * the call view is up.
     */
    public void closeMedai() {
        if (VideoKallViewFragment.fragment != null)
            VideoKallViewFragment.fragment.closeRingtone();
    }

    @Override
    public void onBackPressed() {
        try {
            // The static reference is cleared first and the engine destroyed before the other call
            // fragments are notified and the host activity finishes; exceptions at both levels are
            // swallowed.
            activity = null;
            RtcEngine.destroy();
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (VideoKallViewFragment.fragment != null)
                            VideoKallViewFragment.fragment.backPress();

                        if (ReceivingVideoKallFragment.fragment != null)
                            ReceivingVideoKallFragment.fragment.backPress();
                        KallMainActivity.activity.finish();
                    } catch (Exception e) {
                    }

                }
            });
        } catch (Exception e) {
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_video_chat_view, null);
        activity = this;
        // getArguments() must be non-null here; every call parameter is read from it, and the
        // channel name comes from the "ecHANEL" key.
        mKallerID = getArguments().getInt("KallerId", 0);
        mKallerName = getArguments().getString("KallerName");
        kallObj = getArguments().getString("kallObj");
        isKallfromBg = getArguments().getBoolean("KallfromBg", false);
        isScheduleKall = getArguments().getBoolean("isScheduleKall", false);
        cRole = getArguments().getInt("C_Role", 0);
        roomName = getArguments().getString("ecHANEL");
        video_call_timer = rootView.findViewById(R.id.video_call_timer);
        endCallButton = rootView.findViewById(R.id.img_end_kall_video);
        // The timer starts when the view is created, before the channel is joined, so the clock
        // counts from screen open.
        startTimeCounter();
        TextView video_room_name = rootView.findViewById(R.id.video_room_name);
        video_room_name.setAllCaps(true);

        // If the name is a KPOST ID known to the local database, the stored contact name is shown;
        // otherwise the raw name is shown.
        video_room_name.setText((TextUtils.isEmpty(mKallerName) ? Application.db.isKPOSTID(mKallerName) : Application.db.isKPOSTID(mKallerName))
                ? Application.db.getDetailsByKPOSTIDr(mKallerName).getUserContactName() : mKallerName);
        // The engine is started directly only when audio, camera and storage are all granted;
        // otherwise the Permission helper asks and onPermissionGranted starts it.
        if (ContextCompat.checkSelfPermission(KallMainActivity.activity,
                requestPermission[0])
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(KallMainActivity.activity,
                requestPermission[1])
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(KallMainActivity.activity,
                requestPermission[2])
                == PackageManager.PERMISSION_GRANTED
        ) {
            initAgoraEngineAndJoinChannel();
        } else {

            Permission permission = new Permission(KallMainActivity.activity);
            permission.setPermissionListener(activity)
                    .setPermissions(requestPermission)
                    .check();
        }
        endCallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveChannel();
            }
        });

        FontAwesome img_switch_camera = rootView.findViewById(R.id.img_switch_camera);
        img_switch_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    onSwitchCameraClicked(view);
                } catch (Exception e) {
                }
            }
        });
        FontAwesome intentBtnSpeak = rootView.findViewById(R.id.img_close_video);
        // This button is hidden, so its handler cannot be reached from the layout.
        intentBtnSpeak.setVisibility(View.GONE);
        intentBtnSpeak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    if (isDisableVid) {
                        mRtcEngine.enableVideo();
                    } else {
                        mRtcEngine.disableVideo();
                    }

                } catch (Exception e) {
                }
            }
        });
        FontAwesome microphoneButton = rootView.findViewById(R.id.img_switch_microphone);
        microphoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // isMic true means the microphone is live; a click flips the flag and icon,
                    // then mutes when the flag is false.
                    if (isMic) {
                        isMic = false;
                        microphoneButton.setText(R.string.ic_MIC_OFF);
                    } else {
                        isMic = true;
                        microphoneButton.setText(R.string.ic_MIC_ON);
                    }
                    // For example, the first click sets isMic to false and calls
                    // muteLocalAudioStream(true).
                    mRtcEngine.muteLocalAudioStream(isMic ? false : true);
                } catch (Exception e) {
                }
            }
        });
        closeMedai();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer restarts itself from onFinish, so without this cancel it would keep
        // rescheduling after the fragment is gone.
        if (mTripTimeCounter != null) {
            mTripTimeCounter.cancel();
        }
        RtcEngine.destroy();
    }

    public void onEncCallClicked(View view) {
        // Uses KallMainActivity.activity rather than getActivity() for the dialog context.
        Comman.showProgressDialogo(KallMainActivity.activity, "Please wait...");
        leaveChannel();
    }

    public void onLocalVideoMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        // Selected state doubles as "local video muted": selecting tints the icon, stops sending
        // video and hides the local preview.
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.clearColorFilter();
        } else {
            iv.setSelected(true);
            iv.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }

        mRtcEngine.muteLocalVideoStream(iv.isSelected());

        FrameLayout container = rootView.findViewById(R.id.local_video_view_container);
        SurfaceView surfaceView = (SurfaceView) container.getChildAt(0);
        // The overlay flag is dropped while hidden so the muted preview no longer sits above the
        // remote view.
        surfaceView.setZOrderMediaOverlay(!iv.isSelected());
        surfaceView.setVisibility(iv.isSelected() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPermissionDenied(ArrayList<String> permission) {

    }

    @Override
    public void onPermissionGranted() {
        try {

            // Exceptions from engine setup, including the rethrown RuntimeException, are printed
            // here instead of crashing.
            initAgoraEngineAndJoinChannel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSwitchCameraClicked(View view) {
        mRtcEngine.switchCamera();
    }

    public void quitCall() {
        try {
            // Network and engine teardown run on the UI thread, while the dashboard launch below
            // runs right away on the calling thread.
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {

                        // Each step has its own try so a failure, such as a timer that was never
                        // started, does not skip the later steps.
                        mRtcEngine.leaveChannel();
                    } catch (Exception e) {
                    }
                    try {
                        mTripTimeCounter.cancel();
                    } catch (Exception e) {
                    }

                    try {
                        // A malformed kallObj or a missing "sender" skips the socket event only;
                        // the status update below still runs.
                        JSONObject _obj=new JSONObject(kallObj);
                        JSONObject data = new JSONObject();
                        data.put("user", Application.loginInfo.getUserId());
                        data.put("selectedPerson", _obj.getString("sender"));
                        data.put("kallObj", _obj);
                        Application.mSocket.emit("kallClose", data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reports the call as "closed" for mKallerID even if the socket emit failed.
                    KallApis.setKallStatus("closed", mKallerID);


                }
            });

            // CLEAR_TASK with NEW_TASK removes the call screens from the task, so back from the
            // dashboard cannot return to the ended call.
            startActivity(new Intent(getActivity(),
                    DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            getActivity().finish();
        } catch (Exception e) {
        }

    }


    public void startTimeCounter() {
        // A 60-second timer with 1-second ticks restarts itself from onFinish, giving an
        // open-ended elapsed-time clock.
        mTripTimeCounter = new CountDownTimer(60000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Elapsed ms is mRepeatCounter minutes minus the time left in the cycle: in cycle
                // 1 with 45000 left it is 15000, shown as 00:00:15; in cycle 2 with 59000 left it
                // is 61000, shown as 00:01:01.
                String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(mRepeatCounter * 60 * 1000 - millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(mRepeatCounter * 60 * 1000 - millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                        TimeUnit.MILLISECONDS.toSeconds(mRepeatCounter * 60 * 1000 - millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));
                video_call_timer.setText(hms);
            }

            public void onFinish() {
                // The counter is advanced before restarting so the next cycle's elapsed time
                // continues from the full minutes already passed.
                mRepeatCounter += 1;
                startTimeCounter();
            }
        }.start();
    }
}
