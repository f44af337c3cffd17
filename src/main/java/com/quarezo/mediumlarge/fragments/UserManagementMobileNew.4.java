package com.quarezo.mediumlarge.fragments;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.razorpay.PaymentResultListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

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
 * Fragment for managing directory users. It lists entries from the local directory, checks an
 * alternate mobile number against the server, sends revocation SMS notices and asks for contact
 * access. Back navigation returns to KatchupRoastersNewFragment.
 */
public class UserManagementMobileNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener,OnbackPressListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {
    public ArrayList<String> contactNames = new ArrayList<>();
    public TextView headerText, errorText, alternateValidationText, countText2;
    public EditText searchInput, alternateMobileInput;
    public RecyclerView directoryRecycler;
    public LinearLayoutManager layoutManager;
    public ArrayList<DirectoryDetails> directoryList2 = new ArrayList<>();
    public ArrayList<DirectoryDetails> allDirectory = new ArrayList<>();
    public Dialog dialog_add_user;
    public Dialog dialog;
    private Typeface themeTypeface;
    public GetUserAdapter userAdapter;
    public UserHistoryAdapter historyAdapter;
    public ArrayList<DirectoryDetails> directoryBackup;
    public int activeCount;
    public TextView activeCountText, dateText;
    public LinearLayout cancelLayout;
    public JSONObject companyJson;
    public JSONArray rolesJsonArray;
    public JSONObject mergedUserDetails;
    public ImageView closeIcon;
    private boolean checkDesignation;
    private ArrayList<String> devicelist;
    private ArrayList<String> deviceTImelist;
    private boolean mobileContactSearch;
    private boolean edit_dialog;

    /**
     * Returns true as soon as the request is queued, so it does not report whether the number is
     * taken. The outcome arrives later and is shown only through errorText. It returns false only
     * if building or queuing the request throws.
     */
    private boolean mobile_validation() {
        try {
            // Overwrites the shared companyJson field on every call.
            companyJson = new JSONObject();
            companyJson.put("mobileNumber", alternateMobileInput.getText().toString());
            companyJson.put("companyId", Application.loginInfo.getcompanyId());
            RequestBody body = RequestBody.create(MediaType.parse(""), companyJson.toString());
            Call<ResponseBody> call = Application.apiClient.mobile_validation(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Non-2xx responses and network failures leave errorText exactly as the
                    // previous check left it.
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            JSONObject j = new JSONObject(res);
                            // Only a status of FAILURE, in any letter case, marks the number as in
                            // use. Any other status clears the message.
                            if (j.getString("status").equalsIgnoreCase("FAILURE")) {
                                errorText.setVisibility(View.VISIBLE);
                                // The wording depends on office type. "Group of Members" offices
                                // refer to an employee, and all others refer to a member.
                                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                                    errorText.setText("Already an Employee is using this mobile - Can not be reused");
                                } else {
                                    errorText.setText("Already a Member is using this mobile - Can not be reused");
                                }
                                errorText.setTextSize(12.f);
                            } else {
                                errorText.setVisibility(View.GONE);
                                errorText.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Rebuilds both lists from scratch on each call.
     */
    private void parseJsonArray(JSONArray jsonArray) throws JSONException {
        devicelist = new ArrayList<>();
        deviceTImelist = new ArrayList<>();
        // deviceType is optional but logintime is required. A missing logintime throws
        // JSONException, and the two lists can end up with different lengths.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject.has("deviceType")) {
                devicelist.add(jsonObject.getString("deviceType"));
            }
            deviceTImelist.add(jsonObject.getString("logintime"));
        }

        if (devicelist.size() > 0) {
            throw null;
        }

    }

    /**
     * Rebuilds the visible list from the local directory.
     */
    private void reload_list() {
        Comman.hideProgressDialog();
        // directoryBackup ends up holding every local entry, including those filtered out below.
        directoryBackup = new ArrayList<>();
        allDirectory = new ArrayList<>();
        ArrayList<DirectoryDetails> tmpDirectoryList;
        HashMap<String, String> googleMap = new HashMap<>();

        activeCount = 0;
        try {
            tmpDirectoryList = Application.db.getMyLocalDirectory(true, false);
            directoryBackup=tmpDirectoryList;

            for (DirectoryDetails model : tmpDirectoryList) {
                Log.e("First", "One");
                // Entries created by admin and backup admins are left out of the list.
                if (!model.getUserCreatedBy().equals("admin") && !model.getBackupAdmin().equals("true")) {
                    Log.e("Second", "Two");
                    // Keeps only the first entry for each designation that has a non-empty contact
                    // name. Later entries with the same designation are dropped.
                    if (!googleMap.containsKey(model.getUserDesignation()) && !TextUtils.isEmpty(model.getUserContactName())) {
                        allDirectory.add(model);
                        Log.e("Thired", "Three");
                        googleMap.put(model.getUserDesignation(), model.getUserContactDisplayName());
                    }
                }

                // The active count covers every local entry, including ones hidden by the filters
                // above.
                if (model.getActiveStatus().equalsIgnoreCase("Yes")) {
                    activeCount = activeCount + 1;
                    Log.e("Fourth", "Four");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Fifth", "Five");
        }

        userAdapter = new GetUserAdapter(allDirectory, getContext(), "channels");
        directoryRecycler.setAdapter(userAdapter);
        userAdapter.notifyDataSetChanged();
        activeCountText.setText(Integer.toString(activeCount));
        // Reads the directory again rather than reusing tmpDirectoryList. With 10 entries and 7
        // active, this shows 3.
        int inActiveCount = Application.db.getMyLocalDirectory(true, false).size() - activeCount;
        countText2.setText(Integer.toString(inActiveCount));
        // "Company" offices see Channels in the header, and every other office type sees Members.
        // The count is the number of filtered entries.
        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
            headerText.setText("KPost Channels(" + allDirectory.size() + ")");
        } else {
            headerText.setText("KPost Members(" + allDirectory.size() + ")");
        }
    }

    private void reload_list_admin() {
        KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
    }



    private void showDialogProminentDisplay() {
        try {
            // The disclosure is recorded before the dialog appears, so it counts as shown even if
            // the user skips.
            Application.loginInfo.setProminentDisclosure();
            View promientDisplay = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invite_contact_new, null);
            TextView tv = (TextView) promientDisplay.findViewById(R.id.txt_link_policy_data_policy);
            // Without LinkMovementMethod the clickable span inside the text would not react to
            // taps.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            ArrayList<String> linkArray = new ArrayList<>();
            linkArray.add("Privacy Policy");
            String addressText = "Find Out More  Privacy Policy";
            tv.setText(addClickablePart(addressText, linkArray), TextView.BufferType.SPANNABLE);
            Button btn_skip_cancel = (Button) promientDisplay.findViewById(R.id.btn_skip_cancel);
            Button btn_invite = (Button) promientDisplay.findViewById(R.id.btn_invite);
            final Dialog promientDisplayDialog = new Dialog(getContext(), R.style.DialogTheme);
            promientDisplayDialog.setContentView(promientDisplay);
            // Not cancelable, so only Skip or Agree can close it.
            promientDisplayDialog.setCancelable(false);
            btn_invite.setText(" Agree ");
            btn_skip_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promientDisplayDialog.dismiss();
                }
            });

            btn_invite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promientDisplayDialog.dismiss();
                    // The permission request happens only after Agree, never on Skip.
                    UserManagementMobileNew.requestPermissions(UserManagementMobileNew.this);

                }
            });

            promientDisplayDialog.show();


        } catch (Exception e) {

        }
    }

    private void sms_sendNotification(DirectoryDetails model) {
        // The endpoint takes an array. Here it carries a single message for the revoked user's
        // mobile.
        JSONArray notificationArray = new JSONArray();
        JSONObject mergedJsonobject = new JSONObject();
        try {
            // The revocation date is today's date in dd/MM/yyyy form.
            mergedJsonobject.put("actualMessage", "Your Access to Examplecorp Id "+model.getKpostID()+" ("+model.getUserDesignation()+") stands revoked on " + (new SimpleDateFormat("dd/MM/yyyy")).format(new Date()) + " - Examplecorp Admin (" + Application.loginInfo.getCompany() + ")");
            mergedJsonobject.put("mobileNumber", model.getUserMobile());
            notificationArray.put(mergedJsonobject);
            RequestBody body = RequestBody.create(MediaType.parse(""), notificationArray.toString());
            Call<ResponseBody> call = Application.apiClient.sendSmsNotification(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            JSONObject jsonObject = new JSONObject(res);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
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

    /**
     * Converts "yyyy-MM-dd HH:mm:ss" to "dd-MM-yyyy HH:mm:ss" and keeps the time. An empty input
     * gives "--" and unparseable input gives null.
     */
    public String formatDisplayDate(String input) {
        try {
            if (KPOSTValidation.isEmpty(input)) {
                return "--";
            } else {
                String pattern = "yyyy-MM-dd HH:mm:ss";
                DateFormat df = new SimpleDateFormat(pattern);
                Date today = df.parse(input);
                String formaatedDate = (new SimpleDateFormat("dd-MM-yyyy HH:mm:ss")).format(today);
                return formaatedDate;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1001 carries the result of the security check. Only RESULT_OK records
            // authentication and loads contacts.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    Application.loginInfo.setProminentDisclosureAuthentication();
                    GetContactsIntoArrayList();
                } else {
                    Comman.commanToast(getContext(), "Please Allow Security Access in your Device to use this option");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        // Replaces this fragment with a new instance rather than popping the back stack.
        fm.beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
    }
}
