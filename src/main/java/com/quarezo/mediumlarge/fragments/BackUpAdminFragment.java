/*
 * Shows the logged-in user's local directory as a list for picking or removing backup admins, with
 * a themed header, a company logo and a search box. loadBackupAdmins reads the directory from the
 * local database. It keeps the members already flagged as backup admin or, when none is flagged,
 * every member, drops the logged-in user in both cases, and hands that list to a fresh
 * BackupAdminAdapter. Tapping a row or its remove button opens a confirm dialog whose save action
 * calls checkBackupAdmin. That method posts the change to the server and, on a successful reply,
 * writes the flag to the local database and reloads the list. The fragment and its inner adapter
 * share the dialog, search state and theme color fields.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BackUpAdminFragment extends Fragment {
    public View rootView;
    /**
     * Full directory read by the last loadBackupAdmins call; the search watcher only acts while it
     * holds at least one entry.
     */
    public ArrayList<DirectoryDetails> directoryList=new ArrayList<>();
    /**
     * List shown by the adapter; the adapter starts with this same list object, and sortData
     * filters from it without changing it.
     */
    public ArrayList<DirectoryDetails> backupAdminList=new ArrayList<>();
    public RecyclerView recyclerView;
    public BackupAdminAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Holds the most recently opened confirm dialog, so a server reply in checkBackupAdmin
     * dismisses whichever dialog was opened last.
     */
    public Dialog dialog;
    public ImageView companyLogo;
    public TextView titleView;
    public ImageView backButton;
    /**
     * Theme colors from the login info; index 0 decides whether the theme is used, and indexes 1
     * and 2 give the colors.
     */
    public ArrayList<String>themeColors;
    public RelativeLayout headerLayout,toolbar;
    public EditText searchEdit;
    public RelativeLayout searchLayout;
    public ImageView searchIcon;
    public String searchText;
    /**
     * True while the search box is open; the search icon toggles it, and a successful server reply
     * resets it to false.
     */
    private boolean searchValue=false;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.back_admin_screen, null);
        // Locks the screen to portrait while this fragment's view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        recyclerView=rootView.findViewById(R.id.backup_admin_recyclerview);
        backButton=rootView.findViewById(R.id.img_back_up_admin);
        toolbar=rootView.findViewById(R.id.backup_admin_toolbar);
        companyLogo=rootView.findViewById(R.id.img_companyLogo);
        searchIcon=rootView.findViewById(R.id.img_search);
        searchLayout=rootView.findViewById(R.id.search_layout);
        searchEdit=rootView.findViewById(R.id.edt_search);
        headerLayout=rootView.findViewById(R.id.header_layout);
        // Setting a null click listener still marks the view clickable on Android, so taps on the
        // toolbar and header are consumed here instead of reaching views beneath them.
        toolbar.setOnClickListener(null);
        headerLayout.setOnClickListener(null);
        titleView=rootView.findViewById(R.id.txt_home_view_title);
        themeColors=Application.loginInfo.getThemeClr();
        GradientDrawable headerColorInfo;
        // When the first theme color is set, the toolbar gets a left-to-right gradient from theme
        // color 2 to theme color 1; otherwise both ends use one fixed color.
        if(!KPOSTValidation.isEmpty(themeColors.get(0))){
            headerColorInfo=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
        }
        else {
            headerColorInfo=new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        toolbar.setBackgroundDrawable(headerColorInfo);
        // The logo is a Base64 string, decoded to bytes and then to a bitmap; when the string is
        // empty or the text "null", the logo view is hidden instead.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null)&& !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            byte[]decodedString = Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            companyLogo.setImageBitmap(decodedByte);
        }
        else {
            companyLogo.setVisibility(View.GONE);
        }
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        titleView.setText(Application.loginInfo.getCompany());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this screen by popping the back stack at once.
                getFragmentManager().popBackStackImmediate();
            }
        });
        // The first load runs before the search listeners are attached, so the initial list is
        // never filtered.
        loadBackupAdmins();
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap opens the search box and swaps the icon to a close icon; the
                // second tap closes it, clears the text and reloads the full list.
                if(!searchValue) {
                    searchValue=true;
                    searchIcon.setBackgroundResource(R.drawable.ic_close);
                    searchLayout.setVisibility(View.VISIBLE);
                } else {
                    searchValue=false;
                    // Clearing the text fires afterTextChanged, which reloads when the directory
                    // list is non-empty, and the list is then loaded from the database again a few
                    // lines below.
                    searchEdit.setText("");
                    searchIcon.setBackgroundResource(R.drawable.ic_search_white);
                    searchLayout.setVisibility(View.GONE);
                    loadBackupAdmins();
                }
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0)  {
                // Runs after each edit. The trimmed text goes to sortData in lower case, and an
                // empty text reloads from the database, which restores the unfiltered list with a
                // new adapter.
                searchText=searchEdit.getText().toString().trim();
                if (directoryList.size() > 0) {
                    if (searchText.length() == 0) {
                        loadBackupAdmins();
                    } else {
                        adapter.sortData(searchText.toLowerCase());
                    }
                }
            }
        });
        return rootView;
    }
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void loadBackupAdmins() {
        // Each call rebuilds both lists from the database, so earlier filtering or flag changes do
        // not carry over.
        directoryList=new ArrayList<>();
        backupAdminList=new ArrayList<>();
        directoryList=Application.db.getMyLocalDirectory(true,false);
        // show the current backup admins, or the candidates when none is set
        List<String>backupAdminCheck=directoryList.stream().map(DirectoryDetails::getBackupAdmin).collect(Collectors.toList());
        // Example: if three entries have backup admin values "true", "false" and "false", the
        // check list contains "true", so only the first entry is kept, unless it is the logged-in
        // user. If none is "true", every entry except the logged-in user is kept.
        if(backupAdminCheck.contains("true")){
            for(int i=0;i<directoryList.size();i++){
                // Entries whose backup admin value is empty are skipped before the string compare.
                if(!KPOSTValidation.isEmpty(directoryList.get(i).getBackupAdmin())){
                    if(!directoryList.get(i).getKpostID().equals(Application.loginInfo.getUserId())&& directoryList.get(i).getBackupAdmin().equals("true")){
                        backupAdminList.add(directoryList.get(i));
                    }
                }
            }
        }
        else {
            backupAdminList.addAll(directoryList);
            // The entries removed were taken from backupAdminList itself, so removeAll finds the
            // same objects; only entries whose ID equals the logged-in user's ID are dropped.
            List<DirectoryDetails>directoryDetails=backupAdminList.stream().filter(details -> details.getKpostID().equals(Application.loginInfo.getUserId())).collect(Collectors.toList());
            backupAdminList.removeAll(directoryDetails);
        }
        // A new adapter is made on every load, so any search filter held by the old adapter is
        // discarded.
        adapter = new BackupAdminAdapter(backupAdminList,getContext());
        recyclerView.setAdapter(adapter);
    }
    /**
     * Binds DirectoryDetails rows and opens the add and remove dialogs; searchList starts as the
     * list given to the constructor and is replaced by a filtered list in sortData.
     */
    public class BackupAdminAdapter extends RecyclerView.Adapter<BackupAdminAdapter.MyViewHolder> {
        private Context mContext;
        private ArrayList<DirectoryDetails> searchList =new ArrayList<>();


        public BackupAdminAdapter(ArrayList<DirectoryDetails> searchList, Context mContext) {
            this.searchList=searchList;
            this.mContext=mContext;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView designationView,employeeView,mobileView,removeButton;
            public RelativeLayout backupLayout;
            public MyViewHolder(View v) {
                super(v);
                designationView=v.findViewById(R.id.txt_backup_designation);
                employeeView=v.findViewById(R.id.txt_backup_employee);
                mobileView=v.findViewById(R.id.txt_backup_mobilenumber);
                backupLayout=v.findViewById(R.id.backup_layout);
                removeButton=v.findViewById(R.id.img_remove_backup_admin);

            }
        }
        @Override
        public BackupAdminAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without attaching to the parent; the RecyclerView adds them
            // itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.backup_admin_row, parent, false);
            return new BackupAdminAdapter.MyViewHolder(itemView);
        }
        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Designation text uses theme color 1 when the theme is set, or the fixed fallback
            // color otherwise.
            if(!KPOSTValidation.isEmpty(themeColors.get(0))) {
                holder.designationView.setTextColor(Color.parseColor(themeColors.get(1)));
            }
            else {
                holder.designationView.setTextColor(Color.parseColor("#537da3"));
            }
            StringBuilder nameBuilder = new StringBuilder();
            // The heading joins contact name and display name with a single space; for example,
            // "X" and "Y" become "X Y".
            nameBuilder.append(searchList.get(position).getUserContactName());
            nameBuilder.append(" ");
            holder.designationView.setText(nameBuilder.append(searchList.get(position).getUserContactDisplayName()).toString());
            if(!KPOSTValidation.isEmpty(searchList.get(position).getUserDesignation())) {
                holder.employeeView.setVisibility(View.VISIBLE);
                holder.employeeView.setText(Comman.capWordFirstLetter(searchList.get(position).getUserDesignation()));
            }
            else {
                holder.employeeView.setVisibility(View.GONE);
            }
            holder.mobileView.setText(searchList.get(position).getUserMobile());
            // The search icon's visibility is set on every bind, so the row bound last decides it:
            // a list of flagged backup admins hides search, and a list of candidates shows it.
            if("true".equals(searchList.get(position).getBackupAdmin())){
                holder.removeButton.setVisibility(View.VISIBLE);
                holder.backupLayout.setOnClickListener(null);
                searchIcon.setVisibility(View.GONE);
            } else {
                holder.removeButton.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
            }
            // Listeners capture the bind-time position, which indexes searchList as it was when
            // bound, including a filtered list.
            holder.removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.reset_password_employee);
                    LinearLayout saveLayout = dialog.findViewById(R.id.save_layout);
                    LinearLayout cancelLayout = dialog.findViewById(R.id.cancel_layout);
                    TextView txt_header = dialog.findViewById(R.id.txt_header);
                    TextView txt_terminateText = dialog.findViewById(R.id.txt_terminate);
                    TextView txt_save = dialog.findViewById(R.id.txt_save);
                    RelativeLayout layout = dialog.findViewById(R.id.layout);
                    txt_save.setText("Remove");
                    txt_header.setText("Remove Sub Admin");
                    txt_terminateText.setText("Do you want to remove sub admin");
                    GradientDrawable deleteColorInfo;
                    if(!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))}));
                        // Save and cancel buttons share one drawable with the same color at both
                        // ends, so they show a flat color rather than a gradient.
                        deleteColorInfo = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                    }
                    else {
                        layout.setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")}));
                        deleteColorInfo = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    }
                    saveLayout.setBackgroundDrawable(deleteColorInfo);
                    cancelLayout.setBackgroundDrawable(deleteColorInfo);
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passing false asks the server to clear the flag for this row's
                            // member.
                            checkBackupAdmin(false,position);
                        }
                    });
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            // This listener is set for every row, replacing the null listener set above for
            // flagged rows.
            holder.backupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.backup_admin_dialog);
                    TextView designationText=dialog.findViewById(R.id.txt_designation);
                    TextView smaccIdText=dialog.findViewById(R.id.txt_smacc_id);
                    TextView nameText=dialog.findViewById(R.id.txt_name);
                    TextView genderText=dialog.findViewById(R.id.txt_gender);
                    TextView mobileNumberText=dialog.findViewById(R.id.txt_mobile_number);
                    LinearLayout saveLayout = dialog.findViewById(R.id.save_layout);
                    LinearLayout cancelLayout = dialog.findViewById(R.id.cancel_layout);
                    LinearLayout designationLayout = dialog.findViewById(R.id.backup_designation_layout);
                    LinearLayout IdLayout=dialog.findViewById(R.id.backup_id_layout);
                    TextView designationLabelText=dialog.findViewById(R.id.txt_desg);
                    // Labels and fields depend on the office type; a type other than the five
                    // matched here keeps the layout's own label and text.
                    if(Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                        designationLabelText.setText("Designation : ");
                        smaccIdText.setText(searchList.get(position).getKpostID());
                        designationText.setText(Comman.capWordFirstLetter(searchList.get(position).getUserDesignation()));
                        IdLayout.setVisibility(View.VISIBLE);
                    }
                    if(Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                        designationLabelText.setText("Subject/Relationship : ");
                        IdLayout.setVisibility(View.GONE);
                        if (!KPOSTValidation.isEmpty(searchList.get(position).getUserDesignation())) {
                            designationText.setText(Comman.capWordFirstLetter(searchList.get(position).getUserDesignation()));
                        }
                        else {
                            // Only the Group of Members branch hides an empty designation; the
                            // other branches set it even when empty.
                            designationText.setVisibility(View.GONE);
                        }
                    }
                    if(Application.loginInfo.getofficeType().equalsIgnoreCase("Club")|| Application.loginInfo.getofficeType().equalsIgnoreCase("Society")|| Application.loginInfo.getofficeType().equalsIgnoreCase("Association")) {
                        designationLabelText.setText("Role : ");
                        designationText.setText(Comman.capWordFirstLetter(searchList.get(position).getUserDesignation()));
                        IdLayout.setVisibility(View.GONE);
                    }
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append(searchList.get(position).getUserContactName());
                    nameBuilder.append(" ");
                    nameText.setText(nameBuilder.append(searchList.get(position).getUserContactDisplayName()).toString());
                    genderText.setText(searchList.get(position).getUserGender());
                    mobileNumberText.setText(searchList.get(position).getUserMobile());
                    GradientDrawable drawable;
                    if(!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                    }
                    else {
                        drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    }
                    saveLayout.setBackgroundDrawable(drawable);
                    cancelLayout.setBackgroundDrawable(drawable);
                    // The radius is set on the shared drawable after assignment, and it applies to
                    // both buttons because they use the same object.
                    drawable.setCornerRadius(30);
                    saveLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Passing true asks the server to set the flag for this row's member.
                            checkBackupAdmin(true,position);
                        }
                    });
                    cancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // For a row already flagged as backup admin, the dialog is shown and cancelled
                    // at once, so tapping such a row leaves no dialog open.
                    if("true".equals(searchList.get(position).getBackupAdmin())){
                        dialog.cancel();
                    }
                }
            });

        }

        /**
         * Sends a JSON body with isBackUpAdmin set to value, the logged-in user as sender and the
         * row's member as receiver. The reply arrives asynchronously. Only a successful response
         * updates the UI and the local database; an unsuccessful response or a network failure
         * leaves the dialog open and changes nothing.
         */
        private void checkBackupAdmin(boolean value,int position) {
            try {
                JSONObject object=new JSONObject();
                if(value) {
                    object.put("isBackUpAdmin",true);
                }
                else {
                    object.put("isBackUpAdmin",false);
                }
                object.put("sender",Application.loginInfo.getUserId());
                // The receiver ID is read before the call is queued, so the callback updates the
                // right database entry even if the list changes meanwhile.
                final String receiverId=searchList.get(position).getKpostID();
                object.put("receiver",receiverId);
                RequestBody body= RequestBody.create(MediaType.parse(""),object.toString());
                Call<ResponseBody> result=Application.apiClient.checkBackupAdmin(Comman.basic,body);
                result.enqueue(new Callback<ResponseBody>() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if(response.isSuccessful()){
                            try {
                                // The response body is read once as a string, and its "value"
                                // field is shown as a toast; a missing field or bad JSON throws
                                // and is caught below, skipping the database update.
                                String results=response.body().string();
                                JSONObject object1=new JSONObject(results);
                                Toast.makeText(getActivity(),object1.getString("value"),Toast.LENGTH_SHORT).show();
                                // The search box is closed, and its toggle flag and text are
                                // reset so the next tap on the icon opens it again.
                                searchValue=false;
                                // This clear fires the text watcher, which may reload the list
                                // before the database is updated; the reload after the update
                                // below is what shows the new flag.
                                searchEdit.setText("");
                                searchLayout.setVisibility(View.GONE);
                                searchIcon.setBackgroundResource(R.drawable.ic_search_white);
                                dialog.dismiss();
                                if(value){
                                    // The local directory entry gets the flag as the text "true"
                                    // or "false", matching what loadBackupAdmins compares against.
                                    Application.db.updateDirectoryForCheckBackupAdmin(receiverId,"true");
                                    loadBackupAdmins();
                                }
                                else {
                                    Application.db.updateDirectoryForCheckBackupAdmin(receiverId, "false");
                                    loadBackupAdmins();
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // Counts searchList, so after a search the count is the number of matches.
            return searchList.size();
        }

        /**
         * Matches come from the list loaded for this screen, so a search never lists the
         * logged-in user or other entries left out of it. An empty text keeps the
         * current list and only refreshes it.
         */
        public void sortData(String text) {
            // Each non-empty search builds a new list from backupAdminList, so narrowing from "ra"
            // to "ram" searches the full loaded list, not the previous result. The text is
            // expected in lower case, as the watcher passes it.
            if (text.length() > 0) {
                searchList = new ArrayList<DirectoryDetails>();
                for (int i = 0; i < backupAdminList.size(); i++) {
                    DirectoryDetails locationItemObject = backupAdminList.get(i);
                    // Entries with an empty ID are never matched.
                    if (!TextUtils.isEmpty(locationItemObject.getKpostID())) {
                        try {
                            // The checks run in the order designation, contact name, mobile, and
                            // an entry is added at most once. A null designation is passed over,
                            // and the name and mobile are still checked.
                            if (locationItemObject.getUserDesignation() != null && locationItemObject.getUserDesignation().toLowerCase().contains(text)) {
                                searchList.add(locationItemObject);
                            } else if (locationItemObject.getUserContactName().toLowerCase().contains(text)) {
                                searchList.add(locationItemObject);
                            }else if (locationItemObject.getUserMobile().toLowerCase().contains(text)) {
                                searchList.add(locationItemObject);
                            }
                        } catch (Exception ex) {
                            // If the contact name, or the mobile when it is reached, is null, the
                            // exception is caught here; the entry is left out and the loop carries
                            // on.
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // Notifies even when the text is empty, redrawing the current list unchanged.
            notifyDataSetChanged();
        }
    }
}
