/*
 * Holds the fields of one letter or mail item as a mutable bean. Every text field starts as an
 * empty string and the three flags start false, so a new instance returns "" or false from each
 * getter until a setter runs. Each getter returns its field and each setter stores the argument as
 * given, with no checks, parsing or links between fields. Counts, priority, dates, coordinates and
 * the opened and recalled states are all kept as strings, so callers must parse or format them.
 */
package com.quarezo.mediumlarge.module;

/**
 * No equals or hashCode is defined, so two instances with identical field values still compare
 * unequal and act as distinct keys in hash collections.
 */
public class LetterObject
{
    /**
     * These start as "" rather than null, so calls such as isEmpty() on a fresh object's getter
     * results do not throw. A setter given null still stores null.
     */
    private String letterID = "", referenceID = "", letterType = "", letterSubject = "", priority = "";
    /**
     * Sender coordinates are kept as text. Nothing here checks that they parse as numbers or lie
     * in a valid range.
     */
    private String senderLangitude = "", senderLattitude = "", mailReferenceID = "", note = "";
    /**
     * attachmentList, attachment and attachments are three independent fields. Setting one leaves
     * the others unchanged, so a caller must fill whichever one its reader expects.
     */
    private String letterTranscationList = "", attachmentList = "", attachment = "", attachments = "", saluation = "";
    private String saluationName = "", letterCount = "", displayPriority = "", letterSentby = "";
    /**
     * selectedLetterType and dletterType are separate from letterType, and none of the three is
     * derived from another.
     */
    private String selectedLetterNumber = "", selectedLetterType = "", actualReciever = "", dletterType = "";
    /**
     * Each address and copy list is one string. Any separator between several addresses is a
     * convention of the callers and is not enforced here.
     */
    private String fromAddress = "", toAddress = "", ccList = "", bccList = "", authenticationMail = "";
    /**
     * count and letterCount are separate values, so updating one does not update the other.
     */
    private String authenticationPassword = "", referenceLetters = "", letterCOntent = "", count = "";
    /**
     * isOppened and letterRecalled are string states, unlike the boolean flags further down, so
     * they are compared as text rather than tested directly.
     */
    private String lettersendDate = "", isOppened = "", letterTilte = "", letterRecalled = "";

    public String getActualReciever() {

        return actualReciever;

    }

    public void setActualReciever(String actualReciever) {

        this.actualReciever = actualReciever;

    }

    public String getAttachment() {

        return attachment;

    }

    public void setAttachment(String attachment) {

        this.attachment = attachment;

    }

    public String getAttachmentList() {

        return attachmentList;

    }

    public void setAttachmentList(String attachmentList) {

        this.attachmentList = attachmentList;

    }

    public String getAttachments() {

        return attachments;

    }

    public void setAttachments(String attachments) {

        this.attachments = attachments;

    }

    public String getAuthenticationMail() {

        return authenticationMail;

    }

    public void setAuthenticationMail(String authenticationMail) {

        this.authenticationMail = authenticationMail;

    }

    public String getAuthenticationPassword() {

        return authenticationPassword;

    }

    /**
     * The value is stored and later returned exactly as given, with no transformation.
     */
    public void setAuthenticationPassword(String authenticationPassword) {

        this.authenticationPassword = authenticationPassword;

    }

    public String getBccList() {

        return bccList;

    }

    public void setBccList(String bccList) {

        this.bccList = bccList;

    }

    public String getCcList() {

        return ccList;

    }

    public void setCcList(String ccList) {

        this.ccList = ccList;

    }

    public String getCount() {

        return count;

    }

    public void setCount(String count) {

        this.count = count;

    }

    /**
     * This is independent of priority. A caller that changes priority must also set
     * displayPriority if the shown value should follow it.
     */
    public String getDisplayPriority() {

        return displayPriority;

    }

    public void setDisplayPriority(String displayPriority) {

        this.displayPriority = displayPriority;

    }

    public String getDletterType() {

        return dletterType;

    }

    public void setDletterType(String dletterType) {

        this.dletterType = dletterType;

    }

    public String getFromAddress() {

        return fromAddress;

    }

    public void setFromAddress(String fromAddress) {

        this.fromAddress = fromAddress;

    }

    public String getIsOppened() {

        return isOppened;

    }

    public void setIsOppened(String isOppened) {

        this.isOppened = isOppened;

    }

    public String getLetterCOntent() {

        return letterCOntent;

    }

    public void setLetterCOntent(String letterCOntent) {

        this.letterCOntent = letterCOntent;

    }

    /**
     * The count is returned as text, so numeric use needs Integer.parseInt. On a new instance that
     * call gets "" and throws NumberFormatException.
     */
    public String getLetterCount() {

        return letterCount;

    }

    public void setLetterCount(String letterCount) {

        this.letterCount = letterCount;

    }

    public String getLetterID() {

        return letterID;

    }

    public void setLetterID(String letterID) {

        this.letterID = letterID;

    }

    public String getLetterRecalled() {

        return letterRecalled;

    }

    public void setLetterRecalled(String letterRecalled) {

        this.letterRecalled = letterRecalled;

    }

    public String getLetterSentby() {

        return letterSentby;

    }

    public void setLetterSentby(String letterSentby) {

        this.letterSentby = letterSentby;

    }

    public String getLetterSubject() {

        return letterSubject;

    }

    public void setLetterSubject(String letterSubject) {

        this.letterSubject = letterSubject;

    }

    public String getLetterTilte() {

        return letterTilte;

    }

    public void setLetterTilte(String letterTilte) {

        this.letterTilte = letterTilte;

    }

    public String getLetterTranscationList() {

        return letterTranscationList;

    }

    public void setLetterTranscationList(String letterTranscationList) {

        this.letterTranscationList = letterTranscationList;

    }

    public String getLetterType() {

        return letterType;

    }

    public void setLetterType(String letterType) {

        this.letterType = letterType;

    }

    /**
     * Holds whatever date text the setter received. No format, parsing or time zone is applied
     * here.
     */
    public String getLettersendDate() {

        return lettersendDate;

    }

    public void setLettersendDate(String lettersendDate) {

        this.lettersendDate = lettersendDate;

    }

    public String getMailReferenceID() {

        return mailReferenceID;

    }

    public void setMailReferenceID(String mailReferenceID) {

        this.mailReferenceID = mailReferenceID;

    }

    public String getNote() {

        return note;

    }

    public void setNote(String note) {

        this.note = note;

    }

    public String getPriority() {

        return priority;

    }

    public void setPriority(String priority) {

        this.priority = priority;

    }

    public String getReferenceID() {

        return referenceID;

    }

    public void setReferenceID(String referenceID) {

        this.referenceID = referenceID;

    }

    public String getReferenceLetters() {

        return referenceLetters;

    }

    public void setReferenceLetters(String referenceLetters) {

        this.referenceLetters = referenceLetters;

    }

    public String getSaluation() {

        return saluation;

    }

    public void setSaluation(String saluation) {

        this.saluation = saluation;

    }

    public String getSaluationName() {

        return saluationName;

    }

    public void setSaluationName(String saluationName) {

        this.saluationName = saluationName;

    }

    public String getSelectedLetterNumber() {

        return selectedLetterNumber;

    }

    public void setSelectedLetterNumber(String selectedLetterNumber) {

        this.selectedLetterNumber = selectedLetterNumber;

    }

    public String getSelectedLetterType() {

        return selectedLetterType;

    }

    public void setSelectedLetterType(String selectedLetterType) {

        this.selectedLetterType = selectedLetterType;

    }

    /**
     * Returns the text stored by setSenderLangitude unchanged, or "" if it was never set.
     */
    public String getSenderLangitude() {

        return senderLangitude;

    }

    public void setSenderLangitude(String senderLangitude) {

        this.senderLangitude = senderLangitude;

    }

    public String getSenderLattitude() {

        return senderLattitude;

    }

    public void setSenderLattitude(String senderLattitude) {

        this.senderLattitude = senderLattitude;

    }

    public String getToAddress() {

        return toAddress;

    }

    public void setToAddress(String toAddress) {

        this.toAddress = toAddress;

    }

    /**
     * These are declared after the string accessors but are part of the same instance state. All
     * three default to false.
     */
    private boolean isImportant = false, isShowDate = false, isShowEdittext = false;

    /**
     * The boolean accessors follow the isX/setX pattern, so JavaBeans introspection sees
     * properties named important, showDate and showEdittext.
     */
    public boolean isImportant() {

        return isImportant;

    }

    public void setImportant(boolean important) {

        isImportant = important;

    }

    public boolean isShowDate() {

        return isShowDate;

    }

    public void setShowDate(boolean showDate) {

        isShowDate = showDate;

    }

    /**
     * Changed only through setShowEdittext, because the field is private and no other method
     * writes it.
     */
    public boolean isShowEdittext() {

        return isShowEdittext;

    }

    public void setShowEdittext(boolean showEdittext) {

        isShowEdittext = showEdittext;

    }
}
