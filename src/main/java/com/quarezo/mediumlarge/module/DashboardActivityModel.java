/*
 * Persistent Realm record for one dashboard activity entry, holding message, call and post details
 * as mostly public string fields with matching accessors. The no-argument constructor fills most
 * strings with empty values and sets isAdded to "0", so a fresh instance carries blanks instead of
 * nulls for those fields. Three long fields, messageId, messageTimestamp and lastFetchTime, have
 * getters only in this class. toString prints a subset of the fields for logging.
 */
package com.quarezo.mediumlarge.module;

import io.realm.RealmObject;

/**
 * @ClassName: DashboardActivityModel
 * @Description: model class for dashboard activity
 */
public class DashboardActivityModel extends RealmObject {
    public String subject;
    public String id;
    public String time;
    public String type;
    public String subtype;
    public String message;
    public String displayname;
    public String firstName;
    public String kallType;
    public String receverId;
    public String contactname;
    public String messageType;
    /**
     * Kept as a string flag whose constructor default is "0", so comparisons must be against
     * strings such as "0", not the int 0.
     */
    public String isAdded;
    /**
     * An int, unlike the string status in DashboardModel, and defaults to 0.
     */
    public int status;
    public String kpostId;
    public String selectedMembers;
    /**
     * These three start at 0, and this class has no setter for them.
     */
    private long messageId;
    private long messageTimestamp;
    private long lastFetchTime;

    /**
     * Realm needs a public no-argument constructor to create instances; firstName, kallType and
     * selectedMembers are not set here and stay null.
     */
    public DashboardActivityModel() {
        this.kpostId = "";
        this.subject = "";
        this.displayname = "";
        this.receverId = "";
        this.type = "";
        this.subtype = "";
        this.time = "";
        this.message = "";
        this.contactname = "";
        this.messageType = "";
        this.isAdded = "0";
        this.status = 0;
        this.id = "";
    }

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getDisplayname() {
        return displayname;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsAdded() {
        return isAdded;
    }

    public void setIsAdded(String isAdded) {
        this.isAdded = isAdded;
    }

    public String getKallType() {
        return kallType;
    }

    public void setKallType(String kallType) {
        this.kallType = kallType;
    }

    public String getKpostId() {
        return kpostId;
    }

    public void setKpostId(String kpostId) {
        this.kpostId = kpostId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getReceverId() {
        return receverId;
    }

    public void setReceverId(String receverId) {
        this.receverId = receverId;
    }

    /**
     * Unlike most strings here it has no constructor default, so this can return null.
     */
    public String getSelectedMembers() {
        return selectedMembers;
    }

    public void setSelectedMembers(String selectedMembers) {
        this.selectedMembers = selectedMembers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves out firstName, kallType, selectedMembers and the three long fields; a fresh instance
     * prints empty quotes for each string shown, isAdded='0' and status=0.
     */
    @Override
    public String toString() {
        return "DashboardActivityModel{" +
                "kpostId='" + kpostId + '\'' +
                ", subject='" + subject + '\'' +
                ", displayname='" + displayname + '\'' +
                ", receverId='" + receverId + '\'' +
                ", type='" + type + '\'' +
                ", subtype='" + subtype + '\'' +
                ", time='" + time + '\'' +
                ", message='" + message + '\'' +
                ", contactname='" + contactname + '\'' +
                ", messageType='" + messageType + '\'' +
                ", isAdded='" + isAdded + '\'' +
                ", status=" + status +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * Returns 0 until a value has been stored in the field.
     */
    public long getMessageId() {
        return messageId;
    }

    public long getLastFetchTime() {
        return lastFetchTime;
    }

    public long getMessageTimestamp() {
        return messageTimestamp;
    }
}
