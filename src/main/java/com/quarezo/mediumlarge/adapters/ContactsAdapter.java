/*
 * Lists either directory entries or phone contacts in one RecyclerView, and routes taps to dialogs
 * on the shared KallViewNewFragment.fragment instance. The constructor sets isKpostCon once, and
 * that flag chooses between the two. Each mode has a live list the adapter displays (contactList
 * or contactsPojos) and a snapshot copied at construction (dupmdata or dumpkContactsPojos) that
 * the search methods filter from. A search call stores its text in searchstring and then notifies,
 * so the next bind highlights matches in directory rows. Both modes share one row layout, which
 * onBindViewHolder restyles differently for each.
 */
package com.quarezo.mediumlarge.adapters;

import app.logging.TextHelper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.fragments.KallViewNewFragment;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.KpostContactsPojo;
import com.quarezo.mediumlarge.utils.Comman;

import java.util.ArrayList;
import java.util.HashMap;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> {

    /**
     * Starts as the caller's list, not a copy, so clearing and refilling it in sortData acts on
     * whatever list it currently references.
     */
    private ArrayList<DirectoryDetails> contactList = new ArrayList<DirectoryDetails>();
    private ArrayList<KpostContactsPojo> contactsPojos = new ArrayList<KpostContactsPojo>();
    private Context mContext;


    /**
     * Copy of the directory entries taken in the constructor. Every directory search filters this
     * copy, so clearing the search restores the entries as they were at construction.
     */
    private ArrayList<DirectoryDetails> dupmdata = new ArrayList<DirectoryDetails>();
    /**
     * Copy of the phone contacts taken in the constructor. updateMobileContacts does not refresh
     * it, so an empty search in either sortData overload falls back to the constructor's list.
     */
    private ArrayList<KpostContactsPojo> dumpkContactsPojos=new ArrayList<KpostContactsPojo>();
    /**
     * Last search text; a non-empty value switches directory rows to highlighted text in
     * onBindViewHolder.
     */
    private String searchstring;


    /**
     * Set only in the constructor and never changed, so a given adapter, and each holder it
     * recycles, only ever goes through one branch of onBindViewHolder and of the click handlers.
     */
    private boolean isKpostCon =false;
    /**
     * Checked only on the directory row tap; while it is false, that tap sets
     * Comman.isKpostContacts but opens no dialog.
     */
    public boolean isClickable=false;
    private HashMap<String, String> onlineUsers = new HashMap<>();

    public ArrayList<KpostContactsPojo> getMobileContacts() {
        return contactsPojos;
    }


    public ArrayList<DirectoryDetails> getContactList() {
        return contactList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView contactName, contactDesignation, contactDisplayName;
        public CircleImageView contactStatus, contactProfileImg;
        public ImageView imgInfoContact;
        public View divider;

        public MyViewHolder(View view) {
            super(view);
            contactName = view.findViewById(R.id.contactName);
            contactDesignation = view.findViewById(R.id.contactDesignation);
            contactDisplayName = view.findViewById(R.id.contactDisplayName);
            contactStatus = view.findViewById(R.id.contact_status);
            contactProfileImg = view.findViewById(R.id.contact_profile_img);
            imgInfoContact = view.findViewById(R.id.img_info_contact);
            divider = view.findViewById(R.id.divider_kall);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Both branches read the index through getAdapterPosition at click time rather
                    // than using the position from bind time.
                    if(isKpostCon){
                        Comman.isKpostContacts=true;
                        if(isClickable){

                            //kpost directory
                            DirectoryDetails directoryDetails = contactList.get(getAdapterPosition());
                            KallViewNewFragment.fragment.showKallDialog(directoryDetails,"");


                        }
                    }else{
                        //mobile contacts
                        KpostContactsPojo kpostPojo=contactsPojos.get(getAdapterPosition());
                        // The dialog text is the name, a line break, and then the phone number.
                        String str= kpostPojo.getName()+"\n  "+kpostPojo.getPhone();
                        KallViewNewFragment.fragment.createKallConnectDialog(mContext,str,kpostPojo.getPhone(),true);

                    }
                }
            });


            imgInfoContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Unlike the row tap, the info icon in directory mode ignores isClickable and
                    // opens the digital card directly.
                    if(isKpostCon){
                        Comman.isKpostContacts=true;
                        DirectoryDetails directoryDetails = contactList.get(getAdapterPosition());
                        KallViewNewFragment.fragment.showDigitalCard(directoryDetails);
                    }else{
                        //mobile contacts

                        KpostContactsPojo kpostPojo=contactsPojos.get(getAdapterPosition());
                        String str= kpostPojo.getName()+"\n "+kpostPojo.getPhone();

                        KallViewNewFragment.fragment.createKallConnectDialog(mContext,str,kpostPojo.getPhone(),true);

                    }
                }
            });
        }

    }


    /**
     * Leaves isKpostCon false and contactsPojos as the empty default, so an adapter built this way
     * is in phone-contact mode. It shows no rows until updateMobileContacts or the list overload
     * of sortData supplies contacts, and the snapshot copy at the end copies nothing.
     */
    public ContactsAdapter(ArrayList<DirectoryDetails> contactList, Context mContext,HashMap<String,String> onlineUsers) {
        this.contactList = contactList;
        this.mContext = mContext;
        if(contactList!=null){
            dupmdata.addAll(contactList);
        }
        this.onlineUsers=onlineUsers;

        if(contactsPojos!=null){
            dumpkContactsPojos.addAll(contactsPojos);
        }
    }
    /**
     * Sets the mode and both lists, then copies each list into its snapshot; a null contact list
     * leaves its snapshot empty.
     */
    public ContactsAdapter(ArrayList<DirectoryDetails> contactList, Context mContext,HashMap<String,String> onlineUsers,boolean isKpostCon,ArrayList<KpostContactsPojo> kpostContactsPojos) {
        this.contactList = contactList;
        this.mContext = mContext;
        if(contactList!=null){
            dupmdata.addAll(contactList);
        }
        this.onlineUsers=onlineUsers;
        this.isKpostCon=isKpostCon;
        // Stored by reference; the snapshot copied just below is what searches fall back to.
        this.contactsPojos=kpostContactsPojos;

        if(contactsPojos!=null){
            dumpkContactsPojos.addAll(contactsPojos);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = TextHelper.inflateView(parent, R.layout.kall_directory_row
                , parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Directory branch: the name and designation are plain when searchstring is empty and
        // highlighted otherwise.
        if(isKpostCon){
            if (contactList == null)
                return;
            final DirectoryDetails contactDetails = contactList.get(position);
            if (TextUtils.isEmpty(searchstring)) {
                holder.contactName.setTextColor(Color.BLACK);
                holder.contactName.setText(contactDetails.getUserContactDisplayName());
                holder.imgInfoContact.setVisibility(View.VISIBLE);
            } else {
                holder.contactName.setText(getHighlightedMessage(contactDetails.getUserContactDisplayName(), searchstring));
            }
            holder.contactName.setTypeface(Comman.getThemeTypeFace(mContext));
            if (TextUtils.isEmpty(searchstring)) {
                holder.contactDisplayName.setText(Comman.capitalize(contactDetails.getUserDesignation()));
            } else {
                holder.contactDisplayName.setText(getHighlightedMessage(contactDetails.getUserDesignation(), searchstring));
            }

            holder.contactDisplayName.setTypeface(Comman.getThemeTypeFace(mContext));

            // The designation view is hidden in both modes; in this mode the designation text goes
            // into contactDisplayName instead.
            holder.contactDesignation.setVisibility(View.GONE);

            // Image errors are caught and printed so that one failed lookup does not stop the row
            // from binding, and the placeholder avatar shows until Glide delivers the image.
            try {
                Glide.with(mContext).load(Application.db.getProfileImages(contactDetails.getKpostID()))
                        .placeholder(R.drawable.ic_profile_avatar).into(holder.contactProfileImg);

            } catch (Exception ex) {
                ex.printStackTrace();

            }
            holder.contactStatus.setImageResource(R.color.yellow);
        }else{

            // Phone-contact branch: restyles the shared row with the phone as the second line, no
            // status dot, a visible divider, and a pink call icon tinted violet on a light pink
            // background.
            if(contactsPojos==null){
                return;
            }
            KpostContactsPojo kpostPojo=contactsPojos.get(position);
            holder.contactName.setText(kpostPojo.getName());
            holder.contactDisplayName.setText(kpostPojo.getPhone());

            holder.contactDisplayName.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.contactDesignation.setVisibility(View.GONE);
            holder.contactStatus.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.imgInfoContact.setImageResource(R.mipmap.ic_kall_pink);
            holder.imgInfoContact.setColorFilter(ContextCompat.getColor(mContext,R.color.violet));

            holder.imgInfoContact.setBackgroundResource(R.drawable.rounded_bg_light_pink);

        }


    }

    @Override
    public int getItemCount() {
        // The count follows the same mode flag as binding, so only the active mode's list is
        // measured.
        return isKpostCon? contactList.size(): contactsPojos.size();
    }

    /**
     * isKpostManger picks which list to filter, independently of the adapter's mode flag. Matching
     * is a case-insensitive substring test. With the search "an", an entry whose display name is
     * "Daniel" is kept even if its contact name and designation lack "an". Phone numbers are
     * compared, unchanged, against the lower-cased search text.
     */
    public void sortData(String searchTxt,boolean isKpostManger) {
        Log.e("searchtext", searchTxt);
        searchstring = searchTxt;
        if (isKpostManger) {
            if (searchTxt.length() > 0) {
                contactList = TextHelper.clearAndReturnNew(contactList);
                for (int i = 0; i < dupmdata.size(); i++) {
                    DirectoryDetails details = dupmdata.get(i);
                    if (details.getUserContactName().toLowerCase().contains(searchTxt.toLowerCase())
                            || details.getUserContactDisplayName().toLowerCase().contains(searchTxt.toLowerCase())
                            || details.getUserDesignation().toLowerCase().contains(searchTxt.toLowerCase())) {
                        contactList.add(details);
                    }
                }

                notifyDataSetChanged();

                // Only this branch and the list overload show a toast when a search finds nothing;
                // the phone-contact branch below does not.
                if (contactList.size() == 0) {
                    KallViewNewFragment.fragment.showToast("  No Contacts Found for the given search text !  ");
                }
                return;
            } else {
                // An empty search refills the live list from the snapshot in place.
                contactList.clear();
                contactList.addAll(dupmdata);
            }
            notifyDataSetChanged();
        } else {

            Log.e("dumpdata",dumpkContactsPojos.toString());
            if (searchTxt.length() > 0) {
                contactsPojos = TextHelper.clearAndReturnNew(contactsPojos);
                for (int i = 0; i < dumpkContactsPojos.size(); i++) {
                    KpostContactsPojo details = dumpkContactsPojos.get(i);
                    if (details.getName().toLowerCase().contains(searchTxt.toLowerCase())
                            || details.getPhone().contains(searchTxt.toLowerCase())) {
                        contactsPojos.add(details);
                    }
                }
            } else {
                // An empty search replaces the live list with a fresh copy of the snapshot rather
                // than clearing the existing one.
                contactsPojos = new ArrayList<>();
                contactsPojos.addAll(dumpkContactsPojos);
            }
            notifyDataSetChanged();


        }

    }

    /**
     * Filters the given list instead of the snapshot, so callers can search contacts loaded after
     * construction. An empty search still restores from the constructor's snapshot, not from list.
     * The filtered result becomes the new live list.
     */
    public void sortData(String searchTxt, ArrayList<KpostContactsPojo> list){
        Log.e("searchtext", searchTxt+"isKpostIcon:"+isKpostCon+list.size() );
        searchstring = searchTxt;
        if (searchTxt.length() > 0) {
            ArrayList<KpostContactsPojo> contactsPojos_new = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    KpostContactsPojo details = list.get(i);

                    if (details.getName().toLowerCase().contains(searchTxt.toLowerCase())
                            || details.getPhone().contains(searchTxt.toLowerCase())) {
                        Log.e("details", ""+ (details.getName().toLowerCase().contains(searchTxt.toLowerCase())));
                        contactsPojos_new.add(details);
                    }
                }
                Log.e("contacl", ""+ contactsPojos_new.size());
                if (contactsPojos_new.size() == 0) {
                    KallViewNewFragment.fragment.showToast("  No Contacts Found for the given search text !  ");
                }
        contactsPojos = new ArrayList<>();
        contactsPojos=contactsPojos_new;
        } else {
            contactsPojos = new ArrayList<>();
            contactsPojos.addAll(dumpkContactsPojos);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the live phone list by reference and redraws; the search snapshot is left as it
     * was.
     */
    public void updateMobileContacts(ArrayList<KpostContactsPojo> list){
        Log.e("updatedmoc",list.size()+"");
        contactsPojos=list;

        notifyDataSetChanged();
    }

    /**
     * Returns str1 with every case-insensitive occurrence of searchString shown red, underlined,
     * bold and 1.3 times larger. Every start index is tested, so overlapping matches are all
     * marked. For "Anna" and "n", indices 1 and 2 are styled; for "Anna" and "an", only the
     * leading "An" is.
     */
    private Spannable getHighlightedMessage(String str1, String searchString) {

        SpannableString span = new SpannableString(str1);
        ForegroundColorSpan RedSpan=null;
        // An empty text or an empty search returns the string unstyled.
        if (str1.length() > 0 && searchString.length() > 0) {
            for (int index = 0; index < str1.length(); index++) {

                // A one-character search compares single characters directly instead of taking
                // substrings.
                if (searchString.length() == 1) {
                    if (String.valueOf(str1.charAt(index)).toLowerCase().equals(String.valueOf(searchString.charAt(0)).toLowerCase())) {
                        RedSpan = new ForegroundColorSpan(Color.RED);
                        span.setSpan(RedSpan, index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //Added Underline to the text
                        span.setSpan(new UnderlineSpan(), index, index + 1, 0);
                        //Added Bold Style to the text
                        span.setSpan(new StyleSpan(Typeface.BOLD), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        //Added the font size (1.3x times) to the text
                        span.setSpan(new RelativeSizeSpan(1.3f), index, index + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else {
                    int searchStringLength = index + searchString.length();
                    // Guards the end of the substring. For "Anna" and a two-letter search, index 3
                    // would need an end of 5, past the length of 4, so that index is skipped.
                    if (str1.length() >= searchStringLength) {
                        if (str1.substring(index, searchStringLength).toLowerCase().equals(searchString.toLowerCase())) {


                            span.setSpan(new ForegroundColorSpan(Color.RED), index, searchStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //Code to add Underline
                            span.setSpan(new UnderlineSpan(), index, searchStringLength, 0);
                            //Code to add Bold Style to the text
                            span.setSpan(new StyleSpan(Typeface.BOLD), index, searchStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //Code to increase the text size
                            span.setSpan(new RelativeSizeSpan(1.3f), index, searchStringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                }
            }
        }
        return span;
    }
}
