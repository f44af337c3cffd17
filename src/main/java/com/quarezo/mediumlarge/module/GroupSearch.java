/*
 * Holds one group search entry in public fields, each also wrapped by a getter and setter with no
 * checks. Unlike the other models here it does not implement Serializable, so passing it where
 * Java serialization is used fails. No defaults are set, so Strings start as null and count at 0.
 */
package com.quarezo.mediumlarge.module;

/**
 * Group search pojo.
 */

public class GroupSearch {

    /**
     * name, type and kpostID sit in one block and the person fields below in another; both blocks
     * live on the same object.
     */
    public String name;
    public String type;
    public String kpostID;

    public String firstName;
    public String fullName;
    public String designation;
    public String state;
    /**
     * count is a plain int with no range enforced.
     */
    public int count;


    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(final String designation) {
        this.designation = designation;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public int getCount() {
        return count;
    }

    public void setCount(final int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(final String type) {
        this.type = type;
    }

    public String getKpostID() {
        return kpostID;
    }

    public void setKpostID(final String kpostID) {
        this.kpostID = kpostID;
    }
}
