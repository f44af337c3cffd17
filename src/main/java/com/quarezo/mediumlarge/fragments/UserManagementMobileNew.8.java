package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.KPOSTDatabase;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;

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
 * Fragment listing members. Its public fields are state shared with the inner adapters, which read
 * and overwrite them directly.
 */
public class UserManagementMobileNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener, OnbackPressListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {
    public String lastName;
    public ArrayList<String> contactNames = new ArrayList<>();
    public JSONArray rolesJsonArray;
    public JSONArray activeUsersJson;
    public ArrayList<DirectoryDetails> directoryList2 = new ArrayList<>();
    public ArrayList<DirectoryDetails> directoryBackup;
    public LinearLayoutManager layoutManager;
    public GetUserAdapter userAdapter;
    public RecyclerView directoryRecycler;
    public EditText searchInput, alternateEdit;
    public ImageView filterIcon;
    public RelativeLayout addMemberLayout, contentLayout;
    public TextView headerText;
    public int activeCount;
    public Spinner designationSpinner, genderSpinner;
    public LinearLayout adminLoadingLayout;
    public ArrayList<String> themeColors;

    /**
     * Adapter for the member list. It keeps a snapshot of the initial members in dumpsearchList so
     * sortData can filter and restore.
     */
    public class GetUserAdapter extends RecyclerView.Adapter<GetUserAdapter.MyViewHolder> implements AdapterView.OnItemSelectedListener {
        public ArrayList<DirectoryDetails> displayedMembers = new ArrayList<>();
        private ArrayList<DirectoryDetails> dumpsearchList = new ArrayList<>();
        public String viewType;
        private Context mContext;

        /**
         * Until sortData reassigns displayedMembers, it is the same list object the caller passed.
         * Clearing it also empties the caller's list.
         */
        public GetUserAdapter(ArrayList<DirectoryDetails> displayedMembers, Context context, String viewType) {
            this.displayedMembers = displayedMembers;
            this.viewType = viewType;
            mContext = context;

            // The snapshot is taken only once, here. Members added to the list later never reach
            // dumpsearchList, so search and restore work from the list as it was at construction.
            if (displayedMembers.size() > 0) {
                dumpsearchList.addAll(this.displayedMembers);
            }
        }

        /**
         * Loads the role names for the user's office type into designationSpinner. The return
         * value only tells whether the request was queued; the response arrives later through the
         * callback. Retrofit runs that callback on the main thread on Android, so the spinner can
         * be set there directly.
         */
        private boolean getListOfRolesChange() {
            try {
                JSONObject object = new JSONObject();
                object.put("officeType", Application.loginInfo.getofficeType());
                RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());

                Call<ResponseBody> request = Application.apiClient.getListOfRole(Comman.basic, body);
                request.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String json = response.body().string();
                                JSONObject jsonObject = new JSONObject(json);
                                // Only a "SUCCESS" status, ignoring case, replaces the roles. Any
                                // other status, a non-2xx reply or a network failure leaves the
                                // previous roles and spinner as they were.
                                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                    // With org.json, getString also returns the text form of an
                                    // embedded array. "result" is therefore accepted both as a
                                    // real JSON array and as a string holding one.
                                    rolesJsonArray = new JSONArray(jsonObject.getString("result"));
                                    // Both role requests clear and refill this same list.
                                    // ArrayAdapter uses the list it is given, so each spinner
                                    // reflects what the last finished response wrote.
                                    contactNames.clear();
                                    for (int i = 0; i < rolesJsonArray.length(); i++) {
                                        contactNames.add(rolesJsonArray.get(i).toString());
                                    }
                                    ArrayAdapter ad = new ArrayAdapter(getActivity(), R.layout.spinner_popup, contactNames);
                                    designationSpinner.setAdapter(ad);
                                    designationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            // Each selection overwrites lastName with the chosen
                                            // role's text.
                                            lastName = designationSpinner.getSelectedItem().toString();
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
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
         * Same request as getListOfRolesChange, but the role names go into genderSpinner. The
         * selection is only read into a local.
         */
        private boolean getListOfRoles() {
            try {
                JSONObject object = new JSONObject();
                object.put("officeType", Application.loginInfo.getofficeType());
                RequestBody body = RequestBody.create(MediaType.parse(""), object.toString());

                Call<ResponseBody> request = Application.apiClient.getListOfRole(Comman.basic, body);
                request.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String json = response.body().string();
                                JSONObject jsonObject = new JSONObject(json);
                                if (jsonObject.getString("status").equalsIgnoreCase("SUCCESS")) {
                                    rolesJsonArray = new JSONArray(jsonObject.getString("result"));
                                    contactNames.clear();
                                    for (int i = 0; i < rolesJsonArray.length(); i++) {
                                        contactNames.add(rolesJsonArray.get(i).toString());
                                    }
                                    ArrayAdapter ad = new ArrayAdapter(getActivity(), R.layout.spinner_popup, contactNames);
                                    genderSpinner.setAdapter(ad);
                                    genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            String mGender = genderSpinner.getSelectedItem().toString();
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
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
         * Reloads directoryList2 from the local database and rebuilds directoryBackup as a
         * separate list. Later changes to directoryList2 leave the backup's membership alone,
         * though both lists share the same DirectoryDetails objects.
         */
        private void reload_list_change() {
            KPOSTDatabase db = Application.db;
            directoryList2 = db.getMyLocalDirectory(true, false);
            directoryBackup = new ArrayList<>();
            for (int i = 0; i < directoryList2.size(); i++) {
                directoryBackup.add(directoryList2.get(i));
            }
            userAdapter.notifyDataSetChanged();
        }

        // Adds the member to the active users list when the member is active.
        public JSONArray buildUserJson(DirectoryDetails details) throws JSONException {
            // Needs activeUsersJson to be non-null beforehand; the object is appended to that
            // shared array, not to a new one. Only a status equal to "Yes", ignoring case, is
            // added. Any other status returns the array unchanged.
            if (details.getActiveStatus().equalsIgnoreCase("Yes")) {
                JSONObject object = new JSONObject();
                object.put("firstName", details.getUserContactName());
                object.put("lastName", details.getUserContactDisplayName());
                object.put("createdDate", details.getUserCreateDate());
                // This is the four-letter string, not JSONObject.NULL, so the JSON carries
                // "modifiedDate":"null".
                object.put("modifiedDate", "null");
                activeUsersJson.put(object);
            }
            return activeUsersJson;
        }

        @Override
        public int getItemCount() {
            return displayedMembers.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Any exception here is printed and the rest of the binding is skipped, so the row
            // keeps values from the view it was recycled from. This covers a short or null
            // themeColors, a colour Color.parseColor rejects, or a null member field.
            try {
                // This is set to the full list size on every bind, not to the number of active
                // members.
                activeCount = displayedMembers.size();
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    holder.kpostNameText.setTextColor(Color.parseColor(themeColors.get(1)));
                } else {
                    holder.kpostNameText.setTextColor(Color.parseColor("#537da3"));
                }

                Log.e("UserName", displayedMembers.get(position).getUserContactName());

                holder.mobileText.setText(displayedMembers.get(position).getUserMobile());
                // Both branches place the designation and the full name in the two text views.
                // Which view gets which flips between the "channels" view type and the others, and
                // between Company and other office types.
                if (viewType.equals("channels")) {
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
                        holder.kpostNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                    else
                        holder.kpostNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactName()) + " " + Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactDisplayName()));
                    // An empty designation hides employeeNameText entirely, even where it would
                    // have held the full name.
                    if (KPOSTValidation.isEmpty(displayedMembers.get(position).getUserDesignation())) {
                        holder.employeeNameText.setVisibility(View.GONE);
                    } else {
                        Log.e("designation", displayedMembers.get(position).getUserDesignation());

                        holder.employeeNameText.setVisibility(View.VISIBLE);
                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
                            holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactName()) + " " + Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactDisplayName()));
                        else {
                            // Any status other than "no", ignoring case, counts as active. The
                            // "(On Hold)" label is only managed in this branch.
                            if (!displayedMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                                holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                                holder.activeStatusText.setVisibility(View.GONE);
                            } else {
                                holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                                holder.activeStatusText.setVisibility(View.VISIBLE);
                                holder.activeStatusText.setText(" (On Hold)");
                            }
                        }
                    }

                } else {
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
                        holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                    else
                        holder.employeeNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactName()) + " " + Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactDisplayName()));
                    if (KPOSTValidation.isEmpty(displayedMembers.get(position).getUserDesignation())) {
                        holder.employeeNameText.setVisibility(View.GONE);
                    } else {
                        Log.e("designation", displayedMembers.get(position).getUserDesignation());

                        holder.employeeNameText.setVisibility(View.VISIBLE);
                        if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company"))
                            holder.kpostNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactName()) + " " + Comman.capWordFirstLetter(displayedMembers.get(position).getUserContactDisplayName()));
                        else
                            holder.kpostNameText.setText(Comman.capWordFirstLetter(displayedMembers.get(position).getUserDesignation()));
                    }
                }
                // Inactive rows are adjusted only after the main binding, so this step must stay
                // last. Company rows have their employee and mobile text blanked. Group of Members
                // rows get the mobile restored and the employee view forced visible, even when an
                // empty designation hid it above.
                if (displayedMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        holder.employeeNameText.setText("");
                        holder.mobileText.setText("");
                    }
                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                        holder.mobileText.setText(displayedMembers.get(position).getUserMobile());
                        holder.employeeNameText.setVisibility(View.VISIBLE);
                    }
                }

                holder.userLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only members on hold open UpdateMemberActivity; clicks on active rows do
                        // nothing. The position is the one captured when the row was bound.
                        if (displayedMembers.get(position).getActiveStatus().equalsIgnoreCase("no")) {
                            // The extras are read from the row's text views, not from the member,
                            // so they carry what the row shows. For a Company member on hold, name
                            // text is blank and mobile is empty. "designation" and
                            // "DesignationName" hold whatever employeeNameText shows, which is the
                            // designation or the full name depending on the branch above.
                            Intent i = new Intent(getActivity(), UpdateMemberActivity.class);
                            i.putExtra("name", holder.kpostNameText.getText().toString());
                            i.putExtra("mobileNo", holder.mobileText.getText().toString());
                            i.putExtra("contactName", displayedMembers.get(position).getUserContactDisplayName());
                            i.putExtra("employeeName", holder.employeeNameText.getText().toString());
                            i.putExtra("kpostID", displayedMembers.get(position).getKpostID());
                            i.putExtra("userID", displayedMembers.get(position).getUserID());
                            i.putExtra("designation", holder.employeeNameText.getText().toString());
                            i.putExtra("DesignationName", holder.employeeNameText.getText().toString());
                            startActivity(i);
                        }
                    }
                });

                holder.addTerminateIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DirectoryDetails details = displayedMembers.get(position);
                        try {
                            // The array is replaced before every build, so one click yields at
                            // most one user. An inactive member leaves it empty.
                            activeUsersJson = new JSONArray();
                            buildUserJson(details);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Passing the parent with attachToRoot false keeps the row's layout params;
            // RecyclerView attaches the view itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.newuser_list, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // This reads genderSpinner whichever spinner fired the event.
            String mGender = genderSpinner.getSelectedItem().toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }

        // Filters the members by designation, name or mobile number.
        public void sortData(String query) {
            // Lower-casing uses the default locale, and matching is a plain substring test on each
            // field. For example, "98" matches every mobile number containing 98. Entries without
            // a kpostID are never shown, and an entry with a null field is skipped through the
            // catch.
            query = query.toLowerCase();
            if (query.length() > 0) {
                displayedMembers = TextHelper.clearAndReturnNew(displayedMembers);
                for (int i = 0; i < dumpsearchList.size(); i++) {
                    DirectoryDetails details = directoryList2.get(i);
                    if (!TextUtils.isEmpty(details.getKpostID())) {
                        try {
                            if (details.getUserDesignation().toLowerCase().contains(query)
                                || details.getUserContactDisplayName().toLowerCase().contains(query)
                                || details.getUserContactName().toLowerCase().contains(query)
                                || details.getUserMobile().toLowerCase().contains(query)) {
                                displayedMembers.add(details);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // An empty query restores the snapshot taken in the constructor.
                displayedMembers.clear();
                displayedMembers.addAll(dumpsearchList);
            }
            // The toast also shows when the query is empty and the snapshot itself is empty.
            if (displayedMembers.size() == 0) {
                Comman.commanToast(getContext(), "No members found");
            }
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView kpostNameText, employeeNameText, mobileText, adminText, activeStatusText;
            public ImageView editUserIcon, terminateIcon, resetPasswordIcon, historyIcon, addTerminateIcon;
            public RelativeLayout userLayout;

            public MyViewHolder(View view) {
                super(view);
                kpostNameText = (TextView) view.findViewById(R.id.txt_kpostname);
                employeeNameText = (TextView) view.findViewById(R.id.txt_employeename);
                mobileText = (TextView) view.findViewById(R.id.txt_mobilenumber);
                editUserIcon = (ImageView) view.findViewById(R.id.img_edt_user);
                terminateIcon = (ImageView) view.findViewById(R.id.img_edt_terminate);
                resetPasswordIcon = (ImageView) view.findViewById(R.id.img_edt_resetpwsd);
                historyIcon = (ImageView) view.findViewById(R.id.img_edt_history);
                addTerminateIcon = (ImageView) view.findViewById(R.id.img_add_terminate);
                LinearLayout iconLayout = (LinearLayout) view.findViewById(R.id.layout_icon);
                LinearLayout adminLayout = (LinearLayout) view.findViewById(R.id.layout_admin);
                adminText = (TextView) view.findViewById(R.id.txt_admin);
                activeStatusText = (TextView) view.findViewById(R.id.txt_activestatus);
                RelativeLayout mobileLayout = (RelativeLayout) view.findViewById(R.id.mobile_layout);
                userLayout = (RelativeLayout) view.findViewById(R.id.newuser_layout);
                kpostNameText.setTypeface(Application.robotoMediumTypeface);
                employeeNameText.setTypeface(Application.robotoMediumTypeface);
                mobileText.setTypeface(Application.robotoMediumTypeface);
                adminText.setTypeface(Application.robotoMediumTypeface);
                activeStatusText.setTypeface(Application.robotoMediumTypeface);
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    editUserIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                    terminateIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                    resetPasswordIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                    historyIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                    addTerminateIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
                } else {
                    editUserIcon.setColorFilter(Color.parseColor("#537da3"));
                    terminateIcon.setColorFilter(Color.parseColor("#537da3"));
                    resetPasswordIcon.setColorFilter(Color.parseColor("#537da3"));
                    historyIcon.setColorFilter(Color.parseColor("#537da3"));
                    addTerminateIcon.setColorFilter(Color.parseColor("#537da3"));
                }
            }
        }
    }

    /**
     * Shows one row per login. Device names come from getDeviceList and timestamps from
     * getDeviceTimeList at the same index, so the time list must be at least as long as the device
     * list. The private constructor limits creation to the enclosing fragment.
     */
    public class LoginDetailAdapter extends RecyclerView.Adapter<LoginDetailAdapter.LoginDetailsHolder> {

        private LoginDetailAdapter() {
        }

        @Override
        public LoginDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the root layout params of child_login_details are not applied.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.child_login_details, null);
            return new LoginDetailsHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return getDeviceList(UserManagementMobileNew.this).size();
        }

        @Override
        public void onBindViewHolder(LoginDetailsHolder holder, int position) {
            if (getDeviceList(UserManagementMobileNew.this).size() > 0) {
                TextHelper.appendAndSetText(TextHelper.startBuilder("Login on "), (String) getDeviceList(UserManagementMobileNew.this).get(position), holder.deviceText);
                holder.deviceText.setTypeface(getThemeTypeface(UserManagementMobileNew.this));
                // Names match ignoring case. "ios" and "Android" get the phone icon, "Android Tab"
                // and "iOS_Simulator" the tablet icon, and "Web" the laptop icon. Any other name
                // leaves the icon as the layout or a recycled row set it.
                if (((String) getDeviceList(UserManagementMobileNew.this).get(position)).equalsIgnoreCase("ios")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_mobile);
                }
                if (((String) getDeviceList(UserManagementMobileNew.this).get(position)).equalsIgnoreCase("Android")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_mobile);
                }
                if (((String) getDeviceList(UserManagementMobileNew.this).get(position)).equalsIgnoreCase("Android Tab")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_ipad);
                }
                if (((String) getDeviceList(UserManagementMobileNew.this).get(position)).equalsIgnoreCase("Web")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_laptop);
                }
                if (((String) getDeviceList(UserManagementMobileNew.this).get(position)).equalsIgnoreCase("iOS_Simulator")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_ipad);
                }
                // The same timestamp string supplies both the time and the date text.
                holder.timeText.setText(Comman.getTimeFromDate((String) getDeviceTimeList(UserManagementMobileNew.this).get(position)));

                holder.dateText.setText(Comman.getDateFromDate((String) getDeviceTimeList(UserManagementMobileNew.this).get(position)));
            }
        }

        public class LoginDetailsHolder extends RecyclerView.ViewHolder {
            public ImageView deviceIcon;
            public TextView deviceText, dateText, timeText;

            public LoginDetailsHolder(View itemView) {
                super(itemView);
                deviceIcon = (ImageView) itemView.findViewById(R.id.img_login_details_icon);
                deviceText = (TextView) itemView.findViewById(R.id.txt_login_details_device);
                dateText = (TextView) itemView.findViewById(R.id.txt_login_details_date);
                timeText = (TextView) itemView.findViewById(R.id.txt_login_details_time);
            }
        }
    }
}
