/*
 * Runs a one-to-one voice call screen over an Agora RTC engine. onCreateView reads the call
 * arguments, shows the receiver's picture and name from the local database, starts a ripple
 * animation and an elapsed-time display, and creates the engine and joins the channel once
 * RECORD_AUDIO is granted, either at once or through onPermissionGranted. The speaker, mic and end
 * buttons reach private state through static accessors. Ending the call, by button or when the
 * remote user goes offline, runs quitCall, which closes the call and restarts the dashboard.
 * onDestroy stops the timer and releases the engine.
 */
package com.quarezo.mediumlarge.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.Permission;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KallApis;
import com.skyfishjy.library.RippleBackground;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/** This is a fragment showing voice call chatting UI. */
public class FragmentVoiceKall extends Fragment implements OnbackPressListener,PermissionListener {
    private static final String LOG_TAG = FragmentVoiceKall.class.getSimpleName();
    public View rootView;
    public RippleBackground rippleView;
    /**
     * Read from the "KallerId" argument and later sent with the "closed" call status.
     */
    private int mKallerID=0;
    private String mKallerName="";
    /**
     * Set from the "KallfromBg" argument, but the speaker controls also toggle it and use it as
     * the speakerphone on/off state.
     */
    private boolean isKallfromBg=false;
    /**
     * True means the local audio stream is sent; the mic button mutes it when this is false.
     */
    private boolean isMic=true;
    /**
     * Agora channel name from the "ecHANEL" argument; it must be read before joinChannel runs.
     */
    private String mRoomName = "";
    private String mReceiverID = "";
    private CircleImageView mReceiverImage;
    private TextView voice_call_timer;
    // Agora engine instance
    private RtcEngine mRtcEngine;
    /**
     * Always points at the timer for the current minute, because startTimeCounter replaces it each
     * time it restarts.
     */
    private CountDownTimer mTripTimeCounter;
    /**
     * JSON text of the call; quitCall parses it and reads its "sender" key.
     */
    private String kallObj;

    /**
     * Set to the live instance in onCreateView and cleared in onBackPressed.
     */
    public static FragmentVoiceKall activity=null;
    /**
     * These static accessors let the anonymous listeners, the timer and posted runnables read and
     * write this instance's private state.
     */
    public static boolean isKallFromBg(FragmentVoiceKall fragmentVoiceKall) { return fragmentVoiceKall.isKallfromBg;    }
    public static boolean setKallFromBg(FragmentVoiceKall fragmentVoiceKall, boolean isBg){return fragmentVoiceKall.isKallfromBg=isBg;}
    public static io.agora.rtc.RtcEngine getRtcEngine(FragmentVoiceKall fragmentVoiceKall) { return fragmentVoiceKall.mRtcEngine;    }
    public static boolean isMic(FragmentVoiceKall fragmentVoiceKall) { return fragmentVoiceKall.isMic;    }
    public static TextView getVoiceCallTimer(FragmentVoiceKall fragmentVideoKall) {return fragmentVideoKall.voice_call_timer;}
    public static void leaveChannelForKall(FragmentVoiceKall fragmentVoiceKall) {fragmentVoiceKall.leaveChannel();}
    public static boolean setMic(FragmentVoiceKall fragmentVoiceKall, boolean isMic) {return  fragmentVoiceKall.isMic=isMic;    }
    public static CountDownTimer getTripTimeCounter(FragmentVoiceKall fragmentVideoKall) { return fragmentVideoKall.mTripTimeCounter;    }
    public static  String getKallObj(FragmentVoiceKall fragmentVideoKall) { return fragmentVideoKall.kallObj;    }
    public static int getKallerID(FragmentVoiceKall fragmentVideoKall) {return fragmentVideoKall.mKallerID;}
    public static  int getRepeatCounter(FragmentVoiceKall fragmentVoiceKall) { return fragmentVoiceKall.mRepeatCounter;    }
    public static int setRepeatCounter(FragmentVoiceKall fragmentVoiceKall, int repeatCounter) { return fragmentVoiceKall.mRepeatCounter = repeatCounter;    }


    // Handle SDK Events
    public static void dispatchRemoteUserLeft(FragmentVoiceKall fragmentVoiceKall, int uid, int reason) {
        fragmentVoiceKall.onRemoteUserLeft(uid,reason);
    }
    public static void dispatchRemoteUserVoiceMuted(FragmentVoiceKall fragmentVoiceKall, int uid, boolean muted) {
        fragmentVoiceKall.onRemoteUserVoiceMuted(uid,muted);
    }

    /**
     * The SDK calls these methods off the UI thread, so each one posts its work to the UI thread
     * before touching views or ending the call.
     */
    private final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dispatchRemoteUserVoiceMuted(FragmentVoiceKall.this, uid, muted);
                }
            });
        }
        @Override
        public void onUserOffline(final int uid, final int reason) {
            getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    dispatchRemoteUserLeft(FragmentVoiceKall.this, uid, reason);
                }
            });
        }
    };
    /**
     * The engine must exist before joinChannel, which calls straight into it.
     */
    private void initAgoraEngineAndJoinChannel() {
        initializeAgoraEngine();
        joinChannel();
    }
    private void initializeAgoraEngine() {
        try {
            // Any creation failure is logged and rethrown as a RuntimeException carrying the stack
            // trace, so the screen never goes on without an engine.
            mRtcEngine = RtcEngine.create(getActivity(), getString(R.string.agora_app_id), mRtcEventHandler);
        } catch (Exception e) {
            Log.e(LOG_TAG, Log.getStackTraceString(e));
            throw new RuntimeException(new StringBuilder().append("NEED TO check rtc sdk init fatal error")
                    .append("\n").append(Log.getStackTraceString(e)).toString());
        }
    }
    private void joinChannel() {
        // Joins with no token, the channel from the arguments, a fixed info string and uid 0,
        // which lets the SDK assign the local uid.
        mRtcEngine.joinChannel(null, mRoomName, "Extra Optional Data", 0);
    }
    private void leaveChannel() {
        quitCall();
    }

    private void onRemoteUserLeft(int uid, int reason) {
        leaveChannel();
    }

    private void onRemoteUserVoiceMuted(int uid, boolean muted) {
        // Masking with 0xFFFFFFFFL shows the uid as an unsigned 32-bit number, so uid -1 prints as
        // 4294967295.
        Comman.commanToast(getActivity(),
                String.format(Locale.US, "user %d muted or unmuted %b", (uid & 0xFFFFFFFFL), muted));
    }


    @Override
    public void onBackPressed() {
        // If KallMainActivity.activity is null, the call below throws and the outer catch shows
        // KatchupRoastersNewFragment on the dashboard instead.
        try {
            activity =null;
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Lets the audio call view fragment handle back first, then finishes the
                        // call activity; any error there is ignored.
                        if(AudiokallViewFragment.fragment!=null)
                            AudiokallViewFragment.fragment.backPress();
                        KallMainActivity.activity.finish();
                    } catch (Exception e) {
                    }
                }
            });
        }catch (Exception e){
            DashboardActivity.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not applied.
        rootView = inflater.inflate(R.layout.activity_voice_chat_view, null);
        activity=this;
        // Registers this fragment to receive back presses through onBackPressed.
        Application.onbackPressListener=this;
        // getArguments() must be non-null; every call argument is read from it here.
        mKallerID=getArguments().getInt("KallerId",0);
        mKallerName=getArguments().getString("KallerName");
        isKallfromBg=getArguments().getBoolean("KallfromBg",false);
        mReceiverID = getArguments().getString("receiverId");
        kallObj = getArguments().getString("kallObj");

        voice_call_timer = rootView.findViewById(R.id.voice_call_timer);
        rippleView = rootView.findViewById(R.id.content);

        endCallButton = rootView.findViewById(R.id.img_end_kall_voice);
        // The animation and timer start before the engine exists, so the time display runs even
        // while permission is pending.
        rippleView.startRippleAnimation();
        startTimeCounter();

        mReceiverImage = rootView.findViewById(R.id.callerProfilePic);
        try {
            // The placeholder avatar shows until the stored profile image loads; a failure is only
            // printed.
            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(Application.db.getProfileImages(mReceiverID)).placeholder(R.drawable.ic_profile_avatar);
            requestBuilder.into(mReceiverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mRoomName = getArguments().getString("ecHANEL");
        TextView contactNumber = rootView.findViewById(R.id.voice_room_name);
        try{
            DirectoryDetails dd2 = Application.db.getDetailsByKPOSTIDr(mReceiverID);
            // Shows the display name when isKPOSTIDD is true, otherwise the contact name plus a
            // newline. Any exception, such as no stored record, falls back to the raw receiver id.
            contactNumber.setText(Application.db.isKPOSTIDD(mReceiverID) ? dd2.getUserContactDisplayName() : dd2.getUserContactName()+"\n");
        }catch(Exception e){
            contactNumber.setText(mReceiverID);
        }

        // When permission is not yet granted, the Permission helper asks for it and
        // onPermissionGranted creates the engine later.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            initAgoraEngineAndJoinChannel();
        }else{

            new Permission(getActivity())
                    .setPermissionListener(this)
                    .setPermissions(Manifest.permission.RECORD_AUDIO)
                    .check();
        }

        // The engine only exists once the microphone permission has been granted
        if (mRtcEngine != null)
            mRtcEngine.setEnableSpeakerphone(false);

        // The speaker button flips the isKallfromBg flag. The text becomes SPEAKER_ON when the
        // flag turns true and SPEAKER_OFF when it turns false, and speakerphone follows the new
        // flag.
        final FontAwesome speakerButton = rootView.findViewById(R.id.img_switch_speaker);
        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!isKallFromBg(FragmentVoiceKall.this))
                        speakerButton.setText(setKallFromBg(FragmentVoiceKall.this, true) ? getString(R.string.ic_SPEAKER_ON) : getString(R.string.ic_SPEAKER_ON));
                    else
                        speakerButton.setText(  setKallFromBg(FragmentVoiceKall.this, false) ? getString(R.string.ic_SPEAKER_OFF) : getString(R.string.ic_SPEAKER_OFF));
                    // A null engine, before permission is granted, throws here and is swallowed,
                    // so the button text still changes.
                    getRtcEngine(FragmentVoiceKall.this).setEnableSpeakerphone(isKallFromBg(FragmentVoiceKall.this));
                } catch (Exception e) {
                }
            }
        });

        // Each click flips isMic and shows the matching icon, then mutes the local stream exactly
        // when isMic is false.
        final FontAwesome micButton = rootView.findViewById(R.id.img_switch_microphone);
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                if(isMic(FragmentVoiceKall.this)){
                    setMic(FragmentVoiceKall.this, false);
                    micButton.setText(R.string.ic_MIC_OFF);
                }else {
                    setMic(FragmentVoiceKall.this, true);
                    micButton.setText(R.string.ic_MIC_ON);
                }
                getRtcEngine(FragmentVoiceKall.this).muteLocalAudioStream(!isMic(FragmentVoiceKall.this));
                }catch (Exception e){ }
            }
        });



        // Ends the call the same way as a remote user leaving, through quitCall.
        endCallButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                leaveChannelForKall(FragmentVoiceKall.this);
            }
        });
        return rootView;
    }

    /**
     * The timer is cancelled, and the channel is left and the engine destroyed, on destroy.
     * Exceptions are ignored because the engine is null if the permission was never granted.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTripTimeCounter != null)
            mTripTimeCounter.cancel();
        try {
            mRtcEngine.leaveChannel();
            // RtcEngine.destroy() is static and releases the SDK's engine, so the field is cleared
            // afterwards.
            RtcEngine.destroy();
            mRtcEngine = null;
        } catch (Exception e) {
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * One-based number of the current timed minute. The timer uses it to turn time left in the
     * minute into total elapsed time.
     */
    private int mRepeatCounter=1;
    /**
     * Ends the call through quitCall, like the end button.
     */
    public void onEncCallClicked(View view) {
        leaveChannel();
    }

    /**
     * The view's selected state means muted: selecting it shows the selected mic image and mutes
     * the local stream. isMic is not updated here.
     */
    public void onLocalAudioMuteClicked(View view) {
        ImageView iv = (ImageView) view;
        if (iv.isSelected()) {
            iv.setSelected(false);
            iv.setImageResource(R.drawable.mic_unselected);
        } else {
            iv.setSelected(true);
            iv.setImageResource(R.drawable.mic_selected);
        }
        mRtcEngine.muteLocalAudioStream(iv.isSelected());
    }
    public ImageView endCallButton;
    /**
     * Toggles the same isKallfromBg flag as the speaker button, together with the view's selected
     * state and image.
     */
    public void onSwitchSpeakerphoneClicked(View view) {
        ImageView iv = (ImageView) view;
        if (isKallfromBg) {
            isKallfromBg=false;
            iv.setSelected(false);
            iv.setImageResource(R.drawable.speaker_unselected);
        } else {
            isKallfromBg=true;
            iv.setSelected(true);
            iv.setImageResource(R.drawable.speaker_selected);
        }

        // After the toggle, the view's selected state equals the new flag, so speakerphone is on
        // exactly when the flag is true.
        mRtcEngine.setEnableSpeakerphone(view.isSelected());
    }
    public void quitCall() {
        // Does nothing at all when KallMainActivity.activity is null, so neither the close message
        // nor the dashboard restart happens.
        if(KallMainActivity.activity!=null) {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each step has its own try, so a null engine or timer does not stop the
                        // close message and status update that follow.
                        getRtcEngine(FragmentVoiceKall.this).leaveChannel();
                    } catch (Exception e) {
                    }

                    try {
                        getTripTimeCounter(FragmentVoiceKall.this).cancel();
                    } catch (Exception e) {
                    }

                    try {
                        // The payload carries the local user id, the call's "sender" as
                        // selectedPerson, and the whole call object, emitted as "kallClose" on the
                        // shared socket.
                        JSONObject kallObject = new JSONObject(getKallObj(FragmentVoiceKall.this));
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("user", Application.loginInfo.getUserId());
                        jsonObject.put("selectedPerson", kallObject.getString("sender"));
                        jsonObject.put("kallObj", kallObject);
                        Application.mSocket.emit("kallClose", jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Marks this caller id's call as "closed" even if building or emitting the
                    // socket message failed.
                    KallApis.setKallStatus("closed", getKallerID(FragmentVoiceKall.this));
                    rippleView.stopRippleAnimation();
                    try {
                        Log.i("KenaFragment", "ramkshdsds");
                    } catch (Exception e) {
                    }
                    }
            });
            // Runs right after posting the runnable. CLEAR_TASK with NEW_TASK starts the dashboard
            // in a fresh task with the old activities removed, then the host activity is finished.
            Intent i = new Intent(getActivity(), DashboardActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            getActivity().finish();
            Log.i("KenaFragment", "01211121221");

        }

}

    public void startTimeCounter(){
        // Counts down one minute with 1-second ticks; onFinish starts a new one, so the display
        // keeps going past the first minute.
        mTripTimeCounter = new CountDownTimer(60000, 1000/* Tick duration */) {
            public void onTick(long millisUntilFinished) {
                    // Elapsed ms = repeatCounter × 60000 − millisUntilFinished. With counter 2 and
                    // 45000 ms left, that is 75000 ms, shown as 00:01:15.
                    String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(getRepeatCounter(FragmentVoiceKall.this) * 60 * 1000 - millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(getRepeatCounter(FragmentVoiceKall.this) * 60 * 1000 - millisUntilFinished) % TimeUnit.HOURS.toMinutes(1),
                            TimeUnit.MILLISECONDS.toSeconds(getRepeatCounter(FragmentVoiceKall.this) * 60 * 1000 - millisUntilFinished) % TimeUnit.MINUTES.toSeconds(1));

                    getVoiceCallTimer(FragmentVoiceKall.this).setText(hms);
            }

            public void onFinish() {
                // Moves to the next minute before restarting, so the elapsed time continues from
                // the full minutes already shown.
                setRepeatCounter(FragmentVoiceKall.this, getRepeatCounter(FragmentVoiceKall.this) + 1);
                startTimeCounter();
            }
        };
        mTripTimeCounter.start();

    }
    @Override
    public void onPermissionGranted() {
        try {
            // Checks the permission again before creating the engine; if it is still missing, only
            // a toast is shown.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)

            initAgoraEngineAndJoinChannel();
        else
            Toast.makeText(getContext(), "No permission for " + Manifest.permission.RECORD_AUDIO, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing happens on denial, so no engine is created and the speaker and mic handlers swallow
     * their exceptions.
     */
    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {

    }
}
