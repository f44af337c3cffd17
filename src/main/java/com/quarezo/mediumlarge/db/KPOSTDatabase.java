/*
 * Wraps one SQLite database, opened through SQLiteOpenHelper, that holds directory contacts, one
 * row per group member, chat messages and several side tables for pincodes, subjects, theme
 * colours, message info and image strings. Each public method gets the helper's database handle,
 * runs one query or a few, and either maps cursor rows onto DirectoryDetails, MessageDetails,
 * SearchModule or JSON objects, or writes ContentValues back. Text flags stored in the rows tie
 * writers to readers: userContactAdded, offlineMsg, isimp, istext and link_id set by one method
 * decide which rows later queries return. Several message-list methods share the tempDateStorer
 * field, which each resets at its start to mark the first message of every calendar day. Many
 * methods read the logged-in user from Application.loginInfo, so it must be set before they run.
 */
package com.quarezo.mediumlarge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;
import android.database.MatrixCursor;
import android.database.SQLException;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.GroupDetails;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.SearchModule;
import com.quarezo.mediumlarge.module.GroupMaster;
import com.quarezo.mediumlarge.module.ProfileImages;
import com.quarezo.mediumlarge.module.ThemeColor;
import com.quarezo.mediumlarge.utils.Comman;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.logging.TextHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local SQLite access for groups, directory members and messages. Lookups that find no row return
 * 0, an empty string, an empty list or null, depending on the method.
 */
// Methods that read directory, message, subject and profile-image rows out of the local SQLite store.
public class KPOSTDatabase extends SQLiteOpenHelper {
    /**
     * Passed to the helper's constructor. When a device holds a database created with a lower
     * number, the framework calls onUpgrade before handing out the first handle, so raising this
     * value is how the column additions and cleanup in onUpgrade reach existing installs.
     */
    private static final int DATABASE_VERSION=12;
    /**
     * Scratch map from a day key in dd-MMM-yyyy form to the two-digit day. Message-list methods
     * replace it with a new map at their start and use containsKey so that only the first row seen
     * for each day gets setShowDate(true). Because it is an instance field rather than a local,
     * after a call it holds only the days of the most recent list built.
     */
    private HashMap<String,String> tempDateStorer;


    /**
     * Names the database file KPOSTDB and uses the default cursor factory. No database handle is
     * opened here; that happens on the first getReadableDatabase or getWritableDatabase call.
     */
    public KPOSTDatabase(Context context) {
        super(context, "KPOSTDB", null, DATABASE_VERSION);
    }



    /**
     * Compares the argument with the userDesignation column, despite the parameter's name, and
     * reports whether any directory row matches. insertDataDirectory uses the answer to choose
     * update over insert. Any exception, including a failure to open the database, gives false,
     * which makes that caller insert a new row.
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
     * Stores status in the multiImage column of the message whose messageID matches. When no row
     * matches nothing changes, and any exception is logged and swallowed, so the caller gets no
     * signal either way.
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
     * groupDetails keeps one row per member, so this update renames every member row of the group
     * at once, which keeps the queries that GROUP BY the name from splitting the group into two
     * entries. Returns true whenever update does not throw, even when no row matched.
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
     * Sets the userContactAdded flag of the matching directory row. Other methods filter on this
     * text flag: '0' rows feed getAllcontactsMap and isKPOSTIDD, '3' rows are left out of contact
     * lists and matched by isKPOSTIDGroupmember, '1' rows are left out by the flag-true directory
     * queries, and '' rows make up the flag-false lists. Returns true unless update throws.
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
     * Returns groupAdmin from every row that matches both the numeric groupID and the group's
     * KPOST id. Since each member has its own row, a group with four members yields four copies of
     * the same admin, and an unknown group yields an empty list.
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
     * True only when groupMaster has a row for the group and its first groupImage is non-empty and
     * exactly equal to imageurl. For example, stored "a.png" with imageurl "a.png" gives true,
     * stored "a.png" with "b.png" gives false, and no row at all gives false.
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
     * Same check as checkGroupImageExistorNot, but against profileImageTable keyed by kpostID: the
     * first stored profileImage must be non-empty and exactly equal to imageurl for the result to
     * be true.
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
     * Marks with '3' every directory row whose userContactAdded is '' and whose kpostID is not in
     * list, one update per row, and returns true if at least one row was marked. An empty list
     * therefore marks every ''-flagged row. The ORDER BY changes only the order in which the
     * updates run, not which rows are marked.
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
     * Inserts one groupDetails row, which stands for one member of one group, from a GroupDetails
     * object. groupBgUrl receives getId() and memberID receives getmemberKpostID(). Returns false
     * only for a null argument; the result of insert is not examined, so true does not prove that
     * a row was written.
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

    /**
     * Deletes the directory rows for each id in turn. An empty list deletes nothing, and the
     * method returns true in every case that does not throw.
     */
    public boolean deleteDirectory(ArrayList<String> kpostIds){
        SQLiteDatabase db = this.getWritableDatabase();
        for (String kpostID : kpostIds) {
            db.delete("myDirectory", "kpostID=?", new String[]{kpostID});
        }
        return true;
    }

    /**
     * Removes every directory row with this kpostID; the schema has no unique key on kpostID, so
     * any duplicate rows go as well.
     */
    public boolean deleteDirectorySingle(String kpostID){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("myDirectory", "kpostID=?", new String[]{String.valueOf(kpostID)});
        return true;
    }

    /**
     * Drops every member row of the group, which removes the group from all groupDetails-based
     * queries and counts in this class.
     */
    public boolean deleteGroup(String groupKpostID){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("groupDetails", "groupKpostID=?", new String[]{String.valueOf(groupKpostID)});
        return true;
    }

    /**
     * Only memberID is matched, so the member is removed from every group it belongs to.
     */
    public boolean deleteMembersFromGroupUsingKpostId(String memberKpostId) {
        String str = "DELETE from groupDetails where memberID=?";
        this.getWritableDatabase().execSQL(str, new Object[]{String.valueOf(memberKpostId)});
        return true;
    }

    /**
     * Removes one member from one group, matching both the group's KPOST id and memberID.
     */
    public boolean deleteMembersKpostIDFromGroup(String groupKpostId, String kpostId) {
        String str = "DELETE from groupDetails where groupKpostID=? AND memberID=?";
        this.getWritableDatabase().execSQL(str, new Object[]{String.valueOf(groupKpostId), String.valueOf(kpostId)});
        return true;
    }

    /**
     * Narrower than the two-argument form: the numeric groupID must match as well, so a row with
     * the same KPOST id and member but a different groupID is kept.
     */
    public boolean deleteMembersKpostIDFromGroupList(String groupKpostId,int groupId, String kpostId) {
        String str = "DELETE from groupDetails where groupKpostID=? AND groupID=? AND memberID=?";
        this.getWritableDatabase().execSQL(str, new Object[]{String.valueOf(groupKpostId), String.valueOf(groupId), String.valueOf(kpostId)});
        return true;

    }

    /**
     * Empties the directory and all group rows but keeps messageTable, offlineTable and the side
     * tables, so stored messages remain afterwards.
     */
    public void deleteOnlyGroups(){

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM myDirectory");
        db.execSQL("DELETE FROM groupDetails");
    }


    /**
     * Clears directory, messages and groups; offlineTable and the side tables are left alone. The
     * statements run on the handle from getReadableDatabase, which Android normally returns in
     * writable form. They run without a transaction, so a failure part way leaves the earlier
     * tables already emptied, and the method then returns false.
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

    /**
     * Deletes one groupDetails row by its primary key. The int is concatenated straight into the
     * SQL text, which works because an int can only render as digits and an optional minus sign.
     */
    public boolean dodeleteContactFromGroup(int id){
        String str = "DELETE FROM groupDetails WHERE id=" + id;
        this.getWritableDatabase().execSQL(str);
        return true;
    }

    /**
     * Deletes by messageID only. A missing id deletes nothing and the method still returns true.
     */
    public boolean dodeleteMessage(String messageID){
        String str = "DELETE FROM messageTable WHERE messageID=?";
        this.getWritableDatabase().execSQL(str, new Object[]{String.valueOf(messageID)});
        return true;
    }

    /**
     * Deletes the whole exchange between two names in both directions, matching the senderName and
     * receiverName columns rather than the sender and receiver id columns. For sender "Ann" and
     * receiver "Bo" it removes rows Ann to Bo and Bo to Ann, but no row where either name column
     * is null.
     */
    public boolean dodeleteMessage(String sender, String receiver) {
        String str = "DELETE FROM messageTable WHERE (receiverName=? AND senderName=?) OR (receiverName=? AND senderName=?)";
        this.getWritableDatabase().execSQL(str, new Object[]{
                String.valueOf(receiver), String.valueOf(sender), String.valueOf(sender), String.valueOf(receiver)});
        return true;
    }


    /**
     * Returns the address from the first pinTable row for the pincode, or "" when no row matches
     * or any exception occurs. insertPicodeDetails does not check for duplicates, so only the
     * first row the query returns is used.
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
     * Collects userContactName for directory rows not flagged '3' or '1', sorted ignoring case,
     * and skips any row whose kpostID is a key in the map; the Boolean values are never looked at.
     * Any exception stops the loop and the names gathered so far are returned.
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
     * Lists the messageID of every message where uid1 is the sender or the receiver, linked rows
     * included, in the order SQLite returns them. An unknown id gives an empty list.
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
     * Builds one chat's message list, newest first. secretMessage equal to "false" in any case
     * restricts to the two-party exchange with the logged-in user and hides expired secret
     * messages; any other value returns every unlinked message where receiverID is either party.
     * Errors are logged and the list built up to that point is returned.
     */
    public ArrayList<MessageDetails> getAllMessages(String receiverID,String secretMessage) {
        ArrayList<MessageDetails> arrayList = new ArrayList<MessageDetails>();
        Cursor cursor=null;
        try {
            // Replaced with a new map before anything else, so header flags never carry over from
            // an earlier list built by this or another method.
            tempDateStorer = new HashMap<String, String>();
            // Application.loginInfo must be set here even though only the two-party branch binds
            // senderID.
            String senderID = Application.loginInfo.getUserId();
            // Timestamp.toString renders as yyyy-mm-dd hh:mm:ss.fffffffff, and the value is bound
            // as text. SQLite then compares secretMessageTime against it as a string, so a stored
            // time in the same layout orders correctly: "2015-03-07 10:00:00.0" is greater than
            // "2015-03-07 09:59:59.9" because the first differing character is '1' against '0'.
            Timestamp currentTimeStamp = new Timestamp(System.currentTimeMillis());
            String selectQuery;
            String[] selectionArgs;
            // Because equalsIgnoreCase is used, "False" also selects the two-party query. A null
            // secretMessage throws here; the outer catch logs it and an empty list is returned.
            if (!secretMessage.equalsIgnoreCase("false")) {
                selectQuery = "SELECT  * FROM messageTable WHERE  (receiver=? OR sender=?)  AND link_id=0 order  by datetime(messageTime) DESC ";
                selectionArgs = new String[]{String.valueOf(receiverID), String.valueOf(receiverID)};
            } else {
                // Only messages between the two users whose secret time is unset or still ahead
                selectQuery = "SELECT  * FROM messageTable WHERE  ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) " +
                        "AND (secretMessageTime='null' OR secretMessageTime>? ) " +
                        "AND link_id=0 order  by datetime(messageTime) DESC ";
                selectionArgs = new String[]{String.valueOf(receiverID), String.valueOf(senderID),
                        String.valueOf(senderID), String.valueOf(receiverID), String.valueOf(currentTimeStamp)};
            }
            cursor = this.getReadableDatabase().rawQuery(selectQuery, selectionArgs);

            if (cursor.moveToFirst()) {
                do {
                    String MessageType = cursor.getString(cursor.getColumnIndex("messageType"));
                    String sender_ID = cursor.getString(cursor.getColumnIndex("sender"));
                    // The query already limits rows to link_id 0, so every row returned passes
                    // this test.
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

                            // messageTime must match yyyy-MM-dd HH:mm:ss. A value that does not
                            // parse skips the date fields and the showDate flag, but the message
                            // is still added after this block. The month uses the default locale,
                            // so MMM gives, for example, "Mar" under an English locale.
                            SimpleDateFormat formaterOne = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date dateOnce = formaterOne.parse(MessageTime);
                            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
                            SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
                            SimpleDateFormat timeFormatOne = new SimpleDateFormat("dd-MMM-yyyy");
                            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
                            String str_date = dayFormat.format(dateOnce);
                            String month = monthFormat.format(dateOnce);
                            String dateUnique = timeFormatOne.format(dateOnce);
                            String year = yearFormat.format(dateOnce);
                            SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy");
                            messageDetails.setDateOnce(str_date);
                            messageDetails.setMonthOnce(month);
                            messageDetails.setYearOnce(year);
                            // Rows arrive newest first, so the header goes to the latest message
                            // of each day: with messages at 10:00 and 09:00 on 07-Mar-2015, the
                            // 10:00 row gets showDate true and the 09:00 row false.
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
            if(cursor!=null)
                cursor.close();

        }
        return arrayList;
    }

	
	
	// important messages, no link list
	public ArrayList<MessageDetails> getAllMessagesByImportant(String kpostID,String fromContactLevel){	
    	// Lists messages flagged important, meaning isimp '1' as written by
    	// updateMessageImportant, with link_id 0, oldest first. fromContactLevel "false" limits
    	// the list to the exchange between the logged-in user and kpostID; any other value takes
    	// every message where kpostID is either party.
    	ArrayList<MessageDetails> contactsList = new ArrayList<MessageDetails>();
    	// Reset before the query runs. This list is ascending, so the earliest message of each day
    	// is the one that gets showDate true, the opposite end of the day from getAllMessages.
    	tempDateStorer = new HashMap<String, String>();
        String selectQuery = null;
        String[] selectionArgs = null;
        Cursor cursor=null;
        try {
        	String myID = Application.loginInfo.getUserId();
        	
        	 // A null fromContactLevel throws on equalsIgnoreCase; the catch logs it and the empty
        	 // list is returned.
        	 if(fromContactLevel.equalsIgnoreCase("false")){
       			 selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND isimp='1' order  by datetime(messageTime) ASC ";
       			 selectionArgs = new String[]{String.valueOf(kpostID), String.valueOf(myID), String.valueOf(myID), String.valueOf(kpostID)};
       			 }else{
       			 selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND isimp='1' order  by datetime(messageTime) ASC ";	
       			 selectionArgs = new String[]{String.valueOf(kpostID), String.valueOf(kpostID)};
       			 }
			
			
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                	
                	String msg = cursor.getString(
                			cursor.getColumnIndex("messageText"));
                	
                	   if(cursor
 			 				.getInt(cursor.getColumnIndex("link_id"))==0) {
                		   
                		   
                		
                        MessageDetails contact = new MessageDetails();
                        
                        contact.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        contact.setMessageID(cursor.getString(cursor.getColumnIndex("messageID")));
                        contact.setSender(cursor.getString(cursor.getColumnIndex("sender")));
                        contact.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
                        contact.setMtype(cursor.getString(cursor.getColumnIndex("messageType")));
                        contact.setMessage(msg);
                        contact.setMstatus(cursor.getString(cursor.getColumnIndex("messageStatus")));
                        contact.setSessionId(cursor.getString(cursor.getColumnIndex("sessionID")));
                        contact.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                        contact.setServertime(cursor.getString(cursor.getColumnIndex("serverTime")));
                        String time = cursor.getString(cursor.getColumnIndex("messageTime"));
                        contact.setMessagetime(time);
                        contact.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                        contact.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                        contact.setIsText(cursor.getString(cursor.getColumnIndex("istext")));
                        contact.setMessageMine(cursor.getString(cursor.getColumnIndex("ismine")));
                        contact.setIsImportant(cursor.getString(cursor.getColumnIndex("isimp")));
                        contact.setFiledownloaded(cursor.getInt(cursor.getColumnIndex("isDownloaded")));
                        contact.setLinked(cursor.getInt(cursor.getColumnIndex("link_id")));
                        contact.setMultifile(cursor.getString(cursor.getColumnIndex("multiImage")));
                        contact.setRefrenceMessage(cursor.getString(cursor.getColumnIndex("refereMsg")));
                        contact.setSharedMessageDetails(cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                        contact.setSelectedMembers(cursor.getString(cursor.getColumnIndex("isSlected")));
                        contact.setSharedMessageId(cursor.getString(cursor.getColumnIndex("sharedMessageId")));
                        
                        try {

							
							
	                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                        Date dd = sdf.parse(time);  
	                        
	                        SimpleDateFormat newdf = new SimpleDateFormat("dd-MMM-yyyy");
	                        SimpleDateFormat newdfone = new SimpleDateFormat("dd");
	                        SimpleDateFormat newdfFull = new SimpleDateFormat("MMM");
	                        SimpleDateFormat newdfyear = new SimpleDateFormat("yyyy");
							String date = newdfone.format(dd);
							String dateFull = newdfFull.format(dd);
							String datenew = newdf.format(dd);
							String dateYear = newdfyear.format(dd);
							
							contact.setDateOnce(date);
							contact.setMonthOnce(dateFull);
							contact.setYearOnce(dateYear);
							
							// show the date header only on the first message of each day
							if(!tempDateStorer.containsKey(datenew)){
								tempDateStorer.put(datenew, date);
								contact.setShowDate(true);
							}else {
								contact.setShowDate(false);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
                        // Adding contact to list
                        
                        contactsList.add(contact);
                		   }
                       
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
        	 if(cursor!=null){
             	cursor.close();
             }
            e.printStackTrace();
        }finally{
        	 if(cursor!=null){
              	cursor.close();
              }
        }
          
 
        // return contact list
        return contactsList;
	}
	
	
	// for getting all the search messages based on keywords but no links
	public ArrayList<SearchModule> getAllMessagesByKeyword(String keyword){	
    	// Searches every unlinked message for the keyword in its text or subject, oldest first,
    	// and turns each hit not sent by the logged-in user into a SearchModule entry. Contacts
    	// and groups are told apart by looking the sender up in the directory and in groupDetails.
    	ArrayList<SearchModule> contactsList = new ArrayList<SearchModule>();
    	tempDateStorer = new HashMap<String, String>();
    	Cursor cursor=null;
        try {
			String selectQuery;
			selectQuery = "SELECT  * FROM messageTable WHERE "
					+ "link_id=0" 
					+ " AND ("
					+ "messageText"
					+ " LIKE ?"
					+ " OR "
					+ "subject"
					+ " LIKE ?"
					+ " ) order "
					+ " by datetime"
					+ "(messageTime) ASC ";
			// Both LIKE parameters carry the same pattern. For keyword "tax" the pattern is
			// "%tax%", which matches text "Tax return" (LIKE ignores ASCII case) as well as a
			// subject "syntax". Any % or _ inside the keyword also acts as a LIKE wildcard.
			String[] selectionArgs = new String[]{"%" + keyword + "%", "%" + keyword + "%"};
			

            SQLiteDatabase db = this.getReadableDatabase();
             cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
            	// Records whether any result has been added yet. It flips only when a row passes
            	// both the keyword re-check and the sender check, so rows that are skipped never
            	// take the first position.
            	boolean flag1=false;
                do {
                	
                	String msg = cursor.getString(
                			cursor.getColumnIndex("messageText"));
                	
                	String pos = cursor.getString(
                			cursor.getColumnIndex("subject"));
                	// Repeats the LIKE match in Java with both sides lowercased; a row must pass
                	// both tests to be returned. A null messageText or subject throws here and
                	// ends the search, returning the hits gathered so far.
                	if (msg.toLowerCase().contains(keyword.toLowerCase())|| pos.toLowerCase().contains(keyword.toLowerCase())) {
                		
                		   if(cursor
         				.getInt(cursor.getColumnIndex("link_id"))==0) {
                           
                	
					 
                        SearchModule search_module = new SearchModule();
                        
                        String sender_id = cursor.getString(cursor.getColumnIndex("sender"));
                        String myid = Application.loginInfo.getUserId();
                        // The sender comparison ignores case, so an id stored in a different case
                        // from loginInfo's still counts as the user's own message and is skipped.
                        if(!sender_id.toLowerCase().equals(myid.toLowerCase())){
                        	// the first result carries the header position
                        	if (flag1) {
                        		search_module.setPostion(1);
							}else {
								flag1 = true;
								search_module.setPostion(102);
							}
                           
                        search_module.setChat(false);
                        // A sender that has no directory row but does have groupDetails rows is
                        // shown as a group. Because isgroupPresent found rows, getLocalGroupbyID
                        // finds one too and does not return null here. Every other sender,
                        // including one unknown to both tables, takes the contact branch.
                        if (!isKPOSTID(sender_id) && isgroupPresent(sender_id)) {
                        	search_module.setKpostid(sender_id);
                        	search_module.setGroupFlag(true);
                        	DirectoryDetails groupdetails = getLocalGroupbyID(sender_id);
                        	search_module.setStatus("Created By "+ groupdetails.getGroupAdmin());
                        	search_module.setName(groupdetails.getGroupKpostName());
						}else {
                        	search_module.setKpostid(sender_id);
                        	search_module.setGroupFlag(false);
                        	search_module.setStatus("Offline");
                        	// A sender missing from the directory falls back to its raw id as the
                        	// name and an empty mobile number.
                        	DirectoryDetails detailobject = getDetailsByKPOSTIDr(sender_id);
                        	if (detailobject!=null) {
                        		search_module.setMobileno(detailobject.getUserMobile());
                        		search_module.setName(detailobject.getUserContactDisplayName());
                        	} else {
                        		search_module.setMobileno("");
                        		search_module.setName(sender_id);
                        	}
                        	
						}
                        
                        
                        
                        search_module.setMessage(msg);
                        search_module.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                        contactsList.add(search_module);
                        }
		       
                   }
                }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
        	if(cursor!=null){
        		cursor.close();
        	}
        }
        return contactsList;
	}
	
	// for getting the messages of one contact that match the keyword, no links
	public ArrayList<MessageDetails> getAllMessagesByKeyword(String kpostID,String keyword,String fromContactLevel){	
    	// Per-conversation keyword search, oldest first, returning full MessageDetails with
    	// date-header flags. fromContactLevel "false" means the two-party exchange with the
    	// logged-in user; any other value matches only rows where kpostID is the receiver.
    	ArrayList<MessageDetails> contactsList = new ArrayList<MessageDetails>();
    	tempDateStorer = new HashMap<String, String>();
        String selectQuery = null;
        String[] selectionArgs = null;
        Cursor cursor=null;
        try {
        	String myID = Application.loginInfo.getUserId();
        	 if(fromContactLevel.equalsIgnoreCase("false")){
       			 // The two sender and receiver pairs are not bracketed together and AND binds
       			 // tighter than OR, so a row where kpostID is receiver and the user is sender
       			 // matches through the first pair alone. The contains and link_id checks below
       			 // then apply the keyword and unlinked filter to every row returned.
       			 selectQuery = "SELECT  * FROM messageTable WHERE (receiver=? AND sender=?) OR (receiver=? AND sender=?) AND link_id=0 AND ("
       			 		+ "messageText"
       			 		+ " LIKE ?"
       			 		+ " OR "
       			 		+ "subject"
       			 		+ " LIKE ?"
       			 		+ " ) order "
       			 		+ " by datetime"
       			 		+ "(messageTime) ASC ";
       			 selectionArgs = new String[]{String.valueOf(kpostID), String.valueOf(myID), String.valueOf(myID), String.valueOf(kpostID),
       			 		"%" + keyword + "%", "%" + keyword + "%"};
       			 }else{
       			 selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?) AND link_id=0 AND ("
       			 		+ "messageText"
       			 		+ " LIKE ?"
       			 		+ " OR "
       			 		+ "subject"
       			 		+ " LIKE ?"
       			 		+ " ) order "
       			 		+ " by datetime"
       			 		+ "(messageTime) ASC ";	
       			 // Only the receiver column is matched in this branch, so messages that kpostID
       			 // itself sent are not searched.
       			 selectionArgs = new String[]{String.valueOf(kpostID), "%" + keyword + "%", "%" + keyword + "%"};
       			 }
			
            SQLiteDatabase db = this.getReadableDatabase();
             cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                	
                	String msg = cursor.getString(
                			cursor.getColumnIndex("messageText"));
                	
                	String pos = cursor.getString(
                			cursor.getColumnIndex("subject"));
                	if (msg.toLowerCase().contains(keyword.toLowerCase())|| pos.toLowerCase().contains(keyword.toLowerCase())) {
                		   if(cursor
         				.getInt(cursor.getColumnIndex("link_id"))==0) {
                        MessageDetails contact = new MessageDetails();
                        
                        contact.setId(cursor.getInt(cursor.getColumnIndex("id")));
                        contact.setMessageID(cursor.getString(cursor.getColumnIndex("messageID")));
                        contact.setSender(cursor.getString(cursor.getColumnIndex("sender")));
                        contact.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
                        contact.setMtype(cursor.getString(cursor.getColumnIndex("messageType")));
                        contact.setMessage(msg);
                        contact.setMstatus(cursor.getString(cursor.getColumnIndex("messageStatus")));
                        contact.setSessionId(cursor.getString(cursor.getColumnIndex("sessionID")));
                        contact.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                        contact.setServertime(cursor.getString(cursor.getColumnIndex("serverTime")));
                        String time = cursor.getString(cursor.getColumnIndex("messageTime"));
                        contact.setMessagetime(time);
                        contact.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                        contact.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                        contact.setIsText(cursor.getString(cursor.getColumnIndex("istext")));
                        contact.setMessageMine(cursor.getString(cursor.getColumnIndex("ismine")));
                        contact.setIsImportant(cursor.getString(cursor.getColumnIndex("isimp")));
                        contact.setFiledownloaded(cursor.getInt(cursor.getColumnIndex("isDownloaded")));
                        contact.setLinked(cursor.getInt(cursor.getColumnIndex("link_id")));
                        contact.setMultifile(cursor.getString(cursor.getColumnIndex("multiImage")));
                        contact.setRefrenceMessage(cursor.getString(cursor.getColumnIndex("refereMsg")));
                        contact.setSharedMessageDetails(cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                        contact.setSelectedMembers(cursor.getString(cursor.getColumnIndex("isSlected")));
                        contact.setSharedMessageId(cursor.getString(cursor.getColumnIndex("sharedMessageId")));
                        
                        try {
	                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	                        Date dd = sdf.parse(time);  
	                        
	                        SimpleDateFormat newdf = new SimpleDateFormat("dd-MMM-yyyy");
	                        SimpleDateFormat newdfone = new SimpleDateFormat("dd");
	                        SimpleDateFormat newdfFull = new SimpleDateFormat("MMM");
	                        SimpleDateFormat newdfyear = new SimpleDateFormat("yyyy");
							String date = newdfone.format(dd);
							String dateFull = newdfFull.format(dd);
							String datenew = newdf.format(dd);
							String dateYear = newdfyear.format(dd);
							
							contact.setDateOnce(date);
							contact.setMonthOnce(dateFull);
							contact.setYearOnce(dateYear);
							
							// show the date header only on the first message of each day
							if(!tempDateStorer.containsKey(datenew)){
								tempDateStorer.put(datenew, date);
								contact.setShowDate(true);
							}else {
								contact.setShowDate(false);
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
                        // Adding contact to list
                        contactsList.add(contact);
                		   }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
        	if(cursor!=null)
        	cursor.close();
        }
          
 
        // return contact list
        return contactsList;
	}
	

    /**
     * Returns the messages exchanged with the contact, filtered by keyword (in text or subject)
     * and/or by a date range, ordered by message time.
     * For a one-to-one chat (isGroup "false") only messages between the logged-in user and the
     * contact are matched; otherwise every message sent to or by the contact.
     * Linked messages (link_id other than 0) are skipped.
     * The first message of each day is flagged to show its date.
     */
    public ArrayList<MessageDetails> getAllMessagesByKeywordDate(String uName,String keyword,String lastUpdateBeforeFromDate,String lastUpdateBeforeToDate,String isGroup)
    {
    	 	// Builds one of eight queries from three choices: whether a keyword is given, whether
    	 	// both date bounds are given, and whether the chat is one-to-one. Every branch keeps
    	 	// link_id 0 and sorts ascending by message time.
    	 	ArrayList<MessageDetails> messageList = new ArrayList<MessageDetails>();
    	 	Cursor cursor=null;
    	 	tempDateStorer=new HashMap<String, String>();
    	    try 
    	    {
    	    	  // The logged-in user's id; only the one-to-one branches bind it, while group
    	    	  // branches match uName as either party.
    	    	  String uers=Application.loginInfo.getUserId();
		           String selectQuery;
		           String[] selectionArgs;
		           // keyword and date range
		           if(!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(lastUpdateBeforeFromDate) && !TextUtils.isEmpty(lastUpdateBeforeToDate))
		           {
			    	    		    		  // isGroup "false" in any case picks the one-to-one
			    	    		    		  // query; every other value picks the either-party
			    	    		    		  // query. A null isGroup throws and the method
			    	    		    		  // returns an empty list.
			    	    		    		  if(isGroup.equalsIgnoreCase("false"))
			    	    		    		  {
			    	    		    			  // strftime('%Y%m%d') turns messageTime into year,
			    	    		    			  // month, day digits, so "2015-03-07 10:00:00"
			    	    		    			  // becomes "20150307". BETWEEN compares that as text,
			    	    		    			  // so both bounds must be passed in the same
			    	    		    			  // eight-digit year-month-day form.
			    	    		    			  selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND (messageText LIKE '%' || ? || '%' OR subject LIKE '%' || ? || '%' )  AND strftime('%Y%m%d',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
			    	    		    			  // The bounds are bound exactly as given. For 7 March
			    	    		    			  // 2015 through 9 March 2015 they are "20150307" and
			    	    		    			  // "20150309", and since BETWEEN is inclusive,
			    	    		    			  // messages on both end days are returned.
			    	    		    			  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uers), String.valueOf(uers), String.valueOf(uName), String.valueOf(keyword), String.valueOf(keyword), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
			    	    		    		  }
							else
							{
								  // The LIKE pattern is built in SQL by joining '%' around the
								  // bound keyword with ||, so callers pass the bare keyword; any %
								  // or _ inside it still acts as a wildcard.
								  selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND (messageText LIKE '%' || ? || '%' OR subject LIKE '%' || ? || '%' )  AND strftime('%Y%m%d',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
								  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uName), String.valueOf(keyword), String.valueOf(keyword), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
							}
		    	  }
		           // date range without keyword
		           else if((TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword)) && !TextUtils.isEmpty(lastUpdateBeforeFromDate) && !TextUtils.isEmpty(lastUpdateBeforeToDate))
		           {
		        	   	  if(isGroup.equalsIgnoreCase("false"))
		        	   	  {
		        	   		  selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND strftime('%Y%m%d',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
		        	   		  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uers), String.valueOf(uers), String.valueOf(uName), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
		        	   	  }
		        	   	  else 
		        	   	  {
		        	   		  selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND strftime('%Y%m%d',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
		        	   		  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uName), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
		        	   	  }
		        }
		         // keyword without a complete date range
		           else  if(!TextUtils.isEmpty(keyword) && (TextUtils.isEmpty(lastUpdateBeforeFromDate) ||  TextUtils.isEmpty(lastUpdateBeforeToDate)) )
		           {
			    			    if(isGroup.equalsIgnoreCase("false"))
			    			    {
			    			    	// A date bound given alongside a keyword is ignored here: a
			    			    	// keyword with only a from-date searches all dates.
			    			    	selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND (messageText LIKE '%' || ? || '%' OR subject LIKE '%' || ? || '%' ) order  by datetime(messageTime) ASC ";
			    			    	selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uers), String.valueOf(uers), String.valueOf(uName), String.valueOf(keyword), String.valueOf(keyword)};
			    			    }
			    			    else 
			    			    {
			    			    	selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND (messageText LIKE '%' || ? || '%' OR subject LIKE '%' || ? || '%' ) order  by datetime(messageTime) ASC ";
			    			    	selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uName), String.valueOf(keyword), String.valueOf(keyword)};
			    			    }
			        }
		         // no keyword: date range only
		        	 else
		           {
		                 // Reached when the keyword is empty and at least one bound is empty, yet
		                 // both bounds are still bound into BETWEEN. TextUtils.isEmpty treats null
		                 // as empty, and String.valueOf turns a null bound into the text "null".
		                 if(isGroup.equalsIgnoreCase("false"))
		                 {
		                	 selectQuery = "SELECT  * FROM messageTable WHERE ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND link_id=0 AND strftime('%Y%m%d',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
		                	 selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uers), String.valueOf(uers), String.valueOf(uName), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
		                 }
		                  else 
		                  {
		                	  selectQuery = "SELECT  * FROM messageTable WHERE (receiver=?  OR  sender=? ) AND link_id=0 AND strftime('%Y%m%d',messageTime) BETWEEN ? AND ? order  by datetime(messageTime) ASC ";
		                	  selectionArgs = new String[] {String.valueOf(uName), String.valueOf(uName), String.valueOf(lastUpdateBeforeFromDate), String.valueOf(lastUpdateBeforeToDate)};
		                  }
		             }

            cursor = this.getReadableDatabase().rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) 
            {
                do 
                {
                	String messageText=cursor.getString(cursor
                            .getColumnIndex("messageText"));
                	int linked=cursor.getInt(cursor
                            .getColumnIndex("link_id"));
                	
                	if(linked==0)
                	{
                    String messageTime=cursor.getString(cursor
                            .getColumnIndex("messageTime"));
                    
                    MessageDetails message = new MessageDetails();
                    message.setId(cursor.getInt(cursor
                            .getColumnIndex("id")));
                    message.setMessageID(cursor.getString(cursor
                            .getColumnIndex("messageID")));
                    message.setSender(cursor.getString(cursor
                            .getColumnIndex("sender")));
                    message.setReceiver(cursor.getString(cursor
                            .getColumnIndex("receiver")));
                    message.setMtype(cursor.getString(cursor
                            .getColumnIndex("messageType")));
                    message.setMessage(messageText);
                    message.setMstatus(cursor.getString(cursor
                            .getColumnIndex("messageStatus")));
                    message.setSessionId(cursor.getString(cursor
                            .getColumnIndex("sessionID")));
                    message.setAttachment(cursor.getString(cursor
                            .getColumnIndex("attachment")));
                    message.setServertime(cursor.getString(cursor
                            .getColumnIndex("serverTime")));
                    message.setMessagetime(messageTime);
                    message.setSubject(cursor.getString(cursor
                            .getColumnIndex("subject")));
                    message.setLocalPath(cursor.getString(cursor
                            .getColumnIndex("local_path")));
                    message.setIsText(cursor.getString(cursor
                            .getColumnIndex("istext")));
                    message.setMessageMine(cursor.getString(cursor
                            .getColumnIndex("ismine")));
                    message.setIsImportant(cursor.getString(cursor
                            .getColumnIndex("isimp")));
                    message.setFiledownloaded(cursor.getInt(cursor
                            .getColumnIndex("isDownloaded")));
                    
                    message.setLinked(cursor.getInt(cursor
                            .getColumnIndex("link_id")));
                    
                    message.setMultifile(cursor.getString(cursor
                            .getColumnIndex("multiImage")));
                    
                    message.setRefrenceMessage(cursor.getString(cursor
                            .getColumnIndex("refereMsg")));
                    
                    message.setSharedMessageId(cursor.getString(cursor
                            .getColumnIndex("sharedMessageId")));
                    
                    // A messageTime that fails to parse leaves the date fields and showDate unset,
                    // but the message is still added to the list after this block.
                    Date date;
                    try {
                    	  date=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(messageTime);
                    	  SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
                          SimpleDateFormat formattertwo = new SimpleDateFormat("dd");
                          SimpleDateFormat formatterthree = new SimpleDateFormat("MMM");
                          SimpleDateFormat formatterfour = new SimpleDateFormat("yyyy");
                          
                          String dateofinvite1 = formattertwo.format(date);
                          String dateofinvitemonth = formatterthree.format(date);
                          String dateofinvitedate = formatter.format(date);
                          String dateofinvitemonthyear = formatterfour.format(date);
                          
                          message.setDateOnce(dateofinvite1);
                          message.setMonthOnce(dateofinvitemonth);
                          message.setYearOnce(dateofinvitemonthyear);
                          // only the first message of each day shows the date
                          if(!tempDateStorer.containsKey(dateofinvitedate))
                          {
                        	  tempDateStorer.put(dateofinvitedate, dateofinvite1);
                        	  message.setShowDate(true);
                          }
                          else
                            	message.setShowDate(false);
                    	}
                    catch (Exception e1) {
                            e1.printStackTrace();
                    }
                    messageList.add(message);
                }
                	
                 } while (cursor.moveToNext());
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
         finally{
       	  if(cursor!=null)
       		  cursor.close();
   	  }
         return messageList;
    }
    
    /**
     * Returns the messages to the given receiver whose offlineMsg flag is '2'.
     */
    public ArrayList<MessageDetails> getAllOfflineAttachmentMessages(String uName) {
    	// Unlike getAllOfflineAttachmentMessagesWithoutKpostid, this variant does not skip linked
    	// rows, ignores offlineMsg '3', and fills sender and receiver from the id columns rather
    	// than the name columns.
    	Cursor cursor=null;
        try {
            String selectQuery = "SELECT  * FROM messageTable WHERE receiver=? AND offlineMsg='2'";
 
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<MessageDetails> messageList=new ArrayList<MessageDetails>();
            cursor= db.rawQuery(selectQuery, new String[] {String.valueOf(uName)});
 
            if (cursor.moveToFirst()) {
                do {
                	String messageTime=cursor.getString(cursor
                            .getColumnIndex("messageTime"));
                    MessageDetails message=new MessageDetails();
                    message.setId(cursor.getInt(cursor
                            .getColumnIndex("id")));
                    message.setMessageID(cursor.getString(cursor
                            .getColumnIndex("messageID")));
                    message.setSender(cursor.getString(cursor
                            .getColumnIndex("sender")));
                    message.setReceiver(cursor.getString(cursor
                            .getColumnIndex("receiver")));
                    message.setMtype(cursor.getString(cursor
                            .getColumnIndex("messageType")));
                    message.setMessage(cursor.getString(cursor
                            .getColumnIndex("messageText")));
                    message.setMstatus(cursor.getString(cursor
                            .getColumnIndex("messageStatus")));
                    message.setSessionId(cursor.getString(cursor
                            .getColumnIndex("sessionID")));
                    message.setAttachment(cursor.getString(cursor
                            .getColumnIndex("attachment")));
                    message.setServertime(cursor.getString(cursor
                            .getColumnIndex("serverTime")));
                    message.setMessagetime(messageTime);
                    message.setSubject(cursor.getString(cursor
                            .getColumnIndex("subject")));
                    message.setLocalPath(cursor.getString(cursor
                            .getColumnIndex("local_path")));
                    message.setIsText(cursor.getString(cursor
                            .getColumnIndex("istext")));
                    message.setMessageMine(cursor.getString(cursor
                            .getColumnIndex("ismine")));
                    message.setIsImportant(cursor.getString(cursor
                            .getColumnIndex("isimp")));
                    message.setFiledownloaded(cursor.getInt(cursor
                            .getColumnIndex("isDownloaded")));
                    
                    message.setLinked(cursor.getInt(cursor
                            .getColumnIndex("link_id")));
                    messageList.add(message);
                } while (cursor.moveToNext());
            }
 
            // Returning inside try still runs the finally block, so the cursor is closed before
            // the caller gets the list; on an exception an empty list comes back instead.
            return messageList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally{
      	  if(cursor!=null)
      		  cursor.close();
  	  }
        return new ArrayList<MessageDetails>();
    }
    
    /**
     * Returns the unlinked messages whose offlineMsg flag is '2' or '3',
     * with sender and receiver taken from their display-name columns.
     */
    public synchronized ArrayList<MessageDetails> getAllOfflineAttachmentMessagesWithoutKpostid() 
    {
    	 // Declared synchronized on this helper object, like getAllOfflineMessages(String) and
    	 // getOfflineCount, so those three never run at the same time on one instance; the other
    	 // methods take no lock and can run alongside them.
    	 Cursor cursor=null; 	 
         try 
         {
             String selectQuery = "SELECT  * FROM messageTable WHERE offlineMsg='2' OR offlineMsg='3'";
 
             SQLiteDatabase db = this.getReadableDatabase();
             ArrayList<MessageDetails> messageList=new ArrayList<MessageDetails>();
              cursor= db.rawQuery(selectQuery, null);
 
             if (cursor.moveToFirst()) 
             {
                 do 
                 {
                	 int linked=cursor.getInt(cursor
                             .getColumnIndex("link_id")); 
                	 if(linked==0)        
                	 {
                	 String messageTime=cursor.getString(cursor
                             .getColumnIndex("messageTime"));
                     MessageDetails message=new MessageDetails();
                     message.setId(cursor.getInt(cursor
                             .getColumnIndex("id")));
                     message.setMessageID(cursor.getString(cursor
                             .getColumnIndex("messageID")));
                     message.setSender(cursor.getString(cursor
                             .getColumnIndex("senderName")));
                     message.setReceiver(cursor.getString(cursor
                             .getColumnIndex("receiverName")));
                     message.setMtype(cursor.getString(cursor
                             .getColumnIndex("messageType")));
                     message.setMessage(cursor.getString(cursor
                             .getColumnIndex("messageText")));
                     message.setMstatus(cursor.getString(cursor
                             .getColumnIndex("messageStatus")));
                     message.setSessionId(cursor.getString(cursor
                             .getColumnIndex("sessionID")));
                     message.setAttachment(cursor.getString(cursor
                             .getColumnIndex("attachment")));
                     message.setServertime(cursor.getString(cursor
                             .getColumnIndex("serverTime")));
                     message.setMessagetime(messageTime);
                     message.setSubject(cursor.getString(cursor
                             .getColumnIndex("subject")));
                     message.setLocalPath(cursor.getString(cursor
                             .getColumnIndex("local_path")));
                     message.setIsText(cursor.getString(cursor
                             .getColumnIndex("istext")));
                     message.setMessageMine(cursor.getString(cursor
                             .getColumnIndex("ismine")));
                     message.setIsImportant(cursor.getString(cursor
                             .getColumnIndex("isimp")));
                     message.setFiledownloaded(cursor.getInt(cursor
                             .getColumnIndex("isDownloaded")));
                     
                     message.setLinked(cursor.getInt(cursor
                             .getColumnIndex("link_id")));
                     message.setMultifile(cursor.getString(cursor
                     .getColumnIndex("multiImage")));
                     
                     message.setSharedMessageDetails(cursor.getString(cursor
                     .getColumnIndex("sharedPeoples")));
                     
                     message.setSelectedMembers(cursor.getString(cursor
                             .getColumnIndex("isSlected")));
                     
                     messageList.add(message);
                	 }
                    } while (cursor.moveToNext());
                 }
             
                 Log.e("test offline count", " "+messageList.size());
                 
                 return messageList;
             } catch (Exception e) {
             e.printStackTrace();
         }
         finally{
       	  if(cursor!=null)
       		  cursor.close();
   	  }
   	  return new ArrayList<MessageDetails>();
    }
    
    /**
     * Returns every message stored in the offline table.
     */
    public ArrayList<MessageDetails> getAllOfflineMessages() {
        // offlineTable has a narrower schema than messageTable, with no multiImage, refereMsg,
        // sharedPeoples or name columns, so only the columns it has are mapped. Rows come back in
        // SQLite's default order.
        try {
            String selectQuery = "SELECT  * FROM offlineTable";
 
            SQLiteDatabase db = this.getReadableDatabase();
            ArrayList<MessageDetails> messageList=new ArrayList<MessageDetails>();
            Cursor cursor= db.rawQuery(selectQuery, null);
 
            if (cursor.moveToFirst()) {
                do {
                	 String messageTime=cursor.getString(cursor
                             .getColumnIndex("messageTime"));
                     MessageDetails message=new MessageDetails();
                     message.setId(cursor.getInt(cursor
                             .getColumnIndex("id")));
                     message.setMessageID(cursor.getString(cursor
                             .getColumnIndex("messageID")));
                     message.setSender(cursor.getString(cursor
                             .getColumnIndex("sender")));
                     message.setReceiver(cursor.getString(cursor
                             .getColumnIndex("receiver")));
                     message.setMtype(cursor.getString(cursor
                             .getColumnIndex("messageType")));
                     message.setMessage(cursor.getString(cursor
                             .getColumnIndex("messageText")));
                     message.setMstatus(cursor.getString(cursor
                             .getColumnIndex("messageStatus")));
                     message.setSessionId(cursor.getString(cursor
                             .getColumnIndex("sessionID")));
                     message.setAttachment(cursor.getString(cursor
                             .getColumnIndex("attachment")));
                     message.setMessagetime(messageTime);
                     message.setServertime(cursor.getString(cursor
                             .getColumnIndex("serverTime")));
                     message.setSubject(cursor.getString(cursor
                             .getColumnIndex("subject")));
                     message.setLocalPath(cursor.getString(cursor
                             .getColumnIndex("local_path")));
                     message.setIsText(cursor.getString(cursor
                             .getColumnIndex("istext")));
                     message.setMessageMine(cursor.getString(cursor
                             .getColumnIndex("ismine")));
                     message.setIsImportant(cursor.getString(cursor
                             .getColumnIndex("isimp")));
                     message.setFiledownloaded(cursor.getInt(cursor
                             .getColumnIndex("isDownloaded")));
                     message.setLinked(cursor.getInt(cursor
                             .getColumnIndex("link_id")));
                     messageList.add(message);
                } while (cursor.moveToNext());
            }
            cursor.close();
 
            return messageList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<MessageDetails>();
    }


    /**
     * Selects rows whose offlineMsg is '1' and fills sender and receiver from the senderName and
     * receiverName columns. Any error returns a new empty list, and finally closes the cursor on
     * every path. Shares this object's lock with getOfflineCount and
     * getAllOfflineAttachmentMessagesWithoutKpostid.
     */
    public synchronized ArrayList<MessageDetails> getAllOfflineMessages(String offlineMsg) {
        ArrayList<MessageDetails> messageData = null;
        Cursor cursor = null;
        int groupCall;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            messageData = new ArrayList<>();

            String selectQuery = "SELECT  * FROM messageTable WHERE offlineMsg='1' ";

            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {

                do {
                    String name = cursor.getString(cursor.getColumnIndex("senderName"));
                    String receiver = cursor.getString(cursor.getColumnIndex("receiverName"));

                    // only unlinked messages; rows missing sender or receiver are purged
                    groupCall = cursor.getInt(cursor.getColumnIndex("link_id"));
                    if (groupCall == 0) {
                        // The purge goes through dodeleteMessage by messageID while the cursor is
                        // still being read, so every row sharing that messageID is removed, and
                        // getOfflineCount stops counting it afterwards.
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(receiver)) {
                            dodeleteMessage(cursor.getString(cursor.getColumnIndex("messageID")));

                        } else {
                            String fineName = cursor.getString(cursor.getColumnIndex("messageTime"));
                            MessageDetails data = new MessageDetails();
                            data.setId(cursor.getInt(cursor.getColumnIndex("id")));
                            data.setMessageID(cursor.getString(cursor.getColumnIndex("messageID")));
                            data.setSender(name);
                            data.setReceiver(receiver);
                            data.setMtype(cursor.getString(cursor.getColumnIndex("messageType")));
                            data.setMessage(cursor.getString(cursor.getColumnIndex("messageText")));
                            data.setMstatus(cursor.getString(cursor.getColumnIndex("messageStatus")));
                            data.setSessionId(cursor.getString(cursor.getColumnIndex("sessionID")));
                            data.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                            data.setServertime(cursor.getString(cursor.getColumnIndex("serverTime")));
                            data.setMessagetime(fineName);
                            data.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                            data.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                            data.setIsText(cursor.getString(cursor.getColumnIndex("istext")));
                            data.setMessageMine(cursor.getString(cursor.getColumnIndex("ismine")));
                            data.setIsImportant(cursor.getString(cursor.getColumnIndex("isimp")));
                            data.setFiledownloaded(cursor.getInt(cursor.getColumnIndex("isDownloaded")));

                            data.setRefrenceMessage(cursor.getString(cursor.getColumnIndex("refereMsg")));
                            data.setLinked(cursor.getInt(cursor.getColumnIndex("link_id")));
                            data.setMultifile(cursor.getString(cursor.getColumnIndex("multiImage")));
                            data.setSharedMessageDetails(cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                            data.setSelectedMembers(cursor.getString(cursor.getColumnIndex("isSlected")));

                            messageData.add(data);
                        }

                    }
                } while (cursor.moveToNext());
            }
            return messageData;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Runs a raw query; the first cursor holds the result rows (or null), the second a status message.
     */
    public ArrayList<Cursor> getData(String query) {
        // Uses the writable handle and runs whatever SQL the caller passes, with no parameters
        // bound.
        SQLiteDatabase db = this.getWritableDatabase();
        String[] columns = {"mesage"};
        // The status cursor has one column, spelled "mesage", and holds "Success" or the error
        // text. Index 0 stays null both on an error and when the query returns zero rows.
        ArrayList<Cursor> cursors = new ArrayList<>(2);
        MatrixCursor messageCursor = new MatrixCursor(columns);
        cursors.add(null);
        cursors.add(null);
        try {
            Cursor result = db.rawQuery(query, null);
            messageCursor.addRow(new Object[]{"Success"});
            cursors.set(1, messageCursor);
            // A non-empty result is handed back positioned on its first row; the caller then owns
            // that cursor and must close it.
            if (result != null && result.getCount() > 0) {
                cursors.set(0, result);
                result.moveToFirst();
            }
            return cursors;
        } catch (SQLException e) {
            // android.database.SQLException is what SQLiteDatabase throws for bad SQL, and its
            // message goes into the status cursor. Any other exception is formatted through
            // TextHelper.appendMessage instead.
            messageCursor.addRow(new Object[]{TextHelper.newBuilder("").append(e.getMessage()).toString()});
        } catch (Exception e) {
            messageCursor.addRow(new Object[]{TextHelper.appendMessage(e, TextHelper.newBuilder(""))});
        }
        cursors.set(1, messageCursor);
        return cursors;
    }

    /**
     * @param contactName - contact name to look up in the directory; returns null when not found
     */
    public DirectoryDetails getDetailsByContacTDisp(String contactName) {
        // Only the first matching row is read. userContactName has no unique constraint, so among
        // duplicates the first row SQLite returns wins. Any exception also gives null.
        Cursor cursor = null;
        DirectoryDetails data = new DirectoryDetails();
        try {
            String selectQuery = "SELECT * FROM myDirectory WHERE userContactName=? ";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{contactName});
            if (cursor.moveToFirst()) {
                data.setUserContactDisplayName(cursor.getString(cursor.getColumnIndex("userContactDisplayName")));
                data.setUserContactName(cursor.getString(cursor.getColumnIndex("userContactName")));
                data.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                data.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                data.setUserProfileStatus(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                data.setKpostID(cursor.getString(cursor.getColumnIndex("kpostID")));
                data.setUserEmail(cursor.getString(cursor.getColumnIndex("userEmail")));
                data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                data.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")));
                data.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                data.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));
                data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @param groupName - group name to look up; returns null when not found
     */
    public DirectoryDetails getDetailsByGroupDisp(String groupName) {
        // GROUP BY on the name collapses the group's member rows into one result row and adds a
        // count column holding the number of member rows. The other columns come from one of the
        // collapsed rows, chosen by SQLite. Column names ignore case in SQLite, so groupKPOSTName
        // names the groupKpostName column.
        Cursor cursor = null;
        DirectoryDetails data = new DirectoryDetails();
        try {
            String selectQuery = "SELECT *,count(*) count FROM groupDetails WHERE groupKpostName=? group by groupKPOSTName";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{groupName});
            if (cursor.moveToFirst()) {
                data.setGroupKpostID(cursor.getString(cursor.getColumnIndex("groupKpostID")));
                data.setUserEmail(cursor.getString(cursor.getColumnIndex("userEmail")));
                data.setGroupKpostName(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                data.setGroupAdmin(cursor.getString(cursor.getColumnIndex("groupAdmin")));
                data.setIsPrivateGroup(cursor.getString(cursor.getColumnIndex("PrivateGroup")));
                data.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
                data.setMemberKpostID(cursor.getString(cursor.getColumnIndex("memberID")));
                data.setHasAdminAccess(cursor.getString(cursor.getColumnIndex("adminAccess")));
                data.setPrivacyStatus(cursor.getString(cursor.getColumnIndex("privacyStatus")));
                data.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @param kpostID - KPOST ID to look up in the directory; returns null when not found
     */
    public DirectoryDetails getDetailsByKPOSTIDr(String kpostID) {
        // Reads the first directory row for kpostID and fills profile and address fields, building
        // readable names from whichever of display name, contact name and first and last name are
        // present.
        Cursor cursor = null;
        DirectoryDetails data = new DirectoryDetails();
        try {
            String selectQuery = "SELECT * FROM myDirectory WHERE kpostID=?";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{kpostID});
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex("userContactDisplayName"));
                data.setUserContactDisplayName(name);
                data.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                data.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                data.setUserProfileStatus(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                data.setKpostID(kpostID);
                data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                data.setUserGender(cursor.getString(cursor.getColumnIndex("gender")));
                data.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
                String tname = cursor.getString(cursor.getColumnIndex("userContactName"));
                // Name fallback: when the display name is empty or starts with "null", first name
                // becomes userFname, two spaces, then userLname, and last name is left unset.
                // Otherwise first name holds userContactName and last name holds the display name.
                if (TextUtils.isEmpty(name) || name.startsWith("null")) {
                    data.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")) + "  " + cursor.getString(cursor.getColumnIndex("userLname")));
                } else {
                    data.setUserFname(tname);
                    data.setUserLname(name);
                }


                // userContactName likewise falls back to first and last name joined by two spaces,
                // so a row with "Ann", "Lee" and no contact name ends up with "Ann  Lee".
                if (TextUtils.isEmpty(tname)) {
                    tname = cursor.getString(cursor.getColumnIndex("userFname")) + "  " + cursor.getString(cursor.getColumnIndex("userLname"));
                }
                data.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));
                data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                data.setUserContactName(tname);
                data.setUserAlternateNo(cursor.getString(cursor.getColumnIndex("userAlternateNo")));
                data.setUserAccessCode(cursor.getString(cursor.getColumnIndex("userAccessCode")));
                data.setUserState(cursor.getString(cursor.getColumnIndex("userState")));
                data.setUserCountry(cursor.getString(cursor.getColumnIndex("userCountry")));
                data.setUserCity(cursor.getString(cursor.getColumnIndex("userCity")));
                data.setUserPresentAdd(cursor.getString(cursor.getColumnIndex("userPresentAdd")));
                data.setUserPermanentAdd(cursor.getString(cursor.getColumnIndex("userPermanentAdd")));
                data.setUserPincode(cursor.getString(cursor.getColumnIndex("userPincode")));
                data.setUserAbout(cursor.getString(cursor.getColumnIndex("userAbout")));
                data.setUserLanguages(cursor.getString(cursor.getColumnIndex("userLanguages")));
                data.setUserAlternateNo(cursor.getString(cursor.getColumnIndex("userAlternateNo")));
                return data;
            }
        } catch (Exception e) {
            // Errors fall through to the final return, so callers see null both for a missing
            // kpostID and for a failed query.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * @param phoneNo - mobile number to look up in the directory; returns null when not found
     */
    public DirectoryDetails getDetailsByPhone(String phoneNo) {
        // The first row whose userMobile matches wins. The number must equal the stored text
        // exactly, so "+911234" and "1234" are different keys. Errors give null.
        Cursor cursor = null;
        DirectoryDetails data = new DirectoryDetails();
        try {
            String selectQuery = "SELECT * FROM myDirectory WHERE userMobile=?";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{phoneNo});
            if (cursor.moveToFirst()) {
                data.setUserContactDisplayName(cursor.getString(cursor.getColumnIndex("userContactDisplayName")));
                data.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                data.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                data.setUserProfileStatus(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                data.setKpostID(cursor.getString(cursor.getColumnIndex("kpostID")));
                data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                data.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")));
                data.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                data.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));

                return data;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the raw attachment column of the first matching message: "" when none matches or on
     * error, and null when the column itself is null.
     */
    public String getAttachment(String messageID) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT attachment FROM messageTable WHERE messageID=?";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{messageID});
            if (cursor.moveToFirst()) {
                return cursor.getString(0);
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Counts all directory rows regardless of userContactAdded, by running SELECT * and reading
     * the cursor's count.
     */
    public int getDirectoryCount() {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM myDirectory";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            return cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Maps kpostID to details for contacts flagged '0' only. A later row with the same kpostID
     * replaces the earlier one in the map. Returns an empty map when no row matches but null when
     * the query throws, so callers must handle both results.
     */
    public HashMap<String, DirectoryDetails> getAllcontactsMap() {
        Cursor cursor = null;
        try {
            HashMap<String, DirectoryDetails> contacts = new HashMap<>();
            String selectQuery = "SELECT * FROM myDirectory WHERE userContactAdded='0'";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);
            if (cursor.moveToFirst()) {
                do {
                    DirectoryDetails data = new DirectoryDetails();
                    String kpost_id = cursor.getString(cursor.getColumnIndex("kpostID"));
                    String displayName = cursor.getString(cursor.getColumnIndex("userContactDisplayName"));
                    data.setUserContactDisplayName(displayName);
                    data.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                    data.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                    data.setUserProfileStatus(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                    data.setKpostID(kpost_id);
                    data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                    // userFname is set to the display name, or to the stored first name when the
                    // display name is empty or the literal text "null".
                    if (TextUtils.isEmpty(displayName) || displayName.equals("null")) {
                        displayName = cursor.getString(cursor.getColumnIndex("userFname"));
                    }
                    data.setUserFname(displayName);
                    data.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                    data.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));
                    data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));

                    contacts.put(kpost_id, data);
                } while (cursor.moveToNext());
                return contacts;
            }

            return contacts;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * Looks at the five newest messages and returns details for up to ten distinct participants
     * other than the logged-in user, in first-seen order, with the sender before the receiver
     * within each message. An id found both in the directory and in groupDetails adds two entries,
     * and an id found in neither adds none.
     */
    public ArrayList<DirectoryDetails> getFrequentContact() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        String selectQuery = "SELECT * FROM messageTable order  by datetime(messageTime) DESC LIMIT 5";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                //if sender is not the logged in user and not already in the key list
                if (!Application.loginInfo.getUserId().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("sender"))) &&
                        !key.contains(cursor.getString(cursor.getColumnIndex("sender"))) ) {
                    // key is compared with case, while the logged-in check ignores case, so the
                    // same id stored in two casings can appear twice.
                    key.add(cursor.getString(cursor.getColumnIndex("sender")));
                    String userinfo = cursor.getString(cursor.getColumnIndex("sender"));
                    if (isKPOSTID(userinfo)) {
                        kpostIds2.add(getDetailsByKPOSTIDr(userinfo));
                    }
                    if (isgroupPresent(userinfo)) {
                        kpostIds2.add(getLocalGroupbyID(userinfo));
                    }
                }
                //if receiver is not the logged in user and not already in the key list
                if(!Application.loginInfo.getUserId().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("receiver"))) &&
                        !key.contains(cursor.getString(cursor.getColumnIndex("receiver")))) {
                    key.add(cursor.getString(cursor.getColumnIndex("receiver")));
                    String userinfo = cursor.getString(cursor.getColumnIndex("receiver"));
                    if (isKPOSTID(userinfo)) {
                        kpostIds2.add(getDetailsByKPOSTIDr(userinfo));
                    }
                    if (isgroupPresent(userinfo)) {
                        kpostIds2.add(getLocalGroupbyID(userinfo));
                    }
                }
            } while (cursor.moveToNext());
        }
        return kpostIds2;
    }
    /**
     * Same scan as getFrequentContact but returns only the ids, without checking whether they are
     * contacts or groups, so ids unknown on this device are included.
     */
    public ArrayList<String> getFrequentContactName() {
        ArrayList<String> key = new ArrayList<>();
        String selectQuery = "SELECT * FROM messageTable order  by datetime(messageTime) DESC LIMIT 5";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                //if sender is not the logged in user and not already in the key list
                if (!Application.loginInfo.getUserId().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("sender"))) &&
                        !key.contains(cursor.getString(cursor.getColumnIndex("sender")))) {
                    key.add(cursor.getString(cursor.getColumnIndex("sender")));
                }
                //if receiver is not the logged in user and not already in the key list
                if(!Application.loginInfo.getUserId().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("receiver"))) &&
                        !key.contains(cursor.getString(cursor.getColumnIndex("receiver")))) {
                    key.add(cursor.getString(cursor.getColumnIndex("receiver")));
                }
            } while (cursor.moveToNext());
        }
        return key;
    }
    /**
     * Fills one DirectoryDetails for kpostid: flag true accepts rows not flagged '3' or '1', flag
     * false only rows flagged ''. With no matching row the object comes back empty rather than
     * null and count_im stays unset. With one or more rows count_im is 101, and with several the
     * fields hold the last row's values.
     */
    public DirectoryDetails getFrequentList(String kpostid, boolean flag) {
        boolean checkCount = false;
        DirectoryDetails details = new DirectoryDetails();
        String get_user = "";
        if (flag) {
            get_user = "SELECT * FROM myDirectory WHERE userContactAdded!='3'  AND  userContactAdded!='1' AND kpostID = ?";
        } else {
            get_user = "SELECT * FROM myDirectory where userContactAdded='' AND kpostID = ?";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(get_user, new String[]{String.valueOf(kpostid)});
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                if (checkCount == false) {
                    details.setCount_im(101);
                    checkCount = true;
                }
                details.setKpostID(cursor.getString(cursor.getColumnIndex("kpostID")));
                details.setUserAccessCode(cursor.getString(cursor.getColumnIndex("userAccessCode")));
                details.setUserCreateDate(cursor.getString(cursor.getColumnIndex("userCreateDate")));
                details.setUserCreatedBy(cursor.getString(cursor.getColumnIndex("userCreatedBy")));
                details.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                details.setUserDOB(cursor.getString(cursor.getColumnIndex("userDOB")));
                details.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")));
                details.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                details.setUserGender(cursor.getString(cursor.getColumnIndex("gender")));
                details.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                details.setUserModifiedBy(cursor.getString(cursor.getColumnIndex("userModifiedBy")));
                details.setUserModifiedDate(cursor.getString(cursor.getColumnIndex("userModifiedDate")));
                details.setUserStatus(cursor.getString(cursor.getColumnIndex("userStatus")));
                details.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                details.setUserprofession(cursor.getString(cursor.getColumnIndex("userprofession")));
                details.setUserState(cursor.getString(cursor.getColumnIndex("userState")));
                details.setUserCountry(cursor.getString(cursor.getColumnIndex("userCountry")));
                details.setUserCity(cursor.getString(cursor.getColumnIndex("userCity")));
                details.setUserPresentAdd(cursor.getString(cursor.getColumnIndex("userPresentAdd")));
                details.setUserPermanentAdd(cursor.getString(cursor.getColumnIndex("userPermanentAdd")));
                details.setUserPincode(cursor.getString(cursor.getColumnIndex("userPincode")));
                details.setUserAbout(cursor.getString(cursor.getColumnIndex("userAbout")));
                details.setUserLanguages(cursor.getString(cursor.getColumnIndex("userLanguages")));
                details.setUserAlternateNo(cursor.getString(cursor.getColumnIndex("userAlternateNo")));
                details.setUserContactDisplayName(cursor.getString(cursor.getColumnIndex("userContactDisplayName")));
                details.setUserContactName(cursor.getString(cursor.getColumnIndex("userContactName")));
                details.setUserProfileStatus(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                details.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return details;
    }
    /**
     * Counts groupDetails rows, which means member rows summed over all groups, not distinct
     * groups: two groups of three members give 6. Errors leave the count at 0.
     */
    public int getGropsCount() {
        int count = 0;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM groupDetails", null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Reads groupAdmin from the first member row of the group; it stays null when the guarded read
     * does not take place.
     */
    public String getGroupAdmin(String groupID) {
        String groupAdmin = null;
        String selectQuery = "Select groupAdmin from groupDetails where groupKpostID=? ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupID)});
        if (!KPOSTValidation.isEmpty(cursor.moveToFirst())) {
            groupAdmin = cursor.getString(0);
        }
        return groupAdmin;
    }
    /**
     * One adminAccess value per member row, in SQLite's row order; an unknown group gives an empty
     * list.
     */
    public ArrayList<String> getGroupAdminAccessFromGroupID(String groupID) {
        ArrayList<String> groupAccess = new ArrayList<>();
        String selectQuery = "Select adminAccess from groupDetails where groupKpostID=? ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupID)});
        if (cursor.moveToFirst()) {
            do {
                groupAccess.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        return groupAccess;
    }
    /**
     * The runtime type of the argument picks the key column: an Integer looks up groupMaster by
     * groupID, anything else by groupKpostID. Both bind String.valueOf(groupID), so
     * getGroupImage(42) and getGroupImage("42") search different columns for "42". Returns "" when
     * nothing matches.
     */
    public <E> String getGroupImage(E groupID) {
        String selectQuery;
        if (groupID instanceof Integer) {
            selectQuery = "SELECT groupImage FROM groupMaster where groupID=?";
        } else {
            selectQuery = "SELECT groupImage FROM groupMaster where groupKPOSTID=?";
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupID)});
        String grouppath = "";
        if (cursor.moveToFirst()) {
            grouppath = cursor.getString(cursor.getColumnIndex("groupImage"));
        }
        return grouppath;
    }

    /**
     * The number of member rows is the group's member count; an unknown id gives 0.
     */
    public int getGroupMembersCount(String groupKPOSTID) {
        int count = 0;
        String selectQuery = "SELECT * FROM groupDetails where groupKPOSTID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupKPOSTID)});
        count = cursor.getCount();
        return count;
    }
    /**
     * Reads the name from the first member row, or returns "" when the group has no rows.
     */
    public String getGroupName(String groupKPOSTID) {
        String groupName = "";
        String selectQuery = "SELECT groupKpostName FROM groupDetails where groupKpostID=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupKPOSTID)});
        if (cursor.moveToFirst()) {
                groupName = cursor.getString(cursor.getColumnIndex("groupKpostName"));
        }
        return groupName;
    }
    /**
     * True when the group has at least one member row.
     */
    public boolean getGroupPresent(String groupKPOSTID) {
        boolean present = false;
        int count = 0;
        String selectQuery = "SELECT * FROM groupDetails where groupKPOSTID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupKPOSTID)});
        count = cursor.getCount();
        if (count > 0)
            present = true;
        return present;
    }
    /**
     * Apostrophes are stripped from groupName before binding, so "Ann's team" is looked up as
     * "Anns team" and only matches a stored name without the apostrophe. A null groupName throws.
     */
    public boolean getGroupPresent(String groupKPOSTID, String groupName) {
        boolean present = false;
        int count = 0;
        String selectQuery = "SELECT * FROM groupDetails where groupKPOSTID = ? AND groupKpostName=? ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupKPOSTID), groupName.replaceAll("'", "")});
        count = cursor.getCount();
        if (count > 0)
            present = true;
        return present;
    }



    //get All KPID from directory and store them as addresses in a json array
    public JSONArray getIDLIST() {
        // Lists only directory rows flagged '', in display-name order ignoring case.
        JSONArray array = new JSONArray();
        SQLiteDatabase db = this.getReadableDatabase();
        String get_user = "SELECT * FROM myDirectory where userContactAdded='' ORDER BY userContactDisplayName COLLATE NOCASE ";
        Cursor cursor = db.rawQuery(get_user, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                array.put(cursor.getString(cursor.getColumnIndex("kpostID"))+"@chat.example");
            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    //get all groups with their member count
    public ArrayList<DirectoryDetails> getLocalAllGroups() {
        // Maps one entry per distinct group name, copying the group fields plus the member count
        // from the grouped query.
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        // GROUP BY groupKPOSTName, the same column as groupKpostName, makes one row per distinct
        // name with count holding its member rows; two groups that share a name collapse into one
        // entry.
        String selectQuery = "SELECT *,count(*) count FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            boolean flag = false;
            do {
                DirectoryDetails details = new DirectoryDetails();
                // Only the first entry gets count_im 111; every later entry keeps the default.
                if (flag == false) {
                    details.setCount_im(111);
                    flag = true;
                }
                details.setId(cursor.getInt(cursor.getColumnIndex("id")));
                details.setGroupID(cursor.getInt(cursor.getColumnIndex("groupID")));
                details.setGroupKpostID(cursor.getString(cursor.getColumnIndex("groupKpostID")));
                details.setGroupKpostName(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                details.setGroupAdmin(cursor.getString(cursor.getColumnIndex("groupAdmin")));
                details.setIsPrivateGroup(cursor.getString(cursor.getColumnIndex("PrivateGroup")));
                details.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
                details.setMemberKpostID(cursor.getString(cursor.getColumnIndex("memberID")));
                details.setHasAdminAccess(cursor.getString(cursor.getColumnIndex("adminAccess")));
                details.setPrivacyStatus(cursor.getString(cursor.getColumnIndex("privacyStatus")));
                details.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
                details.setGroupBgUrl(cursor.getString(cursor.getColumnIndex("groupBgUrl")));
                details.setGroupProfileUrl(cursor.getString(cursor.getColumnIndex("groupProfileUrl")));
                details.setGroupsCount(cursor.getString(cursor.getColumnIndex("count")));
                details.setCreatGroupAccess(cursor.getString(cursor.getColumnIndex("createGroupAccess")));
                kpostIds2.add(details);
            } while (cursor.moveToNext());
        }
        return kpostIds2;
    }
    //get all groups
    public ArrayList<DirectoryDetails> getLocalAllGroups(boolean flag) {
        // Runs the same grouped query as getLocalAllGroups() and maps the same fields, but sets no
        // count_im marker on any entry.
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        String get_user = "";
        ArrayList<String> kpostids= new ArrayList<>();
        get_user = "SELECT *,count(*) count FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(get_user, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DirectoryDetails details = new DirectoryDetails();
                String kpostId = cursor.getString(cursor.getColumnIndex("groupKpostID"));
                if (!kpostids.contains(kpostId)) {
                    details.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    details.setGroupID(cursor.getInt(cursor.getColumnIndex("groupID")));
                    details.setGroupKpostID(kpostId);
                    details.setGroupKpostName(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                    details.setGroupAdmin(cursor.getString(cursor.getColumnIndex("groupAdmin")));
                    details.setIsPrivateGroup(cursor.getString(cursor.getColumnIndex("PrivateGroup")));
                    details.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
                    details.setMemberKpostID(cursor.getString(cursor.getColumnIndex("memberID")));
                    details.setHasAdminAccess(cursor.getString(cursor.getColumnIndex("adminAccess")));
                    details.setPrivacyStatus(cursor.getString(cursor.getColumnIndex("privacyStatus")));
                    details.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
                    details.setGroupBgUrl(cursor.getString(cursor.getColumnIndex("groupBgUrl")));
                    details.setGroupProfileUrl(cursor.getString(cursor.getColumnIndex("groupProfileUrl")));
                    details.setGroupsCount(cursor.getString(cursor.getColumnIndex("count")));
                    details.setCreatGroupAccess(cursor.getString(cursor.getColumnIndex("createGroupAccess")));
                    kpostIds2.add(details);
                }
            } while (cursor.moveToNext());
        }
        return kpostIds2;
    }
    /**
     * Produces the KPOST id of each distinct group name with the fixed suffix appended, in the
     * same form getIDLIST uses for contacts.
     */
    public JSONArray getLocalAllGroupsArray() {
        JSONArray kpostIds2 = new JSONArray();
        String get_user = "SELECT *,count(*) count FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(get_user, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String kpostId = cursor.getString(cursor.getColumnIndex("groupKpostID"));
                kpostIds2.put(kpostId+"@chat.example");
            } while (cursor.moveToNext());
        }
        return kpostIds2;
    }
    //get all groups except the given one
    public ArrayList<DirectoryDetails> getLocalAllGroupsForward(String groupID) {
        // Lists groups for forwarding, leaving out the group whose KPOST id equals groupID
        // ignoring case; the first entry included gets count_im 111. The group name is also copied
        // into userContactDisplayName so the entry can be read like a contact. A null groupID
        // throws when the first row is checked.
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        String get_user = "";
        get_user = "SELECT *,count(*) count FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(get_user, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            boolean flag = false;
            do {
                if (!groupID.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("groupKpostID")))) {
                    DirectoryDetails details = new DirectoryDetails();
                    if (flag == false) {
                        details.setCount_im(111);
                        flag = true;
                    }
                    details.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    details.setGroupID(cursor.getInt(cursor.getColumnIndex("groupID")));
                    details.setGroupKpostID(cursor.getString(cursor.getColumnIndex("groupKpostID")));
                    details.setGroupKpostName(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                    details.setUserContactDisplayName(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                    details.setGroupAdmin(cursor.getString(cursor.getColumnIndex("groupAdmin")));
                    details.setIsPrivateGroup(cursor.getString(cursor.getColumnIndex("PrivateGroup")));
                    details.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
                    details.setMemberKpostID(cursor.getString(cursor.getColumnIndex("memberID")));
                    details.setHasAdminAccess(cursor.getString(cursor.getColumnIndex("adminAccess")));
                    details.setPrivacyStatus(cursor.getString(cursor.getColumnIndex("privacyStatus")));
                    details.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
                    details.setGroupBgUrl(cursor.getString(cursor.getColumnIndex("groupBgUrl")));
                    details.setGroupProfileUrl(cursor.getString(cursor.getColumnIndex("groupProfileUrl")));
                    details.setGroupsCount(cursor.getString(cursor.getColumnIndex("count")));
                    kpostIds2.add(details);
                }
            } while (cursor.moveToNext());
        }
        return kpostIds2;
    }
    //get All Group name from Groups and store it in arraylist
    public ArrayList<String> getLocalAllGroupsName(HashMap<String,Boolean> selectedGroup) {
        // Returns one name per distinct group name, skipping groups whose KPOST id is a key in
        // selectedGroup; the Boolean values are not read.
        ArrayList<String> grpName = new ArrayList<>();
        String get_user = "SELECT * FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(get_user, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                if(!selectedGroup.containsKey(cursor.getString(cursor.getColumnIndex("groupKpostID")))) {
                    grpName.add(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                }
            } while (cursor.moveToNext());
        }
        return grpName;
    }

    /**
     * Matches the keyword, ignoring case, against the group name or against the text "Created By "
     * plus the admin. Because that prefix is part of the tested text, a keyword such as "created"
     * matches every group. Each hit gets position 1 with the chat and group flags set.
     */
    public ArrayList<SearchModule> getLocalAllGroupsSearch(String keyword) {
        ArrayList<SearchModule> searchKeyFixed = new ArrayList<>();
        String get_user = "SELECT *,count(*) count FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(get_user, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("groupKpostName"));
                String from = "Created By "+(cursor.getString(cursor.getColumnIndex("groupAdmin")));
                if (name.toLowerCase().contains(keyword.toLowerCase()) || from.toLowerCase().contains(keyword.toLowerCase())) {
                    SearchModule searchKey = new SearchModule();
                    searchKey.setName(name);
                    searchKey.setMobileno("");
                    searchKey.setStatus(from);
                    searchKey.setSubject("");
                    searchKey.setChat(true);
                    searchKey.setGroupFlag(true);
                    searchKey.setPostion(1);
                    searchKey.setKpostid(cursor.getString(cursor.getColumnIndex("groupKpostID")));
                    searchKeyFixed.add(searchKey);
                }
            } while (cursor.moveToNext());
        }
        return searchKeyFixed;
    }
    /**
     * Returns every member row of the group. With SELECT *, column 0 is the id primary key, so
     * position is id minus one: a row with id 5 gets position 4.
     */
    public ArrayList<DirectoryDetails> getLocalGroupDetails(String groupKPOSTID) {
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        String selectQuery = "SELECT * FROM groupDetails where groupKPOSTID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupKPOSTID)});
                if (cursor.moveToFirst()) {
                    do {
                        DirectoryDetails details = new DirectoryDetails();
                        details.setPosition(cursor.getInt(0)-1);
                        details.setGroupKpostID(cursor.getString(cursor.getColumnIndex("groupKpostID")));
                        details.setGroupKpostName(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                        details.setGroupAdmin(cursor.getString(cursor.getColumnIndex("groupAdmin")));
                        details.setIsPrivateGroup(cursor.getString(cursor.getColumnIndex("PrivateGroup")));
                        details.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
                        details.setMemberKpostID(cursor.getString(cursor.getColumnIndex("memberID")));
                        details.setHasAdminAccess(cursor.getString(cursor.getColumnIndex("adminAccess")));
                        details.setPrivacyStatus(cursor.getString(cursor.getColumnIndex("privacyStatus")));
                        details.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
                        kpostIds2.add(details);
                    } while (cursor.moveToNext());
                }
        return kpostIds2;
    }


    /**
     * Returns the id of the last row that matches both group and member, or 0 when none does;
     * SQLite numbers integer primary keys from 1, so 0 means no match.
     */
    public int getLocalGroupMemberID(String groupKpostID, String memberID) {
        int id = 0;
        String query = "SELECT id FROM groupDetails where groupKpostID=? and memberID=?";
        Cursor cursor = this.getReadableDatabase().rawQuery(query,
                new String[]{String.valueOf(groupKpostID), String.valueOf(memberID)});
        if (cursor.moveToFirst()) {
            do {
                id = cursor.getInt(cursor.getColumnIndex("id"));

            }
            while (cursor.moveToNext());
        }
        return id;
    }

    /**
     * Builds the member list in two passes: first members that also have a directory row, joined
     * on kpostID for names and profile fields, then members with no directory row. Every member
     * from the first pass comes before any from the second.
     */
    public ArrayList<DirectoryDetails> getLocalGroupMembersDetails(String groupKpostID) {
        ArrayList<DirectoryDetails> membersDetailsArrayList = new ArrayList<DirectoryDetails>();
        String query = "SELECT d.userFname,d.userLname,d.userProfileUrl,d.userDesignation," +
                "d.userContactDisplayName,d.userContactName,g.memberID,g.id,g.groupID,g.groupBgUrl,g.adminAccess, g.groupAdmin FROM myDirectory as " +
                "d inner join groupDetails as g on g.memberID=d.kpostid and g.groupKpostID=?";
        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(groupKpostID)});
        if (cursor.moveToFirst()) {
            do {
                DirectoryDetails model = new DirectoryDetails();
                model.setPosition(cursor.getInt(0) - 1);
                model.setId(cursor.getInt(cursor.getColumnIndex("id")));
                model.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")));
                model.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                model.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                model.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                model.setUserContactDisplayName(cursor.getString(cursor.getColumnIndex("userContactDisplayName")));
                model.setUserContactName(cursor.getString(cursor.getColumnIndex("userContactName")));
                model.setMemberKpostID(cursor.getString(cursor.getColumnIndex("memberID")));
                model.setGroupBgUrl(cursor.getString(cursor.getColumnIndex("groupBgUrl")));
                model.setGroupAdmin(cursor.getString(cursor.getColumnIndex("groupAdmin")));
                model.setGroupKpostID(groupKpostID);
                model.setHasAdminAccess(cursor.getString(cursor.getColumnIndex("adminAccess")));
                membersDetailsArrayList.add(model);
            }
            while (cursor.moveToNext());
        }

        // NOT IN over the directory's kpostID values keeps the passes apart, so no member shows up
        // in both. Here memberID stands in as the first name, and last name and profile URL are
        // "". SQLite matches kpostid to the kpostID column because identifiers ignore case.
        String newQuery = "SELECT g.memberID,g.id,g.groupID,g.groupBgUrl,g.adminAccess," +
                "g.groupAdmin FROM groupDetails as g where g.groupKpostID=?" +
                " and g.memberID not in (SELECT kpostid FROM " + "myDirectory" + ")";
        Cursor newCursor = this.getReadableDatabase().rawQuery(newQuery, new String[]{String.valueOf(groupKpostID)});
        if (newCursor.moveToFirst()) {
            do {

                DirectoryDetails model = new DirectoryDetails();
                model.setPosition(newCursor.getInt(0) - 1);
                model.setId(newCursor.getInt(newCursor.getColumnIndex("id")));
                model.setUserFname(newCursor.getString(newCursor.getColumnIndex("memberID")));
                model.setUserLname("");
                model.setUserProfileUrl("");
                model.setMemberKpostID(newCursor.getString(newCursor.getColumnIndex("memberID")));
                model.setGroupBgUrl(newCursor.getString(newCursor.getColumnIndex("groupBgUrl")));
                model.setGroupKpostID(groupKpostID);
                model.setHasAdminAccess(newCursor.getString(newCursor.getColumnIndex("adminAccess")));
                model.setGroupAdmin(newCursor.getString(newCursor.getColumnIndex("groupAdmin")));
                membersDetailsArrayList.add(model);
            }
            while (newCursor.moveToNext());
        }

        return membersDetailsArrayList;
    }

    /**
     * Returns the group's collapsed row with count set to its number of member rows, or null when
     * the group has no rows; the cursor is closed on both paths.
     */
    public DirectoryDetails getLocalGroupbyID(String groupID) {
        String query = "SELECT *,count(*) count FROM groupDetails WHERE groupKpostID=?" +
                " group by groupKPOSTName";
        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(groupID)});
        if (cursor.moveToFirst()) {
            DirectoryDetails model = new DirectoryDetails();
            model.setId(cursor.getInt(cursor.getColumnIndex("id")));
            model.setGroupID(cursor.getInt(cursor.getColumnIndex("groupID")));
            model.setGroupKpostID(cursor.getString(cursor.getColumnIndex("groupKpostID")));
            model.setGroupKpostName(cursor.getString(cursor.getColumnIndex("groupKpostName")));
            model.setGroupAdmin(cursor.getString(cursor.getColumnIndex("groupAdmin")));
            model.setIsPrivateGroup(cursor.getString(cursor.getColumnIndex("PrivateGroup")));
            model.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
            model.setMemberKpostID(cursor.getString(cursor.getColumnIndex("memberID")));
            model.setHasAdminAccess(cursor.getString(cursor.getColumnIndex("adminAccess")));
            model.setPrivacyStatus(cursor.getString(cursor.getColumnIndex("privacyStatus")));
            model.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
            model.setGroupBgUrl(cursor.getString(cursor.getColumnIndex("groupBgUrl")));
            model.setGroupProfileUrl(cursor.getString(cursor.getColumnIndex("groupProfileUrl")));
            model.setGroupsCount(cursor.getString(cursor.getColumnIndex("count")));
            cursor.close();
            return model;
        }
        cursor.close();
        return null;
    }

    /**
     * Lists memberID from every row of the group, one entry per member row.
     */
    public ArrayList<String> getMembersKpostIDFromGroup(String groupKpostID) {
        ArrayList<String> groupMembers = new ArrayList<String>();
        String query = "Select memberID from groupDetails where groupKpostID=? ";
        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(groupKpostID)});
        if (cursor.moveToFirst()) {
            do {
                groupMembers.add(cursor.getString(0));
            }
            while (cursor.moveToNext());
        }
        return groupMembers;
    }

    /******************************************************************
     *
     * FOR BASIC OPERATIONS
     *
     ********************************************************************/
    public int getMessageCount() {
        // Counts every row in messageTable, linked ones included; errors give 0.
        Cursor cursor = null;
        try {
            cursor = this.getReadableDatabase().rawQuery("SELECT * FROM " + "messageTable", null);
            int count = cursor.getCount();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * AND binds tighter than OR, so the condition reads as (sender=kpostID AND
     * receiver=userKpostId) OR (sender=userKpostId AND receiver=kpostID): both directions of one
     * exchange, linked rows included. For ids "A" and "B" it counts rows A to B and B to A only.
     */
    public int getMessageCount(String kpostID, String userKpostId) {
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM " + "messageTable" + " WHERE " + "sender" + "=?"
                    + " AND " + "receiver" + "=?"
                    + " OR " + "sender" + "=?"
                    + " AND " + "receiver" + "=? ";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(kpostID),
                    String.valueOf(userKpostId), String.valueOf(userKpostId), String.valueOf(kpostID)});
            int count = cursor.getCount();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Builds a JSON description of one message, or returns null when the id is not found or any
     * step throws. sender and receiver come from the senderName and receiverName columns. A
     * readable name is added when the value is the logged-in user or a directory contact, with the
     * directory lookup winning if both apply; otherwise the name key is left out.
     */
    public JSONObject getMessageDetails(String msgIDStr) {
        Cursor cursor = null;
        JSONObject msgDetails = null;
        try {
            String query = "SELECT * FROM " + "messageTable" + " WHERE " + "messageID" + "=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgIDStr)});
            if (cursor.moveToFirst()) {
                msgDetails = new JSONObject();
                String sender = cursor.getString(cursor.getColumnIndex("senderName"));
                String receiver = cursor.getString(cursor.getColumnIndex("receiverName"));
                msgDetails.put("msgID", cursor.getString(cursor.getColumnIndex("messageID")));
                msgDetails.put("sender", sender);
                if (!TextUtils.isEmpty(sender)) {
                    if (sender.equals(Application.loginInfo.getUserId())) {
                        msgDetails.put("senderName", Application.loginInfo.getFnameLname());
                    }
                    // These lookups go through the shared Application.db instance rather than this
                    // object. Since isKPOSTID matched, getDetailsByKPOSTIDr finds the row.
                    if (Application.db.isKPOSTID(sender)) {
                        msgDetails.put("senderName", Application.db.getDetailsByKPOSTIDr(sender).getUserContactName());
                    }
                } else {
                    msgDetails.put("senderName", "");
                }
                msgDetails.put("receiver", receiver);
                if (!TextUtils.isEmpty(receiver)) {
                    if (receiver.equals(Application.loginInfo.getUserId())) {
                        msgDetails.put("receiverName", Application.loginInfo.getFnameLname());
                    }
                    if (Application.db.isKPOSTID(receiver)) {
                        msgDetails.put("receiverName", Application.db.getDetailsByKPOSTIDr(receiver).getUserContactName());
                    }
                } else {
                    msgDetails.put("receiverName", "");
                }
                msgDetails.put("messageType", cursor.getString(cursor.getColumnIndex("messageType")));
                msgDetails.put("important", cursor.getString(cursor.getColumnIndex("isimp")));
                msgDetails.put("actualMessage", cursor.getString(cursor.getColumnIndex("messageText")));
                msgDetails.put("status", cursor.getString(cursor.getColumnIndex("messageStatus")));
                msgDetails.put("messageTime", cursor.getString(cursor.getColumnIndex("messageTime")));
                // serverTime is also filled from the messageTime column, so both keys carry the
                // same value.
                msgDetails.put("serverTime", cursor.getString(cursor.getColumnIndex("messageTime")));
                msgDetails.put("subject", cursor.getString(cursor.getColumnIndex("subject")));
                msgDetails.put("sharedMessageDetails", cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                String istext = cursor.getString(cursor.getColumnIndex("istext"));
                String messageType = cursor.getString(cursor.getColumnIndex("messageType"));
                String attachmentStr = cursor.getString(cursor.getColumnIndex("attachment"));

                Log.e("attachment db", attachmentStr + "isText: " + istext + "msgType: " + messageType);
                // Text containing "attachmentList" but not "amr" is treated as an existing JSON
                // list and passed on unchanged. Any other non-empty text, for example "1.amr", is
                // wrapped as {"attachmentList":["1.amr"]}. An empty attachment adds no
                // attachementPath key, and a null one throws, which makes the method return null.
                if (!attachmentStr.contains("amr") && attachmentStr.contains("attachmentList")) {
                    String attachmentString = cursor.getString(cursor.getColumnIndex("attachment"));
                    msgDetails.put("attachementPath", attachmentString);
                } else if (!TextUtils.isEmpty(attachmentStr)) {
                    // a single attachment is wrapped into an attachment list
                    JSONObject attachmentsObj = new JSONObject();
                    JSONArray attachmentsList = new JSONArray();
                    attachmentsList.put(cursor.getString(cursor.getColumnIndex("attachment")));
                    attachmentsObj.put("attachmentList", attachmentsList);
                    String attachmentString = attachmentsObj.toString();
                    msgDetails.put("attachementPath", attachmentString);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgDetails = null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return msgDetails;
    }

    /**
     * Returns isDownloaded for the message, or 0 when it is missing or on error.
     * updateMessageAttachment sets this column to 2, and updateMessageFileStatus sets whatever
     * value it is given.
     */
    public Integer getMessageFileStatus(String msgIDStr) {
        Cursor cursor = null;
        int result = 0;
        try {
            String query = "SELECT isDownloaded FROM " + "messageTable" + " WHERE " + "messageID" + "=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgIDStr)});
            if (cursor.moveToFirst()) {
                result = cursor.getInt(0);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Variant of getMessageDetails that blanks sender and receiver. For istext "6" the attachment
     * is wrapped into a JSONObject of the form {"attachmentList":[...]} and put as an object
     * rather than as a string; otherwise the raw column text is put. A null istext throws and the
     * method returns null.
     */
    public JSONObject getMessageHideDetails(String msgIDStr) {
        Cursor cursor = null;
        JSONObject msgDetails = null;
        try {
            String query = "SELECT * FROM " + "messageTable" + " WHERE " + "messageID" + "=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgIDStr)});
            if (cursor.moveToFirst()) {
                msgDetails = new JSONObject();
                msgDetails.put("msgID", cursor.getString(cursor.getColumnIndex("messageID")));
                msgDetails.put("sender", "");
                msgDetails.put("receiver", "");
                msgDetails.put("messageType", cursor.getString(cursor.getColumnIndex("messageType")));
                msgDetails.put("important", cursor.getString(cursor.getColumnIndex("isimp")));
                msgDetails.put("actualMessage", cursor.getString(cursor.getColumnIndex("messageText")));
                msgDetails.put("status", cursor.getString(cursor.getColumnIndex("messageStatus")));
                msgDetails.put("messageTime", cursor.getString(cursor.getColumnIndex("messageTime")));
                msgDetails.put("serverTime", cursor.getString(cursor.getColumnIndex("messageTime")));
                msgDetails.put("subject", cursor.getString(cursor.getColumnIndex("subject")));
                msgDetails.put("sharedMessageDetails", cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                Object attachementPath = null;
                if (cursor.getString(cursor.getColumnIndex("istext")).equals("6")) {
                    JSONObject attachmentsObj = new JSONObject();
                    JSONArray attachmentsList = new JSONArray();
                    attachmentsList.put(cursor.getString(cursor.getColumnIndex("attachment")));
                    attachmentsObj.put("attachmentList", attachmentsList);
                    attachementPath = attachmentsObj;
                } else {
                    attachementPath = cursor.getString(cursor.getColumnIndex("attachment"));
                }
                msgDetails.put("attachementPath", attachementPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgDetails = null;
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return msgDetails;
    }

    /**
     * local_path of the message, or "" when the message is missing or on error; insertMessage and
     * updateMessageAttachment are the methods that write it.
     */
    public String getMessageLocalAttachmentPath(String msgIDStr) {
        Cursor cursor = null;
        String result = "";
        try {
            String query = "SELECT local_path FROM " + "messageTable" + " WHERE " + "messageID" + "=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgIDStr)});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * messageStatus of the first matching message, or "" when none matches or on error.
     */
    public String getMessageStatus(String msgID) {
        Cursor cursor = null;
        String result = "";
        try {
            String query = "SELECT messageStatus FROM " + "messageTable" + " WHERE " + "messageID" + "=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgID)});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * True only when the message exists and its stored text differs from text. Equal text, a
     * missing message or any error give false; a null stored text throws on equals and so also
     * gives false.
     */
    public boolean getMessageTextByID(String msgID, String text) {
        Cursor cursor = null;
        boolean result = false;
        try {
            String query = "SELECT messageText FROM " + "messageTable" + " WHERE " + "messageID" + "=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgID)});
            if (cursor.moveToFirst()) {
                String messageInDB = cursor.getString(0);
                if (!messageInDB.equals(text)) {
                    result = true;
                }
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Raw messageTime text of the first matching message, or "" when it is missing.
     */
    public String getMessageTime(String msgIDStr) {
        Cursor cursor = null;
        String result = "";
        try {
            String query = "SELECT messageTime FROM " + "messageTable" + " WHERE " + "messageID" + "=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgIDStr)});
            if (cursor.moveToFirst()) {
                result = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * Reads the text from tMsgDetails, the side table written by insertMEssageInfo and
     * updateMessageInfo, not from messageTable.
     */
    public String getMsgInfoDetails(String msgId) {
        String messageinfo = "";
        Cursor cursor = null;
        try {

            String query = "Select * from " + "tMsgDetails" + " where messageID=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgId)});
            if (cursor.moveToFirst()) {
                messageinfo = cursor.getString(cursor.getColumnIndex("messageText"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return messageinfo;
    }

    /**
     * Reads messageType from tMsgDetails, which updateMessageInfo sets to "Selected Members" or
     * "All Members".
     */
    public String getMsgInfoType(String msgId) {
        String tag = "";
        Cursor cursor = null;
        try {
            String query = "Select * from " + "tMsgDetails" + " where messageID=?";
            cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(msgId)});
            if (cursor.moveToFirst()) {
                tag = cursor.getString(cursor.getColumnIndex("messageType"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return tag;
    }


    /**
     * directoryFlag true lists contacts not flagged '3' or '1'; false lists rows flagged ''. Rows
     * are sorted by display name ignoring case, and only the first one gets count_im 101.
     */
    public ArrayList<DirectoryDetails> getMyLocalDirectory( boolean directoryFlag) {
        ArrayList<DirectoryDetails> dirDetails = new ArrayList<DirectoryDetails>();

        String selectQuery = "";

        if(directoryFlag){
            selectQuery = "SELECT * FROM myDirectory WHERE userContactAdded!='3'  AND  userContactAdded!='1' ORDER BY userContactDisplayName COLLATE NOCASE ";
        }else{
            selectQuery = "SELECT * FROM myDirectory where userContactAdded='' ORDER BY userContactDisplayName COLLATE NOCASE ";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        boolean firstRecord = false;
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                DirectoryDetails directoryDetails = new DirectoryDetails();
                // the first row is marked for the list header
                if(!firstRecord){
                    firstRecord = true;
                    directoryDetails.setCount_im(101);
                }
                directoryDetails.setKpostID(cursor.getString(cursor.getColumnIndex("kpostID")));
                directoryDetails.setUserAccessCode(cursor.getString(cursor.getColumnIndex("userAccessCode")));
                directoryDetails.setUserCreateDate(cursor.getString(cursor.getColumnIndex("userCreateDate")));
                directoryDetails.setUserCreatedBy(cursor.getString(cursor.getColumnIndex("userCreatedBy")));
                directoryDetails.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                directoryDetails.setUserDOB(cursor.getString(cursor.getColumnIndex("userDOB")));
                directoryDetails.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")));
                directoryDetails.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                directoryDetails.setUserGender(cursor.getString(cursor.getColumnIndex("gender")));

                directoryDetails.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                directoryDetails.setUserModifiedBy(cursor.getString(cursor.getColumnIndex("userModifiedBy")));
                directoryDetails.setUserModifiedDate(cursor.getString(cursor.getColumnIndex("userModifiedDate")));
                directoryDetails.setUserStatus(cursor.getString(cursor.getColumnIndex("userStatus")));
                directoryDetails.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                directoryDetails.setUserprofession(cursor.getString(cursor.getColumnIndex("userprofession")));
                directoryDetails.setUserState(cursor.getString(cursor.getColumnIndex("userState")));
                directoryDetails.setUserCountry(cursor.getString(cursor.getColumnIndex("userCountry")));
                directoryDetails.setUserCity(cursor.getString(cursor.getColumnIndex("userCity")));
                directoryDetails.setUserPresentAdd(cursor.getString(cursor.getColumnIndex("userPresentAdd")));
                directoryDetails.setUserPermanentAdd(cursor.getString(cursor.getColumnIndex("userPermanentAdd")));
                directoryDetails.setUserPincode(cursor.getString(cursor.getColumnIndex("userPincode")));
                directoryDetails.setUserAbout(cursor.getString(cursor.getColumnIndex("userAbout")));

                directoryDetails.setUserLanguages(cursor.getString(cursor.getColumnIndex("userLanguages")));
                directoryDetails.setUserAlternateNo(cursor.getString(cursor.getColumnIndex("userAlternateNo")));
                directoryDetails.setUserContactDisplayName(cursor.getString(cursor.getColumnIndex("userContactDisplayName")));
                directoryDetails.setUserContactName(cursor.getString(cursor.getColumnIndex("userContactName")));
                directoryDetails.setUserProfileStatus(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                directoryDetails.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));
                directoryDetails.setPrivacySettings(cursor.getInt(cursor.getColumnIndex("privacySettings")));

                directoryDetails.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                directoryDetails.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));

                dirDetails.add(directoryDetails);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return dirDetails;
    }


    /**
     * Wider mapping of directory rows. Flag true selects the same rows as the one-argument form,
     * but flag false selects rows flagged '1' rather than ''. It also copies email, department,
     * location, areaName, role, password, companyId, transferDetails and isBackUpAdmin, and sets
     * no count_im marker.
     */
    public ArrayList<DirectoryDetails> getMyLocalDirectory( boolean directoryFlag,boolean backupAdminPerfrower) {
        ArrayList<DirectoryDetails> dirDetails = new ArrayList<DirectoryDetails>();

        String selectQuery = "";

        if(directoryFlag){
            selectQuery = "SELECT * FROM myDirectory WHERE userContactAdded!='3'  AND  userContactAdded!='1' ORDER BY userContactDisplayName COLLATE NOCASE ";
        }else{
            selectQuery = "SELECT * FROM myDirectory where userContactAdded='1' ORDER BY userContactDisplayName COLLATE NOCASE ";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {

                System.out.println("==val=01");
                String kkkpostID = cursor.getString(cursor.getColumnIndex("kpostID"));
                DirectoryDetails directoryDetails = new DirectoryDetails();
                directoryDetails.setKpostID(kkkpostID);
                directoryDetails.setUserAccessCode(cursor.getString(cursor.getColumnIndex("userAccessCode")));
                directoryDetails.setUserCreateDate(cursor.getString(cursor.getColumnIndex("userCreateDate")));
                directoryDetails.setUserCreatedBy(cursor.getString(cursor.getColumnIndex("userCreatedBy")));
                directoryDetails.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                directoryDetails.setUserDOB(cursor.getString(cursor.getColumnIndex("userDOB")));
                directoryDetails.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")));
                directoryDetails.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                directoryDetails.setUserGender(cursor.getString(cursor.getColumnIndex("gender")));

                directoryDetails.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                directoryDetails.setUserModifiedBy(cursor.getString(cursor.getColumnIndex("userModifiedBy")));
                directoryDetails.setUserModifiedDate(cursor.getString(cursor.getColumnIndex("userModifiedDate")));
                directoryDetails.setUserStatus(cursor.getString(cursor.getColumnIndex("userStatus")));
                directoryDetails.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                directoryDetails.setUserprofession(cursor.getString(cursor.getColumnIndex("userprofession")));
                directoryDetails.setUserState(cursor.getString(cursor.getColumnIndex("userState")));
                directoryDetails.setUserCountry(cursor.getString(cursor.getColumnIndex("userCountry")));
                directoryDetails.setUserCity(cursor.getString(cursor.getColumnIndex("userCity")));
                directoryDetails.setUserPresentAdd(cursor.getString(cursor.getColumnIndex("userPresentAdd")));
                directoryDetails.setUserPermanentAdd(cursor.getString(cursor.getColumnIndex("userPermanentAdd")));
                directoryDetails.setUserPincode(cursor.getString(cursor.getColumnIndex("userPincode")));
                directoryDetails.setUserAbout(cursor.getString(cursor.getColumnIndex("userAbout")));
                directoryDetails.setUserEmail(cursor.getString(cursor.getColumnIndex("userEmail")));

                directoryDetails.setUserLanguages(cursor.getString(cursor.getColumnIndex("userLanguages")));
                directoryDetails.setUserAlternateNo(cursor.getString(cursor.getColumnIndex("userAlternateNo")));
                directoryDetails.setUserContactDisplayName(cursor.getString(cursor.getColumnIndex("userContactDisplayName")));
                directoryDetails.setUserContactName(cursor.getString(cursor.getColumnIndex("userContactName")));
                directoryDetails.setUserProfileStatus(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                directoryDetails.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));
                directoryDetails.setPrivacySettings(cursor.getInt(cursor.getColumnIndex("privacySettings")));
                directoryDetails.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                directoryDetails.setDepartment(cursor.getString(cursor.getColumnIndex("department")));
                directoryDetails.setLocation(cursor.getString(cursor.getColumnIndex("location")));
                directoryDetails.setAreaName(cursor.getString(cursor.getColumnIndex("areaName")));
                directoryDetails.setRole(cursor.getString(cursor.getColumnIndex("role")));
                directoryDetails.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
                directoryDetails.setUserPassword(cursor.getString(cursor.getColumnIndex("userPassword")));
                directoryDetails.setCompanyId(cursor.getInt(cursor.getColumnIndex("companyId")));
                directoryDetails.setTransferDetails(cursor.getString(cursor.getColumnIndex("transferDetails")));
                directoryDetails.setBackupAdmin(cursor.getString(cursor.getColumnIndex("isBackUpAdmin")));
                dirDetails.add(directoryDetails);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return dirDetails;
    }

    /**
     * directoryFlag true takes every directory row; false keeps rows not flagged '3' or '1' whose
     * activeStatus equals "yes" ignoring case, because of COLLATE NOCASE. In both cases the row
     * for thisKPOSTID and the logged-in user's own row are skipped.
     */
    public ArrayList<DirectoryDetails> getMyLocalDirectoryForward(boolean directoryFlag, String thisKPOSTID) {
        ArrayList<DirectoryDetails> dirDetails = new ArrayList<DirectoryDetails>();

        String selectQuery = "";

        if(directoryFlag){
            selectQuery = "SELECT * FROM myDirectory ORDER BY userContactDisplayName COLLATE NOCASE ";
        }else{
            selectQuery = "SELECT * FROM myDirectory where userContactAdded!='3'  AND  userContactAdded!='1' AND activeStatus='yes' COLLATE NOCASE  ORDER BY userContactDisplayName COLLATE NOCASE ";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean firstRecord = false;

        if (cursor.moveToFirst()) {
            do {
                String kkkpostID = cursor.getString(cursor.getColumnIndex("kpostID"));

                // skip the given contact and the logged-in user
                if (kkkpostID.equals(thisKPOSTID) || (kkkpostID.equals(Application.loginInfo.getUserId())))
                    continue;

                DirectoryDetails directoryDetails = new DirectoryDetails();
                // With SELECT *, column 0 is id, so position is id minus one.
                directoryDetails.setPosition(cursor.getInt(0) - 1);

                // The marker goes to the first row that survives the skip above, not to the
                // cursor's first row.
                if(!firstRecord){
                    firstRecord = true;
                    directoryDetails.setCount_im(101);
                }

                directoryDetails.setKpostID(kkkpostID);
                directoryDetails.setUserAccessCode(cursor.getString(cursor.getColumnIndex("userAccessCode")));
                directoryDetails.setUserCreateDate(cursor.getString(cursor.getColumnIndex("userCreateDate")));
                directoryDetails.setUserCreatedBy(cursor.getString(cursor.getColumnIndex("userCreatedBy")));
                directoryDetails.setUserDesignation(cursor.getString(cursor.getColumnIndex("userDesignation")));
                directoryDetails.setUserDOB(cursor.getString(cursor.getColumnIndex("userDOB")));
                directoryDetails.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")));
                directoryDetails.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                directoryDetails.setUserGender(cursor.getString(cursor.getColumnIndex("gender")));

                directoryDetails.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                directoryDetails.setUserModifiedBy(cursor.getString(cursor.getColumnIndex("userModifiedBy")));
                directoryDetails.setUserModifiedDate(cursor.getString(cursor.getColumnIndex("userModifiedDate")));
                directoryDetails.setUserStatus(cursor.getString(cursor.getColumnIndex("userStatus")));
                directoryDetails.setUserProfileUrl(cursor.getString(cursor.getColumnIndex("userProfileUrl")));
                directoryDetails.setUserprofession(cursor.getString(cursor.getColumnIndex("userprofession")));
                directoryDetails.setUserState(cursor.getString(cursor.getColumnIndex("userState")));
                directoryDetails.setUserCountry(cursor.getString(cursor.getColumnIndex("userCountry")));
                directoryDetails.setUserCity(cursor.getString(cursor.getColumnIndex("userCity")));
                directoryDetails.setUserPresentAdd(cursor.getString(cursor.getColumnIndex("userPresentAdd")));
                directoryDetails.setUserPermanentAdd(cursor.getString(cursor.getColumnIndex("userPermanentAdd")));
                directoryDetails.setUserPincode(cursor.getString(cursor.getColumnIndex("userPincode")));
                directoryDetails.setUserAbout(cursor.getString(cursor.getColumnIndex("userAbout")));

                directoryDetails.setUserLanguages(cursor.getString(cursor.getColumnIndex("userLanguages")));
                directoryDetails.setUserAlternateNo(cursor.getString(cursor.getColumnIndex("userAlternateNo")));
                directoryDetails.setUserContactDisplayName(cursor.getString(cursor.getColumnIndex("userContactDisplayName")));
                directoryDetails.setUserContactName(cursor.getString(cursor.getColumnIndex("userContactName")));
                directoryDetails.setUserProfileStatus(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                directoryDetails.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));
                directoryDetails.setUserCompany(cursor.getString(cursor.getColumnIndex("userCompany")));

                dirDetails.add(directoryDetails);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dirDetails;
    }

    /**
     * Searches all directory rows whatever their flag, matching key as a lowercase substring of
     * the display name. The first hit gets position 101 and later hits 1. A null display name
     * throws out of the method, since there is no catch here.
     */
    public ArrayList<SearchModule> getMyLocalDirectorySearch(String key) {
        ArrayList<SearchModule> dirDetails = new ArrayList<SearchModule>();

        String selectQuery = "SELECT * FROM myDirectory ORDER BY userContactDisplayName COLLATE NOCASE ";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean firstRecord = false;

        if (cursor.moveToFirst()) {
            do {

                String userName = cursor.getString(cursor.getColumnIndex("userContactDisplayName"));
                if (userName.toLowerCase().contains(key.toLowerCase())) {
                    SearchModule directoryDetails = new SearchModule();
                    directoryDetails.setKpostid(cursor.getString(cursor.getColumnIndex("kpostID")));

                    if(!firstRecord){
                        firstRecord = true;
                        directoryDetails.setPostion(101);
                    }else{
                        directoryDetails.setPostion(1);
                    }

                    directoryDetails.setGroupFlag(false);
                    directoryDetails.setChat(true);
                    directoryDetails.setStatus("Offline");
                    directoryDetails.setName(userName);
                    directoryDetails.setMobileno(cursor.getString(cursor.getColumnIndex("userMobile")));
                    directoryDetails.setProfile_status(cursor.getString(cursor.getColumnIndex("userProfileStatus")));
                    directoryDetails.setSubject("");
                    dirDetails.add(directoryDetails);
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        return dirDetails;
    }


    /**
     * Counts rows with offlineMsg '1', linked ones included, so the count can be larger than the
     * list getAllOfflineMessages(String) returns, since that list skips linked rows and deletes
     * rows without names.
     */
    public synchronized int getOfflineCount() {

        int offlineCount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String countQuery = "SELECT  * FROM messageTable where offlineMsg='1'";

            cursor = db.rawQuery(countQuery, null);
            offlineCount = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return offlineCount;
    }


    // get offline file count
    public int getOfflineFileCount() {

        // Counts rows with offlineMsg '2' or '3'. getAllOfflineAttachmentMessagesWithoutKpostid
        // reads the same rows but drops linked ones, so this count is an upper bound on the size
        // of that list.
        int offlineCount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String countQuery = "SELECT  * FROM messageTable where offlineMsg='2' OR offlineMsg='3'";

            cursor = db.rawQuery(countQuery, null);
            offlineCount = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return offlineCount;
    }

    /**
     * First stored profileImage text for the id, or "" when there is none. insertProfileImages can
     * add several rows for one id, and updateProfileImage rewrites all of them.
     */
    public String getProfileImages(String kPost) {
        String str = "SELECT profileImage FROM profileImageTable where kpostID=?";
        SQLiteDatabase dataBase = this.getReadableDatabase();
        Cursor cursor = dataBase.rawQuery(str, new String[]{String.valueOf(kPost)});
        String image="";
        if (cursor.moveToFirst()) {
            image=cursor.getString(cursor.getColumnIndex("profileImage"));
        }
        cursor.close();
        return image;
    }


    /**
     * sharedPeoples text of the message, or "" when it is missing or on error.
     */
    public String getSharePeopleDetails(String key) {
        Cursor cursor = null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String countQuery = "SELECT sharedPeoples FROM messageTable WHERE messageID=?";
            cursor = db.rawQuery(countQuery, new String[]{String.valueOf(key)});
            if (cursor.moveToFirst()) {
                String val = cursor.getString(0);
                cursor.close();
                return val;
            } else
                return "";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return "";
    }

    /**
     * Counts unlinked messages: flag "false" means the two-party exchange with the logged-in user,
     * any other value every message where receiver is either party. This is the same row set
     * getSubListFromMessage reads, and the ORDER BY does not change the count. Errors give 0.
     */
    public int getSaveCount(String receiver, String flag) {

        Cursor cursor = null;
        try {
            String selectQuery = null;
            String[] selectionArgs;
            if (flag.equalsIgnoreCase("false")) {
                String userId = Application.loginInfo.getUserId();

                selectQuery = "SELECT  * FROM messageTable WHERE  ((receiver=? AND sender=?) OR (receiver=? AND sender=?)) AND " +
                        "link_id" +
                        "=0 order  by datetime(" + "messageTime" + ") ASC ";
                selectionArgs = new String[]{String.valueOf(receiver), String.valueOf(userId),
                        String.valueOf(userId), String.valueOf(receiver)};
            } else {

                selectQuery = "SELECT  * FROM messageTable WHERE  (receiver=? OR sender=?)  AND " + "link_id" +
                        "=0 order  by datetime(" + "messageTime" + ") ASC ";
                selectionArgs = new String[]{String.valueOf(receiver), String.valueOf(receiver)};
            }
            cursor = getReadableDatabase().rawQuery(selectQuery, selectionArgs);
            int count = cursor.getCount();
            cursor.close();

            return count;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return 0;
    }

    /**
     * Distinct subjects of the unlinked messages in the exchange, in order of first use, oldest
     * first. Flag "false" means two-party with the logged-in user, otherwise any message where
     * receiver is either party. A null subject is added once like any other value, and errors
     * return what was collected so far.
     */
    public ArrayList<String> getSubListFromMessage(String receiver,String flag) {
        ArrayList<String> subList = new ArrayList<>();
        Cursor cursor;
        try {
            String selectQuery;
            String[] selectionArgs;
            String userId = Application.loginInfo.getUserId();

            if (flag.equalsIgnoreCase("false")){

                selectQuery ="SELECT  subject FROM messageTable WHERE  ((" + "receiver" + "=? AND " + "sender" + "=?"
                        + ") OR (" + "receiver" + "=? AND " + "sender" + "=?)) AND " +
                        "link_id" +
                        "=0 order  by datetime(" + "messageTime" + ") ASC ";
                selectionArgs = new String[]{String.valueOf(receiver), String.valueOf(userId),
                        String.valueOf(userId), String.valueOf(receiver)};
            } else {

                selectQuery = "SELECT  subject FROM messageTable WHERE  (" + "receiver" + "=? OR " + "sender" + "=?" +
                        ")  AND " + "link_id" + "=0 order  by datetime(" + "messageTime" + ") ASC ";
                selectionArgs = new String[]{String.valueOf(receiver), String.valueOf(receiver)};
            }
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, selectionArgs);
            if (cursor.moveToFirst()) {
                do {
                    String sub = cursor.getString(0);
                    if (!subList.contains(sub))
                        subList.add(sub);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subList;
    }

    /**
     * Returns subList from the first subDetails row for the user, or "" when there is none.
     * isKPOSTIDSub, insertSubjectlist and updateSubjectlist together keep one row per user when
     * callers check before inserting.
     */
    public String getSubjectList(String userID) {
        Cursor cursor = null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String countQuery = "Select * from subDetails where kpostID=?";
            cursor = db.rawQuery(countQuery, new String[]{String.valueOf(userID)});
            if (cursor.moveToFirst()) {
                String val = cursor.getString(cursor.getColumnIndex("subList"));
                cursor.close();
                return val;
            } else
                return "";
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return "";
    }

    // get theme color from table
    public ArrayList<ThemeColor> getThemeColor(String kpostID) {
        // Returns every theme row for the id in row order; insertThemeColor never replaces a row,
        // so repeated saves for one id give several entries.
        ThemeColor themeColor;
        ArrayList<ThemeColor> themeColors = new ArrayList<>();
        new ArrayList<>();
        Cursor rawQuery = getReadableDatabase().rawQuery( "SELECT * FROM themeColorTable where kpostID=?", new String[]{String.valueOf(kpostID)});
        if (rawQuery.moveToFirst()) {
            do {
                themeColor = new ThemeColor();
                themeColor.setId(rawQuery.getInt(rawQuery.getColumnIndex("id")));
                themeColor.setKpostId(rawQuery.getString(rawQuery.getColumnIndex("kpostID")));
                themeColor.setDefaultColor(rawQuery.getString(rawQuery.getColumnIndex("themeDefaultColor")));
                themeColor.setPrimaryColor(rawQuery.getString(rawQuery.getColumnIndex("themePrimaryColor")));
                themeColor.setSecondaryColor(rawQuery.getString(rawQuery.getColumnIndex("themeSecondaryColor")));
                themeColor.setLightColor(rawQuery.getString(rawQuery.getColumnIndex("themeLightColor")));
                themeColors.add(themeColor);
            } while (rawQuery.moveToNext());
        }
        return themeColors;
    }

    // get message info by messageid
    public MessageDetails getmessageByID(String messageID) {
        // Returns a MessageDetails even when the id is not found, with its fields left at their
        // defaults; null only comes back when the query throws. This variant does not read the
        // name, shared or selection columns.
        MessageDetails messageDetails = null;
        String query = "SELECT * FROM messageTable WHERE messageID=?";
        Cursor cursor = null;
        try {
            messageDetails = new MessageDetails();
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(messageID)});
            if (cursor.moveToFirst()) {
                messageDetails.setId(cursor.getInt(cursor.getColumnIndex("id")));
                messageDetails.setMessageID(cursor.getString(cursor.getColumnIndex("messageID")));
                messageDetails.setSender(cursor.getString(cursor.getColumnIndex("sender")));
                messageDetails.setReceiver(cursor.getString(cursor.getColumnIndex("receiver")));
                messageDetails.setMtype(cursor.getString(cursor.getColumnIndex("messageType")));
                messageDetails.setMessage(cursor.getString(cursor.getColumnIndex("messageText")));
                messageDetails.setMstatus(cursor.getString(cursor.getColumnIndex("messageStatus")));
                messageDetails.setSessionId(cursor.getString(cursor.getColumnIndex("sessionID")));
                messageDetails.setAttachment(cursor.getString(cursor.getColumnIndex("attachment")));
                messageDetails.setMessagetime(cursor.getString(cursor.getColumnIndex("messageTime")));
                messageDetails.setServertime(cursor.getString(cursor.getColumnIndex("serverTime")));
                messageDetails.setSubject(cursor.getString(cursor.getColumnIndex("subject")));
                messageDetails.setLocalPath(cursor.getString(cursor.getColumnIndex("local_path")));
                messageDetails.setIsText(cursor.getString(cursor.getColumnIndex("istext")));
                messageDetails.setMessageMine(cursor.getString(cursor.getColumnIndex("ismine")));

                messageDetails.setIsImportant(cursor.getString(cursor.getColumnIndex("isimp")));
                messageDetails.setRefrenceMessage(cursor.getString(cursor.getColumnIndex("refereMsg")));

                messageDetails.setFiledownloaded(cursor.getInt(cursor.getColumnIndex("isDownloaded")));
                messageDetails.setLinked(cursor.getInt(cursor.getColumnIndex("link_id")));
                messageDetails.setMultifile(cursor.getString(cursor.getColumnIndex("multiImage")));
            }
            cursor.close();
            return messageDetails;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    // insert data into directry table
    public boolean insertDataDirectory(DirectoryDetails directoryDetails) {
        // A null argument returns true without writing anything. userProfileUrl is built by
        // Comman.getBaseProfileUrl from the kpostID rather than copied from the object. For the
        // "Company" office type, matched in any case, a row with the same userDesignation is
        // overwritten instead of a new one being inserted; other office types always insert, so
        // repeated calls can leave duplicate kpostID rows.
        if (directoryDetails == null) {
            return true;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("kpostID", directoryDetails.getKpostID());
            contentValues.put("userFname", directoryDetails.getUserFname());
            contentValues.put("userLname", directoryDetails.getUserLname());
            contentValues.put("userMobile", directoryDetails.getUserMobile());
            contentValues.put("gender", directoryDetails.getUserGender());
            contentValues.put("userDOB", directoryDetails.getUserDOB());
            contentValues.put("userCreatedBy", directoryDetails.getUserCreatedBy());
            contentValues.put("userCreateDate", directoryDetails.getUserCreateDate());
            contentValues.put("userModifiedBy", directoryDetails.getUserModifiedBy());
            contentValues.put("userModifiedDate", directoryDetails.getUserModifiedDate());
            contentValues.put("userAccessCode", directoryDetails.getUserAccessCode());
            contentValues.put("userStatus", directoryDetails.getUserStatus());
            contentValues.put("userDesignation", directoryDetails.getUserDesignation());
            contentValues.put("userProfileUrl", Comman.getBaseProfileUrl(directoryDetails.getKpostID()));
            contentValues.put("userContactDisplayName", directoryDetails.getUserContactDisplayName());
            contentValues.put("userContactName", directoryDetails.getUserContactName());
            contentValues.put("userContactAdded", directoryDetails.getUserContactAdded());
            contentValues.put("privacySettings", Integer.valueOf(directoryDetails.getPrivacySettings()));
            contentValues.put("userEmail", directoryDetails.getUserEmail());
            contentValues.put("userPresentAdd", directoryDetails.getUserPresentAdd());
            contentValues.put("userCompany", directoryDetails.getUserCompany());
            // userCreateDate and userMobile are each put twice. ContentValues keeps one entry per
            // key, so the later put just repeats the same value.
            contentValues.put("userCreateDate", directoryDetails.getUserCreateDate());
            contentValues.put("activeStatus", directoryDetails.getActiveStatus());
            contentValues.put("userLanguages", directoryDetails.getUserLanguages());
            contentValues.put("userPassword", directoryDetails.getUserPassword());
            contentValues.put("companyId", Integer.valueOf(directoryDetails.getCompanyId()));
            contentValues.put("transferDetails", directoryDetails.getTransferDetails());
            contentValues.put("isBackUpAdmin", directoryDetails.getBackupAdmin());
            contentValues.put("designation", directoryDetails.getDesignation());
            contentValues.put("department", directoryDetails.getDepartment());
            contentValues.put("location", directoryDetails.getLocation());
            contentValues.put("areaName", directoryDetails.getAreaName());
            contentValues.put("role", directoryDetails.getRole());
            contentValues.put("userProfileStatus", directoryDetails.getUserProfileStatus());
            contentValues.put("userMobile", directoryDetails.getUserMobile());
            contentValues.put("userprofession", directoryDetails.getUserprofession());
            contentValues.put("profileImage", directoryDetails.getProfileImage());
            contentValues.put("userAlternateNo", directoryDetails.getUserAlternateNo());

            String whereClause = "userDesignation=?";
            final SQLiteDatabase database = getWritableDatabase();

            // Example for "Company": saving contact A with designation "D1" inserts a row; saving
            // contact B with "D1" afterwards updates that row to B's values, leaving a single row.
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                if (checkDesignation(directoryDetails.getUserDesignation())) {
                    database.update("myDirectory", contentValues, whereClause, new String[]{String.valueOf(directoryDetails.getUserDesignation())});
                } else {
                    database.insert("myDirectory", null, contentValues);
                }
            } else {
                // result is not used here; the row is always inserted
                checkDesignation(directoryDetails.getUserDesignation());
                database.insert("myDirectory", null, contentValues);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    // insert group data to group details
    public boolean insertDataGroup(DirectoryDetails directoryDetails) {
        // Inserts one member row into groupDetails, storing getId() in groupBgUrl. Returns false
        // for a null argument or when building the values or calling insert throws.
        if (directoryDetails == null) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("groupID", Integer.valueOf(directoryDetails.getGroupID()));
            contentValues.put("groupKpostID", directoryDetails.getGroupKpostID());
            contentValues.put("groupKpostName", directoryDetails.getGroupKpostName());
            contentValues.put("groupAdmin", directoryDetails.getGroupAdmin());
            contentValues.put("PrivateGroup", directoryDetails.getIsPrivateGroup());
            contentValues.put("activeStatus", directoryDetails.getActiveStatus());
            contentValues.put("memberID", directoryDetails.getMemberKpostID());
            contentValues.put("adminAccess", directoryDetails.getHasAdminAccess());
            contentValues.put("privacyStatus", directoryDetails.getPrivacyStatus());
            contentValues.put("remarks", directoryDetails.getRemarks());
            contentValues.put("groupBgUrl", Integer.valueOf(directoryDetails.getId()));
            contentValues.put("groupProfileUrl", directoryDetails.getGroupProfileUrl());
            contentValues.put("createGroupAccess", directoryDetails.getCreatGroupAccess());
            getWritableDatabase().insert("groupDetails", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // insert grup image data into table
    public boolean insertGroupMaster(GroupMaster groupMaster) {
        // Appends a groupMaster row with no duplicate check; updateGroupImage changes the image of
        // a group that already has a row.
        if (groupMaster == null) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("groupID", Integer.valueOf(groupMaster.getGroupID()));
            contentValues.put("groupKpostID", groupMaster.getGroupKpostID());
            contentValues.put("groupImage", groupMaster.getGroupImage());
            getWritableDatabase().insert("groupMaster", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // insert message shared information
    public boolean insertMEssageInfo(String messageID, String messageText, String messageType) {
        // Adds a tMsgDetails row without checking isMsgInfoPresent first. Errors return false and
        // are not logged.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("messageID", messageID);
            contentValues.put("messageText", messageText);
            contentValues.put("messageType", messageType);
            getWritableDatabase().insert("tMsgDetails", null, contentValues);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // insert message details
    public void insertMessage(MessageDetails messageDetails) {
        // Stores one message. Messages of type "7" are stored only when the logged-in user is the
        // sender; other messages of that type are dropped without notice. Any exception, including
        // one from a null getter used with equals or toString, is logged and nothing is inserted.
        try {
            if (!messageDetails.getMtype().equals("7") || messageDetails.getSender().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                try {
                    // A JSON attachment holding exactly one .amr or .m4a path is unwrapped:
                    // {"attachmentList":["v.m4a"]} becomes attachment "v.m4a" with istext "6".
                    // Attachments that are not JSON, lists of another length and other extensions
                    // are stored unchanged, and the parse error is ignored.
                    JSONArray jsonArray = new JSONObject(messageDetails.getAttachment()).getJSONArray("attachmentList");
                    if (jsonArray.length() == 1) {
                        String attachment = jsonArray.get(0).toString();
                        if (attachment.contains(".amr") || attachment.contains(".m4a")) {
                            messageDetails.setIsText("6");
                            messageDetails.setAttachment(attachment);
                        }
                    }
                } catch (Exception ignored) {
                }
                SQLiteDatabase writableDatabase = getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                contentValues.put("messageID", messageDetails.getMessageID());
                contentValues.put("sender", messageDetails.getSender());
                contentValues.put("receiver", messageDetails.getReceiver());
                contentValues.put("messageType", messageDetails.getMtype());
                contentValues.put("messageText", messageDetails.getMessage());
                contentValues.put("messageStatus", messageDetails.getMstatus());
                contentValues.put("ismine", messageDetails.getMessageMine());
                contentValues.put("sessionID", messageDetails.getSessionId());
                contentValues.put("attachment", messageDetails.getAttachment());
                contentValues.put("messageTime", messageDetails.getMessagetime());
                contentValues.put("serverTime", messageDetails.getServertime());
                contentValues.put("subject", messageDetails.getSubject());
                contentValues.put("local_path", messageDetails.getLocalPath());
                contentValues.put("multiImage", messageDetails.getMultifile());
                contentValues.put("istext", messageDetails.getIsText());
                // isimp receives getMdata().toString(), not getIsImportant();
                // updateMessageImportant changes it afterwards.
                contentValues.put("isimp", messageDetails.getMdata().toString());
                contentValues.put("isDownloaded", Integer.valueOf(messageDetails.getFiledownloaded()));
                contentValues.put("link_id", Integer.valueOf(messageDetails.getLinked()));
                contentValues.put("offlineMsg", messageDetails.getIsOfflineMsg());
                contentValues.put("refereMsg", messageDetails.getRefrenceMessage());
                // String.valueOf stores the text "null" when the getter returns null, which is the
                // value getAllMessages tests with secretMessageTime='null' to keep non-secret
                // messages visible.
                contentValues.put("secretMessageTime", String.valueOf(messageDetails.getSecretMessageTime()));
                contentValues.put("forwardReceiverList", messageDetails.getForwardReceiverList());
                contentValues.put("groupForwardList", messageDetails.getGroupForwardList());
                contentValues.put("secretMessageTime", String.valueOf(messageDetails.getSecretMessageTime()));
                contentValues.put("sharedMessageId", messageDetails.getSharedMessageId());
                contentValues.put("sharedPeoples", messageDetails.getSharedMessageDetails());
                contentValues.put("senderName", messageDetails.getSenderName());
                contentValues.put("receiverName", messageDetails.getReceiverName());
                writableDatabase.insert("messageTable", null, contentValues);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // insert offline message details
    public void insertOfflineMessage(MessageDetails messageDetails) {
        // Writes to offlineTable, whose columns are a subset of messageTable's; shared, forward,
        // name and secret fields are not kept. isimp comes from getIsImportant here, unlike
        // insertMessage.
        try {
            SQLiteDatabase writableDatabase = getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("messageID", messageDetails.getMessageID());
            contentValues.put("sender", messageDetails.getSender());
            contentValues.put("receiver", messageDetails.getReceiver());
            contentValues.put("messageType", messageDetails.getMtype());
            contentValues.put("messageText", messageDetails.getMessage());
            contentValues.put("messageStatus", messageDetails.getMstatus());
            contentValues.put("ismine", messageDetails.getMessageMine());
            contentValues.put("sessionID", messageDetails.getSessionId());
            contentValues.put("attachment", messageDetails.getAttachment());
            contentValues.put("messageTime", messageDetails.getMessagetime());
            contentValues.put("serverTime", messageDetails.getServertime());
            contentValues.put("subject", messageDetails.getSubject());
            contentValues.put("local_path", messageDetails.getLocalPath());
            contentValues.put("istext", messageDetails.getIsText());
            contentValues.put("isimp", messageDetails.getIsImportant());
            contentValues.put("isDownloaded", Integer.valueOf(messageDetails.getFiledownloaded()));
            contentValues.put("link_id", Integer.valueOf(messageDetails.getLinked()));
            writableDatabase.insert("offlineTable", null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // insert pincode and address details
    public boolean insertPicodeDetails(String pincode, String address) {
        // Appends a pincode and address pair with no duplicate check; isPinCOdePresent answers
        // whether one is already stored, and getAddresssFromPincode reads the first match.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("pincode", pincode);
            contentValues.put("address", address);
            getWritableDatabase().insert("pinTable", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // insert profile images
    public boolean insertProfileImages(ProfileImages profileImages) {
        // Appends a profile image row with no duplicate check; checkProfileImageExistorNot and
        // updateProfileImage deal with ids that already have a row.
        if (profileImages == null) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("kpostID", profileImages.getKpostId());
            contentValues.put("profileImage", profileImages.getProfileImage());
            getWritableDatabase().insert("profileImageTable", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // insert subject list for a user
    public boolean insertSubjectlist(String kpostID, String subList) {
        // Appends one subDetails row; isKPOSTIDSub tells whether a row already exists, in which
        // case updateSubjectlist rewrites it.
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("kpostID", kpostID);
            contentValues.put("subList", subList);
            getWritableDatabase().insert("subDetails", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // insert theme colors
    public boolean insertThemeColor(ThemeColor themeColor) {
        // Appends a theme row for the id; getThemeColor returns all rows stored for it.
        if (themeColor == null) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("kpostID", themeColor.getKpostId());
            contentValues.put("themeDefaultColor", themeColor.getDefaultColor());
            contentValues.put("themePrimaryColor", themeColor.getPrimaryColor());
            contentValues.put("themeSecondaryColor", themeColor.getSecondaryColor());
            contentValues.put("themeLightColor", themeColor.getLightColor());
            getWritableDatabase().insert("themeColorTable", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // check kpost id is present or not
    public boolean isKPOSTID(String kpostID) {
        // True when any directory row has this kpostID, whatever its userContactAdded flag; errors
        // give false.
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM myDirectory WHERE kpostID=?";
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(kpostID)});
            return cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // check contact is added to db or not
    public boolean isKPOSTIDD(String kpostID) {
        // Narrower than isKPOSTID: the row must also carry userContactAdded '0'.
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM myDirectory WHERE kpostID=? AND userContactAdded='0'";
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(kpostID)});
            return cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // check selected contact is grup member
    public boolean isKPOSTIDGroupmember(String kpostID) {
        // Matches rows flagged '3', the value checkcontactDeleted writes.
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM myDirectory WHERE kpostID=? AND userContactAdded='3' ";
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(kpostID)});
            return cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // check subject list for particular user
    public boolean isKPOSTIDSub(String kpostID) {
        // True when the user already has a subDetails row, which tells callers to update rather
        // than insert.
        Cursor cursor = null;
        boolean isPresent = false;
        try {
            String query = "SELECT * FROM subDetails WHERE kpostID=?";
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(kpostID)});
            if (cursor.getCount() > 0) {
                isPresent = true;
            }
            return isPresent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // check kpost is present for particular mobile number or not
    public boolean isKPOSTMobile(String mobile) {
        // Exact text match on userMobile; errors give false.
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM myDirectory WHERE userMobile=?";
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(mobile)});
            return cursor.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // check message info is already stored or not
    public boolean isMsgInfoPresent(String messageID) {
        // True when tMsgDetails already has a row for the message; errors give false.
        Cursor cursor = null;
        boolean isPresent = false;
        try {
            String query = "SELECT * FROM tMsgDetails WHERE messageID=?";
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(messageID)});
            if (cursor.getCount() > 0) {
                isPresent = true;
            }
            return isPresent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // check pincode is preseent in list or not
    public boolean isPinCOdePresent(String pin) {
        // True when pinTable already holds the pincode; errors give false.
        Cursor cursor = null;
        boolean isPresent = false;
        try {
            String query = "Select * from pinTable where pincode=?";
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(pin)});
            if (cursor.getCount() > 0) {
                isPresent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isPresent;
    }

    // check if member is already added on grp or not
    public boolean isgroupMemberPresent(String groupKpostID, String grpmembrkpostID) {
        // True when the member already has a row in this group, so a caller can test it before
        // insertDataGroup adds a second row.
        boolean isPresent = false;
        try {
            String query = "SELECT * FROM groupDetails WHERE groupKpostID=? AND memberID=?";
            Cursor rawQuery = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(groupKpostID), String.valueOf(grpmembrkpostID)});
            if (rawQuery.getCount() > 0) {
                isPresent = true;
            }
            rawQuery.close();
            return isPresent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    // check group is present or not
    public boolean isgroupPresent(String groupKpostID) {
        // True when the id has any groupDetails row; getFrequentContact and the keyword search use
        // it to treat an id as a group.
        boolean isPresent = false;
        try {
            String query = "SELECT * FROM groupDetails WHERE groupKpostID=?";
            Cursor rawQuery = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(groupKpostID)});
            if (rawQuery.getCount() > 0) {
                isPresent = true;
            }
            rawQuery.close();
            return isPresent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

	/**
	 * True when at least one messageTable row has this messageID; errors give false.
	 */
	public boolean ismessagePresent(String msgID) {
		Cursor cursorGetMessagePresent = null;
		try {
			String QUERY2 = "SELECT * FROM messageTable WHERE messageID=?";
			SQLiteDatabase db = this.getReadableDatabase();
			cursorGetMessagePresent = db.rawQuery(QUERY2, new String[] { String.valueOf(msgID) });
			if (cursorGetMessagePresent.getCount() > 0) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursorGetMessagePresent != null) {
				cursorGetMessagePresent.close();
			}
		}
		return false;
	}// end ismessagePresent method


	/**
	 * Creates every table on first open. No column carries a UNIQUE constraint, so kpostID,
	 * messageID and groupKpostID can repeat, and lookups in this class read the first row they
	 * get. Column defaults such as link_id 0, offlineMsg '0' and attachment '' apply only when an
	 * insert leaves the column out, not when it puts a null.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table myDirectory(id integer PRIMARY KEY,kpostID text,userFname text,userLname text,"
				+ "userMobile text,gender text,userDOB text,userCreateDate text,userCreatedBy text,"
				+ "userModifiedBy  text,userModifiedDate  text,userAccessCode  text,userStatus  text,"
				+ "userDesignation  text,userProfileUrl  text,userprofession text ,userProfileStatus text,"
				+ "userState text,userCountry text,userCity text,userCompany text,userPresentAdd text,"
				+ "userPermanentAdd text,userPincode text,userAbout text,userLanguages text,"
				+ "userAlternateNo text,userEmail text,privacySettings INTEGER, userContactDisplayName text ,"
				+ "userContactName text ,userContactAdded text ,designation text ,department text ,"
				+ "location text ,areaName text ,role text,activeStatus text,userPassword text,"
				+ "companyId INTEGER,transferDetails text,profileImage LONGBLOB , isBackUpAdmin text , block text )");

		// messageTable is the main message store. link_id 0 marks rows that the lists show,
		// offlineMsg '1', '2' and '3' mark rows picked up by the offline queries, and
		// secretMessageTime holds text compared against the current time in getAllMessages.
		db.execSQL("create table messageTable(id integer PRIMARY KEY ,messageID Text ,sender Text,"
				+ "receiver Text,messageType Text,messageText Text,messageStatus Text,sessionID Text,"
				+ "attachment Text DEFAULT '',messageTime Text,serverTime Text,subject Text,"
				+ "local_path Text DEFAULT '',istext Text,isDownloaded INTEGER DEFAULT 0,"
				+ "link_id INTEGER DEFAULT 0,offlineMsg Text DEFAULT '0',refereMsg Text DEFAULT '',"
				+ "isimp INTEGER DEFAULT 0,ismine Text,multiImage Text,sharedPeoples Text,"
				+ "forwardReceiverList Text,groupForwardList Text,isSlected Text,sharedMessageId Text,"
				+ "secretMessageTime Timestamp,senderName Text,receiverName Text)");


		// offlineTable keeps a reduced set of message columns for insertOfflineMessage and
		// getAllOfflineMessages().
		db.execSQL("create table offlineTable(id integer PRIMARY KEY ,messageID Text ,sender Text,"
				+ "receiver Text,messageType Text,messageText Text,messageStatus Text,sessionID Text,"
				+ "attachment Text DEFAULT '',messageTime Text,serverTime Text,subject Text,"
				+ "local_path Text DEFAULT '',istext Text,isDownloaded INTEGER DEFAULT 0,"
				+ "link_id INTEGER DEFAULT 0,offlineMsg Text DEFAULT '0',isimp INTEGER DEFAULT 0,ismine Text)");


		db.execSQL("create table notificationTable(id integer PRIMARY KEY,notificatioName TEXT,"
				+ "notificationMessage TEXT,notificationProfile TEXT,notificationTime TEXT)");

		db.execSQL("create table pinTable(id integer PRIMARY KEY,pincode text,address text )");


		// onCreate runs only when the database file is new, so the tables created without IF NOT
		// EXISTS cannot already exist at this point.
		db.execSQL("create table IF NOT EXISTS groupMaster(id integer PRIMARY KEY,groupID text,"
				+ "groupKpostID text ,groupImage LONGBLOB)");

		db.execSQL("create table IF NOT EXISTS profileImageTable(id integer PRIMARY KEY,kpostID text ,"
				+ "profileImage LONGBLOB)");

		db.execSQL("create table IF NOT EXISTS groupDetails(id integer PRIMARY KEY,groupID integer,"
				+ "groupKpostID TEXT,groupKpostName TEXT,groupAdmin TEXT,PrivateGroup TEXT,"
				+ "activeStatus TEXT,memberID TEXT,adminAccess TEXT,privacyStatus TEXT,remarks TEXT, "
				+ "groupBgUrl TEXT, groupProfileUrl TEXT, createGroupAccess TEXT )");

		db.execSQL("create table subDetails(id integer PRIMARY KEY,kpostID TEXT,subList TEXT)");
		
		db.execSQL("create table IF NOT EXISTS tMsgDetails(id integer PRIMARY KEY,messageID text,"
				+ "messageText text,messageType text )");


		db.execSQL("create table IF NOT EXISTS themeColorTable(id integer PRIMARY KEY,kpostID text ,"
				+ "themeDefaultColor text,themePrimaryColor text,themeSecondaryColor text,themeLightColor text)");


	}

	/**
	 * Runs the same steps whatever the old and new version numbers are. Each ALTER sits in its own
	 * try so that a column which already exists, which SQLite reports as a duplicate column, does
	 * not stop the remaining steps; failures are ignored.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String upgradeQuery = "ALTER TABLE messageTable ADD COLUMN sharedMessageId TEXT ";
		try {
			db.execSQL(upgradeQuery);
		} catch (Exception e) {

		}
		upgradeQuery = "ALTER TABLE messageTable ADD COLUMN forwardReceiverList TEXT ";
		try {
			db.execSQL(upgradeQuery);
		} catch (Exception e) {

		}
		upgradeQuery = "ALTER TABLE messageTable ADD COLUMN groupForwardList TEXT ";
		try {
			db.execSQL(upgradeQuery);
		} catch (Exception e) {

		}
		upgradeQuery = "ALTER TABLE messageTable ADD COLUMN multiImage TEXT ";
		try {
			db.execSQL(upgradeQuery);
		} catch (Exception e) {

		}
		upgradeQuery = "ALTER TABLE myDirectory ADD COLUMN block TEXT ";
		try {
			db.execSQL(upgradeQuery);
		} catch (Exception e) {

		}
		// After the columns are in place, messages whose messageID begins with KPOST (LIKE ignores
		// ASCII case) and all rows with offlineMsg '1' are deleted, so those rows do not carry
		// across an upgrade.
		try {
			db.delete("messageTable", "messageID LIKE ? ",
					new String[] { "KPOST%" });
		} catch (Exception e) {

		}
		try {
			db.delete("messageTable", "offlineMsg = ? ",
					new String[] { "1" });
		} catch (Exception e) {

		}
	}

	/**
	 * Updates adminAccess and privacyStatus for one member row found by group and member, and
	 * rewrites memberID with the same value it was matched on. Returns true even when nothing
	 * matched; an exception goes to the caller.
	 */
	public boolean updateDataGroup(DirectoryDetails directoryDetails) {
		SQLiteDatabase db = this.getWritableDatabase();

		String strFilter = "groupKpostID=? AND memberID=?";
		ContentValues args = new ContentValues();
		args.put("memberID", directoryDetails.getMemberKpostID());
		args.put("adminAccess",directoryDetails.getHasAdminAccess());
		args.put("privacyStatus",directoryDetails.getPrivacyStatus());

		db.update("groupDetails", args, strFilter, new String[] {
				String.valueOf(directoryDetails.getGroupKpostID()),
				String.valueOf(directoryDetails.getMemberKpostID()) });

		return true;
	}

	/**
	 * Rewrites every profile column of the directory rows with this kpostID from the object, and
	 * null values replace what is stored. userContactAdded is written only when non-empty, so an
	 * empty flag keeps the stored one. The display and contact names are already put above, so
	 * their guarded puts repeat the same value.
	 */
	public boolean updateDirectory(DirectoryDetails directoryDetails) {
		SQLiteDatabase db = this.getWritableDatabase();

		String strFilter = "kpostID=?";
		ContentValues args = new ContentValues();
		args.put("userFname", directoryDetails.getUserFname());
		args.put("userLname",directoryDetails.getUserLname());
		args.put("userDOB", directoryDetails.getUserDOB());
		args.put("userDesignation", directoryDetails.getUserDesignation());
		args.put("gender", directoryDetails.getUserGender());
		args.put("userStatus", directoryDetails.getUserStatus());
		args.put("userprofession", directoryDetails.getUserprofession());
		args.put("userProfileStatus", directoryDetails.getUserProfileStatus());
		args.put("userState",directoryDetails.getUserState());
		args.put("userCountry", directoryDetails.getUserCountry());
		args.put("userCity", directoryDetails.getUserCity());
		args.put("userCompany", directoryDetails.getUserCompany());
		args.put("userPresentAdd",directoryDetails.getUserPresentAdd());
		args.put("userPermanentAdd", directoryDetails.getUserPermanentAdd());
		args.put("userPincode", directoryDetails.getUserPincode());
		args.put("userAbout", directoryDetails.getUserAbout());
		args.put("userLanguages", directoryDetails.getUserLanguages());
		args.put("userAlternateNo",directoryDetails.getUserAlternateNo());
		args.put("userEmail",directoryDetails.getUserEmail());
		args.put("userCreateDate", directoryDetails.getUserCreateDate());
		args.put("privacySettings", directoryDetails.getPrivacySettings());
		args.put("userPassword", directoryDetails.getUserPassword());
		args.put("companyId", directoryDetails.getCompanyId());
		args.put("userMobile", directoryDetails.getUserMobile());
		args.put("activeStatus", directoryDetails.getActiveStatus());
		args.put("transferDetails", directoryDetails.getTransferDetails());
		args.put("userContactName", directoryDetails.getUserContactName());
		args.put("userContactDisplayName", directoryDetails.getUserContactDisplayName());
		args.put("profileImage", directoryDetails.getProfileImage());
		args.put("isBackUpAdmin", directoryDetails.getBackupAdmin());
		args.put("designation", directoryDetails.getDesignation());
		args.put("department", directoryDetails.getDepartment());
		args.put("location", directoryDetails.getLocation());
		args.put("areaName", directoryDetails.getAreaName());
		args.put("role", directoryDetails.getRole());
		if (!TextUtils.isEmpty(directoryDetails.getUserContactAdded())) {
			args.put("userContactAdded", directoryDetails.getUserContactAdded());
		}
		if (!TextUtils.isEmpty(directoryDetails.getUserContactDisplayName())) {
			args.put("userContactDisplayName", directoryDetails.getUserContactDisplayName());
		}
		if (!TextUtils.isEmpty(directoryDetails.getUserContactName())) {
			args.put("userContactName", directoryDetails.getUserContactName());
		}

		db.update("myDirectory", args, strFilter, new String[] { String.valueOf(directoryDetails.getKpostID()) });



		return true;
	}
	/**
	 * Writes activeStatus for the contact; getMyLocalDirectoryForward with flag false lists only
	 * rows whose value equals "yes" ignoring case.
	 */
	public boolean updateDirectoryForActiveStatus(String receiverId,String activeStatus) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("activeStatus", activeStatus);

			db.update("myDirectory", values, "kpostID=?", new String[] { String.valueOf(receiverId) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The second argument goes into the block column that onUpgrade adds, not into activeStatus.
	 */
	public boolean updateDirectoryForBlockContact(String kpId, String activeStatus) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("block", activeStatus);

			db.update("myDirectory", values, "kpostID=?", new String[] { String.valueOf(kpId) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Sets isBackUpAdmin, which the two-argument getMyLocalDirectory reads back.
	 */
	public boolean updateDirectoryForCheckBackupAdmin(String receiverID,String activeStatus) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("isBackUpAdmin", activeStatus);

			db.update("myDirectory", values, "kpostID=?", new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Changes userDesignation, the key insertDataDirectory matches on for the Company office type,
	 * so a later insert with the new designation updates this row.
	 */
	public boolean updateDirectoryForDesignation(String receiverID,String activeStatus) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("userDesignation", activeStatus);

			db.update("myDirectory", values, "kpostID=?", new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Only userContactDisplayName changes; the directory list queries sort on it.
	 */
	public boolean updateDirectoryName(String receiverID,String name) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("userContactDisplayName", name);

			db.update("myDirectory", values, "kpostID=?", new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Matches groupMaster by groupID only, the same key checkGroupImageExistorNot reads; rows
	 * stored under another groupID are not changed.
	 */
	public boolean updateGroupImage(Integer receiverID,String jsonString) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "groupID=?";
			ContentValues values = new ContentValues();
			values.put("groupImage", jsonString);

			db.update("groupMaster", values,strFilter , new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Records a downloaded file path in local_path and sets isDownloaded to 2, the value
	 * getMessageFileStatus then reports.
	 */
	public boolean updateMessageAttachment(String messageID,String attachment) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("local_path", attachment);
			values.put("isDownloaded", 2);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	
	/**
	 * Like updateMessageAttachment, but also replaces attachment with lState and resets isimp to
	 * '0', which takes the message out of getAllMessagesByImportant.
	 */
	public boolean updateMessageAttachmentMulti(String messageID,
			String attachment, String lState) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("local_path", attachment);
			values.put("isDownloaded", 2);
			values.put("attachment", lState);
			values.put("isimp", "0");

			db.update("messageTable", values, strFilter, new String[] { String.valueOf(messageID) });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Writes status into link_id. Any non-zero value hides the message from every list and search
	 * query here that requires link_id 0, and 0 shows it again.
	 */
	public boolean updateMessageDeleteStatus(String messageID,int status) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("link_id", status);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Replaces messageText only; subject and attachment stay as they were.
	 */
	public boolean updateMessageTranslate(String messageID,String messageText) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("messageText", messageText);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Writes messageStatus and serverTime, and stores the lastSeen argument in the messageType
	 * column.
	 */
	public boolean updateMessageStatus(String messageID,String messageStatus,String serverTime,String lastSeen) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("messageStatus", messageStatus);
			values.put("serverTime", serverTime);
			values.put("messageType", lastSeen);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The row is found by the MessageDetails' current id and then given messageID, so the id can
	 * be replaced in the same update. offlineMsg '0' takes it out of the offline queries and
	 * counts, and isimp is reset to '0'.
	 */
	public boolean updateOfflineMessageStatus(MessageDetails offlineMessage,String messageID,String msgStatus,String localPath) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("messageID", messageID);
			values.put("messageStatus", msgStatus);
			values.put("offlineMsg", "0");
			values.put("isimp", "0");
			values.put("senderName",offlineMessage.getSenderName());
			values.put("receiverName",offlineMessage.getReceiverName());

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(offlineMessage.getMessageID()) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Updates the tMsgDetails row whose messageID equals receiverID. messageType is used as a
	 * group KPOST id to count member rows, and messageString must be a JSON array of selected
	 * members, which is also stored as the text. Example: 3 entries in a 5-member group give
	 * "Selected Members", 5 entries give "All Members". Text that is not a JSON array returns
	 * false before any update.
	 */
	public boolean updateMessageInfo(String receiverID,String messageType,String messageString) {

		try{
			ContentValues values = new ContentValues();
			String strFilter = "messageID=?";
			values.put("messageText", messageString);

			JSONArray jsonArray = new JSONArray( messageString);
			String numOfSaptak = getGroupMembersCount(messageType) + "";

			if (jsonArray.length() < Integer.parseInt(numOfSaptak)) {
				values.put("messageType","Selected Members");
			} else {
				values.put("messageType","All Members");
			}

			SQLiteDatabase db = this.getWritableDatabase();
			db.update("tMsgDetails", values, strFilter, new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;

	}
	/**
	 * Turns a message into a recall entry: the text is replaced, the reference cleared, istext set
	 * to '0' and messageType to "7", the same type insertMessage refuses to store for messages
	 * sent by others.
	 */
	public boolean updateMessageRecall(String messageID,String messageText) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("messageText", messageText);
			values.put("refereMsg", "");
			values.put("istext", "0");
			values.put("messageType", "7");
			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	
	
	
	/**
	 * Stores sharing details in sharedPeoples, isSlected and sharedMessageId, which getAllMessages
	 * and getSharePeopleDetails read back.
	 */
	public boolean updateMessageShareSelected(String messageID,
			String receiverList, String selectedMemberList, String replyMSgID) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("sharedPeoples", receiverList);
			values.put("isSlected", selectedMemberList);
			values.put("sharedMessageId", replyMSgID);
			db.update("messageTable", values, strFilter, new String[] { String.valueOf(messageID) });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Sets isSlected on the message whose messageID equals receiverID.
	 */
	public boolean updateSelectedMembers(String receiverID,String messageString) {

		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("isSlected", messageString);
			db.update("messageTable", values,strFilter , new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;

	}

	/**
	 * Replaces attachment only; istext and local_path are left as they were.
	 */
	public boolean updateMessageFileAttachment(String messageID,String attachment) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("attachment", attachment);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Rewrites attachment and istext from a JSON attachment list. Example:
	 * {"attachmentList":["a.m4a"]} stores "a.m4a" with istext "6", while a two-item list, or an
	 * empty one, stores the whole JSON with istext "7". A JSON parse error is logged and leaves
	 * the values empty.
	 */
	public boolean updateMessageFileAttachmentTYpe(String messageID,String jsonString) {
		SQLiteDatabase db;
		String strFilter;
		ContentValues values;
		try{
			db = this.getWritableDatabase();
			strFilter = "messageID=?";
			values = new ContentValues();
		}catch(Exception e)
		{
			return false;
		}
		try{
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray jsonArray = jsonObject.getJSONArray("attachmentList");
			// a single audio file is marked as "6", several attachments as "7"
			if (jsonArray.length() == 1) {
				String attachmentFile = jsonArray.get(0).toString();
				if (attachmentFile.contains(".amr") || attachmentFile.contains(".m4a")) {
					values.put("attachment", attachmentFile);
					values.put("istext", "6");
				}
			} else {
				values.put("attachment", jsonString);
				values.put("istext", "7");
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// with no values set, update throws and the method returns false
		try{
			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
			return true;
		}catch(Exception e)
		{
			return false;
		}
	}

	/**
	 * Sets isDownloaded to whatever status is given; updateMessageAttachment uses 2.
	 */
	public boolean updateMessageFileStatus(String messageID,int status) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("isDownloaded", status);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * receiverID is matched against messageID. getAllMessagesByImportant selects rows whose isimp
	 * is '1'.
	 */
	public boolean updateMessageImportant(String receiverID,String status) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("isimp", status);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Updates every profileImageTable row for the id, so duplicates added by insertProfileImages
	 * all get the new value.
	 */
	public boolean updateProfileImage(String receiverID,String jsonString) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "kpostID=?";
			ContentValues values = new ContentValues();
			values.put("profileImage", jsonString);

			db.update("profileImageTable", values,strFilter , new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}


	/**
	 * Replaces subList in the user's rows. When the user has no row nothing changes and true is
	 * still returned, so isKPOSTIDSub is what decides between this method and insertSubjectlist.
	 */
	public boolean updateSubjectlist(String kpostid, String jsonString) {

		try{
			ContentValues values = new ContentValues();
			String strFilter = "kpostID=?";
			values.put("subList", jsonString);
			SQLiteDatabase db = this.getWritableDatabase();
			db.update("subDetails", values, strFilter, new String[] { String.valueOf(kpostid) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;

	}
}
