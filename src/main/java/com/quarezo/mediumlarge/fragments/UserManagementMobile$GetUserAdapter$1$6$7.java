/*
 * Watches the relationship field and records its validity on the fragment through
 * setUserRelationship. Only onTextChanged acts.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;

public class  UserManagementMobile$GetUserAdapter$1$6$7  implements TextWatcher
{
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$7(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1) {
        host = paramAnonymous1;
    }

    public void afterTextChanged(Editable paramAnonymousEditable) {}

    public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}

    public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
        // Length 4 fails, clearing the flag and setting an error. At 5 or more the flag is set and
        // earlier error text is left as it is.
        if (TextHelper.trimmedLength(paramAnonymousCharSequence) < 5)
        {
            UserManagementMobile.setUserRelationship(host.wrapper.adapter.fragment, false);
            host.wrapper.adapter.fragment.subRelationField.setError("Enter max character");
        }
        else
        {
            UserManagementMobile.setUserRelationship(host.wrapper.adapter.fragment, true);
        }
    }
}
