package com.quarezo.mediumlarge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.GroupDetails;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Helper for the local "KPOSTDB" SQLite database, holding the directory, group, message,
 * profile-image and pincode tables queried below.
 */
public class KPOSTDatabase extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file when it opens,
     * and runs the upgrade or downgrade path if they differ.
     */
    private static final int DATABASE_VERSION=12;
    /**
     * Day keys already seen in the current getAllMessages result. The map is replaced at the start
     * of every call.
     */
    private HashMap<String,String> tempDateStorer;


    public KPOSTDatabase(Context context) {
        super(context, "KPOSTDB", null, DATABASE_VERSION);
    }



    /**
     * True when at least one myDirectory row has userDesignation equal to the argument. Any query
     * error yields false.
     */
    private boolean checkDesignation(String kpostID) {
        Cursor mCursor = null;
        boolean status=false;
        try {
            String query = "SELECT * FROM myDirectory WHERE userDesignation=?";
            mCursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(kpostID)});
            if (mCursor.getCount() > 0) {
                status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        } finally {
            if (mCursor != null)
                mCursor.close();
        }
        return status;
    }


    /**
     * Writes status into the multiImage column of the row with this messageID.
     */
    public void chagneRecallMessageType(String messageID,String status){
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            String query = "messageID=?";
            ContentValues cValues = new ContentValues();
            cValues.put("multiImage",status);
            db.update("messageTable", cValues, query, new String[]{String.valueOf(messageID)});
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true whenever update does not throw, even if no row matched groupKpostID.
     */
    public boolean changeGroupName(String kpostId,String groupKpostName){
        try{
            ContentValues values = new ContentValues();
            values.put("groupKpostName",groupKpostName);
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.update("groupDetails", values, "groupKpostID=?", new String[]{String.valueOf(kpostId)});
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * userContactAdded holds a marker string. checkcontactDeleted writes "3", and
     * getAllContactOnlyName skips rows marked "3" or "1".
     */
    public boolean changeUserAdded(String kpostId,String localcontactCommaSeparated){
        try{
            ContentValues values = new ContentValues();
            values.put("userContactAdded",localcontactCommaSeparated);
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            sqLiteDatabase.update("myDirectory", values, "kpostID=?", new String[]{String.valueOf(kpostId)});
            return true;
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }
    /**
     * The int argument is matched against the groupID column. The list gets one entry per matching
     * row and is empty when none match.
     */
    public ArrayList<String> checkGroupAdmin(int kpostId, String groupkpostId) {
        ArrayList<String> list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT groupAdmin FROM groupDetails where groupID=? AND groupKpostID=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(kpostId), String.valueOf(groupkpostId)});

        if (cursor.moveToFirst()) {
            do {
                String groupAdmin = cursor.getString(cursor.getColumnIndex("groupAdmin"));
                list.add(groupAdmin);
            } while (cursor.moveToNext());
        }
        return list;
    }


    /**
     * True only when the first matching row has a non-empty groupImage equal to imageurl. No row
     * or an empty image gives false.
     */
    public Boolean checkGroupImageExistorNot(Integer groupid, String imageurl) {
        String groupImage="";
        Boolean status = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT groupImage FROM groupMaster where groupID=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupid)});
        if(cursor.getCount()>0) {
            if(cursor.moveToFirst())
                groupImage=cursor.getString(cursor.getColumnIndex("groupImage"));
            if (!KPOSTValidation.isEmpty(groupImage)) {
                if (groupImage.equals(imageurl)) {
                    status = true;
                }
            }
        }

        return status;
    }

    /**
     * Same rule as checkGroupImageExistorNot, applied to profileImageTable keyed by kpostID.
     */
    public Boolean checkProfileImageExistorNot(String kpostID, String imageurl) {
        String profileImage="";
        Boolean status = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT profileImage FROM profileImageTable where kpostID=?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(kpostID)});
        if(cursor.getCount()>0) {
            if(cursor.moveToFirst())
                profileImage=cursor.getString(cursor.getColumnIndex("profileImage"));
            if (!KPOSTValidation.isEmpty(profileImage)) {
                if (profileImage.equals(imageurl)) {
                    status = true;
                }
            }
        }

        return status;
    }

    /**
     * Rows whose kpostID is absent from list get userContactAdded set to "3". Returns true if at
     * least one row was marked. Only rows whose marker is currently the empty string are
     * considered.
     */
    public boolean checkcontactDeleted(ArrayList<String> list){
        String selectQuery = "SELECT kpostID FROM myDirectory where userContactAdded='' ORDER BY userContactDisplayName COLLATE NOCASE ";
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, null);
        boolean status = false;
        if (cursor.moveToFirst()) {
            do {
                if (!list.contains(cursor.getString(0))) {
                    changeUserAdded(cursor.getString(0), "3");
                    status = true;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return status;
    }


    /**
     * Returns false only for a null argument. The insert result is not checked, so true does not
     * prove a row was added.
     */
    public boolean createDataGroup(GroupDetails groupDetails){
        if (groupDetails != null) {
            ContentValues values = new ContentValues();
            values.put("groupID", groupDetails.getGroupID());
            values.put("groupKpostID",groupDetails.getGroupKpostID());
            values.put("groupKpostName",groupDetails.getGroupKpostName());
            values.put("groupAdmin",groupDetails.getGroupAdmin());
            values.put("PrivateGroup",groupDetails.getIsPrivateGroup());
            values.put("activeStatus",groupDetails.getActiveStatus());
            values.put("memberID",groupDetails.getmemberKpostID());
            values.put("adminAccess",groupDetails.getHasAdminAccess());
            values.put("privacyStatus",groupDetails.getPrivacyStatus());
            values.put("remarks",groupDetails.getRemarks());
            values.put("groupBgUrl", groupDetails.getId());
            values.put("groupProfileUrl", groupDetails.getGroupProfileUrl());
            values.put("createGroupAccess", groupDetails.getCreatGroupAccess());
            SQLiteDatabase db = this.getWritableDatabase();
            db.insert("groupDetails", null, values);
            return true;
        }
        return false;
    }

    public boolean deleteDirectory(ArrayList<String> kpostIds){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("myDirectory", "kpostID=?", new String[]{String.valueOf(kpostIds)});
        return true;
    }

    public boolean deleteDirectorySingle(String kpostID){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("myDirectory", "kpostID=?", new String[]{String.valueOf(kpostID)});
        return true;
    }

    public boolean deleteGroup(String groupKpostID){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("groupDetails", "groupKpostID=?", new String[]{String.valueOf(groupKpostID)});
        return true;
    }

    /**
     * Removes this member from every group, not from a single one.
     */
    public boolean deleteMembersFromGroupUsingKpostId(String memberKpostId) {
        String str = "DELETE from groupDetails where memberID=?";
        this.getWritableDatabase().execSQL(str, new Object[]{String.valueOf(memberKpostId)});
        return true;
    }

    public boolean deleteMembersKpostIDFromGroup(String groupKpostId, String kpostId) {
        String str = "DELETE from groupDetails where groupKpostID=? AND memberID=?";
        this.getWritableDatabase().execSQL(str, new Object[]{String.valueOf(groupKpostId), String.valueOf(kpostId)});
        return true;
    }

    /**
     * A row is deleted only when all three of groupKpostID, groupID and memberID match.
     */
    public boolean deleteMembersKpostIDFromGroupList(String groupKpostId,int groupId, String kpostId) {
        String str = "DELETE from groupDetails where groupKpostID=? AND groupID=? AND memberID=?";
        this.getWritableDatabase().execSQL(str, new Object[]{String.valueOf(groupKpostId), String.valueOf(groupId), String.valueOf(kpostId)});
        return true;

    }

    /**
     * Clears both myDirectory and groupDetails. messageTable is left untouched.
     */
    public void deleteOnlyGroups(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM myDirectory");
        db.execSQL("DELETE FROM groupDetails");
    }


    /**
     * The three deletes run without a transaction. If a later one throws, the earlier tables stay
     * cleared and the method returns false.
     */
    public boolean doDelete() {
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            db.execSQL("DELETE FROM myDirectory");
            db.execSQL("DELETE FROM messageTable");
            db.execSQL("DELETE FROM groupDetails");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public boolean dodeleteContactFromGroup(int id){
        // id is an int, so it is concatenated into the SQL rather than bound.
        String str = "DELETE FROM groupDetails WHERE id=" + id;
        this.getWritableDatabase().execSQL(str);
        return true;
    }

    public boolean dodeleteMessage(String messageID){
        String str = "DELETE FROM messageTable WHERE messageID=?";
        this.getWritableDatabase().execSQL(str, new Object[]{String.valueOf(messageID)});
        return true;
    }

    /**
     * Deletes the conversation in both directions, matching on the name columns rather than the
     * sender/receiver id columns.
     */
    public boolean dodeleteMessage(String sender, String receiver) {
        String str = "DELETE FROM messageTable WHERE (receiverName=? AND senderName=?) OR (receiverName=? AND senderName=?)";
        this.getWritableDatabase().execSQL(str, new Object[]{
                String.valueOf(receiver), String.valueOf(sender), String.valueOf(sender), String.valueOf(receiver)});
        return true;
    }


    /**
     * Returns the address from the first matching row. No match or any error gives an empty
     * string.
     */
    public String getAddresssFromPincode(String pincode) {
        try{
        String temp = "";
        String selectQuery = "Select * from pinTable where pincode=?";
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(pincode)});
        if (cursor.moveToFirst()) {
            temp = cursor.getString(cursor.getColumnIndex("address"));
        }
            return temp;
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Only the keys of the map matter; its Boolean values are ignored. Errors are swallowed, so a
     * failure partway returns whatever names were collected so far.
     */
    public ArrayList<String> getAllContactOnlyName(HashMap<String, Boolean> kpostId) {
        ArrayList<String> list = new ArrayList<String>();
        try {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM myDirectory WHERE userContactAdded!='3' " +
                " AND  userContactAdded!='1' ORDER BY userContactName COLLATE NOCASE ";
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("userContactName"));
                if (!kpostId.containsKey(cursor.getString(cursor.getColumnIndex("kpostID")))) {
                    list.add(name);
                }

            } while (cursor.moveToNext());
        }
        } catch (Exception e){}
        return list;
    }


    /**
     * Collects message ids where uid1 is either the sender or the receiver.
     */
    public List<String> getAllMessageIds(String uid1) {
        List<String> idlist = new ArrayList<>();
        String selectQuery = "SELECT messageID FROM messageTable where sender=? OR receiver=?";
        Cursor cursor = this.getReadableDatabase().rawQuery(selectQuery, new String[]{String.valueOf(uid1), String.valueOf(uid1)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String id =  cursor.getString(cursor.getColumnIndex("messageID"));
                idlist.add(id);
            } while (cursor.moveToNext());
        }
        return  idlist;
    }




    /**
     * Builds the message list newest first. A null secretMessage throws inside the try and returns
     * an empty list.
     */
    public ArrayList<MessageDetails> getAllMessages(String receiverID,String secretMessage) {
        ArrayList<MessageDetails> arrayList = new ArrayList<MessageDetails>();
        Cursor cursor=null;
        try {
            tempDateStorer = new HashMap<String, String>();
            // In the "false" branch the logged-in user is the other party of the conversation.
            String senderID = Application.loginInfo.getUserId();
            Timestamp currentTimeStamp = new Timestamp(System.currentTimeMillis());
            String selectQuery;
            String[] selectionArgs;
            // Any value other than "false" (case-insensitive) returns every unlinked message
            // involving receiverID, with no secret-time filter.
            if (!secretMessage.equalsIgnoreCase("false")) {
                selectQuery = "SELECT  * FROM messageTable WHERE  (receiver=? OR sender=?)  AND link_id=0 order  by datetime(messageTime) DESC ";
                selectionArgs = new String[]{String.valueOf(receiverID), String.valueOf(receiverID)};
            } else {
                // Only messages between the two users whose secret time is unset or still ahead
                selectQuery = "SELECT  * FROM messageTable WHERE  ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) " +
                        "AND (secretMessageTime='null' OR secretMessageTime>? ) " +
                        "AND link_id=0 order  by datetime(messageTime) DESC ";
                // The last argument is Timestamp.toString() output. SQLite compares it as text
                // against secretMessageTime, so stored times must use the same layout to order
                // correctly. The literal 'null' matches the string "null", not SQL NULL.
                selectionArgs = new String[]{String.valueOf(receiverID), String.valueOf(senderID),
                        String.valueOf(senderID), String.valueOf(receiverID), String.valueOf(currentTimeStamp)};
            }
            cursor = this.getReadableDatabase().rawQuery(selectQuery, selectionArgs);

            if (cursor.moveToFirst()) {
                do {
                    String MessageType = cursor.getString(cursor.getColumnIndex("messageType"));
                    String sender_ID = cursor.getString(cursor.getColumnIndex("sender"));
                    if(cursor.getInt(cursor.getColumnIndex("link_id"))==0) {
                        String MessageTime = cursor.getString(cursor.getColumnIndex("messageTime"));
                        String messageText = cursor.getString(cursor.getColumnIndex("messageText"));

                        String messageStatus = cursor.getString(cursor.getColumnIndex("messageStatus"));
                        MessageDetails messageDetails = new MessageDetails();
                        messageDetails.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        messageDetails.setMessageID(cursor.getString(cursor.getColumnIndex("messageID")));
                        messageDetails.setSender(sender_ID);
                        messageDetails.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
                        messageDetails.setSenderName(cursor.getString(cursor.getColumnIndex("senderName")));
                        messageDetails.setReceiverName(cursor.getString(cursor.getColumnIndex("receiverName")));
                        messageDetails.setMtype(MessageType);
                        messageDetails.setMessage(messageText);
                        messageDetails.setMstatus(messageStatus);
                        messageDetails.setSessionId(cursor.getString(cursor.getColumnIndex("sessionID")));
                        messageDetails.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                        messageDetails.setServertime(cursor.getString(cursor.getColumnIndex("serverTime")));
                        messageDetails.setMessagetime(MessageTime);
                        messageDetails.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                        messageDetails.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                        messageDetails.setIsText(cursor.getString(cursor.getColumnIndex("istext")));
                        messageDetails.setMessageMine(cursor.getString(cursor.getColumnIndex("ismine")));
                        messageDetails.setIsImportant(cursor.getString(cursor.getColumnIndex("isimp")));
                        messageDetails.setFiledownloaded( cursor.getInt(cursor.getColumnIndex("isDownloaded")));
                        messageDetails.setLinked( cursor.getInt(cursor.getColumnIndex("link_id")));
                        messageDetails.setMultifile(cursor.getString(cursor.getColumnIndex("multiImage")));
                        messageDetails.setRefrenceMessage(cursor.getString(cursor.getColumnIndex("refereMsg")));
                        messageDetails.setSharedMessageDetails(cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                        messageDetails.setSelectedMembers(cursor.getString(cursor.getColumnIndex("isSlected")));
                        messageDetails.setSharedMessageId(cursor.getString(cursor.getColumnIndex("sharedMessageId")));
                        messageDetails.setFwdMsg(false);
                        try {

                            // messageTime must parse as yyyy-MM-dd HH:mm:ss. On a parse failure
                            // the date fields and showDate keep their defaults, but the message is
                            // still added below.
                            SimpleDateFormat formaterOne = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date dateOnce = formaterOne.parse(MessageTime);
                            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                            SimpleDateFormat timeFormatOne = new SimpleDateFormat("dd-MMM-yyyy");
                            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                            String str_date = dayFormat.format(dateOnce);
                            String month = monthFormat.format(dateOnce);
                            // The key includes day, month and year, so the same day number in
                            // different months counts as a different day.
                            String dateUnique = timeFormatOne.format(dateOnce);
                            String year = yearFormat.format(dateOnce);
                            SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
                            messageDetails.setDateOnce(str_date);
                            messageDetails.setMonthOnce(month);
                            messageDetails.setYearOnce(year);
                            // Rows arrive newest first, so showDate is set on the newest message
                            // of each calendar day and cleared on older ones from that day.
                            if (!tempDateStorer.containsKey(dateUnique)) {
                                tempDateStorer.put(dateUnique, str_date);
                                messageDetails.setShowDate(true);
                            } else {
                                messageDetails.setShowDate(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        arrayList.add(messageDetails);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
            // The cursor is closed even when reading throws part way through.
            if(cursor!=null)
                cursor.close();

        }
        return arrayList;
    }

}
