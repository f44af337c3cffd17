package com.quarezo.mediumlarge.fragments;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$2$4 implements TextWatcher {
    public final EditMemberClickListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$2$4(EditMemberClickListener this$2) {
        this.this$3 = this$2;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This reads the field itself rather than s. Fewer than three characters after trimming
        // clears the designation flag, e.g. "  ab " trims to 2.
        if (this.this$3.this$2.this$1.this$0.designationEditText.getText().toString().trim().length() < 3) {
            UserManagementMobileNew.setUserDesignation(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.designationEditText.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserDesignation(this.this$3.this$2.this$1.this$0, true);
    }
}
