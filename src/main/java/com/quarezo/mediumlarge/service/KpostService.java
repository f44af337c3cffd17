/*
 * Keeps stored offline chat messages and their attachment uploads moving to the server as a
 * started Android service. Starting it fills a static queue of message IDs keyed 0, 1, 2… and
 * registers a receiver, and a move to a new kind of network resends the stored offline messages,
 * then queues offline attachment messages 500 ms later. addTask handles the entry at
 * downloadIndex; a skipped file or a finished non-batch send bumps downloadIndex and dispatches to
 * taskHandler, which calls addTask for the next key or resets the queue once the index reaches its
 * size. The queue, the index and currentMessage are state shared by all of these calls.
 */
package com.quarezo.mediumlarge.service;

import app.logging.TextHelper;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.db.KatchupDatabase;
import com.quarezo.mediumlarge.fragments.KatchUpViewFragment;
import com.quarezo.mediumlarge.interfaces.OnButtonClicked;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.NetworkUtil;
import com.quarezo.mediumlarge.utils.UploadMultiImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class KpostService extends Service implements OnButtonClicked {
    /**
     * Upload queue mapping a position key to a message ID; it is static, so it outlives the
     * service instance, and a reset replaces it with a new map.
     */
    public static HashMap<Integer, String> downloadlist = new HashMap<>();
    /**
     * Set to the running service in onStartCommand, so other code can reach onCLicked and
     * onNetworkChanged through the OnButtonClicked interface.
     */
    public static OnButtonClicked buttonClicked = null;
    /**
     * Record of the queue entry being uploaded, filled by addTask and read by the upload runnables
     * it posts.
     */
    public KatchupDatabase currentMessage;
    /**
     * Key in downloadlist of the entry being handled; it only moves forward and goes back to 0
     * when the queue resets.
     */
    public int downloadIndex = 0;
    /**
     * Assigned in onCreate and used for the network checks, so those checks rely on onCreate
     * having run.
     */
    public Context appContext = null;

    /**
     * Last connectivity status string seen while online, so repeated broadcasts for the same kind
     * of connection trigger no resend.
     */
    private String lastNetworkType = "";


    /*
        Listen to network changes and send pending offline messages and attachments when the connection type changes
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (Comman.isNetworkAvailable(context)) {
                String connectivityStatusString = NetworkUtil.getConnectivityStatusString(context);
                // For example, two broadcasts while on the same network send the offline messages
                // once.
                if (!lastNetworkType.equals(connectivityStatusString)) {
                    lastNetworkType = connectivityStatusString;
                    sendOfflineMessages();
                }

            }

        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so no client can bind and MyBinder is never handed out by this method.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        try {
            // Published before the upload starts so onCLicked can resume the queue once this start
            // command has run.
            buttonClicked = this;
            startUploadFIles();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // General connectivity and Wi-Fi state broadcasts both lead to the same status check
            // in onReceive.
            registerReceiver(networkReceiver, filter);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // START_STICKY asks the system to recreate the service after it is killed, and is returned
        // even if the setup above threw.
        return START_STICKY;
    }


    /**
     * Gives a caller holding this binder the enclosing service instance.
     */
    public class MyBinder extends Binder {
        public KpostService getService() {
            return KpostService.this;
        }
    }


    /*

        Create handler instance for file upload or download
     */
    private void addTaskHandler() {
        // The no-argument Handler binds to the Looper of the thread calling addTaskHandler. It is
        // driven only through dispatchMessage, which runs handleMessage at once on the caller's
        // thread, so moving to the next entry is a nested call back into addTask, not a queued
        // message; msg.what and the bundle are never read.
        taskHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {

                Bundle result = msg.getData();
                // An empty queue or an index past the end discards the queue and restarts the
                // index at 0.
                if (downloadlist.size() < 1 || downloadIndex > downloadlist.size()) {
                    downloadlist.clear();
                    downloadlist = new HashMap<>();
                    downloadIndex = 0;
                    return;
                }
                // An index equal to the size means every entry was handled; for example with two
                // entries, skipping the second leaves downloadIndex at 2 and the queue is reset
                // here.
                if (downloadIndex == downloadlist.size()) {
                    downloadIndex = 0;
                    downloadlist.clear();
                    downloadlist = new HashMap<>();
                    return;
                }
                addTask();

            }
        };
    }

    /**
     * Rebuilds taskHandler, then resumes an existing queue at downloadIndex; when the queue is
     * empty it only fills it from Application.db offline attachment messages and starts no upload
     * itself.
     */
    public void startUploadFIles() {

        addTaskHandler();
        if (downloadlist.size() > 0) {
            addTask();
        } else {
            downloadlist = new HashMap<>();
            // The count is checked first so the message list is fetched only when offline files
            // exist.
            long counts = Application.db.getOfflineFileCount();
            if (counts > 0) {
                ArrayList<MessageDetails> allMessages = Application.db.getAllOfflineAttachmentMessagesWithoutKpostid();

                for (int i = 0; i < allMessages.size(); i++) {
                    MessageDetails group = allMessages.get(i);
                    // Keys are a packed sequence, as addTask looks them up by downloadIndex. For
                    // example, ids A, A, B give keys 0 and 1.
                    if (!downloadlist.containsValue(group.getMessageID())) {
                        downloadlist.put(downloadlist.size(), group.getMessageID());
                    }
                }
            }
        }


    }

    /**
     * Created by addTaskHandler; startUploadFIles and onCLicked create it before anything they
     * start can dispatch to it.
     */
    public Handler taskHandler = null;

    /*
        upload media files to the server
     */
    private void addTask() {

        // Online, the entry at downloadIndex is uploaded or skipped; offline, the else branch
        // handles it.
        if (Comman.isNetworkAvailable(appContext)) {


            try {
                Message msg;
                Bundle data;

                // The lookup is posted to the UI thread through the static dashboard activity; if
                // that activity is absent, the outer catch handles the entry.
                DashboardActivity.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentMessage = CommanKatchupDatabaseRealm.instance.getMessageDetails(downloadlist.get(downloadIndex));
                    }
                });


                try {

                    // The stored local path is read as a JSON array of file paths; text that is
                    // not JSON falls into the catch below and is treated as one plain path.
                    JSONArray array = new JSONArray(currentMessage.getAttachmentLocalpath());
                    // A single file is uploaded only if it still exists on disk, with the upload
                    // built on the application handler; a missing file is skipped.
                    if (array.length() == 1) {
                        File f = new File(array.getString(0));
                        if (f.exists()) {
                            Application.applicationHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UploadMultiImage uploadMultiImage = new UploadMultiImage(currentMessage, array, currentMessage.getRecieverKpostId(), false, getApplicationContext());
                                }
                            });
                        } else {
                            msg = new Message();
                            // Skipping moves the index to the next key, and the handler then
                            // continues or resets.
                            downloadIndex++;
                            msg.what = 1;
                            data = new Bundle();
                            msg.setData(data);
                            taskHandler.dispatchMessage(msg);
                        }

                    } else if (array.length() != 0) {
                        // Several paths go straight to UploadMultiImage on the current thread with
                        // no existence check; an empty array leaves the queue where it is.
                        UploadMultiImage uploadMultiImage = new UploadMultiImage(currentMessage, array, currentMessage.getRecieverKpostId(), false, getApplicationContext());
                    }

                } catch (Exception jc) {
                    // Plain path fallback for a stored value that is one file path rather than a
                    // JSON array.
                    File f = new File(currentMessage.getAttachmentLocalpath());
                    if (f.exists()) {
                        Application.applicationHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                JSONArray array = new JSONArray();
                                // Here the array holds the File object itself, not a path string
                                // as in the JSON case.
                                array.put(f);
                                UploadMultiImage uploadMultiImage = new UploadMultiImage(currentMessage, array, currentMessage.getRecieverKpostId(), false, getApplicationContext());
                            }
                        });
                    } else {
                        msg = new Message();
                        downloadIndex++;
                        msg.what = 1;
                        data = new Bundle();
                        msg.setData(data);
                        taskHandler.dispatchMessage(msg);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();

                // Any failure in the online branch clears the record's downloaded flag, saves it,
                // and moves past the entry so the handler can go on to the next one.
                KatchupDatabase td = CommanKatchupDatabaseRealm.instance.getMessageDetails(downloadlist.get(downloadIndex));
                td.setFileDownloaded(0);
                CommanKatchupDatabaseRealm.instance.addRecord(td, false);
                Message msg = new Message();
                downloadIndex++;
                msg.what = 1;
                Bundle data = new Bundle();
                msg.setData(data);
                taskHandler.dispatchMessage(msg);
            }
        } else {
            int temp = downloadlist.size();
            // Offline, the call returns at once while downloadIndex is no greater than the queue
            // size; for example size 3 and index 1 leave the queue untouched.
            if (temp >= downloadIndex) {
                return;
            }
            KatchupDatabase td = CommanKatchupDatabaseRealm.instance.getMessageDetails(downloadlist.get(downloadIndex));
            td.setFileDownloaded(0);
            CommanKatchupDatabaseRealm.instance.addRecord(td, false);
            Message msg = new Message();
            downloadIndex++;
            msg.what = 1;
            Bundle data = new Bundle();
            msg.setData(data);
            taskHandler.dispatchMessage(msg);
        }
    }

    @Override
    public void onCLicked() {
        // Recreates the handler on the calling thread, then resumes the queue at downloadIndex; an
        // empty queue does nothing.
        addTaskHandler();
        if (downloadlist.size() > 0) {
            addTask();
        }
    }

    @Override
    public void onNetworkChanged() {
        sendOfflineMessages();
    }

    /**
     * Adds offline attachment messages from the Realm store to the queue and starts addTask on it;
     * does nothing offline or when there are none.
     */
    private void sendOfflineAttachmentMessages() {
        if (Comman.isNetworkAvailable(appContext)) {

            long counts = CommanKatchupDatabaseRealm.instance.getOfflineFileCount();
            Log.e("offline attachment ", " " + counts);

            if (counts > 0) {

                ArrayList<KatchupDatabase> allMessages = CommanKatchupDatabaseRealm.instance.getAllOfflineAttachmentMessagesWithoutKpostid();

                for (int i = 0; i < allMessages.size(); i++) {
                    KatchupDatabase group = allMessages.get(i);
                    if (!downloadlist.containsValue(group.getMessageID())) {
                        // Keys here are positions in allMessages, not the packed sequence built in
                        // startUploadFIles, and IDs already queued are not added again.
                        downloadlist.put(i, group.getMessageID());
                    }
                }

                if (downloadlist.size() > 0) {
                    addTask();
                }
            }
        }
    }

    /**
     * Builds the send-message JSON for one stored offline message and posts it with Retrofit; with
     * fromBatch true a successful send does not advance the upload queue.
     */
    private void sendOfflineMessage(final KatchupDatabase groupMemberListDb, final boolean fromBatch) {

        try {
            JSONObject jsonMain = new JSONObject();
            jsonMain.put("sender", groupMemberListDb.getSenderKpostId());
            jsonMain.put("receiver", groupMemberListDb.getRecieverKpostId());


            int messageType = groupMemberListDb.getMessageType();


            // Type 14 may go without sender or receiver IDs, as its receiver is set to JSON null
            // below; any other type missing either ID is dropped unsent.
            if (messageType != 14) {
                if (TextUtils.isEmpty(groupMemberListDb.getSenderKpostId()) ||
                        TextUtils.isEmpty(groupMemberListDb.getRecieverKpostId())) {
                    return;
                }
            }


            jsonMain.put("messageType", messageType);

            jsonMain.put("actualMessage", groupMemberListDb.getMessageText());


            // The attachment is wrapped in an object with an attachmentList array and stored as a
            // string; for example attachment x gives {"attachmentList":["x"]}.
            if (!TextUtils.isEmpty(groupMemberListDb.getAttachment())) {
                JSONObject associate = new JSONObject();
                JSONArray attachent = new JSONArray();
                attachent.put(groupMemberListDb.getAttachment());
                associate.put("attachmentList", attachent);
                jsonMain.put("attachementPath", associate.toString());
            }
            // messageTime and serverTime both use Comman.getTimstamp() multiplied by 1000.
            jsonMain.put("messageTime", Comman.getTimstamp() * 1000);

            jsonMain.put("status", "0");

            if (Application.db.isKPOSTID(groupMemberListDb.getRecieverKpostId())||Application.db.isKPOSTIDD(groupMemberListDb.getRecieverKpostId())) {

                jsonMain.put("groupFlag", "false");
                jsonMain.put("serverTime", Comman.getTimstamp() * 1000);

            }
            // Checked after the contact test, so when the receiver is also a group, true
            // overwrites false.
            if (Application.db.isgroupPresent(groupMemberListDb.getRecieverKpostId())) {
                jsonMain.put("groupFlag", "true");
                jsonMain.put("serverTime", Comman.getTimstamp() * 1000);

                try {
                    // Group members come from getMsgImportant as a JSON array; blank text yields
                    // an empty list.
                    JSONArray groupmemberLists = groupMemberListDb.getMsgImportant().trim().length() > 0 ? new JSONArray(groupMemberListDb.getMsgImportant()) : new JSONArray();
                    jsonMain.put("groupmemeberList", groupmemberLists);
                } catch (Exception Exc) {
                    jsonMain.put("groupmemeberList", new JSONArray());
                }
            }


            if (!TextUtils.isEmpty(groupMemberListDb.getMessageSubject()))
                jsonMain.put("subject", groupMemberListDb.getMessageSubject());
            else
                jsonMain.put("subject", "");

            // For type 14 the receiver is forced to JSON null, and each forward list goes out as
            // an array only if it parses and is non-empty, otherwise as JSON null.
            if (messageType == 14) {
                jsonMain.put("receiver", JSONObject.NULL);
                try {
                    JSONArray threads = new JSONArray(groupMemberListDb.getForwardReceiverList());
                    if (threads.length() > 0)
                        jsonMain.put("forwardReceiverList", threads);
                    else
                        jsonMain.put("forwardReceiverList", JSONObject.NULL);
                } catch (Exception exc2) {
                    jsonMain.put("forwardReceiverList", JSONObject.NULL);
                }
                try {
                    JSONArray threads = new JSONArray(groupMemberListDb.getGroupForwardList());
                    if (threads.length() > 0)
                        jsonMain.put("groupForwardList", threads);
                    else
                        jsonMain.put("groupForwardList", JSONObject.NULL);
                } catch (Exception exc2) {
                    jsonMain.put("groupForwardList", JSONObject.NULL);
                }
                jsonMain.put("referenceMessage", JSONObject.NULL);

                jsonMain.put("sharedMessageDetails", groupMemberListDb.getSharedPeoples());

            }


            // A non-empty reference replaces the null set above; it must parse as a JSON array
            // whose last object has msgID, otherwise the outer catch stops the send.
            if (!TextUtils.isEmpty(groupMemberListDb.getMessageRefrence())) {
                jsonMain.put("referenceMessage", groupMemberListDb.getMessageRefrence());

               JSONArray msghh= new JSONArray(groupMemberListDb.getMessageRefrence());
                jsonMain.put("msgID",msghh.getJSONObject(msghh.length()-1).getString("msgID"));
            }


            // The session ID joins the user ID, the literal ":-9" and the current timestamp.
            String sessionId = Application.loginInfo.getUserId() + ":-9" + Comman.getTimstamp();
            jsonMain.put("sessionID", sessionId);




            // When the message is no longer stored (deleted meanwhile), nothing is sent and the JSON
            // built above is discarded.
            if (!CommanKatchupDatabaseRealm.instance.getMessagePresent(groupMemberListDb.getMessageID())) {
                return;
            }
            String jsonString = jsonMain.toString();
            Log.e("offline send", " " + jsonString);

            RequestBody jsonBody = RequestBody.create(MediaType.parse(""), jsonString);

            // enqueue runs the request asynchronously, so this method returns before the callback
            // and the outcome shows only in onResponse or onFailure.
            Call<ResponseBody> result = Application.apiClient.sendMessage(Comman.basic, jsonBody);

            result.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {

                            JSONObject jsonObject = new JSONObject(response.body().string());
                            // Only a body with status Success updates local data; any other parsed
                            // body still reaches the notice and queue advance below.
                            if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("Success")) {
                                JSONArray responseArray = jsonObject.getJSONArray("resultList");
                                Comman.sendMessageSocket(responseArray, "false");

                                if (responseArray != null) {
                                    Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                                    JSONObject jsom = responseArray.getJSONObject(0);
                                    String msid = jsom.getString("msgID");
                                    // The stored record takes the msgID of the first result and
                                    // loses its offline flag, is saved, and then the entry under
                                    // the original local ID is deleted.
                                    KatchupDatabase sent = CommanKatchupDatabaseRealm.instance.getMessageDetails(groupMemberListDb.getMessageID());
                                    sent.setMessageID(msid);
                                    sent.setIsMsgOffline(0);
                                    CommanKatchupDatabaseRealm.instance.addRecord(sent, true);
                                    CommanKatchupDatabaseRealm.instance.dodeleteMessage(groupMemberListDb.getMessageID());
                                }
                            }

                        } catch (Exception Exc) {
                            Exc.printStackTrace();
                            // A body that cannot be parsed returns here, skipping the download
                            // notice and the queue advance.
                            return;
                        }
                        try {
                            if (KatchUpViewFragment.fileDownload != null) {
                                KatchUpViewFragment.fileDownload.downloadedFile(groupMemberListDb.getMessageID(), groupMemberListDb.getAttachmentLocalpath(), 0);
                            }
                        } catch (Exception Exc) {

                        }


                        try {
                            // Batch sends from sendOfflineMessages skip this; a single send moves
                            // the upload queue on through taskHandler.
                            if(!fromBatch) {
                                Message msg = new Message();
                                downloadIndex++;
                                msg.what = 1;
                                Bundle data = new Bundle();
                                msg.setData(data);
                                taskHandler.dispatchMessage(msg);
                            }
                        }catch (Exception Exc){

                        }

                    } else {
                        StringBuilder result = new StringBuilder();
                        result.append(" ");
                        TextHelper.logResponse(response, result, "Onfailed response");

                        // A rejected message (a 4xx response) is deleted from both local stores.
                        // A server error (5xx) keeps it queued to be sent again, as onFailure
                        // does.
                        if (response.code() < 500) {
                            CommanKatchupDatabaseRealm.instance.dodeleteMessage(groupMemberListDb.getMessageID());
                            CommanDashBoardDatabaseRealm.instance.dodeleteMessage(groupMemberListDb.getMessageID());
                        }

                        // The toast appears for every non-success response, whether or not the
                        // message was deleted.
                        Toast.makeText(Application.applicationContext, "Message sending failed", Toast.LENGTH_SHORT).show();

                    }
                }

                // A transport failure changes nothing and shows no toast.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Sends each stored offline message as a batch, then 500 ms later queues offline attachment
     * messages; does nothing offline.
     */
    private void sendOfflineMessages() {

        if (Comman.isNetworkAvailable(appContext)) {

            if(CommanKatchupDatabaseRealm.instance.getOfflineCount()>0){

                ArrayList<KatchupDatabase> groupMemberListDb=CommanKatchupDatabaseRealm.instance.getAllOfflineMessages();
                for(int i=0;i<groupMemberListDb.size();i++){
                    KatchupDatabase msgObj=groupMemberListDb.get(i);
                    Log.e("temp message offline ", " "+msgObj.getMessageID());
                    Log.e("temp message offline ", " "+msgObj.getRecieverKpostId());
                    Log.e("temp message offline ", " "+msgObj.getSenderKpostId());
                    sendOfflineMessage(msgObj, true);
                }
            }

          // The fixed 500 ms delay does not wait for the batch responses, since each send is
          // enqueued asynchronously.
          Application.applicationHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                  sendOfflineAttachmentMessages();
              }
          },500);

        }
    }
}
