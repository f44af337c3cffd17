package com.quarezo.mediumlarge.module;

/**
 * One organisation the user belongs to, as listed by the company chooser, with its count of
 * unread messages.
 */
public class CompanyList {
    private int companyId;
    private String companyName;
    private int unreadMessage;

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getUnreadMessage() {
        return unreadMessage;
    }

    public void setUnreadMessage(int unreadMessage) {
        this.unreadMessage = unreadMessage;
    }
}
