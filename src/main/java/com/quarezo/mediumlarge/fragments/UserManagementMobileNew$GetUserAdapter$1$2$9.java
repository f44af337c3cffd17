package com.quarezo.mediumlarge.fragments;

import android.view.View;

public class UserManagementMobileNew$GetUserAdapter$1$2$9 implements View.OnClickListener {
    public final EditMemberClickListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$2$9(EditMemberClickListener this$2) {
        this.this$3 = this$2;
    }

    @Override
    public void onClick(View v) {
        // 0 is View.VISIBLE. Each click shows the gender spinner and clears any text in emailEdit.
        this.this$3.this$2.this$1.this$0.genderSpinner.setVisibility(0);
        this.this$3.this$2.this$1.this$0.emailEdit.setText("");
        UserManagementMobileNew.setSpinnerValue(this.this$3.this$2.this$1.this$0, true);
    }
}
