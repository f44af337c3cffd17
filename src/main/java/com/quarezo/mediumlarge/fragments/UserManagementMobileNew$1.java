/*
 * Re-posts itself on the fragment's handler every 1500 ms and reloads the fragment's list on each
 * run.
 */
package com.quarezo.mediumlarge.fragments;

public class UserManagementMobileNew$1 implements java.lang.Runnable {

    public UserManagementMobileNew fragment;

    @Override
    public void run() {

        fragment.handler.postDelayed(this,1500);
        UserManagementMobileNew.reloadList(fragment);
    }
}
