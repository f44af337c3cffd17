/*
 * Turns incoming OneSignal pushes into either video-call prompts or message summary notifications,
 * and reacts when a user taps one. onNotificationProcessing pulls a sender name from the body and
 * an ID from the additional data. It then branches on whether the app is in the background and
 * whether the body mentions Kall. Call pushes either query the call status and open the call
 * screen, or get Accept and Decline actions; message pushes store the message locally and chain
 * two server requests whose results build the notification shown. Results arrive on Retrofit
 * callbacks after processing has returned, carried by a shared OverrideSettings and the senderName
 * field, and processing finishes by refreshing the stored unread data and the launcher badge.
 */
package com.quarezo.mediumlarge.service;

import app.logging.TextHelper;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.activities.ReplyDialogActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.badgerOnIcon.ShortcutBadger;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.receivers.AcceptNotificationReceiver;
import com.quarezo.mediumlarge.receivers.RejectNotificationReceiver;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationReceivedResult;
import com.onesignal.OneSignal;

import java.io.IOException;
import java.util.ArrayList;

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
 * Serves as both OneSignal hooks: onNotificationProcessing runs as a push arrives and
 * notificationOpened runs when one is tapped; each derives a sender name from the body text before
 * the first colon.
 */
public class NotificationService extends NotificationExtenderService implements
        OneSignal.NotificationOpenedHandler {
    /**
     * Written by onNotificationProcessing, then overwritten inside getUnopenedTextMessages'
     * callback with the last resolved name, which is the value handed to the single-chat
     * notification; notificationOpened uses its own local copy instead.
     */
    public String senderName = "";
    /**
     * Holds the ID from the last push's additional data and keeps its old value (empty at first)
     * when that ID is missing. The call extender reads this field when it runs, not a copy taken
     * earlier.
     */
    public String notificationId="";

    /**
     * Returning true tells OneSignal not to post its own default notification, so only the
     * displayNotification calls made here or in later callbacks show anything. Exceptions from
     * JSON parsing and from the message branches are caught and printed so processing goes on.
     */
    @Override
    public boolean onNotificationProcessing(OSNotificationReceivedResult notification) {
        // The body is used with no null check, and the substring below throws, outside any try,
        // for a body shorter than nine characters. The split keeps the text before the first
        // colon, so a prefix followed by 'Alice: hi' gives 'Alice'.
        String notificationBody = notification.payload.body;
        // the sender name follows a 9-character prefix in the notification body
        senderName = notificationBody.substring(9).split("\\:")[0];
        // Missing additional data becomes '{}', which parses fine but makes getString("ID") throw,
        // leaving notificationId unchanged.
        String addData = notification.payload.additionalData != null ? notification.payload.additionalData.toString() : "{}";
        Log.e("Notification data", addData);
        Log.e("Notification senderrrrr", " "+senderName);


        try {
            JSONObject jsonObject = new JSONObject(addData);
            // getString also turns a numeric ID into its text form, so both 42 and "42" yield
            // "42".
            notificationId = jsonObject.getString("ID");
            Application.kall_id=String.valueOf(notificationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // One OverrideSettings instance travels down every path, and whichever step sets its
        // extender also calls displayNotification with it: right away in the foreground call path,
        // and later from a network callback in the message path.
        OverrideSettings overrideSettings = new OverrideSettings();

        // The check for 'Kall' is case-sensitive here, while the foreground branch below
        // lower-cases the body first. A body with only 'kall' therefore takes the call path in the
        // foreground but the message path in the background.
        if (Comman.isAppIsInBackground(Application.applicationContext)) {
            if (notificationBody.contains("Kall")) {
                // Shows no notification itself; the server's call status decides whether the call
                // screen opens.
                getReceiverDetails(notificationId,senderName);
            }
            else {

                try {
                    JSONObject jsonObjectmsg = new JSONObject(addData);
                    String messageId = jsonObjectmsg.getString("ID");

                    // The details fetch and the count chain below run as separate asynchronous
                    // requests, so the summary may be built before this message is stored locally.
                    getMessageDetailsByID(messageId);
                    // Clears what OneSignal has already posted, so the summary shown later stands
                    // in for earlier message notifications rather than adding to them.
                    OneSignal.clearOneSignalNotifications();
                    sortUnopenedMessagesCount(overrideSettings,notificationBody,senderName,messageId);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        else {
            if (notificationBody.toLowerCase().contains("kall")) {
                overrideSettings.extender = new NotificationCompat.Extender() {
                    // Runs while displayNotification builds the notification, and notificationId
                    // must hold an integer string or parseInt throws here. Using the call ID as
                    // request code keeps pending intents of different calls apart: calls 41 and 42
                    // get separate Decline intents, each carrying its own kallid.
                    @Override
                    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                        // Accept reads the call from Application.kall_id, Decline from its extra.
                        int kallId = Integer.parseInt(notificationId);
                        Intent accept = new Intent(Application.applicationContext, AcceptNotificationReceiver.class);
                        Intent decline = new Intent(Application.applicationContext, RejectNotificationReceiver.class);
                        decline.putExtra("kallid", kallId);
                        // Accept and Decline share the request code but target different receiver
                        // classes, so the system treats them as two distinct pending intents.
                        return builder.addAction(R.drawable.agora_btn_confirm_white, "Accept", PendingIntent.getBroadcast(Application.applicationContext, kallId, accept, 0))
                                .addAction(R.drawable.agora_btn_close, "Decline", PendingIntent.getBroadcast(Application.applicationContext, kallId, decline, 0));
                    }
                };
                // In the foreground the call notification is shown at once; extend runs during
                // this call.
                displayNotification(overrideSettings);
            }
            else {

                try {
                    JSONObject jsonObjectmsg = new JSONObject(addData);
                    String messageId = jsonObjectmsg.getString("ID");
                    // Same message path as the background branch, used for a foreground push
                    // without 'kall'.
                    getMessageDetailsByID(messageId);
                    OneSignal.clearOneSignalNotifications();
                    sortUnopenedMessagesCount(overrideSettings,notificationBody,senderName,messageId);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Runs after every branch that got this far, independently of the requests started above.
        getUnreadKatchupDetails();
        return true;
    }

    /**
     * Fetches one message by appending its ID to the getMessageDetails path and hands the parsed
     * body to parseMessageDetails. A failed HTTP status is only logged, and a network failure is
     * ignored.
     */
    private void getMessageDetailsByID(String messageId) {
        String url = Comman.baseUrl1+"katchup/getMessageDetails/" +messageId;
        Call<ResponseBody> call = Application.apiClient.getMessageDetails(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    try {
                        // body().string() consumes the response stream, so it can be read only
                        // once; an unparseable body is caught below.
                        String rex = String.valueOf(response.body().string());

                        JSONObject jsonObject = new JSONObject(rex);
                        parseMessageDetails(jsonObject);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else {
                    TextHelper.logResponse(response, new StringBuilder(" "), "raw message details");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Merges one server message into the local database: a known msgID only has its status
     * updated, and an unknown one is inserted as a new row. Any required key missing from the JSON
     * throws a JSONException, caught at the end, so nothing is written for that message.
     */
    private void parseMessageDetails(JSONObject jsonObject) {

        try {
            if (Application.db.ismessagePresent(jsonObject.getString("msgID"))) {
                String msgId = jsonObject.getString("msgID");
                String mStatus = jsonObject.getString("status");
                String sTime = jsonObject.getString("messageTime");
                String mType = jsonObject.getString("messageType");
                String dbStatus = Application.db.getMessageStatus(msgId);
                // The status is updated only when a stored status exists and differs. Stored '1'
                // with server '2' updates; stored '2' with server '2', or an empty stored value,
                // leaves the row alone.
                if (!TextUtils.isEmpty(dbStatus)) {
                    if (!dbStatus.equals(mStatus))
                        Application.db.updateMessageStatus(msgId, mStatus, sTime, mType);
                }
            } else {
                MessageDetails messageDetails = new MessageDetails();


                messageDetails.setMessage(jsonObject.getString("actualMessage"));

                messageDetails.setReceiver(jsonObject.getString("receiver").trim());
                messageDetails.setSender(jsonObject.getString("sender").trim());
                messageDetails.setSenderName(jsonObject.getString("senderName"));
                messageDetails.setReceiverName(jsonObject.getString("receiverName"));
                messageDetails.setSubject(jsonObject.getString("subject"));

                // messagetime gets the formatted serverTime, while servertime below gets the raw
                // messageTime string.
                String sTime = Comman.updateTimestampToDate(jsonObject.getLong("serverTime"));
                messageDetails.setMtype(jsonObject.getString("messageType"));

                messageDetails.setIsImportant(jsonObject.getString("important"));

                // isNull is true both for a missing key and for a JSON null, so either case gives
                // isText '0'. Any other value gives '7' and stores the path.
                if (!jsonObject.isNull("attachementPath")) {

                    try {

                        messageDetails.setIsText("7");
                        messageDetails.setAttachment(jsonObject.getString("attachementPath"));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                else {
                    messageDetails.setIsText("0");
                }
                messageDetails.setMessagetime(sTime);
                messageDetails.setMessageID(jsonObject.getString("msgID"));
                messageDetails.setMstatus(jsonObject.getString("status"));
                messageDetails.setServertime(jsonObject.getString("messageTime"));
                messageDetails.setSessionId(jsonObject.getString("sessionID"));

                // A reference is copied only when the key exists and is non-empty; otherwise
                // MessageDetails keeps whatever default it has.
                if (jsonObject.has("referenceMessage")) {
                    if (!TextUtils.isEmpty(jsonObject.getString("referenceMessage")))
                        messageDetails.setRefrenceMessage(jsonObject.getString("referenceMessage"));

                }

                // Both sides are trimmed before comparing, so ' u1 ' matches 'u1'. A match with
                // the logged-in user stores '0', and any other sender stores '1'.
                if (jsonObject.getString("sender").trim().equals(Application.loginInfo.getUserId().trim())) {
                    messageDetails.setMessageMine("0");
                } else {
                    messageDetails.setMessageMine("1");
                }
                Application.db.insertMessage(messageDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the state of call kallId and opens the incoming-call screen only when
     * its status is 'new'. Other states, HTTP errors and network failures do nothing.
     */
    private void getReceiverDetails(String kallId, final String senderName) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kallID", kallId);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // Posts {"kallID": kallId} as JSON with Comman.basic; the ID is sent as the string it
            // arrived as.
            Call<ResponseBody> call = Application.apiClient.getVideoKallStatus(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String rex = String.valueOf(response.body().string());
                            JSONObject jsonObject1 = new JSONObject(rex);
                            // All call fields come from the nested 'value' object; a missing field
                            // throws and is caught, so no screen opens.
                            JSONObject jsonObject2 = jsonObject1.getJSONObject("value");
                            int kallID = jsonObject2.getInt("kallID");
                            String sender = jsonObject2.getString("sender");
                            String kSessionName = jsonObject2.getString("kallSessionName");
                            String kallType = jsonObject2.getString("kalltype");
                            String kallObject = jsonObject2.toString();
                            // This is the name parsed from the push body;
                            // showReceiverVideoKallScreen uses it only to pick launch flags.
                            String senderDisplayName = senderName;
                            String status = ResponseDataValidation.reponseStringData(jsonObject2, "status");
                            Log.e("Kall status object", status);
                            // The match is exact and case-sensitive, so 'New' would not open the
                            // screen.
                            if (status.equals("new")) {
                                Log.e("Kall sender id", ResponseDataValidation.reponseStringData(jsonObject2, "sender"));
                                showReceiverVideoKallScreen(kallID, sender, kSessionName, kallType, kallObject, senderDisplayName);
                            }

                        } catch (Exception e) {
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
     * Notifies any registered Application.onMsg listener first. It then requests unopened-message
     * counts per chat and passes their total and the number of chats to getUnopenedTextMessages.
     */
    private void sortUnopenedMessagesCount(OverrideSettings overrideSettings, String notificationBody, String senderName, String messageId) {


        try {
            if (Application.onMsg != null) {
                // Called with two empty strings, so the listener gets a signal but no message
                // data.
                Application.onMsg.onMessageRecieved("", "");
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("receiver", Application.loginInfo.getUserId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // The body carries only the logged-in user's ID as receiver.
            Call<ResponseBody> call = Application.apiClient.getUnopenedMsgsCount(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String rex = String.valueOf(response.body().string());

                            JSONObject object = new JSONObject(rex);

                            JSONArray arr = object.getJSONArray("resultList");
                            int totalMsgsCount = object.getInt("msgsCount");
                            int count = 0;
                            // Sums the per-chat counts: a resultList of [{count:2},{count:3}]
                            // gives count 5 across 2 chats.
                            for (int ind = 0; ind < arr.length(); ind++) {
                                JSONObject msgObj = arr.getJSONObject(ind);
                                int msgCount = msgObj.getInt("count");
                                count = count + msgCount;
                            }
                            getUnopenedTextMessages(overrideSettings,count,arr.length(),messageId);

                        } catch (IOException | JSONException e) {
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
     * Fetches the unread entries and turns each into an HTML line such as '<b>Bob</b> : hi', then
     * shortens and joins them and picks the single-chat or multi-chat notification. The empty
     * string is returned before the request finishes; the work happens in the callback, which
     * fills katchupMessages.
     */
    private String getUnopenedTextMessages(final OverrideSettings overrideSettings, final int count,final int chats,final String messageId) {
        final ArrayList<String> katchupMessages = new ArrayList<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("receiver", Application.loginInfo.getUserId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.getUnreadCount(Comman.basic,requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String rex = String.valueOf(response.body().string());

                            JSONObject jsonObject=new JSONObject(rex);
                            Log.e("Message data",jsonObject.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("resultList");


                            for (int index = 0; index < jsonArray.length(); index++) {
                                JSONObject object = jsonArray.getJSONObject(index);

                                // A sender known locally as a KPOST ID shows as the directory
                                // first name. If that lookup returns null, senderName keeps the
                                // previous entry's value.
                                if (Application.db.isKPOSTID(object.getString("sender"))) {

                                    DirectoryDetails d=Application.db.getDetailsByKPOSTIDr(object.getString("sender"));
                                    if(d!=null){
                                        senderName=d.getUserFname();
                                    }
                                }
                                else {
                                    senderName = object.getString("sender");
                                }

                                // For a group receiver, '@' and the group name are appended for
                                // each local group whose ID matches, so 'Bob' in group 'Team'
                                // becomes 'Bob@Team'.
                                if (Application.db.getGroupPresent(object.getString("receiver"))) {
                                    ArrayList<DirectoryDetails> arrayList = Application.db.getLocalAllGroups();
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        DirectoryDetails directoryDetails = arrayList.get(i);
                                        if (directoryDetails.getGroupKpostID().equals(object.getString("receiver"))) {
                                            String groupName = directoryDetails.getGroupKpostName();
                                            senderName = senderName + "@" + groupName;
                                        }
                                    }
                                }

                                // getString throws when actualMessage is missing, or
                                // attachementPath for an empty text, which abandons the whole
                                // summary through the catch below.
                                String messgae = object.getString("actualMessage");
                                String msg = "";
                                String msg1 = "<b>" + senderName + "</b> ";
                                msg = msg1 + ": " + messgae;

                                // An empty text falls back to describing the attachment; an empty
                                // path adds no line at all for that entry.
                                if (TextUtils.isEmpty(messgae)) {

                                    String path = object.getString("attachementPath");
                                    if (path != null && !TextUtils.isEmpty(path)) {

                                        // Only this video test lower-cases the path. The image,
                                        // document and audio tests below match case as written, so
                                        // '.PDF' falls through to 'File Received'. The .m4a
                                        // extension is grouped here as video.
                                        if (path.toLowerCase().contains(".mp4") || path.toLowerCase().contains(".mov")
                                                || path.toLowerCase().contains(".3gp") || path.toLowerCase().contains(".avi")
                                                || path.toLowerCase().contains(".mkv") || path.toLowerCase().contains(".flv")
                                                || path.toLowerCase().contains(".mpeg") || path.toLowerCase().contains(".wmv")
                                                || path.toLowerCase().contains(".m4a")) {   //Video
                                            msg = msg1 + ": Video Received";
                                        } else if (path.contains(".png") || path.contains(".jpeg") || path.contains(".jpg") || path.contains(".JPG") || path.contains(".PNG")) {  //Image
                                            msg = msg1 + ": Image Received";
                                        } else if (path.contains(".doc") || path.contains(".pdf") || path.contains(".apk") || path.contains(".xls") || path.contains(".txt")
                                                || path.contains(".ppt") || path.contains(".pptx") || path.contains(".zip")) {  //Document
                                            msg = msg1 + ": Document Received";
                                        } else if (path.contains(".amr") || path.contains(".mp3") || path.contains(".ogg") || path.contains(".wav")
                                                || path.contains(".mid") || path.contains(".aac") || path.contains(".xmf")) {
                                            msg = msg1 + ": Audio Received";
                                        } else {
                                            msg = msg1 + ": File Received";
                                        }

                                        katchupMessages.add(msg);
                                    }

                                } else {
                                    katchupMessages.add(msg);
                                }
                            }

                            String notifyMessages = "";

                            for (String s : katchupMessages) {
                                String ms = s;
                                String notifyMessage = "";
                                // Lines over 45 characters, counting the <b> tags, keep their
                                // first 38 characters plus '...', so a 50-character line becomes
                                // 41 characters.
                                if (ms.length() > 45) {

                                    ms = ms.substring(0, 38);
                                    ms = ms + "...";
                                    notifyMessage = notifyMessage + ms.trim();
                                } else {
                                    notifyMessage = notifyMessage + ms.trim();
                                }

                                notifyMessage = notifyMessage + "\n";
                                notifyMessages = notifyMessages + notifyMessage;
                                // The replace runs over the whole accumulated string on each pass,
                                // so every line ends in '<br>': two entries give 'A<br>B<br>'.
                                notifyMessages = notifyMessages.replace("\n", "<br>");
                            }

                            // A total of zero shows nothing. With exactly one chat, the
                            // single-chat layout uses senderName, which by now holds the name
                            // resolved for the last entry.
                            if (count > 0) {

                                if(chats==1)
                                {
                                    showNotifiactionforKatchUp(overrideSettings,notifyMessages,senderName,messageId,count);
                                }
                                else
                                {
                                    showNotificationBasedOnCount(overrideSettings,count,chats,notifyMessages);

                                }

                            }

                        } catch (IOException | JSONException e) {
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

        return "";
    }

    /**
     * Sets a summary extender and displays it at once. For count 5 and chats 2 its text reads '5
     * messages from 2 chats', with the HTML lines as expanded text, and tapping it opens
     * DashboardActivity.
     */
    private void showNotificationBasedOnCount(OverrideSettings overrideSettings, final int count,final int chats,final String notifyMessages) {
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {

                Intent intent = new Intent(Application.applicationContext,
                        DashboardActivity.class);
                // Uses request code 0 and no flags, so each summary reuses a matching existing
                // pending intent for DashboardActivity.
                PendingIntent appIntent = PendingIntent.getActivity(Application.applicationContext,0,intent,0);

                int icon = R.drawable.smacc_small_close;
                Bitmap largeIcon ;
                // The large icon is decoded from the same drawable used as the small icon.
                largeIcon = BitmapFactory.decodeResource(getResources(), icon);
                return builder.setContentTitle("QuareZo")
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.smacc_small_close)
                        .setColor(Color.parseColor("#ffffff"))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setContentText("" + count + " messages from " + chats + " chats")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notifyMessages)).setSummaryText("" + count + " messages from " + chats + " chats"))
                        .setContentIntent(appIntent);

            }
        };
        displayNotification(overrideSettings);
    }

    /**
     * Builds the single-chat notification with two actions. Speak Out starts KatchUpService and
     * Reply opens ReplyDialogActivity, both given the messages as plain text; Reply also gets the
     * sender name and message ID.
     */
    private void showNotifiactionforKatchUp(OverrideSettings overrideSettings, final String notifyMessages, final String name, final String msgid,final int unreadCount) {
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // fromHtml drops the <b> tags and turns each <br> into a line break, so the extras
                // carry readable text.
                String plainMessages = Html.fromHtml(notifyMessages).toString();
                Intent intent = new Intent(Application.applicationContext,
                        KatchUpService.class);
                intent.putExtra("msgData", plainMessages);

                Intent intent1 = new Intent(Application.applicationContext,
                        ReplyDialogActivity.class);
                intent1.putExtra("msgData", plainMessages);
                intent1.putExtra("senderName", name);
                intent1.putExtra("msgid", msgid);

                // Casting the current time to int gives a request code that changes between
                // notifications. With flags 0, a matching earlier pending intent would keep its
                // old extras, so the fresh code makes the new ones carry this message's data. The
                // service and activity intents can share the code because their targets differ.
                long unixTime = System.currentTimeMillis();

                PendingIntent pintent = PendingIntent.getService(Application.applicationContext, (int) unixTime, intent, 0);
                PendingIntent pintent1 = PendingIntent.getActivity(Application.applicationContext, (int) unixTime, intent1, 0);
                int icon = R.drawable.smacc_small_close;
                Bitmap largeIcon ;
                largeIcon = BitmapFactory.decodeResource(getResources(), icon);
                return builder.setContentText("" + unreadCount + " new messages ")
                        .setLargeIcon(largeIcon)
                        .setSmallIcon(R.drawable.smacc_small_close)
                        .setColor(Color.parseColor("#ffffff"))
                        .setPriority(NotificationCompat.PRIORITY_MAX)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(Html.fromHtml(notifyMessages)).setSummaryText("" + unreadCount + " new messages "))
                        .addAction(R.drawable.ic_mic_katchup_push, "Speak Out", pintent)
                        .addAction(R.drawable.rsz_reply, "Reply", pintent1);
            }
        };
        displayNotification(overrideSettings);
    }

    /**
     * Starts KallMainActivity as the receiving side of call kallID, with session name, type and
     * the whole call JSON as extras. The extra named senderDisplayName carries the server's sender
     * value, while the parameter of that name only selects flags: the exact string 'backgroud'
     * gives SINGLE_TOP, and anything else gives NEW_TASK with REORDER_TO_FRONT. Any exception from
     * starting it is logged, not rethrown.
     */
    private void showReceiverVideoKallScreen(int kallID, String sender, String kSessionName, String kallType, String kallObject, String senderDisplayName) {

        try {
            Intent intent = new Intent(Application.applicationContext,
                    KallMainActivity.class);
            intent.putExtra("kallID", kallID);
            intent.putExtra("isRecieve", true);
            intent.putExtra("kallSessionName", kSessionName);
            intent.putExtra("senderDisplayName",sender );
            intent.putExtra("kallType", kallType);
            intent.putExtra("kallObj", kallObject);
            if (senderDisplayName.equals("backgroud")) {

                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

            }

            Application.applicationContext.startActivity(intent);
        } catch (Exception e) {
            Log.i("Exception1232,", e.toString());
        }
    }

    /**
     * Handles a tap on a pushed notification, but only while the app is in the foreground; in the
     * background it parses the push and does nothing. A body containing 'Kall' is checked first,
     * so it wins over 'Katchup'.
     */
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        String notificationBody = result.notification.payload.body;
        String senderName = notificationBody.substring(9).split("\\:")[0];
        String addData = result.notification.payload.additionalData != null ? result.notification.payload.additionalData.toString() : "{}";
        // For Katchup pushes the name is rebuilt from the text before the first colon: 'Katchup
        // from Bob: hi' gives ' Bob', which is trimmed and lower-cased to 'bob' for the kpostId
        // extra.
        String[] noti = notificationBody.split(":");
        if (noti[0].contains("Katchup")) {
            senderName = noti[0].replace("Katchup from ", " ");
        }
        try {
            JSONObject jsonObject = new JSONObject(addData);

            if (!Comman.isAppIsInBackground(Application.applicationContext)) {
                if (notificationBody.contains("Kall")) {
                    // Reuses the call lookup, so a tapped call only opens if its server status is
                    // still 'new'.
                    getReceiverDetails(jsonObject.getString("ID"), senderName);
                } else if (notificationBody.contains("Katchup")) {
                    Intent intent = new Intent(Application.applicationContext,
                            KallMainActivity.class);
                    intent.putExtra("Fragment", "KatchUpViewFragment");
                    intent.putExtra("kpostId",senderName.toLowerCase().trim());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    Application.applicationContext.startActivity(intent);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the stored unread list from the same endpoint getUnopenedTextMessages uses, then
     * sets the launcher badge. A status of 'Success', in any case, stores resultList and its
     * length; any other or missing status clears both.
     */
    private void getUnreadKatchupDetails() {
        try{

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("receiver", Application.loginInfo.getUserId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.getUnreadCount(Comman.basic,requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if(response.isSuccessful()){
                        try {


                            String rex = String.valueOf(response.body().string());

                            JSONObject jsonObject=new JSONObject(rex);

                            if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("Success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("resultList");
                                Application.loginInfo.setUnreadData(jsonArray.toString());
                                Application.loginInfo.setUnreadCount(String.valueOf(jsonArray.length()));
                            } else {
                                Application.loginInfo.setUnreadData("");
                                Application.loginInfo.setUnreadCount("0");
                            }
                            try {
                                // The badge follows loginInfo's unopened count, which this method
                                // does not set. A positive number such as '3' shows 3, while an
                                // empty, '0' or negative value removes the badge. Non-numeric text
                                // throws and is caught, leaving the badge as it was.
                                String count = Application.loginInfo.getUnOpenedCount();
                                if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 0) {
                                    ShortcutBadger.applyCount(Application.applicationContext, Integer.parseInt(count));
                                } else {
                                    ShortcutBadger.removeCount(Application.applicationContext);
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }

        catch (Exception e){
            e.printStackTrace();
        }
    }
}
