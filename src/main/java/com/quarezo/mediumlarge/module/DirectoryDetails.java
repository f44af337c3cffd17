/*
 * Holds the values for one directory entry as a Serializable set of mostly string fields, plus a
 * few ints, two flags and a bitmap. The JSON constructor copies a fixed set of keys into the
 * user-prefixed fields. In that constructor a preferred language overrides the plain one, and the
 * contact-name fields are derived only after both names are read. Every other value arrives
 * through setters or the public fields, and getters and setters return and store values unchanged,
 * so anything never set reads null or 0. toString dumps most fields for logging but masks the
 * password and access code.
 */
package com.quarezo.mediumlarge.module;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java serialization writes every non-transient field, public and private alike, so a deserialized
 * copy keeps all strings, ints and flags but not the bitmap.
 */
public class DirectoryDetails implements Serializable {
    /**
     * Public, so callers may write them directly and skip the setters. Several fields look alike
     * but are filled separately: the constructor writes the "firstName" and "lastName" keys into
     * userFname and userLname (and the contact-name fields), never into firstName or lastName. It
     * writes "designation" into designation and, only under a condition, into userDesignation.
     */
    public String memberKpostID,
            groupKpostID,
            department,
            activeStatus,
            officeType,
            firstName,
            lastName,
            fullName,
            kpostID,
            designation,
            role,
            location,
            areaName,
            userContactDisplayName,
            userLastMessage,
            userTime,
            userFname,
            userLname,
            userContactName,
            userMobile,
            userCountry,
            userPassword,
            userCreatedBy,
            userPincode,
            userModifiedBy,
            userModifiedDate,
            userPresentAdd,
            userAlternateNo,
            userLanguages,
            userAccessCode,
            userPermanentAdd,
            userCity,
            userState,
            userCompany,
            userEmail,
            userProfileUrl,
            userProfileStatus,
            remarks,
            userAbout,
            userGender,
            userprofession,
            userCreateDate,
            userDOB,
            userStatus,
            userDesignation,
            userContactAdded, groupKpostName, privacyStatus, groupProfileUrl, groupsCount, groupAdmin, userProfileData, groupBgUrl, hasAdminAccess, isPrivateGroup;

    /**
     * Reached only through its getter and setter; the JSON constructor never reads it.
     */
    private String creatGroupAccess;
    /**
     * Written only by setGroupImage; nothing else in this class assigns it.
     */
    private String groupImage;
    /**
     * Filled by the constructor from the "isBackUpAdmin" key, so its JSON name differs from the
     * field name; toString prints it under that JSON name as well.
     */
    private String backupAdmin;
    /**
     * Written only by setProfileImage, and kept apart from userProfileUrl, which the constructor
     * fills from the "userProfile" key.
     */
    private String profileImage;
    /**
     * Read from the "transferDetails" key, and left out of the toString output.
     */
    private String transferDetails;
    /**
     * Profile values sent back with a member's details. Nothing fills them yet (neither
     * constructor reads them and they have no setters), so they read null.
     */
    private String userAge, userDesignationId, userRefererType, userAnniversary, userBloodGroup;
    /**
     * These ints start at 0 and stay 0 unless something sets them. Of them, the JSON constructor
     * fills only companyId, so 0 there also means the key was absent or JSON null.
     */
    public int position;
    public int id;
    public int countIm = 0;
    public int companyId = 0;
    public int privacySettings = 0;
    public int groupID = 0;
    /**
     * Transient, so serialization skips it and a deserialized copy holds null whatever was set
     * before; the field initializer is not rerun, but null is the default anyway.
     */
    public transient Bitmap bitmap = null;
    /**
     * Both flags start false and neither comes from JSON; isBlocked is read through isBlocked()
     * and isSelected through getSelected().
     */
    private boolean isBlocked;
    private boolean isSelected;

    /**
     * Leaves every string null and every int 0, for callers that fill the object through setters
     * or the public fields.
     */
    public DirectoryDetails() {

    }

    /**
     * Copies each listed key only when it exists and is not JSON null, so both an absent key and
     * {"city":null} leave the field null. getString turns a non-string value into text, so
     * {"pinCode":12345} stores "12345". A null argument yields the same state as the no-arg
     * constructor. When two reads target one field, the later one wins.
     */
    public DirectoryDetails(JSONObject object) throws JSONException {
        if (object != null) {
            if (object.has("designation") && !object.isNull("designation")) {
                // The same key is read again at the end for userDesignation, but only when both
                // names turned out non-empty.
                designation = object.getString("designation");
            }
            if (object.has("isBackUpAdmin") && !object.isNull("isBackUpAdmin")) {
                backupAdmin = object.getString("isBackUpAdmin");
            }
            if (object.has("country") && !object.isNull("country")) {
                userCountry = object.getString("country");
            }
            if (object.has("state") && !object.isNull("state")) {
                userState = object.getString("state");
            }
            if (object.has("city") && !object.isNull("city")) {
                userCity = object.getString("city");
            }
            if (object.has("presentAddress") && !object.isNull("presentAddress")) {
                userPresentAdd = object.getString("presentAddress");
            }
            if (object.has("companyName") && !object.isNull("companyName")) {
                userCompany = object.getString("companyName");
            }
            if (object.has("pinCode") && !object.isNull("pinCode")) {
                userPincode = object.getString("pinCode");
            }
            if (object.has("language") && !object.isNull("language")) {
                // May be overwritten by "preferredLanguage" further down, so this value survives
                // only when that key is absent or null.
                userLanguages = object.getString("language");
            }
            if (object.has("alternateMobileno") && !object.isNull("alternateMobileno")) {
                userAlternateNo = object.getString("alternateMobileno");
            }
            if (object.has("profession") && !object.isNull("profession")) {
                userprofession = object.getString("profession");
            }
            if (object.has("kpostID") && !object.isNull("kpostID")) {
                kpostID = object.getString("kpostID");
            }
            if (object.has("activeStatus") && !object.isNull("activeStatus")) {
                activeStatus = object.getString("activeStatus");
            }
            if (object.has("firstName") && !object.isNull("firstName")) {
                // The "firstName" key fills userFname here; the firstName field itself stays
                // untouched.
                userFname = object.getString("firstName");
            }
            if (object.has("lastName") && !object.isNull("lastName")) {
                userLname = object.getString("lastName");
            }
            if (object.has("mobileNumber") && !object.isNull("mobileNumber")) {
                userMobile = object.getString("mobileNumber");
            }
            if (object.has("gender") && !object.isNull("gender")) {
                userGender = object.getString("gender");
            }
            if (object.has("dateOfBirth") && !object.isNull("dateOfBirth")) {
                userDOB = object.getString("dateOfBirth");
            }
            if (object.has("password") && !object.isNull("password")) {
                // Stored exactly as received; getUserPassword returns it unmasked, while toString
                // prints only asterisks.
                userPassword = object.getString("password");
            }
            if (object.has("createdBy") && !object.isNull("createdBy")) {
                userCreatedBy = object.getString("createdBy");
            }
            if (object.has("createdDate") && !object.isNull("createdDate")) {
                userCreateDate = object.getString("createdDate");
            }
            if (object.has("modifiedBy") && !object.isNull("modifiedBy")) {
                userModifiedBy = object.getString("modifiedBy");
            }
            if (object.has("modifiedDate") && !object.isNull("modifiedDate")) {
                userModifiedDate = object.getString("modifiedDate");
            }
            if (object.has("accessCode") && !object.isNull("accessCode")) {
                // Like the password, this value is masked in toString but returned as is by its
                // getter.
                userAccessCode = object.getString("accessCode");
            }
            if (object.has("email") && !object.isNull("email")) {
                userEmail = object.getString("email");
            }
            // A preferred language, when present, replaces the plain "language" value
            if (object.has("preferredLanguage") && !object.isNull("preferredLanguage")) {
                // With {"language":"en","preferredLanguage":"fr"} the field ends as "fr", and with
                // only "language" it stays "en"; the override holds only because this read follows
                // the "language" read.
                userLanguages = object.getString("preferredLanguage");
            }
            if (object.has("userProfile") && !object.isNull("userProfile")) {
                // The "userProfile" key goes to userProfileUrl, not to userProfileData, which only
                // its setter fills.
                userProfileUrl = object.getString("userProfile");
            }
            if (object.has("companyId") && !object.isNull("companyId")) {
                // getInt accepts a number or a string that parses as one; any other value throws
                // JSONException out of the constructor, so the whole parse is abandoned.
                companyId = object.getInt("companyId");
            }
            if (object.has("userContactAdded") && !object.isNull("userContactAdded")) {
                userContactAdded = object.getString("userContactAdded");
            }
            if (object.has("userStatus") && !object.isNull("userStatus")) {
                userStatus = object.getString("userStatus");
            }
            if (object.has("transferDetails") && !object.isNull("transferDetails")) {
                transferDetails = object.getString("transferDetails");
            }
            // Contact name fields are only filled when both first and last name are known
            if (!TextUtils.isEmpty(userLname) && !TextUtils.isEmpty(userFname)) {
                if (object.has("firstName") && !object.isNull("firstName")) {
                    // userContactName ends equal to userFname, and userContactDisplayName below
                    // ends equal to userLname, the last name alone and not a full name.
                    userContactName = object.getString("firstName");
                }
                if (object.has("lastName") && !object.isNull("lastName")) {
                    userContactDisplayName = object.getString("lastName");
                }
                if (object.has("designation") && !object.isNull("designation")) {
                    // userDesignation is assigned only here, so it stays null whenever either name
                    // is empty, even when "designation" was present and designation itself was
                    // set.
                    userDesignation = object.getString("designation");
                }
            }
        }
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Holds the "isBackUpAdmin" JSON value as text, or null when the key was absent.
     */
    public String getBackupAdmin() {
        return backupAdmin;
    }

    /**
     * Null after deserialization, because the field is transient.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Returns 0 when the JSON had no usable "companyId" and no setter ran.
     */
    public int getCompanyId() {
        return companyId;
    }

    /**
     * Returns countIm; the underscore form matches the "count_im" label in toString.
     */
    public int getCount_im() {
        return countIm;
    }

    public String getCreatGroupAccess() {
        return creatGroupAccess;
    }

    public String getDepartment() {
        return department;
    }

    /**
     * Set from JSON whenever the key is present, unlike getUserDesignation, which also needs both
     * names.
     */
    public String getDesignation() {
        return designation;
    }

    /**
     * Stays null after JSON parsing; the parsed first name is returned by getUserFname instead.
     */
    public String getFirstName() {
        return firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGroupAdmin() {
        return groupAdmin;
    }

    public String getGroupBgUrl() {
        return groupBgUrl;
    }

    public int getGroupID() {
        return groupID;
    }

    public String getGroupImage() {
        return groupImage;
    }

    public String getGroupKpostID() {
        return groupKpostID;
    }

    public String getGroupKpostName() {
        return groupKpostName;
    }

    public String getGroupProfileUrl() {
        return groupProfileUrl;
    }

    public String getGroupsCount() {
        return groupsCount;
    }

    public String getHasAdminAccess() {
        return hasAdminAccess;
    }

    public int getId() {
        return id;
    }

    public String getIsPrivateGroup() {
        return isPrivateGroup;
    }

    public String getKpostID() {
        return kpostID;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocation() {
        return location;
    }

    public String getMemberKpostID() {
        return memberKpostID;
    }

    public String getOfficeType() {
        return officeType;
    }

    public int getPosition() {
        return position;
    }

    public int getPrivacySettings() {
        return privacySettings;
    }

    public String getPrivacyStatus() {
        return privacyStatus;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getRole() {
        return role;
    }

    /**
     * Reads isSelected, false until setSelected changes it.
     */
    public boolean getSelected() {
        return isSelected;
    }

    public String getTransferDetails() {
        return transferDetails;
    }

    public String getUserAbout() {
        return userAbout;
    }

    public String getUserAccessCode() {
        return userAccessCode;
    }

    public String getUserAlternateNo() {
        return userAlternateNo;
    }

    public String getUserCity() {
        return userCity;
    }

    public String getUserCompany() {
        return userCompany;
    }

    public String getUserContactAdded() {
        return userContactAdded;
    }

    /**
     * After JSON parsing this holds the last name, copied from the "lastName" key.
     */
    public String getUserContactDisplayName() {
        return userContactDisplayName;
    }

    public String getUserContactName() {
        return userContactName;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public String getUserCreateDate() {
        return userCreateDate;
    }

    public String getUserCreatedBy() {
        return userCreatedBy;
    }

    public String getUserDOB() {
        return userDOB;
    }

    /**
     * Non-null only when the JSON had non-empty first and last names plus a designation, or when a
     * setter or direct write supplied it.
     */
    public String getUserDesignation() {
        return userDesignation;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserFname() {
        return userFname;
    }

    public String getUserGender() {
        return userGender;
    }

    /**
     * Returns the "preferredLanguage" value when the JSON had one, otherwise the "language" value.
     */
    public String getUserLanguages() {
        return userLanguages;
    }

    public String getUserLastMessage() {
        return userLastMessage;
    }

    public String getUserLname() {
        return userLname;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserModifiedBy() {
        return userModifiedBy;
    }

    public String getUserModifiedDate() {
        return userModifiedDate;
    }

    /**
     * Returns the stored password unmasked, unlike toString.
     */
    public String getUserPassword() {
        return userPassword;
    }

    public String getUserPermanentAdd() {
        return userPermanentAdd;
    }

    public String getUserPincode() {
        return userPincode;
    }

    public String getUserPresentAdd() {
        return userPresentAdd;
    }

    public String getUserProfileData() {
        return userProfileData;
    }

    public String getUserProfileStatus() {
        return userProfileStatus;
    }

    public String getUserProfileUrl() {
        return userProfileUrl;
    }

    public String getUserState() {
        return userState;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public String getUserTime() {
        return userTime;
    }

    public String getUserprofession() {
        return userprofession;
    }

    public String getUserAge() {
        return userAge;
    }

    public String getUserDesignationId() {
        return userDesignationId;
    }

    public String getUserRefererType() {
        return userRefererType;
    }

    public String getUserAnniversary() {
        return userAnniversary;
    }

    public String getUserBloodGroup() {
        return userBloodGroup;
    }

    /**
     * False unless setBlocked(true) ran; JSON parsing never touches it.
     */
    public boolean isBlocked() {
        return isBlocked;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBackupAdmin(String backupAdmin) {
        this.backupAdmin = backupAdmin;
    }

    /**
     * A bitmap set here is dropped when the object is serialized, since the field is transient.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Writes countIm, the value getCount_im and the "count_im" part of toString report.
     */
    public void setCount_im(int countIm) {
        this.countIm = countIm;
    }

    public void setCreatGroupAccess(String creatGroupAccess) {
        this.creatGroupAccess = creatGroupAccess;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGroupAdmin(String groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    public void setGroupBgUrl(String groupBgUrl) {
        this.groupBgUrl = groupBgUrl;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
    }

    public void setGroupKpostID(String groupKpostID) {
        this.groupKpostID = groupKpostID;
    }

    public void setGroupKpostName(String groupKpostName) {
        this.groupKpostName = groupKpostName;
    }

    public void setGroupProfileUrl(String groupProfileUrl) {
        this.groupProfileUrl = groupProfileUrl;
    }

    public void setGroupsCount(String groupsCount) {
        this.groupsCount = groupsCount;
    }

    public void setHasAdminAccess(String hasAdminAccess) {
        this.hasAdminAccess = hasAdminAccess;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPrivateGroup(String isPrivateGroup) {
        this.isPrivateGroup = isPrivateGroup;
    }

    public void setKpostID(String kpostID) {
        this.kpostID = kpostID;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMemberKpostID(String memberKpostID) {
        this.memberKpostID = memberKpostID;
    }

    public void setOfficeType(String officeType) {
        this.officeType = officeType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPrivacySettings(int privacySettings) {
        this.privacySettings = privacySettings;
    }

    public void setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setTransferDetails(String transferDetails) {
        this.transferDetails = transferDetails;
    }

    public void setUserAbout(String userAbout) {
        this.userAbout = userAbout;
    }

    public void setUserAccessCode(String userAccessCode) {
        this.userAccessCode = userAccessCode;
    }

    public void setUserAlternateNo(String userAlternateNo) {
        this.userAlternateNo = userAlternateNo;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }

    public void setUserCompany(String userCompany) {
        this.userCompany = userCompany;
    }

    public void setUserContactAdded(String userContactAdded) {
        this.userContactAdded = userContactAdded;
    }

    public void setUserContactDisplayName(String userContactDisplayName) {
        this.userContactDisplayName = userContactDisplayName;
    }

    public void setUserContactName(String userContactName) {
        this.userContactName = userContactName;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public void setUserCreateDate(String userCreateDate) {
        this.userCreateDate = userCreateDate;
    }

    public void setUserCreatedBy(String userCreatedBy) {
        this.userCreatedBy = userCreatedBy;
    }

    public void setUserDOB(String userDOB) {
        this.userDOB = userDOB;
    }

    public void setUserDesignation(String userDesignation) {
        this.userDesignation = userDesignation;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    /**
     * Changing the first or last name later does not refresh userContactName or
     * userContactDisplayName; that copy happens only in the JSON constructor.
     */
    public void setUserFname(String userFname) {
        this.userFname = userFname;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    /**
     * Replaces whatever the constructor chose from "language" or "preferredLanguage".
     */
    public void setUserLanguages(String userLanguages) {
        this.userLanguages = userLanguages;
    }

    public void setUserLastMessage(String userLastMessage) {
        this.userLastMessage = userLastMessage;
    }

    public void setUserLname(String userLname) {
        this.userLname = userLname;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserModifiedBy(String userModifiedBy) {
        this.userModifiedBy = userModifiedBy;
    }

    public void setUserModifiedDate(String userModifiedDate) {
        this.userModifiedDate = userModifiedDate;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public void setUserPermanentAdd(String userPermanentAdd) {
        this.userPermanentAdd = userPermanentAdd;
    }

    public void setUserPincode(String userPincode) {
        this.userPincode = userPincode;
    }

    public void setUserPresentAdd(String userPresentAdd) {
        this.userPresentAdd = userPresentAdd;
    }

    public void setUserProfileData(String userProfileData) {
        this.userProfileData = userProfileData;
    }

    public void setUserProfileStatus(String userProfileStatus) {
        this.userProfileStatus = userProfileStatus;
    }

    public void setUserProfileUrl(String userProfileUrl) {
        this.userProfileUrl = userProfileUrl;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserTime(String userTime) {
        this.userTime = userTime;
    }

    public void setUserprofession(String userprofession) {
        this.userprofession = userprofession;
    }

    @Override
    public String toString() {
        // Builds a single-line dump in name='value' form. StringBuilder prints a null field as the
        // text null, so kpostID='null' means the field is null, not that it holds that word. The
        // output omits companyId, isBlocked, groupImage, profileImage, transferDetails and the
        // five private profile values.
        StringBuilder builder = new StringBuilder("DirectoryDetails{kpostID='");
        builder.append(kpostID).append('\'').append(", userFname='");
        builder.append(userFname).append('\'').append(", userLname='");
        builder.append(userLname).append('\'').append(", userMobile='");
        builder.append(userMobile).append('\'').append(", userGender='");
        builder.append(userGender).append('\'').append(", userDOB='");
        builder.append(userDOB).append('\'').append(", userPassword='");
        // Any non-null value prints as asterisks, so "abc" and "" both show '****' and only a null
        // field shows 'null'; the output reveals whether a password is held, never its text.
        builder.append(userPassword == null ? "null" : "****").append('\'').append(", userCreatedBy='");
        builder.append(userCreatedBy).append('\'').append(", userCreateDate='");
        builder.append(userCreateDate).append('\'').append(", userModifiedBy='");
        builder.append(userModifiedBy).append('\'').append(", userModifiedDate='");
        builder.append(userModifiedDate).append('\'').append(", userAccessCode='");
        // The access code gets the same null-or-asterisks treatment as the password.
        builder.append(userAccessCode == null ? "null" : "****").append('\'').append(", userStatus='");
        builder.append(userStatus).append('\'').append(", userDesignation='");
        builder.append(userDesignation).append('\'').append(", userProfileUrl='");
        builder.append(userProfileUrl).append('\'').append(", userContactAdded='");
        builder.append(userContactAdded).append('\'').append(", userTime='");
        builder.append(userTime).append('\'').append(", userLastMessage='");
        builder.append(userLastMessage).append('\'').append(", count_im=");
        // Ints and booleans are appended without surrounding quotes, unlike the string fields.
        builder.append(countIm);
        builder.append(", userEmail='");
        builder.append(userEmail).append('\'').append(", userContactName='");
        builder.append(userContactName).append('\'').append(", userprofession='");
        builder.append(userprofession).append('\'').append(", userProfileStatus='");
        builder.append(userProfileStatus).append('\'').append(", userState='");
        builder.append(userState).append('\'').append(", userCountry='");
        builder.append(userCountry).append('\'').append(", userCity='");
        builder.append(userCity).append('\'').append(", userCompany='");
        builder.append(userCompany).append('\'').append(", isBackUpAdmin='");
        builder.append(backupAdmin).append('\'').append(", userPresentAdd='");
        builder.append(userPresentAdd).append('\'').append(", userPermanentAdd='");
        builder.append(userPermanentAdd).append('\'').append(", userPincode='");
        builder.append(userPincode).append('\'').append(", userAbout='");
        builder.append(userAbout).append('\'').append(", userLanguages='");
        builder.append(userLanguages).append('\'').append(", userAlternateNo='");
        builder.append(userAlternateNo).append('\'').append(", userProfileData='");
        builder.append(userProfileData).append('\'').append(", position=");
        builder.append(position);
        builder.append(", userContactDisplayName='");
        builder.append(userContactDisplayName).append('\'').append(", privacySettings=");
        builder.append(privacySettings);
        builder.append(", id=");
        builder.append(id);
        builder.append(", groupID=");
        builder.append(groupID);
        builder.append(", groupKpostID='");
        builder.append(groupKpostID).append('\'').append(", groupKpostName='");
        builder.append(groupKpostName).append('\'').append(", groupAdmin='");
        builder.append(groupAdmin).append('\'').append(", isPrivateGroup='");
        builder.append(isPrivateGroup).append('\'').append(", activeStatus='");
        builder.append(activeStatus).append('\'').append(", memberKpostID='");
        builder.append(memberKpostID).append('\'').append(", hasAdminAccess='");
        builder.append(hasAdminAccess).append('\'').append(", privacyStatus='");
        builder.append(privacyStatus).append('\'').append(", remarks='");
        builder.append(remarks).append('\'').append(", groupsCount='");
        builder.append(groupsCount).append('\'').append(", groupBgUrl='");
        builder.append(groupBgUrl).append('\'').append(", groupProfileUrl='");
        builder.append(groupProfileUrl).append('\'').append(", department='");
        builder.append(department).append('\'').append(", firstName='");
        builder.append(firstName).append('\'').append(", lastName='");
        builder.append(lastName).append('\'').append(", officeType='");
        builder.append(officeType).append('\'').append(", isSelected=");
        builder.append(isSelected);
        builder.append(", fullName='");
        builder.append(fullName).append('\'').append(", designation='");
        builder.append(designation).append('\'').append(", location='");
        builder.append(location).append('\'').append(", role='");
        builder.append(role).append('\'').append(", areaName='");
        builder.append(areaName).append('\'').append(", creatGroupAccess='");
        builder.append(creatGroupAccess).append('\'').append(", bitmap=");
        // The bitmap is appended through its own toString, or as null when none is set or after
        // deserialization.
        return builder.append(bitmap).append('}').toString();
    }
}
