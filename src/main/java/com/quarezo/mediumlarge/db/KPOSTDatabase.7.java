package com.quarezo.mediumlarge.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.SearchModule;
import java.util.ArrayList;

// Methods that read directory, message, subject and profile-image rows out of the local SQLite store.
public class KPOSTDatabase extends SQLiteOpenHelper {

    /**
     * This reads the directory in display-name order, ignoring case. The flag picks which
     * userContactAdded values are included. Every column named below must exist in myDirectory,
     * because getColumnIndex returns -1 for a missing name and getString(-1) throws.
     */
    public ArrayList<DirectoryDetails> getMyLocalDirectory( boolean directoryFlag) {
        ArrayList<DirectoryDetails> dirDetails = new ArrayList<DirectoryDetails>();

        String selectQuery = "";

        if(directoryFlag){
            // A row whose userContactAdded is NULL is also left out, because NULL != '3' is NULL
            // in SQL and the WHERE clause drops it.
            selectQuery = "SELECT * FROM myDirectory WHERE userContactAdded!='3'  AND  userContactAdded!='1' ORDER BY userContactDisplayName COLLATE NOCASE ";
        }else{
            // This matches only the empty string, not NULL. It is the reverse of the two-argument
            // overload, whose false branch selects userContactAdded='1'.
            selectQuery = "SELECT * FROM myDirectory where userContactAdded='' ORDER BY userContactDisplayName COLLATE NOCASE ";
        }

        // The database is not closed here, because the helper keeps it open for reuse by the other
        // readers.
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

                directoryDetails.setDesignation(cursor.getString(cursor.getColumnIndex("designation")));
                directoryDetails.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));

                dirDetails.add(directoryDetails);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return dirDetails;
    }


    /**
     * This variant reads extra columns that the one-argument overload leaves out, such as email,
     * role, companyId and the backup-admin field. It also marks no header row.
     */
    public ArrayList<DirectoryDetails> getMyLocalDirectory( boolean directoryFlag,boolean backupAdminPerfrower) {
        ArrayList<DirectoryDetails> dirDetails = new ArrayList<DirectoryDetails>();

        String selectQuery = "";

        if(directoryFlag){
            selectQuery = "SELECT * FROM myDirectory WHERE userContactAdded!='3'  AND  userContactAdded!='1' ORDER BY userContactDisplayName COLLATE NOCASE ";
        }else{
            // This false branch selects the '1' rows, while the one-argument overload's false
            // branch selects the empty-string rows. Callers choose the overload and get a
            // different set.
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
     * This returns the directory without the contact named by thisKPOSTID and without the
     * logged-in user. Application.loginInfo must be set before this runs.
     */
    public ArrayList<DirectoryDetails> getMyLocalDirectoryForward(boolean directoryFlag, String thisKPOSTID) {
        ArrayList<DirectoryDetails> dirDetails = new ArrayList<DirectoryDetails>();

        String selectQuery = "";

        if(directoryFlag){
            // With the flag set, every directory row is read. The only filtering is the skip of
            // the given contact and the logged-in user below.
            selectQuery = "SELECT * FROM myDirectory ORDER BY userContactDisplayName COLLATE NOCASE ";
        }else{
            // COLLATE NOCASE here applies to the activeStatus comparison, so 'Yes' and 'YES' also
            // pass. The sort collation is declared again separately.
            selectQuery = "SELECT * FROM myDirectory where userContactAdded!='3'  AND  userContactAdded!='1' AND activeStatus='yes' COLLATE NOCASE  ORDER BY userContactDisplayName COLLATE NOCASE ";
        }

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        boolean firstRecord = false;

        if (cursor.moveToFirst()) {
            do {
                // The equals calls below run on this value, so each directory row needs a non-null
                // kpostID.
                String kkkpostID = cursor.getString(cursor.getColumnIndex("kpostID"));

                // skip the given contact and the logged-in user
                if (kkkpostID.equals(thisKPOSTID) || (kkkpostID.equals(Application.loginInfo.getUserId())))
                    continue;

                DirectoryDetails directoryDetails = new DirectoryDetails();
                // Position comes from the row's first column minus one, not from the list index,
                // so rows skipped above leave gaps. For example, a first-column value of 5 gives
                // position 4.
                directoryDetails.setPosition(cursor.getInt(0) - 1);

                // The flag is set on the first row that survives the skip, not on the first row of
                // the cursor. The 101 marker therefore always lands on the first returned entry.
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
     * All rows are read, and the match is made in Java against the display name only, not in SQL.
     * Each hit is returned as an offline one-to-one chat entry with an empty subject.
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
                // An empty key matches every row, because contains("") is always true. The
                // comparison lowercases both sides, so the display name and the key must both be
                // non-null.
                if (userName.toLowerCase().contains(key.toLowerCase())) {
                    SearchModule directoryDetails = new SearchModule();
                    directoryDetails.setKpostid(cursor.getString(cursor.getColumnIndex("kpostID")));

                    // The first match is marked 101 and every later match is marked 1. If nothing
                    // matches, no entry carries the 101 marker.
                    if(!firstRecord){
                        firstRecord = true;
                        directoryDetails.setPostion(101);
                    }else{
                        directoryDetails.setPostion(1);
                    }

                    directoryDetails.setGroupFlag(false);
                    directoryDetails.setChat(true);
                    // The status is always set to "Offline" here. It is not read from the table.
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
     * Only this method is synchronized on the helper instance. getOfflineFileCount and the other
     * readers are not serialized with it.
     */
    public synchronized int getOfflineCount() {

        int offlineCount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String countQuery = "SELECT  * FROM messageTable where offlineMsg='1'";

            cursor = db.rawQuery(countQuery, null);
            // The count is taken from the cursor instead of COUNT(*), so every matching row is
            // read. On any exception the result stays 0.
            offlineCount = cursor.getCount();
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This close covers the path where rawQuery or getCount throws before the close in the
            // try has run.
            if (cursor != null)
                cursor.close();
        }
        return offlineCount;
    }


    // get offline file count
    public int getOfflineFileCount() {

        int offlineCount = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            // Files are counted for offlineMsg '2' or '3', and getOfflineCount counts '1'. The two
            // sets do not overlap, so adding both results counts no row twice.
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

    public String getProfileImages(String kPost) {
        String str = "SELECT profileImage FROM profileImageTable where kpostID=?";
        SQLiteDatabase dataBase = this.getReadableDatabase();
        // String.valueOf on a null kPost binds the literal text "null", not SQL NULL. If several
        // rows share the kpostID, only the first row's image is returned. If there is no row, the
        // result is "".
        Cursor cursor = dataBase.rawQuery(str, new String[]{String.valueOf(kPost)});
        String image="";
        if (cursor.moveToFirst()) {
            image=cursor.getString(cursor.getColumnIndex("profileImage"));
        }
        cursor.close();
        return image;
    }


    /**
     * The result is "" when no message has this id or when the query throws. If the stored column
     * value is NULL, the result can be null.
     */
    public String getSharePeopleDetails(String key) {
        Cursor cursor = null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String countQuery = "SELECT sharedPeoples FROM messageTable WHERE messageID=?";
            cursor = db.rawQuery(countQuery, new String[]{String.valueOf(key)});
            if (cursor.moveToFirst()) {
                // Column 0 is sharedPeoples, the only column selected.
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

    public int getSaveCount(String receiver, String flag) {

        Cursor cursor = null;
        try {
            String selectQuery = null;
            String[] selectionArgs;
            // The flag is compared case-insensitively against "false". Any other text, including
            // "", takes the either-side branch. A null flag throws inside the try, which returns
            // 0.
            if (flag.equalsIgnoreCase("false")) {
                String userId = Application.loginInfo.getUserId();

                selectQuery = "SELECT  * FROM messageTable WHERE  (receiver=? AND sender=?) OR (receiver=? AND sender=?) AND " +
                        "link_id" +
                        "=0 order  by datetime(" + "messageTime" + ") ASC ";
                // The argument order must follow the four placeholders: receiver, user, user,
                // receiver. This covers messages in both directions between the two ids.
                selectionArgs = new String[]{String.valueOf(receiver), String.valueOf(userId),
                        String.valueOf(userId), String.valueOf(receiver)};
            } else {

                selectQuery = "SELECT  * FROM messageTable WHERE  (receiver=? OR sender=?)  AND " + "link_id" +
                        "=0 order  by datetime(" + "messageTime" + ") ASC ";
                // Both placeholders take the same id, so this counts every message the receiver
                // sent or received, whoever the other party is.
                selectionArgs = new String[]{String.valueOf(receiver), String.valueOf(receiver)};
            }
            cursor = getReadableDatabase().rawQuery(selectQuery, selectionArgs);
            // The count is the number of rows in the result. The ORDER BY has no effect on it.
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
     * The result is an empty list, never null, when there are no rows or when anything inside the
     * try throws, including a null flag.
     */
    public ArrayList<String> getSubListFromMessage(String receiver,String flag) {
        ArrayList<String> subList = new ArrayList<>();
        Cursor cursor;
        try {
            String selectQuery;
            String[] selectionArgs;
            String userId = Application.loginInfo.getUserId();

            // The branch choice follows the same rule as getSaveCount, so the subject list and the
            // saved count cover the same conversation rows.
            if (flag.equalsIgnoreCase("false")){

                selectQuery ="SELECT  subject FROM messageTable WHERE  (" + "receiver" + "=? AND " + "sender" + "=?"
                        + ") OR (" + "receiver" + "=? AND " + "sender" + "=?) AND " +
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
                    // Duplicates are dropped while keeping the first-seen order, which is
                    // ascending by messageTime. The contains check is a linear scan, so cost grows
                    // with the square of the number of subjects.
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
     * The result is the subList value from the first subDetails row for this kpostID. It is ""
     * when there is no row or when the query throws.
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
}
