package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobile$AdminSubAdminAdapter$1$1$9 implements View.OnClickListener {
    public final UserManagementMobile$AdminSubAdminAdapter$1$1 this$3;

    public UserManagementMobile$AdminSubAdminAdapter$1$1$9(UserManagementMobile$AdminSubAdminAdapter$1$1 this$3) {
        this.this$3 = this$3;
    }

    @Override
    public void onClick(View v) {
        // Shows the gender spinner and blanks the typed gender. The flag then records that the
        // spinner supplies the value.
        this.this$3.this$2.this$1.this$0.genderSpinner.setVisibility(0);
        this.this$3.this$2.this$1.this$0.genderField.setText("");
        UserManagementMobile.setSpinnerValue(this.this$3.this$2.this$1.this$0, true);
    }
}
