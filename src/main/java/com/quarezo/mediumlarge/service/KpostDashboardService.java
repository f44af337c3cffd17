/*
 * Pulls Katchup dashboard messages from the server, turns each JSON message into a
 * DashBoardDataBase record and saves batches through
 * CommanDashBoardDatabaseRealm.instance.addRecords. onStartCommand asks for messages after the
 * stored record that getLastDashboard returns, and the asynchronous callback passes a successful
 * response to insertToDb. insertToDb skips a batch whose viewMoreMessageId equals that record's
 * server message id. Otherwise it saves the batch and requests again with that id, so fetching
 * repeats until an id repeats, comes back empty, or onDestroy sets the static isServiceEnded flag.
 * insertToDbSroll and appInsertToDb parse the same shape without requesting more.
 */
package com.quarezo.mediumlarge.service;

import app.logging.TextHelper;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.DashBoardDataBase;
import com.quarezo.mediumlarge.fragments.KatchupDashboardMessages;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KpostDashboardService extends Service {
    /**
     * onDestroy sets this to true, and getLastDashboardTRanscationID checks it to stop the request
     * chain. Being static, it is shared by every call path, and nothing in this class sets it back
     * to false.
     */
    private static boolean isServiceEnded;

    /**
     * Parses and saves a response without the duplicate-batch check and without asking for more.
     * It expects a "katchup" object whose keys each hold an array of message objects, and every
     * array is flattened into one list. Records that fail to build are dropped, and the list is
     * saved even when empty. A key whose value is not an array, or an element that is not an
     * object, throws and aborts the whole batch before anything is saved.
     */
    public static void appInsertToDb(JSONObject jsonObject, int i) {
        ArrayList<DashBoardDataBase> fullistDashboard=new ArrayList<>();

        try {
            String viewMoreMessageId="";
            if (jsonObject.has("viewMoreMessageId")) {
                viewMoreMessageId = ResponseDataValidation.reponseStringData(jsonObject, "viewMoreMessageId");
            }


            if (jsonObject.has("katchup")) {
                JSONObject katchup = jsonObject.getJSONObject("katchup");
                Iterator<?> keys1 = katchup.keys();
                // An empty katchup object is only logged; the empty list is still passed to
                // addRecords below.
                if (keys1.hasNext()) {
                    while (keys1.hasNext()) {
                        String key = keys1.next().toString();
                        JSONArray katch = katchup.getJSONArray(key);
                        for (int j = 0; j < katch.length(); j++) {
                            JSONObject jobj = katch.getJSONObject(j);
                            DashBoardDataBase dashBoardModel = getDashBoardModel(jobj,viewMoreMessageId);
                            if (dashBoardModel!=null){
                                fullistDashboard.add(dashBoardModel);
                            }
                        }
                    }
                }else {
                    Log.e("fulllistdata","null");
                }
            }

            Log.e("fullist size:", " "+fullistDashboard.size());
            CommanDashBoardDatabaseRealm.instance.addRecords(fullistDashboard);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one record from a single message object and tags it with the batch's
     * viewMoreMessageId as its server message id. Some reads throw on a missing or bad field:
     * getString on receiver, sender, actualMessage and subject, getLong on serverTime, the msgID
     * parse, and parsing designationDetails as JSON. The outer catch turns any such exception into
     * null, so the caller drops that message.
     */
    public static DashBoardDataBase getDashBoardModel(JSONObject katch,String viewMoreMessageId) {

        DashBoardDataBase dataBase = new DashBoardDataBase();

        try {

            dataBase.setServerMessageId(viewMoreMessageId);
            dataBase.setReceiverKpostId(katch.getString("receiver"));
            dataBase.setSenderKpostId(katch.getString("sender"));

            // msgID is read as a string and then parsed, so a non-numeric id throws and the whole
            // record is discarded.
            dataBase.setMessageId(Long.parseLong(ResponseDataValidation.reponseStringData(katch, "msgID")));
            dataBase.setMessageType(ResponseDataValidation.reponseIntegerData(katch, "messageType"));

            if (!katch.isNull("attachementPath")) {
                dataBase.setAttachementPath(ResponseDataValidation.reponseStringData(katch, "attachementPath"));
            }

            // A message with text keeps its own subject and text. The branch below covers an empty
            // actualMessage: it gets a placeholder text and a sub type of S (sent) or R
            // (received), chosen by whether the logged-in user is the sender. displayMessageStatus
            // is read only in that branch.
            if (!TextUtils.isEmpty(katch.getString("actualMessage"))) {
                dataBase.setMessageSubject(katch.getString("subject"));
                dataBase.setActualMessage(katch.getString("actualMessage"));
            } else {

                if (katch.getString("sender").equals(Application.loginInfo.getUserId())) {
                    dataBase.setMessageSubType("S");
                    dataBase.setMessageSubject(katch.getString("subject"));

                    // Type 2 shows as a share, type 15 as a forward and any other type as an
                    // attachment; for example, an empty text of type 15 sent by the user reads
                    // "Sent Forward Message".
                    if (katch.getInt("messageType") == 2)
                        dataBase.setActualMessage("Sent Share Message");
                    else if (katch.getInt("messageType") == 15)
                        dataBase.setActualMessage("Sent Forward Message");
                    else {
                        dataBase.setActualMessage("Attachment Sent");
                    }

                } else {
                    dataBase.setMessageSubType("R");
                    dataBase.setMessageSubject(katch.getString("subject"));

                    if (katch.getInt("messageType") == 2)
                        dataBase.setActualMessage("Received Share Message");
                    else if (katch.getInt("messageType") == 15)
                        dataBase.setActualMessage("Received Forward Message");
                    else if (!katch.isNull("attachementPath")) {
                        dataBase.setActualMessage("Attachment Received");

                    } else {
                        dataBase.setActualMessage("");
                    }

                }

                dataBase.setDisplayMessageStatus(ResponseDataValidation.reponseStringData(katch, "displayMessageStatus"));
            }

            // Copied messages: 0 = direct receiver, 1 = revealed contact, 2 = hidden contact
            if (dataBase.getMessageType() == 14) {
                Log.i("One0", "00000");
                // Type 14 is sent or received by whether the logged-in user sent it.
                dataBase.setMessageSubType(katch.getString("sender").equals(Application.loginInfo.getUserId()) ? "S" : "R");

                // Copy type is decided from sharedMessageDetails, a JSON string holding the
                // original receiver plus revealContactList and hiddenContactList arrays. This try
                // is separate from the method's outer one, so any failure here leaves copy type
                // unset while the record is still built and returned.
                try {
                    // For a sent copy the id being checked is this message's receiver. For a
                    // received copy (the else branch) it is the logged-in user's own id.
                    if (dataBase.getMessageSubType().equals("S")) {
                        Log.i("One1", "111");
                        JSONObject sharedMessageDetails = new JSONObject(katch.getString("sharedMessageDetails"));
                        // A copy whose original receiver is this message's receiver is marked 0.
                        if (dataBase.getReceiverKpostId().equals(sharedMessageDetails.getString("receiver"))) {
                            Log.i("One12", "222");
                            dataBase.setCopyMessageType(0L);
                        } else {

                            // Each list is checked in its own try, so a missing or malformed list
                            // skips only that check. The hidden list is checked after the revealed
                            // one, so an id found in both ends as 2. An id found in neither leaves
                            // copy type unset.
                            try {
                                JSONArray arrayList = sharedMessageDetails.getJSONArray("revealContactList");
                                if (arrayList.length() > 0) {
                                    Gson gson = new Gson();
                                    Type collectionType = new TypeToken<List<String>>() {
                                    }.getType();
                                    // Gson turns the JSON array text into a List<String>, and ids
                                    // are matched by exact string equality.
                                    List<String> fromJson = gson.fromJson(arrayList.toString(), collectionType);
                                    if (fromJson.contains(dataBase.getReceiverKpostId())) {
                                        dataBase.setCopyMessageType(1L);
                                        Log.i("One123", "333");
                                    } else {
                                        Log.i("One123", "333Else");

                                    }
                                }
                            } catch (Exception e) {
                                Log.i("One1234", "444");
                                e.printStackTrace();
                            }

                            try {
                                JSONArray arrayList = sharedMessageDetails.getJSONArray("hiddenContactList");

                                if (arrayList.length() > 0) {
                                    Gson gson = new Gson();
                                    Type collectionType = new TypeToken<List<String>>() {
                                    }.getType();
                                    List<String> fromJson = gson.fromJson(arrayList.toString(), collectionType);
                                    if (fromJson.contains(dataBase.getReceiverKpostId())) {
                                        Log.i("One12345", "555");
                                        dataBase.setCopyMessageType(2L);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        dataBase.setMessageSubType("R");
                        Log.i("One123456", "666");
                        JSONObject sharedMessageDetails = new JSONObject(katch.getString("sharedMessageDetails"));
                        // For a received copy the result is 0 when the logged-in user was the
                        // original receiver. Otherwise the same revealed and hidden checks run
                        // against the user's id; for example, a user listed only in
                        // hiddenContactList gets 2.
                        if (Application.loginInfo.getUserId().equals(sharedMessageDetails.getString("receiver"))) {
                            dataBase.setCopyMessageType(0L);

                        } else {
                            Log.i("One1234567", "777");
                            try {
                                JSONArray arrayList = sharedMessageDetails.getJSONArray("revealContactList");

                                if (arrayList.length() > 0) {
                                    Gson gson = new Gson();
                                    Type collectionType = new TypeToken<List<String>>() {
                                    }.getType();
                                    List<String> fromJson = gson.fromJson(arrayList.toString(), collectionType);
                                    if (fromJson.contains(Application.loginInfo.getUserId())) {
                                        dataBase.setCopyMessageType(1L);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                JSONArray arrayList = sharedMessageDetails.getJSONArray("hiddenContactList");
                                Log.i("One12345678", "888");

                                if (arrayList.length() > 0) {
                                    Gson gson = new Gson();
                                    Type collectionType = new TypeToken<List<String>>() {
                                    }.getType();
                                    List<String> fromJson = gson.fromJson(arrayList.toString(), collectionType);
                                    Log.i("One123456789", "999");
                                    if (fromJson.contains(Application.loginInfo.getUserId())) {
                                        dataBase.setCopyMessageType(2L);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            dataBase.setImportant(ResponseDataValidation.reponseIntegerData(katch, "important"));

            dataBase.setStatus(ResponseDataValidation.reponseIntegerData(katch, "status"));

            dataBase.setSessionID(ResponseDataValidation.reponseStringData(katch, "sessionID"));

            String messageTime = ResponseDataValidation.reponseStringData(katch, "messageTime");

            // messageTime is stored as a number when it parses as a long; otherwise
            // Comman.gettimestampFromDate converts it as a date string. An empty value leaves
            // message time unset.
            if (!TextUtils.isEmpty(messageTime))
                try {
                    dataBase.setMessageTime(Long.parseLong(messageTime));
                } catch (NumberFormatException e) {
                    dataBase.setMessageTime(Comman.gettimestampFromDate(messageTime));
                }

            dataBase.setMessageMainType("katchup");
            dataBase.setReadTime(ResponseDataValidation.reponseStringData(katch, "readTime"));
            // serverTime is read twice: once through the helper for storage, and once with getLong
            // for the day label with day, short month name and year. The getLong read throws if
            // the field is missing or non-numeric, which drops the record.
            dataBase.setServerTime(ResponseDataValidation.reponseLongData(katch, "serverTime"));
            String formatteddate = Comman.getDateFromUTCTimestamp(katch.getLong("serverTime"), "dd MMM yyyy");
            dataBase.setFormattedDate(formatteddate);


            dataBase.setDeletedBy(ResponseDataValidation.reponseStringData(katch, "deletedBy"));
            dataBase.setMarkedBy(ResponseDataValidation.reponseStringData(katch, "markedBy"));
            dataBase.setReferenceMessage(ResponseDataValidation.reponseStringData(katch, "referenceMessage"));
            dataBase.setSecretMessageExpireTime(ResponseDataValidation.reponseStringData(katch, "secretMessageExpireTime"));
            dataBase.setSelectedMembers(ResponseDataValidation.reponseStringData(katch, "selectedMembers"));
            dataBase.setBlockedContact(ResponseDataValidation.reponseBoolData(katch, "isBlockedContact"));
            dataBase.setVanished(ResponseDataValidation.reponseBoolData(katch, "isVanished"));
            dataBase.setSharedMessageDetails(ResponseDataValidation.reponseStringData(katch, "sharedMessageDetails"));
            dataBase.setSharedMessageId(ResponseDataValidation.reponseStringData(katch, "sharedMessageId"));


            // Names are stored from the logged-in user's side. When the user is the sender, the
            // server's senderName goes into receiver name and receiverName into sender name, so
            // sender name holds the other party either way. Sender name is capitalized only on the
            // received path.
            if (TextUtils.isEmpty(ResponseDataValidation.reponseStringData(katch, "designationDetails"))) {
                if (Application.loginInfo.getUserId().equals(katch.getString("sender"))) {
                    dataBase.setReceiverName(ResponseDataValidation.reponseStringData(katch, "senderName"));
                    dataBase.setSenderName(ResponseDataValidation.reponseStringData(katch, "receiverName"));
                } else {
                    dataBase.setReceiverName(ResponseDataValidation.reponseStringData(katch, "receiverName"));
                    dataBase.setSenderName(Comman.capitalize(ResponseDataValidation.reponseStringData(katch, "senderName")));
                }

            } else {

                // designationDetails is itself a JSON string; a value that isn't valid JSON throws
                // here and the whole record is lost. Designations follow the same swap as names
                // and are always capitalized.
                JSONObject designationDetails = new JSONObject(ResponseDataValidation.reponseStringData(katch, "designationDetails"));
                String senderDesignation = ResponseDataValidation.reponseStringData(designationDetails, "senderDesignation");
                String receiverDesignation = ResponseDataValidation.reponseStringData(designationDetails, "receiverDesignation");
                if (Application.loginInfo.getUserId().equals(katch.getString("sender"))) {
                    dataBase.setReceiverName(ResponseDataValidation.reponseStringData(katch, "senderName"));
                    dataBase.setSenderName(ResponseDataValidation.reponseStringData(katch, "receiverName"));
                    dataBase.setSenderDesignation(Comman.capitalize(receiverDesignation));
                    dataBase.setReceiverDesignation(Comman.capitalize(senderDesignation));
                } else {
                    dataBase.setReceiverName(ResponseDataValidation.reponseStringData(katch, "receiverName"));
                    dataBase.setSenderName(Comman.capitalize(ResponseDataValidation.reponseStringData(katch, "senderName")));
                    dataBase.setSenderDesignation(Comman.capitalize(senderDesignation));
                    dataBase.setReceiverDesignation(Comman.capitalize(receiverDesignation));
                }

            }


            dataBase.setBackUpAdmin(ResponseDataValidation.reponseBoolData(katch, "isBackUpAdmin"));
            dataBase.setRequestType(ResponseDataValidation.reponseStringData(katch, "requestType"));
            dataBase.setNoOfDays(ResponseDataValidation.reponseStringData(katch, "noOfDays"));
            dataBase.setDateFrom(ResponseDataValidation.reponseStringData(katch, "dateFrom"));
            dataBase.setGroupFlag(ResponseDataValidation.reponseStringData(katch, "groupFlag"));
            dataBase.setReplyOrReminderMessage(ResponseDataValidation.reponseStringData(katch, "replyOrReminderMessage"));
            dataBase.setNewMessage(ResponseDataValidation.reponseStringData(katch, "newMessage"));
            dataBase.setFromDate(ResponseDataValidation.reponseStringData(katch, "fromDate"));
            dataBase.setDateTo(ResponseDataValidation.reponseStringData(katch, "dateTo"));
            dataBase.setFilterType(ResponseDataValidation.reponseStringData(katch, "filtertype"));
            dataBase.setMessageIds(ResponseDataValidation.reponseStringData(katch, "messageIds"));
            dataBase.setToDate(ResponseDataValidation.reponseStringData(katch, "toDate"));
            dataBase.setGroupMemberList(ResponseDataValidation.reponseStringData(katch, "groupmemeberList"));
            dataBase.setCount(ResponseDataValidation.reponseIntegerData(katch, "count"));
            dataBase.setStart(ResponseDataValidation.reponseIntegerData(katch, "start"));
            dataBase.setStatusCount(ResponseDataValidation.reponseIntegerData(katch, "statusCount"));
            dataBase.setBroadCastList(ResponseDataValidation.reponseStringData(katch, "broadCastList"));
            dataBase.setBroadCastId(ResponseDataValidation.reponseIntegerData(katch, "broadCastId"));
            dataBase.setDaysValue(ResponseDataValidation.reponseStringData(katch, "daysValue"));
            dataBase.setForwardReceiverList(ResponseDataValidation.reponseStringData(katch, "forwardReceiverList"));
            dataBase.setGroupForwardList(ResponseDataValidation.reponseStringData(katch, "groupForwardList"));
            dataBase.setDeletefolder(ResponseDataValidation.reponseStringData(katch, "deletefolder"));
            dataBase.setDeletepath(ResponseDataValidation.reponseStringData(katch, "deletepath"));
            dataBase.setFileName(ResponseDataValidation.reponseStringData(katch, "filename"));
            dataBase.setPaymentStatus(ResponseDataValidation.reponseStringData(katch, "paymentStatus"));


            return dataBase;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("datamodel000",e.toString());
        }
        // Reached only after an exception above, which has already been printed and logged.
        return null;
    }

    /**
     * Continues the fetch chain from a batch's viewMoreMessageId, asking for messages after that
     * id with the current time as serverTime. It does nothing once the service has ended or when
     * the id is empty. If the parse or the request throws, the exception is printed and the same
     * parse and request are tried once more.
     */
    public static void getLastDashboardTRanscationID(String msgID) {
        try {
            if (isServiceEnded) {
                Log.e("isServiceEnded", "true");
                return;
            }
            if (!TextUtils.isEmpty(msgID)) {
                long lastMsgID = Long.parseLong(msgID);
                upcoming_kpost_birthday(System.currentTimeMillis(), lastMsgID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                long lastMsgID = Long.parseLong(msgID);
                upcoming_kpost_birthday(System.currentTimeMillis(), lastMsgID);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Main handler for fetched responses. The duplicate check compares the last stored record's
     * server message id with this batch's viewMoreMessageId, ignoring case. For example, stored
     * "812" and incoming "812" return at once, and that is what ends the fetch chain. With no
     * stored record the batch is always processed, and it is handed to addRecords before the
     * follow-up request is made.
     */
    public static void insertToDb(JSONObject jsonObject, int i) {
        ArrayList<DashBoardDataBase> fullistDashboard=new ArrayList<>();

        try {
            String viewMoreMessageId="";
            if (jsonObject.has("viewMoreMessageId")) {
                viewMoreMessageId = ResponseDataValidation.reponseStringData(jsonObject, "viewMoreMessageId");
            }

            DashBoardDataBase lastRealmKpostDashboard = CommanDashBoardDatabaseRealm.instance.getLastDashboard();

            if (lastRealmKpostDashboard != null) {
                if (lastRealmKpostDashboard.getServerMessageId().equalsIgnoreCase(viewMoreMessageId)){
                    Log.e("fulllistDtaa","Already inserted");
                    return;
                }
            }

            // A response with only postbox or kall passes the caller's check but has no katchup
            // here. An empty list is then saved, and the chain still continues with
            // viewMoreMessageId.
            if (jsonObject.has("katchup")) {
                JSONObject katchup = jsonObject.getJSONObject("katchup");
                Iterator<?> keys1 = katchup.keys();
                if (keys1.hasNext()) {
                    while (keys1.hasNext()) {
                        String key = keys1.next().toString();
                        JSONArray katch = katchup.getJSONArray(key);
                        for (int j = 0; j < katch.length(); j++) {
                            JSONObject jobj = katch.getJSONObject(j);
                            DashBoardDataBase dashBoardModel = getDashBoardModel(jobj,viewMoreMessageId);
                            if (dashBoardModel!=null){
                                fullistDashboard.add(dashBoardModel);
                            }else {
                                Log.e("datamodel","null");
                            }
                        }
                    }
                }
            }

            CommanDashBoardDatabaseRealm.instance.addRecords(fullistDashboard);

            // Starts the next request; an empty viewMoreMessageId ends the chain here.
            getLastDashboardTRanscationID(viewMoreMessageId);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same parsing and duplicate check as insertToDb, used for scroll loading. After saving, it
     * refreshes the dashboard fragment through its static instance instead of requesting more. Any
     * exception is printed and logged.
     */
    public static void insertToDbSroll(JSONObject jsonObject, int i) {
        ArrayList<DashBoardDataBase> fullistDashboard=new ArrayList<>();

        try {
            String viewMoreMessageId="";
            if (jsonObject.has("viewMoreMessageId")) {
                viewMoreMessageId = ResponseDataValidation.reponseStringData(jsonObject, "viewMoreMessageId");
                Log.e("datamodel", viewMoreMessageId);
            }

            DashBoardDataBase lastRealmKpostDashboard = CommanDashBoardDatabaseRealm.instance.getLastDashboard();

            if (lastRealmKpostDashboard != null) {
                if (lastRealmKpostDashboard.getServerMessageId().equalsIgnoreCase(viewMoreMessageId)){
                    Log.e("fulllistDtaa","Already inserted");
                    return;
                }
            }

            if (jsonObject.has("katchup")) {
                JSONObject katchup = jsonObject.getJSONObject("katchup");
                Iterator<?> keys1 = katchup.keys();
                if (keys1.hasNext()) {
                    while (keys1.hasNext()) {
                        String key = keys1.next().toString();
                        JSONArray katch = katchup.getJSONArray(key);
                        for (int j = 0; j < katch.length(); j++) {
                            JSONObject jobj = katch.getJSONObject(j);
                            DashBoardDataBase dashBoardModel = getDashBoardModel(jobj,viewMoreMessageId);
                            if (dashBoardModel!=null){
                                fullistDashboard.add(dashBoardModel);
                            }else {
                                Log.e("datamodel","null");
                            }
                        }
                    }
                }
            }

            CommanDashBoardDatabaseRealm.instance.addRecords(fullistDashboard);
            // The fragment is refreshed only after addRecords has been called for this batch; an
            // exception earlier in the method skips the refresh.
            KatchupDashboardMessages.katchupDashboardMessages.refreshscroll();

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("datamodel12132",e.toString());
        }

    }

    /**
     * Posts a dashboard request with the logged-in user as receiver. A timestamp of 0 is replaced
     * by Comman.getNextDate(), and msgID is sent only when messageID is non-zero; for example, (0,
     * 0) sends just receiver and the next-date serverTime. The call is queued asynchronously, so
     * this method returns before any data is saved.
     */
    public static void upcoming_kpost_birthday(long timestamp, long messageID) {
        try {
            JSONObject mJsonobject = new JSONObject();
            mJsonobject.put("receiver", Application.loginInfo.getUserId());
            if (timestamp == 0) {
                mJsonobject.put("serverTime", Comman.getNextDate());
            } else {
                mJsonobject.put("serverTime", timestamp);
            }
            if (messageID != 0) {
                mJsonobject.put("msgID", messageID);
            }

            RequestBody body = RequestBody.create(MediaType.parse(""), mJsonobject.toString());
            Application.apiClient.getKatchupDashboardActivity(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // A response body can be read only once, so it is kept as a string and
                            // then parsed. A missing body or bad JSON is caught and printed.
                            String theString = response.body().string();
                            JSONObject responceresult = new JSONObject(theString);
                            // Only a status of SUCCESS, in any letter case, plus at least one of
                            // postbox, katchup or kall leads to insertToDb; anything else is
                            // logged or ignored.
                            if (responceresult.has("status") && responceresult.getString("status").equalsIgnoreCase("SUCCESS")) {

                                if (responceresult.has("postbox") || responceresult.has("katchup") || responceresult.has("kall")) {
                                    insertToDb(responceresult, 1);
                                }
                            } else {
                                Log.e("status","failure");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // A non-2xx reply is only logged and not retried. onFailure ignores
                        // network errors, which also ends the fetch chain.
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), "OnFAilded upcomingkpost");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("KPDservice", "onCreate() , service stopped...");
        // Once set, getLastDashboardTRanscationID refuses further requests. A request already
        // queued can still save its batch, but it starts no other.
        isServiceEnded = true;
    }

    /**
     * Starts from the stored record that getLastDashboard returns, passing its server time and
     * message id. With no stored record it asks with Comman.getNextDate() and no message id.
     * START_STICKY asks the system to recreate the service after it is killed, which runs this
     * method again; the intent is not read here.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DashBoardDataBase lastDashboard = CommanDashBoardDatabaseRealm.instance.getLastDashboard();
        if (lastDashboard != null) {
            long msgid = 0;

            // A failure while reading the stored record's fields is printed, and no request is
            // made.
            try {
                msgid = lastDashboard.getMessageId();
                upcoming_kpost_birthday(lastDashboard.getServerTime(), msgid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            upcoming_kpost_birthday(Comman.getNextDate(), 0);

        }

        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        return START_STICKY;
    }
}
