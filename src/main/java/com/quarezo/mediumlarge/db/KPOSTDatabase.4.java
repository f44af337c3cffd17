package com.quarezo.mediumlarge.db;

import app.logging.TextHelper;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MessageDetails;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each lookup opens the database through the helper and closes its own cursor in finally. getData
 * is the exception: it hands an open cursor to its caller.
 */
public class KPOSTDatabase extends SQLiteOpenHelper {


    /**
     * Only rows flagged offlineMsg='1' and with link_id 0 are returned. On failure the result is
     * an empty list, never null. The method is synchronized because it may delete rows while
     * reading.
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
                        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(receiver)) {
                            // Rows that fail the check are removed instead of returned, so this
                            // read can also delete data.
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
            // An empty list is returned on error so callers can iterate without a null check. The
            // same empty list results when nothing matches.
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
        // Unlike the lookup methods, this opens the writable database.
        SQLiteDatabase db = this.getWritableDatabase();
        // Callers reading the status cursor by column name must use this exact spelling.
        String[] columns = {"mesage"};
        ArrayList<Cursor> cursors = new ArrayList<>(2);
        MatrixCursor messageCursor = new MatrixCursor(columns);
        // Both slots are filled before any set call so set(0) and set(1) cannot go out of range.
        // Slot 0 stays null whenever there are no rows or the query fails.
        cursors.add(null);
        cursors.add(null);
        try {
            Cursor result = db.rawQuery(query, null);
            // Success is recorded as soon as rawQuery returns, before the row count is known.
            messageCursor.addRow(new Object[]{"Success"});
            cursors.set(1, messageCursor);
            // A cursor is placed in slot 0 only when it has rows, and it is left open for the
            // caller to read and close. An empty result gives slot 0 null with "Success" in slot
            // 1.
            if (result != null && result.getCount() > 0) {
                cursors.set(0, result);
                result.moveToFirst();
            }
            return cursors;
        } catch (SQLException e) {
            // On failure the status row carries the exception message instead of "Success".
            messageCursor.addRow(new Object[]{TextHelper.newBuilder("").append(e.getMessage()).toString()});
        } catch (Exception e) {
            messageCursor.addRow(new Object[]{TextHelper.appendMessage(e, TextHelper.newBuilder(""))});
        }
        // Repeated for the error paths, which skip the earlier set.
        cursors.set(1, messageCursor);
        return cursors;
    }

    /**
     * @param contactName - contact name to look up in the directory; returns null when not found
     */
    public DirectoryDetails getDetailsByContacTDisp(String contactName) {
        Cursor cursor = null;
        DirectoryDetails data = new DirectoryDetails();
        try {
            String selectQuery = "SELECT * FROM myDirectory WHERE userContactName=? ";
            SQLiteDatabase db = this.getReadableDatabase();
            // When several rows share the name, only the first returned row is used. No row and an
            // exception both end in null.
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
        Cursor cursor = null;
        DirectoryDetails data = new DirectoryDetails();
        try {
            // GROUP BY on the same column as the WHERE (SQLite column names ignore case) yields at
            // most one row. The non-aggregated columns such as memberID come from one arbitrary
            // row of that group, so member-level fields describe a single member.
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
                // The ID comes from the argument rather than the row, so it matches the caller's
                // spelling exactly.
                data.setKpostID(kpostID);
                data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));
                data.setUserGender(cursor.getString(cursor.getColumnIndex("gender")));
                data.setActiveStatus(cursor.getString(cursor.getColumnIndex("activeStatus")));
                String tname = cursor.getString(cursor.getColumnIndex("userContactName"));
                // A display name that is empty or begins with "null" falls back to first and last
                // name joined by two spaces, e.g. "Asha" and "Rao" give "Asha  Rao". In that case
                // the last name is left unset. Otherwise the contact name goes into first name and
                // the display name into last name.
                if (TextUtils.isEmpty(name) || name.startsWith("null")) {
                    data.setUserFname(cursor.getString(cursor.getColumnIndex("userFname")) + "  " + cursor.getString(cursor.getColumnIndex("userLname")));
                } else {
                    data.setUserFname(tname);
                    data.setUserLname(name);
                }


                if (TextUtils.isEmpty(tname)) {
                    // Java string concatenation turns a NULL column into the text "null", e.g. a
                    // missing last name gives "Asha  null".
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
        Cursor cursor = null;
        DirectoryDetails data = new DirectoryDetails();
        try {
            String selectQuery = "SELECT * FROM myDirectory WHERE userMobile=?";
            SQLiteDatabase db = this.getReadableDatabase();
            // A mobile number can match several rows; only the first is used.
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

    public String getAttachment(String messageID) {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT attachment FROM messageTable WHERE messageID=?";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, new String[]{messageID});
            if (cursor.moveToFirst()) {
                // A matching row whose attachment column is NULL yields null rather than "".
                return cursor.getString(0);
            }

            // Both "not found" and a failed query give "", so the two cases look the same to
            // callers.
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


    public int getDirectoryCount() {
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM myDirectory";
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.rawQuery(selectQuery, null);

            // The count comes from materialising every row. A failed query also gives 0, the same
            // as an empty table.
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


    public HashMap<String, DirectoryDetails> getAllcontactsMap() {
        Cursor cursor = null;
        try {
            HashMap<String, DirectoryDetails> contacts = new HashMap<>();
            // Only directory entries with userContactAdded='0' go into the map.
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
                    // Only the exact text "null" or an empty name falls back to userFname. The
                    // display name, or that fallback, is stored as first name.
                    if (TextUtils.isEmpty(displayName) || displayName.equals("null")) {
                        displayName = cursor.getString(cursor.getColumnIndex("userFname"));
                    }
                    data.setUserFname(displayName);
                    data.setUserLname(cursor.getString(cursor.getColumnIndex("userLname")));
                    data.setUserContactAdded(cursor.getString(cursor.getColumnIndex("userContactAdded")));
                    data.setUserMobile(cursor.getString(cursor.getColumnIndex("userMobile")));

                    // Keyed by kpostID, so a later row with the same ID replaces an earlier one. A
                    // row with a NULL ID is stored under the null key.
                    contacts.put(kpost_id, data);
                } while (cursor.moveToNext());
                return contacts;
            }

            return contacts;
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query returns null, while a query with no rows returns an empty map.
            // Callers must handle both.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
