/*
 * Runs the outgoing video call screen: it shows the signed-in user's name and picture with a
 * dialing animation, asks the server to start a call to the contact passed in the intent, and then
 * follows the call state the server reports. The start reply carries a call id and a status, which
 * performActionBasedOnResponse turns into an action: poll again after 20 seconds, show a retry
 * dialog, or show the connected dialog. Polls go through getKallStatus, whose replies feed the
 * same dialogs and scheduler, so the screen keeps looping until the call connects or the user ends
 * it. The call id and latest status live in fields shared by these callbacks, and mStatusHandler
 * holds at most one pending poll, cleared in onDestroy.
 */
package com.quarezo.mediumlarge.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.TextDrawable;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;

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

public class VideoKallViewActivity extends Activity {

    private CircleImageView mReceiverImage,mSenderImage;
    private TextView mCallerName;
    /**
     * Contact being called, read from the intent extra "receiverDetails"; the start request reads
     * its post id, so the extra must be present.
     */
    private DirectoryDetails mDetails;
    /**
     * Last status string from the start reply; empty until that reply arrives.
     */
    private String  mKallStatus = "";
    /**
     * Built in the start request as sender id, an underscore, then receiver post id, e.g. user 12
     * calling post 34 gives "12_34".
     */
    private String mSessionName = "";
    /**
     * Server call id from the start reply; stays 0 until it arrives, and the end button, the
     * dialogs and disconnectVideoKall all send whichever value it holds then.
     */
    private int mKallerId=0;
    private ImageView mEndKall,dialingGif;
    /**
     * Only getStatusAfterTwentySec posts here, so clearing it in onDestroy stops any poll from
     * firing after the screen is gone.
     */
    private final Handler mStatusHandler = new Handler();
    /**
     * Kept so a newer status dialog can dismiss the one already on screen.
     */
    private AlertDialog mStatusDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_video_kall);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mDetails = (DirectoryDetails)getIntent().getSerializableExtra("receiverDetails");
        mReceiverImage = findViewById(R.id.receiverImage);
        mEndKall = findViewById(R.id.endKall);
        dialingGif = findViewById(R.id.dialingGif);
        mCallerName = findViewById(R.id.callerName);
        mSenderImage = findViewById(R.id.senderImage);
        // The cast below needs the dialing drawable to be a frame animation; start() is called to
        // make it play.
        dialingGif.setBackgroundResource(R.drawable.dialing);
        AnimationDrawable d = (AnimationDrawable) dialingGif.getBackground();
        d.start();
        // The name shown is the signed-in user's own full name.
        mCallerName.setText(Application.loginInfo.getFnameLname());
        String name = Comman.getTextDrawablename(Application.loginInfo.getFnameLname());
        TextDrawable drawable = TextDrawable.builder().buildRect(name, Application.colorGenerator.getColor(name));
        // An empty photo string falls back to the initials tile built above; any other value is
        // turned into a bitmap by Comman.
        if(Application.loginInfo.getUserPhoto().equals("")){
            mSenderImage.setImageDrawable(drawable);
        }else{
            Bitmap bitmap = Comman.convertBaseTOBitmap(Application.loginInfo.getUserPhoto());
            mSenderImage.setImageBitmap(bitmap);
        }
        mEndKall.setOnClickListener(disconnectKallListener);
        // The call is started only after every view and the end button listener are set up.
        new IntiateKall().execute("");
    }

    @Override
    protected void onDestroy() {
        // Drops any pending 20 second poll so it cannot call back into a destroyed activity.
        mStatusHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the start request off the main thread; since enqueue is asynchronous, doInBackground
     * returns null at once and the real result arrives in the Retrofit callback.
     */
    public class IntiateKall extends AsyncTask{

        @Override
        public Object doInBackground(Object[] objects) {
            try{
                JSONObject jsonObject = new JSONObject();
                // Stored in the field as well, so getSessionName returns it after the request is
                // built.
                mSessionName = Application.loginInfo.getUserId() + "_" + mDetails.getKpostID();
                jsonObject.put("kallSessionName",mSessionName);
                jsonObject.put("receiver",mDetails.getKpostID());
                jsonObject.put("sender",Application.loginInfo.getUserId());
                jsonObject.put("kallSessionID","24864567454");
                jsonObject.put("kalltype","video");
                jsonObject.put("status","new");
                Log.e("VideokallviewActivity_1","before"+jsonObject);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());

                Application.apiClient.initiateVideoKall(Comman.basic,requestBody).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()){
                            try {
                                String bodyString = response.body().string();
                                JSONObject jsonObject = new JSONObject(bodyString);
                                // Each entry overwrites mKallerId and mKallStatus and is acted on
                                // in turn, so the fields end up holding the last entry; an empty
                                // list does nothing and leaves the dialing screen as is.
                                JSONArray resultList = jsonObject.getJSONArray("resultList");
                                if(resultList.length()>0){
                                    for (int i = 0; i <resultList.length() ; i++) {
                                        JSONObject object = resultList.getJSONObject(i);
                                        mKallerId = object.getInt("newKallID");
                                        mKallStatus = object.getString("resultKallStatus");
                                        runResponseAction(VideoKallViewActivity.this,mKallStatus,mKallerId);
                                    }
                                }
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure ends the screen; an unsuccessful HTTP reply, by
                        // contrast, is ignored and leaves it dialing.
                        Toast.makeText(VideoKallViewActivity.this, "Unable to start the call", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }catch (JSONException e){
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
     * Closes the video kall when the end button is tapped
     */
    private View.OnClickListener disconnectKallListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Two requests go out: a "closed" status through setKallStatus, then
            // disconnectVideoKall sends its own update and finishes the activity.
            pushKallStatus(VideoKallViewActivity.this,"closed",getKallerId(VideoKallViewActivity.this));
            disconnectKall(VideoKallViewActivity.this);
        }
    };
    /**
     * @param kallerStatus : Call status to show dialog
     */
    private void createAlertDialog(String kallerStatus){
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoKallViewActivity.this);
        // Not cancelable, so the user has to pick Yes or No.
        builder.setCancelable(false);
        // The status text leads the question, e.g. "busy" becomes "busy Want to call Again???".
        kallerStatus +=" Want to call Again???";
        builder.setMessage(kallerStatus);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Asks for the status at once; a poll scheduled earlier by getStatusAfterTwentySec
                // may still be pending and will fire too.
                fetchKallStatus(VideoKallViewActivity.this,getKallerId(VideoKallViewActivity.this));
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                pushKallStatus(VideoKallViewActivity.this,"closed",getKallerId(VideoKallViewActivity.this));
                disconnectKall(VideoKallViewActivity.this);
                finish();
            }
        });
        // Repeated busy replies each build a dialog, so the previous one is dismissed first to
        // keep a single dialog on screen.
        if(mStatusDialog != null && mStatusDialog.isShowing()){
            mStatusDialog.dismiss();
        }
        mStatusDialog = builder.create();
        mStatusDialog.show();
    }
    /**
     * Waits 20000 ms, i.e. 20 seconds, before asking for the status again. The Handler is bound to
     * the looper of the thread that created the activity.
     */
    private void getStatusAfterTwentySec(int mKallerId){
        // Clearing first keeps a single poll queued, however many replies ask for one.
        mStatusHandler.removeCallbacksAndMessages(null);
        mStatusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchKallStatus(VideoKallViewActivity.this,mKallerId);
            }
        },20000);
    }
    private void getStatusAfterTwoMintues(int mKallerId){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchKallStatus(VideoKallViewActivity.this,mKallerId);
            }
        },120000);
    }

    /**
     * These static helpers only forward to private instance methods, letting the callbacks reach
     * them through an explicit activity reference.
     */
    public static void runResponseAction(VideoKallViewActivity activity, String mKallStatus, int mKallerId) {
        activity.performActionBasedOnResponse(mKallStatus,mKallerId);
    }

    public static void fetchKallStatus(VideoKallViewActivity activity, int mKallerId) {
        activity.getKallStatus(mKallerId);
    }

    public static void pushKallStatus(VideoKallViewActivity activity, String kallStatusClosed, int kallerId) {
        activity.setKallStatus(kallStatusClosed,kallerId);
    }

    /**
     * The connected state ends here: a dialog whose only button marks the call closed and returns
     * to DashboardActivity.
     */
    private void joinKall() {
        joinKallDialog();
    }
    private void joinKallDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoKallViewActivity.this);
        builder.setCancelable(false);
        builder.setMessage("Call Connected Agora in progress");
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                pushKallStatus(VideoKallViewActivity.this,"closed",getKallerId(VideoKallViewActivity.this));
                Intent dasboardIntent = new Intent(VideoKallViewActivity.this,DashboardActivity.class);
                startActivity(dasboardIntent);
                finish();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Maps the status text to a local code, then acts on it; text not listed leaves status at -1,
     * so nothing happens. For example "busy" gives 3, which reports "noresponse", schedules a poll
     * in 20 seconds and shows the retry dialog.
     */
    private void performActionBasedOnResponse(String mKallStatus,int mkallerId){
        int status = -1;
        switch (mKallStatus) {
            case "new":
                status = 0;
                break;
            case "connected":
                status = 1;
                break;
            case "Another call is in-Progress":
                status = 2;
                break;
            case "busy":
                status = 3;
                break;
            case "declined":
                status = 4;
                break;
            case "closed":
                status = 5;
                break;
            case "noresponse":
                status = 6;
                break;
        }
        switch (status){
            case 0 :
                // A new call is not answered yet, so the status is checked again in 20 seconds.
                getStatusAfterTwentySec(mkallerId);
                break;
            case 1:
                joinKall();
                break;
            case 2:
            case 3:
                setKallStatus("noresponse",mkallerId);
                getStatusAfterTwentySec(mkallerId);
                createAlertDialog(mKallStatus);
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
        }
    }
    /**
     * Sends the status for a call id without reading the reply; both callbacks are empty, so
     * success and failure look the same to the caller.
     */
    private void setKallStatus(String status,int kallerID){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kallID",kallerID);
            jsonObject.put("status",status);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
            Application.apiClient.setVideoKallStatus(Comman.basic,requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    /**
     * Asks the server for a call's status; the reply is plain text whose part before the first
     * comma is the status.
     */
    private void getKallStatus(final int kallerCallId){
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kallID",kallerCallId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),jsonObject.toString());
            Application.apiClient.getVideoKallStatus(Comman.basic,requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.isSuccessful()){
                        try {
                            String resultJson = response.body().string();
                            // A reply like "busy,5" gives "busy"; a reply without a comma is used
                            // whole, and an empty or unlisted value maps to -1 and does nothing.
                            String valueArray[] = resultJson.split("\\,");
                            // These codes differ from those in performActionBasedOnResponse for
                            // the same words, so they apply only inside this method.
                            int status = -1;
                            switch (valueArray[0]) {
                                case "new":
                                    status = 0;
                                    break;
                                case "busy":
                                    status = 1;
                                    break;
                                case "connected":
                                    status = 2;
                                    break;
                                case "noresponse":
                                    status = 3;
                                    break;
                            }
                            switch (status) {
                                case 0:
                                    // New and busy both show the retry dialog and queue another
                                    // poll in 20 seconds, so the loop goes on until the status
                                    // changes or the user answers No.
                                    showAlertDialog(VideoKallViewActivity.this,valueArray[0]);
                                    scheduleStatusCheck(VideoKallViewActivity.this,kallerCallId);
                                    break;
                                case 1:
                                    showAlertDialog(VideoKallViewActivity.this,valueArray[0]);
                                    scheduleStatusCheck(VideoKallViewActivity.this,kallerCallId);
                                    break;
                                case 2:
                                    // Handing "connected" to performActionBasedOnResponse maps it
                                    // to its own code 1 there, which opens the connected dialog.
                                    runResponseAction(VideoKallViewActivity.this,valueArray[0],kallerCallId);
                                    break;
                                case 3:
                                    // No response from the receiver marks the call closed but
                                    // leaves the screen open.
                                    pushKallStatus(VideoKallViewActivity.this,"closed",kallerCallId);
                                    break;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
    public static void disconnectKall(VideoKallViewActivity activity){
        activity.disconnectVideoKall();
    }

    public static void showAlertDialog(VideoKallViewActivity activity, String mKallStatus) {
        activity.createAlertDialog(mKallStatus);
    }

    public static void scheduleStatusCheck(VideoKallViewActivity activity, int mkallerId) {
        activity.getStatusAfterTwentySec(mkallerId);
    }
    /**
     * Uses the mKallerId field, so before the start reply arrives it sends 0; finish() runs right
     * after the request is queued without waiting for the reply.
     */
    private void disconnectVideoKall(){
        JSONObject object = new JSONObject();
        try{
            object.put("KallStatus","closed");
            object.put("kallID",mKallerId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),object.toString());
            Application.apiClient.setVideoKallStatus(Comman.basic,requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }catch (JSONException e){
            e.printStackTrace();
        }
        finish();

    }


    /**
     * Static accessors for the shared fields; each setter stores its argument and returns that
     * same value.
     */
    public static int getKallerId(VideoKallViewActivity activity) {
        return activity.mKallerId;
    }

    public static int setKallerId(VideoKallViewActivity activity, int mKallerId) {
        activity.mKallerId = mKallerId;
        return mKallerId;
    }

    public static String getKallStatus2(VideoKallViewActivity activity) {
        return activity.mKallStatus;
    }

    public static String setKallStatus2(VideoKallViewActivity activity, String mKallStatus) {
        activity.mKallStatus = mKallStatus;
        return mKallStatus;
    }

    public static String getSessionName(VideoKallViewActivity activity) {
        return activity.mSessionName;
    }

    public static String setSessionName(VideoKallViewActivity activity, String mSessionName) {
        activity.mSessionName = mSessionName;
        return mSessionName;
    }

    public static DirectoryDetails getDetails(VideoKallViewActivity activity) {
        return activity.mDetails;
    }
}
