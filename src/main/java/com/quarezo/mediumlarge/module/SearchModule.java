/*
 * Holds one searchable contact or message row as plain mutable state: a name, a mobile number, two
 * status texts, a subject, a message body, a kpostid key, a list position and two flags. Every
 * field is public and also has a getter and setter, so direct writes and accessor calls change the
 * same value.
 */
package com.quarezo.mediumlarge.module;

public class SearchModule {

    /**
     * All string fields start as empty strings rather than null, so reading one before its setter
     * runs gives an empty value.
     */
    public String name = "";
    public String mobileno = "";
    public String status = "";
    public String profileStatus = "";
    public String subject = "";
    public String message = "";
    public String kpostid = "";
    /**
     * Stays at -1 until setPostion stores a value.
     */
    public int postion = -1;
    public boolean chat = false;
    public boolean groupFlag = false;

    public boolean isGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(boolean groupFlag) {
        this.groupFlag = groupFlag;
    }

    public boolean isChat() {
        return chat;
    }

    public void setChat(boolean chat) {
        this.chat = chat;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;

    }

    public String getMobileno() {
        return mobileno;
    }

    public void setMobileno(String mobileno) {
        this.mobileno = mobileno;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * These accessors read and write the profileStatus field despite the underscore in their
     * names.
     */
    public String getProfile_status() {
        return profileStatus;
    }

    public void setProfile_status(String profile_status) {
        this.profileStatus = profile_status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getKpostid() {
        return kpostid;
    }

    public void setKpostid(String kpostid) {
        this.kpostid = kpostid;
    }
}
