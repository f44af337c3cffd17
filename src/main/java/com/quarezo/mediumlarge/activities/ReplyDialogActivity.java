/*
 * Shows a dialog-style screen for replying to one received message and posts the reply. onCreate
 * reads the intent extras, loads the original message from the local database by its ID, shows the
 * sender's name, avatar and the original text, and wires the close, text-field and send controls.
 * On send, a new message row addressed back to the original sender is built, the original
 * message's details are appended to a JSON reference array, and the row is stored locally before
 * sendMessage posts it through the Retrofit client. A successful server reply updates the stored
 * row with the server's message ID; failures only show a toast. The original message in
 * messageDetails is shared state read by both the send handler and sendMessage.
 */
package com.quarezo.mediumlarge.activities;

import app.logging.TextHelper;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.TextDrawable;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.onesignal.OneSignal;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * class is used for giving reply to the message.
 */

public class ReplyDialogActivity extends Activity {
    public TextView senderNameView;
    public EditText messageEditText;
    public TextView messageTextView;
    public Button sendButton;
    public ImageView senderImageView;
    public ImageView closeButton;
    /**
     * Holds the "msgid" extra; it stays "" if the extra is absent or empty.
     */
    public String messageId = "";
    public InputMethodManager inputMethodManager;
    /**
     * Replaced by the database row when the ID is found; otherwise it stays the fresh instance
     * created in onCreate, so the reply copies that instance's subject, sender and attachment.
     */
    public MessageDetails messageDetails = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activty_rly_message);
        messageDetails = new MessageDetails();
        String msgData = getIntent().getStringExtra("msgData");
        // msgData must be present.
        String[] split = msgData.split(":");
        String messageID = getIntent().getStringExtra("msgid");
              /*
                Condition check used to check that the passed message is
                available in the local database or not
               */
        if (!TextUtils.isEmpty(messageId = messageID)) {
            if (Application.db.ismessagePresent(messageId)) {
                messageDetails = Application.db.getmessageByID(messageId);
            }
        }

        messageEditText = findViewById(R.id.speechMsg);
        sendButton = findViewById(R.id.speechMSgSend);
        messageTextView = findViewById(R.id.msgData);
        senderNameView = findViewById(R.id.sender_name_header);
        senderImageView = findViewById(R.id.sender_image);
        closeButton = findViewById(R.id.img_close_reply);

        // The trim below makes the name a lookup key.
        String sender = getIntent().getStringExtra("senderName");
        senderNameView.setText(sender);
        messageTextView.setText(messageDetails.getMessage());
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        messageDetails.setMessage(messageEditText.getText().toString());

        messageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                Log.e("Clicked", "ReplyDialogACtivity editText");

                // Flag value 1 is InputMethodManager.SHOW_IMPLICIT, which asks for the keyboard
                // without forcing it.
                inputMethodManager.showSoftInput(messageEditText, 1);
            }
        });

        // The "senderName" extra is required here, since toLowerCase is called on it directly.
        String tempName = sender.toLowerCase().trim();

        String imagename = Comman.getTextDrawablename(tempName);
        // The round letter drawable is only a placeholder shown until Glide loads the profile
        // image or if that load fails; its colour is chosen from the same derived name.
        TextDrawable drawable = TextDrawable.builder().buildRound(imagename,
                Application.colorGenerator.getColor(imagename));
        // The application context is used, so the image request is not tied to this short-lived
        // activity; override resizes the loaded image to 100 by 100 pixels.
        Glide.with(Application.applicationContext)
                .load(Comman.getBaseProfileUrl(tempName)).override(100,100)
                .placeholder(drawable)
                .into(senderImageView);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Whitespace-only input counts as empty after trim, so it gets the toast instead
                // of being sent.
                if (messageEditText.getText().toString().trim().length() > 0) {
                    OneSignal.clearOneSignalNotifications();
                    MessageDetails msgDetails = new MessageDetails();
                    // The local ID joins the prefix, the current message count and a timestamp;
                    // for example, a count of 5 gives "KPOST_msg5" followed by the timestamp
                    // digits.
                    msgDetails.setMessageID(TextHelper.startBuilder("KPOST_msg").append(Application.db.getMessageCount()).append(Comman.getTimstamp()).toString());
                    msgDetails.setSubject(messageDetails.getSubject());
                    msgDetails.setMessagetime(Comman.getCurrentDate());
                    // These fixed codes mark the row as a one-to-one reply stored as offline until
                    // the server answers; sendMessage later passes the server's ID to
                    // updateOfflineMessageStatus.
                    msgDetails.setMtype("1");
                    msgDetails.setGroupFlag("false");
                    msgDetails.setSender(Application.loginInfo.getUserId());
                    msgDetails.setReceiver(messageDetails.getSender());
                    msgDetails.setMessageMine("0");
                    msgDetails.setIsText("0");
                    msgDetails.setMstatus("3");
                    msgDetails.setIsOfflineMsg("1");
                    msgDetails.setAttachment(messageDetails.getAttachment());
                    msgDetails.setMessage(messageEditText.getText().toString());
                    try {
                        String refrenceMessage = messageDetails.getRefrenceMessage();
                        // A stored value with a literal "null" prefix is cut after those four
                        // characters; "null[{...}]" becomes "[{...}]", and a plain "null" becomes
                        // "" and falls through to the new-array branch.
                        if (refrenceMessage.startsWith("null")) {
                            refrenceMessage = refrenceMessage.substring(4, refrenceMessage.length());
                        }
                        JSONObject messageShoweDetails = CommanKatchupDatabaseRealm.instance.getMessageShoweDetails(messageDetails.getMessageID());
                        if (!TextUtils.isEmpty(refrenceMessage)) {
                            JSONArray jsonarray = new JSONArray(refrenceMessage);
                            // Putting at index length appends, so an existing two-entry chain
                            // gains the original message's details as entry 2.
                            jsonarray.put(jsonarray.length(), messageShoweDetails);
                            refrenceMessage = jsonarray.toString();
                        } else {
                            JSONArray jArray = new JSONArray();
                            jArray.put(0, messageShoweDetails);
                            refrenceMessage = jArray.toString();
                        }
                        msgDetails.setRefrenceMessage(refrenceMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The row is inserted before the network call so it exists locally even if
                    // sending fails; finish runs right after enqueue, which is why the callbacks
                    // use the application context for their toasts.
                    Application.db.insertMessage(msgDetails);
                    sendMessage(msgDetails);
                    finish();
                } else {
                    Toast.makeText(ReplyDialogActivity.this, "Please enter text to Post", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Posts the reply to the server and updates its local status on success.
     */
    private void sendMessage(final MessageDetails msgDetails) {
        try {
            JSONObject json = new JSONObject();
            // Parses the "1" set as the message type, so this field is sent as a number.
            json.put("messageType", Integer.parseInt(msgDetails.getMtype()));
            // The attachment comes from the original message, not the reply, though both hold the
            // same value after the send handler copied it.
            if (!TextUtils.isEmpty(messageDetails.getAttachment())) {
                json.put("attachementPath", messageDetails.getAttachment());
            }
            if (!TextUtils.isEmpty(msgDetails.getRefrenceMessage())) {
                // This sends the extended array built for the local row.
                json.put("referenceMessage", msgDetails.getRefrenceMessage());
            }
            json.put("sender", Application.loginInfo.getUserId());
            json.put("receiver", messageDetails.getSender());
            json.put("actualMessage", msgDetails.getMessage());
            json.put("messageTime", Comman.getCurrentDate());
            json.put("status", "0");
            json.put("subject", msgDetails.getSubject());
            // The session ID is a fixed digit string followed by the current message count.
            json.put("sessionID","123456744546456" + Application.db.getMessageCount());
            json.put("groupFlag", "false");
            Log.e("test", " json " + json.toString());
            RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());
            Application.apiClient.sendMessage(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, final Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String string = response.body().string();
                            Log.e("Katchup response", " json " + string);
                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.has("status")) {
                                // Only an exact "Success" status updates the local row; any other
                                // status leaves it as inserted, with no toast.
                                if ((jsonObject.getString("status")).equals("Success")) {
                                    JSONArray resultList = jsonObject.getJSONArray("resultList");
                                    Comman.sendMessageSocket(resultList, "false");
                                    if (resultList != null) {
                                        // Only the first result entry is used; its "msgID" is
                                        // passed to updateOfflineMessageStatus together with the
                                        // reply row.
                                        JSONObject msgResultObject = resultList.getJSONObject(0);
                                        Application.db.updateOfflineMessageStatus(msgDetails, msgResultObject.getString("msgID"), "0", "0");
                                        // Called with the current time in milliseconds and an
                                        // empty string once the update is done.
                                        Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // An HTTP error status is logged and reported with a toast, and the
                        // locally stored row keeps its offline values.
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), "Onfailed response");
                        Toast.makeText(Application.applicationContext, "Message sending failed", Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    // Network or conversion failures end here; the local row is left unchanged, as
                    // in the error branch.
                    Toast.makeText(Application.applicationContext, "Message sending failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // Failures while building the request body also land here, so nothing is posted and no
            // toast is shown.
            e.printStackTrace();
        }
    }
}
