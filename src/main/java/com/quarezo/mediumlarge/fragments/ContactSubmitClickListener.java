/*
 * Handles a contact submit click by showing the progress bar. If the link string is empty, it asks
 * the fragment for user details at once, passing the phone field's text. Otherwise it schedules a
 * ContactSubmitRunnable 500 ms later. That runnable reads this listener's public fields to add the
 * contact, so the fields hold everything the delayed step needs.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

public class ContactSubmitClickListener implements View.OnClickListener {
    public final ProgressBar progressBar;
    public final String volleyLinkFromActivity;
    public final String mIsKenaFromCheck;
    public final Dialog dialog;
    public final EditText phoneField;
    public final EditText alternatePhoneField;
    public final String firstContactText;
    public final String secondContactText;
    public final KallViewNewFragment fragment;

    public ContactSubmitClickListener(KallViewNewFragment fragment, ProgressBar pb, String volleyLinkFromActivity, String mIsKenaFromCheck, Dialog dialogfld, EditText phone, String firstContactText, String secondContactText, EditText alternatePhone){
        this.fragment = fragment;
        progressBar=pb;
        this.volleyLinkFromActivity=volleyLinkFromActivity;
        this.mIsKenaFromCheck=mIsKenaFromCheck;
        dialog=dialogfld;
        phoneField=phone;
        alternatePhoneField=alternatePhone;
        this.firstContactText=firstContactText;
        this.secondContactText=secondContactText;
    }

    @Override
    public void onClick(final View view) {
        // The progress bar is shown on both paths and is not hidden here, so hiding it is left to
        // the fragment calls that follow.
        progressBar.setVisibility(View.VISIBLE);
        // A null link counts as empty, so it also takes the immediate user-details path instead of
        // the delayed add-contact path.
        if(TextUtils.isEmpty(volleyLinkFromActivity))
            KallViewNewFragment.getUserDetailsFrom(fragment, mIsKenaFromCheck,dialog,phoneField.getText().toString(),true);
        else
            new Handler().postDelayed(new ContactSubmitRunnable(this), 500);
    }
}
