package com.quarezo.mediumlarge.httpUtils;

/**
 * Told when the user picks another organisation (company) account from a company list.
 */
public interface SwitcAccount {
    void switchDetail(String companyName, String detail, int companyId);
}
