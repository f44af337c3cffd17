/*
 * Watches the last-name field and records its validity on the fragment through setUserLastname.
 * Only onTextChanged acts.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class  UserManagementMobile$GetUserAdapter$1$6$4  implements TextWatcher
{
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$4(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1) {
        host = paramAnonymous1;
    }

    public void afterTextChanged(Editable paramAnonymousEditable) {}

    public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}

    public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
        // Only a trimmed length of 0 fails, and then the flag is cleared and an error is set. A
        // length of 1 or more sets the flag but leaves any earlier error text as it is.
        if (TextHelper.trimmedLength(paramAnonymousCharSequence) < 1)
        {
            UserManagementMobile.setUserLastname(host.wrapper.adapter.fragment, false);
            host.wrapper.adapter.fragment.lastNameField.setError("Enter max character");
        }
        else
        {
            UserManagementMobile.setUserLastname(host.wrapper.adapter.fragment, true);
        }
    }
}
