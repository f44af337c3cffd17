package com.quarezo.mediumlarge.module;

import java.util.Objects;

/**
 * One phone-book entry. Two entries are equal when both name and number are equal, so
 * distinct() drops the repeats the phone book returns for the same contact.
 */
public class MobileContacts {
    private String name;
    private String phonenumber;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MobileContacts)) return false;
        MobileContacts other = (MobileContacts) o;
        return Objects.equals(name, other.name) && Objects.equals(phonenumber, other.phonenumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, phonenumber);
    }
}
