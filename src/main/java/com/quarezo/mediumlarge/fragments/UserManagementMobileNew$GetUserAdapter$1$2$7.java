/*
 * Validates the mobile-number field while the user types. Before each change it caches the
 * member's stored mobile number in the fragment's shared lastLoginId. After the change it checks
 * the length and calls checkMobileValidation only when the new text differs from that cached
 * number.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobileNew$GetUserAdapter$1$2$7 implements TextWatcher {
    public final EditMemberClickListener editListener;

    public UserManagementMobileNew$GetUserAdapter$1$2$7(EditMemberClickListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The member is looked up by the row position held in itemListener, and getUserMobile() must
     * be non-null or toString throws.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remember the stored mobile number so an unchanged value is not re-validated
        this.editListener.itemListener.adapter.fragment.lastLoginId = this.editListener.itemListener.adapter.displayedMembers.get(this.editListener.itemListener.position).getUserMobile().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobileNew.setUserMobilenumber(this.editListener.itemListener.adapter.fragment, false);
            this.editListener.itemListener.adapter.fragment.mobileEditText.setError("Enter max character");
            return;
        }
        UserManagementMobileNew.setUserMobilenumber(this.editListener.itemListener.adapter.fragment, true);
        // Example: with 9876543210 stored, if the user deletes a digit and retypes it, the text
        // equals the cache again and no validation call is made.
        if (!this.editListener.itemListener.adapter.fragment.lastLoginId.equals(s.toString())) {
            UserManagementMobileNew.checkMobileValidation(this.editListener.itemListener.adapter.fragment);
        }
    }
}
