/*
 * Small serializable holder for a group's image and identifiers, with private fields reached only
 * through getters and setters; nothing is set on construction, so groupImage and groupKpostID
 * start as null and id and groupID at 0.
 */
package com.quarezo.mediumlarge.module;

import java.io.Serializable;

/**
 * POJO class for group master data.
 */
public class GroupMaster implements Serializable {

    private String groupImage;
    private int id,groupID;
    private String groupKpostID;

    public GroupMaster() {

    }

    public String getGroupImage() {
        return groupImage;
    }

    public void setGroupImage(String groupImage) {
        this.groupImage = groupImage;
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
}
