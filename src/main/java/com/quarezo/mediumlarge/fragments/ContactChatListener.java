/*
 * Opens a chat screen for the selected user row. It packs the contact's ID, mobile number, display
 * name and fixed flags into arguments, adds the new fragment over the dashboard container with a
 * back-stack entry, and cancels the fragment's detail dialog.
 */
package com.quarezo.mediumlarge.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.R;

public class ContactChatListener implements View.OnClickListener {
    public final UserManagementMobileNew$GetUserAdapter$1 itemListener;

    public ContactChatListener(UserManagementMobileNew$GetUserAdapter$1 itemClickListener) {
        itemListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        Fragment view = new KatchUpViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kpostID", itemListener.adapter.items.get(itemListener.position).getKpostID());
        bundle.putString("receiverMobileNum", itemListener.adapter.items.get(itemListener.position).getUserMobile());
        bundle.putString("status", "Away");
        String name;

        // When the display name is null or empty, the name falls back to first and last name
        // joined by a space. A null part is concatenated as the text "null".
        if (!TextUtils.isEmpty(itemListener.adapter.items.get(itemListener.position).getUserContactDisplayName())) {
            name = itemListener.adapter.items.get(itemListener.position).getUserContactDisplayName();
        } else {
            name = itemListener.adapter.items.get(itemListener.position).getUserFname() + " " + itemListener.adapter.items.get(itemListener.position).getUserLname();
        }


        bundle.putString("name", name);
        bundle.putBoolean("isForward", false);
        bundle.putBoolean("isFromroaster", false);
        bundle.putString("isGroup", "false");
        bundle.putBoolean("NewContact", false);
        view.setArguments(bundle);
        // add, rather than replace, keeps the current fragment beneath the chat view, and the
        // back-stack entry lets Back remove it. getActivity must be non-null here, meaning the
        // fragment is still attached.
        itemListener.adapter.fragment.getActivity().getSupportFragmentManager().beginTransaction().
                add(R.id.frame_dashboard, view).addToBackStack(itemListener.adapter.fragment.getFragmentManager().getClass().getName()).commit();
        // cancel, unlike dismiss, also fires any cancel listener set on the dialog.
        itemListener.adapter.fragment.addDialog.cancel();
    }
}
