/*
 * Covers a chat message push arriving for the logged-in user. The message is saved to the app's
 * local database, and a notification summarises the unread messages. Each message is first posted
 * through the server so it has an id, and the push then carries only that id. Tests check the
 * notification's text and actions, then replay the action intents into ReplyDialogActivity and
 * KatchUpService. This covers the reply dialog, text-to-speech, sending a reply and refusing a
 * blank one.
 */
package com.quarezo.mediumlarge.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.quarezo.mediumlarge.NewProcess;
import com.quarezo.mediumlarge.Organisation;
import com.quarezo.mediumlarge.Push;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.StandInServer;
import com.quarezo.mediumlarge.activities.ReplyDialogActivity;
import com.quarezo.mediumlarge.application.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** A message push: stored, summarised in a notification whose Reply answers the sender. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    private Organisation org;
    private String me, friend;

    @Before
    public void logIn() throws Exception {
        org = Organisation.signUp("Company");
        me = org.add("Nina", "Das", "Designer");
        friend = org.add("Paul", "K", "Designer");
        org.logIn(me, "Nina", false);
    }

    @After
    public void endProcess() throws Exception {
        NewProcess.clear();
    }

    private String sends(String from, String text) throws Exception {
        // The session id joins the sender, ":-9" and the current milliseconds. The returned value
        // is the msgID of the first resultList entry, the message the push will point to.
        return StandInServer.post("sendMessage", new JSONObject().put("sender", from).put("receiver", me)
                .put("messageType", 1).put("actualMessage", text).put("subject", "Plans").put("groupFlag", "false")
                .put("sessionID", from + ":-9" + System.currentTimeMillis()))
                .getJSONArray("resultList").getJSONObject(0).getString("msgID");
    }

    /** The push OneSignal hands the extender for a message, then the replies it waits for. */
    private Notification push(String from, String msgId) throws Exception {
        Push.arrives("Katchup from " + from + ": new message", new JSONObject().put("ID", msgId));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = new ArrayList<>();
        StandInServer.settleUntil(() -> {
            // Only notifications that carry big text count as the message summary; others are
            // ignored. Polling stops once one is found, and the check below requires there to be
            // exactly one.
            for (Notification notification : shadowOf(manager).getAllNotifications()) {
                if (notification.extras.containsKey(Notification.EXTRA_BIG_TEXT)) {
                    shown.add(notification);
                }
            }
            return !shown.isEmpty();
        });
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static String text(Notification notification) {
        // EXTRA_TEXT is the one-line collapsed summary.
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void messagePushIsStoredAndShownWithSpeakOutAndReply() throws Exception {
        String msgId = sends(friend, "Lunch at one?");

        Notification notification = push(friend, msgId);

        assertTrue(Application.db.ismessagePresent(msgId));
        assertEquals("Lunch at one?", Application.db.getmessageByID(msgId).getMessage());
        assertEquals(friend, Application.db.getmessageByID(msgId).getSender());
        // The expected text keeps "messages" and a trailing space even for a single message.
        assertEquals("1 new messages ", text(notification));
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString().contains("Paul : Lunch at one?"));
        assertEquals("Speak Out", notification.actions[0].title.toString());
        assertEquals("Reply", notification.actions[1].title.toString());
    }

    @Test
    public void unreadFromSeveralChatsIsSummarisedWithoutReply() throws Exception {
        String third = org.add("Rafiq", "K", "Designer");
        sends(third, "Report is ready");
        String msgId = sends(friend, "Lunch at one?");

        Notification notification = push(friend, msgId);

        // With unread messages from two senders, the summary counts chats, and the notification
        // has no action buttons at all.
        assertEquals("2 messages from 2 chats", text(notification));
        assertEquals(null, notification.actions);
    }

    @Test
    public void replyAndSpeakOutHaveTheSenderWithoutMarkup() throws Exception {
        Notification notification = push(friend, sends(friend, "Lunch at one?"));
        ReplyDialogActivity dialog = Robolectric.buildActivity(ReplyDialogActivity.class,
                shadowOf(notification.actions[1].actionIntent).getSavedIntent()).setup().get();
        // Declares US English available, so the text-to-speech engine accepts the text it is
        // given.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // Runs the Speak Out action's intent through KatchUpService.
        Robolectric.buildService(KatchUpService.class, shadowOf(notification.actions[0].actionIntent).getSavedIntent()).create().startCommand(0, 1);

        assertEquals("Paul", dialog.senderNameView.getText().toString());
        // The spoken line has the same "Paul : Lunch at one?" form as the big text, with the plain
        // sender name.
        assertEquals("Paul : Lunch at one?", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText().trim());
    }

    @Test
    public void replyFromTheNotificationIsSentToTheSender() throws Exception {
        Notification notification = push(friend, sends(friend, "Lunch at one?"));
        Intent reply = shadowOf(notification.actions[1].actionIntent).getSavedIntent();
        ReplyDialogActivity dialog = Robolectric.buildActivity(ReplyDialogActivity.class, reply).setup().get();

        ((EditText) dialog.findViewById(R.id.speechMsg)).setText("Yes, see you there");
        dialog.findViewById(R.id.speechMSgSend).performClick();
        StandInServer.settle();

        // A successful send closes the dialog.
        assertTrue(dialog.isFinishing());
        JSONArray unread = StandInServer.post("getUnreadCount", new JSONObject().put("receiver", friend)).getJSONArray("resultList");
        assertEquals(1, unread.length());
        assertEquals("Yes, see you there", unread.getJSONObject(0).getString("actualMessage"));
        assertEquals(me, unread.getJSONObject(0).getString("sender"));
        // The reply is also stored locally under the msgID the server gave it.
        assertEquals("Yes, see you there", Application.db.getmessageByID(unread.getJSONObject(0).getString("msgID")).getMessage());
    }

    @Test
    public void blankReplyIsRefused() throws Exception {
        Notification notification = push(friend, sends(friend, "Lunch at one?"));
        ActivityController<ReplyDialogActivity> dialog = Robolectric.buildActivity(ReplyDialogActivity.class,
                shadowOf(notification.actions[1].actionIntent).getSavedIntent()).setup();

        ((EditText) dialog.get().findViewById(R.id.speechMsg)).setText("   ");
        dialog.get().findViewById(R.id.speechMSgSend).performClick();
        StandInServer.settle();

        assertEquals("Please enter text to Post", ShadowToast.getTextOfLatestToast());
        // A refused reply shows the toast, leaves the dialog open, and sends nothing to the
        // friend.
        assertTrue(!dialog.get().isFinishing());
        assertEquals(0, StandInServer.post("getUnreadCount", new JSONObject().put("receiver", friend)).getJSONArray("resultList").length());
    }
}
