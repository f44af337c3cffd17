package com.quarezo.mediumlarge.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.SearchModule;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * SQLiteOpenHelper subclass whose methods shown here only read. Each call opens the readable
 * database and runs a raw query.
 */
public class KPOSTDatabase extends SQLiteOpenHelper {
    public ArrayList<DirectoryDetails> getFrequentContact() {
        ArrayList<String> key = new ArrayList<>();
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        // Only the five newest messages are read, so the result holds at most ten parties: a
        // sender and a receiver per row. SQLite's datetime() returns NULL for text it cannot
        // parse, and with DESC those rows sort last.
        String selectQuery = "SELECT * FROM messageTable order  by datetime(messageTime) DESC LIMIT 5";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                //if sender is not the logged in user and not already in the key list
                if (!Application.loginInfo.getUserId().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("sender"))) &&
                        !key.contains(cursor.getString(cursor.getColumnIndex("sender"))) ) {
                    // The ID is recorded before the type checks, so an ID that is neither a
                    // contact nor a group is still skipped on later rows. The duplicate check is
                    // case-sensitive, although the comparison with the logged-in user ignores
                    // case.
                    key.add(cursor.getString(cursor.getColumnIndex("sender")));
                    String userinfo = cursor.getString(cursor.getColumnIndex("sender"));
                    // An ID that passes both checks adds two entries, contact first; an ID that
                    // passes neither adds nothing.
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
                    // The receiver is handled after the sender of the same row, so within a row
                    // the sender's entry comes first.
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
     * Same scan as getFrequentContact, but it returns the raw IDs, including ones that are neither
     * contacts nor groups. Order is newest message first, sender before receiver, with at most ten
     * IDs.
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
     * With flag true, rows whose userContactAdded is '3' or '1' are excluded; with flag false,
     * only rows with an empty userContactAdded match. If several rows match, each one overwrites
     * the fields, so the last row wins. If none match, an empty DirectoryDetails is returned with
     * count_im left unset.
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
        // String.valueOf on a null kpostid yields the text "null", so the query looks for that
        // literal ID rather than returning an error.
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
     * Counts every row of groupDetails, not distinct groups, so a group with three rows adds
     * three. Any exception leaves the result at 0.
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

    public String getGroupAdmin(String groupID) {
        String groupAdmin = null;
        String selectQuery = "Select groupAdmin from groupDetails where groupKpostID=? ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupID)});
        if (!KPOSTValidation.isEmpty(cursor.moveToFirst())) {
            // Column 0 is groupAdmin, the only selected column. The first matching row is used;
            // null is returned when none match.
            groupAdmin = cursor.getString(0);
        }
        return groupAdmin;
    }
    /**
     * Holds one adminAccess value per row of the group, in cursor order, and is empty when the
     * group has no rows.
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
     * The query column depends on the runtime type. An Integer selects by groupID; every other
     * type, including Long or a String of digits, selects by groupKPOSTID. For example,
     * getGroupImage(5) matches groupID 5, while getGroupImage("5") matches groupKPOSTID "5".
     * Returns "" when no row matches.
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
     * The number of groupDetails rows with this ID, or 0 when none exist.
     */
    public int getGroupMembersCount(String groupKPOSTID) {
        int count = 0;
        String selectQuery = "SELECT * FROM groupDetails where groupKPOSTID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupKPOSTID)});
        count = cursor.getCount();
        return count;
    }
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
     * True as soon as at least one row has this ID.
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
    public boolean getGroupPresent(String groupKPOSTID, String groupName) {
        boolean present = false;
        int count = 0;
        String selectQuery = "SELECT * FROM groupDetails where groupKPOSTID = ? AND groupKpostName=? ";
        SQLiteDatabase db = this.getReadableDatabase();
        // Apostrophes are stripped from the name before comparing. "Bob's" therefore matches only
        // a stored "Bobs", so stored names must have been saved the same way. A null groupName
        // throws.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupKPOSTID), groupName.replaceAll("'", "")});
        count = cursor.getCount();
        if (count > 0)
            present = true;
        return present;
    }



    //get All KPID from directory and store them as addresses in a json array
    public JSONArray getIDLIST() {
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
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        // Grouping by groupKPOSTName gives one row per distinct name, and count is the number of
        // rows sharing that name. The other selected columns come from one row of that set, so two
        // groups with different IDs but the same name collapse into a single entry. For example,
        // three rows named "Team" give one entry whose count is "3".
        String selectQuery = "SELECT *,count(*) count FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            boolean flag = false;
            do {
                DirectoryDetails details = new DirectoryDetails();
                // Only the first item in the list receives count_im 111.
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
    public JSONArray getLocalAllGroupsArray() {
        JSONArray kpostIds2 = new JSONArray();
        // Emits one address per distinct group name, with the same suffix used in getIDLIST.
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
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        String get_user = "";
        get_user = "SELECT *,count(*) count FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(get_user, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            boolean flag = false;
            do {
                // Exclusion ignores case. A null groupID throws on the first row.
                if (!groupID.equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("groupKpostID")))) {
                    DirectoryDetails details = new DirectoryDetails();
                    // Only the first item that is not excluded receives count_im 111.
                    if (flag == false) {
                        details.setCount_im(111);
                        flag = true;
                    }
                    details.setId(cursor.getInt(cursor.getColumnIndex("id")));
                    details.setGroupID(cursor.getInt(cursor.getColumnIndex("groupID")));
                    details.setGroupKpostID(cursor.getString(cursor.getColumnIndex("groupKpostID")));
                    details.setGroupKpostName(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                    // The group name is also stored as the display name, so groups can be listed
                    // alongside contacts. createGroupAccess is not read here.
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
        ArrayList<String> grpName = new ArrayList<>();
        String get_user = "SELECT * FROM groupDetails group by groupKPOSTName";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(get_user, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Only key presence is tested; the Boolean values are ignored. Keys must be
                // groupKpostIDs with matching case.
                if(!selectedGroup.containsKey(cursor.getString(cursor.getColumnIndex("groupKpostID")))) {
                    grpName.add(cursor.getString(cursor.getColumnIndex("groupKpostName")));
                }
            } while (cursor.moveToNext());
        }
        return grpName;
    }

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
                // This is a case-insensitive substring match on the name or on the "Created By
                // <admin>" text. An empty keyword matches every group, and "created" also matches
                // every group. A null admin gives "Created By null"; a null name throws.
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
     * Returns one entry per row of the group rather than one per group. id, groupID and count are
     * not set here.
     */
    public ArrayList<DirectoryDetails> getLocalGroupDetails(String groupKPOSTID) {
        ArrayList<DirectoryDetails> kpostIds2 = new ArrayList<>();
        String selectQuery = "SELECT * FROM groupDetails where groupKPOSTID = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(groupKPOSTID)});
                if (cursor.moveToFirst()) {
                    do {
                        DirectoryDetails details = new DirectoryDetails();
                        // The position is the first column of groupDetails minus one, so a value
                        // of 1 becomes position 0.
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

}
