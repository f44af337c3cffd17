/*
 * Closes both the dialog passed in and the fragment's companyListDialog when tapped; nothing else
 * on the fragment changes.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.view.View;

public class UserManagementMobile$GetUserAdapter$1$2$11 implements View.OnClickListener
{
        public final UserManagementMobile$GetUserAdapter$1$2 owner;
        /**
         * The dialog is supplied by whoever creates this listener and is only dismissed here,
         * never shown.
         */
        public final Dialog dialog;

        public UserManagementMobile$GetUserAdapter$1$2$11(final UserManagementMobile$GetUserAdapter$1$2 owner, final Dialog dialog) {
            this.owner = owner;
            this.dialog = dialog;
        }
        
        @Override
        public void onClick(final View v) {
            this.dialog.dismiss();
            this.owner.itemOwner.adapter.fragment.companyListDialog.dismiss();
        }
    }
