/*
 * Stores call-history records in a local SQLite database through SQLiteOpenHelper and maps them to
 * and from KallHistoryModel objects. Writes go through insertOrUpdateKallRow, which first asks
 * isKallIDPresent whether the kall id already has a row and inserts only if it does not. Reads
 * return lists either ordered by start timestamp or narrowed by a filter keyword. deleteonStatus
 * accepts the same keywords as the filter, so a filtered view can be cleared with matching rules.
 * Every history column except id and the start timestamp is TEXT, so numeric fields are written as
 * strings and parsed back on read.
 */
package com.quarezo.mediumlarge.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.quarezo.mediumlarge.module.KallHistoryModel;

import java.util.ArrayList;

/**
 * The helper opens the database lazily: onCreate and onUpgrade run on the first
 * getWritableDatabase or getReadableDatabase call, not in the constructor.
 */
public class KallDataBase extends SQLiteOpenHelper {

    private static final String databaseName = "KPOSTKallDB";
    /**
     * Raising this number makes the helper call onUpgrade on existing installs; version 2 is the
     * step that adds the fetchKallId column.
     */
    private static final int kalldbVersion = 2;


    //Kall data base

    private static final String table_kallHistory = "table_kallHistory";

    /**
     * The kall id is stored as text and is the key used for duplicate checks and deletes. It is
     * separate from the integer id primary key, which SQLite fills in itself because inserts never
     * supply it.
     */
    private static final String mKallId = "kallId";
    private static final String mSender = "sender";
    private static final String mReceiver = "receiver";
    private static final String mKallType = "kallType";
    private static final String status = "status";
    private static final String kallSessionID = "kallSessionID";
    private static final String kallSessionName = "kallSessionName";
    private static final String kallStartTime = "kallStartTime";
    private static final String kallEndTime = "kallEndTime";
    private static final String inOutFlag = "inOutFlag";
    /**
     * Holds the text form of a long, so a call with zero duration holds "0"; the missed, cancel
     * and other filters depend on this value.
     */
    private static final String callDuration = "callDuration";
    /**
     * Written from and read back into the model's start-time-in-hours field, despite the column
     * name.
     */
    private static final String callDurationinHours = "callDurationinHours";
    private static final String contactDisplayName = "contactDisplayName";
    /**
     * The only history column besides id declared integer, so ordering by it in
     * getAllMyKallHistoryData is numeric rather than textual.
     */
    private static final String kallStarttimestamp = "kallStarttimestamp";
    private static final String displayHeader = "displayHeader";
    /**
     * Added in version 2, so rows created under version 1 keep NULL here; this is why both readers
     * parse it inside their own try block.
     */
    private static final String fetchKallid = "fetchKallId";

    /**
     * Second table, holding name and number pairs; onCreate creates it, and no upgrade step
     * changes it.
     */
    private static final String table_Phone_Contacts = "_phoneContacts";
    private static final String mPhoneContactName = "phoneContactName";
    private static final String mPhoneContactNumber = "phoneContactNumber";

    public KallDataBase(Context context) {
        super(context, databaseName, null, kalldbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only on a fresh install, so it must already include every column that onUpgrade
        // adds. onUpgrade is skipped when the database is created at the current version.
        db.execSQL("CREATE TABLE " + table_kallHistory + "( id integer PRIMARY KEY," +
                mKallId + " TEXT," + mSender + " TEXT," +
                mReceiver + " TEXT," + mKallType + " TEXT," +
                status + " TEXT," + kallSessionID + " TEXT," +
                kallSessionName + " TEXT," + kallStartTime + " TEXT," +
                kallEndTime + " TEXT," + inOutFlag + " TEXT," +
                callDuration + " TEXT," + contactDisplayName + " TEXT," +
                callDurationinHours + " TEXT," + kallStarttimestamp + " integer," +
                displayHeader + " TEXT, " + fetchKallid + " TEXT" + ")");

        db.execSQL("CREATE TABLE " + table_Phone_Contacts + "( id integer PRIMARY KEY," +
                mPhoneContactName + " TEXT," + mPhoneContactNumber + " TEXT " + ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Each version step is guarded by the old version, so a version 1 database gets the column
        // exactly once. A later step would follow as a separate if, not an else, so that databases
        // several versions behind run every step.
        if(oldVersion<2){
            db.execSQL("ALTER TABLE " + table_kallHistory +" ADD COLUMN " + fetchKallid + " TEXT "  );
        }
    }


    public boolean insertOrUpdateKallRow(KallHistoryModel kallHistoryModel) {
        SQLiteDatabase sqldb = this.getWritableDatabase();
        boolean isSuccuss = false;
        try {
            // The transaction wraps the duplicate check and the insert. endTransaction in finally
            // commits only if setTransactionSuccessful was reached, and otherwise rolls back.
            sqldb.beginTransaction();
            ContentValues values = new ContentValues();

            // The integer id is converted with String.valueOf because the column is TEXT.
            // isKallIDPresent is given the same string form, so id 42 is stored and looked up as
            // "42".
            values.put(mKallId, String.valueOf(kallHistoryModel.getmKallId()));
            values.put(mSender, kallHistoryModel.getmSender());
            values.put(mReceiver, kallHistoryModel.getmReceiver());
            values.put(mKallType, kallHistoryModel.getmKallType());
            values.put(status, kallHistoryModel.getStatus());
            values.put(kallSessionID, kallHistoryModel.getKallSessionID());
            values.put(kallSessionName, kallHistoryModel.getKallSessionName());
            values.put(kallStartTime, kallHistoryModel.getKallStartTime());
            values.put(kallEndTime, kallHistoryModel.getKallEndTime());
            values.put(inOutFlag, kallHistoryModel.getInOutFlag());
            values.put(callDuration, String.valueOf(kallHistoryModel.getCallDuration()));
            values.put(contactDisplayName, kallHistoryModel.getContactDisplayName());
            values.put(callDurationinHours, kallHistoryModel.getKallStartTimeinHours());
            values.put(kallStarttimestamp, kallHistoryModel.getKallStartTimeStamp());
            values.put(displayHeader, kallHistoryModel.getDisplayHeader());
            values.put(fetchKallid, String.valueOf(kallHistoryModel.getmOutKallId()));

            // Only insert when no row with this kall id exists yet
            boolean b = isKallIDPresent(String.valueOf(kallHistoryModel.getmKallId()), kallHistoryModel.getKallSessionID());
            if (!b) {
                sqldb.insert(table_kallHistory, null, values);
            }


            sqldb.setTransactionSuccessful();
            // True means the transaction completed, including when the id already existed and
            // nothing was written; only an exception gives false.
            isSuccuss = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccuss = false;
        } finally {
            sqldb.endTransaction();
        }
        return isSuccuss;
    }

    /**
     * Matches on the kall id column alone by binding the value as a query argument, so any row
     * with that id counts. A query failure is reported as not present.
     */
    public boolean isKallIDPresent(String kallID, String SessionID) {
        String query = "";
        Cursor cursor = null;
        try {
            query = "SELECT * FROM " + table_kallHistory + " WHERE " + mKallId + " = ?";
            cursor = getReadableDatabase().rawQuery(query, new String[]{kallID});
            if (cursor.getCount() > 0)
                return true;
            else
                return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }



    /**
     * Removes every history row whose kall id equals the given string; a row stored from the
     * integer 42 is matched by passing "42".
     */
    public boolean deleteonId(String isREgn) {
        SQLiteDatabase db = null;
        String query = "";
        try {
            query = "DELETE FROM " + table_kallHistory + " WHERE " + mKallId + "=?";
            db = this.getWritableDatabase();
            db.execSQL(query, new Object[]{isREgn});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Empties the history table with one statement and leaves the contacts table as it is.
     */
    public boolean doDelete() {
        SQLiteDatabase db = null;
        String query = "";
        try {
            query = "DELETE FROM " + table_kallHistory;
            db = this.getWritableDatabase();
            db.execSQL(query);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Uses the same keyword rules as getKallFilterList, so clearing a filter removes the rows it
     * showed. "missed" deletes zero-duration incoming calls and "cancel" deletes zero-duration
     * outgoing ones. Any other value deletes rows whose inOutFlag equals it and whose duration is
     * nonzero; for example, "Incoming" removes answered incoming calls.
     */
    public boolean deleteonStatus(String isREgn) {
        String query = "";
        try {
            SQLiteDatabase db;
            // An empty argument array for the two fixed queries, which have no placeholder; the
            // last branch replaces it.
            Object[] args = new Object[0];
            if (isREgn.equals("missed")) {
                // callDuration is TEXT, so SQLite applies text affinity to the literal 0 and
                // compares it with the stored string "0".
                query = "DELETE FROM " + table_kallHistory + " WHERE " + callDuration + "=0 AND " + inOutFlag + " ='" + "Incoming" + "'";
            } else if(isREgn.equals("cancel")){
                query = "DELETE FROM " + table_kallHistory + " WHERE " + callDuration + "=0 AND " + inOutFlag + " ='" + "Outgoing" + "'";
            }
            else {
                query = "DELETE FROM " + table_kallHistory + " WHERE " + inOutFlag + " =? AND " + callDuration + "!=" + 0;
                args = new Object[]{isREgn};
            }
            db = this.getWritableDatabase();
            db.execSQL(query, args);
            return true;
        } catch (Exception e) {
            // Also covers a null keyword, whose equals call throws before any delete runs.
            return false;
        }
    }

    /**
     * Returns every history row, newest start timestamp first.
     */
    public ArrayList<KallHistoryModel> getAllMyKallHistoryData() {
        ArrayList<KallHistoryModel> kallList = new ArrayList<KallHistoryModel>();
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String selectQuery = " SELECT *FROM " + table_kallHistory + " ORDER BY " + kallStarttimestamp + " DESC";
            cursor = db.rawQuery(selectQuery, null);

            if (cursor.moveToFirst()) {
                do {
                    KallHistoryModel kallHistoryModel = new KallHistoryModel();

                    // Parsing is unguarded here. A row whose kall id or duration is not a number
                    // throws, and the outer catch then returns an empty list rather than the rows
                    // read so far.
                    kallHistoryModel.setmKallId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mKallId))));
                    kallHistoryModel.setmSender(cursor.getString(cursor.getColumnIndex(mSender)));
                    kallHistoryModel.setmReceiver(cursor.getString(cursor.getColumnIndex(mReceiver)));
                    kallHistoryModel.setmKallType(cursor.getString(cursor.getColumnIndex(mKallType)));
                    kallHistoryModel.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                    kallHistoryModel.setKallSessionID(cursor.getString(cursor.getColumnIndex(kallSessionID)));
                    kallHistoryModel.setKallStartTime(cursor.getString(cursor.getColumnIndex(kallStartTime)));
                    kallHistoryModel.setKallSessionName(cursor.getString(cursor.getColumnIndex(kallSessionName)));
                    kallHistoryModel.setKallEndTime(cursor.getString(cursor.getColumnIndex(kallEndTime)));
                    kallHistoryModel.setInOutFlag(cursor.getString(cursor.getColumnIndex(inOutFlag)));
                    kallHistoryModel.setCallDuration(Long.parseLong(cursor.getString(cursor.getColumnIndex(callDuration))));
                    kallHistoryModel.setContactDisplayName(cursor.getString(cursor.getColumnIndex(contactDisplayName)));
                    kallHistoryModel.setKallStartTimeinHours(cursor.getString(cursor.getColumnIndex(callDurationinHours)));
                    // Read with getLong because the column is integer; getKallFilterList does not
                    // set this field.
                    kallHistoryModel.setKallStartTimeStamp(cursor.getLong(cursor.getColumnIndex(kallStarttimestamp)));
                    kallHistoryModel.setDisplayHeader(cursor.getString(cursor.getColumnIndex(displayHeader)));

                    String kallid = cursor.getString(cursor.getColumnIndex(fetchKallid));

                    // A NULL or non-numeric fetchKallId leaves the model's default out-kall id,
                    // and the row is still added.
                    try {
                        kallHistoryModel.setmOutKallId(Integer.parseInt(kallid));
                    }catch (Exception ignored){

                    }


                    kallList.add(kallHistoryModel);

                } while (cursor.moveToNext());
            }

            Log.e("kallHistory",""+kallList.size());

            return kallList;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<KallHistoryModel>();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null)
                db.close();
        }
    }

    /**
     * Returns rows matching a filter keyword, in no guaranteed order because there is no ORDER BY.
     * "missed" selects incoming calls with duration "0" and "cancel" selects outgoing ones. Any
     * other value is bound as the inOutFlag and combined with a nonzero duration.
     */
    public ArrayList<KallHistoryModel> getKallFilterList(String isFilter) {
        ArrayList<KallHistoryModel> postList = new ArrayList<KallHistoryModel>();
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            String selectQuery;
            String[] selectionArgs = null;
            if (isFilter.equals("missed") ) {

                selectQuery = "SELECT * FROM " + table_kallHistory + " WHERE " + callDuration + "=0 AND " + inOutFlag + " ='" + "Incoming" + "'";
            } else if(isFilter.equals("cancel")) {
                selectQuery = "SELECT * FROM " + table_kallHistory + " WHERE " + callDuration + "=0 AND " + inOutFlag + " ='" + "Outgoing" + "'";

            } else {
                selectQuery = "SELECT * FROM " + table_kallHistory + " WHERE " + inOutFlag + " =? AND " + callDuration + "!=" + 0;
                // Only this branch has a placeholder; the two fixed branches pass null selection
                // arguments.
                selectionArgs = new String[]{isFilter};
            }
            cursor = db.rawQuery(selectQuery, selectionArgs);

            if (cursor.moveToFirst()) {
                do {
                    KallHistoryModel kallHistoryModel = new KallHistoryModel();

                    // As in getAllMyKallHistoryData, a non-numeric kall id or duration throws here
                    // and ends the scan at this row.
                    kallHistoryModel.setmKallId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(mKallId))));
                    kallHistoryModel.setmSender(cursor.getString(cursor.getColumnIndex(mSender)));
                    kallHistoryModel.setmReceiver(cursor.getString(cursor.getColumnIndex(mReceiver)));
                    kallHistoryModel.setmKallType(cursor.getString(cursor.getColumnIndex(mKallType)));
                    kallHistoryModel.setStatus(cursor.getString(cursor.getColumnIndex(status)));
                    kallHistoryModel.setKallSessionID(cursor.getString(cursor.getColumnIndex(kallSessionID)));
                    kallHistoryModel.setKallStartTime(cursor.getString(cursor.getColumnIndex(kallStartTime)));
                    kallHistoryModel.setKallSessionName(cursor.getString(cursor.getColumnIndex(kallSessionName)));
                    kallHistoryModel.setKallEndTime(cursor.getString(cursor.getColumnIndex(kallEndTime)));
                    kallHistoryModel.setInOutFlag(cursor.getString(cursor.getColumnIndex(inOutFlag)));
                    kallHistoryModel.setCallDuration(Long.parseLong(cursor.getString(cursor.getColumnIndex(callDuration))));
                    kallHistoryModel.setContactDisplayName(cursor.getString(cursor.getColumnIndex(contactDisplayName)));
                    kallHistoryModel.setKallStartTimeinHours(cursor.getString(cursor.getColumnIndex(callDurationinHours)));
                    kallHistoryModel.setDisplayHeader(cursor.getString(cursor.getColumnIndex(displayHeader)));
                    // Guarded as in getAllMyKallHistoryData: a NULL fetchKallId keeps the model's
                    // default instead of ending the scan at this row.
                    try {
                        kallHistoryModel.setmOutKallId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(fetchKallid))));
                    }catch (Exception ignored){

                    }

                    postList.add(kallHistoryModel);

                } while (cursor.moveToNext());
            }

            return postList;
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike getAllMyKallHistoryData, a failure partway through returns the rows already
            // added instead of an empty list.
            return postList;
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            if (db != null)
                db.close();
        }
    }

}
