/*
 * Drives the outgoing call screen. It shows the receiver from the fragment arguments, plays a
 * dialtone and ring, asks the server to create the kall, and then follows the kall's status until
 * it connects or ends. IntiateKall sends the request and passes the server status to
 * performActionBasedOnResponse, which on "new" starts a two-second poll through getKallStatus.
 * Ending statuses stop the sounds and animation, report a status through KallApis and leave via
 * kallNExtView, while "connected" swaps in the voice or video fragment via joinKall. The callbacks
 * share mKallerId, kallObjJson, count and kallCancelled, and the end button sets kallCancelled
 * through showKallCanceled.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KallApis;
import com.skyfishjy.library.RippleBackground;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AudiokallViewFragment extends Fragment {
    /**
     * Server id of this kall. It stays 0 until the create-kall response supplies newKallID, so
     * anything that reports status before then sends 0.
     */
    private int mKallerId=0;
    /**
     * In this class it is set and read only inside the IntiateKall response handler.
     */
    private String mKallStatus="";
    /**
     * Built as senderUserId_receiverId in IntiateKall and passed to the call fragment under the
     * ecHANEL key in joinKall.
     */
    private String mSessionName="";
    private String mReceiverId="";
    private String mReceiverName="";
    /**
     * Chooses the header text, the kalltype sent to the server and the fragment opened in
     * joinKall; false means video.
     */
    private boolean isVoice=false;
    private CircleImageView mReceiverImage;
    private TextView mReceiverNameView,designationView;
    private ImageView mEndKall;
    private  String desigation="";

    /**
     * Handler for the status-check loop; closeHandler removes that loop's callback from it.
     */
    public Handler statusHandler;
    /**
     * Ringing tone created in onCreateView; closeRing stops it and onDestroyView releases it.
     */
    public MediaPlayer ringPlayer=null;
    /**
     * Points at the call screen currently shown; set in onCreateView and cleared in kallNExtView.
     */
    public static AudiokallViewFragment fragment;
    /**
     * JSON text of the server's kall object. It is stored only on a "New" create response and
     * reused for the cancel socket event and the next fragment's arguments.
     */
    public String kallObjJson;
    public RippleBackground rippleView;
    public Handler dialtoneHandler;
    /**
     * Replays the dialtone every 2 seconds by reposting itself on dialtoneHandler, so the loop
     * runs until some path calls removeCallbacks with it. Errors from start() are swallowed, so
     * they never break the reposting.
     */
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            Log.d("Handlers", "Called on main thread");
            // Repeat this the same runnable code block again another 2 seconds
            try {
                dialtonePlayer.start();
            }catch (Exception e){

            }
            dialtoneHandler.postDelayed(runnableCode, 2000);
        }
    };

    /**
     * Polls getKallStatus for mKallerId every 2 seconds on statusHandler, reposting itself until
     * closeHandler removes it.
     */
    private Runnable runnableCodecheckCallStatus = new Runnable() {
        @Override
        public void run() {
            Log.d("Handlers", "Called on main thread");
            // Repeat this the same runnable code block again another 2 seconds
            try {
                getKallStatus(mKallerId);
            }catch (Exception e){

            }
            statusHandler.postDelayed(runnableCodecheckCallStatus, 2000);
        }
    };

    private TextView txt_calling_header;
    /**
     * Number of "new" results seen for this kall; getKallStatus gives up once it reaches 15.
     */
    private int count = 0;
   public MediaPlayer dialtonePlayer;
   /**
    * Set when the user presses end. A create response arriving afterwards only reports the
    * cancellation, and a "closed" poll result shows no toast.
    */
   public boolean kallCancelled=false;
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_call, null);
        try {
            // Locks the hosting activity to portrait; a null activity or a refused request is
            // ignored.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }catch (Exception e){

        }
        // Without a bundle the name and designation stay empty strings and isVoice stays false,
        // which selects video.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mReceiverId = bundle.getString("receiverDetails");
            mReceiverName = bundle.getString("KallerName");
            isVoice=bundle.getBoolean("isVoice");
            desigation=bundle.getString("desigation");
        }
        // Publishes this instance through the static field so other code can reach the active call
        // screen.
        fragment=this;

        mReceiverNameView=view.findViewById(R.id.receiverNameView);
        rippleView = view.findViewById(R.id.content_sender);
        txt_calling_header=view.findViewById(R.id.txt_calling_header);
        designationView=view.findViewById(R.id.designationView);

        mReceiverNameView.setText(mReceiverName);
        designationView.setText(desigation);


        mReceiverImage=view.findViewById(R.id.receiverImage);

        try {
            // Loads the receiver's profile image looked up by receiver id, showing the avatar
            // placeholder until it arrives; errors are only printed.
            Glide.with(getActivity()).load(Application.db.getProfileImages(mReceiverId)).
                    placeholder(R.drawable.ic_profile_avatar).into(mReceiverImage);
        }catch (Exception e){
            e.printStackTrace();
        }
        rippleView.startRippleAnimation();
        // Bound to the current thread's looper, which is the UI thread here because onCreateView
        // runs there.
        statusHandler=new Handler();


        mEndKall=view.findViewById(R.id.endKall);

        

        try {
            // Looks up the dialtone raw resource by name and plays it through a player built on
            // DashboardActivity's context. Any failure here is swallowed, so the screen still
            // opens without a dialtone.
            int resId = getResources().getIdentifier("dialtone", "raw",
                    getContext().getPackageName());
            dialtonePlayer = MediaPlayer.create(DashboardActivity.activity, resId);
            dialtonePlayer.prepare();
            dialtonePlayer.start();

        }catch (Exception e){

        }

        // End button: silences the ring first, then cancels the kall through showKallCanceled.
        mEndKall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringPlayer != null) {
                    if (ringPlayer.isPlaying()) {
                        ringPlayer.stop();
                    }
                }
                showKallCanceled();

            }
        });
        if (isVoice)
        txt_calling_header.setText(" Orbit Voice Kall \n\n Calling.....");
        else
        txt_calling_header.setText(" Orbit Video Kall \n\n Calling.....");
        //make a ring
        ringPlayer=MediaPlayer.create(getActivity(),R.raw.calingtone);
        // The ring starts at once and keeps playing until closeRing stops it or onDestroyView
        // releases it.
        ringPlayer.start();
        //on call create this will trigger
        new IntiateKall().execute("");
        // The create-kall request runs off the UI thread while the dialtone loop starts here.
        getStatusAfterTwoSec();
        return view;
    }
    /**
     * Posts runnableCode with no delay despite the name; the 2-second spacing comes only from the
     * runnable's own repost.
     */
    private void getStatusAfterTwoSec() {
        dialtoneHandler = new Handler();

         // Start the initial runnable task by posting through the handler
        dialtoneHandler.post(runnableCode);
    }

    /**
     * Builds and enqueues the create-kall request. The result is handled in the Retrofit callback,
     * and onPostExecute adds nothing.
     */
    public class IntiateKall extends AsyncTask {
        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }

        @Override
        public Object doInBackground(Object[] objects) {
            Log.i("initiate kall","inside method ");
            try {
                JSONObject sendKallObjJ=new JSONObject();
                // Joins the two user ids with an underscore; for example, sender 12 and receiver
                // 34 give "12_34", which joinKall hands on.
                mSessionName = Application.loginInfo.getUserId() + "_" + mReceiverId;
                sendKallObjJ.put("kallSessionName", mSessionName);
                sendKallObjJ.put("receiver", mReceiverId);
                sendKallObjJ.put("sender", Application.loginInfo.getUserId());
                // The session id sent is the same literal for every kall.
                sendKallObjJ.put("kallSessionID", "24864567454");
                if (isVoice)
                sendKallObjJ.put("kalltype","voice");
                else
                sendKallObjJ.put("kalltype","video");
                Log.e("Audiokallviewfragment","before"+sendKallObjJ);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), sendKallObjJ.toString());
                // Enqueue is asynchronous, so doInBackground returns null right away and the
                // outcome is handled only in these callbacks.
                Application.apiClient.initiateVideoKall(Comman.basic,body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()){
                            try {
                                String strResponse = response.body().string();
                                Log.e("IntiateKall Response",strResponse);
                                JSONObject send1 = new JSONObject(strResponse);
                                JSONObject kallObj=send1.getJSONObject("value");
                                // The id is stored before the cancel check. A cancel pressed while
                                // this request was pending, which reported with id 0, is now
                                // reported against the real kall id.
                                mKallerId=kallObj.getInt("newKallID");
                                if (kallCancelled) {
                                    KallApis.setKallStatus("cancelled",mKallerId);
                                    return;
                                }
                                mKallStatus=kallObj.getString("resultKallStatus");
                                // A "New" result, in any letter case, means the kall was created:
                                // the receiver is told over the socket, the kall object and id are
                                // saved, and the status is passed on.
                                if (mKallStatus.equalsIgnoreCase("New")) {
                                    JSONObject socketObject = new JSONObject();
                                    socketObject.put("selectedPerson", mReceiverId);
                                    socketObject.put("kallObj", kallObj);
                                    socketObject.put("user", Application.loginInfo.getUserId());
                                    kallObjJson=kallObj.toString();
                                    // Without a socket the kallInitiate event is skipped, but the
                                    // id is still saved and the status still handled.
                                    if (Application.mSocket != null) {
                                        //socket event for kall Initiate
                                        Application.mSocket.emit("kallInitiate", socketObject);
                                    }
                                    // Saved on the login info so that a later create response with
                                    // another status can check this kall through checkKallStatus.
                                    Application.loginInfo.setKallID(mKallerId);
                                    performActionBasedOnResponse(mKallStatus,mKallerId);
                                }else {
                                    // Any other status is handled directly. The kall id on the
                                    // login info, which this branch does not update, is then
                                    // checked so that a leftover kall still marked new gets
                                    // closed.
                                    performActionBasedOnResponse(mKallStatus,mKallerId);
                                       checkKallStatus(Application.loginInfo.getKallID());
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An unsuccessful HTTP response takes the failure path; passing null
                            // works because onFailure does not read the throwable.
                            onFailure(call, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Any failure to create the kall stops the animation and ring and leaves
                        // the screen.
                        rippleView.stopRippleAnimation();
                        closeRing();
                        kallNExtView();
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }


    }

    /**
     * Applies a status string on the KallMainActivity UI thread. If that activity is null, the
     * resulting exception is caught and only logged, so nothing happens. Matching is exact, so any
     * other spelling falls to default, where only the dialtone is stopped.
     */
    public void performActionBasedOnResponse(String response,int kallID){
 try{
     Log.e("performBasedOnRespo",response);
            KallMainActivity.activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            // Every status first silences the dialtone player; the ringing tone is left to
            // closeRing in each ending case.
            if(dialtonePlayer!=null){
                dialtonePlayer.stop();
            }
            switch (response) {
                // Kall still waiting: counts this as the first "new" and starts the polling chain
                // that continues in getKallStatus.
                case "new":
                    count++;
                    getKallStatusAFterTwoseconds(kallID);
                    break;
                // The ending cases below share one sequence: stop the ripple, remove the dialtone
                // loop, toast, report a status to the server, leave and stop the ring.
                case "closed":
                    rippleView.stopRippleAnimation();
                    try {
                        dialtoneHandler.removeCallbacks(runnableCode);
                    }catch (Exception e){
                        Log.i("adadada2",e.toString());
                    }

                    Toast.makeText(Application.applicationContext,"Caller closed",Toast.LENGTH_SHORT).show();
                    KallApis.setKallStatus("closed",kallID);
                    kallNExtView();
                    closeRing();
                    break;
                // Reported to the server as "noresponse", as is "busy" below.
                case "Another call is in-Progress":
                    Toast.makeText(Application.applicationContext,"Another call in progress",Toast.LENGTH_SHORT).show();
                    KallApis.setKallStatus("noresponse",kallID);
                    rippleView.stopRippleAnimation();
                    try {
                        dialtoneHandler.removeCallbacks(runnableCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    kallNExtView();
                    closeRing();
                    break;

                case "noresponse":
                    Toast.makeText(Application.applicationContext,"Caller No response",Toast.LENGTH_SHORT).show();
                    KallApis.setKallStatus("noresponse",kallID);
                    rippleView.stopRippleAnimation();
                    try {
                        dialtoneHandler.removeCallbacks(runnableCode);
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.i("adadada1",e.toString());
                    }

                    kallNExtView();
                    closeRing();
                    break;
                case "busy":
                    Toast.makeText(Application.applicationContext,"Caller is busy / Another call in progress",Toast.LENGTH_SHORT).show();
                    KallApis.setKallStatus("noresponse",kallID);
                    rippleView.stopRippleAnimation();
                    try {
                        dialtoneHandler.removeCallbacks(runnableCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                    kallNExtView();
                    closeRing();
                    break;
                // Connected: no status is reported here; the ring stops and the call fragment
                // replaces this one.
                case "connected":
                    rippleView.stopRippleAnimation();
                    try {
                        dialtoneHandler.removeCallbacks(runnableCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    closeRing();
                    joinKall();
                    break;

                case "declined":
                    rippleView.stopRippleAnimation();
                    try {
                        dialtoneHandler.removeCallbacks(runnableCode);
                    }catch (Exception e){
                        Log.i("adadada3",e.toString());
                    }

                    Toast.makeText(Application.applicationContext,"Caller declined",Toast.LENGTH_SHORT).show();
                    KallApis.setKallStatus("declined",kallID);
                    kallNExtView();
                    closeRing();
                    break;
                default:
                    break;
            }
        }
    });

 }catch (Exception e){
     Log.i("adadada",e.toString());
 }

    }

    /**
     * Leaves the call screen. With no KallMainActivity it pops this fragment's back stack;
     * otherwise it finishes that activity on its UI thread. The static fragment and the dialtone
     * loop are cleared first, so this happens on both paths.
     */
    private void kallNExtView(){
        fragment = null;
        if (dialtoneHandler != null)
            dialtoneHandler.removeCallbacks(runnableCode);
        if(KallMainActivity.activity==null)
        {
            if(getFragmentManager()!=null)
                getFragmentManager().popBackStack();
            return;
        }
        if (KallMainActivity.activity != null){
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        KallMainActivity.activity.finish();

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    /**
     * Stops the ringing tone only when it is playing; the player is kept for onDestroyView to
     * release.
     */
    public void closeRing() {
        if (ringPlayer != null) {
            if (ringPlayer.isPlaying()) {
                ringPlayer.stop();
            }
        }
    }


    /**
     * Cancels from this side on the UI thread: marks kallCancelled, stops the dialtone and
     * animation, sends "closed" through disconnectKall and then "cancelled" through KallApis,
     * emits kallCancelled on the socket, and leaves. Before the create response arrives, mKallerId
     * is still 0 for both reports.
     */
    public void showKallCanceled(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(dialtonePlayer!=null){
                    dialtonePlayer.stop();
                }
                kallCancelled=true;
                rippleView.stopRippleAnimation();
                try {
                    dialtoneHandler.removeCallbacks(runnableCode);
                }catch (Exception e){

                }
                disconnectKall();
               KallApis.setKallStatus("cancelled",mKallerId);
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("selectedPerson", mReceiverId);

                    // kallObjJson is null until a "New" response. If rebuilding it or emitting
                    // fails, for example with no socket, the error is printed and the screen still
                    // closes below.
                    obj.put("kallObj",new JSONObject(kallObjJson));
                    obj.put("user", Application.loginInfo.getUserId());
                    Application.mSocket.emit("kallCancelled", obj);
                }catch (Exception e){
                    e.printStackTrace();
                }
                kallNExtView();
            }
        });

    }

    /**
     * Tells the server the kall is closed using the current mKallerId; the reply and any failure
     * are ignored.
     */
    public void disconnectKall(){
        JSONObject object=new JSONObject();
        try {
            object.put("KallStatus","closed");
            object.put("kallID",mKallerId);
            Log.i("callDisconnetc",object.toString());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

            Application.apiClient.setVideoKallStatus(Comman.basic,body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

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
     * Looks up a kall by id. If the server still shows it as "new", it marks it closed and leaves;
     * any other status is ignored. A non-success reply also closes it and leaves, a parse error
     * leaves, and a network failure is only logged.
     */
    private void checkKallStatus(int kallId){
        JSONObject object=new JSONObject();
        try {
            object.put("kallID",kallId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

            Application.apiClient.getVideoKallStatus(Comman.basic,body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        try {
                            String strResponse = response.body().string();
                            Log.i("Getkall status response",strResponse);
                            JSONObject send1 = new JSONObject(strResponse);
                            JSONObject obj = send1.getJSONObject("value");
                            String resultstatus=obj.getString("status");
                            switch (resultstatus){
                                case "new" :
                                    KallApis.setKallStatus("closed",kallId);
                                    kallNExtView();
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            kallNExtView();
                        }
                    }else {
                        TextHelper.logResponse(response,TextHelper.startBuilder(""),"failure res");
                        KallApis.setKallStatus("closed",kallId);
                        kallNExtView();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("failure res",t.getMessage());

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules one getKallStatus call 2 seconds later on the application-wide handler. Each "new"
     * result schedules the next, so the chain lasts only while the server keeps answering "new".
     */
    private void getKallStatusAFterTwoseconds(int kallId){
        Application.applicationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getKallStatus(kallId);
            }
        },2000);

    }

    /**
     * Runs a single status poll. Count is 1 after performActionBasedOnResponse and poll n raises
     * it to n+1, so the 14th poll, about 28 seconds plus request time in, reaches 15 and gives up
     * as "noresponse".
     */
    private void getKallStatus(final int kallId){
        JSONObject object=new JSONObject();
        try {
            object.put("kallID",kallId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

            Application.apiClient.getVideoKallStatus(Comman.basic,body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        try {
                            String strResponse = response.body().string();
                            Log.i("Getkall status response",strResponse);
                            JSONObject send1 = new JSONObject(strResponse);
                            JSONObject obj = send1.getJSONObject("value");
                            String resultstatus=obj.getString("status");
                            switch (resultstatus){
                                case "new" :
                                    count++;
                                    if (count<15)
                                    getKallStatusAFterTwoseconds(kallId);
                                    else {
                                        KallApis.setKallStatus("noresponse",kallId);
                                        rippleView.stopRippleAnimation();
                                        kallNExtView();
                                        closeRing();
                                    }
                                    break;
                                case "closed":
                                    // When this side cancelled, showKallCanceled has already left
                                    // the screen, so only the ring is stopped.
                                    if(!kallCancelled){
                                        Toast.makeText(getActivity(),"Call closed",Toast.LENGTH_SHORT).show();

                                        kallNExtView();
                                    }
                                    closeRing();

                                    break;
                                case "cancelled":

                                    // Already cancelled on the server: leave without a toast or a
                                    // status report.
                                    kallNExtView();
                                    closeRing();

                                    break;
                                case "connected":
                                    // Goes through performActionBasedOnResponse so the UI-thread
                                    // switch removes the dialtone loop and opens the call
                                    // fragment.
                                    performActionBasedOnResponse(resultstatus,kallId);
                                    closeRing();
                                    break;

                                case "noresponse":
                                    Toast.makeText(getActivity(),"No response",Toast.LENGTH_SHORT).show();

                                    kallNExtView();
                                    closeRing();
                                    break;
                                case "busy":
                                    Toast.makeText(getActivity(),"Caller is busy not responding",Toast.LENGTH_SHORT).show();
                                    // Busy is reported here as "closed", while
                                    // performActionBasedOnResponse reports it as "noresponse".
                                    KallApis.setKallStatus("closed",kallId);

                                    kallNExtView();
                                    closeRing();
                                    break;

                                case "declined":
                                    Toast.makeText(getActivity(),"Call Declined",Toast.LENGTH_SHORT).show();

                                    kallNExtView();
                                    closeRing();
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            kallNExtView();
                        }
                    }else {
                        // A non-success reply closes the kall on the server and leaves.
                        TextHelper.logResponse(response,TextHelper.startBuilder(""),"failure res");
                        KallApis.setKallStatus("closed",kallId);
                        kallNExtView();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure schedules nothing, so polling stops here without leaving
                    // the screen.
                    Log.e("failure res",t.getMessage());

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces this screen in KallMainActivity's frame with the voice or video call fragment,
     * passing the session name, kall id, receiver name and kall object. Voice also gets the
     * receiver id, and video gets a C_Role of 1. Without an attached activity it only logs.
     */
    private void joinKall() {
        if(getActivity()!=null) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            if (isVoice){
             bundle.putString("ecHANEL", mSessionName);
                bundle.putInt("KallerId", mKallerId);
                bundle.putString("KallerName", mReceiverName);
                bundle.putString("receiverId", mReceiverId);
                bundle.putString("kallObj",kallObjJson);
                fragment = new FragmentVoiceKall();
            }
            else {
                bundle.putString("ecHANEL", mSessionName);
                bundle.putInt("C_Role", 1);
                bundle.putInt("KallerId", mKallerId);
                bundle.putString("KallerName", mReceiverName);
                bundle.putString("kallObj",kallObjJson);
                fragment = new FragmentVideoKall();
            }


            fragment.setArguments(bundle);
            FragmentTransaction ft = KallMainActivity.activity.getSupportFragmentManager().beginTransaction();
            // Added to the back stack under the "HomeViewFragment" name, with custom enter, exit
            // and pop animations.
            ft.setCustomAnimations(R.anim.enter,R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard,fragment).addToBackStack("HomeViewFragment").commit();
        }else Log.e("failure exception","Context null");
    }

    public void backPress(){
        getActivity().onBackPressed();
        Log.i("Asdsadaskda","jkbdkasba");
    }

    /**
     * Stops the runnableCodecheckCallStatus loop; statusHandler must already exist, which
     * onCreateView ensures.
     */
    public void closeHandler(){
        statusHandler.removeCallbacks(runnableCodecheckCallStatus);
    }

    /**
     * Removes the dialtone loop before releasing the players so the runnable cannot start a
     * released player. Nulling the players makes the null checks in closeRing and elsewhere skip
     * them afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialtoneHandler != null)
            dialtoneHandler.removeCallbacks(runnableCode);
        if (ringPlayer != null) {
            ringPlayer.release();
            ringPlayer = null;
        }
        if (dialtonePlayer != null) {
            dialtonePlayer.release();
            dialtonePlayer = null;
        }
    }



}
