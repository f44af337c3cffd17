/*
 * Watches the mobile field and records its validity through setUserMobilenumber. For "Company"
 * offices a valid length also starts a server-side mobile check.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

import com.quarezo.mediumlarge.application.Application;

public class  UserManagementMobile$GetUserAdapter$1$6$5  implements TextWatcher
{
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$5(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1) {
        host = paramAnonymous1;
    }

    public void afterTextChanged(Editable paramAnonymousEditable) {}

    public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}

    public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
        // Length 9 fails. At 10 or more the flag is set, and for a "Company" office
        // callMobileValidation runs again on every further change while the length stays at 10 or
        // above.
        if (TextHelper.trimmedLength(paramAnonymousCharSequence) < 10)
        {
            UserManagementMobile.setUserMobilenumber(host.wrapper.adapter.fragment, false);
            host.wrapper.adapter.fragment.mobileField.setError("Enter max character");
        }
        else
        {
            UserManagementMobile.setUserMobilenumber(host.wrapper.adapter.fragment, true);
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                UserManagementMobile.callMobileValidation(host.wrapper.adapter.fragment);
            }
        }
    }
}
