/*
 * Keeps a local Realm store of dashboard message rows built from server JSON message objects.
 * instance() must run first: it initializes Realm, opens the "dashboard.realm" file and keeps one
 * Realm in a static field that every other method uses, so all calls share that Realm and must
 * come from the thread that opened it. addRecord maps one JSON message into a DashBoardDataBase
 * row, choosing display text, names and a copy type relative to the logged-in user. It then hands
 * the row to addRecords to be inserted or updated. The query methods read rows back newest first
 * by messageTime, as a live object or as detached copies, and the other methods delete rows or
 * change names and status in place.
 */
package com.quarezo.mediumlarge.db;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommanDashBoardDatabaseRealm {

    /**
     * Single Realm opened in instance() and used by every method here; it stays null until the
     * first instance() call and is tied to the thread that made it.
     */
    public static Realm dashboardRealm;
    /**
     * Lazily created singleton; addRecord also goes through it to reach addRecords.
     */
    public static CommanDashBoardDatabaseRealm instance;
    /**
     * Kept after the first call and also installed as the process-wide default Realm
     * configuration.
     */
    public static RealmConfiguration realmConfiguration;


    /**
     * Builds the singleton and opens the Realm only while instance is still null; on later calls
     * the context is ignored and the existing object is returned.
     */
    public static CommanDashBoardDatabaseRealm instance(Context context) {
        if (instance == null) {
            instance = new CommanDashBoardDatabaseRealm();
            // Realm.init has to run before a configuration is built or any Realm instance is
            // requested.
            Realm.init(context);
            // With deleteRealmIfMigrationNeeded, a schema change that needs migration deletes the
            // stored file and starts empty, so every cached dashboard row is lost rather than
            // migrated.
            realmConfiguration = new RealmConfiguration.Builder()
                    .name("dashboard.realm")
                    .schemaVersion(1)
                    .deleteRealmIfMigrationNeeded()
                    .build();

            // Making this the default means any Realm.getDefaultInstance() call elsewhere in the
            // process also opens dashboard.realm.
            Realm.setDefaultConfiguration(realmConfiguration);
            dashboardRealm = Realm.getDefaultInstance();
            // Logs how many rows already exist when the store is first opened.
            Log.e("Forsat Time ", "path= " + dashboardRealm.where(DashBoardDataBase.class).findAll().size());
        }
        return instance;
    }

    /**
     * Maps one server message object to a row and stores it, all or nothing. If msgID is missing,
     * the outer getString throws and the record is dropped without a log. Any later exception in
     * the inner block also skips storage, leaving only a stack trace, because addRecords is its
     * last step. Examples are a missing receiver, sender, subject, actualMessage or serverTime
     * key, a non-numeric msgID, invalid designationDetails JSON, or an unset
     * Application.loginInfo.
     */
    public void addRecord(JSONObject object) {
        // Holds the single row built here, because addRecords takes a list.
        ArrayList<DashBoardDataBase> dataBaseArrayList = new ArrayList<>();
        try {
            DashBoardDataBase dashBoardDataBase = new DashBoardDataBase();
            dashBoardDataBase.setServerMessageId(object.getString("msgID"));
            try {
                dashBoardDataBase.setReceiverKpostId(object.getString("receiver"));
                dashBoardDataBase.setSenderKpostId(object.getString("sender"));
                // messageId is the numeric form of the msgID stored as text above: msgID "12345"
                // gives serverMessageId "12345" and messageId 12345. The delete and status methods
                // look rows up by this long.
                long longValue = Long.parseLong(ResponseDataValidation.reponseStringData(object, "msgID"));
                dashBoardDataBase.setMessageId(Long.valueOf(longValue));
                dashBoardDataBase.setMessageType(ResponseDataValidation.reponseIntegerData(object, "messageType"));
                if (!object.isNull("attachementPath")) {
                    dashBoardDataBase.setAttachementPath(ResponseDataValidation.reponseStringData(object, "attachementPath"));
                }
                // A non-empty actualMessage is stored as it is, and no sub-type is set at this
                // point. Otherwise placeholder text is chosen by direction and messageType.
                if (!TextUtils.isEmpty(object.getString("actualMessage"))) {
                    dashBoardDataBase.setMessageSubject(object.getString("subject"));
                    dashBoardDataBase.setActualMessage(object.getString("actualMessage"));
                } else if (object.getString("sender").equals(Application.loginInfo.getUserId())) {
                    // Sent by the logged-in user: messageType 2 gives "Sent Share Message", 15
                    // gives "Sent Forward Message", and any other type, for example 3, gives
                    // "Attachment Sent".
                    dashBoardDataBase.setMessageSubType("S");
                    dashBoardDataBase.setMessageSubject(object.getString("subject"));
                    dashBoardDataBase.setActualMessage(object.getInt("messageType") == 2 ? "Sent Share Message" : object.getInt("messageType") == 15 ? "Sent Forward Message" : "Attachment Sent");
                    dashBoardDataBase.setDisplayMessageStatus(ResponseDataValidation.reponseStringData(object, "displayMessageStatus"));
                } else {
                    dashBoardDataBase.setMessageSubType("R");
                    dashBoardDataBase.setMessageSubject(object.getString("subject"));
                    // Received: types 2 and 15 give the share and forward texts. Any other type
                    // gives "Attachment Received" only when attachementPath is present and not
                    // null, and an empty string otherwise.
                    dashBoardDataBase.setActualMessage(object.getInt("messageType") == 2 ? "Received Share Message" : object.getInt("messageType") == 15 ? "Received Forward Message" : !object.isNull("attachementPath") ? "Attachment Received" : "");
                    dashBoardDataBase.setDisplayMessageStatus(ResponseDataValidation.reponseStringData(object, "displayMessageStatus"));
                }
                // Type 14 records get sub-type S or R here, by whether the logged-in user sent
                // them. The copy type is then worked out from the sharedMessageDetails JSON
                // string.
                if (dashBoardDataBase.getMessageType() == 14) {
                    Log.i("One0", "00000");
                    // This replaces whatever sub-type the branches above set. It also gives a
                    // sub-type to a type 14 row that kept its own non-empty actualMessage and so
                    // got none above.
                    dashBoardDataBase.setMessageSubType(object.getString("sender").equals(Application.loginInfo.getUserId()) ? "S" : "R");
                    if (dashBoardDataBase.getMessageSubType().equals("S")) {
                        Log.i("One1", "111");
                        try {
                            // sharedMessageDetails is itself a JSON string. If it is absent or not
                            // valid JSON, the catch below leaves copyMessageType unset for this
                            // row, and the row is still stored.
                            JSONObject dev = new JSONObject(object.getString("sharedMessageDetails"));
                            // Copy type 0 is kept when the stored receiver matches the receiver in
                            // the shared details. The reveal and hidden lists are then never read.
                            if (dashBoardDataBase.getReceiverKpostId().equals(dev.getString("receiver"))) {
                                Log.i("One12", "222");
                                dashBoardDataBase.setCopyMessageType(0L);
                            } else {
                                try {
                                    JSONArray revealArray = dev.getJSONArray("revealContactList");
                                    if (revealArray.length() > 0) {
                                        Gson gson = new Gson();
                                        // Gson turns the JSON array into a list of strings so
                                        // contains can match the receiver id; an empty array skips
                                        // this step.
                                        ArrayList<String> revealContactList = gson.fromJson(revealArray.toString(), new TypeToken<List<String>>() {
                                        }.getType());
                                        boolean contains = revealContactList.contains(dashBoardDataBase.getReceiverKpostId());

                                        if (contains) {
                                            Log.i("One123", "333");
                                            dashBoardDataBase.setCopyMessageType(1L);
                                        } else {
                                            // A receiver absent from the reveal list leaves
                                            // copyMessageType as it was; the hidden list below can
                                            // still set it.
                                            Log.i("One123", "333Else");

                                        }
                                    }
                                } catch (Exception e) {
                                    Log.i("One1234", "444");
                                    e.printStackTrace();
                                }
                                // The hidden list is read after the reveal list. A receiver in
                                // both ends up as 2, replacing the 1 set just above. Each list has
                                // its own try, so a missing reveal list does not stop the hidden
                                // list being read.
                                try {
                                    JSONArray hiddenArray = dev.getJSONArray("hiddenContactList");

                                    if (hiddenArray.length() > 0) {
                                        Gson gson = new Gson();
                                        ArrayList<String> hiddenListContact = gson.fromJson(hiddenArray.toString(), new TypeToken<List<String>>() {
                                        }.getType());

                                        if (hiddenListContact.contains(dashBoardDataBase.getReceiverKpostId())) {
                                            Log.i("One12345", "555");
                                            dashBoardDataBase.setCopyMessageType(2L);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Received side. Here the checks use the logged-in user's id, where the
                        // sent side uses the stored receiver id.
                        dashBoardDataBase.setMessageSubType("R");
                        Log.i("One123456", "666");

                        try {
                            JSONObject dev = new JSONObject(object.getString("sharedMessageDetails"));
                            // Copy type 0 when the logged-in user is the receiver named in the
                            // shared details; the reveal and hidden lists are not read then.
                            if (Application.loginInfo.getUserId().equals(dev.getString("receiver"))) {
                                dashBoardDataBase.setCopyMessageType(0L);
                            } else {
                                Log.i("One1234567", "777");

                                try {
                                    JSONArray revealArray = dev.getJSONArray("revealContactList");
                                    if (revealArray.length() > 0) {
                                        Gson gson = new Gson();
                                        ArrayList<String> revealContactList = gson.fromJson(revealArray.toString(), new TypeToken<List<String>>() {
                                        }.getType());
                                        // Being in the reveal list gives copy type 1.
                                        if (revealContactList.contains(Application.loginInfo.getUserId())) {
                                            dashBoardDataBase.setCopyMessageType(1L);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // As on the sent side, the hidden list is read last, so a user in
                                // both lists ends with 2. For reveal ["u3","u7"] and hidden ["u7"]
                                // with user u7, 1 is set and then replaced by 2.
                                try {
                                    JSONArray hiddenArray = dev.getJSONArray("hiddenContactList");
                                    Log.i("One12345678", "888");

                                    if (hiddenArray.length() > 0) {
                                        Gson gson = new Gson();
                                        ArrayList<String> hiddenListContact = gson.fromJson(hiddenArray.toString(), new TypeToken<List<String>>() {
                                        }.getType());
                                        Log.i("One123456789", "999");

                                        if (hiddenListContact.contains(Application.loginInfo.getUserId())) {
                                            dashBoardDataBase.setCopyMessageType(2L);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                dashBoardDataBase.setImportant(ResponseDataValidation.reponseIntegerData(object, "important"));
                dashBoardDataBase.setStatus(ResponseDataValidation.reponseIntegerData(object, "status"));
                dashBoardDataBase.setSessionID(ResponseDataValidation.reponseStringData(object, "sessionID"));
                // A numeric string is parsed directly, and any other text goes through
                // Comman.gettimestampFromDate. An empty value leaves messageTime unset, which
                // matters because every list query sorts by it.
                String messageTime = ResponseDataValidation.reponseStringData(object, "messageTime");
                if (!TextUtils.isEmpty(messageTime)) {
                    try {
                        long messageTimeLong = Long.parseLong(messageTime);
                        dashBoardDataBase.setMessageTime(messageTimeLong);
                    } catch (NumberFormatException ignored) {
                        dashBoardDataBase.setMessageTime(Comman.gettimestampFromDate(messageTime));
                    }
                }
                // Every row made by this method carries this same main type.
                dashBoardDataBase.setMessageMainType("katchup");
                dashBoardDataBase.setReadTime(ResponseDataValidation.reponseStringData(object, "readTime"));
                // serverTime is stored through the validator, but the formatted date below reads
                // it with getLong, so a missing or non-numeric serverTime throws and the whole
                // record is dropped.
                dashBoardDataBase.setServerTime(ResponseDataValidation.reponseLongData(object, "serverTime"));
                // formattedDate is serverTime rendered with the "dd MMM yyyy" pattern. The
                // date-based query methods match their date argument against this exact text, so
                // callers must pass the same format.
                dashBoardDataBase.setFormattedDate(Comman.getDateFromUTCTimestamp(object.getLong("serverTime"),"dd MMM yyyy"));

                dashBoardDataBase.setDeletedBy(ResponseDataValidation.reponseStringData(object, "deletedBy"));
                dashBoardDataBase.setMarkedBy(ResponseDataValidation.reponseStringData(object, "markedBy"));
                dashBoardDataBase.setReferenceMessage(ResponseDataValidation.reponseStringData(object, "referenceMessage"));
                dashBoardDataBase.setSecretMessageExpireTime(ResponseDataValidation.reponseStringData(object, "secretMessageExpireTime"));
                dashBoardDataBase.setSelectedMembers(ResponseDataValidation.reponseStringData(object, "selectedMembers"));
                dashBoardDataBase.setBlockedContact(ResponseDataValidation.reponseBoolData(object, "isBlockedContact"));
                dashBoardDataBase.setVanished(ResponseDataValidation.reponseBoolData(object, "isVanished"));
                dashBoardDataBase.setSharedMessageDetails(ResponseDataValidation.reponseStringData(object, "sharedMessageDetails"));
                dashBoardDataBase.setSharedMessageId(ResponseDataValidation.reponseStringData(object, "sharedMessageId"));
                // Names are stored from the logged-in user's point of view. When the user sent the
                // message, the two names are swapped: receiverName holds the JSON senderName and
                // senderName holds the JSON receiverName. Only in the received case is the sender
                // name capitalized.
                if (TextUtils.isEmpty(ResponseDataValidation.reponseStringData(object, "designationDetails"))) {
                    if (Application.loginInfo.getUserId().equals(object.getString("sender"))) {
                        dashBoardDataBase.setReceiverName(ResponseDataValidation.reponseStringData(object, "senderName"));
                        dashBoardDataBase.setSenderName(ResponseDataValidation.reponseStringData(object, "receiverName"));
                    } else {
                        dashBoardDataBase.setReceiverName(ResponseDataValidation.reponseStringData(object, "receiverName"));
                        dashBoardDataBase.setSenderName(Comman.capitalize(ResponseDataValidation.reponseStringData(object, "senderName")));
                    }
                } else {
                    // designationDetails is parsed as a JSON object, and invalid text throws here
                    // and drops the record. The designations are swapped the same way as the
                    // names, and both are capitalized.
                    JSONObject objectDesignation = new JSONObject(ResponseDataValidation.reponseStringData(object, "designationDetails"));
                    String senderDesignation = ResponseDataValidation.reponseStringData(objectDesignation, "senderDesignation");
                    String receiverDesignation = ResponseDataValidation.reponseStringData(objectDesignation, "receiverDesignation");
                    if (Application.loginInfo.getUserId().equals(object.getString("sender"))) {
                        dashBoardDataBase.setReceiverName(ResponseDataValidation.reponseStringData(object, "senderName"));
                        dashBoardDataBase.setSenderName(ResponseDataValidation.reponseStringData(object, "receiverName"));
                        dashBoardDataBase.setSenderDesignation(Comman.capitalize(receiverDesignation));
                        dashBoardDataBase.setReceiverDesignation(Comman.capitalize(senderDesignation));
                    } else {
                        dashBoardDataBase.setReceiverName(ResponseDataValidation.reponseStringData(object, "receiverName"));
                        dashBoardDataBase.setSenderName(Comman.capitalize(ResponseDataValidation.reponseStringData(object, "senderName")));
                        dashBoardDataBase.setSenderDesignation(Comman.capitalize(senderDesignation));
                        dashBoardDataBase.setReceiverDesignation(Comman.capitalize(receiverDesignation));
                    }
                }
                dashBoardDataBase.setBackUpAdmin(ResponseDataValidation.reponseBoolData(object, "isBackUpAdmin"));
                dashBoardDataBase.setRequestType(ResponseDataValidation.reponseStringData(object, "requestType"));
                dashBoardDataBase.setNoOfDays(ResponseDataValidation.reponseStringData(object, "noOfDays"));
                dashBoardDataBase.setDateFrom(ResponseDataValidation.reponseStringData(object, "dateFrom"));
                dashBoardDataBase.setGroupFlag(ResponseDataValidation.reponseStringData(object, "groupFlag"));
                dashBoardDataBase.setReplyOrReminderMessage(ResponseDataValidation.reponseStringData(object, "replyOrReminderMessage"));
                dashBoardDataBase.setNewMessage(ResponseDataValidation.reponseStringData(object, "newMessage"));
                dashBoardDataBase.setFromDate(ResponseDataValidation.reponseStringData(object, "fromDate"));
                dashBoardDataBase.setDateTo(ResponseDataValidation.reponseStringData(object, "dateTo"));
                dashBoardDataBase.setFilterType(ResponseDataValidation.reponseStringData(object, "filtertype"));
                dashBoardDataBase.setMessageIds(ResponseDataValidation.reponseStringData(object, "messageIds"));
                dashBoardDataBase.setToDate(ResponseDataValidation.reponseStringData(object, "toDate"));
                dashBoardDataBase.setGroupMemberList(ResponseDataValidation.reponseStringData(object, "groupmemeberList"));
                dashBoardDataBase.setCount(ResponseDataValidation.reponseIntegerData(object, "count"));
                dashBoardDataBase.setStart(ResponseDataValidation.reponseIntegerData(object, "start"));
                dashBoardDataBase.setStatusCount(ResponseDataValidation.reponseIntegerData(object, "statusCount"));
                dashBoardDataBase.setBroadCastList(ResponseDataValidation.reponseStringData(object, "broadCastList"));
                dashBoardDataBase.setBroadCastId(ResponseDataValidation.reponseIntegerData(object, "broadCastId"));
                dashBoardDataBase.setDaysValue(ResponseDataValidation.reponseStringData(object, "daysValue"));
                dashBoardDataBase.setForwardReceiverList(ResponseDataValidation.reponseStringData(object, "forwardReceiverList"));
                dashBoardDataBase.setGroupForwardList(ResponseDataValidation.reponseStringData(object, "groupForwardList"));
                dashBoardDataBase.setDeletefolder(ResponseDataValidation.reponseStringData(object, "deletefolder"));
                dashBoardDataBase.setDeletepath(ResponseDataValidation.reponseStringData(object, "deletepath"));
                dashBoardDataBase.setFileName(ResponseDataValidation.reponseStringData(object, "filename"));
                dashBoardDataBase.setPaymentStatus(ResponseDataValidation.reponseStringData(object, "paymentStatus"));
                // The list holds exactly this one row when storage is reached.
                dataBaseArrayList.add(dashBoardDataBase);

                // Stored through the static instance and its shared Realm in a single transaction.
                instance.addRecords(dataBaseArrayList);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Writes every record in one synchronous transaction on the shared Realm. If anything throws,
     * executeTransaction cancels the whole write, so either all records land or none, and the
     * error is only logged.
     */
    public void addRecords(final ArrayList<DashBoardDataBase> records) {
        try {
            dashboardRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(records);
                }
            });

        } catch (Exception ex) {
            Log.e("exception", "addrecords");
            ex.printStackTrace();
        }
    }

    /**
     * Clears every dashboard row in one transaction; a failure cancels the transaction and is
     * ignored without any log.
     */
    public void doDeleteAllRecords() {

        try {

            dashboardRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<DashBoardDataBase> results = realm.where(DashBoardDataBase.class)
                            .findAll();
                    results.deleteAllFromRealm();
                }
            });
        } catch (Exception ex) {

        }

    }


    /**
     * Deletes every row whose numeric messageId matches, and an unmatched id deletes nothing. The
     * string is parsed inside the transaction, so non-numeric text such as "abc" throws, the
     * transaction is cancelled and the error is swallowed.
     */
    public void dodeleteMessage(final String messageId) {
        try {

            dashboardRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<DashBoardDataBase> results = realm.where(DashBoardDataBase.class).equalTo("messageId", Long.parseLong(messageId))
                            .findAll();
                    results.deleteAllFromRealm();
                }
            });
        } catch (Exception ex) {

        }

    }

    /**
     * Loads all rows and takes their size. Unlike the count method below, it has no catch, so a
     * Realm error reaches the caller.
     */
    public int getAllRecordsCount() {

        return dashboardRealm.where(DashBoardDataBase.class).findAll().size();


    }

    /**
     * Returns the row with the largest messageTime, or null when the store is empty or the query
     * fails. The object is managed, not a copy, so it stays live and can be used only on the
     * Realm's thread while that Realm is open.
     */
    public DashBoardDataBase getLastDashboard() {
        DashBoardDataBase dashBoardDataBase = null;
        try {

            dashBoardDataBase = dashboardRealm.where(DashBoardDataBase.class).sort("messageTime", Sort.DESCENDING).findFirst();
        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return dashBoardDataBase;
    }


    // get All Dashboard messages
    public ArrayList<DashBoardDataBase> getListDashboard() {
        try {
            // copyFromRealm detaches the rows, so the returned list can be kept and changed
            // without a transaction and does not follow later writes. Any failure gives an empty
            // list.
            return new ArrayList<>(dashboardRealm.copyFromRealm(dashboardRealm.where(DashBoardDataBase.class).sort("messageTime", Sort.DESCENDING).findAll()));
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    //get dashboard Count
    public Long getListDashboardForDateCount() {
        try {

            // count() is computed by Realm without loading the rows; on failure 0 is returned.
            return dashboardRealm.where(DashBoardDataBase.class).count();
        } catch (Exception e) {
        }
        return 0l;
    }

    public ArrayList<DashBoardDataBase> getListDashboardForDateSelected(String date) {
        try {
            // Filters on the day text built from serverTime but orders by messageTime, newest
            // first. Returns detached copies, or an empty list when nothing matches or the query
            // fails.
            return new ArrayList<>(dashboardRealm.copyFromRealm(dashboardRealm.where(DashBoardDataBase.class).equalTo("formattedDate", date).sort("messageTime", Sort.DESCENDING).findAll()));
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    public Long getListDashboardForDateSelectedCount(String date) {
        try {
            // Counts rows whose formattedDate equals date without loading them; 0 on failure.
            return dashboardRealm.where(DashBoardDataBase.class).equalTo("formattedDate", date).count();
        } catch (Exception e) {
        }
        return 0l;
    }

    public Long getListDashboardForDateSelectedCountForType(String date) {
        try {
            return dashboardRealm.where(DashBoardDataBase.class).equalTo("formattedDate", date).count();
        } catch (Exception e) {
        }
        return 0l;
    }

    public ArrayList<DashBoardDataBase> getListDashboardForType() {
        try {
            return new ArrayList<>(dashboardRealm.copyFromRealm(dashboardRealm.where(DashBoardDataBase.class)
                    .sort("messageTime", Sort.DESCENDING).findAll()));
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }



    public ArrayList<DashBoardDataBase> getListDashboardForTypeForDate(String date) {
        try {
            // Detached rows for one formattedDate, newest messageTime first; an empty list when
            // nothing matches or the query fails.
            return new ArrayList<>(dashboardRealm.copyFromRealm(dashboardRealm.where(DashBoardDataBase.class).equalTo("formattedDate", date)
                    .sort("messageTime", Sort.DESCENDING).findAll()));
        } catch (Exception e) {
        }
        return new ArrayList<>();
    }

    /**
     * In one transaction, sets receiverName to userName on every row whose senderKpostId equals
     * senderId. A failure cancels all of these changes and is only printed.
     */
    public void updataeContactStatus(String senderId, boolean isContact, String userName) {
        try {
            dashboardRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults<DashBoardDataBase> dashboardModel = realm.where(DashBoardDataBase.class)
                            .equalTo("senderKpostId", senderId).findAll();

                    // The rows are managed, so these setters write straight to the store when the
                    // transaction commits.
                    for (DashBoardDataBase masterRecordTable : dashboardModel) {
                        masterRecordTable.setReceiverName(userName);
                    }
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Runs on the owning thread without a catch, so exceptions reach the caller. The lookup runs
     * before the transaction opens. If no row has this messageId, nothing is changed.
     */
    public void updataeMessageStatus(Long messageId, int status) {
        // findFirst picks one row, so if several rows share this messageId only that one gets the
        // new status.
        DashBoardDataBase dashBoardDataBase = dashboardRealm.where(DashBoardDataBase.class).equalTo("messageId", messageId).findFirst();
        dashboardRealm.beginTransaction();
        if (dashBoardDataBase != null) {
            dashBoardDataBase.setStatus(status);
        }
        dashboardRealm.commitTransaction();
    }

}
