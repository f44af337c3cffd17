/*
 * Watches the first-name field and records its validity on the fragment through setUserFirstname.
 * Only onTextChanged acts, and the before and after callbacks are empty.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class  UserManagementMobile$GetUserAdapter$1$6$3  implements TextWatcher
{
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$3(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1) {
        host = paramAnonymous1;
    }

    public void afterTextChanged(Editable paramAnonymousEditable) {}

    public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}

    public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
        // A trimmed length below 3 clears the flag and sets an error, so length 2 fails and 3
        // passes. The passing branch sets the flag but does not clear earlier error text.
        if (TextHelper.trimmedLength(paramAnonymousCharSequence) < 3)
        {
            UserManagementMobile.setUserFirstname(host.wrapper.adapter.fragment, false);
            host.wrapper.adapter.fragment.firstNameField.setError("Enter max character");
        }
        else
        {
            UserManagementMobile.setUserFirstname(host.wrapper.adapter.fragment, true);
        }
    }
}
