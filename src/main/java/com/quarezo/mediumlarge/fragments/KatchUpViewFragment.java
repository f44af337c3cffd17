/*
 * Shows one conversation and sends text and location messages into it. onCreateView reads the
 * arguments and registers this instance in the static fields and as Application's back handler. It
 * then builds the list by merging the Realm chat store, the SQLite message table and the Realm
 * dashboard store, newest first. New messages reach the list through addLatestMessage, whether
 * they come from a send here or from the socket handlers; downloads redraw it through
 * adapterNotifyChanged on the main thread. A send goes to the server through Retrofit; with no
 * network, or when it does not succeed, the message is stored offline under a local id. Subjects
 * are kept per contact as JSON array text and edited in a dialog.
 */
package com.quarezo.mediumlarge.fragments;

import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.db.DashBoardDataBase;
import com.quarezo.mediumlarge.db.KatchupDatabase;
import com.quarezo.mediumlarge.interfaces.OnFileDownload;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.UploadMultiImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat with one contact or group ("kpostID", "isGroup" as text). katchUpViewFragment and
 * fileDownload are the shown chat; the socket handlers of Application call into it.
 */
public class KatchUpViewFragment extends Fragment implements OnFileDownload, OnbackPressListener {
    /**
     * Points at the chat currently on screen. onDestroyView clears it only while it still points
     * at this instance, so destroying an older chat does not unregister a newer one.
     */
    public static KatchUpViewFragment katchUpViewFragment;
    public static OnFileDownload fileDownload;
    /**
     * Main-thread handler. adapterNotifyChanged and onlineStatus post their work through it, so
     * they may be called from threads other than the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * loadMessages sorts into this order and addLatestMessage keeps it by inserting at 0. Row
     * positions passed to adapterNotifyChanged are indexes into this list.
     */
    public final ArrayList<KatchupDatabase> messages = new ArrayList<>();
    /**
     * status is the fallback text of the status line. subject is the subject new messages are sent
     * under; it stays empty until one is stored for this contact.
     */
    public String receiverId, status, subject = "";
    public boolean isGroup;
    /**
     * SystemClock.uptimeMillis() deadline for showing "typing...". It is 0 until the first typing
     * event, so the status line starts without it.
     */
    public long typingUntil;
    public TextView statusText, subjectText;
    public EditText messageInput;
    public RecyclerView messageList;
    public MessageAdapter adapter;
    /**
     * Handed back to Application when the user goes back from this chat.
     */
    public OnbackPressListener previousBackListener;
    /**
     * The last local id given out by queueOffline. Because it is static, ids keep increasing
     * across every chat screen opened in the process.
     */
    private static long lastOfflineId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.katchup_chat_screen, container, false);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments. kpostID is the contact or group id used by
        // every query, send and socket filter here.
        receiverId = bundle.getString("kpostID");
        status = bundle.getString("status", "");
        // Any value other than "true" in any letter case, or no value, means a one-to-one chat.
        isGroup = "true".equalsIgnoreCase(bundle.getString("isGroup"));
        katchUpViewFragment = this;
        fileDownload = this;
        // The previous handler is saved before this one is installed, so onBackPressed can hand
        // control back in stack order.
        previousBackListener = Application.onbackPressListener;
        Application.onbackPressListener = this;
        ((TextView) rootView.findViewById(R.id.txt_chat_name)).setText(bundle.getString("name"));
        statusText = rootView.findViewById(R.id.txt_chat_status);
        subjectText = rootView.findViewById(R.id.txt_chat_subject);
        messageInput = rootView.findViewById(R.id.edt_chat_message);
        messageList = rootView.findViewById(R.id.list_chat_messages);
        // The other side (Application's "updateTyping") shows "typing..." while this is being typed.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emits on every edit that leaves text in the box. Clearing the box sends nothing,
                // and typing is not reported while there is no socket.
                if (s.length() > 0 && Application.mSocket != null) {
                    try {
                        JSONObject typing = new JSONObject();
                        typing.put("sender", Application.loginInfo.getUserId());
                        typing.put("receiver", receiverId);
                        Application.mSocket.emit("typing", typing);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Newest first in the list, shown at the bottom.
        layoutManager.setReverseLayout(true);
        messageList.setLayoutManager(layoutManager);
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);
        JSONArray subjects = subjects(receiverId);
        // The newest stored subject is the last array entry. With no subjects the array is empty,
        // optString(-1) gives "", and the chat starts without a subject.
        subject = subjects.optString(subjects.length() - 1);
        subjectText.setText(subject);
        subjectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSubjectDialog(false);
            }
        });
        View sendButton = rootView.findViewById(R.id.btn_chat_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTypedMessage();
            }
        });
        // A long press asks for a new subject first and sends the typed message under it.
        sendButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showSubjectDialog(true);
                return true;
            }
        });
        // The map screen posts a snapshot of the current location back through locationImage.
        rootView.findViewById(R.id.img_chat_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MapViewFragment map = new MapViewFragment();
                Bundle arguments = new Bundle();
                arguments.putString("title", getArguments().getString("name"));
                arguments.putString("kpostID", receiverId);
                arguments.putString("flag", "false");
                map.setArguments(arguments);
                // getId() is this fragment's container, so the map is added on top in the same
                // container and the back stack returns to this chat.
                getParentFragmentManager().beginTransaction().add(getId(), map).addToBackStack("MapViewFragment").commit();
            }
        });
        rootView.findViewById(R.id.img_chat_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        loadMessages();
        // When the arguments carry a messageID, the list opens scrolled to that message. The loop
        // does not stop at a match, so the last match wins.
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).getMessageID(), bundle.getString("messageID"))) {
                messageList.scrollToPosition(i);
            }
        }
        // Sets the status line before any typing event arrives.
        onlineStatus();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (katchUpViewFragment == this) {
            katchUpViewFragment = null;
            fileDownload = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Restores the previous handler before popping, so the screen below receives the next back
        // press.
        Application.onbackPressListener = previousBackListener;
        getParentFragmentManager().popBackStack();
    }

    /**
     * The conversation from the chat store, the SQLite messageTable and the dashboard store, newest first.
     */
    public void loadMessages() {
        // Rebuilds the whole list, so it also serves as the reload after downloads. Duplicates are
        // settled by source order: a SQLite row is skipped when its id is in the Realm chat store,
        // and a dashboard row is skipped when its id is in either. SQLite rows come from a query
        // already narrowed to this contact and group flag. Dashboard rows cover every conversation
        // and are filtered by isInThisChat.
        messages.clear();
        ArrayList<KatchupDatabase> stored = CommanKatchupDatabaseRealm.instance.getAllMessages(receiverId, isGroup);
        // A null result from the chat store leaves that source empty.
        if (stored != null) {
            messages.addAll(stored);
        }
        for (MessageDetails details : Application.db.getAllMessages(receiverId, String.valueOf(isGroup))) {
            if (CommanKatchupDatabaseRealm.instance.getMessagePresent(details.getMessageID())) {
                continue;
            }
            KatchupDatabase message = new KatchupDatabase();
            message.setMessageID(details.getMessageID());
            message.setSenderKpostId(details.getSender());
            message.setRecieverKpostId(details.getReceiver());
            message.setMessageText(details.getMessage());
            message.setMessageSubject(details.getSubject());
            try {
                // Parses the stored text in the device's default time zone into milliseconds. When
                // parsing fails the exception is only logged, serverTime stays 0, and the message
                // sorts to the oldest end of the list.
                message.setServerTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(details.getMessagetime()).getTime());
            } catch (Exception e) {
                e.printStackTrace();
            }
            messages.add(message);
        }
        // The login fills the dashboard store (the RECENTS list), not the chat store.
        for (DashBoardDataBase row : CommanDashBoardDatabaseRealm.instance.getListDashboard()) {
            KatchupDatabase message = new KatchupDatabase();
            // The numeric dashboard id becomes text so it can be compared with the string ids that
            // the two presence checks below look up.
            message.setMessageID(String.valueOf(row.getMessageId()));
            message.setSenderKpostId(row.getSenderKpostId());
            message.setRecieverKpostId(row.getReceiverKpostId());
            message.setMessageText(row.getActualMessage());
            message.setMessageSubject(row.getMessageSubject());
            message.setServerTime(row.getServerTime());
            if (isInThisChat(message) && !CommanKatchupDatabaseRealm.instance.getMessagePresent(message.getMessageID())
                    && !Application.db.ismessagePresent(message.getMessageID())) {
                messages.add(message);
            }
        }
        // Sorts by serverTime, descending: for times 9000 and 5000, 9000 comes first at index 0.
        // Long.compare avoids the overflow that subtracting two longs could cause.
        // Collections.sort is stable, so messages with equal times keep their merge order.
        Collections.sort(messages, new Comparator<KatchupDatabase>() {
            @Override
            public int compare(KatchupDatabase a, KatchupDatabase b) {
                return Long.compare(b.getServerTime(), a.getServerTime());
            }
        });
        adapter.notifyDataSetChanged();
        // Every load reports all loaded messages from others as read, including reloads after a
        // file download.
        reportRead(messages);
    }

    /**
     * The shown messages of others are read: the server marks them, lowers the unread counts and
     * sends "readcount" to their senders.
     */
    public void reportRead(List<KatchupDatabase> shown) {
        // Own messages are left out by comparing the sender with the logged-in user id. When
        // nothing remains, or the socket is absent, no event is sent.
        JSONArray ids = new JSONArray();
        for (KatchupDatabase message : shown) {
            if (!Application.loginInfo.getUserId().equals(message.getSenderKpostId())) {
                ids.put(message.getMessageID());
            }
        }
        if (ids.length() > 0 && Application.mSocket != null) {
            try {
                JSONObject readmessage = new JSONObject();
                readmessage.put("msgIDs", ids);
                Application.mSocket.emit("readmessage", readmessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In a group, a message belongs when the group id is either its receiver or its sender. In a
     * one-to-one chat it must be exactly between the user and this contact, in either direction:
     * with user A and contact B, A to B and B to A pass, while B to C fails.
     */
    public boolean isInThisChat(KatchupDatabase message) {
        String me = Application.loginInfo.getUserId();
        if (isGroup) {
            return receiverId.equals(message.getRecieverKpostId()) || receiverId.equals(message.getSenderKpostId());
        }
        return (receiverId.equals(message.getSenderKpostId()) && me.equals(message.getRecieverKpostId()))
                || (me.equals(message.getSenderKpostId()) && receiverId.equals(message.getRecieverKpostId()));
    }

    /**
     * A stored message (sent here or arriving on the socket); shown when it belongs to this chat.
     */
    public void addLatestMessage(KatchupDatabase message) {
        // Ignores null and any message that isInThisChat rejects, so callers can pass every stored
        // message without filtering it first.
        if (message == null || !isInThisChat(message)) {
            return;
        }
        // A linear scan by id, so a message already on screen is not added twice.
        for (KatchupDatabase shown : messages) {
            if (TextUtils.equals(shown.getMessageID(), message.getMessageID())) {
                return;
            }
        }
        // Inserting at 0 keeps the newest-first order without re-sorting the list.
        messages.add(0, message);
        adapter.notifyItemInserted(0);
        messageList.scrollToPosition(0);
        // An incoming message is marked read at once because it is on screen. For an own message,
        // reportRead finds nothing to send.
        reportRead(Collections.singletonList(message));
    }

    /**
     * When reload is true, loadMessages rebuilds everything. Otherwise only the row at position,
     * an index into messages, is redrawn.
     */
    public void adapterNotifyChanged(final int position, final boolean reload) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (reload) {
                    loadMessages();
                } else {
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * An "updateTyping" event whose sender (for a group, receiver) is this chat shows typing for 3 s.
     */
    public void showTyping(JSONObject typing) {
        // In a group the event's receiver is the group id; in a one-to-one chat the contact is the
        // one sending the event.
        if (receiverId.equals(typing.optString(isGroup ? "receiver" : "sender"))) {
            // Each event moves the deadline to 3 s from now and posts its own recheck. For events
            // at 0 and 2000 ms the deadline becomes 5000. The recheck at 3000 still finds typing
            // and keeps "typing...", and the one at 5000 finds uptimeMillis no longer below the
            // deadline and shows the normal status. postDelayed runs on the same uptime clock.
            typingUntil = SystemClock.uptimeMillis() + 3000;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onlineStatus();
                }
            }, 3000);
        }
    }

    public void onlineStatus() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Typing comes first. Next comes "online" for a contact found in Application's
                // online map, and otherwise the status text. Groups never show "online".
                statusText.setText(SystemClock.uptimeMillis() < typingUntil ? "typing..."
                        : !isGroup && Application.onlineUSers.containsKey(receiverId) ? "online" : status);
            }
        });
    }

    /**
     * The contact was removed on the server.
     */
    public void updateContactStatus() {
        // Only a one-to-one chat whose contact Application.db.isKPOSTIDD no longer finds changes
        // its status text. The status line is refreshed in every case.
        if (!isGroup && !Application.db.isKPOSTIDD(receiverId)) {
            status = "Add Contact";
        }
        onlineStatus();
    }

    public void sendTypedMessage() {
        // Whitespace-only input sends nothing and stays in the box. Otherwise the box is cleared
        // before the request starts.
        String text = messageInput.getText().toString().trim();
        if (!text.isEmpty()) {
            messageInput.setText("");
            sendMessage(Application.loginInfo.getUserId(), receiverId, text, subject);
        }
    }

    /**
     * Sends a text message and stores the server's result; with no network, or when the request
     * fails, it is stored as an offline message (KpostService sends those later).
     */
    public void sendMessage(String senderId, String receiverId, String text, String subject) {
        try {
            final JSONObject message = new JSONObject();
            // Scaled by 1000 into the millisecond scale that serverTime is sorted on. sessionID
            // below uses the unscaled value.
            long time = Comman.getTimstamp() * 1000L;
            message.put("sender", senderId);
            message.put("receiver", receiverId);
            message.put("messageType", 0);
            message.put("actualMessage", text);
            message.put("messageTime", time);
            message.put("serverTime", time);
            message.put("status", "0");
            message.put("subject", subject);
            message.put("groupFlag", String.valueOf(isGroup));
            message.put("sessionID", senderId + ":" + Comman.getTimstamp());
            if (isGroup) {
                // A group send carries the member ids that Application.db returns for the group.
                message.put("groupmemeberList", new JSONArray(Application.db.getMembersKpostIDFromGroup(receiverId)));
            }
            // With no network the message is queued at once and no request is made.
            if (!Comman.isNetworkAvailable(getContext())) {
                queueOffline(message);
                return;
            }
            Application.apiClient.sendMessage(Comman.basic, RequestBody.create(MediaType.parse(""), message.toString())).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // An HTTP error status gives an empty object, so the status check fails
                        // and the message is queued offline, the same as a failure reply from the
                        // server.
                        JSONObject result = response.isSuccessful() ? new JSONObject(response.body().string()) : new JSONObject();
                        if (!result.optString("status").equalsIgnoreCase("Success")) {
                            Toast.makeText(Application.applicationContext, "Message sending failed", Toast.LENGTH_SHORT).show();
                            queueOffline(message);
                            return;
                        }
                        // Each message the server returns is stored by Comman.addOfflineMessages
                        // and shown here. The whole list is then passed to
                        // Comman.sendMessageSocket together with the group flag.
                        JSONArray resultList = result.getJSONArray("resultList");
                        for (int i = 0; i < resultList.length(); i++) {
                            addLatestMessage(Comman.addOfflineMessages(resultList.getJSONObject(i), true));
                        }
                        Comman.sendMessageSocket(resultList, String.valueOf(isGroup));
                        Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A transport failure queues the same JSON object, so the text, subject, times
                    // and members are kept for the later resend.
                    try {
                        queueOffline(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored unsent (isMsgOffline 1) under a local id; for a group, "important" carries the member
     * list, which KpostService reads back when it resends.
     */
    public void queueOffline(JSONObject message) throws JSONException {
        // Uses the current time unless that would not exceed the last id, so ids strictly
        // increase. Two queues at 1000 ms give KPOST_msg1000 and then KPOST_msg1001, which keeps
        // the Realm primary key unique within one millisecond.
        lastOfflineId = Math.max(System.currentTimeMillis(), lastOfflineId + 1);
        message.put("msgID", "KPOST_msg" + lastOfflineId);
        if (isGroup) {
            // Relies on sendMessage having put groupmemeberList for group chats; get() throws
            // JSONException when it is missing.
            message.put("important", message.get("groupmemeberList").toString());
        }
        KatchupDatabase offline = Comman.addOfflineMessages(message, false);
        offline.setIsMsgOffline(1);
        // Stored before it is shown, so the pending message stays in the chat store even if the
        // screen closes.
        CommanKatchupDatabaseRealm.instance.addRecord(offline, false);
        addLatestMessage(offline);
    }

    @Override
    public void downloadedFile(int sData) {
        // sData is passed on but unused, because reload is true and the whole list is rebuilt.
        adapterNotifyChanged(sData, true);
    }

    @Override
    public void downloadedFile(String filePath, String fileAuth, int sData) {
        adapterNotifyChanged(sData, true);
    }

    /**
     * A map snapshot from MapViewFragment: stored as an attachment waiting for upload, then
     * uploaded and sent by UploadMultiImage.
     */
    @Override
    public void locationImage(String location) {
        KatchupDatabase message = new KatchupDatabase();
        long time = Comman.getTimstamp() * 1000L;
        message.setMessageID("KPOST_location" + time);
        message.setSenderKpostId(Application.loginInfo.getUserId());
        message.setRecieverKpostId(receiverId);
        message.setMessageText("");
        message.setMessageSubject(subject);
        message.setMessageTime(time);
        message.setServerTime(time);
        message.setMessageStatus(3);
        message.setAttachmentLocalpath(location);
        message.setForwardReceiverList("");
        message.setGroupForwardList("");
        message.setGroupMemberList("");
        message.setGroup(isGroup);
        // 2 marks an attachment waiting for upload, so the row shows "pending".
        message.setIsMsgOffline(2);
        // Stored and shown before the upload starts, so the snapshot appears at once as a pending
        // row.
        CommanKatchupDatabaseRealm.instance.addRecord(message, false);
        addLatestMessage(message);
        new UploadMultiImage(message, new JSONArray().put(location), receiverId, isGroup, getContext());
    }

    /**
     * With sendAfter, saving the subject also sends the typed message under it.
     */
    public void showSubjectDialog(boolean sendAfter) {
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.katchup_subject_dialog);
        EditText subjectInput = dialog.findViewById(R.id.edt_subject_text);
        subjectInput.setText(subject);
        // The input starts with the current subject. KatchUpViewSubmitClickListener receives this
        // fragment, the dialog, its progress bar, the sendAfter flag and the message box.
        dialog.findViewById(R.id.btn_subject_save).setOnClickListener(new KatchUpViewSubmitClickListener(this, subjectInput,
                (ProgressBar) dialog.findViewById(R.id.progress_subject), subject, receiverId, dialog, sendAfter, messageInput));
        dialog.show();
    }

    /**
     * The subjects of a contact or group, kept as a JSON array in the subDetails table.
     */
    public static JSONArray subjects(String contactId) {
        try {
            // Text that does not parse as a JSON array gives an empty array, so callers need no
            // error handling.
            return new JSONArray(Application.db.getSubjectList(contactId));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Puts the subject at index (appends for -1) and makes it the chat's subject.
     */
    public static void saveSubject(KatchUpViewFragment fragment, String contactId, int index, String subjectText, Dialog dialog) {
        try {
            JSONArray list = subjects(contactId);
            // An index of -1 appends: with ["A","B"], saving "C" at -1 gives ["A","B","C"], while
            // saving "C" at 0 gives ["C","B"]. An index past the end fills the gap with nulls.
            list.put(index < 0 ? list.length() : index, subjectText);
            // Updates the contact's existing subject row, or inserts the first one.
            if (Application.db.isKPOSTIDSub(contactId)) {
                Application.db.updateSubjectlist(contactId, list.toString());
            } else {
                Application.db.insertSubjectlist(contactId, list.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Later sends from this chat use the new subject.
        fragment.subject = subjectText;
        fragment.subjectText.setText(subjectText);
        dialog.dismiss();
    }

    public static void addContactSubject(KatchUpViewFragment fragment, String contactId, Dialog dialog, String subjectText, boolean sendAfter) {
        // Appends the subject, then sends whatever is typed in the box. sendTypedMessage does
        // nothing for blank input.
        saveSubject(fragment, contactId, -1, subjectText, dialog);
        if (sendAfter) {
            fragment.sendTypedMessage();
        }
    }

    public static void updateContactSubject(KatchUpViewFragment fragment, String contactId, String senderId, String receiverId,
                                            String messageText, String subjectText, int subjectId, Dialog dialog, boolean sendAfter) {
        saveSubject(fragment, contactId, subjectId, subjectText, dialog);
        // Sends the text the dialog passed in, not the box's current text, and only when it is
        // non-blank after trimming.
        if (sendAfter && !TextUtils.isEmpty(messageText.trim())) {
            fragment.messageInput.setText("");
            fragment.sendMessage(senderId, receiverId, messageText.trim(), subjectText);
        }
    }

    /**
     * Always the logged-in user; the fragment argument is not read.
     */
    public static String getSenderId(KatchUpViewFragment fragment) {
        return Application.loginInfo.getUserId();
    }

    public static String getReceiverId(KatchUpViewFragment fragment) {
        return fragment.receiverId;
    }

    /**
     * Position of the chat's subject in its subject list, -1 when it has none.
     */
    public static int getSubjectId(KatchUpViewFragment fragment) {
        // The first equal entry wins: with ["A","B","A"] and the subject "A", the result is 0.
        JSONArray list = subjects(fragment.receiverId);
        for (int i = 0; i < list.length(); i++) {
            if (list.optString(i).equals(fragment.subject)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The read status of one sent message: the contact, or every group member.
     */
    public void showMessageInfo(KatchupDatabase message) {
        // The dialog opens first with the message text. The read status of each member is then
        // loaded into its adapter.
        MessageInfoAdapter infoAdapter = new MessageInfoAdapter();
        KatchupDashboardMessages.MessageInfoAdapter.show(getContext(), infoAdapter, message.getMessageText());
        ArrayList<String> members = new ArrayList<>();
        // A group lists every member that Application.db returns for it; a contact chat lists just
        // the contact.
        if (isGroup) {
            members = Application.db.getMembersKpostIDFromGroup(receiverId);
        } else {
            members.add(receiverId);
        }
        KatchupDashboardMessages.loadReadStatus(infoAdapter, message.getMessageID(), members);
    }

    public static class MessageInfoAdapter extends KatchupDashboardMessages.MessageInfoAdapter {
        @Override
        public AnimatorListenerAdapter revealListener(Childs childs) {
            // Each child row gets a KatchUpViewRevealListener as its reveal animation listener.
            return new KatchUpViewRevealListener(this, childs);
        }
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {

        public class MessageHolder extends RecyclerView.ViewHolder {
            public final TextView messageText, infoText;

            public MessageHolder(View view) {
                super(view);
                messageText = view.findViewById(R.id.txt_chat_row_message);
                infoText = view.findViewById(R.id.txt_chat_row_info);
            }
        }

        @NonNull
        @Override
        public MessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.katchup_chat_row, parent, false));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MessageHolder holder, int position) {
            final KatchupDatabase message = messages.get(position);
            // Whether the sender is the logged-in user decides alignment to the end, whether the
            // name prefix is left out, and whether the long press opens read status.
            final boolean mine = Application.loginInfo.getUserId().equals(message.getSenderKpostId());
            ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.END : Gravity.START);
            holder.messageText.setText(TextUtils.isEmpty(message.getMessageSubject()) ? message.getMessageText()
                    : message.getMessageSubject() + ": " + message.getMessageText());
            // Day, short month name and 12-hour time with AM/PM, formatted from serverTime
            // milliseconds in the device's time zone.
            String info = DateFormat.format("dd MMM, hh:mm a", message.getServerTime()).toString();
            if (isGroup && !mine) {
                // In a group, other people's messages are prefixed with the sender's name.
                info = KatchupDashboardMessages.nameOf(message.getSenderKpostId()) + "  " + info;
            }
            // Any nonzero isMsgOffline, whether for text or an attachment, adds "pending".
            holder.infoText.setText(message.getIsMsgOffline() != 0 ? info + "  pending" : info);
            // A long press on a sent message shows who has read it.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mine) {
                        showMessageInfo(message);
                    }
                    // Returning false for other people's messages leaves their long press
                    // unconsumed.
                    return mine;
                }
            });
        }
    }
}
