/*
 * Shows the dashboard's recent messages in a list and keeps it current by reloading from
 * CommanDashBoardDatabaseRealm whenever a socket message is stored or a server fetch finishes.
 * Every view update is posted to the main-thread handler, so socket and network threads can call
 * in directly. katchup_dashboard_activity posts the user ID and a server time, then hands the
 * reply to KpostDashboardService.appInsertToDb. Tapping a row opens the chat fragment with a
 * bundle built from group or contact details, and the row icon gets a WishInfoClickListener.
 * showMessageInfoSheet creates the sheet's adapter and keeps it in infoAdapter, so it must run
 * before showSharedInfo or fetchGroupMessageStatus add rows.
 */
package com.quarezo.mediumlarge.fragments;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.DashBoardDataBase;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.service.KpostDashboardService;
import com.quarezo.mediumlarge.utils.Comman;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RECENTS tab of the home screen: the latest messages of the dashboard store, newest first. The
 * static instance stays set once created, because the socket handlers call it without a check.
 */
public class KatchupDashboardMessages extends Fragment {
    /**
     * Set in onCreateView and never cleared here, so each newly created view replaces the previous
     * one.
     */
    public static KatchupDashboardMessages katchupDashboardMessages;
    /**
     * Bound to the main looper, so every posted runnable below touches views on the UI thread
     * whichever thread made the call.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreateView; the posted runnables read it and emptyText, so the refresh methods
     * need the view to exist first.
     */
    public WishesAdapter adapter;
    public TextView unreadText, emptyText;
    /**
     * Replaced on each showMessageInfoSheet call, so later rows go into whichever sheet was opened
     * last.
     */
    public MessageInfoAdapter infoAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.katchup_recents_tab, container, false);
        // Publishes this view to the socket handlers before the first load below is posted.
        katchupDashboardMessages = this;
        unreadText = rootView.findViewById(R.id.txt_recents_unread);
        emptyText = rootView.findViewById(R.id.txt_recents_empty);
        RecyclerView list = rootView.findViewById(R.id.list_recents);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WishesAdapter(this);
        list.setAdapter(adapter);
        // Both calls only post, so the first load and the badge update run after this method
        // returns.
        refreshscroll();
        showUnreadCount();
        return rootView;
    }

    /**
     * Reloads the list from the dashboard store. Posted, because socket threads call it too.
     */
    public void refreshscroll() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The list is replaced by a fresh query rather than merged, so rows removed from
                // the store disappear too.
                adapter.items = CommanDashBoardDatabaseRealm.instance.getListDashboard();
                adapter.notifyDataSetChanged();
                emptyText.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A message from the socket: stored in the dashboard store, then shown.
     */
    public void showDataRefresh(final JSONObject message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // refreshscroll posts again, so the reload runs in a later main-loop turn, after
                // the record is stored.
                CommanDashBoardDatabaseRealm.instance.addRecord(message);
                refreshscroll();
            }
        });
    }

    public void showUnreadCount() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                String count = Application.loginInfo.getUnOpenedCount();
                // The badge is hidden for null, empty or "0"; any other text, such as "3", is
                // shown as it is.
                unreadText.setVisibility(TextUtils.isEmpty(count) || count.equals("0") ? View.GONE : View.VISIBLE);
                unreadText.setText(count);
            }
        });
    }

    public void refreshafterPostMessage() {
        // Uses the device clock as serverTime, with no msgID and mode 0, and reloads the list
        // after the reply.
        katchup_dashboard_activity(System.currentTimeMillis(), true, "", 0);
    }

    /**
     * Fetches the dashboard messages after the given server time (and msgID, when given) into the
     * dashboard store; with refresh the list is reloaded afterwards.
     */
    public void katchup_dashboard_activity(long time, final boolean refresh, String msgID, final int i) {
        try {
            JSONObject body = new JSONObject();
            body.put("receiver", Application.loginInfo.getUserId());
            body.put("serverTime", time);
            // msgID is sent only when non-empty and as a number; text that isn't numeric throws
            // here, the catch below prints it, and no request is sent.
            if (!TextUtils.isEmpty(msgID)) {
                body.put("msgID", Long.parseLong(msgID));
            }
            // Asynchronous; ApiClient's callback executor delivers the reply on the main thread.
            Application.apiClient.getKatchupDashboardActivity(Comman.basic, RequestBody.create(MediaType.parse(""), body.toString())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Unsuccessful replies are ignored; a body that isn't valid JSON throws
                        // and is printed.
                        if (response.isSuccessful()) {
                            // The caller's i is passed through unchanged.
                            KpostDashboardService.appInsertToDb(new JSONObject(response.body().string()), i);
                            // Without refresh, the fetched rows only show on the next
                            // refreshscroll.
                            if (refresh) {
                                refreshscroll();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A network failure leaves the store and the list as they were and reports
                // nothing.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the chat with a contact or a group (details from getLocalGroupbyID) over the dashboard.
     */
    public static void openKatchupChat(KatchupDashboardMessages fragment, DirectoryDetails details, DashBoardDataBase message) {
        // A non-empty group kpost ID chooses the group value for each bundle entry below.
        boolean group = !TextUtils.isEmpty(details.getGroupKpostID());
        Bundle bundle = new Bundle();
        bundle.putString("messageID", String.valueOf(message.getMessageId()));
        bundle.putString("kpostID", group ? details.getGroupKpostID() : details.getKpostID());
        bundle.putString("receiverMobileNum", group ? "" : details.getUserMobile());
        // A group gets "Created by " plus its admin; a contact always gets "Away".
        bundle.putString("status", group ? "Created by " + details.getGroupAdmin() : "Away");
        bundle.putString("name", group ? details.getGroupKpostName() : contactName(details));
        bundle.putBoolean("isForward", false);
        bundle.putBoolean("isFromroaster", false);
        // Stored as the string "true" or "false", unlike the boolean flags beside it.
        bundle.putString("isGroup", String.valueOf(group));
        bundle.putBoolean("NewContact", false);
        bundle.putString("activeStatus", details.getActiveStatus());
        bundle.putString("groupAdmin", details.getGroupAdmin());
        Fragment chat = new KatchUpViewFragment();
        chat.setArguments(bundle);
        // Added over the dashboard frame and put on the back stack, so Back removes the chat and
        // shows the list again.
        fragment.getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_dashboard, chat)
                .addToBackStack("KatchupRoastersFragment").commit();
    }

    /**
     * Mode 5 is the read status of a group message, mode 4 the people a shared copy went to; the
     * rows come from fetchGroupMessageStatus or showSharedInfo.
     */
    public static void showMessageInfoSheet(KatchupDashboardMessages fragment, DashBoardDataBase message, int mode) {
        // A new adapter each time, so rows from an earlier sheet don't carry over; it is stored
        // before the sheet opens so the loaders can fill it.
        fragment.infoAdapter = new MessageInfoAdapter();
        // Any mode other than 5 gets "Shared with: "; mode 5 with message "Hi" gives the title
        // "Read by: Hi".
        MessageInfoAdapter.show(fragment.getContext(), fragment.infoAdapter,
                (mode == 5 ? "Read by: " : "Shared with: ") + message.getActualMessage());
    }

    /**
     * Lists the receiver and revealed contacts of a shared copy in the open sheet; the hidden
     * contacts only with showHidden.
     */
    public static void showSharedInfo(KatchupDashboardMessages fragment, String sharedMessageDetails, long sharedMessageId, boolean showHidden) {
        try {
            JSONObject shared = new JSONObject(sharedMessageDetails);
            // getString throws when "receiver" is missing, so no row is added and the catch prints
            // the error.
            fragment.infoAdapter.add(nameOf(shared.getString("receiver")), "Receiver");
            JSONArray reveal = shared.optJSONArray("revealContactList");
            // A missing list gives null from optJSONArray and skips the loop.
            for (int i = 0; reveal != null && i < reveal.length(); i++) {
                fragment.infoAdapter.add(nameOf(reveal.getString(i)), "Revealed");
            }
            JSONArray hidden = shared.optJSONArray("hiddenContactList");
            // With showHidden false, hidden entries are skipped entirely.
            for (int i = 0; showHidden && hidden != null && i < hidden.length(); i++) {
                fragment.infoAdapter.add(nameOf(hidden.getString(i)), "Hidden");
            }
            // One notify after all rows are added, rather than one per row.
            fragment.infoAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void fetchGroupMessageStatus(KatchupDashboardMessages fragment, String messageID, String groupID) {
        // Members come from the local group table, so a member not stored locally gets no row.
        loadReadStatus(fragment.infoAdapter, messageID, Application.db.getMembersKpostIDFromGroup(groupID));
    }

    /**
     * Fills the adapter with one row per member: the read time from getdMessageReadStatus (its
     * "value" entries carry receiver and readTime), or an unread row.
     */
    public static void loadReadStatus(final MessageInfoAdapter infoAdapter, String messageID, final ArrayList<String> members) {
        try {
            JSONObject body = new JSONObject();
            // messageID is sent as the given string, unlike msgID in katchup_dashboard_activity,
            // which is parsed to a long.
            body.put("messageID", messageID);
            Application.apiClient.getdMessageReadStatus(Comman.basic, RequestBody.create(MediaType.parse(""), body.toString())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        HashMap<String, String> readTimes = new HashMap<>();
                        // Retrofit's body() is null for an unsuccessful reply; the resulting
                        // exception is caught below and no rows are added.
                        JSONArray value = new JSONObject(response.body().string()).optJSONArray("value");
                        for (int i = 0; value != null && i < value.length(); i++) {
                            // A later entry for the same receiver overwrites an earlier one, and a
                            // missing key becomes "".
                            readTimes.put(value.getJSONObject(i).optString("receiver"), value.getJSONObject(i).optString("readTime"));
                        }
                        for (String member : members) {
                            // The current user is skipped, so a four-member group gives three
                            // rows.
                            if (!member.equals(Application.loginInfo.getUserId())) {
                                // A member with no entry gets a null read time, which the info
                                // adapter treats like "" as unread.
                                infoAdapter.add(nameOf(member), readTimes.get(member));
                            }
                        }
                        infoAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String contactName(DirectoryDetails details) {
        // The display name wins; otherwise the first and last names are joined with one space.
        return !TextUtils.isEmpty(details.getUserContactDisplayName()) ? details.getUserContactDisplayName()
                : details.getUserFname() + " " + details.getUserLname();
    }

    public static String nameOf(String kpostID) {
        // An ID unknown to the local directory is shown raw.
        return Application.db.isKPOSTID(kpostID) ? contactName(Application.db.getDetailsByKPOSTIDr(kpostID)) : kpostID;
    }

    /**
     * refreshscroll replaces items wholesale; this adapter never edits the list itself.
     */
    public static class WishesAdapter extends RecyclerView.Adapter<WishesAdapter.WishHolder> {
        public final KatchupDashboardMessages fragment;
        public ArrayList<DashBoardDataBase> items = new ArrayList<>();

        public WishesAdapter(KatchupDashboardMessages fragment) {
            this.fragment = fragment;
        }

        public static class WishHolder extends RecyclerView.ViewHolder {
            public final TextView nameText, messageText, timeText, messageTypeIcon;

            public WishHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_recent_name);
                messageText = view.findViewById(R.id.txt_recent_message);
                timeText = view.findViewById(R.id.txt_recent_time);
                messageTypeIcon = view.findViewById(R.id.txt_recent_type_icon);
            }
        }

        @NonNull
        @Override
        public WishHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new WishHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.katchup_recents_row, parent, false));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull WishHolder holder, int position) {
            final DashBoardDataBase message = items.get(position);
            holder.nameText.setText(message.getSenderName());
            holder.messageText.setText(TextUtils.isEmpty(message.getMessageSubject()) ? message.getActualMessage()
                    : message.getMessageSubject() + ": " + message.getActualMessage());
            holder.timeText.setText(DateFormat.format("dd MMM, hh:mm a", message.getServerTime()));
            // Type 14 is a shared copy; every other message offers its info.
            holder.messageTypeIcon.setText(fragment.getString(message.getMessageType() == 14 ? R.string.ic_SHARE_COPY_NEW : R.string.ic_INFO));
            // A new listener on every bind, carrying this adapter, the holder and the message, so
            // a recycled holder never keeps an old message.
            holder.messageTypeIcon.setOnClickListener(new WishInfoClickListener(this, holder, message));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat is with the group, or with the other party of the message.
                    String me = Application.loginInfo.getUserId();
                    // If the user sent the message, the other party is its receiver; otherwise its
                    // sender.
                    String other = me.equals(message.getSenderKpostId()) ? message.getReceiverKpostId() : message.getSenderKpostId();
                    // The receiver is tried as a group first, then the other party as a contact,
                    // then a details object with only the ID and sender name, so openKatchupChat
                    // always gets non-null details.
                    DirectoryDetails details = Application.db.getLocalGroupbyID(message.getReceiverKpostId());
                    if (details == null) {
                        details = Application.db.getDetailsByKPOSTIDr(other);
                        if (details == null) {
                            details = new DirectoryDetails();
                            details.setKpostID(other);
                            details.setUserContactDisplayName(message.getSenderName());
                        }
                    }
                    openKatchupChat(fragment, details, message);
                }
            });
        }
    }

    /**
     * Rows of name and read time; an empty read time turns the row to "not read" with the reveal
     * animation.
     */
    public static class MessageInfoAdapter extends RecyclerView.Adapter<MessageInfoAdapter.Childs> {
        /**
         * Each row is {name, readTime}; readTime may be null or empty.
         */
        public final ArrayList<String[]> rows = new ArrayList<>();

        public static class Childs extends RecyclerView.ViewHolder {
            public final TextView nameText, readTimeText;
            public final View readTimeLayout, unreadLayout;

            public Childs(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_info_name);
                readTimeText = view.findViewById(R.id.txt_info_read_time);
                readTimeLayout = view.findViewById(R.id.view_info_read);
                unreadLayout = view.findViewById(R.id.view_info_unread);
            }
        }

        /**
         * A new sheet each call; it can open empty and fills in when a loader notifies the
         * adapter.
         */
        public static void show(Context context, MessageInfoAdapter infoAdapter, String title) {
            BottomSheetDialog sheet = new BottomSheetDialog(context);
            sheet.setContentView(R.layout.katchup_message_info_sheet);
            ((TextView) sheet.findViewById(R.id.txt_info_title)).setText(title);
            RecyclerView list = sheet.findViewById(R.id.list_message_info);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(infoAdapter);
            sheet.show();
        }

        public void add(String name, String readTime) {
            rows.add(new String[]{name, readTime});
        }

        public AnimatorListenerAdapter revealListener(Childs childs) {
            return new DashboardRevealListener(this, childs);
        }

        @NonNull
        @Override
        public Childs onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Childs(LayoutInflater.from(parent.getContext()).inflate(R.layout.katchup_message_info_row, parent, false));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public void onBindViewHolder(@NonNull Childs childs, int position) {
            childs.nameText.setText(rows.get(position)[0]);
            childs.readTimeText.setText(rows.get(position)[1]);
            // Holders are recycled, so the running animation is stopped and rotation and
            // visibility are reset; without this, a read row could keep the turned or hidden panel
            // of an earlier unread row.
            childs.readTimeLayout.animate().cancel();
            childs.readTimeLayout.setRotationY(0f);
            childs.readTimeLayout.setVisibility(View.VISIBLE);
            childs.unreadLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(rows.get(position)[1])) {
                // Only null or empty read times animate: the read panel turns to 90 degrees over
                // 250 ms, and the DashboardRevealListener receives the animation events.
                childs.readTimeLayout.animate().rotationY(90f).setDuration(250).setListener(revealListener(childs));
            }
        }
    }
}
