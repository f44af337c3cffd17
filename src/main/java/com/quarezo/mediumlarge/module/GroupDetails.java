/*
 * Holds one group's data together with one member's view of it, filled by callers through setters
 * or the public fields and serializable as a whole. No constructor logic or checks run, so String
 * fields start as null and int fields as 0 until set. toString builds a one-line dump of most
 * fields for logging.
 */
package com.quarezo.mediumlarge.module;

import java.io.Serializable;

/**
 * POJO class for group details.
 */
public class GroupDetails implements Serializable {

    /**
     * id and groupID are separate ints; nothing here ties one to the other.
     */
    public int id,groupID;
    /**
     * isPrivateGroup and hasAdminAccess are typed String, not boolean, so callers must read and
     * compare them as text.
     */
    public String groupKpostID,groupKpostName,groupAdmin,isPrivateGroup,activeStatus,memberKpostID,hasAdminAccess;
    public String privacyStatus,remarks,groupBgUrl,groupProfileUrl;
    /**
     * creatGroupAccess is the only private field and is reached only through its getter and
     * setter.
     */
    private String creatGroupAccess;
    /**
     * position starts at 0 and has no range enforced.
     */
    public int position;

    public GroupDetails() {

    }



    /**
     * The member ID accessors use the lower-case m spelling, getmemberKpostID and
     * setmemberKpostID.
     */
    public String getmemberKpostID() {
        return memberKpostID;
    }

    public void setmemberKpostID(String memberKpostID) {
        this.memberKpostID = memberKpostID;
    }

    public String getGroupBgUrl() {
        return groupBgUrl;
    }

    public void setGroupBgUrl(String groupBgUrl) {
        this.groupBgUrl = groupBgUrl;
    }

    public String getGroupProfileUrl() {
        return groupProfileUrl;
    }

    public void setGroupProfileUrl(String groupProfileUrl) {
        this.groupProfileUrl = groupProfileUrl;
    }

    public String getCreatGroupAccess() {
        return creatGroupAccess;
    }

    public void setCreatGroupAccess(String creatGroupAccess) {
        this.creatGroupAccess = creatGroupAccess;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroupID() {
        return groupID;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public String getGroupKpostID() {
        return groupKpostID;
    }

    public void setGroupKpostID(String groupKpostID) {
        this.groupKpostID = groupKpostID;
    }

    public String getGroupKpostName() {
        return groupKpostName;
    }

    public void setGroupKpostName(String groupKpostName) {
        this.groupKpostName = groupKpostName;
    }

    public String getGroupAdmin() {
        return groupAdmin;
    }

    public void setGroupAdmin(String groupAdmin) {
        this.groupAdmin = groupAdmin;
    }

    public String getIsPrivateGroup() {
        return isPrivateGroup;
    }

    public void setIsPrivateGroup(String isPrivateGroup) {
        this.isPrivateGroup = isPrivateGroup;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getHasAdminAccess() {
        return hasAdminAccess;
    }

    public void setHasAdminAccess(String hasAdminAccess) {
        this.hasAdminAccess = hasAdminAccess;
    }

    public String getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        // Quotes every value except position, ints included, so an id of 7 prints as id='7' while
        // position prints bare as position=2. groupBgUrl, groupProfileUrl and creatGroupAccess are
        // not part of the output.
        return "GroupDetails{" +
                "id='" + id + '\'' +
                ", groupID='" + groupID + '\'' +
                ", groupKpostID='" + groupKpostID + '\'' +
                ", groupKpostName='" + groupKpostName + '\'' +
                ", groupAdmin='" + groupAdmin + '\'' +
                ", isPrivateGroup='" + isPrivateGroup + '\'' +
                ", activeStatus='" + activeStatus + '\'' +
                ", memberKpostID='" + memberKpostID + '\'' +
                ", hasAdminAccess='" + hasAdminAccess + '\'' +
                ", privacyStatus='" + privacyStatus + '\'' +
                ", remarks='" + remarks + '\'' +
                ", position=" + position +
                '}';
    }
}
