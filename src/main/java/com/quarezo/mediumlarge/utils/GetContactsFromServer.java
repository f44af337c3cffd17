/*
 * Downloads the logged-in user's groups and contacts from the server and writes them into the
 * local database. getContacts posts the user id. On a successful reply it hands the "value" array
 * to AsychGroups and the "value1" array to AsychContacts, both on the shared thread-pool executor,
 * so the two syncs can overlap. AsychGroups inserts new groups with all their members, and for
 * stored groups it adds and removes members, renames the group and records its image.
 * AsychContacts updates or inserts each contact, then sets databaseFinal and, when openDashboard
 * is 1, calls startDashboard with the context and activity stored by the three-argument
 * getContacts, without waiting for the group sync.
 */
package com.quarezo.mediumlarge.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.GroupMaster;

import java.util.HashMap;
import java.util.HashSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetContactsFromServer {
    /**
     * Static, so it is shared by every instance; any AsychContacts run sets it to true on
     * completion, and nothing in this class sets it back to false.
     */
    public static boolean databaseFinal = false;
    /**
     * Set only by the three-argument getContacts and null until then; startDashboard needs both
     * this and activity.
     */
    public Context context;
    public Activity activity;
    /**
     * 1 makes a finished contact sync, or a network failure in the three-argument getContacts,
     * open the dashboard; any other value leaves the current screen alone. The no-argument
     * getContacts does not touch it, so it keeps the value from an earlier call on the same
     * object.
     */
    public int openDashboard = 0;

    /**
     * Returns true as soon as the request is queued, not when the sync ends; it returns false only
     * when building or queuing the request throws, for example a NullPointerException when
     * Application.loginInfo is null.
     */
    public boolean getContacts() {
        try {
            final JSONObject jsonObject = new JSONObject();
            // The request body is a one-field JSON object, {"kpostID": <user id>}.
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            RequestBody req = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> bodysinitinfo = Application.apiClient.getallmygroupsbykpostid(Comman.basic, req);
            bodysinitinfo.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // A non-2xx reply is dropped with no log, sync or dashboard start.
                    if (response.isSuccessful()) {
                        try {
                            // The body is read once as a whole string; a null body throws here,
                            // and the catch below ends the handling.
                            final String content = response.body().string();
                            JSONObject jsonObject = new JSONObject(content);
                            // A missing or JSON-null "value" skips only the groups step; the
                            // "value1" contacts step still runs.
                            if (jsonObject.optJSONArray("value") != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("value");
                                // The array goes in as JSON text and is parsed again in
                                // doInBackground, which expects its parameters to be a one-element
                                // String[].
                                new AsychGroups(jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{jsonArray.toString()});
                            }

                            // Unlike "value", a missing "value1" key makes get throw, and the
                            // catch below swallows it, so no contact sync runs. The group task
                            // started above keeps running.
                            if (!KPOSTValidation.isEmpty(jsonObject.get("value1").toString())) {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("value1");
                                new AsychContacts(jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{jsonArray1.toString()});
                            }
                        } catch (Exception ex) {
                            // Parse errors are only printed; the caller already got true from
                            // getContacts.
                            ex.printStackTrace();
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
            // Only a failure while building or queuing the request gets here; later failures are
            // never reported through the return value.
            return false;
        }
        return true;
    }
    /**
     * Same request as the no-argument version, but stores the caller's context and activity. When
     * opendash is 1 and contacts finish or the request fails, the dashboard starts and act is
     * finished. ctx and act must then be non-null.
     */
    public boolean getContacts(Context ctx, Activity act, int opendash) {
        // Stored before the request so that the callbacks and AsychContacts can read them; a later
        // call on the same object overwrites them for replies that are still pending.
        context = ctx;
        activity = act;
        openDashboard = opendash;
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            RequestBody req = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> bodysinitinfo = Application.apiClient.getallmygroupsbykpostid(Comman.basic, req);
            bodysinitinfo.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only onFailure or a finished contact sync starts the dashboard, so with
                    // opendash 1 a non-2xx reply, or a reply whose "value1" step throws, leaves
                    // the caller's screen in place.
                    if (response.isSuccessful()) {
                        try {
                            final String content = response.body().string();
                            JSONObject jsonObject = new JSONObject(content);
                            if (jsonObject.optJSONArray("value") != null) {
                                JSONArray jsonArray = jsonObject.getJSONArray("value");
                                new AsychGroups(jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{jsonArray.toString()});
                            }

                            if (!KPOSTValidation.isEmpty(jsonObject.get("value1").toString())) {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("value1");
                                new AsychContacts(jsonObject).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{jsonArray1.toString()});
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                // A network failure says so and still opens the dashboard when asked, as a
                // partial sync does, instead of leaving the caller waiting.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if (openDashboard == 1) {
                        Toast.makeText(context, "Please check internet", Toast.LENGTH_SHORT).show();
                        startDashboard();
                    }
                }
            });
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
    /** Opens the dashboard in place of the caller's screen. */
    private void startDashboard() {
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the transition, and finishing the activity takes
        // the calling screen off the back stack.
        context.startActivity(new Intent(context, DashboardActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        activity.finish();
    }
    /**
     * A raw AsyncTask whose one parameter is the "value" array as JSON text; it returns null, and
     * its work is the database writes.
     */
    public class AsychGroups extends AsyncTask {
        public AsychGroups(JSONObject jsonObject1) {
            new JSONObject();
        }
        @Override
        public Object doInBackground(Object[] strings) {
            try {
                String data = ((String[])strings)[0];
                JSONArray jsonArray = new JSONArray(data);
                if (jsonArray.length() > 0) {
                    // A single DirectoryDetails per group is reused for every member row: the
                    // group fields are set once and the member fields are overwritten before each
                    // insert. A group with members A and B gives two insertDataGroup calls with
                    // the same group fields and A's, then B's, member fields.
                    DirectoryDetails directoryDetails = null;
                    String GroupKPOSTID = "";
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject supergroup = jsonArray.getJSONObject(j);
                        directoryDetails = new DirectoryDetails();
                        GroupKPOSTID = supergroup.getString("groupKPOSTID");
                        directoryDetails.setGroupKpostID(GroupKPOSTID);
                        directoryDetails.setGroupID(supergroup.getInt("groupID"));
                        directoryDetails.setGroupKpostName(supergroup.getString("groupKpostName"));
                        directoryDetails.setGroupAdmin(supergroup.getString("groupAdmin"));
                        directoryDetails.setIsPrivateGroup(supergroup.getString("isPrivateGroup"));
                        directoryDetails.setActiveStatus(supergroup.getString("activeStatus"));
                        // A missing or JSON-null isGroupCreateAccess defaults to the string
                        // "true".
                        String groupcreateaccess = supergroup.isNull("isGroupCreateAccess")? "true" : supergroup.getString("isGroupCreateAccess");
                        directoryDetails.setCreatGroupAccess(groupcreateaccess);
                        // A group not yet stored gets every listed member inserted; a stored group
                        // goes through the member diff in the else branch.
                        if (!Application.db.getGroupPresent(GroupKPOSTID)) {
                            JSONArray members = supergroup.getJSONArray("memberDetails");
                            int length = members.length();
                            for (int k = 0; k < length; k++) {
                                final JSONObject joinmememaster = members.getJSONObject(k);
                                directoryDetails.setMemberKpostID(joinmememaster.getString("kpostID"));
                                directoryDetails.setHasAdminAccess(joinmememaster.getString("hasAdminAccess"));
                                directoryDetails.setPrivacyStatus(joinmememaster.getString("privacyStatus"));
                                directoryDetails.setRemarks(joinmememaster.getString("remarks"));
                                directoryDetails.setId(joinmememaster.getInt("id"));
                                Application.db.insertDataGroup(directoryDetails);
                            }
                        } else {
                            JSONArray members = supergroup.getJSONArray("memberDetails");
                            int length = members.length();
                            HashSet<String> serverIDs = new HashSet<>();
                            String kpostID = "";
                            for (int k = 0; k < length; k++) {
                                final JSONObject joinmememaster = members.getJSONObject(k);
                                kpostID = joinmememaster.getString("kpostID");
                                serverIDs.add(kpostID);
                                // Only members not yet stored are inserted; the admin, privacy and
                                // remarks values of existing members are not updated here.
                                if (!Application.db.isgroupMemberPresent(GroupKPOSTID, kpostID)) {
                                    directoryDetails.setId(joinmememaster.getInt("id"));
                                    directoryDetails.setMemberKpostID(joinmememaster.getString("kpostID"));
                                    directoryDetails.setHasAdminAccess(joinmememaster.getString("hasAdminAccess"));
                                    directoryDetails.setPrivacyStatus(joinmememaster.getString("privacyStatus"));
                                    directoryDetails.setRemarks(joinmememaster.getString("remarks"));
                                    Application.db.insertDataGroup(directoryDetails);
                                }
                            }
                            // Stored members minus the server's members are deleted. Example: the
                            // database has {A, B, C} and the server sends {B, C, D}; the loop
                            // above inserts D, removeAll leaves {A}, and A is deleted.
                            HashSet<String> dbmembers = new HashSet<>(Application.db.getMembersKpostIDFromGroup(GroupKPOSTID));
                            dbmembers.removeAll(serverIDs);
                            for (String id : dbmembers) {
                                Application.db.deleteMembersKpostIDFromGroup(GroupKPOSTID, id);
                            }
                        }
                        // Whenever the two-argument getGroupPresent returns true for this id and
                        // the server's name, the stored name is set to the server's
                        // groupKpostName.
                        if (Application.db.getGroupPresent(GroupKPOSTID, supergroup.getString("groupKpostName"))) {
                            Application.db.changeGroupName(GroupKPOSTID, supergroup.getString("groupKpostName"));
                        }
                        // When checkGroupImageExistorNot returns true for this groupID and image,
                        // a GroupMaster row with the id, kpost id and image is inserted.
                        if (Application.db.checkGroupImageExistorNot(supergroup.getInt("groupID"), supergroup.getString("groupImage"))) {
                            GroupMaster groupMaster = new GroupMaster();
                            groupMaster.setGroupID(supergroup.getInt("groupID"));
                            groupMaster.setGroupKpostID(supergroup.getString("groupKPOSTID"));
                            groupMaster.setGroupImage(supergroup.getString("groupImage"));
                            Application.db.insertGroupMaster(groupMaster);
                        }
                    }
                }
            }
            catch (Exception ex) {
                // Any missing key or wrong type ends the whole loop: groups handled earlier stay
                // written, the rest are skipped, and onPostExecute still runs because
                // doInBackground returns normally.
                ex.printStackTrace();
            }
            return null;
        }
        /**
         * An empty hook called on the main thread after the group sync; no other code waits for
         * it.
         */
        public void onGroupsSynced() {
        }
        @Override
        public void onPostExecute(Object o) {
            onGroupsSynced();
        }
    }
    /**
     * A raw AsyncTask that takes the "value1" array as JSON text and updates or inserts one
     * directory row per contact.
     */
    public class AsychContacts extends AsyncTask {
        public AsychContacts(JSONObject jsonObject1) {
            new JSONObject();
        }
        @Override
        public Object doInBackground(Object[] strings) {
            try {
                String data_val = ((String[]) strings)[0];
                HashMap<String, DirectoryDetails> allcontacts = Application.db.getAllcontactsMap();
                JSONArray contacts = new JSONArray(data_val);
                for (int i = 0; i < contacts.length(); i++) {
                    JSONObject cons = contacts.getJSONObject(i);
                    Log.e("contact", cons.optString("contactID"));
                    Log.i("dfjkdf", cons.optString("contactID"));
                    // contactID is required: a missing key throws and stops the remaining
                    // contacts.
                    final String id = cons.getString("contactID");
                    DirectoryDetails directoryDetails = new DirectoryDetails();
                    directoryDetails.setKpostID(id);
                    // Each optional field is copied only when present and not JSON null, so absent
                    // fields keep the DirectoryDetails defaults. getInt and getBoolean throw on
                    // values they cannot convert, which also ends the loop.
                    if (!cons.isNull("contactName")) directoryDetails.setUserContactName(cons.getString("contactName"));
                    if (!cons.isNull("createdBy"))   directoryDetails.setUserCreatedBy(cons.getString("createdBy"));
                    if (!cons.isNull("createdDate"))  directoryDetails.setUserCreateDate(cons.getString("createdDate"));
                    if (!cons.isNull("modifiedDate"))  directoryDetails.setUserModifiedDate(cons.getString("modifiedDate"));
                    if (!cons.isNull("transferDetails")) directoryDetails.setTransferDetails(cons.getString("transferDetails"));
                    if (!cons.isNull("companyId")) directoryDetails.setCompanyId(cons.getInt("companyId"));
                    if (!cons.isNull("companyName")) directoryDetails.setUserCompany(cons.getString("companyName"));
                    if (!cons.isNull("activeStatus"))  directoryDetails.setActiveStatus(cons.getString("activeStatus"));
                    if (!cons.isNull("preferredLanguage")) directoryDetails.setUserLanguages(cons.getString("preferredLanguage"));
                    if (!cons.isNull("gender"))  directoryDetails.setUserGender(cons.getString("gender"));
                    if (!cons.isNull("isBackUpAdmin"))   directoryDetails.setBackupAdmin(cons.getString("isBackUpAdmin"));
                    if (!cons.isNull("designation"))  directoryDetails.setUserDesignation(cons.getString("designation"));
                    if (!cons.isNull("profession"))  directoryDetails.setUserprofession(cons.getString("profession"));
                    if (!cons.isNull("email"))   directoryDetails.setUserEmail(cons.getString("email"));
                    if (!cons.isNull("presentAddress")) directoryDetails.setUserPresentAdd(cons.getString("presentAddress"));
                    if (!cons.isNull("permanentAddress")) directoryDetails.setUserPermanentAdd(cons.getString("permanentAddress"));
                    if (!cons.isNull("mobileNumber"))  directoryDetails.setUserMobile(cons.getString("mobileNumber"));
                    if (!cons.isNull("alternateMobileno")) directoryDetails.setUserAlternateNo(cons.getString("alternateMobileno"));
                    if (!cons.isNull("city")) directoryDetails.setUserCity(cons.getString("city"));
                    if (!cons.isNull("profileStatus"))  directoryDetails.setUserProfileStatus(cons.getString("profileStatus"));
                    if (!cons.isNull("contactDispayName")) directoryDetails.setUserContactDisplayName(cons.getString("contactDispayName"));
                    if (!cons.isNull("privacySettings"))  directoryDetails.setPrivacySettings(cons.getInt("privacySettings"));
                    if (!cons.isNull("isBlocked")) directoryDetails.setBlocked(cons.getBoolean("isBlocked"));
                    // Every contact from the server is stored with "0" for this field, whatever
                    // the server sent.
                    directoryDetails.setUserContactAdded("0");
                    if (allcontacts.containsKey(id)) allcontacts.remove(id);
                    Log.i("dfjkdf", id);
                    // Update-or-insert by contactID: a contact that appears twice in one reply is
                    // inserted the first time and updated the second.
                    if (Application.db.isKPOSTID(id)) {
                        Application.db.updateDirectory(directoryDetails);
                    }
                    else {
                        Application.db.insertDataDirectory(directoryDetails);
                    }
                    Log.e("getContactsServer", "called");
                }
            }
            catch (Exception ex) {
                // As with groups, contacts processed before an error stay written and
                // onPostExecute still runs, so databaseFinal becomes true and the dashboard can
                // open after a partial sync.
                ex.printStackTrace();
            }
            return null;
        }
        /**
         * Runs on the main thread from onPostExecute. openDashboard is read from the outer object
         * at this moment, not at the time of the request.
         */
        public void onContactsSynced() {databaseFinal = true;
            if(openDashboard == 1) {
                startDashboard();
            }
        }
        @Override
        public void onPostExecute(Object o) {
            onContactsSynced();
        }
    }
}
