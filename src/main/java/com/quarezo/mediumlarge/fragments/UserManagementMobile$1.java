package com.quarezo.mediumlarge.fragments;

// Reschedules itself every 1.5 seconds and reloads the list each time.
public class UserManagementMobile$1 implements Runnable {
    public UserManagementMobile fragment;

    @Override
    public void run() {
        this.fragment.handler.postDelayed(this, 1500);
        UserManagementMobile.reloadList(this.fragment);
    }
}
