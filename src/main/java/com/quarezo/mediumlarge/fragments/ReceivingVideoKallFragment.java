/*
 * Shows an incoming kall as a ringing screen and turns the user's choice into server and socket
 * events. onCreateView reads the call arguments, chiefly a kall JSON string with a sender field,
 * and fills in the caller's name from the local database or from an asynchronous user lookup. It
 * then starts a ringtone that a java.util.Timer replays every 2000 ms, a ripple animation, and a
 * 20-second no-response runnable. Accepting emits "kallAccept", marks the kall "connected" and
 * hands over to a video or voice call fragment through joinKall and initiateVideoKall. Rejecting,
 * or sending the canned busy message, emits "kallReject", and rejectKall stops the ringing, marks
 * the kall "declined" and finishes the host activity. The static fragment reference, the timer,
 * timerTask and handler are shared across these paths, and each path cancels them in its own
 * order.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.CheckNewKallModel;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.receivers.MIssedKallNotificationReceiver;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KallApis;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;
import com.onesignal.OneSignal;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnbackPressListener so the host can route back presses here, and
 * SurfaceHolder.Callback so the front-camera preview follows the lifecycle of the video layout's
 * surface.
 */
public class ReceivingVideoKallFragment extends Fragment implements OnbackPressListener, SurfaceHolder.Callback {
    /**
     * Set to this instance in onCreateView and set to null by onBackPressed, rejectKall, the
     * katchup click and initiateVideoKall; onDestroy leaves it unchanged.
     */
    public static ReceivingVideoKallFragment fragment;
    /**
     * Created empty in onCreateView; createMeesageTexttoSend calls its toString and sendMessage
     * reads its attachment and reference, so it must be set before either runs.
     */
    public MessageDetails messageDetails = null;
    /**
     * Set to true only by the accept click, and read by the delayed no-response runnable to decide
     * whether to report the kall as unanswered.
     */
    public boolean kallAccepted;
    public RippleBackground rippleBackground;
    public ImageView katchupButton;
    public Ringtone ringtone;
    public LinearLayout callerLayout;
    public LinearLayout callerNameLayout;
    public View receiverLayout;
    /**
     * Created by closeActivityAfterFewSec; rejectKall clears all of its pending callbacks, which
     * stops the 20-second no-response runnable.
     */
    public Handler handler;

    /**
     * Taken from the "kallID" argument with 0 as the default, and sent as kallID in every status
     * update.
     */
    private int mKallId = 0;
    /**
     * mCaller comes from the "senderDisplayName" argument and is later passed as receiverId for
     * video calls; sender comes from the "sender" argument, or from the kall JSON when that
     * argument is empty.
     */
    private String mCaller = "", sender = "";
    /**
     * A null value leaves both layouts as inflated; "voice" keeps the caller layout, and any other
     * value switches to the included video layout.
     */
    private String kallType = null;
    /**
     * Raw JSON text that is parsed again at each use; every socket emit reads its "sender" field,
     * and a missing field makes that emit throw inside its catch.
     */
    private String kallObj;

    /**
     * mReceiverDisplayName starts with a newline when it is read from the directory, is replaced
     * by the server lookup or by joinKall, and is passed on as KallerName.
     */
    private String mSessionName = "", mReceiverKpostID = "", mReceiverDisplayName = "", mReceiverDesignation = "";
    private View mRootView;
    private GestureDetector gestureDetector;

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;

    private TextView mCallerName;
    private ImageView callerIcon;
    private TextView mCallerDesignation;
    private ImageView rejct_kall;
    private ImageView accept_kall;

    private TextView headerText, headerText1;
    private ImageView callerIcon2;
    private TextView designationView;
    private ImageView katchup_message1;
    private ImageView rejct_kall1;
    private ImageView accept_kall1;
    private TextView receiverNameView;
    /**
     * Created once per view in onCreateView; several cleanup paths cancel it and set it to null,
     * and a cancelled Timer cannot schedule any more tasks.
     */
    public Timer timer;

    private ImageView callButton, callStatus, callButtonGif;
    private int lastmarginposition = 0, fixedposition = 0;

    private View.OnTouchListener gestureListener;

    /**
     * These static helpers read or write the private state of the given instance; the anonymous
     * listeners and runnables below call them with ReceivingVideoKallFragment.this.
     */
    public static int getKallId(ReceivingVideoKallFragment receivingVideoKallFragment) {
        return receivingVideoKallFragment.mKallId;
    }

    /**
     * Forwards to setKallStatus, which posts the status asynchronously and ignores failures.
     */
    public static void updateKallStatus(ReceivingVideoKallFragment receivingVideoKallFragment, int mKallId, String status) {
        receivingVideoKallFragment.setKallStatus(mKallId, status);
    }

    public static String getKallObj(ReceivingVideoKallFragment receivingVideoKallFragment) {
        return receivingVideoKallFragment.kallObj;
    }

    public static ImageView getRejectButton(ReceivingVideoKallFragment receivingVideoKallFragment) {
        return receivingVideoKallFragment.rejct_kall;
    }

    public static ImageView getAcceptButton(ReceivingVideoKallFragment acceptButton) {
        return acceptButton.accept_kall;
    }

    /**
     * Forwards to createMeesageTexttoSend, which stores the message locally and then posts it.
     */
    public static void sendQuickMessage(ReceivingVideoKallFragment receivingVideoKallFragment, String mesagetToSend, String senderId) {
        receivingVideoKallFragment.createMeesageTexttoSend(mesagetToSend, senderId);
    }

    public static TimerTask getTimerTask(ReceivingVideoKallFragment receivingVideoKallFragment) {
        return receivingVideoKallFragment.timerTask;
    }

    /**
     * Sets the instance's timerTask to null and returns null; callers use it after they have
     * cancelled the task.
     */
    public static TimerTask clearTimerTask(ReceivingVideoKallFragment receivingVideoKallFragment, TimerTask timerTask) {
        receivingVideoKallFragment.timerTask = null;
        return null;
    }

    public static String getReceiverDisplayName(ReceivingVideoKallFragment receivingVideoKallFragment) {
        return receivingVideoKallFragment.mReceiverDisplayName;
    }

    // Reports the kall as unanswered and closes the screen if it was not accepted within 20 seconds.
    private void closeActivityAfterFewSec() {
        // Each call builds a new Handler, so rejectKall can remove callbacks only from the most
        // recent one.
        handler = new Handler();
        // This runs once, 20000 ms after the screen opens, on the main thread. rejectKall removes
        // it, and kallAccepted silences it, so it reports no response unless either has run.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (!kallAccepted) {
                    try {
                        // If the kall JSON cannot be parsed or lacks "sender", the socket emit is
                        // skipped, but the status update and the broadcast below still run.
                        JSONObject kallObj = new JSONObject(getKallObj(ReceivingVideoKallFragment.this));
                        JSONObject kall_declined = new JSONObject();
                        kall_declined.put("user", Application.loginInfo.getUserId());
                        kall_declined.put("selectedPerson", kallObj.getString("sender"));
                        kall_declined.put("kallObj", kallObj);
                        Application.mSocket.emit("kallNoResponse", kall_declined);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The kall is marked "noresponse" on the server through setKallStatus,
                    // independently of whether the socket emit succeeded.
                    updateKallStatus(ReceivingVideoKallFragment.this, getKallId(ReceivingVideoKallFragment.this), "noresponse");
                    // An explicit broadcast to MIssedKallNotificationReceiver, sent with the
                    // application context so it does not depend on this fragment being attached.
                    Application.applicationContext.sendBroadcast(new Intent(Application.applicationContext, MIssedKallNotificationReceiver.class));
                    // Any step here can throw when earlier cleanup has already set timer or the
                    // task to null. The empty catch keeps onBackPressed reachable.
                    try {
                        ringtone.stop();
                        rippleBackground.stopRippleAnimation();
                        timer.cancel();
                        timer = null;
                        getTimerTask(ReceivingVideoKallFragment.this).cancel();
                        clearTimerTask(ReceivingVideoKallFragment.this, null);
                    } catch (Exception ex) {
                    }
                    // onBackPressed clears the static reference and finishes KallMainActivity on
                    // its UI thread.
                    onBackPressed();
                }
            }
        }, 20000);
    }

    private void createMeesageTexttoSend(String Text, String senderId) {
        // The log line calls messageDetails.toString(), so a null messageDetails would throw here
        // before the text check is reached.
        Log.e("createMeesageTexttoSend", "text: " + Text + messageDetails.toString() + mCaller + Application.loginInfo.getUserId());
        // Text must be non-null; empty text only shows a toast, and nothing is stored or sent.
        if (Text.length() > 0) {
            OneSignal.clearOneSignalNotifications();
            String senderKPOSTID = Application.loginInfo.getUserId();
            MessageDetails messageDetailsTemp = new MessageDetails();
            // This local id is later passed to updateOfflineMessageStatus together with the
            // server's msgID for the same message.
            messageDetailsTemp.setMessageID("KPOST_msg" + Comman.getTimstamp());
            messageDetailsTemp.setSubject("kall Notification");
            messageDetailsTemp.setMtype("0");
            messageDetailsTemp.setGroupFlag("false");
            messageDetailsTemp.setSender(senderKPOSTID);
            messageDetailsTemp.setReceiver(senderId);
            messageDetailsTemp.setMessageMine("0");
            messageDetailsTemp.setIsText("0");
            messageDetailsTemp.setMstatus("3");
            messageDetailsTemp.setIsOfflineMsg("1");
            messageDetailsTemp.setMessage(Text);
            // The row is inserted before the network call starts, so it exists locally whatever
            // the outcome of sendMessage.
            Application.db.insertMessage(messageDetailsTemp);
            sendMessage(messageDetailsTemp);
        } else {
            Toast.makeText(getActivity(), "Please enter text to Post", Toast.LENGTH_SHORT).show();
        }
    }

    public static String setReceiverDisplayName(ReceivingVideoKallFragment receivingVideoKallFragment, String mReceiverDisplayName) {
        receivingVideoKallFragment.mReceiverDisplayName = mReceiverDisplayName;
        return mReceiverDisplayName;
    }

    public static TextView getCallerNameView(ReceivingVideoKallFragment receivingVideoKallFragment) {
        return receivingVideoKallFragment.mCallerName;
    }

    /**
     * Looks a user up by kpostID and, on success, sets mReceiverDisplayName to firstName
     * immediately followed by lastName, with no separator, in both name views. Retrofit on Android
     * delivers this callback on the main thread, so the views can be updated directly.
     * Unsuccessful responses and network failures leave the names unchanged.
     */
    private void getUserDisplayName(String mCaller) {
        JSONObject requestparam = new JSONObject();
        try {
            requestparam.put("kpostID", mCaller);
            RequestBody req = RequestBody.create(MediaType.parse(""), requestparam.toString());
            retrofit2.Call<ResponseBody> call = Application.apiClient.getUserInfo(Comman.basic, req);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String senderKPOSTIDResponseString = response.body().string();
                            JSONObject userDetailsObject = new JSONObject(senderKPOSTIDResponseString);
                            Log.e("responseData", senderKPOSTIDResponseString);
                            ReceivingVideoKallFragment.setReceiverDisplayName(ReceivingVideoKallFragment.this, ResponseDataValidation.reponseStringData(userDetailsObject, "firstName") + ResponseDataValidation.reponseStringData(userDetailsObject, "lastName"));
                            Log.e("mReceiverDisplayName", getReceiverDisplayName(ReceivingVideoKallFragment.this));
                            getCallerNameView(ReceivingVideoKallFragment.this).setText(getReceiverDisplayName(ReceivingVideoKallFragment.this));
                            receiverNameView.setText(getReceiverDisplayName(ReceivingVideoKallFragment.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the root view's layout parameters from XML; the
        // fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(R.layout.activity_receiving_video_kall, null);
        try {
            // KallMainActivity.activity is a static that may be unset, and the empty catch lets
            // the screen open without the portrait lock.
            KallMainActivity.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception ex) {
        }
        ReceivingVideoKallFragment.fragment = this;
        mCallerName = mRootView.findViewById(R.id.callerName);
        callerIcon = mRootView.findViewById(R.id.caller_icon);
        mCallerDesignation = mRootView.findViewById(R.id.designation);
        headerText = mRootView.findViewById(R.id.headerText);
        // This header text is overwritten below whenever kallType is non-null.
        headerText.setText("Smacc Video call");
        rejct_kall = mRootView.findViewById(R.id.rejct_kall);
        accept_kall = mRootView.findViewById(R.id.accept_kall);
        katchupButton = mRootView.findViewById(R.id.katchup_message);
        callerLayout = mRootView.findViewById(R.id.linearLayout2);
        callerNameLayout = mRootView.findViewById(R.id.view_caller_name);
        rippleBackground = mRootView.findViewById(R.id.content);

        receiverLayout = mRootView.findViewById(R.id.includeLayout);
        // The video views are looked up inside the included layout; headerText1 reuses the
        // R.id.headerText id but belongs to the include, not to the outer screen.
        surfaceView = receiverLayout.findViewById(R.id.surfaceView);
        headerText1 = receiverLayout.findViewById(R.id.headerText);
        receiverNameView = receiverLayout.findViewById(R.id.receiverNameView);
        designationView = receiverLayout.findViewById(R.id.designationView);
        callerIcon2 = receiverLayout.findViewById(R.id.receiverImage);
        katchup_message1 = receiverLayout.findViewById(R.id.katchup_message1);
        rejct_kall1 = receiverLayout.findViewById(R.id.rejct_kall1);
        accept_kall1 = receiverLayout.findViewById(R.id.accept_kall1);

        timer = new Timer();
        // Registers this fragment as the holder's callback, so surfaceCreated opens the camera
        // once the surface exists.
        setupSurfaceHolder();

        messageDetails = new MessageDetails();
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle.
        mCaller = getArguments().getString("senderDisplayName");
        mKallId = getArguments().getInt("kallID", 0);
        kallType = getArguments().getString("kallType");
        sender = getArguments().getString("sender");
        kallObj = getArguments().getString("kallObj");
        Log.e("Test sendeer", " == " + sender);
        // For example, an empty "sender" argument with a kall JSON of {"sender":"u1"} gives sender
        // "u1"; a parse failure leaves sender empty, and the lookups below run with that empty
        // value.
        if (TextUtils.isEmpty(sender)) {
            try {
                JSONObject kallTempObject = new JSONObject(kallObj);
                sender = kallTempObject.getString("sender");
            } catch (Exception ex) {
            }
        }
        mSessionName = getArguments().getString("kallSessionName");
        Log.e("receiver name", mCaller + mKallId + kallType + mSessionName);
        // For example, "voice" keeps the caller layout and also queries the receiver details,
        // while "video" hides the caller views and shows the included video layout with its
        // header.
        if (kallType != null) {
            if (kallType.equals("voice")) {
                headerText.setText("Smacc Voice Kall");
                checkConnectKallStatus("" + mKallId, true);
            } else {
                receiverLayout.setVisibility(View.VISIBLE);
                callerLayout.setVisibility(View.GONE);
                callerNameLayout.setVisibility(View.GONE);
                headerText.setText("Smacc Video Kall");
                headerText1.setText("Smacc Video Kall");
            }
        }

        // For a known contact, both name views show the "From" prefix followed by the directory
        // display name, which begins with a newline, and both designation views show the stored
        // designation.
        if (Application.db.isKPOSTIDD(sender)) {
            DirectoryDetails directoryDetails = Application.db.getDetailsByKPOSTIDr(sender);
            mReceiverDisplayName = "\n" + directoryDetails.getUserContactDisplayName();
            TextView t = this.mCallerName;
            TextHelper.appendAndSetText(TextHelper.startBuilder("From \n\n"), this.mReceiverDisplayName, t);
            TextView t1 = this.receiverNameView;
            TextHelper.appendAndSetText(TextHelper.startBuilder("From \n\n"), this.mReceiverDisplayName, t1);
            mCallerDesignation.setText(directoryDetails.getUserDesignation());
            designationView.setText(directoryDetails.getUserDesignation());
        } else {
            // The sender id is sent as kpostID. The name shown is filled in later by the response
            // callback.
            getUserDisplayName(sender);
        }

        rippleBackground.startRippleAnimation();
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getActivity(), notification);
        // The ringtone starts here, and the timer task below plays it again immediately at delay 0
        // and then every 2000 ms.
        ringtone.play();
        try {
            // Both avatar views load the same stored profile image, with a placeholder shown until
            // it loads; any exception here only skips the images.
            Glide.with(getActivity()).load(Application.db.getProfileImages(sender)).placeholder(R.drawable.ic_profile_avatar).into(callerIcon);
            Glide.with(getActivity()).load(Application.db.getProfileImages(sender)).placeholder(R.drawable.ic_profile_avatar).into(callerIcon2);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.e("kall mdisplayname", mReceiverDisplayName);
        OneSignal.clearOneSignalNotifications();
        accept_kall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.i("KEanNAlfafb", "123SAMPLEUSER");
                try {
                    // Set first, so that the no-response runnable does nothing if it fires after
                    // this click.
                    kallAccepted = true;
                    ringtone.stop();
                    rippleBackground.stopRippleAnimation();
                    // Timer.cancel also discards the repeating ringtone task; the null check
                    // covers another path having already cancelled the timer.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // An exception anywhere in this block skips the remaining steps, including the
                    // "connected" status update, but the socket block below still runs.
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(700);
                    Toast toast = Toast.makeText(getContext(), "Please wait Kall connecting ", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    updateKallStatus(ReceivingVideoKallFragment.this, getKallId(ReceivingVideoKallFragment.this), "connected");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject kallObj = new JSONObject(getKallObj(ReceivingVideoKallFragment.this));
                    JSONObject kall_accept = new JSONObject();
                    kall_accept.put("user", Application.loginInfo.getUserId());
                    kall_accept.put("selectedPerson", kallObj.getString("sender"));
                    kall_accept.put("kallObj", kallObj);
                    Application.mSocket.emit("kallAccept", kall_accept);
                    // With isJoinToCall true, joinKall resolves the caller's name and opens the
                    // video or voice call fragment.
                    joinKall(kallObj, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i("skldnsldnsldn", e.toString());

                }
            }
        });
        rejct_kall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons in the video layout forward to the caller-layout buttons, so both
                // layouts share one set of click handlers.
                getRejectButton(ReceivingVideoKallFragment.this).callOnClick();
            }
        });
        accept_kall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("KEanNAlfafb", "SAMPLEUSER");
                getAcceptButton(ReceivingVideoKallFragment.this).callOnClick();
            }
        });
        katchup_message1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                katchupButton.callOnClick();
            }
        });
        // If the kall JSON cannot be parsed, nothing in this handler runs, including rejectKall,
        // so the ringing continues until the no-response runnable fires. Otherwise the canned busy
        // message goes to the sender before the reject is emitted.
        katchupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    JSONObject object = new JSONObject(getKallObj(ReceivingVideoKallFragment.this));
                    rippleBackground.stopRippleAnimation();
                    ringtone.stop();
                    String mesagetToSend = "Hi,\nAs I am currently Busy, I will call you back later...";
                    sendQuickMessage(ReceivingVideoKallFragment.this, mesagetToSend, object.getString("sender"));
                    ReceivingVideoKallFragment.fragment = null;
                    JSONObject kall_declined = new JSONObject();
                    kall_declined.put("user", Application.loginInfo.getUserId());
                    kall_declined.put("selectedPerson", object.getString("sender"));
                    kall_declined.put("kallObj", object);
                    Application.mSocket.emit("kallReject", kall_declined);
                    rejectKall();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // rejectKall sits outside the try, so the call is closed locally even when the kall JSON
        // cannot be parsed and the socket emit is skipped.
        rejct_kall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    JSONObject object = new JSONObject(getKallObj(ReceivingVideoKallFragment.this));
                    JSONObject kall_declined = new JSONObject();
                    kall_declined.put("user", Application.loginInfo.getUserId());
                    kall_declined.put("selectedPerson", object.getString("sender"));
                    kall_declined.put("kallObj", object);
                    Application.mSocket.emit("kallReject", kall_declined);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rejectKall();
            }
        });
        // Scheduled after all listeners are set, so an early accept can set kallAccepted before
        // the runnable fires.
        closeActivityAfterFewSec();
        // java.util.Timer accepts a task only once, so a fresh task is created for each view
        // and scheduled on the timer created above. The ringtone replays at once, then every 2000
        // ms on the timer's own thread.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                try {
                    ringtone.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Fixed-rate scheduling with no initial delay; each run calls ringtone.play() on the timer
        // thread.
        timer.scheduleAtFixedRate(timerTask, 0, 2000);
        return mRootView;
    }

    // Replays the ringtone periodically while the kall is ringing.
    private TimerTask timerTask;

    /**
     * Cleanup runs only while timerTask is non-null; rejectKall and the no-response path set it to
     * null first, so after those paths onDestroy does nothing here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (timerTask != null) {
                ringtone.stop();
                rippleBackground.stopRippleAnimation();
                timer.cancel();
                timer = null;
                timerTask.cancel();
                timerTask = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        startCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int i, int i1, int i2) {
        resetCamera();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Posts the message to the server. On success, only a response whose "status" equals
     * "Success", ignoring case, sends its resultList to the socket and links the first result's
     * msgID to the local row. Any other status, an empty list or a parse error is caught and
     * logged. An unsuccessful HTTP response logs and shows a toast, and network failures are
     * ignored.
     */
    private void sendMessage(MessageDetails messageDetails) {
        Log.e("sendMessage", "text: ");
        try {
            Log.e("Clicked", "Receiving kall sendmesg");
            JSONObject requestparam = new JSONObject();
            // createMeesageTexttoSend sets mtype "0", which parses to 0; a non-numeric type throws
            // into the outer catch, and no request is sent.
            requestparam.put("messageType", Integer.parseInt(messageDetails.getMtype()));
            if (!TextUtils.isEmpty(this.messageDetails.getAttachment())) {
                requestparam.put("attachementPath", "");
            }
            if (!TextUtils.isEmpty(this.messageDetails.getRefrenceMessage())) {
                requestparam.put("referenceMessage", "");
            }
            requestparam.put("sender", Application.loginInfo.getUserId());
            requestparam.put("receiver", messageDetails.getReceiver());
            requestparam.put("actualMessage", messageDetails.getMessage());
            // Both timestamps come from the device clock at the moment the request is built.
            requestparam.put("messageTime", System.currentTimeMillis());
            requestparam.put("serverTime", System.currentTimeMillis());
            requestparam.put("status", "0");
            requestparam.put("subject", messageDetails.getSubject());
            requestparam.put("sessionID", "123456744546456");
            requestparam.put("groupFlag", "false");
            Log.e("test", " json " + requestparam.toString());
            RequestBody req = RequestBody.create(MediaType.parse(""), requestparam.toString());
            retrofit2.Call<ResponseBody> call = Application.apiClient.sendMessage(Comman.basic, req);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String senderKPOSTIDResponseString = response.body().string();
                            Log.e("Katchup response", " json " + senderKPOSTIDResponseString);
                            JSONObject responseObject = new JSONObject(senderKPOSTIDResponseString);
                            if (responseObject.has("status") && responseObject.getString("status").equalsIgnoreCase("Success")) {
                                JSONArray resultList = responseObject.getJSONArray("resultList");
                                Comman.sendMessageSocket(resultList, "false");
                                if (resultList != null) {
                                    JSONObject resultObject = resultList.getJSONObject(0);
                                    Application.db.updateOfflineMessageStatus(ReceivingVideoKallFragment.this.messageDetails, messageDetails.getMessageID(), resultObject.getString("msgID"), "0");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), "Onfailed response");
                        Toast.makeText(Application.applicationContext, "Message sending failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the kall id and a status string as JSON; the values used in this class are
     * "connected", "declined" and "noresponse". The response body is only logged, and failures are
     * dropped.
     */
    private void setKallStatus(int mKallId, String status) {
        JSONObject requestparam = new JSONObject();
        try {
            requestparam.put("kallID", mKallId);
            requestparam.put("status", status);
            RequestBody req = RequestBody.create(MediaType.parse("application/json"), requestparam.toString());
            retrofit2.Call<ResponseBody> call = Application.apiClient.setVideoKallStatus(Comman.basic, req);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String senderKPOSTIDResponseString = response.body().string();
                            Log.e("setKallStatus", senderKPOSTIDResponseString);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Throwable t) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * timer must be non-null here, otherwise cancel throws before the status and socket steps run.
     * The method stops the ringing, marks the kall "closed", emits "kallClose" and replaces the
     * dashboard frame with KatchupRoastersNewFragment.
     */
    private void setKallstatusClosed(int id) {
        ringtone.stop();
        rippleBackground.stopRippleAnimation();
        timer.cancel();
        timer = null;
        KallApis.setKallStatus("closed", id);
        try {
            JSONObject kallObj = new JSONObject(this.kallObj);
            JSONObject kall_closed = new JSONObject();
            kall_closed.put("user", Application.loginInfo.getUserId());
            kall_closed.put("selectedPerson", kallObj.getString("sender"));
            kall_closed.put("kallObj", kallObj);
            Application.mSocket.emit("kallClose", kall_closed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        KallMainActivity.activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
    }

    private void setupSurfaceHolder() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * The null check makes repeated releases harmless, and clearing the field makes resetCamera
     * skip the preview afterwards.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Does nothing while there is no surface or no open camera; otherwise it stops the preview,
     * reattaches the holder and starts the preview again.
     */
    public void resetCamera() {
        if (surfaceHolder.getSurface() == null) {
            return;
        }
        if (camera != null) {
            camera.stopPreview();
            try {
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        }
    }

    /**
     * Picks the first front-facing camera, or camera 0 if there is none. For example, with a back
     * camera at 0 and a front camera at 1, the loop stops at i = 1 and opens camera 1. The
     * 90-degree display rotation matches the portrait lock set in onCreateView.
     */
    private void startCamera() {
        int cameraId = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The static reference is cleared before finishing, and the finish is posted to the
        // activity's UI thread so the method can be called from the handler or from any other
        // caller.
        ReceivingVideoKallFragment.fragment = null;
        try {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KallMainActivity.activity.finish();
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * getActivity() must be non-null: the method opens DashboardActivity without a transition
     * animation and then finishes the current activity.
     */
    public void backPress() {
        Log.i("Asdsadaskda", "jkbdkasba");
        startActivity(new Intent(getActivity(), DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        getActivity().finish();
    }

    /**
     * Sends the kall id as a string, for example "42" for mKallId 42, and logs the receiver
     * details returned; parse errors and failures are only logged or ignored.
     */
    public void checkConnectKallStatus(String kallid, boolean isRecieverJoined) {
        JSONObject mainJObj = new JSONObject();
        try {
            mainJObj.put("kallID", kallid);
            RequestBody req = RequestBody.create(MediaType.parse("application/json"), mainJObj.toString());
            retrofit2.Call<ResponseBody> call = Application.apiClient.getKallReceiverDetails(Comman.basic, req);
            call.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String senderKPOSTIDResponseString = response.body().string();
                            Log.e("checkConnectKallstatus", senderKPOSTIDResponseString);
                            JSONObject userObj1 = new JSONObject(senderKPOSTIDResponseString);
                            JSONObject userObj = userObj1.getJSONObject("value");
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Throwable t) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the static reference and replaces the dashboard frame with the call fragment.
     * "video", matched ignoring case, opens FragmentVideoKall with receiverId set to mCaller and
     * adds it to the back stack. Any other type opens FragmentVoiceKall with receiverId taken from
     * the kall JSON's sender, without a back-stack entry. A null kall type throws into the catch,
     * and no fragment is shown.
     */
    public void initiateVideoKall(CheckNewKallModel model) {
        try {
            ReceivingVideoKallFragment.fragment = null;
            FragmentManager fragmentManager = KallMainActivity.activity.getSupportFragmentManager();
            if (model.getmKallType().equalsIgnoreCase("video")) {

                Bundle args = new Bundle();
                args.putString("ecHANEL", model.getmKallSessionName());
                args.putInt("C_Role", 1);
                args.putInt("KallerId", model.getmKallId());
                args.putString("KallerName", mReceiverDisplayName);
                args.putString("receiverId", mCaller);
                args.putString("kallObj", kallObj);
                Fragment fragobj = new FragmentVideoKall();
                fragobj.setArguments(args);
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard, fragobj).addToBackStack("HomeViewFragment").commit();
            } else {

                Bundle args = new Bundle();
                args.putString("ecHANEL", model.getmKallSessionName());
                args.putInt("KallerId", model.getmKallId());
                args.putString("KallerName", mReceiverDisplayName);
                args.putString("kallObj", kallObj);
                JSONObject kallObj = new JSONObject(this.kallObj);
                args.putString("receiverId", kallObj.getString("sender"));
                Fragment fragobj = new FragmentVoiceKall();
                fragobj.setArguments(args);
                fragmentManager.beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard, fragobj).commit();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When the sender is not in the local directory, the name lookup is asynchronous, so
     * initiateVideoKall runs first and passes whatever mReceiverDisplayName holds at that moment.
     * A known contact gets the contact name and the display name joined by a space. With
     * isJoinToCall false, a toast is shown and the activity is finished. Exceptions are dropped
     * silently.
     */
    public void joinKall(JSONObject kallobject, boolean isJoinToCall) {
        try {
            CheckNewKallModel model = new CheckNewKallModel(kallobject);
            mReceiverKpostID = model.getmSender();
            if (Application.db.isKPOSTID(mReceiverKpostID)) {
                DirectoryDetails directoryDetails = Application.db.getDetailsByKPOSTIDr(mReceiverKpostID);
                mReceiverDisplayName = directoryDetails.getUserContactName() + " " + directoryDetails.getUserContactDisplayName();
                mCallerName.setText(mReceiverDisplayName);
            } else {
                getUserDisplayName(mReceiverKpostID);
            }
            if (isJoinToCall)
                initiateVideoKall(model);
            else {
                Log.e("checkConnectKallstatus", "result List empty");
                Toast.makeText(getActivity(), "Call closed or declined by receiver", Toast.LENGTH_SHORT).show();
                KallMainActivity.activity.finish();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * If KallMainActivity.activity is unset, the runOnUiThread call throws, and the catch falls
     * back to showing KatchupRoastersNewFragment in DashboardActivity's frame.
     */
    public void quitCall() {
        try {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        KallMainActivity.activity.finish();
                    } catch (Exception ex) {
                    }
                }
            });
        } catch (Exception e) {
            DashboardActivity.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
        }
    }

    public void rejectKall() {
        // Passing null removes every pending callback and message on this handler, which includes
        // the 20-second no-response runnable.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        try {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The two try blocks are independent: if a cleanup step throws, for example
                    // because timer is already null, the "declined" update is skipped, but the
                    // activity is still finished.
                    try {
                        ringtone.stop();
                        rippleBackground.stopRippleAnimation();
                        timer.cancel();
                        timer = null;
                        getTimerTask(ReceivingVideoKallFragment.this).cancel();
                        clearTimerTask(ReceivingVideoKallFragment.this, null);
                        rippleBackground.stopRippleAnimation();
                        ringtone.stop();
                        updateKallStatus(ReceivingVideoKallFragment.this, getKallId(ReceivingVideoKallFragment.this), "declined");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        ReceivingVideoKallFragment.fragment = null;
                        KallMainActivity.activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
