/*
 * Cancel action of the edit-designation prompt: clears the change-designation flag and closes the
 * prompt, so a later save in the $10 handler takes the full profile-edit path.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$2$3$2 implements View.OnClickListener
{
        public final UserManagementMobile$GetUserAdapter$1$2$3 owner;
        public final Dialog dialog;

        public UserManagementMobile$GetUserAdapter$1$2$3$2(final UserManagementMobile$GetUserAdapter$1$2$3 owner, final Dialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }
        
        @Override
        public void onClick(final View v) {
            UserManagementMobile.setChangeDesignation(this.owner.owner.itemOwner.adapter.fragment, false);
            this.dialog.dismiss();
        }
    }
