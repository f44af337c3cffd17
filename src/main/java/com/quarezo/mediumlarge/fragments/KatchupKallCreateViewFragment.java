/*
 * Builds the screen for scheduling an audio or video call and sends the schedule request to the
 * server. onCreateView binds the views, applies the theme colours, fills in today's date and
 * default times, and wires every click, search and picker listener. State is shared through
 * fields. selectedContacts holds the chosen participant IDs and is written by the picker rows,
 * read back to build the horizontal participant list, and read again on send. The date text's tag
 * holds the start time in epoch millis; the date and From pickers update it and the send button
 * reads it. onBackPressed first closes the participant overlay and only then leaves the screen.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.FrequentUsersAdapter;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This Class for to create Schedule Kall
 */
public class KatchupKallCreateViewFragment extends Fragment implements OnbackPressListener {
    public View rootView = null;
    public RelativeLayout parentLayout;
    public RadioGroup kallTypeGroup;
    public RadioButton audioRadio, videoRadio;
    public EditText titleEdit, searchEdit;
    public LinearLayout dateLayout, noParticipantLayout, addParticipantLayout, timeFromLayout, timeToLayout;
    public FontAwesome addMemberIcon, closeIcon, closeAddParticipantIcon;
    public TextView titleText, selectedDateText, participantText, sendText, addParticipantTitleText, addParticipantDoneText, selectedFromTimeText, selectedToTimeText;
    public RecyclerView membersList, addParticipantList;
    /**
     * The call type sent in the request. It starts as "Audio" and the radio group listener changes
     * it.
     */
    public String kallType = "Audio";
    public ArrayList<String> themeColors;
    public static KatchupKallCreateViewFragment katchupKallCreateViewFragment;
    /**
     * Maps each selected participant ID to its contact name. Row clicks rebuild it, and it is
     * reached through the static getter and setter at the end of the class.
     */
    private HashMap<String, String> isselectedForGroup;

    /**
     * Creates the name map here so the static getter never returns null before the first row
     * click.
     */
    public KatchupKallCreateViewFragment() {
        isselectedForGroup = new HashMap<>();
    }

    /**
     * The directory shown in the participant overlay and used as the source list for searching. In
     * this code it is reassigned only together with groupInfoAdapter.
     */
    public ArrayList<DirectoryDetails> directoryList = new ArrayList<DirectoryDetails>();
    /**
     * Maps participant ID to true. Row clicks only ever put true, and a deselect removes the key.
     * So the size of this map is the count of chosen participants.
     */
    public HashMap<String,Boolean> selectedContacts = new HashMap<>();
    /**
     * Stays null until the add-member icon is tapped or the search box is cleared. The search
     * handler guards its use by checking that directoryList is non-empty.
     */
    public GroupInfoAdapter groupInfoAdapter;
    /**
     * Inflates the layout and finds every view, then applies colours and default values and
     * attaches all listeners. The returned root view stays referenced in rootView.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_katchup_kall_create_update, null);
        parentLayout = rootView.findViewById(R.id.view_schedule_kall_parent);
        kallTypeGroup = rootView.findViewById(R.id.radio_grp_schedule_kall);
        audioRadio = rootView.findViewById(R.id.rd_audio);
        videoRadio = rootView.findViewById(R.id.rd_video);
        titleEdit = rootView.findViewById(R.id.edt_schedule_title);
        searchEdit = rootView.findViewById(R.id.edt_search_participant_schedule_kall);
        dateLayout = rootView.findViewById(R.id.view_date_schedule_kall);
        noParticipantLayout = rootView.findViewById(R.id.view_no_participant_schedule_kall);
        addParticipantLayout = rootView.findViewById(R.id.view_add_participant_schedule_kall);
        timeFromLayout = rootView.findViewById(R.id.view_time_from_schedule_kall);
        timeToLayout = rootView.findViewById(R.id.view_time_to_schedule_kall);
        addMemberIcon = rootView.findViewById(R.id.txt_add_member_schedule_kall);
        titleText = rootView.findViewById(R.id.txt_schedule_kall_title);
        selectedDateText = rootView.findViewById(R.id.txt_selected_date_schedule_kall);
        participantText = rootView.findViewById(R.id.txt_participant);
        addParticipantTitleText = rootView.findViewById(R.id.txt_add_participant_schedule_kall_title);
        selectedFromTimeText = rootView.findViewById(R.id.txt_selected_from_time_schedule_kall);
        selectedToTimeText = rootView.findViewById(R.id.txt_selected_to_time_schedule_kall);
        addParticipantDoneText = rootView.findViewById(R.id.txt_add_participant_done_schedule_kall);
        closeIcon = rootView.findViewById(R.id.img_close_schedule_kall);
        closeAddParticipantIcon = rootView.findViewById(R.id.img_close__add_participant_schedule_kall);
        sendText = rootView.findViewById(R.id.txt_send_schedule_kall);
        membersList = rootView.findViewById(R.id.list_schedule_kall_members);
        addParticipantList = rootView.findViewById(R.id.list_add_participant_schedule_kall);
        addParticipantList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Registers this fragment as the application-wide back listener, so back presses routed
        // there reach onBackPressed below.
        Application.onbackPressListener = this;
        membersList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        themeColors = Application.loginInfo.getThemeClr();

        // With no theme colours, one fixed colour is used for both gradient stops and for every
        // themed text.
        if(themeColors.size()==0){
            int colors[] = {Color.parseColor("#537da3"),Color.parseColor("#537da3")};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,colors);
            gradientDrawable.setCornerRadius(30);
            sendText.setBackgroundDrawable(gradientDrawable);
            addMemberIcon.setBackgroundDrawable(gradientDrawable);
            titleText.setTextColor(Color.parseColor("#537da3"));
            audioRadio.setTextColor(Color.parseColor("#537da3"));
            videoRadio.setTextColor(Color.parseColor("#537da3"));
            selectedDateText.setTextColor(Color.parseColor("#537da3"));
            participantText.setTextColor(Color.parseColor("#537da3"));
            addParticipantTitleText.setTextColor(Color.parseColor("#537da3"));
            addParticipantDoneText.setTextColor(Color.parseColor("#537da3"));
            titleEdit.setTextColor(Color.parseColor("#537da3"));
            searchEdit.setTextColor(Color.parseColor("#537da3"));
            closeAddParticipantIcon.setTextColor(Color.parseColor("#537da3"));
        } else {
            // The gradient runs left to right from entry 2 to entry 1, and texts use entry 1. A
            // non-empty theme list therefore needs at least three entries, or get(2) throws.
            int colors[] = {Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))};
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            gradientDrawable.setCornerRadius(30);
            sendText.setBackgroundDrawable(gradientDrawable);
            addMemberIcon.setBackgroundDrawable(gradientDrawable);
            titleText.setTextColor(Color.parseColor(themeColors.get(1)));
            audioRadio.setTextColor(Color.parseColor(themeColors.get(1)));
            videoRadio.setTextColor(Color.parseColor(themeColors.get(1)));
            selectedDateText.setTextColor(Color.parseColor(themeColors.get(1)));
            participantText.setTextColor(Color.parseColor(themeColors.get(1)));
            addParticipantTitleText.setTextColor(Color.parseColor(themeColors.get(1)));
            addParticipantDoneText.setTextColor(Color.parseColor(themeColors.get(1)));
            titleEdit.setTextColor(Color.parseColor(themeColors.get(1)));
            searchEdit.setTextColor(Color.parseColor(themeColors.get(1)));
            closeAddParticipantIcon.setTextColor(Color.parseColor(themeColors.get(1)));
        }
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The trimmed search text decides the path. Non-empty text filters the current
                // directory in place, and empty text reloads the full directory into a new
                // adapter.
                String searCatxt = searchEdit.getText().toString().trim();
                if (searCatxt.length() > 0) {
                    // directoryList is filled only when an adapter is created, so an empty list
                    // also means groupInfoAdapter may still be null. Only a toast is shown in that
                    // case.
                    if (directoryList.size() > 0) {
                        groupInfoAdapter.sortData(searCatxt);
                    }
                    else
                    {
                        Comman.commanToast(getContext(),"No contacts");
                    }

                }


                else {
                    // Clearing the search reloads the directory straight from the database. This
                    // list skips the own-entry removal and the name sort that the add-member icon
                    // applies.
                    directoryList = Application.db.getMyLocalDirectory(true);
                    groupInfoAdapter = new GroupInfoAdapter(directoryList);
                    addParticipantList.setAdapter(groupInfoAdapter);
                }
            }
        });
        // The year, month and day read here are not used later. The date picker reads its own
        // current date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        selectedDateText.setText(sdfDate.format(calendar.getTime()));
        // The tag holds the scheduled start in epoch millis and starts at the current instant. The
        // date and From pickers both rewrite it.
        selectedDateText.setTag(calendar.getTimeInMillis());
        Application.onbackPressListener = katchupKallCreateViewFragment;
        Date date = new Date();
        // The default From time shown is five minutes ahead and To is twenty minutes ahead. Only
        // the text changes here, so the tag still holds the current instant until a From time is
        // picked.
        long new_time = date.getTime() + 5*60*1000;
        Date newdate = new Date(new_time);
        // "hh" is the 12-hour clock with no AM/PM marker. At 13:50, for example, From shows
        // "01:55" and To shows "02:10".
        String strDateFormat = "hh:mm";
        DateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        String formattedDate = dateFormat.format(newdate);
        selectedFromTimeText.setText(formattedDate);

        long new_toTime=date.getTime()+20*60*1000;
        Date toTime=new Date(new_toTime);
        String toTimeStrFormat="hh:mm";
        DateFormat toDateFormat=new SimpleDateFormat(toTimeStrFormat);
        String toformattedTime=toDateFormat.format(toTime);
        selectedToTimeText.setText(toformattedTime);

        parentLayout.setVisibility(View.VISIBLE);
        titleEdit.requestFocus();
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Test time"," "+selectedDateText.getTag());
                // Sending needs at least one chosen participant. Otherwise only a toast is shown
                // and nothing is sent.
                if(selectedContacts.size()!=0) {
                    try {
                        // The tag is set in onCreateView, so this null check returns early only if
                        // the tag was cleared elsewhere.
                        if (selectedDateText.getTag() == null) {
                            Comman.commanToast(getContext(), "Please Select Date and Time ");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // tempCount marks the first selected ID met during iteration. That ID becomes
                    // the top-level receiver. HashMap iteration order is not defined, so which
                    // participant comes first is not fixed.
                    int tempCount = 0;
                    String receiverKpostId = "";
                    JSONArray kallReceiverList = new JSONArray();
                    JSONArray kallReceiverNames=new JSONArray();
                    JSONArray katchupKallDetails = new JSONArray();
                    if (selectedContacts.size() > 0) {
                        // One detail object per chosen participant holds sender, receiver and
                        // names, with accept and joined status both "N". A participant whose
                        // lookup or JSON put throws is skipped without notice.
                        for (Map.Entry<String, Boolean> entry : selectedContacts.entrySet()) {
                            if (entry.getValue()) {
                                String d = entry.getKey();
                                if (tempCount == 0) {
                                    receiverKpostId = d;
                                    tempCount =1;
                                }
                                try {
                                    JSONObject contactJson = new JSONObject();
                                    contactJson.put("sender",Application.loginInfo.getUserId());
                                    contactJson.put("receiver",d);
                                    contactJson.put("senderName",Application.loginInfo.getFnameLname());
                                    contactJson.put("receiverName",Application.db.getDetailsByKPOSTIDr(d).getUserContactName());
                                    contactJson.put("kallAcceptStatus","N");
                                    contactJson.put("joinedStatus","N");
                                    contactJson.put("remarks","ANDROID");
                                    katchupKallDetails.put(contactJson);
                                    kallReceiverList.put(d);
                                    kallReceiverNames.put(Application.db.getDetailsByKPOSTIDr(d).getUserContactName());
                                } catch (Exception e) {

                                }
                            }

                        }
                    }
                    // The same first receiver ID is passed as both the receiver and the name
                    // argument. The tag is unboxed to the start millis.
                    scheduleKallFromFragment(KatchupKallCreateViewFragment.this, receiverKpostId, (long) selectedDateText.getTag(), kallType, receiverKpostId, katchupKallDetails);
                    // The request runs asynchronously, so the screen closes right away and does
                    // not wait for a reply.
                    onBackPressed();
                }
                else
                    Toast.makeText(getContext(),"Please Invite atleast One Contact",Toast.LENGTH_SHORT).show();

            }
        });
        addParticipantDoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        closeAddParticipantIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Any checked ID other than the audio button maps to "Video".
        kallTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                kallType = i == R.id.rd_audio ? "Audio" : "Video";
            }
        });
        addMemberIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addParticipantLayout.setVisibility(View.VISIBLE);

                // Opening the overlay reloads the directory from the database. It drops entries
                // whose ID equals the logged-in user's ID, then sorts by lowercased contact name.
                ArrayList<DirectoryDetails> resu =Application.db.getMyLocalDirectory(true);
                for (int ii = 0;ii< resu.size();ii++){
                    if(resu.get(ii).getKpostID().equals(Application.loginInfo.getUserId())){
                        resu.remove(ii);
                    }
                }
                Collections.sort(resu, new Comparator<DirectoryDetails>() {
                    public int compare(DirectoryDetails v1, DirectoryDetails v2) {
                        return v1.getUserContactName().toLowerCase().compareTo(v2.getUserContactName().toLowerCase());
                    }
                });

                // The search box filters this sorted list later, because sortData reads
                // directoryList.
                directoryList = resu;
                groupInfoAdapter = new GroupInfoAdapter(directoryList);
                addParticipantList.setAdapter(groupInfoAdapter);
            }
        });
        // These empty click listeners make the layout clickable, so taps land on it and go no
        // further.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar kallCalendarDate = Calendar.getInstance();
                int year = kallCalendarDate.get(Calendar.YEAR);
                int month = kallCalendarDate.get(Calendar.MONTH);
                int day = kallCalendarDate.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Starts from the tag's current millis so the hour and minute already in
                        // it survive the date change.
                        kallCalendarDate.setTimeInMillis((long) selectedDateText.getTag());
                        kallCalendarDate.set(Calendar.YEAR, year);
                        kallCalendarDate.set(Calendar.MONTH, month);
                        kallCalendarDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdfDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        selectedDateText.setText(sdfDate.format(kallCalendarDate.getTime()));
                        // The tag becomes the picked day at the tag's time of day, so a From time
                        // chosen before the date is kept.
                        selectedDateText.setTag(kallCalendarDate.getTimeInMillis());
                    }
                },year,month,day);
                datePickerDialog.setTitle("Schedule Date");
                // Days before today cannot be picked, though a past time of day on today's date
                // can still end up in the tag.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        timeFromLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each picker handler casts the tag to long, so it stays disabled while no date
                // tag exists.
                if(selectedDateText.getTag()==null){
                    Comman.commanToast(getContext(),"Please select date .....");
                }
                else
                {
                    Calendar currentFetchTime = Calendar.getInstance();
                    int hours = currentFetchTime.get(Calendar.HOUR_OF_DAY);
                    int minute = currentFetchTime.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // The text is built without zero padding, so picking 9 and 5 shows
                            // "9:5".
                            selectedFromTimeText.setText(hourOfDay + ":" + minute);

                            try {
                                // Keeps the tag's date and replaces only the hour and minute.
                                // Seconds and milliseconds carry over from the tag, which becomes
                                // the start time sent on send.
                                Calendar cal = Calendar.getInstance();
                                long t = (long) selectedDateText.getTag();
                                Date date = new Date(t);
                                cal.setTime(date);  // assigns calendar to given date
                                cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                cal.set(Calendar.MINUTE, minute);
                                selectedDateText.setTag(cal.getTimeInMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, hours, minute, true);
                    timePickerDialog.setTitle("Select From Time");
                    timePickerDialog.show();

                }

            }
        });
        timeToLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(selectedDateText.getTag()==null){
                    Comman.commanToast(getContext(),"Please select date .....");
                }
                else
                {
                    Calendar currentFetchTime = Calendar.getInstance();
                    int hours = currentFetchTime.get(Calendar.HOUR_OF_DAY);
                    int minute = currentFetchTime.get(Calendar.MINUTE);
                    TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                            // The To time only updates the text. It is not stored in the tag and
                            // is not part of the request.
                            selectedToTimeText.setText(hourOfDay + ":" + minute);

                        }
                    }, hours, minute, true);
                    timePickerDialog.setTitle("Select To Time");
                    timePickerDialog.show();
                }
            }
        });

        // A clickable root view keeps taps on empty areas from reaching views behind this
        // fragment.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        return rootView;
    }



    /**
     * Makes the root view focusable in touch mode and focused so it receives key events. The
     * listener consumes the back key and returns false for all other keys, letting them pass on.
     */
    @Override
    public void onResume() {
        super.onResume();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener()
        {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Back works in two levels. If the participant overlay is open, it closes the overlay and
     * redraws the chosen participants; otherwise it replaces this screen in the dashboard frame.
     */
    @Override
    public void onBackPressed() {
        if (addParticipantLayout.getVisibility() == View.VISIBLE) {
            addParticipantLayout.setVisibility(View.GONE);
            ArrayList<DirectoryDetails> tempData = new ArrayList<>();
            // Rebuilds the participant list from every entry marked true, looking up full details
            // by ID.
            if (selectedContacts.size()>0)
            {
                for (Map.Entry<String, Boolean> entry : selectedContacts.entrySet()) {
                    if(entry.getValue())
                    {
                        String d =entry.getKey();
                        DirectoryDetails dd = Application.db.getDetailsByKPOSTIDr(d);
                        tempData.add(dd);
                    }

                }

            }
            listParticipants(tempData);
        } else {

            getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KallViewNewFragment()).commit();
        }
    }

    /**
     * Shows the horizontal participant list when there are entries, or the empty placeholder when
     * there are none. A new adapter is made each time with an empty map.
     */
    private void listParticipants(ArrayList<DirectoryDetails> h) {
        if (h.size()>0) {
            noParticipantLayout.setVisibility(View.GONE);
            membersList.setVisibility(View.VISIBLE);
            FrequentUsersAdapter listMembersAdapter = new FrequentUsersAdapter(h,getContext(),new HashMap<>());
            membersList.setAdapter(listMembersAdapter);
            listMembersAdapter.notifyDataSetChanged();
        } else {
            noParticipantLayout.setVisibility(View.VISIBLE);
            membersList.setVisibility(View.GONE);
        }
    }

    /**
     * Deselects one participant and redraws the list. Removing an ID that is not present leaves
     * the map unchanged, and the redraw still happens.
     */
    public void removeContactFromScheduledKall( String kpostID){
        selectedContacts.remove(kpostID);
        ArrayList<DirectoryDetails> tempData = new ArrayList<>();
        if (selectedContacts.size()>0)
        {
            for (Map.Entry<String, Boolean> entry : selectedContacts.entrySet()) {
                if(entry.getValue())
                {
                    String d =entry.getKey();
                    DirectoryDetails dd = Application.db.getDetailsByKPOSTIDr(d);
                    tempData.add(dd);
                }

            }

        }
        listParticipants(tempData);

    }
    /**
     * Builds the schedule request and queues it. The name argument is sent as "receiver", and the
     * receiver argument is used to look up "receiverName". The response body is only logged. A
     * network failure is shown as a toast, as the screen has already closed. Any exception while
     * building the request is printed and nothing is sent.
     */
    private void schedule_kall(String receiver, long kallStartTime, String kalltype, String name,JSONArray katchupKallDetails) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The session ID and session name both join the user ID with a timestamp from Comman,
            // with different literal prefixes and infixes.
            jsonObject.put("kallSessionID", "ANDROID_" + Application.loginInfo.getUserId() + Comman.getTimstamp());
            jsonObject.put("kallSessionName", Application.loginInfo.getUserId() + "scheduleKall" + Comman.getTimstamp());
            jsonObject.put("kallStartTime", kallStartTime);
            jsonObject.put("sender", Application.loginInfo.getUserId());
            jsonObject.put("receiver", name);
            jsonObject.put("subject", titleEdit.getText().toString());
            jsonObject.put("kalltype", kalltype);
            jsonObject.put("status", "scheduled");
            jsonObject.put("notificationPlatfrom", "Katchup");
            jsonObject.put("senderName", Application.loginInfo.getFnameLname());
            // Looks up the receiver name from the receiver argument. An exception here, such as a
            // failed lookup, is caught below and the request is not sent.
            jsonObject.put("receiverName", Application.db.getDetailsByKPOSTIDr(receiver).getUserContactName());
            jsonObject.put("katchupKallDetails",katchupKallDetails);
            Log.i("Requestschedule ", " " + jsonObject.toString());
            // Sends the JSON text as the request body with media type application/json, together
            // with the basic auth value from Comman.
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Application.apiClient.scheduleKall(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    TextHelper.logResponse(response, TextHelper.startBuilder(" "), "Schedule raw");
                    // Reading the body is inside a try. A response without a body, as Retrofit
                    // returns for non-success codes, only prints a stack trace.
                    try {
                        Log.e("Schedule", " " + response.body().string());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Uses the application context, since this fragment may already be replaced
                    // when the failure arrives.
                    Comman.commanToast(Application.applicationContext, "Kall not scheduled, please check internet");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A static entry point that forwards to the private method on the given instance. The send
     * button passes this fragment itself.
     */
    public static void scheduleKallFromFragment(KatchupKallCreateViewFragment fragment, String receiver, long kallStartTime, String kalltype, String name,JSONArray katchupKallDetails)
    {
        fragment.schedule_kall(receiver,kallStartTime,kalltype,name,katchupKallDetails);
    }
    /**
     * Lists directory entries in the participant overlay. It keeps its own copy in items so that
     * sortData can replace what is shown without changing directoryList.
     */
    public class GroupInfoAdapter extends RecyclerView.Adapter<GroupInfoAdapter.Holder> {

        public ArrayList<DirectoryDetails> items = new ArrayList<>();

        /**
         * Copies the given entries into a new list, so later changes to the caller's list do not
         * show here.
         */
        public GroupInfoAdapter(ArrayList<DirectoryDetails> th)
        {
            items=new ArrayList<>();
            items.addAll(th);
        }

        @Override
        public int getItemCount() {
            return items.size();


        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // The size check is kept as a guard, though RecyclerView binds only positions below
            // getItemCount.
            if (items.size()>0) {

                DirectoryDetails layoutDetails = items.get(position);
                holder.nameText.setTextColor(Color.BLACK);

                String kpostId = Application.loginInfo.getUserId();
                // The name is picked in order. An empty contact name shows the first name, a
                // non-null display name adds a second line, an entry whose ID contains the user's
                // ID shows "You", and any other entry shows its contact name in red.
                if (TextUtils.isEmpty(layoutDetails.getUserContactName())) {
                    holder.nameText.setText(layoutDetails.getUserFname());
                } else if (layoutDetails.getUserContactDisplayName() != null) {
                    holder.nameText.setText(layoutDetails.getUserContactName() + "\n" + layoutDetails.getUserContactDisplayName());
                } else {
                    if (layoutDetails.getKpostID().contains(kpostId)) {
                        holder.nameText.setText("You");
                    } else {
                        holder.nameText.setTextColor(Color.RED);
                        holder.nameText.setText(layoutDetails.getUserContactName());
                    }

                }

                try {
                    // Loads the profile picture for the row's ID with an avatar placeholder. Any
                    // exception from the load is printed and the row keeps its current image.
                    Glide.with(getContext()).load(Comman.getBaseProfileUrlKall(layoutDetails.getKpostID())).placeholder(R.drawable.ic_profile_avatar).into(holder.profileImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.designationText.setVisibility(View.GONE);
                // The selection icon follows selectedContacts, so rows recycled while scrolling
                // show the right state.
                if (selectedContacts.containsKey(layoutDetails.getKpostID())) {
                    if (selectedContacts.get(layoutDetails.getKpostID())) {
                        holder.selectImage.setImageResource(R.drawable.ic_radiobuttonselected);
                    } else {
                        holder.selectImage.setImageResource(R.drawable.ic_radiobutton);
                    }

                } else {
                    holder.selectImage.setImageResource(R.drawable.ic_radiobutton);
                }
                holder.addContactText.setVisibility(View.GONE);


            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.contact_row_import, null);
            return new Holder(view);
        }

        /**
         * Holds the row views, and its click listener toggles the participant behind the row.
         */
        public class Holder extends RecyclerView.ViewHolder {

            public TextView nameText, designationText, addContactText;
            public CircleImageView profileImage;
            public ImageView selectImage;

            public Holder(@NonNull final View itemView) {
                super(itemView);
                profileImage = itemView.findViewById(R.id.img_contact_row_profile);
                nameText = itemView.findViewById(R.id.txt_contact_row_name);
                designationText = itemView.findViewById(R.id.txt_contact_row_designation);
                addContactText = itemView.findViewById(R.id.txt_add_contact_kpost_directory);
                selectImage = itemView.findViewById(R.id.img_contact_row_select);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is a toggle. A present key is removed and an absent key is
                        // added as true, with the icon updated at once rather than by rebinding.
                        String h = items.get(getAdapterPosition()).getKpostID();

                        if (selectedContacts.containsKey(h)) {
                            selectedContacts.remove(h);
                            selectImage.setImageResource(R.drawable.ic_radiobutton);
                        } else {
                            selectedContacts.put(h, true);
                            selectImage.setImageResource(R.drawable.ic_radiobuttonselected);
                        }
                        changeTextview();
                    }
                });

            }
            /**
             * Replaces the name map with a new one and fills it with ID to contact name for every
             * selected participant, so it always mirrors selectedContacts after a click.
             */
            private void changeTextview()
            {
                setSelectedForGroup(KatchupKallCreateViewFragment.this, new HashMap<String,String>());


                for (String key : selectedContacts.keySet()) {
                    if (selectedContacts.get(key))
                        getSelectedForGroup(KatchupKallCreateViewFragment.this).put(key,Application.db.getDetailsByKPOSTIDr(key).getUserContactName());
                }
            }
        }
        /**
         * Filters from directoryList, not from the current items, so each new query starts from
         * the full overlay list. Empty text leaves items empty.
         */
        public void sortData(String text) {
            items = new ArrayList<>();
            if (text.length() > 0) {
                // Entries with an ID are people, and the logged-in user is skipped. Entries with
                // an empty ID are matched on the group name instead.
                for (int j = 0; j < directoryList.size(); j++) {
                    DirectoryDetails designationSearch = directoryList.get(j);
                    String kpostID = designationSearch.getKpostID();
                    if (!TextUtils.isEmpty(kpostID)) {
                        if (!Application.loginInfo.getUserId().equals(designationSearch.getKpostID())) {
                            try {
                                // The match is a lowercase substring of contact name, display name
                                // and, when present, designation joined with spaces. For example,
                                // "MAN" becomes "man" and matches "x y manager". A null part
                                // throws, and that entry is skipped.
                                if (!KPOSTValidation.isEmpty(designationSearch.getUserDesignation())) {
                                    String wrd1 = designationSearch.getUserContactName().toLowerCase() + " " + designationSearch.getUserContactDisplayName().toLowerCase() + " " + designationSearch.getUserDesignation().toLowerCase();
                                    if (wrd1.contains(text.toLowerCase())) {
                                        items.add(designationSearch);
                                    }
                                } else {
                                    String wrd1 =
                                            designationSearch.getUserContactName().toLowerCase() + " " + designationSearch.getUserContactDisplayName().toLowerCase();
                                    if (wrd1.contains(text.toLowerCase())) {
                                        items.add(designationSearch);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else {
                        int count_im = directoryList.get(j).getCount_im();
                        // Entries with a count of 101 or 111 are never added to the results.
                        if (count_im == 101 || count_im == 111) {

                        } else {
                            if (!Application.loginInfo.getUserId().equals(designationSearch.getKpostID())) {
                                String wrd1 = designationSearch.getGroupKpostName().toLowerCase().toLowerCase();
                                if (wrd1.contains(text.toLowerCase())) {
                                    items.add(designationSearch);
                                }
                            }
                        }
                    }
                }

            }

            // Redraws the whole list after items is replaced.
            notifyDataSetChanged();
        }
    }
    /**
     * Static accessor for the private name map of the given fragment. It is raw-typed, so callers
     * receive an unchecked HashMap.
     */
    public static HashMap getSelectedForGroup(KatchupKallCreateViewFragment fragment){
        return fragment.isselectedForGroup;
    }
    /**
     * Replaces the given fragment's name map and returns the same map.
     */
    public static HashMap setSelectedForGroup(KatchupKallCreateViewFragment fragment, HashMap hs){
        fragment.isselectedForGroup=hs;
        return hs;
    }


}
