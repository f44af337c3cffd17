/*
 * Listens for selections on the fragment's gender spinner. onNothingSelected does nothing.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.AdapterView;

public class  UserManagementMobile$GetUserAdapter$1$6$8  implements AdapterView.OnItemSelectedListener {
    /**
     * The outer listener through which the fragment and its spinner are reached.
     */
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$8(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1) {
        host = paramAnonymous1;
    }

    public void onItemSelected(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
        host.wrapper.adapter.fragment.genderSpinner.getSelectedItem().toString();
    }

    public void onNothingSelected(AdapterView<?> paramAnonymousAdapterView) {}
}
