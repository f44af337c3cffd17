package com.quarezo.mediumlarge.fragments;

/**
 * Runs after the terminate response's 1500 ms delay and reloads the fragment's member list,
 * reaching the fragment through the callback's listener chain.
 */
public class UserManagementMobile$GetUserAdapter$1$3$1$1$1 implements Runnable {
    public final UserManagementMobile$GetUserAdapter$1$3$1$1 terminateCallback;

    public UserManagementMobile$GetUserAdapter$1$3$1$1$1(UserManagementMobile$GetUserAdapter$1$3$1$1 terminateCallback) {
        this.terminateCallback = terminateCallback;
    }

    @Override
    public void run() {
        UserManagementMobile.reloadList(this.terminateCallback.actionListener.listener.item.adapter.fragment);
    }
}
