/*
 * Holds one contact entry with its details and account flags, all as public fields whose getters
 * and setters only read or assign. String fields start empty, the ints at 0 and status at false,
 * and no constructor logic or checks run. The class is Serializable, and toString prints only an
 * ID and three account fields.
 */
package com.quarezo.mediumlarge.module;

import java.io.Serializable;

/**
 * POJO class for Kpost contacts.
 */
public class KpostContactsPojo implements Serializable{

    /**
     * ismydir, joined, invited and migration are typed String rather than boolean, so any test on
     * them is a string comparison.
     */
    public  String name = "",phone = "",email = "",profileurl = "",ismydir = "",joined = "",invited = "",userContacts = "",migration = "",userCreateDate = "",kpostID = "";

    public int id,position;
    /**
     * status is the only boolean field; id and position are plain ints with no range enforced.
     */
    public boolean status;

    public KpostContactsPojo() {

    }

    /**
     * The userContacts accessors are spelled getuserContacts and setUserContatcs, and callers must
     * use these exact names.
     */
    public String getuserContacts() {
        return userContacts;
    }

    public void setUserContatcs(String userContacts) {
        this.userContacts = userContacts;
    }

    /**
     * The migration getter uses the lower-case spelling getmigration, while its setter is
     * setMigration.
     */
    public String getmigration() {
        return migration;
    }

    public void setMigration(String migration) {
        this.migration = migration;
    }

    public String getUserCreateDate() {
        return userCreateDate;
    }

    public void setUserCreateDate(String userCreateDate) {
        this.userCreateDate = userCreateDate;
    }

    public String getKpostID() {
        return kpostID;
    }

    public void setKpostID(String kpostID) {
        this.kpostID = kpostID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileurl() {
        return profileurl;
    }

    public void setProfileurl(String profileurl) {
        this.profileurl = profileurl;
    }

    public String getIsmydir() {
        return ismydir;
    }

    public void setIsmydir(String ismydir) {
        this.ismydir = ismydir;
    }

    public String getjoined() {
        return joined;
    }

    public void setjoined(String joined) {
        this.joined = joined;
    }

    public String getinvited() {
        return invited;
    }

    public void setinvited(String invited) {
        this.invited = invited;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // The printed prefix is DirectoryDetails, not the class name, and only kpostID,
        // userContacts, migration and userCreateDate appear; name, phone, email and the other
        // fields are left out.
        return "DirectoryDetails{" +
                "kpostID='" + kpostID + '\'' +
                ",userContacts='" + userContacts + '\'' +
                ",migration='" + migration + '\'' +
                ", userCreateDate='" + userCreateDate + '\'' +
                '}';
    }
}
