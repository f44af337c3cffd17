/*
 * Watches the alternate mobile field and records its validity through setUserAlternateMobile. The
 * alternate number must be long enough and must differ from the main mobile field before the
 * server check runs.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class  UserManagementMobile$GetUserAdapter$1$6$6  implements TextWatcher
{
    public final UserManagementMobile$GetUserAdapter$1$6 host;

    public UserManagementMobile$GetUserAdapter$1$6$6(UserManagementMobile$GetUserAdapter$1$6 paramAnonymous1) {
        host = paramAnonymous1;
    }

    public void afterTextChanged(Editable paramAnonymousEditable) {}

    public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {}

    public void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
    {
        // Below 10 characters the flag is cleared. At 10 or more, the flag is set only if the text
        // differs from the main mobile field (compared ignoring case), and then the validation
        // text is shown and callAlternateValidation runs.
        if (TextHelper.trimmedLength(paramAnonymousCharSequence) < 10)
        {
            UserManagementMobile.setUserAlternateMobile(host.wrapper.adapter.fragment, false);
            host.wrapper.adapter.fragment.alternateMobileField.setError("Enter max character");
        }
        else if (!host.wrapper.adapter.fragment.mobileField.getText().toString().equalsIgnoreCase(paramAnonymousCharSequence.toString()))
        {
            UserManagementMobile.setUserAlternateMobile(host.wrapper.adapter.fragment, true);
            host.wrapper.adapter.fragment.alternateValidationText.setVisibility(View.VISIBLE);
            UserManagementMobile.callAlternateValidation(host.wrapper.adapter.fragment);
        }
        else
        {
            // When both fields hold the same ten characters, the flag is cleared and the duplicate
            // error is shown instead.
            UserManagementMobile.setUserAlternateMobile(host.wrapper.adapter.fragment, false);
            host.wrapper.adapter.fragment.alternateMobileField.setError("Mobile number already exists");
        }
    }
}
