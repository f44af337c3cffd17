/*
 * Plain mutable holder for one dashboard message or call row, with getters and setters over
 * fifteen string fields and no constructor logic. Every field, including ids, times and status, is
 * a string and starts null until a setter runs. Unlike CheckNewKallModel and
 * DashboardActivityModel, it is neither Serializable nor a Realm object.
 */
package com.quarezo.mediumlarge.module;

/**
 * @ClassName:DashboardModel
 * @Description:<Model class for dashboard>
 */
public class DashboardModel {
    private String msgID;
    private String subject;
    private String sender;
    private String receiver;
    private String messageType;
    private String kalltype;
    /**
     * messageTime and serverTime are separate raw strings, and nothing here relates or parses
     * them.
     */
    private String messageTime;
    private String actualMessage;
    private String attachementPath;
    /**
     * Stored as text, unlike the int status in DashboardActivityModel.
     */
    private String status;
    private String serverTime;
    /**
     * A string, whereas CheckNewKallModel holds its call id as an int, so moving values between
     * them needs an explicit conversion.
     */
    private String kallID;
    private String kallStartTime;
    private String kallEndTime;
    /**
     * Held apart from status, and no code here derives one from the other.
     */
    private String displayMessageStatus;

    /**
     * Getters may return null for any field never set.
     */
    public String getActualMessage() {
        return actualMessage;
    }

    public String getAttachementPath() {
        return attachementPath;
    }

    public String getDisplayMessageStatus() {
        return displayMessageStatus;
    }

    public String getKallEndTime() {
        return kallEndTime;
    }

    public String getKallID() {
        return kallID;
    }

    public String getKallStartTime() {
        return kallStartTime;
    }

    public String getKalltype() {
        return kalltype;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMsgID() {
        return msgID;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getSender() {
        return sender;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Setters store values unchanged, with no trimming or checks.
     */
    public void setActualMessage(String actualMessage) {
        this.actualMessage = actualMessage;
    }

    public void setAttachementPath(String attachementPath) {
        this.attachementPath = attachementPath;
    }

    public void setDisplayMessageStatus(String displayMessageStatus) {
        this.displayMessageStatus = displayMessageStatus;
    }

    public void setKallEndTime(String kallEndTime) {
        this.kallEndTime = kallEndTime;
    }

    public void setKallID(String kallID) {
        this.kallID = kallID;
    }

    public void setKallStartTime(String kallStartTime) {
        this.kallStartTime = kallStartTime;
    }

    public void setKalltype(String kalltype) {
        this.kalltype = kalltype;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setMsgID(String msgID) {
        this.msgID = msgID;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
