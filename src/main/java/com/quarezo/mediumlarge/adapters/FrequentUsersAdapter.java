/*
 * Shows frequently contacted directory entries as rows with a name, a profile picture and a
 * darker_gray status image. A tap opens the call dialog on the shared KallViewNewFragment.fragment
 * when the entry passes a database check. The list passed in is used by reference, and
 * getFrequentContactsList returns that same list. Profile pictures come from Application.db
 * through Glide, and failures while binding are caught and printed, so the row still gets its
 * status image.
 */
package com.quarezo.mediumlarge.adapters;

import app.logging.TextHelper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.fragments.KallViewNewFragment;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.util.ArrayList;
import java.util.HashMap;

public class FrequentUsersAdapter extends RecyclerView.Adapter<FrequentUsersAdapter.MyViewHolder> {

    private ArrayList<DirectoryDetails> contactList = new ArrayList<DirectoryDetails>();
    private Context mContext;


    private HashMap<String, String> onlineUsers = new HashMap<>();

    public ArrayList<DirectoryDetails> getFrequentContactsList() {
        return contactList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView contactName;
        public CircleImageView contactStatus,profilePic;

        public MyViewHolder(View view) {
            super(view);
            contactName = view.findViewById(R.id.freq_contact_name);
            contactStatus = view.findViewById(R.id.freq_contact_status);
            profilePic = view.findViewById(R.id.freq_profile_pic);

            // The font is chosen once, when the holder is created, not on each bind: the theme
            // typeface when Comman returns one, otherwise Application.robotoMediumTypeface.
            // mContext is already set here because holders are only created after the constructor
            // has run.
            if(Comman.getThemeTypeFace(mContext)!= null)
                contactName.setTypeface(Comman.getThemeTypeFace(mContext));
            else
                contactName.setTypeface(Application.robotoMediumTypeface);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finds the entry by its current adapter position and opens the call dialog
                    // only when Application.db.isKPOSTIDD returns true for its KPOST ID; otherwise
                    // the tap does nothing.
                    DirectoryDetails details = contactList.get(getAdapterPosition());
                    Application.db.getDetailsByKPOSTIDr(details.getKpostID());
                    if (Application.db.isKPOSTIDD(details.getKpostID())) {

                        KallViewNewFragment.fragment.showKallDialog(details,"");
                    }
                }
            });
        }

    }

    public FrequentUsersAdapter(ArrayList<DirectoryDetails> contactList, Context mContext,HashMap<String,String> onlineUsers) {
        this.contactList = contactList;
        this.mContext = mContext;

        this.onlineUsers=onlineUsers;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = TextHelper.inflateView(parent, R.layout.frequent_users_row
                , parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final DirectoryDetails contactDetails = contactList.get(position);

        // The outer try catches failures from the name and database calls, and the inner one keeps
        // an image-load failure apart from them.
        try {

            // The name is set only when both the contact name and the display name are non-empty.
            // Otherwise the name is cleared.
            if(!KPOSTValidation.isEmpty(contactDetails.getUserContactName()) &&
                    !KPOSTValidation.isEmpty(contactDetails.getUserContactDisplayName())){

                holder.contactName.setText(Comman.capWordFirstLetter(contactDetails.getUserContactDisplayName()));
            } else {
                holder.contactName.setText("");
            }

            Application.db.getProfileImages(contactDetails.getKpostID());

            try {

                Glide.with(mContext).load(Application.db.getProfileImages(contactDetails.getKpostID()))
                        .placeholder(R.drawable.ic_profile_avatar).into(holder.profilePic);

            }catch (Exception ex) {
                ex.printStackTrace();

            }

            //Download profile images , populate on UI

        }catch (Exception ex){
            ex.printStackTrace();
        }
    // Sits outside both try blocks, so the darker_gray status is set even when binding the name or
    // the image threw.
    holder.contactStatus.setImageResource(R.color.darker_gray);

}

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
