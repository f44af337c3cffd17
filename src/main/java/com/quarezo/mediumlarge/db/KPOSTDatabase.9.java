package com.quarezo.mediumlarge.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MessageDetails;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each update method returns true whether or not any row matched. Most return false only when an
 * exception is caught. updateDataGroup and updateDirectory let exceptions propagate.
 */
public class KPOSTDatabase extends SQLiteOpenHelper{

	public boolean ismessagePresent(String msgID) {
		Cursor cursorGetMessagePresent = null;
		try {
			String QUERY2 = "SELECT * FROM messageTable WHERE messageID=?";
			SQLiteDatabase db = this.getReadableDatabase();
			// String.valueOf(null) yields the text "null", so a null msgID matches a stored "null"
			// rather than SQL NULL.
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


	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite picks each column's affinity from its declared type name. LONGBLOB contains
		// "BLOB", so it stores values unconverted. Timestamp gets NUMERIC affinity.
		db.execSQL("create table myDirectory(id integer PRIMARY KEY,kpostID text,userFname text,userLname text,"
				+ "userMobile text,gender text,userDOB text,userCreateDate text,userCreatedBy text,"
				+ "userModifiedBy  text,userModifiedDate  text,userAccessCode  text,userStatus  text,"
				+ "userDesignation  text,userProfileUrl  text,userprofession text ,userProfileStatus text,"
				+ "userState text,userCountry text,userCity text,userCompany text,userPresentAdd text,"
				+ "userPermanentAdd text,userPincode text,userAbout text,userLanguages text,"
				+ "userAlternateNo text,userEmail text,privacySettings INTEGER, userContactDisplayName text ,"
				+ "userContactName text ,userContactAdded text ,designation text ,department text ,"
				+ "location text ,areaName text ,role text,activeStatus text,userPassword text,"
				+ "companyId INTEGER,transferDetails text,profileImage LONGBLOB , isBackUpAdmin text )");

		db.execSQL("create table messageTable(id integer PRIMARY KEY ,messageID Text ,sender Text,"
				+ "receiver Text,messageType Text,messageText Text,messageStatus Text,sessionID Text,"
				+ "attachment Text DEFAULT '',messageTime Text,serverTime Text,subject Text,"
				+ "local_path Text DEFAULT '',istext Text,isDownloaded INTEGER DEFAULT 0,"
				+ "link_id INTEGER DEFAULT 0,offlineMsg Text DEFAULT '0',refereMsg Text DEFAULT '',"
				+ "isimp INTEGER DEFAULT 0,ismine Text,multiImage Text,sharedPeoples Text,"
				+ "forwardReceiverList Text,groupForwardList Text,isSlected Text,sharedMessageId Text,"
				+ "secretMessageTime Timestamp,senderName Text,receiverName Text)");


		db.execSQL("create table offlineTable(id integer PRIMARY KEY ,messageID Text ,sender Text,"
				+ "receiver Text,messageType Text,messageText Text,messageStatus Text,sessionID Text,"
				+ "attachment Text DEFAULT '',messageTime Text,serverTime Text,subject Text,"
				+ "local_path Text DEFAULT '',istext Text,isDownloaded INTEGER DEFAULT 0,"
				+ "link_id INTEGER DEFAULT 0,offlineMsg Text DEFAULT '0',isimp INTEGER DEFAULT 0,ismine Text)");


		db.execSQL("create table notificationTable(id integer PRIMARY KEY,notificatioName TEXT,"
				+ "notificationMessage TEXT,notificationProfile TEXT,notificationTime TEXT)");

		db.execSQL("create table pinTable(id integer PRIMARY KEY,pincode text,address text )");


		// Only some tables use IF NOT EXISTS. The others fail in onCreate if they already exist.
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

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Each ALTER has its own try so that a column that already exists (a duplicate column
		// error) does not stop the later steps. The same steps run for every oldVersion/newVersion
		// pair.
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
		try {
			// SQLite LIKE ignores ASCII case, so IDs starting with "kpost" are deleted as well.
			db.delete("messageTable", "messageID LIKE ? ",
					new String[] { "KPOST%" });
		} catch (Exception e) {

		}
		try {
			// offlineMsg is a Text column, so the match is against the string "1".
			db.delete("messageTable", "offlineMsg = ? ",
					new String[] { "1" });
		} catch (Exception e) {

		}
	}

	public boolean updateDataGroup(DirectoryDetails directoryDetails) {
		SQLiteDatabase db = this.getWritableDatabase();

		// memberID is set to the same value it is filtered on, so only adminAccess and
		// privacyStatus change.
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

	public boolean updateDirectory(DirectoryDetails directoryDetails) {
		SQLiteDatabase db = this.getWritableDatabase();

		String strFilter = "kpostID=?";
		ContentValues args = new ContentValues();
		// Every field put here replaces the stored value, even when the getter returns null or an
		// empty string.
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
		// These keys were already put unconditionally above, and putting the same value again
		// changes nothing. Empty contact names are still written over the stored ones. Only
		// userContactAdded keeps its stored value when the new one is empty.
		if (!TextUtils.isEmpty(directoryDetails.getUserContactDisplayName())) {
			args.put("userContactDisplayName", directoryDetails.getUserContactDisplayName());
		}
		if (!TextUtils.isEmpty(directoryDetails.getUserContactName())) {
			args.put("userContactName", directoryDetails.getUserContactName());
		}

		// A kpostID that is not in myDirectory updates nothing and still returns true.
		db.update("myDirectory", args, strFilter, new String[] { String.valueOf(directoryDetails.getKpostID()) });



		return true;
	}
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

	public boolean updateGroupImage(Integer receiverID,String jsonString) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "groupID=?";
			ContentValues values = new ContentValues();
			values.put("groupImage", jsonString);

			// String.valueOf on a null Integer gives "null", which only matches a groupID stored
			// as that text.
			db.update("groupMaster", values,strFilter , new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean updateMessageAttachment(String messageID,String attachment) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("local_path", attachment);
			// isDownloaded gets the same value 2 that updateMessageAttachmentMulti writes.
			values.put("isDownloaded", 2);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	
	public boolean updateMessageAttachmentMulti(String messageID,
			String attachment, String lState) {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("local_path", attachment);
			values.put("isDownloaded", 2);
			values.put("attachment", lState);
			// isimp is reset to "0" on every multi-attachment update.
			values.put("isimp", "0");

			db.update("messageTable", values, strFilter, new String[] { String.valueOf(messageID) });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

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

	public boolean updateMessageStatus(String messageID,String messageStatus,String serverTime,String lastSeen) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("messageStatus", messageStatus);
			values.put("serverTime", serverTime);
			// The lastSeen argument is stored in the messageType column.
			values.put("messageType", lastSeen);

			db.update("messageTable", values,strFilter , new String[] { String.valueOf(messageID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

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

			// The row is found by the old ID from offlineMessage, and messageID is then
			// overwritten with the new ID. Reading the new ID before the update would match
			// nothing. Setting offlineMsg to "0" also keeps the row out of the offlineMsg = '1'
			// delete in onUpgrade.
			db.update("messageTable", values,strFilter , new String[] { String.valueOf(offlineMessage.getMessageID()) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}


	public boolean updateMessageInfo(String receiverID,String messageType,String messageString) {

		try{
			ContentValues values = new ContentValues();
			String strFilter = "messageID=?";
			values.put("messageText", messageString);

			// A messageString that is not a JSON array throws here, and the method returns false
			// without updating. Example: 3 entries against a count of 5 gives "Selected Members".
			// 5 or more entries give "All Members".
			JSONArray jsonArray = new JSONArray( messageString);
			String numOfSaptak = getGroupMembersCount(messageType) + "";

			if (jsonArray.length() < Integer.parseInt(numOfSaptak)) {
				values.put("messageType","Selected Members");
			} else {
				values.put("messageType","All Members");
			}

			SQLiteDatabase db = this.getWritableDatabase();
			// The filter column is messageID, but the bound value is receiverID.
			db.update("tMsgDetails", values, strFilter, new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;

	}
	public boolean updateMessageRecall(String messageID,String messageText) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "messageID=?";
			ContentValues values = new ContentValues();
			values.put("messageText", messageText);
			// refereMsg is cleared to the column default '' rather than NULL.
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
				// The check uses contains, not a suffix test, so a name like "a.amr.txt" also
				// matches. A single entry without either extension leaves values empty.
				if (attachmentFile.contains(".amr") || attachmentFile.contains(".m4a")) {
					values.put("attachment", attachmentFile);
					values.put("istext", "6");
				}
			} else {
				// An empty attachmentList also takes this branch, so it stores the whole JSON with
				// istext "7".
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

	public boolean updateProfileImage(String receiverID,String jsonString) {
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			String strFilter = "kpostID=?";
			ContentValues values = new ContentValues();
			values.put("profileImage", jsonString);

			// profileImage has BLOB affinity, so this String keeps TEXT storage.
			db.update("profileImageTable", values,strFilter , new String[] { String.valueOf(receiverID) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}


	public boolean updateSubjectlist(String kpostid, String jsonString) {

		try{
			ContentValues values = new ContentValues();
			String strFilter = "kpostID=?";
			values.put("subList", jsonString);
			SQLiteDatabase db = this.getWritableDatabase();
			// Only an existing row is updated. A kpostID without a subDetails row stays absent.
			db.update("subDetails", values, strFilter, new String[] { String.valueOf(kpostid) });
		}catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
		return true;

	}
}
