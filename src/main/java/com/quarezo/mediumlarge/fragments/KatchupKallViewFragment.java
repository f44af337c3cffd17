/*
 * Shows the signed-in user's Katchup Kall history as a list grouped under day headers, and offers
 * a dialog that opens a chosen scheduled kall in KallMainActivity. onCreateView inflates and
 * themes the screen, claims the app-wide back listener, and starts an asynchronous history
 * request. When the request succeeds, the response rows become KallHistoryModel entries in list,
 * sorted newest first. setRefreshList then rebuilds the per-day maps and attaches a fresh adapter.
 * The section decoration reads list and dashboardCountStart through the fields on every draw, so
 * it sees whatever the latest refresh stored.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.KallHistoryAdapter;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.RecyclerSectionItemDecoration;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.KallHistoryModel;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KatchupKallViewFragment extends Fragment implements OnbackPressListener {

    /**
     * Rows parsed from the history response, appended in the response callback and sorted there;
     * this same instance backs the adapter and the section callback.
     */
    private ArrayList<KallHistoryModel> list = new ArrayList<>();
    /**
     * dashboardCount maps a day string to how many rows fall on it; dashboardCountStart holds, as
     * strings, the kall IDs of the first row seen for each day, which is what isSection checks.
     */
    private HashMap<String, Integer> dashboardCount = new HashMap<>();
    private HashMap<String, Integer> dashboardCountStart = new HashMap<>();
    public TextView emptyText;
    public ArrayList<String> themeColors;
    private KallHistoryAdapter kallHistoryAdapter;
    public Context context;
    public RecyclerView recyclerView;
    public RelativeLayout headerLayout;
    public View rootView;
    public Button cancelButton;
    /**
     * Set to the newest instance in onCreateView, so other code can reach the visible screen
     * through the class.
     */
    public static KatchupKallViewFragment fragment;

    @Override
    public void onBackPressed() {

        // Application.onbackPressListener is a shared static slot that onCreateView took over, so
        // it is handed back to KallViewNewFragment.fragment before this screen is popped; without
        // it, back presses would keep reaching this fragment.
        Application.onbackPressListener = KallViewNewFragment.fragment;
        getFragmentManager().popBackStack();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getContext();
        // From here on, app-level back presses route to this fragment until onBackPressed restores
        // the previous listener.
        Application.onbackPressListener = this;
        fragment = this;
        rootView = inflater.inflate(R.layout.broadcastfragment, container, false);


        // The theme list is used by index: 0 is only tested for emptiness, 1 and 2 form the header
        // gradient, and 3 and 1 go to the section decoration, so it needs at least four entries.
        themeColors = Application.loginInfo.getThemeClr();
        headerLayout = rootView.findViewById(R.id.katchup_kall_header);
        recyclerView = rootView.findViewById(R.id.getbroadcast);
        emptyText = rootView.findViewById(R.id.empty_broadcast);
        cancelButton = rootView.findViewById(R.id.btn_cancel_katchup_kall_preview);
        rootView.findViewById(R.id.txt_header).setVisibility(View.GONE);
        rootView.findViewById(R.id.view).setVisibility(View.GONE);
        rootView.findViewById(R.id.header).setVisibility(View.GONE);
        rootView.findViewById(R.id.layout_getbcast).setVisibility(View.VISIBLE);
        emptyText.setText("No Katchup Kalls Available ");

        rootView.findViewById(R.id.img_back_katchup_kall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // A non-empty first theme entry selects the theme gradient; otherwise the header gets one
        // flat fallback colour given as both gradient ends.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]
                    {Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(2))});
            rootView.findViewById(R.id.katchup_kall_header).setBackground(gradient);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // This adapter is never attached; setRefreshList builds a new one over the same list
            // and sets it on the RecyclerView once data arrives.
            kallHistoryAdapter = new KallHistoryAdapter(list, getContext(), "");

        } else {
            GradientDrawable gradient = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            rootView.findViewById(R.id.katchup_kall_header).setBackground(gradient);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            kallHistoryAdapter = new KallHistoryAdapter(list, getContext(), "");
        }

        headerLayout.setVisibility(View.VISIBLE);
        // The request is asynchronous, so the decoration added below exists before any rows do and
        // first draws over an empty list.
        getKatchupKallHistory();
        RecyclerSectionItemDecoration sectionItemDecoration = new RecyclerSectionItemDecoration(themeColors.get(3), themeColors.get(1),
                getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), true, new RecyclerSectionItemDecoration.SectionCallback() {
            @Override
            public boolean isSection(int position) {
                try {
                    // A row starts a section only if its kall ID was stored as the first of its
                    // day; the size check guards against positions past the end of the list.
                    if (position < list.size() && dashboardCountStart.containsKey(String.valueOf(list.get(position).getmKallId()))) {
                        return dashboardCountStart.containsKey(String.valueOf(list.get(position).getmKallId()));
                    } else
                        return false;

                } catch (ArrayIndexOutOfBoundsException e) {
                    return false;
                }
            }

            @Override
            public String getSectionHeader(int position) {
                // The header text is the row's "dd MMM yyyy" day string, the same key
                // setRefreshList groups by.
                if (position < list.size())
                    return list.get(position).getKallStartTime();
                else
                    return "";
            }

            @Override
            public String getSectionCount(int position) {
                // No per-section count is shown, so null is returned for every position.
                return null;

            }


        }, false);
        recyclerView.addItemDecoration(sectionItemDecoration);

        return rootView;
    }


    /**
     * Sends the user ID as the sender in a JSON body, then fills list from the response and
     * refreshes the screen; errors raised while building the request are only printed.
     */
    private void getKatchupKallHistory() {
        try {
            JSONObject object = new JSONObject();
            object.put("sender", Application.loginInfo.getUserId());

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Application.apiClient.getKatchupKallHistory(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            JSONObject object = new JSONObject(result);
                            // A FAILURE status shows a toast and leaves the screen through
                            // onBackPressed, which also restores the previous back listener.
                            if (object.getString("status").equals("FAILURE")) {
                                Toast.makeText(getContext(), "schedule call is not available now", Toast.LENGTH_SHORT).show();
                                onBackPressed();
                            } else {
                                // The top-level kallID, or 0 when absent, is copied into every row
                                // as its out kall ID.
                                int mMainKallID = 0;
                                if (object.has("kallID")) {
                                    mMainKallID = object.getInt("kallID");
                                }
                                JSONArray value = object.getJSONArray("value");
                                for (int i = 0; i < value.length(); i++) {
                                    JSONObject listobject = value.getJSONObject(i);
                                    KallHistoryModel model = new KallHistoryModel();
                                    model.setKatchupKall(true);
                                    model.setmKallId(ResponseDataValidation.reponseIntegerData(listobject, "kallID"));
                                    model.setmSender(ResponseDataValidation.reponseStringData(listobject, "sender"));
                                    model.setmReceiver(ResponseDataValidation.reponseStringData(listobject, "receiver"));
                                    model.setmKallType(ResponseDataValidation.reponseStringData(listobject, "kalltype"));
                                    model.setStatus(ResponseDataValidation.reponseStringData(listobject, "status"));
                                    model.setKallSessionID(ResponseDataValidation.reponseStringData(listobject, "kallSessionID"));
                                    model.setKallSessionName(ResponseDataValidation.reponseStringData(listobject, "kallSessionName"));
                                    // The same kallStartTime is formatted twice, as a day string
                                    // for grouping and as "HH:mm" for the row; getLong throws when
                                    // the key is missing, which ends the whole parse in the catch
                                    // below without refreshing the list.
                                    model.setKallStartTime(Comman.getDateFromUTCTimestamp(listobject.getLong("kallStartTime"), "dd MMM yyyy"));
                                    // The resultKallStatus value stored here is always replaced a
                                    // few lines down by the sender check.
                                    model.setInOutFlag(ResponseDataValidation.reponseStringData(listobject, "resultKallStatus"));
                                    model.setKallStartTimeinHours(Comman.getDateFromUTCTimestamp(listobject.getLong("kallStartTime"), "HH:mm"));
                                    model.setKallStartTimeStamp(ResponseDataValidation.reponseLongData(listobject, "kallStartTime"));
                                    model.setmOutKallId(mMainKallID);
                                    model.setKallSubject(ResponseDataValidation.reponseStringData(listobject, "subject"));
                                    // The raw detail array is kept as a JSON string and later
                                    // passed to KallMainActivity as the kallObj extra.
                                    model.setKalldetails(listobject.getJSONArray("katchupKallDetails").toString());
                                    String displayHeaderText = "";
                                    // A row is Outgoing when its sender is the logged-in user,
                                    // compared ignoring case, and Incoming otherwise.
                                    if (model.getmSender().equalsIgnoreCase(Application.loginInfo.getUserId()))
                                        model.setInOutFlag("Outgoing");
                                    else
                                        model.setInOutFlag("Incoming");
                                    // The other party's directory contact name is shown when it
                                    // has one; otherwise the raw ID is shown, the sender for
                                    // incoming rows and the receiver for outgoing rows.
                                    if (model.getInOutFlag().equals("Incoming")) {
                                        DirectoryDetails directoryParticipantsModel =
                                                Application.db.getDetailsByKPOSTIDr(model.getmSender());
                                        if (directoryParticipantsModel == null
                                                || TextUtils.isEmpty(directoryParticipantsModel.getUserContactName())) {
                                            displayHeaderText = model.getmSender();
                                        } else {
                                            displayHeaderText = directoryParticipantsModel.getUserContactName();
                                        }
                                    } else {
                                        DirectoryDetails directoryParticipantsModel =
                                                Application.db.getDetailsByKPOSTIDr(model.getmReceiver());
                                        if (directoryParticipantsModel != null) {
                                            if (TextUtils.isEmpty(directoryParticipantsModel.getUserContactName())) {
                                                displayHeaderText = model.getmReceiver();
                                            } else {
                                                displayHeaderText = directoryParticipantsModel.getUserContactName();
                                            }
                                        } else {
                                            displayHeaderText = model.getmReceiver();
                                        }
                                    }

                                    model.setContactDisplayName(displayHeaderText);
                                    // The display header is a separate formatting of the same
                                    // timestamp, produced by Comman.getFormattedDate.
                                    String time = Comman.getFormattedDate(listobject.getLong("kallStartTime"));
                                    model.setDisplayHeader(time);
                                    list.add(model);


                                }

                                // Sorts descending by start timestamp. Collections.sort is stable,
                                // so rows with the same timestamp keep their response order.
                                Collections.sort(list, new Comparator<KallHistoryModel>() {
                                    @Override
                                    public int compare(KallHistoryModel p1, KallHistoryModel p2) {
                                        return Long.compare(p2.getKallStartTimeStamp(),
                                                p1.getKallStartTimeStamp());
                                    }
                                });
                                // Called only after sorting, so the first row of each day found by
                                // setRefreshList is that day's newest kall.
                                setRefreshList(list);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    } else {
                        // A non-2xx HTTP reply leaves the list untouched and only shows a toast.
                        Comman.commanToast(context, "Failed please try later");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure the throwable's message is shown as the toast text.
                    Comman.commanToast(context, t.getMessage());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the day-grouping maps from scratch, toggles the empty text, and attaches a new
     * adapter. For example, if rows 0 and 1 fall on day A and row 2 on day B, dashboardCount
     * becomes A→2, B→1, and dashboardCountStart holds the kall IDs of rows 0 and 2, so headers are
     * drawn above those two rows.
     */
    private void setRefreshList(ArrayList<KallHistoryModel> list) {
        if (list.size() > 1) {
            dashboardCount = new HashMap<>();
            dashboardCountStart = new HashMap<>();
            for (int i = 0; i < list.size(); i++) {
                try {
                    // The first time a day string appears it is counted as 1 and that row's kall
                    // ID is marked as a section start; later rows on the same day only raise the
                    // count.
                    String dateData = list.get(i).getKallStartTime();
                    if (dashboardCount.containsKey(dateData)) {
                        int data = dashboardCount.get(dateData) + 1;
                        dashboardCount.put(dateData, data);
                    } else {
                        dashboardCount.put(dateData, 1);
                        dashboardCountStart.put(String.valueOf(list.get(i).getmKallId()), 1);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            emptyText.setVisibility(View.GONE);
        } else if (list.size() == 1) {
            dashboardCount = new HashMap<>();
            dashboardCountStart = new HashMap<>();
            // With exactly one row, the count is keyed by its display header rather than its day
            // string, and that row is marked as a section start.
            String countDate = list.get(0).getDisplayHeader();
            dashboardCount.put(countDate, 1);
            dashboardCountStart.put(String.valueOf(list.get(0).getmKallId()), 1);
            emptyText.setVisibility(View.GONE);
        } else {
            // With no rows, the empty text is shown and replaced with "No Data".
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No Data");
        }

        // Each refresh replaces the adapter instead of notifying the old one.
        kallHistoryAdapter = new KallHistoryAdapter(list, getContext(), "");
        recyclerView.setAdapter(kallHistoryAdapter);
    }


    /**
     * Asks whether to join the given kall; Accept starts KallMainActivity with the kall's fields
     * as extras, and Decline only closes the dialog.
     */
    public void showScheduleKallDialog(final KallHistoryModel model) {
        try {
            final Dialog dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(getContext()).inflate(R.layout.view_update_dialog, null);
            dialog.setContentView(layout);
            // Not cancelable, so back presses and outside taps leave it open; only the two buttons
            // dismiss it.
            dialog.setCancelable(false);
            TextView desc = layout.findViewById(R.id.desc_update);
            TextView title = layout.findViewById(R.id.title_update);
            // The button stored as minus is labelled Decline and the one stored as pos is labelled
            // Accept, overriding the layout's own texts.
            Button minus = layout.findViewById(R.id.btn_update_app);
            Button pos = layout.findViewById(R.id.btn_cancel_update);
            desc.setText("Do you want to join the Kall ?");
            minus.setText(" Decline ");
            pos.setText(" Accept ");
            title.setText(" Alert ");
            minus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            pos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent;
                    try {
                        String sender = model.getmSender();
                        // The activity is started from the application context, not an activity,
                        // so FLAG_ACTIVITY_NEW_TASK below is required; REORDER_TO_FRONT brings an
                        // existing KallMainActivity forward.
                        intent = new Intent(Application.applicationContext, KallMainActivity.class);
                        intent.putExtra("isScheduleKall", true);
                        intent.putExtra("kallID", model.getmKallId());
                        intent.putExtra("senderDisplayName", model.getContactDisplayName());
                        intent.putExtra("kallSessionName", model.getKallSessionName());
                        intent.putExtra("reciever", model.getmReceiver());
                        intent.putExtra("kallType", model.getmKallType());
                        intent.putExtra("kallObj", model.getKalldetails());
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The sender extra is added only when non-empty, so the receiving activity
                        // can find it missing.
                        if (!TextUtils.isEmpty(sender))
                            intent.putExtra("sender", sender);
                        Application.applicationContext.startActivity(intent);
                    } catch (Exception ex) {
                        Log.e("App Offline", "onResponse: " + ex.getMessage());
                        ex.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
