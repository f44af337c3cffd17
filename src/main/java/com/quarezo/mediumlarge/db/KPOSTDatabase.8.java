package com.quarezo.mediumlarge.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.GroupMaster;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.module.ProfileImages;
import com.quarezo.mediumlarge.module.ThemeColor;
import com.quarezo.mediumlarge.utils.Comman;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local store behind SQLiteOpenHelper. Every method opens the database through the helper on each
 * call, and lookups bind their values through ? placeholders instead of building them into the SQL
 * text.
 */
public class KPOSTDatabase extends SQLiteOpenHelper{

    // get theme color from table
    public ArrayList<ThemeColor> getThemeColor(String kpostID) {
        ThemeColor themeColor;
        ArrayList<ThemeColor> themeColors = new ArrayList<>();
        new ArrayList<>();
        // String.valueOf on a null id gives the text "null", so the query then matches rows whose
        // kpostID is literally "null". It does not fail on a null bind value.
        Cursor rawQuery = getReadableDatabase().rawQuery( "SELECT * FROM themeColorTable where kpostID=?", new String[]{String.valueOf(kpostID)});
        // No matching rows gives an empty list, never null.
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
        // With no matching row the caller gets an empty MessageDetails with unset fields. null is
        // returned only when the query or a column read throws.
        MessageDetails messageDetails = null;
        String query = "SELECT * FROM messageTable WHERE messageID=?";
        Cursor cursor = null;
        try {
            messageDetails = new MessageDetails();
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(messageID)});
            // Only the first matching row is read. If the same messageID was stored more than
            // once, the other rows are ignored.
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

                // isDownloaded and link_id are read as ints, matching how both insert methods
                // store them with Integer.valueOf.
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
            // The profile URL is always built from the kpostID. Any URL already on the object is
            // not used.
            contentValues.put("userProfileUrl", Comman.getBaseProfileUrl(directoryDetails.getKpostID()));
            contentValues.put("userContactDisplayName", directoryDetails.getUserContactDisplayName());
            contentValues.put("userContactName", directoryDetails.getUserContactName());
            contentValues.put("userContactAdded", directoryDetails.getUserContactAdded());
            contentValues.put("privacySettings", Integer.valueOf(directoryDetails.getPrivacySettings()));
            contentValues.put("userEmail", directoryDetails.getUserEmail());
            contentValues.put("userPresentAdd", directoryDetails.getUserPresentAdd());
            contentValues.put("userCompany", directoryDetails.getUserCompany());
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

            // The designation is the update key, so an update changes every row that has this
            // designation, not just the one for this kpostID.
            String whereClause = "userDesignation=?";
            final SQLiteDatabase database = getWritableDatabase();

            // For "Company" offices, one row is kept per designation. A row with the same
            // designation is overwritten, and a new designation gets a new row. For every other
            // office type the row is always inserted, so repeated calls add duplicate rows.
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
            // true only means no exception was thrown. SQLiteDatabase.insert reports a failed
            // insert by returning -1, and that value is not checked here.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    // insert group data to group details
    public boolean insertDataGroup(DirectoryDetails directoryDetails) {
        if (directoryDetails == null) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            // groupID goes in as an Integer column value. If the getter returns text,
            // Integer.valueOf throws for non-numeric input, which the catch turns into false.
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
            // Rows are always inserted. Callers are expected to check isgroupMemberPresent first
            // if they need to avoid duplicate members.
            getWritableDatabase().insert("groupDetails", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // insert grup image data into table
    public boolean insertGroupMaster(GroupMaster groupMaster) {
        if (groupMaster == null) {
            return false;
        }
        try {
            ContentValues contentValues = new ContentValues();
            // Always inserts, so calling this twice for the same group leaves two image rows.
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
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("messageID", messageID);
            contentValues.put("messageText", messageText);
            contentValues.put("messageType", messageType);
            getWritableDatabase().insert("tMsgDetails", null, contentValues);
            return true;
        } catch (Exception e) {
            // Failures are swallowed here without a trace. A false result is the only sign of a
            // failure.
            return false;
        }
    }

    // insert message details
    public void insertMessage(MessageDetails messageDetails) {
        try {
            // Messages whose type is "7" are stored only when the logged-in user is the sender;
            // every other type is always stored. A null type, sender or login info throws here,
            // the outer catch takes it, and nothing is stored.
            if (!messageDetails.getMtype().equals("7") || messageDetails.getSender().equalsIgnoreCase(Application.loginInfo.getUserId())) {
                try {
                    // An attachment holding an "attachmentList" array with exactly one entry that
                    // contains ".amr" or ".m4a" is flattened to that entry and istext becomes "6".
                    // For example, {"attachmentList":["a.m4a"]} is stored as attachment "a.m4a"
                    // with istext "6". A list of two entries, or text that is not JSON, is left
                    // unchanged.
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
                // isimp is taken from getMdata(), not from getIsImportant() as in the offline
                // insert. A null value throws, and then the whole message is skipped.
                contentValues.put("isimp", messageDetails.getMdata().toString());
                contentValues.put("isDownloaded", Integer.valueOf(messageDetails.getFiledownloaded()));
                contentValues.put("link_id", Integer.valueOf(messageDetails.getLinked()));
                contentValues.put("offlineMsg", messageDetails.getIsOfflineMsg());
                contentValues.put("refereMsg", messageDetails.getRefrenceMessage());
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
        // Stores a subset of the message columns, with isimp taken from getIsImportant(). Unlike
        // insertMessage, there is no type filter and no attachment rewrite.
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
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("pincode", pincode);
            contentValues.put("address", address);
            // A pincode can be stored more than once. isPinCOdePresent only reports whether any
            // row exists.
            getWritableDatabase().insert("pinTable", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // insert profile images
    public boolean insertProfileImages(ProfileImages profileImages) {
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
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("kpostID", kpostID);
            contentValues.put("subList", subList);
            // Adds a new row on every call, so one kpostID can have several subject rows.
            // isKPOSTIDSub only tests for presence.
            getWritableDatabase().insert("subDetails", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // insert theme colors
    public boolean insertThemeColor(ThemeColor themeColor) {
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
            // Inserts without replacing anything, so getThemeColor can return more than one entry
            // for the same kpostID.
            getWritableDatabase().insert("themeColorTable", null, contentValues);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // check kpost id is present or not
    public boolean isKPOSTID(String kpostID) {
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM myDirectory WHERE kpostID=?";
            cursor = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(kpostID)});
            // Any number of matching rows counts as present. Any query error is reported as false,
            // the same as absent.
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
        Cursor cursor = null;
        try {
            // Matches only rows whose userContactAdded is the text '0'. A stored integer 0
            // compares differently under SQLite affinity rules unless the column is declared with
            // text affinity.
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
        Cursor cursor = null;
        try {
            // Same lookup as isKPOSTIDD, but only for rows whose userContactAdded is '3'.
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
        Cursor cursor = null;
        boolean isPresent = false;
        try {
            // True when at least one subject row exists for the id, however many insertSubjectlist
            // has added.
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
        Cursor cursor = null;
        try {
            // Matches the mobile text exactly, so numbers stored with a different prefix or
            // spacing are not found.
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
        Cursor cursor = null;
        boolean isPresent = false;
        try {
            // Used to avoid storing the same shared-message info twice. Any query error reads as
            // "not present".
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
        // The flag is returned after the finally block closes the cursor. An exception returns
        // false from inside the catch before this line is reached.
        return isPresent;
    }

    // check if member is already added on grp or not
    public boolean isgroupMemberPresent(String groupKpostID, String grpmembrkpostID) {
        boolean isPresent = false;
        try {
            // Both the group and the member id must match in the same row. A member listed only in
            // another group does not count.
            String query = "SELECT * FROM groupDetails WHERE groupKpostID=? AND memberID=?";
            Cursor rawQuery = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(groupKpostID), String.valueOf(grpmembrkpostID)});
            if (rawQuery.getCount() > 0) {
                isPresent = true;
            }
            return isPresent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    // check group is present or not
    public boolean isgroupPresent(String groupKpostID) {
        boolean isPresent = false;
        try {
            // True when any member row exists for the group, because groupDetails holds one row
            // per member.
            String query = "SELECT * FROM groupDetails WHERE groupKpostID=?";
            Cursor rawQuery = getReadableDatabase().rawQuery(query, new String[]{String.valueOf(groupKpostID)});
            if (rawQuery.getCount() > 0) {
                isPresent = true;
            }
            return isPresent;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
