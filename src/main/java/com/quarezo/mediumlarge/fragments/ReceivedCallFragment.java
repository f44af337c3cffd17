/*
 * Shows the incoming-call screen for a kall described by the fragment arguments. It fills in the
 * caller's name, designation and avatar from the local db or a server lookup, then passes the kall
 * on to the voice or video call fragment. onCreateView reads the arguments, picks the voice or
 * video layout, and calls joinKall on the kall object; joinKall resolves the other party and,
 * through initiateVideoKall, replaces this fragment. The reject and message buttons emit a
 * kallReject socket event, and the message path also stores and posts a busy reply and records the
 * kall as declined. While the preview surface exists, a SurfaceHolder callback runs the front
 * camera on it.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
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
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.CheckNewKallModel;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;
import com.onesignal.OneSignal;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * As OnbackPressListener, onBackPressed finishes the hosting activity. As SurfaceHolder.Callback,
 * it opens, rebinds and releases the camera as the preview surface comes and goes.
 */
public class ReceivedCallFragment extends Fragment  implements OnbackPressListener, SurfaceHolder.Callback {
    private View mRootView;
    public  LinearLayout linearLayout2;
    public  LinearLayout callerNameLayout;
    public  RippleBackground rippleBackground;
    /**
     * Set in onCreateView and cleared to null by initiateVideoKall, by the message handler and by
     * onBackPressed.
     */
    public static ReceivedCallFragment fragment = null; // Keeps a reference to the currently-executing Fragment
    private ImageView rejct_kall;
    private ImageView accept_kall;
    public  ImageView katchupMessage;
    private TextView mCallerName,mCallerDesignation;
    private TextView headerText;
    public MessageDetails messageDetails=null;
    /**
     * Comes from the "kallID" argument and is 0 when the argument is missing; the message handler
     * sends it to setKallStatus.
     */
    private int mKallId=0;
    /**
     * Holds the "senderDisplayName" argument; initiateVideoKall passes it on as receiverId for
     * video kalls.
     */
    private String mCaller="";
    /**
     * The caller's kpostID, used for the db lookups and the avatar. If the "sender" argument is
     * empty, it is read from the kall object instead.
     */
    private String sender="";
    public View includeLayout;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private TextView receiverNameView;
    private TextView designationView;
    private String kallType=null;
    private TextView headerText1;
    private ImageView  callerIcon,callerIcon2;
    private  int lastmarginposition=0;
    private  int  fixedposition=0;
    private   ImageView callButton,callButtonGif,callStatus,accept_kall1,rejct_kall1,katchup_message1;
    private String mSessionName="";
    /**
     * Set by joinKall to the party that is not the logged-in user; voice kalls pass it on as
     * receiverId.
     */
    private  String mReceiverKpostID="";
    /**
     * Written by onCreateView, by joinKall and by the server reply in getUserDisplayName.
     * Whichever writes last decides the name that initiateVideoKall passes on, and the
     * asynchronous reply may land after the hand-off.
     */
    private String  mReceiverDisplayName="";
    private String  mReceiverDesignation="";
    /**
     * Raw JSON text of the kall. Each handler parses it afresh, and it is forwarded unchanged to
     * the call fragments.
     */
    private  String kallObj;
    private View.OnTouchListener gestureListener;
    private GestureDetector gestureDetector;

    public ReceivedCallFragment() {
        // Required empty public constructor
    }

       @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           // Inflated with a null root, so the layout's root layout parameters are not resolved
           // against container.
           mRootView =inflater.inflate(R.layout.activity_receiving_video_kall, null);


           // Locks the screen to portrait, which matches the 90-degree camera rotation in
           // startCamera. Any exception, such as an unset activity reference, is swallowed.
           try{

           KallMainActivity.activity.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
           }catch(Exception e){

           }

        fragment = this;
        mCallerName = mRootView.findViewById(R.id.callerName);
        callerIcon=mRootView.findViewById(R.id.caller_icon);
        mCallerDesignation = mRootView.findViewById(R.id.designation);
        headerText = mRootView.findViewById(R.id.headerText);
        headerText.setText("Vexo Video call");
        accept_kall = mRootView.findViewById(R.id.accept_kall);
        katchupMessage = mRootView.findViewById(R.id.katchup_message);
        rejct_kall = mRootView.findViewById(R.id.rejct_kall);
        linearLayout2=mRootView.findViewById(R.id.linearLayout2);
        callerNameLayout=mRootView.findViewById(R.id.view_caller_name);
        rippleBackground = mRootView.findViewById(R.id.content);
        includeLayout=mRootView.findViewById(R.id.includeLayout);
        // surfaceView sits inside includeLayout and must be found before setupSurfaceHolder
        // dereferences it.
        surfaceView = includeLayout.findViewById(R.id.surfaceView);
        headerText1 = includeLayout.findViewById(R.id.headerText);
        receiverNameView = includeLayout.findViewById(R.id.receiverNameView);
        designationView = includeLayout.findViewById(R.id.designationView);
        callerIcon2=includeLayout.findViewById(R.id.receiverImage);
        katchup_message1=includeLayout.findViewById(R.id.katchup_message1);
        rejct_kall1 = includeLayout.findViewById(R.id.rejct_kall1);
        accept_kall1 = includeLayout.findViewById(R.id.accept_kall1);
        setupSurfaceHolder();
        messageDetails = new MessageDetails();
        // The fragment needs arguments; both b and getArguments() are used without a null check.
        Bundle b = getArguments();
        mCaller = getArguments().getString("senderDisplayName");
            mKallId= b.getInt("kallID", 0);
        Log.i("CallerId1231", String.valueOf(b.getInt("kallID", 0)));
        kallType=getArguments().getString("kallType");
        sender = getArguments().getString("sender");
        kallObj = getArguments().getString("kallObj");
        Log.e("Test sendeer" , " == " + sender);
        // When sender is empty, its value comes from the "sender" field of the kall object. If
        // kallObj is missing or has no such field, the exception is swallowed and sender keeps its
        // empty value.
        if(TextUtils.isEmpty(sender))
        {
            try
            {
                JSONObject jsonObject = new JSONObject(kallObj);
                sender = jsonObject.getString("sender");
            }catch(Exception e)
            {

            }

        }
        // Read only for the log below; the session name passed on later comes from the kall object
        // through CheckNewKallModel.
        mSessionName = getArguments().getString("kallSessionName");

        Log.e("receiver name", mCaller + mKallId+kallType + mSessionName);

        // A null kallType or exactly "voice" keeps the main layout, and any other value shows
        // includeLayout. The check is case-sensitive while initiateVideoKall uses
        // equalsIgnoreCase, so "VOICE" gets the video layout here but FragmentVoiceKall later.
        if(kallType!=null) {
            if (kallType.equals("voice")) {
                headerText.setText("Vexo Voice Kall");
            } else {
                includeLayout.setVisibility(View.VISIBLE);
                linearLayout2.setVisibility(View.GONE);
                callerNameLayout.setVisibility(View.GONE);
                headerText.setText("Vexo Video Kall");
                headerText1.setText("Vexo Video Kall");
            }
        }

        // linearLayout2 is hidden whatever the kall type.
        linearLayout2.setVisibility(View.GONE);

        // Contacts found in the local db are shown immediately. Otherwise the name is fetched from
        // the server, passing sender as the kpostID.
        if (Application.db.isKPOSTIDD(sender)) {
                DirectoryDetails userDetails = Application.db.getDetailsByKPOSTIDr(sender);
                // The name is stored with a leading newline and is sent to both name views, in the
                // main and the video layout, together with a "From" prefix builder.
                mReceiverDisplayName = "\n" + userDetails.getUserContactDisplayName();

                TextHelper.appendAndSetText(new StringBuilder("From \n\n"), mReceiverDisplayName, mCallerName);
                TextHelper.appendAndSetText(new StringBuilder("From \n\n"), mReceiverDisplayName, receiverNameView);
                mCallerDesignation.setText(userDetails.getUserDesignation());
                designationView.setText(userDetails.getUserDesignation());

            }
            else{
                getUserDisplayName(sender);
            }
        // The ripple runs until the message handler stops it; no other code here stops it.
        rippleBackground.startRippleAnimation();
            try {
                // Both avatars load the same db image with a placeholder. A single try covers both
                // calls, so an exception in the first skips the second.
                Glide.with(getActivity())
                        .load(Application.db.getProfileImages(sender))
                        .placeholder(R.drawable.ic_profile_avatar)
                        .into(callerIcon);

                Glide.with(getActivity())
                        .load(Application.db.getProfileImages(sender))
                        .placeholder(R.drawable.ic_profile_avatar)
                        .into(callerIcon2);
            }



            catch(Exception e){
                e.printStackTrace();
            }

        Log.e("kall mdisplayname",mReceiverDisplayName);
        // Clears this app's OneSignal notifications once the screen is built.
        OneSignal.clearOneSignalNotifications();

        // Through joinKall with activeCheck true, this always reaches initiateVideoKall, which
        // queues the replacement of this fragment. Only a failure to parse kallObj is caught here;
        // it is logged and the screen stays as set up.
        try{
                JSONObject kallObj1 = new JSONObject(kallObj);
                joinKall(kallObj1,true);
            }

             catch (Exception e) {
              e.printStackTrace();
        Log.i("skldnsldnsldn", e.toString());
              }

        // The three buttons in includeLayout only forward to the main-layout buttons through
        // callOnClick, so each action has a single handler whichever layout is showing.
        rejct_kall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rejct_kall.callOnClick();
            }
        });
        accept_kall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                accept_kall.callOnClick();
            }
        });
        katchup_message1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                katchupMessage.callOnClick();
            }
        });

        // Steps run in this order: stop the ripple, store and post the busy reply, clear fragment,
        // emit kallReject, record "declined", then finish through onBackPressed. An exception,
        // such as a kall object without "sender", skips the remaining steps, while the steps
        // already done stay done.
        katchupMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {

                    JSONObject object = new JSONObject(kallObj);


                    rippleBackground.stopRippleAnimation();
                    // The reply goes to the kall object's sender, which may differ from the sender
                    // field when that came from the arguments.
                    createMeesageTexttoSend("Hi,\nAs I am currently Busy, I will call you back later...", object.getString("sender"));
                    fragment = null;
                    JSONObject kall_declined = new JSONObject();
                    kall_declined.put("user", Application.loginInfo.getUserId());
                    kall_declined.put("selectedPerson", object.getString("sender"));
                    kall_declined.put("kallObj", object);
                    Application.mSocket.emit("kallReject", kall_declined);
                    // Uses mKallId from the arguments, not the id inside the kall object.
                    setKallStatus(mKallId, "declined");
                    onBackPressed();

                }catch(Exception e){
                    e.printStackTrace();
                }


            }
        });

          // Emits the same kallReject payload as the message path: the user id, the kall object's
          // sender as selectedPerson, and the whole kall object.
          rejct_kall.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  JSONObject msgObj;
                  try {
                      msgObj = new JSONObject(kallObj);

                      JSONObject object = new JSONObject();
                      object.put("user", Application.loginInfo.getUserId());
                      object.put("selectedPerson",msgObj.getString("sender"));
                      object.put("kallObj",msgObj);
                      Application.mSocket.emit("kallReject", object);
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
              }
          });


        return mRootView;

    }

    /**
     * Clears the static reference first, then posts finish() of the hosting activity to the UI
     * thread. An unset activity reference is swallowed by the catch.
     */
    @Override
    public void onBackPressed() {

        fragment = null;
        try {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                public void run() {
                    KallMainActivity.activity.finish();
                }
            });

        }catch(Exception e){
        }

    }

    /**
     * These static accessors read fields of the instance they are given, so they need a non-null
     * instance.
     */
    public static ImageView getRejctKall(ReceivedCallFragment receivedVideoKallFragment) {
            return receivedVideoKallFragment.rejct_kall;

        }

     public static ImageView getAcceptKall(ReceivedCallFragment receivedVideoKallFragment) {
         return receivedVideoKallFragment.accept_kall;

    }

    public static String getKallObj(ReceivedCallFragment receivedCallFragment) {
        return receivedCallFragment.kallObj;
    }

    public static void closeKallStatus(ReceivedCallFragment receivedCallFragment, int kallId) {
        receivedCallFragment.setKallstatusClosed(kallId);
    }

    /**
     * Empty text shows a toast and nothing is stored. Otherwise the message is inserted into the
     * local db before sendMessage posts it, so it exists locally even if the post fails.
     */
    private void createMeesageTexttoSend(String text, String recp) {

        Log.e("createMeesageTexttoSend", "text: " + text.toString()+  messageDetails.toString()+mCaller+ Application.loginInfo.getUserId());

        if (text.length() > 0) {
            OneSignal.clearOneSignalNotifications();
            MessageDetails msgDetails=new MessageDetails();
            // This timestamped local ID is what sendMessage later passes to
            // updateOfflineMessageStatus, together with the server's msgID.
            msgDetails.setMessageID("KPOST_msg"+Comman.getTimstamp());
            msgDetails.setSubject("kall Notification");
            msgDetails.setMtype("0");
            msgDetails.setGroupFlag("false");
            msgDetails.setSender(Application.loginInfo.getUserId());
            msgDetails.setReceiver(recp);
            msgDetails.setMessageMine("0");
            msgDetails.setIsText("0");
            msgDetails.setMstatus("3");
            msgDetails.setIsOfflineMsg("1");

            msgDetails.setMessage(text.toString());
            Application.db.insertMessage(msgDetails);
            sendMessage(msgDetails);

        }else {

            Toast.makeText(getActivity(),"Please enter text to Post", Toast.LENGTH_SHORT).show();
        }
    }
    public static TextView getCallerName(ReceivedCallFragment receivedCallFragment) {

        return receivedCallFragment.mCallerName;
    }
    /**
     * Posts the kall id, then maps the returned status string to a code. Codes 1, 3, 4 and 5 show
     * a toast and call setKallstatusClosed, while 0, 2 and unknown statuses do nothing. Network
     * failures and unparseable bodies are ignored apart from logging.
     */
    private void getKallStatus(int kallId) {
        JSONObject object = new JSONObject();
        try {
            object.put("kallID", kallId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Application.apiClient.getVideoKallStatus(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("Getkall status response", res);
                            JSONObject object = new JSONObject(res);
                            JSONObject valuObj = object.getJSONObject("value");
                            String status = valuObj.getString("status");
                            //"new","connected","declined","busy","noresponse","closed"
                             int statusVal=-1;
                            // For example, "noresponse" maps to 3 and "busy" to 1. An unlisted
                            // string leaves statusVal at -1, which the second switch sends to
                            // default.
                            switch(status){

                                case "new":
                                    statusVal=0;
                                    break;
                                case "connected":
                                    statusVal=2;
                                    break;
                                case "declined":
                                    statusVal=5;
                                    break;
                                case "busy":
                                    statusVal=1;
                                    break;
                                case "noresponse":
                                    statusVal=3;
                                    break;
                                case "closed":
                                    statusVal=4;
                                    break;
                                default:


                            }
                             switch(statusVal){


                                 case 1:
                                     Toast.makeText(getActivity(), "Caller is busy not responding", Toast.LENGTH_SHORT).show();
                                     setKallstatusClosed(kallId);
                                     break;

                                 case 3:

                                     Toast.makeText(getActivity(),"No response",Toast.LENGTH_SHORT).show();
                                     setKallstatusClosed(kallId);
                                     break;


                                 case 4:
                                     Toast.makeText(getActivity(),"Call closed",Toast.LENGTH_SHORT).show();
                                     setKallstatusClosed(kallId);
                                     break;
                                 case 5:
                                     Toast.makeText(getActivity(),"Call Declined",Toast.LENGTH_SHORT).show();
                                     setKallstatusClosed(kallId);
                                     break;
                                 case 0:
                                 case 2:
                                 default:
                                     break;




                             }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A network failure is dropped silently, with no toast or retry.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fire-and-forget: a successful response is only logged, and a failed call or failed response
     * is ignored.
     */
    private void setKallStatus(int kallId,String status) {
        JSONObject object = new JSONObject();
        try {
            object.put("kallID", kallId);
            object.put("status", status);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Application.apiClient.setVideoKallStatus(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            Log.e("setKallStatus", res);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

     /**
      * Looks up a kpostID that is missing from the local db. On success it stores firstName and
      * lastName joined with no separator and shows the result in mCallerName only, without the
      * "From" prefix. receiverNameView in the video layout keeps what it had.
      */
     private void getUserDisplayName(String kpostId) {
        JSONObject object = new JSONObject();
        try {
            object.put("kpostID", kpostId);

            RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());
            Application.apiClient.getUserInfo(Comman.basic, body).enqueue(new Callback <ResponseBody>() {
                @Override
                public void onResponse(Call <ResponseBody> call, Response <ResponseBody> response) {


                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            JSONObject obj = new JSONObject(result);
                            Log.e("responseData" , result);

                            mReceiverDisplayName=ResponseDataValidation.reponseStringData(obj,"firstName")+ResponseDataValidation.reponseStringData(obj,"lastName");

                            Log.e("mReceiverDisplayName" , mReceiverDisplayName );

                            // Goes through the static accessors on this instance, which is the
                            // same as setting mCallerName directly.
                            getCallerName(ReceivedCallFragment.this).setText(getReceiverDisplayName(ReceivedCallFragment.this));
                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Call <ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getReceiverDisplayName(ReceivedCallFragment receivedCallFragment) {

           return receivedCallFragment.mReceiverDisplayName ;
    }
    /**
     * Assigns the new name and returns it.
     */
    public static String setReceiverDisplayName(ReceivedCallFragment receivedCallFragment,String mReceiverDisplayName1) {
        receivedCallFragment.mReceiverDisplayName =mReceiverDisplayName1;
        return receivedCallFragment.mReceiverDisplayName ;
    }



    private void setKallstatusClosed(int kallId) {
        throw new NullPointerException();
    }

    /**
     * The other party in the kall object (its receiver, or its sender on the receiver's own phone)
     * decides the shown name, overwriting what onCreateView set from the sender. Every exception
     * is swallowed, so a malformed object leaves the screen unchanged.
     */
    public void joinKall(JSONObject object, boolean activeCheck) {
        try {

            CheckNewKallModel checkNewKallModel = new CheckNewKallModel(object);
            mReceiverKpostID =checkNewKallModel.getmReceiver();
            // If the kall object's receiver is the logged-in user, as it is on the called phone,
            // the sender is the other party. For example, with receiver equal to the user id,
            // mReceiverKpostID becomes the sender.
            if (mReceiverKpostID.equals(Application.loginInfo.getUserId())) {
                mReceiverKpostID = checkNewKallModel.getmSender();
            }
            // This lookup uses isKPOSTID, while onCreateView uses isKPOSTIDD.
            if (Application.db.isKPOSTID(mReceiverKpostID )) {
                DirectoryDetails userDetails = Application.db.getDetailsByKPOSTIDr(mReceiverKpostID);

              // Built as contact name, a space, then contact display name, and shown only in
              // mCallerName. This replaces the "From" text set earlier.
              mReceiverDisplayName= userDetails.getUserContactName()+" "+userDetails.getUserContactDisplayName();
                mCallerName.setText(mReceiverDisplayName);


            }else
            {
                getUserDisplayName(mReceiverKpostID);
            }

            // onCreateView always passes true. The false branch shows a toast and finishes the
            // activity without a hand-off.
            if (activeCheck) {
                initiateVideoKall(checkNewKallModel);

            } else {
                Log.e("checkConnectKallstatus", "result List empty");

                Toast.makeText(getActivity(), "Call closed or declined by receiver", Toast.LENGTH_SHORT).show();

                KallMainActivity.activity.finish();
            }

        } catch (Exception e) {

        }
    }



    /**
     * The video bundle passes mCaller (the senderDisplayName argument) as receiverId, plus C_Role
     * 1. The voice bundle passes the other party that joinKall found as receiverId and has no C_Role.
     * The entry is added to the back stack as "HomeViewFragment".
     */
    public void initiateVideoKall(CheckNewKallModel checkNewKallModel){
    try {
      // Cleared before the transaction, so the static reference is already null once the hand-off
      // starts.
      fragment = null;
        // The match ignores case, so "VIDEO" starts a video kall and any other type starts a voice
        // kall. A null type throws and is caught below, so no fragment is started.
        if (checkNewKallModel.getmKallType().equalsIgnoreCase("video")) {
            Bundle b = new Bundle();
            b.putString("ecHANEL", checkNewKallModel.getmKallSessionName());
            b.putInt("C_Role", 1);
            b.putInt("KallerId", checkNewKallModel.getmKallId());
            b.putString("KallerName", mReceiverDisplayName);
            b.putString("receiverId", mCaller);
            b.putString("kallObj", kallObj);
            FragmentVideoKall fragobj = new FragmentVideoKall();
            fragobj.setArguments(b);
            // Replaces the content of frame_dashboard with the call fragment and pushes this entry
            // onto the back stack. commit() is asynchronous, so onCreateView still returns its
            // view first.
            KallMainActivity.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard, fragobj).addToBackStack("HomeViewFragment").commit();

        } else {

            Bundle b = new Bundle();
            b.putString("ecHANEL", checkNewKallModel.getmKallSessionName());
            b.putInt("KallerId", checkNewKallModel.getmKallId());
            b.putString("KallerName", mReceiverDisplayName);
            b.putString("kallObj", kallObj);
            b.putString("receiverId", mReceiverKpostID);
            FragmentVoiceKall fragobj = new FragmentVoiceKall();
            fragobj.setArguments(b);
            KallMainActivity.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard, fragobj).addToBackStack("HomeViewFragment").commit();

        }
    }catch(Exception e){
          e.printStackTrace();

      }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Registering this fragment as the holder callback makes the surface lifecycle drive the
     * camera: created starts it, changed resets it and destroyed releases it.
     */
    private void setupSurfaceHolder() {
        surfaceHolder = surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
    }
    /**
     * Does nothing when there is no surface or no open camera. Otherwise it stops the preview,
     * rebinds it to the holder and restarts it; if rebinding throws IOException, the error is
     * logged and the preview is still restarted.
     */
    public void resetCamera() {
        if (surfaceHolder.getSurface() == null) {
            // Return if preview surface does not exist
            return;
        }

        if (camera != null) {
            // Stop if preview surface is already running.
            camera.stopPreview();

            try {
                // Set preview display
                camera.setPreviewDisplay(surfaceHolder);
            } catch (IOException e) {

                e.printStackTrace();

            }

            camera.startPreview();
        }
    }
    /**
     * Setting camera to null makes later resetCamera and releaseCamera calls skip the camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Picks the first front-facing camera and falls back to id 0. For example, with a back camera
     * at 0 and a front one at 1, id 1 is opened; with no front camera, camera 0 is used.
     * Camera.open sits outside the try, so a failure to open propagates out of surfaceCreated.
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
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {
        startCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        resetCamera();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {
        releaseCamera();
    }
    /**
     * Posts the stored message as JSON. When the reply has status "Success", it forwards
     * resultList to Comman.sendMessageSocket and updates the local offline row with the server's
     * msgID. An unsuccessful HTTP response logs and shows a toast, and a network failure is
     * ignored.
     */
    private void sendMessage(MessageDetails msgObj) {

        Log.e("sendMessage", "text: " );
        Log.e("Clicked", "Receiving kall sendmesg"  );
        try {
            JSONObject messageObject = new JSONObject();
            // The type is parsed as an integer, so the "0" set in createMeesageTexttoSend becomes
            // 0. A non-numeric type throws and is caught at the end.
            messageObject.put("messageType", Integer.parseInt(msgObj.getMtype()));

            if (!TextUtils.isEmpty(messageDetails.getAttachment())){
                messageObject.put("attachementPath", "");
            }
            if (!TextUtils.isEmpty(messageDetails.getRefrenceMessage())){
                messageObject.put("referenceMessage","");
            }

            messageObject.put("sender", Application.loginInfo.getUserId());
            messageObject.put("receiver", msgObj.getReceiver());
            messageObject.put("actualMessage", msgObj.getMessage());
            // Both times are the current epoch milliseconds, read by two separate calls.
            messageObject.put("messageTime", System.currentTimeMillis());
            messageObject.put("serverTime", System.currentTimeMillis());
            messageObject.put("status", "0");
            messageObject.put("subject", msgObj.getSubject());
            messageObject.put("sessionID", "123456744546456");
            messageObject.put("groupFlag","false");

            Log.e("test", " json "+messageObject.toString());

            RequestBody body = RequestBody.create(MediaType.parse(""), messageObject.toString());
            Application.apiClient.sendMessage(Comman.basic, body).enqueue(new Callback <ResponseBody>() {
                @Override
                public void onResponse(Call <ResponseBody> call, Response <ResponseBody> response) {
                    if (response.isSuccessful()){
                        try {
                            String str = response.body().string();
                            Log.e("Katchup response", " json "+str);
                            JSONObject object = new JSONObject(str);

                            // The check ignores case, and a reply without "status" updates
                            // nothing.
                            if (object.has("status")  && object.getString("status").equalsIgnoreCase("Success")  ){

                                JSONArray resultList= object.getJSONArray("resultList");

                                Comman.sendMessageSocket(resultList,"false");

                                if (resultList != null) {
                                    // Only the first result is used. An empty array throws
                                    // JSONException, which the catch logs, and the local row is
                                    // not updated.
                                    JSONObject resultObj = resultList.getJSONObject(0);

                                   Application.db.updateOfflineMessageStatus(messageDetails, msgObj.getMessageID(),resultObj.getString("msgID"),"0");

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        TextHelper.logResponse(response, new StringBuilder(" "), "Onfailed response");
                        Toast.makeText(Application.applicationContext, "Message sending failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call <ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
