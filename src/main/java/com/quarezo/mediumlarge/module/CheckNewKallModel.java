/*
 * Builds a serializable record of one call entry from a JSON object, reading each field through
 * ResponseDataValidation helpers with a fixed key per field, then exposes plain getters and
 * setters. The id is read as an int and every other value, times and duration included, as a
 * string. Nothing is checked or converted beyond what those helpers do.
 */
package com.quarezo.mediumlarge.module;

import com.quarezo.mediumlarge.utils.ResponseDataValidation;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Name CheckNewKallModel
 * @Description <CheckNewKallModel for check the new kal>
 */
public class CheckNewKallModel implements Serializable {

    /**
     * Filled from the key "newKallID", not a key matching the field name, and stays 0 when no JSON
     * is given.
     */
    private int mKallId;
    private String mSender;
    private String mReceiver;
    private String mKallType;
    private String mStatus;
    private String mKallSessionName;
    private String mKallSessionId;
    /**
     * Start and end times are kept as raw strings, so any parsing or comparison has to happen in
     * the caller.
     */
    private String mKallStartTime;
    private String mKallEndTime;
    private String mInOutFlag;
    private String mCallDuration;

    /**
     * A null object skips every read, leaving mKallId at 0 and all string fields null rather than
     * throwing.
     */
    public CheckNewKallModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            this.setmKallId(ResponseDataValidation.reponseIntegerData(jsonObject, "newKallID"));
            this.setmSender(ResponseDataValidation.reponseStringData(jsonObject, "sender"));
            this.setmReceiver(ResponseDataValidation.reponseStringData(jsonObject, "receiver"));
            // Keys are case-sensitive and mixed in style: "kalltype" is all lowercase while
            // "kallSessionID" and "newKallID" end in upper-case ID, so each must match the server
            // key exactly.
            this.setmKallType(ResponseDataValidation.reponseStringData(jsonObject, "kalltype"));
            this.setmStatus(ResponseDataValidation.reponseStringData(jsonObject, "status"));
            this.setmKallSessionName(ResponseDataValidation.reponseStringData(jsonObject, "kallSessionName"));
            this.setmKallSessionId(ResponseDataValidation.reponseStringData(jsonObject, "kallSessionID"));
            this.setmKallStartTime(ResponseDataValidation.reponseStringData(jsonObject, "kallStartTime"));
            this.setmKallEndTime(ResponseDataValidation.reponseStringData(jsonObject, "kallEndTime"));
            this.setmInOutFlag(ResponseDataValidation.reponseStringData(jsonObject, "inOutFlag"));
            this.setmCallDuration(ResponseDataValidation.reponseStringData(jsonObject, "callDuration"));
        }
    }

    /**
     * Getters return stored values as they are, with no defaults substituted for null.
     */
    public String getmCallDuration() {
        return mCallDuration;
    }

    public String getmInOutFlag() {
        return mInOutFlag;
    }

    public String getmKallEndTime() {
        return mKallEndTime;
    }

    public int getmKallId() {
        return mKallId;
    }

    public String getmKallSessionId() {
        return mKallSessionId;
    }

    public String getmKallSessionName() {
        return mKallSessionName;
    }

    public String getmKallStartTime() {
        return mKallStartTime;
    }

    public String getmKallType() {
        return mKallType;
    }

    public String getmReceiver() {
        return mReceiver;
    }

    public String getmSender() {
        return mSender;
    }

    public String getmStatus() {
        return mStatus;
    }

    /**
     * Setters overwrite without validation, and the constructor routes every JSON value through
     * them, so logic added here also applies to parsed data.
     */
    public void setmCallDuration(String mCallDuration) {
        this.mCallDuration = mCallDuration;
    }

    public void setmInOutFlag(String mInOutFlag) {
        this.mInOutFlag = mInOutFlag;
    }

    public void setmKallEndTime(String mKallEndTime) {
        this.mKallEndTime = mKallEndTime;
    }

    public void setmKallId(int mKallId) {
        this.mKallId = mKallId;
    }

    public void setmKallSessionId(String mKallSessionId) {
        this.mKallSessionId = mKallSessionId;
    }

    public void setmKallSessionName(String mKallSessionName) {
        this.mKallSessionName = mKallSessionName;
    }

    public void setmKallStartTime(String mKallStartTime) {
        this.mKallStartTime = mKallStartTime;
    }

    public void setmKallType(String mKallType) {
        this.mKallType = mKallType;
    }

    public void setmReceiver(String mReceiver) {
        this.mReceiver = mReceiver;
    }

    public void setmSender(String mSender) {
        this.mSender = mSender;
    }

    public void setmStatus(String mStatus) {
        this.mStatus = mStatus;
    }
}
