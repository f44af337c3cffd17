package com.quarezo.mediumlarge.fragments;

import android.view.View;
import android.widget.AdapterView;

public class UserManagementMobile$GetUserAdapter$2$8 implements AdapterView.OnItemSelectedListener {
    public final ShowAddUserDialogListener this$2;

    public UserManagementMobile$GetUserAdapter$2$8(ShowAddUserDialogListener this$2) {
        this.this$2 = this$2;
    }

    /**
     * The selected gender is read and discarded, so a selection changes no state here.
     * getSelectedItem() must not be null.
     */
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        this.this$2.this$1.this$0.genderSpinner.getSelectedItem().toString();
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
