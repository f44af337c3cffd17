/*
 * Watches the edit dialog's mobile field. Before each edit it saves the member's stored mobile
 * number in the fragment's shared lastSearchText. On each edit, a trimmed length under 10 marks
 * the number invalid and shows an error. Otherwise the number is marked valid, and the fragment's
 * mobile validation runs only when the text differs from that saved number.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class UserManagementMobile$GetUserAdapter$1$2$7 implements TextWatcher {
    public final UserManagementMobile$GetUserAdapter$1$2 editClickListener;

    public UserManagementMobile$GetUserAdapter$1$2$7(UserManagementMobile$GetUserAdapter$1$2 editClickListener) {
        this.editClickListener = editClickListener;
    }

    /**
     * lastSearchText is also written by the alternate-mobile watcher, so the value compared in
     * onTextChanged is whichever watcher ran beforeTextChanged last.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Remember the stored mobile number so a real change can be detected.
        UserManagementMobile.GetUserAdapter getUserAdapter = this.editClickListener.item.adapter;
        getUserAdapter.fragment.lastSearchText = getUserAdapter.visibleMembers.get(this.editClickListener.item.position).getUserMobile().toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A 9-character entry fails this check and returns early, so short input never reaches the
        // change comparison or the validation call.
        if (TextHelper.trimmedLength(s) < 10) {
            UserManagementMobile.setUserMobilenumber(this.editClickListener.item.adapter.fragment, false);
            this.editClickListener.item.adapter.fragment.mobileField.setError("Enter max character");
            return;
        }
        UserManagementMobile.setUserMobilenumber(this.editClickListener.item.adapter.fragment, true);
        // Retyping the stored number exactly leaves it marked valid without calling validation
        // again.
        if (!this.editClickListener.item.adapter.fragment.lastSearchText.equals(s.toString())) {
            UserManagementMobile.callMobileValidation(this.editClickListener.item.adapter.fragment);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
