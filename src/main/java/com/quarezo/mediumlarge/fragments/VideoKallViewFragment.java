/*
 * Runs the caller's side of an outgoing voice or video kall while it rings. It shows the receiver,
 * previews the front camera, plays a dial tone and a calling tone under a ripple animation, and
 * registers the kall with the server. IntiateKall posts the kall and passes the returned status to
 * performActionBasedOnResponse, whose "new" branch starts getKallStatus polling every 2 s. Polling
 * stops when the receiver connects, declines or is busy, or when the poll limit is reached.
 * "connected" leads to joinKall, which swaps in FragmentVoiceKall or FragmentVideoKall, and most
 * other endings leave through moveToNextView. mKallerId, kallObjectJson, mSessionName, count and
 * kallCancelled are written by the network callbacks and read by the cancel, join and poll paths.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class VideoKallViewFragment extends Fragment implements SurfaceHolder.Callback {
    private ImageView mEndKall;
    private CircleImageView mReceiverImage;
    /**
     * Server-assigned kall id, set from "newKallID" in the initiate response; it stays 0 until
     * that response arrives, so anything sent before then carries 0.
     */
    private int mKallerId = 0;
    /**
     * The server's "value" object from a "New" initiate response, kept as text; showKallCanceled
     * and joinKall parse it again, and it stays null if no "New" response came back.
     */
    public String kallObjectJson;
    private String mKallStatus = "", mSessionName = "";
    private TextView designationView;
    private TextView mReceiverNameView;
    /**
     * Points at the screen created most recently; onCreateView sets it and kallNExtView clears it
     * when the screen is left.
     */
    public static VideoKallViewFragment fragment;
    public MediaPlayer dialTonePlayer;
    public RippleBackground rippleBackground;
    private TextView txt_calling_header;
    private String mReceiverId = "", mReceiverName = "", desigation = "";
    private boolean isVoice = false;
    private SurfaceHolder surfaceHolder;
    private Camera camera;
    private SurfaceView surfaceView;
    /**
     * Created in getStatusAfterTwoSec on the thread that runs onCreateView; it runs only the
     * dial-tone loop, not the status polls.
     */
    public Handler statusHandler;
    /**
     * Number of "new" answers seen; performActionBasedOnResponse raises it to 1 and each poll adds
     * one, ending polling at 15.
     */
    private int count = 0;
    /**
     * Set only by showKallCanceled; the initiate and poll callbacks check it so a late server
     * answer does not act on a kall the user already ended.
     */
    public boolean kallCancelled;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_kall, null);
        try {
            // The exception is swallowed so that a missing activity does not stop the screen from
            // being built.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {

      }
        // Missing keys leave the string fields null and isVoice false, and the null name and
        // designation are then shown as empty text.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mReceiverId = bundle.getString("receiverDetails");
            mReceiverName = bundle.getString("KallerName");
            isVoice = bundle.getBoolean("isVoice");
            desigation = bundle.getString("desigation");
        }
        fragment = this;
        mReceiverNameView = view.findViewById(R.id.receiverNameView);
        rippleBackground = view.findViewById(R.id.content_sender);
        txt_calling_header = view.findViewById(R.id.txt_calling_header);
        designationView = view.findViewById(R.id.designationView);
        surfaceView = view.findViewById(R.id.surfaceView);
        mReceiverNameView.setText(mReceiverName);
        designationView.setText(desigation);
        mReceiverImage = view.findViewById(R.id.receiverImage);
        try {
            // The receiver's stored profile image is loaded with the avatar as placeholder; a
            // lookup failure is only printed.
            Glide.with(getActivity()).load(Application.db.getProfileImages(mReceiverId))
                 .placeholder(R.drawable.ic_profile_avatar).into(mReceiverImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The surface callback is registered before the view is attached, so surfaceCreated opens
        // the camera as soon as the preview surface exists.
        setupSurfaceHolder();
        rippleBackground.startRippleAnimation();
        mEndKall = view.findViewById(R.id.endKall);

        try{
            // The raw resource is looked up by name, giving 0 if it is absent; any failure
            // creating or starting the player is swallowed, leaving dialTonePlayer possibly null.
            int resId = getResources().getIdentifier("dialtone", "raw", getContext().getPackageName());
            dialTonePlayer = MediaPlayer.create(DashboardActivity.activity, resId);
            dialTonePlayer.prepare();
            dialTonePlayer.start();
        }
        catch (Exception e){

        }
        // Ending from the button stops the calling tone first, then showKallCanceled stops the
        // dial tone, reports the cancel and leaves the screen.
        mEndKall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callingTonePlayer != null && callingTonePlayer.isPlaying()) {
                    callingTonePlayer.stop();
                }
                showKallCanceled();
            }
        });
        if (isVoice) {
            txt_calling_header.setText(" Smacc Voice Kall \n\n Calling.....");
        } else {
            txt_calling_header.setText(" Smacc Video Kall \n\n Calling.....");
        }
        // A second player for the calling tone at 40% volume; closeRingtone and onDestroyView stop
        // and release it.
        callingTonePlayer = MediaPlayer.create(getActivity(), R.raw.calingtone);
        callingTonePlayer.start();
        callingTonePlayer.setVolume(0.4f, 0.4f);
        // The request is sent off the main thread, and its answer drives the rest of the screen
        // through performActionBasedOnResponse.
        new IntiateKall().execute("");
        // Starts the dial-tone loop at once; runnableCode then reschedules itself every 2 s until
        // removed.
        getStatusAfterTwoSec();
        return view;
    }

    /**
     * Stops only the calling tone; the dial tone is stopped separately. The null check keeps it
     * usable after onDestroyView has released the player.
     */
    public void closeRingtone() {
        if (callingTonePlayer != null && callingTonePlayer.isPlaying()) {
            callingTonePlayer.stop();
        }
    }

    /**
     * Returns early after a cancel, because showKallCanceled has already stopped the sounds and
     * left the screen.
     */
    private void endKallOnInitiateError() {
        if (kallCancelled) {
            return;
        }
        if (dialTonePlayer != null) {
            dialTonePlayer.stop();
        }
        rippleBackground.stopRippleAnimation();
        closeRingtone();
        Toast.makeText(Application.applicationContext, "Call failed", Toast.LENGTH_SHORT).show();
        moveToNextView(this);
    }

    /**
     * Removes the dial-tone loop before releasing the players, so no queued run touches a released
     * player; the fields are nulled so the null checks elsewhere skip them.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (statusHandler != null) {
            statusHandler.removeCallbacks(runnableCode);
        }
        if (callingTonePlayer != null) {
            callingTonePlayer.release();
            callingTonePlayer = null;
        }
        if (dialTonePlayer != null) {
            dialTonePlayer.release();
            dialTonePlayer = null;
        }
    }

    public MediaPlayer callingTonePlayer = null;

    /**
     * Builds the initiate request in the background, but the network call itself is enqueued, so
     * doInBackground returns null at once and onPostExecute has nothing to act on.
     */
    public class IntiateKall extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            Log.i("initiate_kall", "inside method ");
            try {
                JSONObject kallJson = new JSONObject();
                // The session name is the user id and the receiver id joined by "_", e.g. "12"
                // and "34" give "12_34". It must be set before the next line reads it,
                // and joinKall later passes it as "ecHANEL". A missing receiverDetails argument
                // leaves mReceiverId null, and the name then ends in "null".
                mSessionName = Application.loginInfo.getUserId() + "_" + getReceiverId(VideoKallViewFragment.this);
                kallJson.put("kallSessionName", getSessionName(VideoKallViewFragment.this));
                kallJson.put("receiver", getReceiverId(VideoKallViewFragment.this));
                kallJson.put("sender", Application.loginInfo.getUserId());
                kallJson.put("kallSessionID", "24864567454");
                kallJson.put("kalltype", isVoiceKall(VideoKallViewFragment.this) ? "voice" : "video");
                Log.e("Videokallviewfragment_2", "before" + kallJson);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), kallJson.toString()
                );

                // The response arrives later through the callback, which Retrofit on Android runs
                // on the main thread.
                Call<ResponseBody> call = Application.apiClient.initiateVideoKall(Comman.basic, requestBody);
                Log.i("IntiateKall_Response", "before" + kallJson);
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        Log.i("kall_failer", "inside method ");
                        // A network failure closes the screen with a "Call failed" toast unless
                        // the user has already cancelled.
                        endKallOnInitiateError();
                    }

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // After a non-success response or a network failure, no status polling
                        // starts and the calling screen is closed.
                        if (response.isSuccessful()) {
                            try {
                                Log.i("IntiateKall_Response_s", "before" + kallJson);
                                // A missing "value", "newKallID" or "resultKallStatus" throws
                                // JSONException, which is only printed: the screen stays, with no
                                // polling started.
                                String responseBody = response.body().string();
                                JSONObject responseObject = new JSONObject(responseBody);
                                JSONObject object = responseObject.getJSONObject("value");
                                // The id is stored before the cancel check, so a cancel that
                                // happened while the request was in flight can still be reported
                                // with the real id.
                                setKallerId(VideoKallViewFragment.this, object.getInt("newKallID"));
                                // The user cancelled before the server answered; showKallCanceled
                                // sent 0 as the id, so the cancel is sent again here with the real
                                // one and nothing else is done.
                                if (kallCancelled) {
                                    KallApis.setKallStatus("cancelled", getKallerId(VideoKallViewFragment.this));
                                    return;
                                }
                                setKallStatusValue(VideoKallViewFragment.this, object.getString("resultKallStatus"));
                                // Accepts any casing of "New"; performActionBasedOnResponse then
                                // receives the status exactly as the server sent it.
                                if (getKallStatusValue(VideoKallViewFragment.this).equalsIgnoreCase("New")) {
                                    JSONObject object1 = new JSONObject();
                                    object1.put("selectedPerson", getReceiverId(VideoKallViewFragment.this));
                                    object1.put("kallObj", object);
                                    object1.put("user", Application.loginInfo.getUserId());
                                    // Stored before performActionBasedOnResponse runs, so a later
                                    // "connected" or cancel can read it.
                                    kallObjectJson = object.toString();
                                    // Without a socket the receiver gets no kallInitiate event,
                                    // but the kall id is still saved and polling still starts.
                                    if(Application.mSocket != null) {
                                        Application.mSocket.emit("kallInitiate", object1);
                                    }
                                    // The kall id is saved in the login info only on this "New"
                                    // branch.
                                    Application.loginInfo.setKallID(getKallerId(VideoKallViewFragment.this));
                                    performActionBasedOnResponse(getKallStatusValue(VideoKallViewFragment.this), getKallerId(VideoKallViewFragment.this));
                                } else {
                                    performActionBasedOnResponse(getKallStatusValue(VideoKallViewFragment.this), getKallerId(VideoKallViewFragment.this));
                                    // Reads the kall id saved in the login info, which this branch
                                    // has not updated, so it is the value stored before this
                                    // request.
                                    checkKallStatus(Application.loginInfo.getKallID());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            endKallOnInitiateError();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }

    /**
     * Dial-tone loop: restarts the dial tone every 2 s on the main thread. A failing start is
     * swallowed so the next run is still posted; only removeCallbacks on statusHandler ends it.
     */
    private Runnable runnableCode = new Runnable() {
        @Override
        public void run() {
            Log.d("Handlers", "Called on main thread");
            try {
                dialTonePlayer.start();
            }
            catch (Exception e){

            }
            // Repeat every 2 seconds
            statusHandler.postDelayed(runnableCode, 2000);
        }
    };


    /**
     * Runs on the host activity's UI thread. The flag is set before any network call so the
     * initiate and poll callbacks see the cancel, and the screen is left even if the socket
     * message fails.
     */
    public void showKallCanceled() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialTonePlayer != null) {
                    dialTonePlayer.stop();
                }
                kallCancelled = true;
                rippleBackground.stopRippleAnimation();
                try {
                    statusHandler.removeCallbacks(runnableCode);
                } catch (Exception e) {

                }
                // Sends "closed" with mKallerId, and the next line sends "cancelled" for the same
                // id; before the initiate response arrives both carry 0.
                disconnectKall();
                KallApis.setKallStatus("cancelled", getKallerId(VideoKallViewFragment.this));
                try {
                    JSONObject receiverObj = new JSONObject();
                    receiverObj.put("selectedPerson", getReceiverId(VideoKallViewFragment.this));
                    // kallObjectJson is null until a "New" response, so an early cancel throws
                    // here; the exception is printed and the screen is still left.
                    receiverObj.put("kallObj", new JSONObject(kallObjectJson));
                    receiverObj.put("user", Application.loginInfo.getUserId());
                    Application.mSocket.emit("kallCancelled", receiverObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                moveToNextView(VideoKallViewFragment.this);
            }
        });
    }


    /**
     * One status check made when the initiate response was not "New". On success, "new" reports
     * the kall as closed and leaves; any other status returns without leaving. Parse errors and
     * non-success answers leave, and a non-success answer also reports "closed".
     */
    private void checkKallStatus(final int kallId) {
        JSONObject kallJson = new JSONObject();

        try {
            kallJson.put("kallID", kallId);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), kallJson.toString());
            Call<ResponseBody> call = Application.apiClient.getVideoKallStatus(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responseBody = response.body().string();
                            Log.i("Getkall status response", responseBody);
                            JSONObject responseObject = new JSONObject(responseBody);
                            JSONObject object = responseObject.getJSONObject("value");
                            String status = object.getString("status");
                            switch (status) {
                                case "new":
                                    KallApis.setKallStatus("closed", kallId);
                                    moveToNextView(VideoKallViewFragment.this);
                                    break;
                            }
                            // On a parsed success this return skips the moveToNextView below,
                            // which is reached only after an exception or a non-success response.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        TextHelper.logResponse(response, TextHelper.newBuilder(""), "failure res");
                        KallApis.setKallStatus("closed", kallId);
                    }
                    moveToNextView(VideoKallViewFragment.this);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("failure res", t.getMessage());
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Polls the kall status every 2 s while the answer is "new". count is already 1 from the first
     * "new" in performActionBasedOnResponse, so poll k leaves count at k+1, and polling stops at
     * poll 14, about 28 s in, by reporting "noresponse". "connected" ends polling and joins the
     * kall, and any status outside the switch ends polling without leaving the screen.
     */
    private void getKallStatus(final int kallId) {
        JSONObject kallJson = new JSONObject();

        try {
            kallJson.put("kallID", kallId);

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), kallJson.toString());
            Call<ResponseBody> call = Application.apiClient.getVideoKallStatus(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String responseBody = response.body().string();
                            Log.i("Getkall status response", responseBody);
                            JSONObject responseObject = new JSONObject(responseBody);
                            JSONObject object = responseObject.getJSONObject("value");
                            String status = object.getString("status");
                            // Each case that leaves also stops the calling tone, and no case
                            // schedules another poll except "new".
                            switch (status) {
                                case "new":
                                    count++;
                                    if (count < 15) {
                                        getKallStatusAFterTwoseconds(kallId);
                                    } else {
                                        KallApis.setKallStatus("noresponse", kallId);
                                        moveToNextView(VideoKallViewFragment.this);
                                    }
                                    break;
                                // Ignored after a cancel, because showKallCanceled has already
                                // left the screen.
                                case "closed":
                                    if(!kallCancelled) {
                                        Toast.makeText(getActivity(), "Call closed", Toast.LENGTH_SHORT).show();
                                        moveToNextView(VideoKallViewFragment.this);
                                        closeRingtone();
                                    }
                                    break;
                                case "noresponse":
                                    Toast.makeText(getActivity(), "No response", Toast.LENGTH_SHORT).show();
                                    moveToNextView(VideoKallViewFragment.this);
                                    closeRingtone();
                                    break;
                                // Unlike "declined" and "noresponse", this case also reports
                                // "closed" to the server before leaving.
                                case "busy":
                                    Toast.makeText(getActivity(), "Caller is busy not responding", Toast.LENGTH_SHORT).show();
                                    KallApis.setKallStatus("closed", kallId);
                                    moveToNextView(VideoKallViewFragment.this);
                                    closeRingtone();
                                    break;
                                case "declined":
                                    Toast.makeText(getActivity(), "Call Declined", Toast.LENGTH_SHORT).show();
                                    moveToNextView(VideoKallViewFragment.this);
                                    closeRingtone();
                                    break;
                                case "cancelled":
                                    moveToNextView(VideoKallViewFragment.this);
                                    break;
                                // Hands off to performActionBasedOnResponse, which stops the
                                // ripple and the dial-tone loop and then joins the kall.
                                case "connected":
                                    performActionBasedOnResponse(status, kallId);
                                    break;
                            }
                            // A parsed success returns here, so the moveToNextView below runs only
                            // after an exception or a non-success response.
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        TextHelper.logResponse(response, TextHelper.newBuilder(""), "failure res");
                        KallApis.setKallStatus("closed", kallId);
                    }
                    moveToNextView(VideoKallViewFragment.this);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("failure res", t.getMessage());
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted on Application.applicationHandler, not statusHandler, so removing runnableCode from
     * statusHandler leaves a pending poll in place.
     */
    private void getKallStatusAFterTwoseconds(final int id) {
        Application.applicationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                getKallStatus(id);
            }
        }, 2000);
    }

    /**
     * Posts runnableCode with no delay; the runnable then reposts itself every 2 s.
     */
    private void getStatusAfterTwoSec() {
        statusHandler = new Handler();
        //now callback to main thread
        statusHandler.post(runnableCode);
    }

    /**
     * Replaces the calling screen in KallMainActivity's frame_dashboard with the live kall screen,
     * passing the session name, kall id, receiver name and kall object. Does nothing without an
     * activity, and any exception, such as kallObjectJson failing to parse, is swallowed, leaving
     * this screen in place.
     */
    private void joinKall() {
        if (getActivity() != null) {
            try {
                FragmentTransaction transactionCustomer;
                if (isVoice) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ecHANEL", mSessionName);
                    bundle.putInt("KallerId", mKallerId);
                    bundle.putString("KallerName", mReceiverName);
                    bundle.putString("receiverId", mReceiverId);
                    bundle.putString("kallObj", kallObjectJson);
                    // "receiverId" is put twice for voice; this second value, the "sender" field
                    // of the kall object, replaces mReceiverId.
                    String senderId = (new JSONObject(kallObjectJson)).getString("sender");
                    bundle.putString("receiverId", senderId);
                    Fragment fragment = new FragmentVoiceKall();
                    fragment.setArguments(bundle);
                    transactionCustomer = KallMainActivity.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                            R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard, fragment);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("ecHANEL", mSessionName);
                    bundle.putInt("C_Role", 1);
                    bundle.putInt("KallerId", mKallerId);
                    bundle.putString("KallerName", mReceiverName);
                    bundle.putString("kallObj", kallObjectJson);
                    Fragment fragment = new FragmentVideoKall();
                    fragment.setArguments(bundle);
                    transactionCustomer = KallMainActivity.activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                            R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).replace(R.id.frame_dashboard, fragment);
                }

                // Added to the back stack, so going back from the kall screen can return to this
                // one.
                transactionCustomer.addToBackStack("HomeViewFragment").commit();
            } catch (Exception e) {

            }
        } else {
            Log.e("failure exception", "Context null");
        }
    }


    /*
     * Leaves the calling screen: finishes the kall activity, or pops the back stack when there is none
     * */
    private void kallNExtView() {
        // Clears the static reference and stops the dial-tone loop before leaving, so no further
        // dial-tone run is posted.
        fragment = null;
        if (statusHandler != null) {
            statusHandler.removeCallbacks(runnableCode);
        }
        // With KallMainActivity present, the whole activity is finished on its UI thread;
        // otherwise only this fragment's back stack entry is popped.
        if (KallMainActivity.activity != null) {
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        KallMainActivity.activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            if (getFragmentManager() != null) {
                getFragmentManager().popBackStack();
            }
        }
    }

    /**
     * Registers this fragment as the surface callback, so the camera follows the surface's life:
     * opened on create, re-previewed on change, released on destroy.
     */
    private void setupSurfaceHolder() {
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * Uses the first front-facing camera found, or camera 0 when there is none; for example, with
     * a back camera at 0 and a front one at 1, camera 1 is opened.
     */
    private void startCamera() {
        int cameraId = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        camera = Camera.open(cameraId);
        // Turns the preview by 90 degrees to match the portrait lock set in onCreateView.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Restarts the preview on the current surface after a size or format change; it does nothing
     * when the surface is gone or no camera is open.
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

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        startCamera();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        resetCamera();
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        releaseCamera();
    }

    public void backPress() {
        Log.i("Asdsadaskda", "jkbdkasba");
        Intent intent = new Intent(getActivity(), DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        getActivity().finish();
    }

    /**
     * Reports the kall as closed with the current mKallerId; the answer is not used and failures
     * are not reported.
     */
    public void disconnectKall() {
        JSONObject kallJson = new JSONObject();
        try {
            kallJson.put("KallStatus", "closed");
            kallJson.put("kallID", mKallerId);
            Log.i("callDisconnetc", kallJson.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), kallJson.toString());

            Call<ResponseBody> call = Application.apiClient.setVideoKallStatus(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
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
     * Static helpers that read, set or trigger the given fragment's private members; each setter
     * returns the value it stored.
     */
    public static Runnable getRunnableCode(VideoKallViewFragment videoKallViewFragment) {
        return videoKallViewFragment.runnableCode;
    }

    public static int getKallerId(VideoKallViewFragment videoKallViewFragment) {
        return videoKallViewFragment.mKallerId;
    }

    public static void triggerCheckKallStatus(VideoKallViewFragment videoKallViewFragment, int kallId) {
        videoKallViewFragment.checkKallStatus(kallId);
    }

    public static int setKallerId(VideoKallViewFragment videoKallViewFragment, int kallerId) {
        videoKallViewFragment.mKallerId = kallerId;
        return kallerId;
    }

    public static String getReceiverId(VideoKallViewFragment videoKallViewFragment) {
        return videoKallViewFragment.mReceiverId;
    }

    public static void moveToNextView(VideoKallViewFragment videoKallViewFragment) {
        videoKallViewFragment.kallNExtView();
    }

    public static int getCount(VideoKallViewFragment videoKallViewFragment) {
        return videoKallViewFragment.count;
    }

    /**
     * Returns the count before the increment; for example, 0 is returned and count becomes 1.
     */
    public static int incrementCount(VideoKallViewFragment videoKallViewFragment) {
        return videoKallViewFragment.count++;
    }

    public static void triggerKallStatusAfterTwoSeconds(VideoKallViewFragment videoKallViewFragment, int kallerId) {
        videoKallViewFragment.getKallStatusAFterTwoseconds(kallerId);
    }

    public static void triggerGetKallStatus(VideoKallViewFragment videoKallViewFragment, int kallerId) {
        videoKallViewFragment.getKallStatus(kallerId);
    }

    public static String getSessionName(VideoKallViewFragment videoKallViewFragment) {
        return videoKallViewFragment.mSessionName;
    }

    public static String setSessionName(VideoKallViewFragment videoKallViewFragment, String sessionName) {
        videoKallViewFragment.mSessionName = sessionName;
        return sessionName;
    }

    public static boolean isVoiceKall(VideoKallViewFragment videoKallViewFragment) {
        return videoKallViewFragment.isVoice;
    }

    public static String getKallStatusValue(VideoKallViewFragment videoKallViewFragment) {
        return videoKallViewFragment.mKallStatus;
    }

    public static String setKallStatusValue(VideoKallViewFragment videoKallViewFragment, String status) {
        videoKallViewFragment.mKallStatus = status;
        return status;
    }

    /**
     * Maps a server status to UI work on KallMainActivity's UI thread. If
     * KallMainActivity.activity is null the call throws, and the outer catch drops the status.
     * "new" starts polling, and "connected" stops the ripple and the dial loop, then joins the
     * kall. The rest also
     * report a status to the server and leave.
     */
    public void performActionBasedOnResponse(String status, int kallId) {
        try {
            Log.e("performBasedOnRespo", status);
            KallMainActivity.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dial tone is stopped for every status, "new" included, while the
                    // dial-tone loop is removed only in the other cases.
                    if (dialTonePlayer != null)
                        dialTonePlayer.stop();
                    switch (status) {
                        case "new":
                            // Raises count from 0 to 1 and schedules the first poll 2 s later.
                            incrementCount(VideoKallViewFragment.this);
                            triggerKallStatusAfterTwoSeconds(VideoKallViewFragment.this, kallId);
                            break;
                        case "closed":
                            rippleBackground.stopRippleAnimation();
                            try {
                                statusHandler.removeCallbacks(getRunnableCode(VideoKallViewFragment.this));
                            } catch (Exception e) {

                            }
                            Toast.makeText(Application.applicationContext, "Caller closed", Toast.LENGTH_SHORT).show();
                            // A server "closed" is reported back as "closed" before leaving, with
                            // a "Caller closed" toast.
                            KallApis.setKallStatus("closed", kallId);
                            moveToNextView(VideoKallViewFragment.this);
                            closeRingtone();
                            break;
                        case "connected":
                            rippleBackground.stopRippleAnimation();
                            try {
                                statusHandler.removeCallbacks(getRunnableCode(VideoKallViewFragment.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            joinKall();
                            break;
                        case "busy":
                            Toast.makeText(Application.applicationContext, "Caller is busy / Another call in progress", Toast.LENGTH_SHORT).show();
                            // Busy is reported to the server as "noresponse", as are the next two
                            // cases.
                            KallApis.setKallStatus("noresponse", kallId);
                            rippleBackground.stopRippleAnimation();
                            try {
                                statusHandler.removeCallbacks(getRunnableCode(VideoKallViewFragment.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            moveToNextView(VideoKallViewFragment.this);
                            closeRingtone();
                            break;
                        case "noresponse":
                            Toast.makeText(Application.applicationContext, "Caller No response", Toast.LENGTH_SHORT).show();
                            KallApis.setKallStatus("noresponse", kallId);
                            rippleBackground.stopRippleAnimation();
                            try {
                                statusHandler.removeCallbacks(getRunnableCode(VideoKallViewFragment.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            moveToNextView(VideoKallViewFragment.this);
                            closeRingtone();
                            break;
                        // Matched only when the server sends this exact text as the status.
                        case "Another call is in-Progress":
                            Toast.makeText(Application.applicationContext, "Another call in progress", Toast.LENGTH_SHORT).show();
                            KallApis.setKallStatus("noresponse", kallId);
                            rippleBackground.stopRippleAnimation();
                            try {
                                statusHandler.removeCallbacks(getRunnableCode(VideoKallViewFragment.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            moveToNextView(VideoKallViewFragment.this);
                            closeRingtone();
                            break;
                        case "declined":
                            rippleBackground.stopRippleAnimation();
                            try {
                                statusHandler.removeCallbacks(getRunnableCode(VideoKallViewFragment.this));
                            } catch (Exception e) {

                            }
                            Toast.makeText(Application.applicationContext, "Caller declined", Toast.LENGTH_SHORT).show();
                            // A decline is reported to the server as "declined" before the screen
                            // is left.
                            KallApis.setKallStatus("declined", kallId);
                            moveToNextView(VideoKallViewFragment.this);
                            closeRingtone();
                            break;
                    }
                }

            });
        } catch (Exception e) {

        }

    }
}
