/*
 * Holds one chat message and its display state as a mutable bean: ids, sender and receiver, type,
 * text, status, times, attachment paths, forwarding and sharing lists, a Timestamp and a JSONArray
 * of grouped items. Most string fields start as "", but messageMine, senderName and receiverName
 * start null, isOfflineMsg starts "0", groupFlag starts "false", and the three ints start at 0.
 * Getters and setters each read or write a single field with no checks. loaded, isText,
 * isImportant and imgCaption are also public and can be changed directly. toString renders the
 * fields into one debug line.
 */
package com.quarezo.mediumlarge.module;

import java.sql.Timestamp;

import org.json.JSONArray;

/**
 * No equals or hashCode is defined, so list lookups such as indexOf or remove(Object) match only
 * the same instance.
 */
public class MessageDetails {

        /**
         * These have no initializer and default to 0, so a fresh message reports id 0 and an unset
         * value cannot be told apart from a stored 0.
         */
        private int id, filedownloaded, linked;
        /**
         * isOfflineMsg is a text flag starting at "0", not a boolean, so it is compared as a
         * string.
         */
        private String messageID = "", isOfflineMsg = "0", refrenceMessage = "";
        /**
         * Starts null. setSecretMessageTime stores the Timestamp reference as given, so later
         * setTime calls on that same object show up through getSecretMessageTime.
         */
        private Timestamp secretMessageTime;
        private boolean isVanish = false;
        /**
         * This field is public and is also exposed through isLoaded and setLoaded. Both routes
         * change the same field.
         */
        public boolean loaded = false;
        /**
         * isText and isImportant are strings, unlike isVanish and isReminder. setIsText and
         * setIsImportant write these same public fields.
         */
        public String isText = "", isImportant = "";
        /**
         * groupFlag starts as the text "false", so Boolean.parseBoolean(getGroupFlag()) gives
         * false for a new message. The other three have no initializer and start null, and
         * toString prints them as null.
         */
        private String groupFlag = "false", messageMine, senderName, receiverName;
        private boolean messageSelected = false;
        private String sender = "",receiver = "", mtype = "",message = "",
                mstatus = "", sessionId = "", attachment = "", messagetime = "",
                servertime = "", subject = "", localPath = "";
        /**
         * All three start false and change only through their setters.
         */
        private boolean showDate =  false,isPlayingAudio = false, ismultiloaded = false;
        /**
         * monthOnce, dateOnce and yearOnce further down are separate strings, and no link is kept
         * between them.
         */
        private String monthOnce = "", dateOnce = "", multifile = "";
        /**
         * This public field is reached through getImg_caption and setImg_caption, whose names
         * differ from the field's.
         */
        public String imgCaption = "";
        /**
         * isload is separate from the public loaded field, so isload() and isLoaded() read
         * different values.
         */
        private boolean isload = false;
        private String sharedMessageDetails = "", forwardReceiverList = "", groupForwardList = "";
        private String sharedMessageId = "", selectedMembers = "";
        private boolean isReminder = false, isFwdMsg = false;
        /**
         * Each instance gets its own empty array. getMdata returns this same array, so items added
         * to the returned array change this message. setMdata swaps in another array, and a null
         * passed to it is stored.
         */
        private JSONArray mdata = new JSONArray(); // Multiple messages
        private String yearOnce = "";
        private boolean isShowSelect = false;

        public boolean isShowSelect() {
            return isShowSelect;
        }

        public void setShowSelect(boolean showSelect) {
            isShowSelect = showSelect;
        }

        public String getYearOnce() {
            return yearOnce;
        }

        public void setYearOnce(String yearOnce) {
            this.yearOnce = yearOnce;
        }

        public String getSelectedMembers() {
            return selectedMembers;
        }

        public void setSelectedMembers(String selectedMembers) {
            this.selectedMembers = selectedMembers;
        }

        /**
         * Returns null until setMessageMine runs, because the field has no initial value.
         */
        public String getMessageMine() {
        return messageMine;
    }

        public void setMessageMine(String messageMine) {
            this.messageMine = messageMine;
        }

        public String getSessionId() {
        return sessionId;
    }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public String getSender() {

            return sender;

        }

        public void setSender(String sender) {

            this.sender = sender;

        }


        public String getReceiver() {
        return receiver;
    }

        public void setReceiver(String receiver) {

            this.receiver = receiver;

        }

        public String getMtype() {
        return mtype;
    }

        public void setMtype(String mtype) {

            this.mtype = mtype;

        }

        public String getMessage() {
        return message;
    }

        public void setMessage(String message) {

            this.message = message;

        }


        public String getMstatus() {
        return mstatus;
    }

        public void setMstatus(String mstatus) {

            this.mstatus = mstatus;

        }

        public String getAttachment() {
        return attachment;
    }

        public void setAttachment(String attachment) {

            this.attachment = attachment;

        }


        public String getMessagetime() {
        return messagetime;
    }

        public void setMessagetime(String messagetime) {

            this.messagetime = messagetime;

        }


        public String getServertime() {
        return servertime;
    }

        public void setServertime(String servertime) {

            this.servertime = servertime;

        }


        public boolean isShowDate() {
        return showDate;
    }

        public void setShowDate(boolean showDate) {

            this.showDate = showDate;

    }

        public String getSubject() {

            return subject;

    }

        public void setSubject(String subject) {

            this.subject = subject;

    }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public boolean isPlayingAudio() {
            return isPlayingAudio;
        }

        public void setPlayingAudio(boolean playingAudio) {
            isPlayingAudio = playingAudio;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    public boolean ismultiloaded() {
        return ismultiloaded;
    }

    public void setIsmultiloaded(boolean ismultiloaded) {
        this.ismultiloaded = ismultiloaded;
    }

    public String getMonthOnce() {
        return monthOnce;
    }

    public void setMonthOnce(String monthOnce) {
        this.monthOnce = monthOnce;
    }

    public String getDateOnce() {
        return dateOnce;
    }

    public void setDateOnce(String dateOnce) {
        this.dateOnce = dateOnce;
    }

    public String getMultifile() {
        return multifile;
    }

    public void setMultifile(String multifile) {
        this.multifile = multifile;
    }

    public String getImg_caption() {
        return imgCaption;
    }

    public void setImg_caption(String img_caption) {
        this.imgCaption = img_caption;
    }

    public boolean isload() {
        return isload;
    }

    public void setIsload(boolean isload) {
        this.isload = isload;
    }

    public String getIsText() {
        return isText;
    }

    public void setIsText(String isText) {
        this.isText = isText;
    }

    public String getSharedMessageDetails() {
        return sharedMessageDetails;
    }

    public void setSharedMessageDetails(String sharedMessageDetails) {
        this.sharedMessageDetails = sharedMessageDetails;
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

    public String getSharedMessageId() {
        return sharedMessageId;
    }

    public void setSharedMessageId(String sharedMessageId) {
        this.sharedMessageId = sharedMessageId;
    }

    public boolean isLoaded() {

            return loaded;

    }

        public void setLoaded(boolean loaded) {

            this.loaded = loaded;

    }

        public String getIsImportant() {

            return isImportant;

    }

        public void setIsImportant(String isImportant) {

            this.isImportant = isImportant;

    }

        /**
         * Lists every field except yearOnce. String values are wrapped in single quotes and other
         * values are not, so a null string prints as null. The label isLoaded stands for the field
         * loaded, and img_caption for imgCaption.
         */
        @Override

        public String toString() {

            // For a new instance the output begins MessageDetails{messageID='', isOfflineMsg='0',
            // refrenceMessage='', secretMessageTime=null, isVanish=false. mdata appears as
            // JSONArray's own JSON text, [] when empty.
            return "MessageDetails{" +
                    "messageID='" + messageID + '\'' +
                    ", isOfflineMsg='" + isOfflineMsg + '\'' +
                    ", refrenceMessage='" + refrenceMessage + '\'' +
                    ", secretMessageTime=" + secretMessageTime +
                    ", isVanish=" + isVanish +
                    ", isLoaded=" + loaded +
                    ", isText='" + isText + '\'' +
                    ", isImportant='" + isImportant + '\'' +
                    ", groupFlag='" + groupFlag + '\'' +
                    ", messageSelected=" + messageSelected +
                    ", messageMine='" + messageMine + '\'' +
                    ", sender='" + sender + '\'' +
                    ", receiver='" + receiver + '\'' +
                    ", mtype='" + mtype + '\'' +
                    ", message='" + message + '\'' +
                    ", mstatus='" + mstatus + '\'' +
                    ", sessionId='" + sessionId + '\'' +
                    ", attachment='" + attachment + '\'' +
                    ", messagetime='" + messagetime + '\'' +
                    ", servertime='" + servertime + '\'' +
                    ", subject='" + subject + '\'' +
                    ", localPath='" + localPath + '\'' +
                    ", showDate=" + showDate +
                    ", isPlayingAudio=" + isPlayingAudio +
                    ", ismultiloaded=" + ismultiloaded +
                    ", id=" + id +
                    ", monthOnce='" + monthOnce + '\'' +
                    ", dateOnce='" + dateOnce + '\'' +
                    ", multifile='" + multifile + '\'' +
                    ", img_caption='" + imgCaption + '\'' +
                    ", isload=" + isload +
                    ", sharedMessageDetails='" + sharedMessageDetails + '\'' +
                    ", forwardReceiverList='" + forwardReceiverList + '\'' +
                    ", groupForwardList='" + groupForwardList + '\'' +
                    ", sharedMessageId='" + sharedMessageId + '\'' +
                    ", senderName='" + senderName + '\'' +
                    ", receiverName='" + receiverName + '\'' +
                    ", selectedMembers='" + selectedMembers + '\'' +
                    ", isReminder=" + isReminder +
                    ", isFwdMsg=" + isFwdMsg +
                    ", mdata=" + mdata +
                     ", filedownloaded="+filedownloaded+
                     ", linked="+linked+
                     ", isShowSelect="+isShowSelect+
                    '}';

    }

        public Timestamp getSecretMessageTime() {

            return secretMessageTime;

    }

        public void setSecretMessageTime(Timestamp secretMessageTime) {

            this.secretMessageTime = secretMessageTime;

    }

        public boolean isVanish() {

            return isVanish;

    }

        public void setVanish(boolean vanish) {

            isVanish = vanish;

    }

        public String getIsOfflineMsg() {

            return isOfflineMsg;

    }

        public void setIsOfflineMsg(String isOfflineMsg) {

            this.isOfflineMsg = isOfflineMsg;

    }

        public String getRefrenceMessage() {

            return refrenceMessage;

    }

        public void setRefrenceMessage(String refrenceMessage) {

        this.refrenceMessage = refrenceMessage;

    }

        public String getMessageID() {

        return messageID;

    }

        public void setMessageID(String messageID) {

        this.messageID = messageID;

    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public boolean isMessageSelected() {
        return messageSelected;
    }

    public void setMessageSelected(boolean messageSelected) {
        this.messageSelected = messageSelected;
    }

    /**
     * isReminder, isFwdMsg and isVanish use the boolean is/set pattern, while isText, isImportant
     * and isOfflineMsg use string getters named getIs..., so their values are compared as text.
     */
    public boolean isReminder() {
        return isReminder;
    }

    public void setReminder(boolean reminder) {
        isReminder = reminder;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public boolean isFwdMsg() {
        return isFwdMsg;
    }

    public void setFwdMsg(boolean fwdMsg) {
        isFwdMsg = fwdMsg;
    }

    public JSONArray getMdata() {
        return mdata;
    }

    public void setMdata(JSONArray mdata) {
        this.mdata = mdata;
    }

    /**
     * filedownloaded and linked are plain ints starting at 0. No range is enforced, so any int
     * passed to a setter is kept.
     */
    public int getFiledownloaded() {
        return filedownloaded;
    }

    public void setFiledownloaded(int filedownloaded) {
        this.filedownloaded = filedownloaded;
    }

    public int getLinked() {
        return linked;
    }

    /**
     * Stores the value as given, including negative numbers.
     */
    public void setLinked(int linked) {
        this.linked = linked;
    }
}
