/*
 * Holds one chat message as a Realm record: who sent it to whom, its text and subject, its times,
 * attachment paths and delivery state. The chat screen reads these records from the chat store. It
 * also builds unmanaged instances of this class from SQLite and dashboard rows, which it shows but
 * never stores. Every field has a plain getter and setter with no checks, so an unset number reads
 * as 0, a boolean as false and a string as null.
 */
package com.quarezo.mediumlarge.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm model for one chat message, keyed by messageID. Queries use the field names as written
 * here (for example "recieverKpostId", "isMsgOffline"). isMsgOffline is 1 for a text message
 * waiting to be sent, 2 or 3 for an attachment waiting to be uploaded and 0 once sent.
 * msgImportant holds "1" for a message marked important; for an offline group message it holds
 * the member list as JSON array text. isShowDate is set on copies for display only.
 */
public class KatchupDatabase extends RealmObject {

    /**
     * Realm keeps primary keys unique, so two records cannot share a messageID. Locally queued
     * messages use ids made of "KPOST_msg" or "KPOST_location" followed by a millisecond number.
     * Ids built from dashboard rows are the decimal text of a numeric id.
     */
    @PrimaryKey
    private String messageID;
    /**
     * Compared with the logged-in user id to decide whether a message is the user's own. Own
     * messages align to the end, are left out of read reports and open read status on a long
     * press.
     */
    private String senderKpostId;
    /**
     * In a group chat this holds the group id. The chat screen counts a message as part of the
     * group when either this or the sender id equals that id.
     */
    private String recieverKpostId;
    private String senderName;
    private String recieverName;
    private String messageText;
    private int messageType;
    private int messageStatus;
    /**
     * For messages created on this device it holds the same millisecond value as serverTime.
     */
    private long messageTime;
    /**
     * Milliseconds. The chat list sorts on it, newest first. It stays 0 when a stored date text
     * fails to parse, which puts that message at the oldest end of the list.
     */
    private long serverTime;
    private String formattedDate;
    /**
     * When non-empty, the list row shows it before the text as "subject: text".
     */
    private String messageSubject;
    private String msgImportant;
    private String sharedPeoples;
    private int isText;
    private String attachment;
    /**
     * For a location message, the path of the map snapshot that the map screen handed over.
     */
    private String attachmentLocalpath;
    private int fileDownloaded;
    /**
     * Any nonzero value makes the row show "pending".
     */
    private int isMsgOffline;
    private String messageSessionId;
    private String forwardReceiverList;
    private String groupForwardList;
    private String groupMemberList;
    private String isSelectedMembers;
    private String messageRefrence;
    private String multiCap;
    private long linkMsgID;
    /**
     * This and the two booleans below use isX() and setX() accessors rather than getIsX().
     */
    private boolean isGroup;
    private boolean isShowDate;
    private boolean isMessageMine;

    /**
     * Kept empty. Realm builds managed instances through it, and the chat screen uses it for
     * records it fills in itself.
     */
    public KatchupDatabase() {
    }

    public String getMessageID() {
        return messageID;
    }

    public void setMessageID(String messageID) {
        this.messageID = messageID;
    }

    public String getSenderKpostId() {
        return senderKpostId;
    }

    public void setSenderKpostId(String senderKpostId) {
        this.senderKpostId = senderKpostId;
    }

    public String getRecieverKpostId() {
        return recieverKpostId;
    }

    public void setRecieverKpostId(String recieverKpostId) {
        this.recieverKpostId = recieverKpostId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getRecieverName() {
        return recieverName;
    }

    public void setRecieverName(String recieverName) {
        this.recieverName = recieverName;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String getMessageSubject() {
        return messageSubject;
    }

    public void setMessageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public String getMsgImportant() {
        return msgImportant;
    }

    public void setMsgImportant(String msgImportant) {
        this.msgImportant = msgImportant;
    }

    public String getSharedPeoples() {
        return sharedPeoples;
    }

    public void setSharedPeoples(String sharedPeoples) {
        this.sharedPeoples = sharedPeoples;
    }

    public int getIsText() {
        return isText;
    }

    public void setIsText(int isText) {
        this.isText = isText;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getAttachmentLocalpath() {
        return attachmentLocalpath;
    }

    public void setAttachmentLocalpath(String attachmentLocalpath) {
        this.attachmentLocalpath = attachmentLocalpath;
    }

    public int getFileDownloaded() {
        return fileDownloaded;
    }

    public void setFileDownloaded(int fileDownloaded) {
        this.fileDownloaded = fileDownloaded;
    }

    public int getIsMsgOffline() {
        return isMsgOffline;
    }

    public void setIsMsgOffline(int isMsgOffline) {
        this.isMsgOffline = isMsgOffline;
    }

    public String getMessageSessionId() {
        return messageSessionId;
    }

    public void setMessageSessionId(String messageSessionId) {
        this.messageSessionId = messageSessionId;
    }

    public String getForwardReceiverList() {
        return forwardReceiverList;
    }

    public void setForwardReceiverList(String forwardReceiverList) {
        this.forwardReceiverList = forwardReceiverList;
    }

    public String getGroupForwardList() {
        return groupForwardList;
    }

    public void setGroupForwardList(String groupForwardList) {
        this.groupForwardList = groupForwardList;
    }

    public String getGroupMemberList() {
        return groupMemberList;
    }

    public void setGroupMemberList(String groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public String getIsSelectedMembers() {
        return isSelectedMembers;
    }

    public void setIsSelectedMembers(String isSelectedMembers) {
        this.isSelectedMembers = isSelectedMembers;
    }

    public String getMessageRefrence() {
        return messageRefrence;
    }

    public void setMessageRefrence(String messageRefrence) {
        this.messageRefrence = messageRefrence;
    }

    public String getMultiCap() {
        return multiCap;
    }

    public void setMultiCap(String multiCap) {
        this.multiCap = multiCap;
    }

    public long getLinkMsgID() {
        return linkMsgID;
    }

    public void setLinkMsgID(long linkMsgID) {
        this.linkMsgID = linkMsgID;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean isGroup) {
        this.isGroup = isGroup;
    }

    public boolean isShowDate() {
        return isShowDate;
    }

    public void setShowDate(boolean isShowDate) {
        this.isShowDate = isShowDate;
    }

    public boolean isMessageMine() {
        return isMessageMine;
    }

    public void setMessageMine(boolean isMessageMine) {
        this.isMessageMine = isMessageMine;
    }
}
