/*
 * Represents one call history entry, built either empty through the no-argument constructor and
 * setters or from a JSON object. The JSON constructor copies plain values through the
 * ResponseDataValidation helpers, turns the start and end timestamps into display strings with
 * Comman, and looks up the other party's contact name in the database held by Application.db.
 * Other fields, such as the selection flags, subject and details, are never set by that
 * constructor and hold only what callers assign later. The class is Serializable, and toString
 * gives a one-line dump of most fields.
 */
package com.quarezo.mediumlarge.module;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Define Katch up history data model.
 */

public class KallHistoryModel implements Serializable{

    /**
     * Both IDs start at 0; the JSON constructor fills only mKallId, so mOutKallId stays 0 unless a
     * caller sets it.
     */
    private int mKallId = 0, mOutKallId = 0;
    private String mSender = "", mReceiver = "", mKallType = "", status = "";
    private String kallSessionID = "", kallSessionName = "", kallStartTime = "", kallEndTime = "";
    private String inOutFlag = "";
    /**
     * callDuration is copied as a raw long from JSON with no conversion.
     */
    private long callDuration = 0;
    private String contactDisplayName = "";
    /**
     * displayHeader and kallStartTimeinHours are both derived from the same kallStartTime value
     * that gives the kallStartTime date string.
     */
    private String displayHeader = "", kallStartTimeinHours = "";
    /**
     * kallStartTimeStamp is not filled from JSON; it stays 0 unless set, even though the raw
     * kallStartTime is read.
     */
    private long kallStartTimeStamp = 0;
    /**
     * Both selection flags start false and are never read from JSON.
     */
    private boolean kallSelected = false, kallSelectedIcon = false;
    private String kallSubject = "";
    private boolean isKatchupKall = false;
    /**
     * kalldetails alone defaults to null rather than an empty string, so callers must check for
     * null before using it.
     */
    private String kalldetails = null;

    public KallHistoryModel() {

    }

    /**
     * Unlike the string fields, kallStartTime, kallEndTime and callDuration are read with
     * object.getLong, which throws JSONException when a key is missing or not a number, so a
     * record without them cannot be built. A null object is accepted and leaves every field at its
     * default. Application.db must be set up before this runs, because the contact lookup below
     * goes through it.
     */
    public KallHistoryModel(JSONObject object) throws JSONException {

        if (object != null) {
            setmKallId(ResponseDataValidation.reponseIntegerData(object, "kallID"));
            setmSender(ResponseDataValidation.reponseStringData(object, "sender"));
            setmReceiver(ResponseDataValidation.reponseStringData(object, "receiver"));
            setmKallType(ResponseDataValidation.reponseStringData(object, "kalltype"));
            setStatus(ResponseDataValidation.reponseStringData(object, "status"));
            setKallSessionID(ResponseDataValidation.reponseStringData(object, "kallSessionID"));
            setKallSessionName(ResponseDataValidation.reponseStringData(object, "kallSessionName"));
            // kallStartTime is read three times: here as a dd-MM-yyyy date, then as an HH:mm time
            // and as the display header; all three strings come from the same long.
            setKallStartTime(Comman.getDateFromUTCTimestamp(object.getLong("kallStartTime"), "dd-MM-yyyy"));
            // The end time goes through a different Comman method, updateTimestampToDate, so its
            // format need not match the start date's.
            setKallEndTime(Comman.updateTimestampToDate(object.getLong("kallEndTime")));
            // inOutFlag must be set before the branch below, which reads it back through
            // getInOutFlag.
            setInOutFlag(ResponseDataValidation.reponseStringData(object, "resultKallStatus"));
            setCallDuration(object.getLong("callDuration"));
            setKallStartTimeinHours(Comman.getDateFromUTCTimestamp(object.getLong("kallStartTime"), "HH:mm"));
            // The match is exact and case sensitive: only Incoming picks the sender as the other
            // party, and any other value, including an empty one, picks the receiver. For example,
            // with sender A and receiver B, Incoming looks up A's contact name and Outgoing looks
            // up B's.
            if (getInOutFlag().equals("Incoming")) {
                // The shown name comes from the record getFrequentList returns for that ID, called
                // with true.
                setContactDisplayName(Application.db.getFrequentList(getmSender(), true).getUserContactName());
            } else {
                setContactDisplayName(Application.db.getFrequentList(getmReceiver(), true).getUserContactName());
            }
            setDisplayHeader(Comman.getFormattedDate(object.getLong("kallStartTime")));
        }
    }

    public boolean isKatchupKall() {
        return isKatchupKall;
    }

    public void setKatchupKall(boolean katchupKall) {
        isKatchupKall = katchupKall;
    }

    public String getKallSubject() {
        return kallSubject;
    }

    public void setKallSubject(String kallSubject) {
        this.kallSubject = kallSubject;
    }

    public boolean isKallSelectedIcon() {
        return kallSelectedIcon;
    }

    public void setKallSelectedIcon(boolean kallSelectedIcon) {
        this.kallSelectedIcon = kallSelectedIcon;
    }

    public boolean isKallSelected() {
        return kallSelected;
    }

    public void setKallSelected(boolean kallSelected) {
        this.kallSelected = kallSelected;
    }

    public long getKallStartTimeStamp() {
        return kallStartTimeStamp;
    }

    public void setKallStartTimeStamp(long kallStartTimeStamp) {
        this.kallStartTimeStamp = kallStartTimeStamp;
    }

    public String getKallStartTimeinHours() {
        return kallStartTimeinHours;
    }

    public void setKallStartTimeinHours(String kallStartTimeinHours) {
        this.kallStartTimeinHours = kallStartTimeinHours;
    }

    public String getDisplayHeader() {
        return displayHeader;
    }

    public void setDisplayHeader(String displayHeader) {
        this.displayHeader = displayHeader;
    }

    public long getCallDuration() {
        return callDuration;
    }

    public void setCallDuration(long callDuration) {
        this.callDuration = callDuration;
    }

    public String getContactDisplayName() {
        return contactDisplayName;
    }

    public void setContactDisplayName(String contactDisplayName) {
        this.contactDisplayName = contactDisplayName;
    }

    public int getmKallId() {
        return mKallId;
    }

    public void setmKallId(final int mKallId) {
        this.mKallId = mKallId;
    }

    public String getmSender() {
        return mSender;
    }

    public void setmSender(final String mSender) {
        this.mSender = mSender;
    }

    public String getmReceiver() {
        return mReceiver;
    }

    public void setmReceiver(final String mReceiver) {
        this.mReceiver = mReceiver;
    }

    public String getmKallType() {
        return mKallType;
    }

    public void setmKallType(final String mKallType) {
        this.mKallType = mKallType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(final String status) {
        this.status = status;
    }

    public String getKallSessionID() {
        return kallSessionID;
    }

    public void setKallSessionID(final String kallSessionID) {
        this.kallSessionID = kallSessionID;
    }

    public String getKallSessionName() {
        return kallSessionName;
    }

    public void setKallSessionName(final String kallSessionName) {
        this.kallSessionName = kallSessionName;
    }

    public String getKallStartTime() {
        return kallStartTime;
    }

    public void setKallStartTime(final String kallStartTime) {
        this.kallStartTime = kallStartTime;
    }

    public String getKallEndTime() {
        return kallEndTime;
    }

    public void setKallEndTime(final String kallEndTime) {
        this.kallEndTime = kallEndTime;
    }

    public String getInOutFlag() {
        return inOutFlag;
    }

    public void setInOutFlag(final String inOutFlag) {
        this.inOutFlag = inOutFlag;
    }

    public int getmOutKallId() {
        return mOutKallId;
    }

    public void setmOutKallId(final int mOutKallId) {
        this.mOutKallId = mOutKallId;
    }

    public String getKalldetails() {
        return kalldetails;
    }

    public void setKalldetails(final String kalldetails) {
        this.kalldetails = kalldetails;
    }

    @Override
    public String toString() {
        // Omits kallSubject, isKatchupKall and kalldetails; numbers and booleans print bare and
        // Strings in single quotes.
        return "{" +
                "mKallId=" + mKallId +
                ", mSender='" + mSender + '\'' +
                ", mReceiver='" + mReceiver + '\'' +
                ", mKallType='" + mKallType + '\'' +
                ", status='" + status + '\'' +
                ", kallSessionID='" + kallSessionID + '\'' +
                ", kallSessionName='" + kallSessionName + '\'' +
                ", kallStartTime='" + kallStartTime + '\'' +
                ", kallEndTime='" + kallEndTime + '\'' +
                ", inOutFlag='" + inOutFlag + '\'' +
                ", callDuration=" + callDuration +
                ", contactDisplayName='" + contactDisplayName + '\'' +
                ", displayHeader='" + displayHeader + '\'' +
                ", kallStartTimeinHours='" + kallStartTimeinHours + '\'' +
                ", kallStartTimeStamp=" + kallStartTimeStamp +
                ", kallSelected=" + kallSelected +
                ", kallSelectedIcon=" + kallSelectedIcon +
                ", mOutKallId=" + mOutKallId +
                '}';
    }
}
