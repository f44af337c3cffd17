/*
 * Wraps one named SharedPreferences file and exposes typed setters and getters for profile, login,
 * contact, theme, messaging and counter values. Each value sits under a fixed key, except for a
 * few methods where the caller gives the key. The constructor opens the file, and every other
 * method reads or edits that one shared preferences object, so all instances built with the same
 * name see the same data. Several setters write the same key as other setters, for example
 * designation, officeType, profileImage, UserID, passwordNew and userchatsend, so the last write
 * decides what the matching getter returns. Getters fall back to an empty string, zero, false,
 * null or a fixed color string when a key is missing, and callers must treat these as "not set".
 */
package com.quarezo.mediumlarge.utils;

import app.logging.TextHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class is for storing values in shared preferences
 */
public class LocalStorage {

    /**
     * Set once by the constructor and used by every method below. Because it is public, callers
     * can also read or edit it directly, with keys this class does not know about.
     */
    public SharedPreferences preferences = null;

    public LocalStorage(Context context, String name) {

        // Mode 0 is Context.MODE_PRIVATE. Android hands back one shared instance per file name
        // within a process, so two LocalStorage objects built with the same name read and write
        // the same values.
        preferences = context.getSharedPreferences(name, 0);
    }

    public Boolean getUserLoggedOutState() {

        // Gives false until setuserLoggedOut has stored a value. The result is boxed but cannot be
        // null here, because a default is supplied.
        return preferences.getBoolean("userlogOut", false);
    }

    public boolean setuserLoggedOut(boolean data) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("userlogOut", data);
        // commit writes synchronously and returns whether it succeeded. That result is ignored, so
        // this method and the other commit-based setters here return true even if the write
        // failed.
        editor.commit();
        return true;
    }

    /**
     * All eight values go into one editor and are written by a single commit. companyId is the
     * same key that setcompanyId writes and getcompanyId reads. designation and officeType are
     * also written by setProfileDetails, and designation by setDesignation as well.
     */
    public boolean setUserDetails(String userDOB, String userGender, String userMobile, String uc, String ua, String udes, int companyId, String officeType) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userDOB", userDOB);
        editor.putString("userGender", userGender);
        editor.putString("userMobile", userMobile);
        editor.putString("usercompany", uc);
        editor.putString("useraddress", ua);
        editor.putString("designation", udes);
        editor.putInt("companyId", companyId);
        editor.putString("officeType", officeType);
        editor.commit();
        return true;
    }


    /**
     * Every one of the 30 values is stored only when it is non-null, non-empty and not the literal
     * text "null". Otherwise its key is left untouched, so an older stored value survives.
     * Example: ucountry "null" with userCity "Leeds" leaves country as it was and sets city to
     * Leeds.
     */
    public boolean setProfileDetails(String userAlternateNo, String ucountry,String userState,String userCity,String userArea, String userCollege, String degree, String department, String userPincode, String userWebSite, String userpreviousCompany, String userpreviousDesignation, String uclocation, String adharnumber, String profilestatus, String ssnno, String ssntype, String uedTo, String uedFrom, String uexpFrom, String uexpTo, String ulanguage, String uprofession,
                                         String upermanentaddres, String uprovince, String ulocation, String urole, String uofficetype, String udesignation, String uprofileimage) {

        SharedPreferences.Editor editor = preferences.edit();
        // TextUtils.isEmpty is checked first and is true for null, so the equals call that follows
        // never runs on a null string.
        if (!TextUtils.isEmpty(userAlternateNo) && !userAlternateNo.equals("null")) {
            editor.putString("userAlternateNo", userAlternateNo);
        }
        if (!TextUtils.isEmpty(ucountry) && !ucountry.equals("null")) {
            editor.putString("country", ucountry);
        }
        if (!TextUtils.isEmpty(userState) && !userState.equals("null")) {
            editor.putString("userState", userState);
        }
        if (!TextUtils.isEmpty(uprovince) && !uprovince.equals("null")) {
            editor.putString("province", uprovince);
        }
        if (!TextUtils.isEmpty(userCity) && !userCity.equals("null")) {
            editor.putString("city", userCity);
        }
        if (!TextUtils.isEmpty(userArea) && !userArea.equals("null")) {
            editor.putString("areaName", userArea);
        }
        if (!TextUtils.isEmpty(userCollege) && !userCollege.equals("null")) {
            editor.putString("college", userCollege);
        }
        if (!TextUtils.isEmpty(degree) && !degree.equals("null")) {
            editor.putString("degree", degree);
        }
        if (!TextUtils.isEmpty(department) && !department.equals("null")) {
            editor.putString("department", department);
        }
        if (!TextUtils.isEmpty(userPincode) && !userPincode.equals("null")) {
            editor.putString("userPinCode", userPincode);
        }

        if (!TextUtils.isEmpty(userpreviousCompany) && !userpreviousCompany.equals("null")) {
            editor.putString("userpreviousCompany", userpreviousCompany);
        }
        if (!TextUtils.isEmpty(userWebSite) && !userWebSite.equals("null")) {
            editor.putString("userwebSite", userWebSite);
        }
        if (!TextUtils.isEmpty(userpreviousDesignation) && !userpreviousDesignation.equals("null")) {
            editor.putString("userpreviousDesignation", userpreviousDesignation);
        }
        if (!TextUtils.isEmpty(uclocation) && !uclocation.equals("null")) {
            editor.putString("usercompanyLocation", uclocation);
        }

        if (!TextUtils.isEmpty(adharnumber) && !adharnumber.equals("null")) {
            editor.putString("useraadhaarNumber", adharnumber);
        }
        if (!TextUtils.isEmpty(profilestatus) && !profilestatus.equals("null")) {
            editor.putString("userprofilestatus", profilestatus);
        }
        if (!TextUtils.isEmpty(uedTo) && !uedTo.equals("null")) {
            editor.putString("usereducationTo", uedTo);
        }
        if (!TextUtils.isEmpty(uedFrom) && !uedFrom.equals("null")) {
            editor.putString("usereducationFrom", uedFrom);
        }
        if (!TextUtils.isEmpty(uexpFrom) && !uexpFrom.equals("null")) {
            editor.putString("userexperienceFrom", uexpFrom);
        }
        if (!TextUtils.isEmpty(uexpTo) && !uexpTo.equals("null")) {
            editor.putString("userexperienceTo", uexpTo);
        }
        if (!TextUtils.isEmpty(ulanguage) && !ulanguage.equals("null")) {
            editor.putString("userLanguage", ulanguage);
        }

        if (!TextUtils.isEmpty(uprofession) && !uprofession.equals("null")) {
            editor.putString("userprofession", uprofession);
        }
        if (!TextUtils.isEmpty(ssnno) && !ssnno.equals("null")) {
            editor.putString("ssnNumber", ssnno);
        }
        if (!TextUtils.isEmpty(ssntype) && !ssntype.equals("null")) {
            editor.putString("ssnType", ssntype);
        }
        if (!TextUtils.isEmpty(upermanentaddres) && !upermanentaddres.equals("null")) {
            editor.putString("userpermanentaddress", upermanentaddres);
        }
        if (!TextUtils.isEmpty(ulocation) && !ulocation.equals("null")) {
            editor.putString("location", ulocation);
        }
        if (!TextUtils.isEmpty(urole) && !urole.equals("null")) {
            editor.putString("role", urole);
        }

        // officeType, designation and profileImage share keys with setUserDetails, setDesignation,
        // setProfileImage and setUserprofilePhoto. Whichever of these commits last decides what
        // getofficeType, getDesignation and getProfileImage return.
        if (!TextUtils.isEmpty(uofficetype) && !uofficetype.equals("null")) {
            editor.putString("officeType", uofficetype);
        }
        if (!TextUtils.isEmpty(udesignation) && !udesignation.equals("null")) {
            editor.putString("designation", udesignation);
        }
        if (!TextUtils.isEmpty(uprofileimage) && !uprofileimage.equals("null")) {
            editor.putString("profileImage", uprofileimage);
        }

        // All accepted values are written by one commit. No key is removed here, so this method
        // cannot clear a field that already holds a value.
        editor.commit();
        return true;
    }

    public boolean setuserPhotoBack(String data) {

        // Single-value setters hand the key and value to TextHelper.savePreference. The fixed true
        // return says nothing about whether that write worked.
        TextHelper.savePreference(preferences, "userphotoback", data);
        return true;
    }

    public boolean setStrDesignation(String data) {

        // strDesignation is a separate key from designation, and getDesignationID reads it back.
        TextHelper.savePreference(preferences, "strDesignation", data);
        return true;
    }

    /**
     * The four values land under the same keys that getThemeClr, getPrimaryClr, getSecondaryClr
     * and getLightClr read. The returned list is always new and empty and carries none of the
     * stored values.
     */
    public ArrayList<String> setThemeClr(String val, String color, String seccolor, String lighColor) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("theme_Color", val);
        editor.putString("primary_color", color);
        editor.putString("secondary_color", seccolor);
        editor.putString("light_color", lighColor);
        editor.commit();


        return new ArrayList<>();
    }

    public boolean setFontStyle(String id, String fsty) {
        SharedPreferences.Editor editor = preferences.edit();
        // Also overwrites UserID, the key that setUserIdPassword writes and getUserId reads, so
        // the id passed here becomes the current user id.
        editor.putString("UserID", id);
        editor.putString("font_Style", fsty);
        editor.commit();
        return true;
    }

    public boolean setExpiryDate(String eDate) {

        TextHelper.savePreference(preferences, "expiryDate", eDate);
        return true;
    }

    public void setProminentDisclosure() {
        // Only ever sets the news flag to true, and getProminentDisclosure reads it. Within this
        // class only clearUserDetails turns it back to false.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("news", true);
        editor.commit();
        editor.apply();
    }

    public boolean getProminentDisclosure() {
        return preferences.getBoolean("news", false);
    }

    public void setProminentDisclosureAuthentication() {
        // Writes the same userchatsend key as setchatsendmessage. Calling either one makes both
        // getProminentDisclosureAuthentication and getchatsendmessage return true.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("userchatsend", true);
        editor.commit();
        editor.apply();
    }

    public boolean getProminentDisclosureAuthentication() {
        return preferences.getBoolean("userchatsend", false);
    }

    public boolean setchatsendmessage() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("userchatsend", true);
        editor.commit();
        return true;
    }

    public boolean getchatsendmessage() {
        // Gives the same result as getProminentDisclosureAuthentication: false when the key is
        // absent, otherwise the stored flag.
        if (preferences.contains("userchatsend")) {
            return preferences.getBoolean("userchatsend", false);
        } else {
            return false;
        }
    }

    public boolean setCleardData() {
        // Only ever stores true. isClearLocal reads it, and in this class only clearUserDetails
        // brings it back to false.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isclearLocal", true);
        editor.commit();
        return true;
    }

    public boolean setOnlineStatus(String id, String login) {
        SharedPreferences.Editor editor = preferences.edit();

        // The id goes under onlineUserId, which is separate from UserID. Only the status has a
        // getter in this class, getOnlineStatus.
        editor.putString("onlineUserId", id);
        editor.putString("onlinestatus", login);
        editor.commit();
        return true;


    }

    public String getCurrentPlan() {
        // Empty string until setCurrentPlan has stored a plan.
        return preferences.getString("currentPlan", "");
    }

    public String getexpiryDate() {

        return preferences.getString("expiryDate", "");
    }

    public boolean setLoginTime(String time) {
        TextHelper.savePreference(preferences, "userLoginTime", time);
        return true;
    }

    public String getState() {
        return preferences.getString("userState", "");
    }

    public String getCollege() {
        return preferences.getString("college", "");
    }

    public String getDegree() {
        return preferences.getString("degree", "");
    }

    public String getDepartment() {
        return preferences.getString("department", "");
    }

    public String getLocation() {
        return preferences.getString("location", "");
    }

    public boolean setVideoDate(String videoDate) {

        TextHelper.savePreference(preferences, "advideo", videoDate);
        return true;
    }

    public String getVideoDate() {
        return preferences.getString("advideo", "");
    }

    public boolean setktitle(String data) {

        // Writes through a one-line editor chain and commit instead of TextHelper. getktitle reads
        // it back.
        preferences.edit().putString("userkTitle", data).commit();
        return true;
    }

    public boolean setUserIdPassword(String id, String pass, String fname, String lname) {

        // The id, password and both name parts are written by one commit. passwordNew is shared
        // with setUserPasswordNew and getPasswordNew. The separate password key used by
        // setUserPassword is not touched.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("UserID", id);
        editor.putString("passwordNew", pass);
        editor.putString("UserFname", fname);
        editor.putString("UserLname", lname);
        editor.commit();
        return true;
    }

    public boolean setpresentAddress(String data) {

        TextHelper.savePreference(preferences, "userpresentaddress", data);
        return true;
    }

    public boolean setUserPassword(String pass) {

        // password, passwordNew and newpassword are three distinct keys, read by getPassword,
        // getPasswordNew and getnewPassword respectively.
        TextHelper.savePreference(preferences, "password", pass);
        return true;
    }

    public boolean setUserPasswordNew(String data) {

        TextHelper.savePreference(preferences, "passwordNew", data);
        return true;
    }

    public boolean setSSnNumber(String data) {

        // Same ssnNumber key that setProfileDetails fills when it is given a usable value.
        // setSsnType does the same for ssnType.
        TextHelper.savePreference(preferences, "ssnNumber", data);
        return true;
    }

    public boolean setSsnType(String data) {

        TextHelper.savePreference(preferences, "ssnType", data);
        return true;
    }

    public boolean setUsernewPassword(String pass) {

        TextHelper.savePreference(preferences, "newpassword", pass);
        return true;
    }

    public boolean setUserAccessCode(String acc) {
        TextHelper.savePreference(preferences, "useracceessCode", acc);
        return true;
    }

    public boolean setUnreadCount(String count) {
        // The count is kept as a string, not a number. getUnOpenedCount returns it, or an empty
        // string when it was never set.
        TextHelper.savePreference(preferences, "countunread", count);
        return true;
    }

    public String getUnOpenedCount() {
        if (preferences.contains("countunread")) {
            return preferences.getString("countunread", "");
        } else {
            return "";
        }
    }

    public boolean setpostboxUnreadData(String count) {
        // postboxcountunread is a different key from postboxunreadData, which setUnreadPostboxData
        // writes. getpostboxUnreadData and getUnreadPostboxData read them respectively.
        TextHelper.savePreference(preferences, "postboxcountunread", count);
        return true;
    }

    public boolean setUpdateDate(String date) {
        TextHelper.savePreference(preferences, "updateCheck", date);
        return true;
    }

    public boolean setinvite(String data) {
        // Stored as plain text. changeContactType later overwrites this same key with a rewritten
        // JSON array.
        TextHelper.savePreference(preferences, "userContatcs", data);
        return true;
    }

    public String getinvite() {
        return preferences.getString("userContatcs", "");
    }

    public String getPasswordNew() {
        return preferences.getString("passwordNew", "");
    }

    public String getPassword() {
        return preferences.getString("password", "");
    }

    public String getOnlineStatus() {
        return preferences.getString("onlinestatus", "");
    }

    public String getPresentAddress() {
        return preferences.getString("userpresentaddress", "");
    }

    public String getUserId() {
        if (preferences.contains("UserID")) {

            // The id is trimmed on read, so spaces stored by setUserIdPassword or setFontStyle do
            // not reach callers. A missing key gives an empty string.
            return preferences.getString("UserID", "").trim();

        } else {
            return "";
        }
    }

    /**
     * Parses the passed text as a JSON array, not the stored list. For each object whose mobileNo
     * equals mobiles, it sets invited to Y when type is false, or joined to Y when type is true.
     * It then stores the whole array under userContatcs, replacing what was there. Example:
     * [{"mobileNo":"555"}] with "555" and false is stored as [{"mobileNo":"555","invited":"Y"}].
     * Objects that match nothing are kept as they were.
     */
    public void changeContactType(String userContatcs, String mobiles, boolean type) {
        try {
            JSONArray arr = new JSONArray(userContatcs);
            for (int i = 0; i < arr.length(); i++) {

                JSONObject obj = arr.getJSONObject(i);
                // getString throws when an object lacks mobileNo. That jumps to the catch below
                // before anything is stored.
                if (obj.getString("mobileNo").equals(mobiles)) {
                    if (!type) {
                        obj.put("invited", "Y");
                    } else {
                        obj.put("joined", "Y");
                    }
                }

                // Puts the same object back at its index. The put calls above already changed it
                // in place inside the array.
                arr.put(i, obj);
            }

            String userContatcs1 = arr.toString();
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("userContatcs", userContatcs1);
            // Commit the edits!
            editor.commit();
        } catch (Exception e) {
            // Any parse or lookup failure is only printed. The stored contact list stays as it was
            // and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * Capitalises only the first character and leaves the rest as stored, so "mARY" gives "MARY".
     * Returns null, not an empty string, when the name is missing or empty, so callers must check
     * for null.
     */
    public String getFname() {
        String val = preferences.getString("UserFname", "");
        if (val.length() > 0) {
            return val.substring(0, 1).toUpperCase() + val.substring(1);
        }
        return null;
    }

    /**
     * Same rule as getFname, applied to UserLname: "smith" gives "Smith", and a missing or empty
     * value gives null.
     */
    public String getLname() {
        String val = preferences.getString("UserLname", "");
        if (val.length() > 0) {
            return val.substring(0, 1).toUpperCase() + val.substring(1);
        }
        return null;
    }

    public String getFnameLname() {
        // Only the first name's presence is checked. An empty or missing name part is left out.
        // Example: "anna", "lee" gives "Anna Lee".
        if (preferences.contains("UserFname")) {
            String fname = preferences.getString("UserFname", "");
            String lname = preferences.getString("UserLname", "");
            String name = fname.length() > 0 ? fname.substring(0, 1).toUpperCase() + fname.substring(1) : "";
            if (lname.length() > 0) {
                name = name + " " + lname.substring(0, 1).toUpperCase() + lname.substring(1);
            }
            // trim removes the leading space left when only the last name has text, so "" and
            // "lee" give "Lee".
            return name.trim();
        }
        return "";
    }

    public String getUserAlternateNo() {
        return preferences.getString("userAlternateNo", "");
    }

    public String getpreviousCompany() {
        return preferences.getString("userpreviousCompany", "");
    }

    public String getwebSite() {
        return preferences.getString("userwebSite", "");
    }

    public String getpreviousDesignation() {
        return preferences.getString("userpreviousDesignation", "");
    }

    public String getcompanyLocation() {
        return preferences.getString("usercompanyLocation", "");
    }

    public String getprimeUser() {
        // Reads the key constant held in Comman. Unlike most getters here, it returns null rather
        // than an empty string when the key was never stored.
        if (preferences.contains(Comman.primeUser)) {
            return preferences.getString(Comman.primeUser, "");
        }
        return null;
    }

    public String getktitle() {
        return preferences.getString("userkTitle", "");
    }

    public String getaadhaarNumber() {
        return preferences.getString("useraadhaarNumber", "");
    }

    public String getProfileStatus() {
        return preferences.getString("userprofilestatus", "");
    }

    public String getusereducationTo() {
        return preferences.getString("usereducationTo", "");
    }

    public String getusereducationFrom() {
        return preferences.getString("usereducationFrom", "");
    }

    public String getuserexperienceFrom() {
        return preferences.getString("userexperienceFrom", "");
    }

    public String getuserexperienceTo() {
        return preferences.getString("userexperienceTo", "");
    }

    public String getprofession() {
        return preferences.getString("userprofession", "");
    }

    public String getDOB() {
        return preferences.getString("userDOB", "");
    }

    public String getpremanentAddress() {
        return preferences.getString("userpermanentaddress", "");
    }

    public String getcreatedBy() {
        return preferences.getString("createdBy", "");
    }

    public boolean setcreatedBy(String data) {
        TextHelper.savePreference(preferences, "createdBy", data);
        return true;
    }

    public String getcurrency() {
        return preferences.getString("userCurrency", "");
    }

    public String getexpectedprice() {
        return preferences.getString("userexpectedPrice", "");
    }

    public String getconvenienttime() {
        return preferences.getString("userconvenientTime", "");
    }

    public String getklassifiedMobile() {
        return preferences.getString("userklassifiedmobile", "");
    }

    public String getAreaName() {
        return preferences.getString("areaName", "");
    }

    public String getofficeType() {
        return preferences.getString("officeType", "");
    }

    public String getLoginTime() {
        // Returns null when setLoginTime was never called, and the stored string otherwise.
        if (preferences.contains("userLoginTime")) {
            return preferences.getString("userLoginTime", "");
        }
        return null;
    }

    public boolean setaddInfo(String data) {
        preferences.edit().putString("useraddInfo", data).commit();
        return true;
    }

    public String getaddInfo() {
        return preferences.getString("useraddInfo", "");
    }

    public boolean setattachmentDetails(String data) {
        preferences.edit().putString("userattachmentDetails", data).commit();
        return true;
    }

    public String getattachmentDetails() {
        return preferences.getString("userattachmentDetails", "");
    }

    public String getuserPhotoBack() {
        if(preferences.contains("userphotoback")) {
            return preferences.getString("userphotoback", "");
        }else{
            return "";
        }
    }

    public String getusermobileno() {
        // userMobile is written by setUserDetails, and getMobile reads the same key without the
        // contains check, with the same result.
        if(preferences.contains("userMobile")) {
            return preferences.getString("userMobile", "");
        }else{
            return "";
        }
    }

    public String getAppSecretValue() {

        // Both app key getters use keys defined in Comman and return an empty string when unset.
        // setAppkeyValue and setAppSecretValue write those keys with commit.
        if (preferences.contains(Comman.appkeysecrat)) {
            return preferences.getString(Comman.appkeysecrat, "");
        } else {
            return "";
        }
    }

    public String getAppKeyValue() {

        if (preferences.contains(Comman.appkey)) {

            return preferences.getString(Comman.appkey, "");
        } else {
            return "";
        }
    }

    public boolean setAppkeyValue(String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Comman.appkey, key);
        editor.commit();
        return true;
    }

    public boolean setAppSecretValue(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Comman.appkeysecrat, value);
        editor.commit();
        return true;
    }

    public boolean setOnSignalID(String id) {

        // Stored under useronesignalID, the key that getOneSignalID reads.
        TextHelper.savePreference(preferences, "useronesignalID", id);
        return true;
    }

    public String getOneSignalID() {
        return preferences.getString("useronesignalID", "");
    }

    public boolean setChatBackground(Integer color) {
        SharedPreferences.Editor editor = preferences.edit();
        // putInt takes an int, so the Integer argument is unboxed. Passing null throws a
        // NullPointerException before anything is written; the same holds for the other Integer
        // setters here.
        editor.putInt("chatbackground", color);
        editor.commit();
        return true;
    }

    public boolean setDigitalBackground(Integer color) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("digitalbackground", color);
        editor.commit();
        return true;
    }

    public boolean setuserProfileStatus(String log) {

        TextHelper.savePreference(preferences, "userprofilestatus", log);
        return true;
    }

    public boolean setletterBackground(Integer color) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("userletterHead", color);
        editor.commit();
        return true;
    }

    public Integer getchatbackground() {
        // Returns 0 when no color was stored, and callers cannot tell that apart from a stored 0.
        // The digital and letter background getters and getKallID follow the same rule.
        if (preferences.contains("chatbackground")) {
            return preferences.getInt("chatbackground", 0);
        } else {
            return 0;
        }
    }

    public Integer getdigitalbackground() {
        if (preferences.contains("digitalbackground")) {
            return preferences.getInt("digitalbackground", 0);
        } else {
            return 0;
        }
    }

    public Integer getletterbackground() {
        if (preferences.contains("userletterHead")) {
            return preferences.getInt("userletterHead", 0);
        } else {
            return 0;
        }
    }

    public boolean setKallID(Integer id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("KallID", id);
        editor.commit();
        return true;
    }

    public Integer getKallID() {

        if (preferences.contains("KallID")) {
            return preferences.getInt("KallID", 0);
        } else {
            return 0;
        }
    }

    public long getMessageId() {
        // Reads the long written by setMessageId, or 0 when nothing was stored.
        return preferences.getLong("lastmessageId", 0L);
    }

    public boolean isClearLocal() {
        // False until setCleardData has run, and false again after clearUserDetails.
        if (preferences.contains("isclearLocal")) {
            return preferences.getBoolean("isclearLocal", false);
        } else {
            return false;
        }
    }

    public boolean setAdmin(String adm) {

        TextHelper.savePreference(preferences, "admin", adm);
        return true;
    }

    public String getAdmin() {

        return preferences.getString("admin", "");
    }

    public String getSsnNumber() {
        return preferences.getString("ssnNumber", "");
    }

    public String getSsnType() {
        return preferences.getString("ssnType", "");
    }

    public String getSubjects() {
        if (preferences.contains("userSubjects")) {
            // Returns the string stored by setSubjects, or an empty string when it was never set.
            String cr = preferences.getString("userSubjects", "");
            return cr;
        } else {
            return "";
        }
    }

    public boolean setSubjects(String name) {
        TextHelper.savePreference(preferences, "userSubjects", name);
        return true;
    }


    public String getUserAccessCode() {
        if (preferences.contains("useracceessCode")) {
            return preferences.getString("useracceessCode", "");
        } else {
            return "";
        }
    }

    public String getLanguage() {
        return preferences.getString("userLanguage", "");
    }

    public String getGender() {
        return preferences.getString("userGender", "");
    }

    public String getCompany() {
        return preferences.getString("usercompany", "");
    }

    public String getAddress() {
        return preferences.getString("useraddress", "");
    }

    public boolean clearUserDetails() {
        SharedPreferences.Editor editor = preferences.edit();
        // clear removes every key in this preferences file, not only user details. That includes
        // the app key and secret, theme colors, flags, counters and any keys written through
        // setTempMessage or setKatchupTotalCount. Afterwards every getter returns its default.
        editor.clear();
        editor.commit();
        return true;
    }

    public String getTempMessage(String key) {

        // The key is chosen by the caller and shares the key space with every fixed key in this
        // class, so passing UserID would read the user id. The value is trimmed.
        if (preferences.contains(key)) {

            return preferences.getString(key, "").trim();

        } else {
            return "";
        }
    }

    public boolean setTempMessage(String key, String data) {
        // Writes under any caller-chosen key through TextHelper. A key used elsewhere in this
        // class is simply overwritten.
        TextHelper.savePreference(preferences, key, data);
        return true;
    }

    public String getFirstTimeLogin() {
        return preferences.getString("isFirstTimeLogin", "");
    }

    public boolean setfirstTimeLogin(String data) {
        TextHelper.savePreference(preferences, "isFirstTimeLogin", data);
        return true;
    }

    public String getMobile() {
        return preferences.getString("userMobile", "");
    }

    public String getCompanyLogoImage() {
        return preferences.getString("companyLogoImage", "");
    }

    public String getPincode() {
        return preferences.getString("userPinCode", "");
    }

    public boolean setCurrentPlan(String plan) {
        TextHelper.savePreference(preferences, "currentPlan", plan);
        return true;

    }

    public String getCountry() {

        return preferences.getString("country", "");
    }

    public String getProfileImage() {
        return preferences.getString("profileImage", "");
    }

    public boolean setProfileImage(String profileImage) {
        // Turns every backslash into a forward slash before storing, so img\a.png becomes
        // img/a.png. A null argument throws from replace before anything is stored.
        // setUserprofilePhoto writes the same key without this conversion.
        String str = profileImage.replace("\\", "/");
        TextHelper.savePreference(preferences, "profileImage", str);
        return true;
    }

    public boolean setCompanyLogoImage(String companyLogoImage) {
        // Same backslash-to-slash conversion as setProfileImage, stored under companyLogoImage.
        String str = companyLogoImage.replace("\\", "/");
        TextHelper.savePreference(preferences, "companyLogoImage", str);
        return true;
    }


    public Integer getcompanyId() {

        // Returns 0 when no company id was set through setUserDetails or setcompanyId.
        return preferences.getInt("companyId", 0);
    }

    public boolean setcompanyId(int data) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("companyId", data);
        editor.commit();
        return true;
    }

    public String getUserPhoto() {
        return preferences.getString("userphoto", "");
    }

    public String getUpdatedDate() {
        return preferences.getString("updateCheck", "");
    }

    public String getUploadContactPrimary() {
        return preferences.getString("updateContactPrimary", "");
    }

    public String getDesignation() {
        return preferences.getString("designation", "");
    }

    public String getUserprofilePhoto() {
        return preferences.getString("profileImage", "");
    }

    public boolean setDesignation(String data) {
        TextHelper.savePreference(preferences, "designation", data);
        return true;
    }

    public String getDesignationID() {

        return preferences.getString("strDesignation", "");
    }

    public String getFontStyle() {

        // A present key is trimmed on read, and an absent one gives an empty string.
        if (preferences.contains("font_Style")) {

            return preferences.getString("font_Style", "").trim();

        } else {
            return "";
        }
    }

    public String getLightClr() {

        // When the key exists, its value is trimmed and returned even if it is empty. Only an
        // absent key yields the fixed fallback string. The fallbacks in these three color getters
        // differ from the defaults getThemeClr uses for the same keys.
        if (preferences.contains("light_color")) {

            return preferences.getString("light_color", "").trim();

        } else {
            return "#f2bfcf";
        }
    }
    public String getPrimaryClr() {

        if (preferences.contains("primary_color")) {

            return preferences.getString("primary_color", "").trim();

        } else {
            return "#537da3";
        }
    }
    public String getSecondaryClr() {

        if (preferences.contains("secondary_color")) {

            return preferences.getString("secondary_color", "").trim();

        } else {
            return "#537da3";
        }
    }

    public ArrayList<String> getThemeClr() {
        // Builds a five-entry list by position: 0 is the theme name, 1 primary, 2 secondary, and 3
        // and 4 both read light_color. Entries 3 and 4 differ only in the default used when the
        // key is absent. With nothing stored, the list holds the five defaults; once setThemeClr
        // has run, entries 3 and 4 are equal.
        ArrayList<String> clrdata = new ArrayList<>();
        clrdata.add(preferences.getString("theme_Color", "Indigo"));//0
        clrdata.add(preferences.getString("primary_color", "#A847E3"));//1
        clrdata.add(preferences.getString("secondary_color", "#8261FF"));//2
        clrdata.add(preferences.getString("light_color", "#f0e0fa"));//3
        clrdata.add(preferences.getString("light_color", "#9AF0E0FA"));//4
        return clrdata;
    }

    public boolean setUnreadData(String data) {
        // unreaddaTA is read back by getUnreadData.
        TextHelper.savePreference(preferences, "unreaddaTA", data);
        return true;
    }

    public boolean setUnreadPostboxData(String data) {
        TextHelper.savePreference(preferences, "postboxunreadData", data);
        return true;
    }


    public boolean setUserprofilePhoto(String data) {

        // Shares the profileImage key with setProfileImage and setProfileDetails, but stores the
        // text without changing slashes.
        TextHelper.savePreference(preferences, "profileImage", data);
        return true;
    }

    public String getnewPassword() {
        return preferences.getString("newpassword", "");
    }

    public String getCity() {

        return preferences.getString("city", "");
    }

    public String getprovince() {

        // province is written only by setProfileDetails, and only when uprovince is usable.
        // Otherwise this gives an empty string.
        if (preferences.contains("province")) {
            return preferences.getString("province", "");
        } else {
            return "";
        }
    }

    public String getKatchupDashboard() {
        return preferences.getString("katchupDashboard", "");
    }
    public boolean setKatchupDashboard(String userId ) {
        TextHelper.savePreference(preferences, "katchupDashboard", userId);
        return true;
    }

    public String getRole() {
        return preferences.getString("role", "");
    }

    public String getRecentBirthdays() {
        return preferences.getString("recentBirthdays", "");
    }
    public boolean setRecentBirthdays(String userId ) {
        TextHelper.savePreference(preferences, "recentBirthdays", userId);
        return true;
    }

    public String getKatchupTotalCount(String katchupTotalType) {
        // The caller's string is the key, so each total type gets its own entry, read here with an
        // empty-string default.
        return preferences.getString(katchupTotalType, "");
    }
    public void setKatchupTotalCount(String katchupTotalType,String katchupTotalCount ) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(katchupTotalType, katchupTotalCount);
        // apply writes in the background and reports nothing, so a failure here goes unnoticed by
        // the caller.
        editor.apply();
    }

    public String getGlobalSearchData(Context context) {
        // Reads gsData, the key that setGlobalSearchData writes.
        return preferences.getString("gsData", "");
    }

    public boolean setGlobalSearchData(String userId, Context context) {
        // Stores the first argument under gsData and returns true without checking the write.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("gsData", userId);
        editor.apply();
        editor.commit();
        return true;
    }
    public String getKpostboxSignature() {
        return preferences.getString("userSignature", "");
    }
    public boolean setKpostboxSignature(String userId ) {
        TextHelper.savePreference(preferences, "userSignature", userId);
        return true;
    }
    public String getUnreadPostboxData() {
        return preferences.getString("postboxunreadData", "");
    }
    public String getpostboxUnreadData() {
        return preferences.getString("postboxcountunread", "");
    }
    public String getUnreadData() {
        return preferences.getString("unreaddaTA", "");
    }
    public long setMessageId(long data) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the id as a long under lastmessageId. The method returns the value it was given,
        // so 42 in gives 42 out whatever the write did.
        editor.putLong("lastmessageId", data);
        editor.apply();
        editor.commit();
        return data;
    }
    public boolean setIsCreateGroupAccess(String createGpAccess) {
        // Access flags are stored as strings, not booleans, so callers compare the text returned
        // by getIsCreateGroupAccess and getIsBackupAdmin.
        TextHelper.savePreference(preferences, "isCreateGroupAccess", createGpAccess);
        return true;
    }
    public String getIsCreateGroupAccess() {
        return preferences.getString("isCreateGroupAccess", "");
    }
    public String getIsBackupAdmin() {
        return preferences.getString("isBackupAdmin", "");
    }
    public boolean setIsBackupAdmin(String isBackUpAdmin) {
        TextHelper.savePreference(preferences, "isBackupAdmin", isBackUpAdmin);
        return true;
    }

    public boolean setmaxMembCount(String maxMembCount) {
        // The member limit is kept as text. getmaxMembCount returns an empty string when it was
        // never set.
        TextHelper.savePreference(preferences, "maximumMembersCount", maxMembCount);
        return true;
    }

    public String getmaxMembCount() {
        return preferences.getString("maximumMembersCount", "");
    }
}
