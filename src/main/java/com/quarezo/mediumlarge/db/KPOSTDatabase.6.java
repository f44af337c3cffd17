package com.quarezo.mediumlarge.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local SQLite access for groups, directory members and messages. Lookups that find no row return
 * 0, an empty string, an empty list or null, depending on the method.
 */
public class KPOSTDatabase extends SQLiteOpenHelper {

    /**
     * If several rows match, the loop keeps the id of the last one. If none match, 0 is returned.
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
     * Builds the member list in two passes. Members found in myDirectory come first with their
     * directory names. Members missing from the directory follow, with placeholder names.
     */
    public ArrayList<DirectoryDetails> getLocalGroupMembersDetails(String groupKpostID) {
        ArrayList<DirectoryDetails> membersDetailsArrayList = new ArrayList<DirectoryDetails>();
        String query = "SELECT d.userFname,d.userLname,d.userProfileUrl,d.userDesignation," +
                "d.userContactDisplayName,d.userContactName,g.memberID,g.id,g.groupID,g.adminAccess, g.groupAdmin FROM myDirectory as " +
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
                model.setGroupBgUrl(cursor.getString(cursor.getColumnIndex("groupID")));
                model.setGroupAdmin(cursor.getString(cursor.getColumnIndex("groupAdmin")));
                model.setGroupKpostID(groupKpostID);
                model.setHasAdminAccess(cursor.getString(cursor.getColumnIndex("adminAccess")));
                membersDetailsArrayList.add(model);
            }
            while (cursor.moveToNext());
        }

        // Second pass: group members with no myDirectory row. Under SQL NOT IN rules, a single
        // NULL kpostid in myDirectory makes this match nothing, so no rows are added.
        String newQuery = "SELECT g.memberID,g.id,g.groupID,g.adminAccess," +
                "g.groupAdmin FROM groupDetails as g where g.groupKpostID=?" +
                " and g.memberID not in (SELECT kpostid FROM " + "myDirectory" + ")";
        Cursor newCursor = this.getReadableDatabase().rawQuery(newQuery, new String[]{String.valueOf(groupKpostID)});
        if (newCursor.moveToFirst()) {
            do {

                DirectoryDetails model = new DirectoryDetails();
                model.setPosition(newCursor.getInt(0) - 1);
                model.setId(newCursor.getInt(newCursor.getColumnIndex("id")));
                // With no directory entry, the member ID doubles as the first name, and the last
                // name and profile URL are left blank.
                model.setUserFname(newCursor.getString(newCursor.getColumnIndex("memberID")));
                model.setUserLname("");
                model.setUserProfileUrl("");
                model.setMemberKpostID(newCursor.getString(newCursor.getColumnIndex("memberID")));
                model.setGroupBgUrl(newCursor.getString(newCursor.getColumnIndex("groupID")));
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
     * Rows are grouped by group name, so "count" is the number of groupDetails rows sharing that
     * name, e.g. 5 member rows give "5". Only the first group is read. The other columns come from
     * whichever row SQLite picks within that group. Returns null when the group has no rows.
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
            return model;
        }
        return null;
    }

    /**
     * One entry per matching groupDetails row, so a member stored twice appears twice.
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
        // Counts by loading every row of messageTable. Returns 0 when the query fails.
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
     * Counts the conversation in both directions between the two IDs.
     */
    public int getMessageCount(String kpostID, String userKpostId) {
        Cursor cursor = null;
        try {
            // AND binds tighter than OR, so this reads as (sender=a AND receiver=b) OR (sender=b
            // AND receiver=a) without parentheses.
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
     * Builds the JSON used for a single message. Returns null when no row matches or any step
     * throws.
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
                // The order matters here. The logged-in user's own name is set first, and a
                // directory contact name overwrites it when the ID is also in the directory. If
                // neither applies, no "senderName" key is written at all.
                if (!TextUtils.isEmpty(sender)) {
                    if (sender.equals(Application.loginInfo.getUserId())) {
                        msgDetails.put("senderName", Application.loginInfo.getFnameLname());
                    }
                    if (Application.db.isKPOSTID(sender)) {
                        msgDetails.put("senderName", Application.db.getDetailsByKPOSTIDr(sender).getUserContactName());
                    }
                } else {
                    msgDetails.put("senderName", "");
                }
                msgDetails.put("receiver", receiver);
                // Same naming rule as the sender. A directory contact name wins over the user's
                // own name.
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
                // "serverTime" carries the same stored messageTime. No separate server time is
                // read.
                msgDetails.put("serverTime", cursor.getString(cursor.getColumnIndex("messageTime")));
                msgDetails.put("subject", cursor.getString(cursor.getColumnIndex("subject")));
                msgDetails.put("sharedMessageDetails", cursor.getString(cursor.getColumnIndex("sharedPeoples")));
                String istext = cursor.getString(cursor.getColumnIndex("istext"));
                String messageType = cursor.getString(cursor.getColumnIndex("messageType"));
                String attachmentStr = cursor.getString(cursor.getColumnIndex("attachment"));

                Log.e("attachment db", attachmentStr + "isText: " + istext + "msgType: " + messageType);
                // A null attachment column throws here, and the catch makes the whole result null.
                // A value that already holds an attachmentList, and does not mention "amr", is
                // passed through unchanged.
                if (!attachmentStr.contains("amr") && attachmentStr.contains("attachmentList")) {
                    String attachmentString = cursor.getString(cursor.getColumnIndex("attachment"));
                    msgDetails.put("attachementPath", attachmentString);
                } else if (!TextUtils.isEmpty(attachmentStr)) {
                    // a single attachment is wrapped into an attachment list
                    JSONObject attachmentsObj = new JSONObject();
                    JSONArray attachmentsList = new JSONArray();
                    // For example, "a.amr" becomes {"attachmentList":["a.amr"]}, stored as a
                    // string. An empty attachment leaves "attachementPath" out entirely.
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
     * Returns 0 both when the message is missing and when the query fails, so 0 cannot tell those
     * cases apart from a stored 0.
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
     * Same JSON layout as getMessageDetails, but with sender and receiver blanked and no names
     * resolved.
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
                // When istext is "6", the attachment is wrapped as a JSONObject rather than a
                // string, unlike getMessageDetails. A null istext throws and the result becomes
                // null.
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
     * Empty string when no row matches or on failure. A stored NULL path is returned as null.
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
     * Returns true only when the message exists and its stored text differs from the given text. A
     * missing row, a null stored text or any failure returns false.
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
     * Empty string when the message is not found or the query fails.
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
     * Reads from tMsgDetails, not messageTable. Only the first matching row is used, and the
     * result is an empty string when none match.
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
     * Same lookup as getMsgInfoDetails but returns messageType. The result is an empty string when
     * no row matches.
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

}
