/*
 * Holds one person record from a global search result, filled from a JSON object through the
 * ResponseDataValidation helpers. The constructor reads each value under its own JSON key and
 * passes it to the matching setter, so a JSON key, its setter and its field must be changed
 * together. Every field is public and also has a plain getter and setter, and nothing is checked
 * or derived after reading. Text fields start as empty strings and the two int fields at 0, so a
 * null JSON object gives a record holding only those defaults. The class is Serializable, so its
 * field set is part of any serialized form.
 */
package com.quarezo.mediumlarge.module;

import com.quarezo.mediumlarge.utils.ResponseDataValidation;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Grobal search pojo.
 */

public class GlobalSearchModel implements Serializable {

    /**
     * Each String field starts as an empty string, and those defaults survive only when the
     * constructor gets null; otherwise every String field is overwritten with whatever
     * reponseStringData returns for its key.
     */
    public String kpostId = "", firstName = "", lastName = "", mobileNo = "", gender = "", dateOfBirth = "";
    public String activeStatus = "", profileStatus = "", country = "", state = "", city = "", presentAddress = "";
    /**
     * age is kept as text, exactly as read by reponseStringData, so any numeric comparison or sort
     * by age has to parse it first.
     */
    public String companyName = "", pincode = "", language = "", alternateMobileNo = "", designation = "", profession = "", age = "";
    public String privacyStatus = "", areaName = "", provinceName = "", email = "";
    /**
     * landlineNum is read from the key landLineNumber and ageTo from ageTo; ageTo is a separate
     * string beside age, and no relation between the two is enforced here.
     */
    public String landlineNum="" ,ageTo="";
    /**
     * The two ints are the only fields read through reponseIntegerData rather than the string
     * helper; both stay 0 when no JSON object is given.
     */
    public int privacySettings = 0,count=0 ;
    /**
     * ssnNumber is read from the all-lower-case key ssnnumber.
     */
    public String fullName="",ssnNumber="";

    /**
     * Fills the record from one search-result JSON object, setting fields in the order the keys
     * are listed. A null argument is accepted and skips every read. Key names often differ from
     * field names, for example kpostId comes from kpostID and pincode from pinCode, so look here
     * before renaming a JSON key.
     */
    public GlobalSearchModel(final JSONObject object) {

        if (object != null) {
            // The key read is kpostID, which differs in case from the field name kpostId.
            setKpostId(ResponseDataValidation.reponseStringData(object, "kpostID"));
            setFirstName(ResponseDataValidation.reponseStringData(object, "firstName"));
            setLastName(ResponseDataValidation.reponseStringData(object, "lastName"));
            // mobileNo is read from mobileNumber, not from a key named after the field.
            setMobileNo(ResponseDataValidation.reponseStringData(object, "mobileNumber"));
            setGender(ResponseDataValidation.reponseStringData(object, "gender"));
            setDateOfBirth(ResponseDataValidation.reponseStringData(object, "dateOfBirth"));
            setActiveStatus(ResponseDataValidation.reponseStringData(object, "activeStatus"));
            setProfileStatus(ResponseDataValidation.reponseStringData(object, "profileStatus"));
            setCountry(ResponseDataValidation.reponseStringData(object, "country"));
            setState(ResponseDataValidation.reponseStringData(object, "state"));
            setCity(ResponseDataValidation.reponseStringData(object, "city"));
            setPresentAddress(ResponseDataValidation.reponseStringData(object, "presentAddress"));
            setCompanyName(ResponseDataValidation.reponseStringData(object, "companyName"));
            // The key is pinCode with a capital C, while the field is pincode.
            setPincode(ResponseDataValidation.reponseStringData(object, "pinCode"));
            setLanguage(ResponseDataValidation.reponseStringData(object, "language"));
            // The key is alternateMobileno, with a lower-case n, unlike mobileNumber above.
            setAlternateMobileNo(ResponseDataValidation.reponseStringData(object, "alternateMobileno"));
            setDesignation(ResponseDataValidation.reponseStringData(object, "designation"));
            setProfession(ResponseDataValidation.reponseStringData(object, "profession"));
            setAge(ResponseDataValidation.reponseStringData(object,"age"));
            setPrivacyStatus(ResponseDataValidation.reponseStringData(object, "privacyStatus"));
            // The setter is spelled setAreaNAme, and getAreaNAme pairs with it; both back the
            // areaName field.
            setAreaNAme(ResponseDataValidation.reponseStringData(object, "areaName"));
            // The key string is provienceName exactly; changing it to match the field name would
            // read a different key.
            setProvinceName(ResponseDataValidation.reponseStringData(object, "provienceName"));
            setEmail(ResponseDataValidation.reponseStringData(object, "email"));
            // privacySettings arrives as an int through reponseIntegerData, like count below.
            setPrivacySettings(ResponseDataValidation.reponseIntegerData(object, "privacySettings"));
            setLandlineNum(ResponseDataValidation.reponseStringData(object, "landLineNumber"));
            setAgeTo(ResponseDataValidation.reponseStringData(object, "ageTo"));
            setCount(ResponseDataValidation.reponseIntegerData(object, "count"));
            setFullName(ResponseDataValidation.reponseStringData(object, "fullName"));
            setSsnNumber(ResponseDataValidation.reponseStringData(object, "ssnnumber"));

        }
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(final String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getKpostId() {
        return kpostId;
    }

    public void setKpostId(final String kpostId) {
        this.kpostId = kpostId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(final String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(final String gender) {
        this.gender = gender;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(final String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getProfileStatus() {
        return profileStatus;
    }

    public void setProfileStatus(final String profileStatus) {
        this.profileStatus = profileStatus;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(final String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getPresentAddress() {
        return presentAddress;
    }

    public void setPresentAddress(final String presentAddress) {
        this.presentAddress = presentAddress;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(final String companyName) {
        this.companyName = companyName;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(final String pincode) {
        this.pincode = pincode;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    public String getAlternateMobileNo() {
        return alternateMobileNo;
    }

    public void setAlternateMobileNo(final String alternateMobileNo) {
        this.alternateMobileNo = alternateMobileNo;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(final String designation) {
        this.designation = designation;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(final String profession) {
        this.profession = profession;
    }

    public String getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(final String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    /**
     * Callers read areaName through this spelling, getAreaNAme, with a capital A in the middle.
     */
    public String getAreaNAme() {
        return areaName;
    }

    public void setAreaNAme(final String areaName) {
        this.areaName = areaName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(final String provinceName) {
        this.provinceName = provinceName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(final String email) {
        this.email = email;
    }

    /**
     * privacySettings is an int, unlike privacyStatus, which is kept as a String.
     */
    public int getPrivacySettings() {
        return privacySettings;
    }

    public void setPrivacySettings(final int privacySettings) {
        this.privacySettings = privacySettings;
    }

    public String getLandlineNum() {
        return landlineNum;
    }

    public void setLandlineNum(final String landlineNum) {
        this.landlineNum = landlineNum;
    }

    public String getAgeTo() {
        return ageTo;
    }

    public void setAgeTo(final String ageTo) {
        this.ageTo = ageTo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(final String age) {
        this.age = age;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public String getSsnNumber() {
        return ssnNumber;
    }

    public void setSsnNumber(final String ssnNumber) {
        this.ssnNumber = ssnNumber;
    }
}
