package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$2$7 implements TextWatcher {
    public final EditMemberClickListener this$3;

    public UserManagementMobileNew$GetUserAdapter$1$2$7(EditMemberClickListener this$2) {
        this.this$3 = this$2;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remember the stored mobile number so an unchanged value is not re-validated
        this.this$3.this$2.this$1.this$0.lastLoginId = this.this$3.this$2.this$1.displayedMembers.get(this.this$3.this$2.val$position).getUserMobile().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A mobile number needs at least ten characters after trimming. Below that the flag is
        // cleared and the duplicate check is skipped.
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobileNew.setUserMobilenumber(this.this$3.this$2.this$1.this$0, false);
            this.this$3.this$2.this$1.this$0.mobileEditText.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserMobilenumber(this.this$3.this$2.this$1.this$0, true);
        // The check runs only when the text differs from the stored number saved in
        // beforeTextChanged, so retyping the original number skips it. lastLoginId is also written
        // by the alternate-number watcher.
        if (!this.this$3.this$2.this$1.this$0.lastLoginId.equals(s.toString())) {
            UserManagementMobileNew.checkMobileValidation(this.this$3.this$2.this$1.this$0);
        }
    }
}
