/*
 * Turns one JSON record about an online contact into a serializable object. The constructor reads
 * each key from the JSONObject through ResponseDataValidation and stores the result with the
 * matching setter. Ten values are read as strings and the mobile number as a double. When the
 * JSONObject is null the constructor sets nothing, so every string field stays null and
 * mobileNumber stays 0.0. After construction any setter can overwrite its field, and nothing
 * re-reads the JSON.
 */
package com.quarezo.mediumlarge.module;

import com.quarezo.mediumlarge.utils.ResponseDataValidation;

import java.io.Serializable;

import org.json.JSONObject;

public class OnlineContactsModel implements Serializable {
    // response fields
    private String status, onlineSessionDetails,contactDisplayName,contactId,login_LONGITUDE;
    private String login_LATITUDE, deviceType, deviceIdentity_PRIMARY, onesignal_KEY, loginTime;
    /**
     * Held as a double, so a ten-digit number such as 9876543210 prints through String.valueOf as
     * 9.87654321E9, and leading zeros or a plus sign cannot be kept.
     */
    private double mobileNumber;

    /**
     * The key strings must match the response exactly, because JSONObject keys are case-sensitive.
     * "contactdisplayname" and "logintime" are all lowercase, while "onlineSessionDetails" and
     * "login_LATITUDE" keep mixed case. What is stored for a missing or null key depends on
     * ResponseDataValidation.
     */
    public OnlineContactsModel(JSONObject respObj) {
        super();
        if(respObj != null){
            setStatus(ResponseDataValidation.reponseStringData(respObj, "status"));
            setOnlineSessionDetails(ResponseDataValidation.reponseStringData(respObj, "onlineSessionDetails"));
            setContactDisplayName(ResponseDataValidation.reponseStringData(respObj, "contactdisplayname"));
            setContactId(ResponseDataValidation.reponseStringData(respObj, "contactid"));
            // This is the only numeric read. It uses the double variant so the value goes straight
            // into mobileNumber without parsing a string here.
            setMobileNumber(ResponseDataValidation.reponseDoubleData(respObj, "mobilenumber"));
            setLogin_LONGITUDE(ResponseDataValidation.reponseStringData(respObj, "login_LONGITUDE"));
            setLoginTime(ResponseDataValidation.reponseStringData(respObj, "logintime"));
            setDeviceType(ResponseDataValidation.reponseStringData(respObj, "devicetype"));
            setDeviceIdentity_PRIMARY(ResponseDataValidation.reponseStringData(respObj, "deviceidentity_PRIMARY"));
            setOnesignal_KEY(ResponseDataValidation.reponseStringData(respObj, "onesignal_KEY"));
            setLogin_LATITUDE(ResponseDataValidation.reponseStringData(respObj, "login_LATITUDE"));
        }
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOnlineSessionDetails() {
        return onlineSessionDetails;
    }

    public void setOnlineSessionDetails(String onlineSessionDetails) {
        this.onlineSessionDetails = onlineSessionDetails;
    }

    public String getContactDisplayName() {
        return contactDisplayName;
    }

    public void setContactDisplayName(String contactDisplayName) {
        this.contactDisplayName = contactDisplayName;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public double getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(double mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getLogin_LONGITUDE() {
        return login_LONGITUDE;
    }

    /**
     * Longitude and latitude stay as the strings read from the response, with no numeric check or
     * range limit.
     */
    public void setLogin_LONGITUDE(String login_LONGITUDE) {
        this.login_LONGITUDE = login_LONGITUDE;
    }

    public String getLogin_LATITUDE() {
        return login_LATITUDE;
    }

    public void setLogin_LATITUDE(String login_LATITUDE) {
        this.login_LATITUDE = login_LATITUDE;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceIdentity_PRIMARY() {
        return deviceIdentity_PRIMARY;
    }

    public void setDeviceIdentity_PRIMARY(String deviceIdentity_PRIMARY) {
        this.deviceIdentity_PRIMARY = deviceIdentity_PRIMARY;
    }

    public String getOnesignal_KEY() {
        return onesignal_KEY;
    }

    public void setOnesignal_KEY(String onesignal_KEY) {
        this.onesignal_KEY = onesignal_KEY;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
