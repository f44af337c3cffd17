/*
 * Validates the sub-relation field on each change and records the result on the fragment through
 * setMembers12.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$7$7 implements TextWatcher {
    public final OpenAddUserDialogListener addUserListener;

    public UserManagementMobileNew$GetUserAdapter$1$7$7(OpenAddUserDialogListener addUserListener) {
        this.addUserListener = addUserListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Under 5 by trimmedLength, for example "Ravi", clears members12 and marks
        // subRelationField. Five or more sets it.
        if (TextHelper.trimmedLength(s) < 5) {
            UserManagementMobileNew.setMembers12(this.addUserListener.itemListener.adapter.fragment, false);
            this.addUserListener.itemListener.adapter.fragment.subRelationField.setError("Enter max character");
            return;
        }
        // This line is reached only past the length check, because the early return keeps an error
        // case from also setting members12 to true. An error already shown on subRelationField is
        // not cleared here.
        UserManagementMobileNew.setMembers12(this.addUserListener.itemListener.adapter.fragment, true);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
