/*
 * Holds one message record persisted by Realm, with every field stored as a column. Each public
 * getter or setter forwards to a matching realmGet$ or realmSet$ method, and those are the only
 * places a field is read or written. Realm's proxy subclass overrides the realm-prefixed methods
 * once an object is managed, so all access then reaches the stored row. The constructor writes the
 * boolean defaults and copyMessageType through the same setters, and records are unique by
 * messageId.
 */
package com.quarezo.mediumlarge.db;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_quarezo_mediumlarge_db_DashBoardDataBaseRealmProxyInterface;

/**
 * Both sets of accessors must stay paired field by field. A public getter or setter that used a
 * field directly would skip the realmGet$/realmSet$ path, and for a managed object it would read
 * or write a stale in-memory value instead of the database row.
 */
public class DashBoardDataBase extends RealmObject
        implements com_quarezo_mediumlarge_db_DashBoardDataBaseRealmProxyInterface {

    /**
     * Realm keeps this value unique within the table and refuses to change it on an object that is
     * already stored. An unset id stays 0, so two new objects saved without ids both claim key 0.
     * With copyToRealm the second save fails; with copyToRealmOrUpdate it overwrites the first
     * record.
     */
    @PrimaryKey
    private long messageId;// INTEGER
    /**
     * No String field has an initializer or a constructor value, so each reads as null until its
     * setter is called. Callers must null-check before calling methods on any of them.
     */
    private String requestType;// TEXT
    private String sessionID;// TEXT
    private String senderKpostId;
    private String receiverKpostId;
    private String senderName;// TEXT
    private String receiverName;// TEXT
    private String senderDesignation;// TEXT
    private String receiverDesignation;// TEXT
    private String message;// TEXT
    private String actualMessage;// TEXT
    private String messageMainType;// TEXT
    private String messageSubType;// TEXT
    private String messageSubject;// TEXT
    private String newMessage;// TEXT
    private String filterType;// TEXT
    /**
     * messageTime and serverTime are stored independently and both start at 0. Nothing in this
     * class derives either one from the other or from messageTimestamp.
     */
    private long messageTime;// INTEGER
    private long serverTime;// INTEGER

    private String attachementPath;// TEXT
    /**
     * groupMemberList, broadCastList and messageIds each pack a whole collection into a single
     * String column. The packing format is decided by whatever writes them, so the reader and the
     * writer must agree on it.
     */
    private String groupMemberList;// TEXT
    private String broadCastList;// TEXT
    private String messageIds;// TEXT
    /**
     * groupFlag is a String, not a boolean, so any flag test is a string comparison done by
     * callers and must handle null.
     */
    private String groupFlag;// TEXT

    private String forwardReceiverList;// TEXT
    private String groupForwardList;// TEXT
    private String serverMessageId;// TEXT
    /**
     * status and count are plain ints with a default of 0. A freshly built object therefore cannot
     * be told apart from one whose status was explicitly set to 0.
     */
    private int status;// integer
    private int count;// integer
    /**
     * dateFrom/toDate here and fromDate/dateTo further down are four separate columns. Writing one
     * pair never updates the other, so code that filters by a range must read back the same pair
     * it wrote.
     */
    private String dateFrom;// TEXT
    private String toDate;// TEXT
    /**
     * The column keeps the is prefix, while its accessors are isShowDate() and setShowDate().
     * Realm derives column names from field names, so renaming this field changes the schema and
     * needs a migration.
     */
    private boolean isShowDate;
    private int start;
    private int broadCastId;
    /**
     * This is the second, independent date pair. For example, after setFromDate("x"),
     * getDateFrom() still returns its earlier value, possibly null.
     */
    private String fromDate;// TEXT
    private String dateTo;// TEXT
    private String referenceMessage;// TEXT
    private String deletefolder;// TEXT
    private String noOfDays;// TEXT

    /**
     * Stored as a String column like its neighbours, even though it has no type note.
     */
    private String selectedMembers;

    private String fileName;// TEXT
    private String paymentStatus;// TEXT
    private String formattedDate;// TEXT
    private String markedBy;// TEXT
    private String deletedBy;// TEXT
    /**
     * A long that defaults to 0, separate from messageTime and serverTime above.
     */
    private long messageTimestamp;// integer
    /**
     * This is the only field with no public getter or setter. It is reached only through
     * realmGet$designationDetails and realmSet$designationDetails.
     */
    private String designationDetails;// TEXT


    /**
     * Field initializers run before the constructor body, so the constructor's
     * realmSet$isBackUpAdmin(false) is the write that finally fixes the value. Keep both at false
     * when editing either one.
     */
    private boolean isBackUpAdmin = false;

    /**
     * These methods appear ahead of the field they use, which Java allows. They still go through
     * realmGet$isVanished and realmSet$isVanished like every other accessor.
     */
    public boolean isVanished() {
        return realmGet$isVanished();
    }

    public void setVanished(boolean vanished) {
        realmSet$isVanished(vanished);
    }

    private boolean isVanished = false;

    private int statusCount;

    private String replyOrReminderMessage;// TEXT

    private String deletepath;// TEXT

    /**
     * Starts false from both the initializer and the constructor.
     */
    private boolean isBlockedContact = false;

    /**
     * This integer is stored apart from the String fields messageMainType and messageSubType.
     * Nothing in this class keeps the three consistent with each other.
     */
    private int messageType;
    private String displayMessageStatus;
    private String daysValue;
    /**
     * Held as a String, unlike the long time fields, so any time arithmetic needs the caller to
     * parse it and to handle a null or non-numeric value.
     */
    private String secretMessageExpireTime;
    /**
     * Set to 0 both here and in the constructor through realmSet$copyMessageType.
     */
    private long copyMessageType = 0;

    private String sharedMessageDetails;
    private String sharedMessageId;

    /**
     * Stored as a String rather than a long, so it cannot be compared numerically with messageTime
     * without parsing.
     */
    private String readTime;

    public int getImportant() {
        return realmGet$important();
    }

    public void setImportant(int important) {
        realmSet$important(important);
    }

    /**
     * An int defaulting to 0, read and written only through getImportant and setImportant.
     */
    private int important;

    public int getStatusCount() {
        return realmGet$statusCount();
    }

    public void setStatusCount(int statusCount) {
        realmSet$statusCount(statusCount);
    }

    public String getRequestType() {
        return realmGet$requestType();
    }

    public void setRequestType(String requestType) {
        realmSet$requestType(requestType);
    }

    public long getMessageTimestamp() {
        return realmGet$messageTimestamp();
    }

    public void setMessageTimestamp(long messageTimestamp) {
        realmSet$messageTimestamp(messageTimestamp);
    }

    public String getGroupFlag() {
        return realmGet$groupFlag();
    }

    public void setGroupFlag(String groupFlag) {
        realmSet$groupFlag(groupFlag);
    }

    public String getGroupForwardList() {
        return realmGet$groupForwardList();
    }

    public void setGroupForwardList(String groupForwardList) {
        realmSet$groupForwardList(groupForwardList);
    }

    public String getForwardReceiverList() {
        return realmGet$forwardReceiverList();
    }

    public void setForwardReceiverList(String forwardReceiverList) {
        realmSet$forwardReceiverList(forwardReceiverList);
    }

    /**
     * Writes the five defaults through the realmSet$ methods rather than assigning fields, so
     * construction uses the same write path as every other setter. Example: new
     * DashBoardDataBase().isShowDate() returns false and getCopyMessageType() returns 0, set here.
     * getStatus() returns 0 and getMessage() returns null only because of Java's own field
     * defaults.
     */
    public DashBoardDataBase() {
        realmSet$isShowDate(false);
        realmSet$isBackUpAdmin(false);
        realmSet$isVanished(false);
        realmSet$isBlockedContact(false);
        realmSet$copyMessageType(0);
    }

    /**
     * Returns 0 on a new object until setMessageId is called.
     */
    public long getMessageId() {
        return realmGet$messageId();
    }

    /**
     * Assign the id before the object is copied into Realm, because Realm rejects changing the
     * primary key of a managed object.
     */
    public void setMessageId(long messageId) {
        realmSet$messageId(messageId);
    }

    public String getSessionID() {
        return realmGet$sessionID();
    }

    public void setSessionID(String sessionID) {
        realmSet$sessionID(sessionID);
    }

    public String getSenderKpostId() {
        return realmGet$senderKpostId();
    }

    public void setSenderKpostId(String senderKpostId) {
        realmSet$senderKpostId(senderKpostId);
    }

    public String getReceiverKpostId() {
        return realmGet$receiverKpostId();
    }

    public void setReceiverKpostId(String receiverKpostId) {
        realmSet$receiverKpostId(receiverKpostId);
    }

    public String getSenderName() {
        return realmGet$senderName();
    }

    public void setSenderName(String senderName) {
        realmSet$senderName(senderName);
    }

    public String getReceiverName() {
        return realmGet$receiverName();
    }

    public void setReceiverName(String receiverName) {
        realmSet$receiverName(receiverName);
    }

    public String getSenderDesignation() {
        return realmGet$senderDesignation();
    }

    public void setSenderDesignation(String senderDesignation) {
        realmSet$senderDesignation(senderDesignation);
    }

    public String getReceiverDesignation() {
        return realmGet$receiverDesignation();
    }

    public void setReceiverDesignation(String receiverDesignation) {
        realmSet$receiverDesignation(receiverDesignation);
    }

    public String getMessage() {
        return realmGet$message();
    }

    public void setMessage(String message) {
        realmSet$message(message);
    }

    /**
     * actualMessage and message are separate columns, so setting one leaves the other unchanged.
     */
    public String getActualMessage() {
        return realmGet$actualMessage();
    }

    public void setActualMessage(String actualMessage) {
        realmSet$actualMessage(actualMessage);
    }

    public String getMessageMainType() {
        return realmGet$messageMainType();
    }

    public void setMessageMainType(String messageMainType) {
        realmSet$messageMainType(messageMainType);
    }

    public String getMessageSubType() {
        return realmGet$messageSubType();
    }

    public void setMessageSubType(String messageSubType) {
        realmSet$messageSubType(messageSubType);
    }

    public String getMessageSubject() {
        return realmGet$messageSubject();
    }

    public void setMessageSubject(String messageSubject) {
        realmSet$messageSubject(messageSubject);
    }

    /**
     * Stored as a String, independent of message and actualMessage.
     */
    public String getNewMessage() {
        return realmGet$newMessage();
    }

    public void setNewMessage(String newMessage) {
        realmSet$newMessage(newMessage);
    }

    public long getMessageTime() {
        return realmGet$messageTime();
    }

    public void setMessageTime(long messageTime) {
        realmSet$messageTime(messageTime);
    }

    public long getServerTime() {
        return realmGet$serverTime();
    }

    public void setServerTime(long serverTime) {
        realmSet$serverTime(serverTime);
    }

    public String getAttachementPath() {
        return realmGet$attachementPath();
    }

    public void setAttachementPath(String attachementPath) {
        realmSet$attachementPath(attachementPath);
    }

    public String getGroupMemberList() {
        return realmGet$groupMemberList();
    }

    public void setGroupMemberList(String groupMemberList) {
        realmSet$groupMemberList(groupMemberList);
    }

    public String getServerMessageId() {
        return realmGet$serverMessageId();
    }

    public void setServerMessageId(String serverMessageId) {
        realmSet$serverMessageId(serverMessageId);
    }

    /**
     * Returns 0 until set, which is also the value an explicit setStatus(0) gives.
     */
    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public String getMessageIds() {
        return realmGet$messageIds();
    }

    public void setMessageIds(String messageIds) {
        realmSet$messageIds(messageIds);
    }

    public String getBroadCastList() {
        return realmGet$broadCastList();
    }

    public void setBroadCastList(String broadCastList) {
        realmSet$broadCastList(broadCastList);
    }

    public String getDateFrom() {
        return realmGet$dateFrom();
    }

    public void setDateFrom(String dateFrom) {
        realmSet$dateFrom(dateFrom);
    }

    public String getToDate() {
        return realmGet$toDate();
    }

    public void setToDate(String toDate) {
        realmSet$toDate(toDate);
    }

    /**
     * Boolean getters keep the is form while setters drop it. For example, setShowDate(true)
     * writes the isShowDate column.
     */
    public boolean isShowDate() {
        return realmGet$isShowDate();
    }

    public void setShowDate(boolean showDate) {
        realmSet$isShowDate(showDate);
    }

    /**
     * Follows the same naming rule as isShowDate: the setter drops the is prefix of the
     * isBlockedContact field.
     */
    public boolean isBlockedContact() {
        return realmGet$isBlockedContact();
    }

    public void setBlockedContact(boolean blockedContact) {
        realmSet$isBlockedContact(blockedContact);
    }

    /**
     * Reads isBackUpAdmin, which the constructor has already forced to false on every new
     * instance.
     */
    public boolean isBackUpAdmin() {
        return realmGet$isBackUpAdmin();
    }

    public void setBackUpAdmin(boolean backUpAdmin) {
        realmSet$isBackUpAdmin(backUpAdmin);
    }

    /**
     * start and count are plain ints defaulting to 0. This class applies no range or ordering rule
     * between them.
     */
    public int getStart() {
        return realmGet$start();
    }

    public void setStart(int start) {
        realmSet$start(start);
    }

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public String getDeletefolder() {
        return realmGet$deletefolder();
    }

    public void setDeletefolder(String deletefolder) {
        realmSet$deletefolder(deletefolder);
    }

    /**
     * Reads fromDate, not dateFrom; see the note on the field for how the two pairs differ.
     */
    public String getFromDate() {
        return realmGet$fromDate();
    }

    public void setFromDate(String fromDate) {
        realmSet$fromDate(fromDate);
    }

    public String getDateTo() {
        return realmGet$dateTo();
    }

    public void setDateTo(String dateTo) {
        realmSet$dateTo(dateTo);
    }

    /**
     * Returned as a String, so a day count must be parsed by the caller, and a null result is
     * possible.
     */
    public String getNoOfDays() {
        return realmGet$noOfDays();
    }

    public void setNoOfDays(String noOfDays) {
        realmSet$noOfDays(noOfDays);
    }

    public String getFilterType() {
        return realmGet$filterType();
    }

    public void setFilterType(String filterType) {
        realmSet$filterType(filterType);
    }

    public String getReplyOrReminderMessage() {
        return realmGet$replyOrReminderMessage();
    }

    public void setReplyOrReminderMessage(String replyOrReminderMessage) {
        realmSet$replyOrReminderMessage(replyOrReminderMessage);
    }

    public String getDeletepath() {
        return realmGet$deletepath();
    }

    public void setDeletepath(String deletepath) {
        realmSet$deletepath(deletepath);
    }

    public int getMessageType() {
        return realmGet$messageType();
    }

    public void setMessageType(int messageType) {
        realmSet$messageType(messageType);
    }

    public String getDisplayMessageStatus() {
        return realmGet$displayMessageStatus();
    }

    public void setDisplayMessageStatus(String displayMessageStatus) {
        realmSet$displayMessageStatus(displayMessageStatus);
    }

    /**
     * Like noOfDays, a String that callers must parse and null-check before using it as a number.
     */
    public String getDaysValue() {
        return realmGet$daysValue();
    }

    public void setDaysValue(String daysValue) {
        realmSet$daysValue(daysValue);
    }

    public String getSecretMessageExpireTime() {
        return realmGet$secretMessageExpireTime();
    }

    public void setSecretMessageExpireTime(String secretMessageExpireTime) {
        realmSet$secretMessageExpireTime(secretMessageExpireTime);
    }

    /**
     * Returns 0 on any new instance, since both the initializer and the constructor set that
     * value.
     */
    public long getCopyMessageType() {
        return realmGet$copyMessageType();
    }

    public void setCopyMessageType(long copyMessageType) {
        realmSet$copyMessageType(copyMessageType);
    }

    public int getBroadCastId() {
        return realmGet$broadCastId();
    }

    public void setBroadCastId(int broadCastId) {
        realmSet$broadCastId(broadCastId);
    }

    /**
     * selectedMembers is one String column, so a member collection has to be packed into it by the
     * caller.
     */
    public String getSelectedMembers() {
        return realmGet$selectedMembers();
    }

    public void setSelectedMembers(String selectedMembers) {
        realmSet$selectedMembers(selectedMembers);
    }

    public String getReferenceMessage() {
        return realmGet$referenceMessage();
    }

    public void setReferenceMessage(String referenceMessage) {
        realmSet$referenceMessage(referenceMessage);
    }

    public String getSharedMessageDetails() {
        return realmGet$sharedMessageDetails();
    }

    public void setSharedMessageDetails(String sharedMessageDetails) {
        realmSet$sharedMessageDetails(sharedMessageDetails);
    }

    public String getSharedMessageId() {
        return realmGet$sharedMessageId();
    }

    public void setSharedMessageId(String sharedMessageId) {
        realmSet$sharedMessageId(sharedMessageId);
    }

    public String getPaymentStatus() {
        return realmGet$paymentStatus();
    }

    public void setPaymentStatus(String paymentStatus) {
        realmSet$paymentStatus(paymentStatus);
    }

    public String getFileName() {
        return realmGet$fileName();
    }

    public void setFileName(String fileName) {
        realmSet$fileName(fileName);
    }

    public String getFormattedDate() {
        return realmGet$formattedDate();
    }

    public void setFormattedDate(String formattedDate) {
        realmSet$formattedDate(formattedDate);
    }

    public String getMarkedBy() {
        return realmGet$markedBy();
    }

    public void setMarkedBy(String markedBy) {
        realmSet$markedBy(markedBy);
    }

    public String getDeletedBy() {
        return realmGet$deletedBy();
    }

    public void setDeletedBy(String deletedBy) {
        realmSet$deletedBy(deletedBy);
    }

    public String getReadTime() {
        return realmGet$readTime();
    }

    public void setReadTime(String readTime) {
        realmSet$readTime(readTime);
    }

    /**
     * From here on, each realmGet$/realmSet$ pair reads or writes its field directly. These bodies
     * serve only unmanaged objects; Realm's proxy subclass overrides them to reach the stored row
     * once the object is managed. Any logic added here would therefore not run for managed
     * instances.
     */
    public String realmGet$requestType() {
        return this.requestType;
    }

    public void realmSet$requestType(String requestType) {
        this.requestType = requestType;
    }

    public long realmGet$messageTimestamp() {
        return this.messageTimestamp;
    }

    public void realmSet$messageTimestamp(long messageTimestamp) {
        this.messageTimestamp = messageTimestamp;
    }

    /**
     * This is the only way to read designationDetails, since no public getter wraps it.
     */
    public String realmGet$designationDetails() {
        return this.designationDetails;
    }

    public void realmSet$designationDetails(String designationDetails) {
        this.designationDetails = designationDetails;
    }

    public String realmGet$markedBy() {
        return this.markedBy;
    }

    public void realmSet$markedBy(String markedBy) {
        this.markedBy = markedBy;
    }

    public String realmGet$deletedBy() {
        return this.deletedBy;
    }

    public void realmSet$deletedBy(String deletedBy) {
        this.deletedBy = deletedBy;
    }

    public String realmGet$formattedDate() {
        return this.formattedDate;
    }

    public void realmSet$formattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String realmGet$fileName() {
        return this.fileName;
    }

    public void realmSet$fileName(String fileName) {
        this.fileName = fileName;
    }

    public String realmGet$paymentStatus() {
        return this.paymentStatus;
    }

    public void realmSet$paymentStatus(String paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String realmGet$selectedMembers() {
        return this.selectedMembers;
    }

    public void realmSet$selectedMembers(String selectedMembers) {
        this.selectedMembers = selectedMembers;
    }

    public String realmGet$readTime() {
        return this.readTime;
    }

    public void realmSet$readTime(String readTime) {
        this.readTime = readTime;
    }

    /**
     * Backs getMessageId and is read as the primary key when the object is stored.
     */
    public long realmGet$messageId() {
        return this.messageId;
    }

    /**
     * Assigns with no check. Uniqueness is enforced by Realm when the object is saved, not in this
     * method.
     */
    public void realmSet$messageId(long messageId) {
        this.messageId = messageId;
    }

    public String realmGet$sessionID() {
        return this.sessionID;
    }

    public void realmSet$sessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String realmGet$senderKpostId() {
        return this.senderKpostId;
    }

    public void realmSet$senderKpostId(String senderKpostId) {
        this.senderKpostId = senderKpostId;
    }

    public String realmGet$receiverKpostId() {
        return this.receiverKpostId;
    }

    public void realmSet$receiverKpostId(String receiverKpostId) {
        this.receiverKpostId = receiverKpostId;
    }

    public String realmGet$senderName() {
        return this.senderName;
    }

    public void realmSet$senderName(String senderName) {
        this.senderName = senderName;
    }

    public String realmGet$receiverName() {
        return this.receiverName;
    }

    public void realmSet$receiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String realmGet$senderDesignation() {
        return this.senderDesignation;
    }

    public void realmSet$senderDesignation(String senderDesignation) {
        this.senderDesignation = senderDesignation;
    }

    public String realmGet$receiverDesignation() {
        return this.receiverDesignation;
    }

    public void realmSet$receiverDesignation(String receiverDesignation) {
        this.receiverDesignation = receiverDesignation;
    }

    public String realmGet$message() {
        return this.message;
    }

    public void realmSet$message(String message) {
        this.message = message;
    }

    public String realmGet$actualMessage() {
        return this.actualMessage;
    }

    public void realmSet$actualMessage(String actualMessage) {
        this.actualMessage = actualMessage;
    }

    public String realmGet$messageMainType() {
        return this.messageMainType;
    }

    public void realmSet$messageMainType(String messageMainType) {
        this.messageMainType = messageMainType;
    }

    public String realmGet$messageSubType() {
        return this.messageSubType;
    }

    public void realmSet$messageSubType(String messageSubType) {
        this.messageSubType = messageSubType;
    }

    public String realmGet$messageSubject() {
        return this.messageSubject;
    }

    public void realmSet$messageSubject(String messageSubject) {
        this.messageSubject = messageSubject;
    }

    public String realmGet$newMessage() {
        return this.newMessage;
    }

    public void realmSet$newMessage(String newMessage) {
        this.newMessage = newMessage;
    }

    public long realmGet$messageTime() {
        return this.messageTime;
    }

    public void realmSet$messageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public long realmGet$serverTime() {
        return this.serverTime;
    }

    public void realmSet$serverTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String realmGet$filterType() {
        return this.filterType;
    }

    public void realmSet$filterType(String filterType) {
        this.filterType = filterType;
    }

    public String realmGet$attachementPath() {
        return this.attachementPath;
    }

    public void realmSet$attachementPath(String attachementPath) {
        this.attachementPath = attachementPath;
    }

    public String realmGet$groupMemberList() {
        return this.groupMemberList;
    }

    public void realmSet$groupMemberList(String groupMemberList) {
        this.groupMemberList = groupMemberList;
    }

    public String realmGet$broadCastList() {
        return this.broadCastList;
    }

    public void realmSet$broadCastList(String broadCastList) {
        this.broadCastList = broadCastList;
    }

    public String realmGet$messageIds() {
        return this.messageIds;
    }

    public void realmSet$messageIds(String messageIds) {
        this.messageIds = messageIds;
    }

    public String realmGet$groupFlag() {
        return this.groupFlag;
    }

    public void realmSet$groupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String realmGet$forwardReceiverList() {
        return this.forwardReceiverList;
    }

    public void realmSet$forwardReceiverList(String forwardReceiverList) {
        this.forwardReceiverList = forwardReceiverList;
    }

    public String realmGet$groupForwardList() {
        return this.groupForwardList;
    }

    public void realmSet$groupForwardList(String groupForwardList) {
        this.groupForwardList = groupForwardList;
    }

    public String realmGet$serverMessageId() {
        return this.serverMessageId;
    }

    public void realmSet$serverMessageId(String serverMessageId) {
        this.serverMessageId = serverMessageId;
    }

    public int realmGet$status() {
        return this.status;
    }

    public void realmSet$status(int status) {
        this.status = status;
    }

    public int realmGet$count() {
        return this.count;
    }

    public void realmSet$count(int count) {
        this.count = count;
    }

    public String realmGet$dateFrom() {
        return this.dateFrom;
    }

    public void realmSet$dateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String realmGet$toDate() {
        return this.toDate;
    }

    public void realmSet$toDate(String toDate) {
        this.toDate = toDate;
    }

    /**
     * Backs isShowDate(). Its value on a new object comes from the constructor call to
     * realmSet$isShowDate(false).
     */
    public boolean realmGet$isShowDate() {
        return this.isShowDate;
    }

    public void realmSet$isShowDate(boolean isShowDate) {
        this.isShowDate = isShowDate;
    }

    public int realmGet$start() {
        return this.start;
    }

    public void realmSet$start(int start) {
        this.start = start;
    }

    public int realmGet$broadCastId() {
        return this.broadCastId;
    }

    public void realmSet$broadCastId(int broadCastId) {
        this.broadCastId = broadCastId;
    }

    public String realmGet$fromDate() {
        return this.fromDate;
    }

    public void realmSet$fromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String realmGet$dateTo() {
        return this.dateTo;
    }

    public void realmSet$dateTo(String dateTo) {
        this.dateTo = dateTo;
    }

    public String realmGet$referenceMessage() {
        return this.referenceMessage;
    }

    public void realmSet$referenceMessage(String referenceMessage) {
        this.referenceMessage = referenceMessage;
    }

    public String realmGet$deletefolder() {
        return this.deletefolder;
    }

    public void realmSet$deletefolder(String deletefolder) {
        this.deletefolder = deletefolder;
    }

    public String realmGet$noOfDays() {
        return this.noOfDays;
    }

    public void realmSet$noOfDays(String noOfDays) {
        this.noOfDays = noOfDays;
    }

    public String realmGet$replyOrReminderMessage() {
        return this.replyOrReminderMessage;
    }

    public void realmSet$replyOrReminderMessage(String replyOrReminderMessage) {
        this.replyOrReminderMessage = replyOrReminderMessage;
    }

    public String realmGet$deletepath() {
        return this.deletepath;
    }

    public void realmSet$deletepath(String deletepath) {
        this.deletepath = deletepath;
    }

    public int realmGet$messageType() {
        return this.messageType;
    }

    public void realmSet$messageType(int messageType) {
        this.messageType = messageType;
    }

    public String realmGet$displayMessageStatus() {
        return this.displayMessageStatus;
    }

    public void realmSet$displayMessageStatus(String displayMessageStatus) {
        this.displayMessageStatus = displayMessageStatus;
    }

    public String realmGet$daysValue() {
        return this.daysValue;
    }

    public void realmSet$daysValue(String daysValue) {
        this.daysValue = daysValue;
    }

    public String realmGet$secretMessageExpireTime() {
        return this.secretMessageExpireTime;
    }

    public void realmSet$secretMessageExpireTime(String secretMessageExpireTime) {
        this.secretMessageExpireTime = secretMessageExpireTime;
    }

    /**
     * Backs getCopyMessageType() and is the target of the constructor's default of 0.
     */
    public long realmGet$copyMessageType() {
        return this.copyMessageType;
    }

    public void realmSet$copyMessageType(long copyMessageType) {
        this.copyMessageType = copyMessageType;
    }

    /**
     * Backs isBackUpAdmin(). The field initializer and the constructor both leave it false.
     */
    public boolean realmGet$isBackUpAdmin() {
        return this.isBackUpAdmin;
    }

    public void realmSet$isBackUpAdmin(boolean isBackUpAdmin) {
        this.isBackUpAdmin = isBackUpAdmin;
    }

    /**
     * Backs isVanished() and setVanished(). The field is declared after those public methods.
     */
    public boolean realmGet$isVanished() {
        return this.isVanished;
    }

    public void realmSet$isVanished(boolean isVanished) {
        this.isVanished = isVanished;
    }

    /**
     * Backs isBlockedContact(). The constructor resets it to false on every new instance.
     */
    public boolean realmGet$isBlockedContact() {
        return this.isBlockedContact;
    }

    public void realmSet$isBlockedContact(boolean isBlockedContact) {
        this.isBlockedContact = isBlockedContact;
    }

    public String realmGet$sharedMessageDetails() {
        return this.sharedMessageDetails;
    }

    public void realmSet$sharedMessageDetails(String sharedMessageDetails) {
        this.sharedMessageDetails = sharedMessageDetails;
    }

    public String realmGet$sharedMessageId() {
        return this.sharedMessageId;
    }

    public void realmSet$sharedMessageId(String sharedMessageId) {
        this.sharedMessageId = sharedMessageId;
    }

    /**
     * Backs getImportant(); the int defaults to 0 because no constructor default exists for it.
     */
    public int realmGet$important() {
        return this.important;
    }

    public void realmSet$important(int important) {
        this.important = important;
    }

    /**
     * Backs getStatusCount(). It is an int that starts at 0 and is separate from status and count.
     */
    public int realmGet$statusCount() {
        return this.statusCount;
    }

    public void realmSet$statusCount(int statusCount) {
        this.statusCount = statusCount;
    }
}
