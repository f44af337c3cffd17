/*
 * Wraps one private SharedPreferences file, named by the caller, that holds the signed-in user's
 * id, password, names, access code, photo value, post id, login time, logout and cleared flags,
 * and a contacts JSON string. Each setter writes its value under a fixed key and returns true. It
 * does this either through TextHelper.savePreference or through its own editor with a synchronous
 * commit. The getters read the same keys back, with "" as the default, except getLoginTime, which
 * returns null. The key strings tie setters to getters, so renaming one hides values already saved
 * on devices.
 */
package com.quarezo.mediumlarge.utils;

import app.logging.TextHelper;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public class PermanentLocalStorage {
    public SharedPreferences preferences = null;

    /**
     * tableName selects the preferences file; MODE_PRIVATE limits it to this app.
     */
    public PermanentLocalStorage(Context context, String tableName) {
        preferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE);
    }

    /**
     * All four values go through one editor and one commit, so they are saved together. The
     * password key is the same one used by setUserPassword and getPassword. The method returns
     * true whatever commit reports.
     */
    public boolean setUserIdPassword(String userId, String password, String mFirstName, String mLastName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserID", userId);
        editor.putString("passwordNew", password);
        editor.putString("UserFname", mFirstName);
        editor.putString("UserLname", mLastName);
        editor.commit();
        return true;
    }
    public boolean setUserAccessCode(String useracceesscode) {
        TextHelper.savePreference(preferences, "useracceessCode", useracceesscode);
        return true;
    }

    public boolean setUserPassword(String password) {
        TextHelper.savePreference(preferences, "passwordNew", password);
        return true;
    }
    public boolean setUserprofilePhoto(String useracceesscode) {
        TextHelper.savePreference(preferences, "userphoto", useracceesscode);
        return true;
    }
    public String getUserAccessCode() {
        if(preferences.contains("useracceessCode")){
            return preferences.getString("useracceessCode", "");
        }
        else
            return "";
    }

    public String getUserId() {
        if(preferences.contains("UserID")){
            // The value is trimmed on read, so a stored " 42 " comes back as "42" while the stored
            // copy keeps its spaces.
            return preferences.getString("UserID", "").trim();
        }
        else
            return "";
    }

    public String getkpostId() {
        if(preferences.contains("userkpostid")){
            return preferences.getString("userkpostid", "").trim();
        }
        else
            return "";
    }

    public String getusermobileno() {
        if(preferences.contains("userMobile")){
            return preferences.getString("userMobile", "");
        }
        else
            return "";
    }

    /**
     * Unlike the other getters, this returns null rather than "" when the key is absent.
     */
    public String getLoginTime(){
        if(preferences.contains("userLoginTime")){
            return preferences.getString("userLoginTime", "");
        }
        else
            return null;
    }

    public boolean setkpostId(String kpostId) {
        TextHelper.savePreference(preferences, "userkpostid", kpostId);
        return true;
    }
    public boolean setuserLoggedOut(boolean status) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("userlogOut", status);
        editor.commit();
        return true;
    }
    public boolean setLoginTime(String condition) {
        TextHelper.savePreference(preferences, "userLoginTime", condition);
        return true;
    }

    /**
     * There is no contains check; the getString default covers an absent key, giving the same
     * result as getusermobileno.
     */
    public String getMobile() {
        return preferences.getString("userMobile", "");
    }
    public String getinvite() {
        return preferences.getString("userContatcs", "");
    }


    public boolean setinvite(String condition) {
        TextHelper.savePreference(preferences, "userContatcs", condition);
        return true;

    }
    /**
     * Works on the JSON string passed in rather than the stored one, then overwrites
     * "userContatcs" with the result. An entry whose mobileNo equals Mobile exactly gets
     * "invited":"Y" when invite is false and "joined":"Y" when it is true. If parsing fails or an
     * entry lacks mobileNo, the exception is printed and nothing is saved.
     */
    public void changeContactType(String contatcs,String Mobile,boolean invite){

       try {
           JSONArray kaAccessArray = new JSONArray(contatcs);

           for (int i = 0; i < kaAccessArray.length(); i++) {
               JSONObject json = kaAccessArray.getJSONObject(i);
               if(json.getString("mobileNo").equals(Mobile)){
                   if(!invite)
                       json.put("invited","Y");
                   else
                       json.put("joined","Y");
               }
               kaAccessArray.put(i, json);
           }

           String contaJson = kaAccessArray.toString();
           SharedPreferences.Editor editor = preferences.edit();
           editor.putString("userContatcs", contaJson);
           editor.commit();
       }catch (Exception e){e.printStackTrace();}
    }

    public String getPassword() {
        return preferences.getString("passwordNew", "");
    }

    // Username
    public String getFnameLname() {
        // Capitalises the first letter of each part. For example, "anna" and "lee" give "Anna
        // Lee". An empty or absent last name gives "Anna " with a trailing space. Only UserFname
        // is checked for presence.
        String firstName = "";
        if(preferences.contains("UserFname")){
        String fname=preferences.getString("UserFname", "");
            firstName =firstName.concat(fname.substring(0, 1).toUpperCase() + fname.substring(1));
            firstName =firstName.concat(" ");
            String lsname=preferences.getString("UserLname", "");
            firstName =firstName.concat(lsname.isEmpty() ? "" : lsname.substring(0, 1).toUpperCase() + lsname.substring(1));
           return  firstName;
        }
        else
            return "";

    }
    /**
     * For example, "bob" gives "Bob"; an empty or absent name gives "".
     */
    public String getFname() {
        String fname=preferences.getString("UserFname", "");
        return fname.isEmpty() ? "" : fname.substring(0, 1).toUpperCase() + fname.substring(1);
    }
    public String getLname() {
        String fname=preferences.getString("UserLname", "");
        return fname.isEmpty() ? "" : fname.substring(0, 1).toUpperCase() + fname.substring(1);
    }

    /**
     * No method in this class sets this flag back to false.
     */
    public boolean setCleardData(){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isclearLocal", true);
        editor.commit();
        return true;
    }

   /**
    * An absent key reads as false.
    */
   public boolean isClearLocal(){
       if(preferences.contains("isclearLocal"))
       return preferences.getBoolean("isclearLocal", false);
       else
           return false;
    }




}
