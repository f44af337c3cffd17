/*
 * Binds kall history rows: the other party's name (the sender for incoming kalls, the receiver
 * otherwise), start time, duration, status-coloured direction arrows, kall type and, for katchup
 * kalls, subject and member count. A tap opens the schedule dialog for katchup kalls, toggles
 * selection while selection icons show, or else opens the kall dialog with the party's directory
 * details and online status. sortData filters the dumpdata pool by display name and passes the
 * result to the kall view fragment; updateList swaps in a list and redraws. Non-empty searchstring
 * switches names to highlighted matches.
 */
package com.quarezo.mediumlarge.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.fragments.KallViewNewFragment;
import com.quarezo.mediumlarge.fragments.KatchupKallViewFragment;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.KallHistoryModel;
import com.quarezo.mediumlarge.utils.Comman;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class KallHistoryAdapter extends RecyclerView.Adapter<KallHistoryAdapter.MyViewHolder> {


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView receiverNameView, callDurationView, callTimeView, subjectView, membersView;
        public LinearLayout durationLayout, secondaryLayout, joinLayout;
        public FontAwesome addContactIcon, scheduleTimeIcon, incomeArrow, outgoingArrow;
        public ImageView kallTypeIcon, callTypeIcon, selectIcon;
        public CircleImageView profileImage;

        public MyViewHolder(View view) {
            super(view);
            receiverNameView = view.findViewById(R.id.receiverName);
            durationLayout = view.findViewById(R.id.view_kall_history_duration);
            secondaryLayout = view.findViewById(R.id.secondRelative);
            joinLayout = view.findViewById(R.id.view_join);
            TextView join = view.findViewById(R.id.txt_schedule_kall_join);

            membersView = view.findViewById(R.id.txt_katchup_kall_members);
            subjectView = view.findViewById(R.id.txt_katchup_kall_subject);
            profileImage = view.findViewById(R.id.contact_profile_img);
            addContactIcon = view.findViewById(R.id.img_add_contact);
            RelativeLayout profileImages = view.findViewById(R.id.view_profile_pic);

            callTimeView = view.findViewById(R.id.callTime);
            callDurationView = view.findViewById(R.id.callduration);
            scheduleTimeIcon = view.findViewById(R.id.callTime_schedule);
            kallTypeIcon = view.findViewById(R.id.kallType);
            callTypeIcon = view.findViewById(R.id.ic_tyoe_of_call);
            selectIcon = view.findViewById(R.id.img_select_kall);
            incomeArrow = view.findViewById(R.id.txt_arrow_kall_history_income);
            outgoingArrow = view.findViewById(R.id.txt_arrow_kall_history_outgone);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String onlineStatus = "";
                    DirectoryDetails details;
                    // The tapped row's model comes from contactList by adapter position, so after
                    // updateList it is read from the new list.
                    KallHistoryModel kallHistoryModel = contactList.get(getAdapterPosition());
                    // Katchup kalls always open the schedule dialog, even while selection icons
                    // are shown.
                    if (kallHistoryModel.isKatchupKall()) {
                        KatchupKallViewFragment.fragment.showScheduleKallDialog(kallHistoryModel);
                    } else {
                        // In selection mode the tap only flips the selected flag and swaps the
                        // radio icon in place, then writes the model back at the same index; no
                        // rebind is requested.
                        if (kallHistoryModel.isKallSelectedIcon()) {
                            if (kallHistoryModel.isKallSelected()) {
                                kallHistoryModel.setKallSelected(false);
                                selectIcon.setImageResource(R.drawable.ic_radiobutton);
                            } else {
                                kallHistoryModel.setKallSelected(true);
                                selectIcon.setImageResource(R.drawable.ic_radiobuttonselected);
                            }
                            contactList.set(getAdapterPosition(), kallHistoryModel);
                        } else {
                            // The other party is the sender for incoming kalls and the receiver
                            // otherwise; its online status is that id's value in the online-user
                            // map, or an empty string when the id is absent.
                            if (kallHistoryModel.getInOutFlag().equals("Incoming")) {
                                if (getOnlineUsers(KallHistoryAdapter.this).size() > 0 && getOnlineUsers(KallHistoryAdapter.this).containsKey(kallHistoryModel.getmSender())) {
                                    onlineStatus = (String) getOnlineUsers(KallHistoryAdapter.this).get(kallHistoryModel.getmSender());
                                }

                                // Details are read from the local database by the party's id and
                                // passed with the status to the kall view fragment's dialog.
                                details = Application.db.getDetailsByKPOSTIDr(kallHistoryModel.getmSender());
                                Application.db.isKPOSTIDD(kallHistoryModel.getmSender());

                                KallViewNewFragment.fragment.showKallDialog(details, onlineStatus);

                            } else {
                                if (getOnlineUsers(KallHistoryAdapter.this).size() > 0 && getOnlineUsers(KallHistoryAdapter.this).containsKey(kallHistoryModel.getmReceiver())) {
                                    onlineStatus = (String) getOnlineUsers(KallHistoryAdapter.this).get(kallHistoryModel.getmReceiver());
                                }

                                details = Application.db.getDetailsByKPOSTIDr(kallHistoryModel.getmReceiver());
                                KallViewNewFragment.fragment.showKallDialog(details, onlineStatus);

                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Static accessor returning the adapter's live contactList itself, as a raw list.
     */
    public static ArrayList getContactList(KallHistoryAdapter kallHistoryAdapter) {
        return kallHistoryAdapter.contactList;
    }

    /**
     * Pool that sortData searches; each sortData call appends its input here and nothing in this
     * class removes entries.
     */
    private ArrayList<KallHistoryModel> dumpdata = new ArrayList();
    private Context mContext;
    public static HashMap getOnlineUsers(KallHistoryAdapter kallHistoryAdapter) {
        return kallHistoryAdapter.onlineUsers;
    }
    /**
     * The constructor points this at the Application.onlineUSers map object itself, so later
     * changes to that map show up in tap lookups.
     */
    private HashMap<String, String> onlineUsers = new HashMap();
    /**
     * Non-empty text makes onBindViewHolder show highlighted display names instead of the plain
     * name logic.
     */
    private String searchstring = "";
    private ArrayList<KallHistoryModel> contactList = new ArrayList();

    public KallHistoryAdapter(ArrayList<KallHistoryModel> contactList, Context ctx, String searchString) {
        super();
        this.contactList = contactList;
        this.mContext = ctx;
        this.onlineUsers = Application.onlineUSers;
        this.searchstring = searchString;
    }

    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.kall_history_row, parent, false);
        KallHistoryAdapter.MyViewHolder viewHolder = new KallHistoryAdapter.MyViewHolder(itemView);
        return viewHolder;
    }

    /**
     * Returns message with colour, underline, style and 1.3x size spans over every
     * case-insensitive occurrence of search; an empty message or search returns the plain text.
     */
    private Spannable getHighlightedMessage(String message, String search) {
        Log.e("test search " + message, " = " + search);
        Spannable spannable = new SpannableString(message);
        if (message.length() > 0 && search.length() > 0) {
            for (int i = 0; i < message.length(); ++i) {
                int start;
                int end;
                // A one-character search compares each character alone; for "Anna" and "n" indices
                // 1 and 2 are marked.
                if (search.length() == 1) {
                    if (String.valueOf(message.charAt(i)).toLowerCase().equals(String.valueOf(search.charAt(0)).toLowerCase())) {
                        start = i;
                        end = i + 1;
                        spannable.setSpan(new ForegroundColorSpan(-65536), start, end, 33);
                        spannable.setSpan(new UnderlineSpan(), start, end, 0);
                        spannable.setSpan(new StyleSpan(1), start, end, 33);
                        spannable.setSpan(new RelativeSizeSpan(1.3F), start, end, 33);
                    }
                } else {
                    // Longer searches test the window starting at every index, so overlapping
                    // matches are all marked: "ana" in "banana" marks 1 to 4 and 3 to 6. The
                    // length check keeps windows from running past the end.
                    start = i;
                    end = i + search.length();
                    if (message.length() >= end && message.substring(i, end).toLowerCase().equals(search.toLowerCase())) {
                        spannable.setSpan(new ForegroundColorSpan(-65536), start, end, 33);
                        spannable.setSpan(new UnderlineSpan(), start, end, 0);
                        spannable.setSpan(new StyleSpan(1), i, end, 33);
                        spannable.setSpan(new RelativeSizeSpan(1.3F), i, end, 33);
                    }
                }
            }
        }

        return spannable;
    }

    public int getItemCount() {
        return this.contactList.size();
    }

    /**
     * The add-contact icon, the black name and time colours and the call-type icon are reset first
     * because holders are reused. The branches below change the first two only for parties not
     * found by isKPOSTIDD, and the others only for missed and outgoing kalls.
     */
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        KallHistoryModel model = this.contactList.get(position);
        DirectoryDetails details = new DirectoryDetails();
        holder.addContactIcon.setVisibility(View.GONE);
        holder.receiverNameView.setTextColor(Color.BLACK);
        holder.callTimeView.setTextColor(Color.BLACK);
        holder.scheduleTimeIcon.setTextColor(Color.BLACK);
        holder.callTypeIcon.setImageDrawable(null);
        holder.callTypeIcon.clearColorFilter();
        String imageurl;
        // With no search text, a party that isKPOSTIDD finds shows its display name. Any other
        // party falls back to the raw id when the display name is empty, and is shown in red with
        // the add-contact icon.
        if (TextUtils.isEmpty(this.searchstring)) {
            if (model.getInOutFlag().equals("Incoming")) {
                if (Application.db.isKPOSTIDD(model.getmSender())) {
                    holder.receiverNameView.setText(Comman.capitalize(model.getContactDisplayName()));
                } else {
                    if (TextUtils.isEmpty(model.getContactDisplayName())) {
                        holder.receiverNameView.setText(Comman.capitalize(model.getmSender()));
                    } else {
                        holder.receiverNameView.setText(Comman.capitalize(model.getContactDisplayName()));
                    }

                    holder.addContactIcon.setVisibility(View.VISIBLE);
                    holder.receiverNameView.setTextColor(Color.RED);
                }
            } else if (Application.db.isKPOSTIDD(model.getmReceiver())) {
                holder.receiverNameView.setText(Comman.capitalize(model.getContactDisplayName()));
            } else {
                if (TextUtils.isEmpty(model.getContactDisplayName())) {
                    holder.receiverNameView.setText(Comman.capitalize(model.getmReceiver()));
                } else {
                    holder.receiverNameView.setText(Comman.capitalize(model.getContactDisplayName()));
                }

                holder.addContactIcon.setVisibility(View.VISIBLE);
                holder.receiverNameView.setTextColor(Color.RED);
            }
        } else {
            // With search text only the highlighted display name is set, so the reset black colour
            // and hidden add-contact icon stay.
            holder.receiverNameView.setText(this.getHighlightedMessage(model.getContactDisplayName(), this.searchstring));
        }

        holder.callTimeView.setText(model.getKallStartTimeinHours());
        // The schedule line puts an icon-font glyph and a space before the start time.
        holder.scheduleTimeIcon.setText(new StringBuilder(" \ueaea").append(model.getKallStartTimeinHours()).toString());
        holder.kallTypeIcon.setColorFilter(ContextCompat.getColor(this.mContext, R.color.pink));
        long hours;
        // Incoming rows load the sender's picture; a zero duration marks a missed kall with the
        // missed colour, icon and empty duration, while answered incoming kalls keep the reset
        // black colours and no call-type icon.
        if (model.getInOutFlag().equals("Incoming")) {
            holder.outgoingArrow.setVisibility(View.GONE);
            holder.incomeArrow.setVisibility(View.VISIBLE);
            // A failure while looking up or loading the picture is printed, and the rest of the
            // row is still bound.
            try {
                imageurl = Application.db.getProfileImages(model.getmSender());
                Glide.with(this.mContext).load(imageurl).placeholder(R.drawable.ic_profile_avatar).into(holder.profileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (model.getCallDuration() == 0L) {
                holder.callTimeView.setTextColor(ContextCompat.getColor(this.mContext, R.color.kall_missed));
                holder.scheduleTimeIcon.setTextColor(ContextCompat.getColor(this.mContext, R.color.kall_missed));
                holder.callTypeIcon.setImageResource(R.mipmap.ic_kall_missed);
                holder.callTypeIcon.setColorFilter(ContextCompat.getColor(this.mContext, R.color.kall_missed));
                holder.callDurationView.setText("");
            } else {
                holder.callDurationView.setText(Comman.getKallDurationInHours(model.getCallDuration()));
            }
        } else {
            holder.outgoingArrow.setVisibility(View.VISIBLE);
            holder.incomeArrow.setVisibility(View.GONE);
            // hours holds the value from getCallDuration; zero shows no text and any other value
            // is formatted by Comman.getKallDurationInHours.
            hours = model.getCallDuration();
            String timeLen;
            if (hours == 0L) {
                timeLen = "";
            } else {
                timeLen = Comman.getKallDurationInHours(hours);
            }

            holder.callDurationView.setText(timeLen);
            // Outgoing rows use the outgoing colour and icon whatever the duration.
            holder.callTimeView.setTextColor(ContextCompat.getColor(this.mContext, R.color.kall_outgoing));
            holder.scheduleTimeIcon.setTextColor(ContextCompat.getColor(this.mContext, R.color.kall_outgoing));
            holder.callTypeIcon.setImageResource(R.mipmap.ic_kall_outgooing);
            holder.callTypeIcon.setColorFilter(ContextCompat.getColor(this.mContext, R.color.kall_outgoing));

            try {
                imageurl = Application.db.getProfileImages(model.getmReceiver());
                Glide.with(this.mContext).load(imageurl).placeholder(R.drawable.ic_profile_avatar).into(holder.profileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Any type other than video, compared ignoring case, gets the voice icon.
        if (model.getmKallType().equalsIgnoreCase("video")) {
            holder.kallTypeIcon.setImageResource(R.mipmap.ic_kall_video_new);
        } else {
            holder.kallTypeIcon.setImageResource(R.mipmap.ic_kall_new);
        }

        // The radio icon follows the model's own flags, so a toggle made in the click handler
        // survives rebinding.
        if (model.isKallSelectedIcon()) {
            holder.selectIcon.setVisibility(View.VISIBLE);
            if (model.isKallSelected()) {
                holder.selectIcon.setImageResource(R.drawable.ic_radiobuttonselected);
            } else {
                holder.selectIcon.setImageResource(R.drawable.ic_radiobutton);
            }
        } else {
            holder.selectIcon.setVisibility(View.GONE);
        }

        // imageurl now holds the status. Closed, connected and cancelled colour both arrows green,
        // declined, noresponse and busy orange, and new gray; any other status leaves the arrow
        // colours from the holder's previous bind.
        imageurl = model.getStatus();
        switch(imageurl) {
            case "closed":
            case "connected":
            case "cancelled":
                holder.outgoingArrow.setTextColor(this.mContext.getResources().getColor(R.color.green));
                holder.incomeArrow.setTextColor(this.mContext.getResources().getColor(R.color.green));
                break;
            case "declined":
            case "noresponse":
            case "busy":
                holder.outgoingArrow.setTextColor(this.mContext.getResources().getColor(R.color.orange));
                holder.incomeArrow.setTextColor(this.mContext.getResources().getColor(R.color.orange));
                break;

            case "new":
                holder.outgoingArrow.setTextColor(this.mContext.getResources().getColor(R.color.gray));
                holder.incomeArrow.setTextColor(this.mContext.getResources().getColor(R.color.gray));
                break;

        }

        // Katchup rows swap the duration and secondary layouts for the join, subject and members
        // views; the else branch restores them because holders are reused.
        if (model.isKatchupKall()) {
            holder.joinLayout.setVisibility(View.VISIBLE);
            holder.membersView.setVisibility(View.VISIBLE);
            holder.subjectView.setVisibility(View.VISIBLE);
            holder.durationLayout.setVisibility(View.GONE);
            holder.secondaryLayout.setVisibility(View.GONE);
            holder.subjectView.setText(new StringBuilder("Subject :").append(model.getKallSubject()).toString());
            try {
                // Kalldetails is parsed as a JSON array and its length shown, so 3 entries give
                // "3+ Members"; a parse failure is printed and leaves the members text unchanged.
                JSONArray membersArray = new JSONArray(model.getKalldetails());
                holder.membersView.setText(new StringBuilder().append(membersArray.length()).append("+ Members").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.joinLayout.setVisibility(View.GONE);
            holder.membersView.setVisibility(View.GONE);
            holder.subjectView.setVisibility(View.GONE);
            holder.durationLayout.setVisibility(View.VISIBLE);
            holder.secondaryLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Filters the pool by case-insensitive substring of the display name and hands the result to
     * the kall view fragment; an empty search shows the whole pool.
     */
    public void sortData(String searchstring, ArrayList<KallHistoryModel> kallHistoryModels) {
        try {
            this.searchstring = searchstring;
            // The input joins the pool before contactList is cleared, so passing the adapter's own
            // contactList still works.
            this.dumpdata.addAll(kallHistoryModels);

            if (searchstring.length() > 0) {
                // clear() empties the list object the adapter held before a new list replaces it.
                this.contactList.clear();
                this.contactList = new ArrayList();

                for(int i = 0; i < this.dumpdata.size(); ++i) {
                    KallHistoryModel model = this.dumpdata.get(i);
                    if (model.getContactDisplayName().toLowerCase().contains(searchstring.toLowerCase())) {
                        this.contactList.add(model);
                    }
                }

                // With no match a toast is shown, but the empty list is still passed to the
                // fragment.
                if (this.contactList.size() == 0) {
                    KallViewNewFragment.fragment.showToast("  No Kall History Found for the given search text !  ");
                }
            } else {
                this.contactList.clear();
                this.contactList.addAll(this.dumpdata);
            }

            KallViewNewFragment.fragment.refreshKallHistoryData(this.contactList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the list reference and redraws every row; later binds and clicks read the new list.
     */
    public void updateList(ArrayList<KallHistoryModel> contactListNew) {
        this.contactList = contactListNew;
        this.notifyDataSetChanged();
    }
}
