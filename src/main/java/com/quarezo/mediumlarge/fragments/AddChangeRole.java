/*
 * Shows the members from the local directory in a RecyclerView so that an admin can change their
 * roles. The list is read from Application.db when the view is created, and read again when a
 * search is cleared or a role change is saved. Tapping an active member opens a dialog whose
 * spinner is filled by an asynchronous role-list request. The spinner's selection goes into
 * selectedRole, which the save button posts with the member's kpostID before updating the local
 * database. A nested dialog adds a new role and refreshes that spinner. Dialog views live in
 * fragment fields, so each dialog that opens rebinds them.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddChangeRole extends Fragment {

    public View rootView;
    public RecyclerView memberList;
    public ChangeRoleAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ImageView backImage;
    public RelativeLayout toolbar, searchLayout;
    public ImageView searchImage;
    public EditText searchEdit;
    /**
     * The trimmed text of the search box, set on every edit.
     */
    public String searchQuery;
    public TextView titleText;
    public ImageView companyLogo;
    /**
     * Index 0 is only checked for emptiness; indices 1 and 2 are parsed as colors, so when index 0
     * is non-empty the list needs at least three entries.
     */
    public ArrayList<String> themeColors;
    /**
     * Rebound to the views of each change-role dialog when it opens.
     */
    public TextView firstNameText, lastNameText, existingRoleText;
    /**
     * Shared by both dialogs: opening the add-role dialog reassigns these to its own buttons,
     * after the change-role dialog has already attached its listeners.
     */
    public LinearLayout saveLayout, cancelLayout;
    /**
     * Points at the spinner of the most recently opened change-role dialog; the role-list
     * callbacks fill whatever spinner this field holds when their response arrives.
     */
    public Spinner roleSpinner;
    /**
     * Written only by the spinner listeners and sent as "role" on save; it is null until a spinner
     * reports a selection, and it keeps its value across dialogs.
     */
    public String selectedRole;
    public JSONArray rolesArray;
    /**
     * Cleared and refilled on each successful role response; the spinner's ArrayAdapter wraps this
     * same list object.
     */
    public ArrayList<String> roleNames = new ArrayList<>();
    public ImageView addRoleImage;
    public EditText newRoleEdit;
    /**
     * The full member list; sortData always filters from this list, not from the adapter's current
     * rows.
     */
    public ArrayList<DirectoryDetails> directoryList = new ArrayList<>();
    /**
     * searchValue records whether the search bar is open, and the search icon toggles it.
     */
    private boolean searchValue = false, changesearch = false;
    public ArrayList<DirectoryDetails> localDirectory = new ArrayList<>();

    /**
     * Re-reads the directory with the same (true, false) arguments used at startup, copies it into
     * a new directoryList and installs a new adapter, so any filter that sortData applied is
     * discarded.
     */
    private void reload_list_change() {
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        directoryList = new ArrayList<>();
        for(int af = 0; af < localDirectory.size(); af++)
        {
            directoryList.add(localDirectory.get(af));
        }
        adapter = new ChangeRoleAdapter(directoryList, getContext());
        memberList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    //to get the list of roles
    private boolean getListOfRoles()
    {
        try {

            JSONObject admininjson = new JSONObject();

            admininjson.put("officeType", Application.loginInfo.getofficeType());

            RequestBody rolesbody = RequestBody.create(MediaType.parse(""), admininjson.toString());
            Call<ResponseBody> adminlisttcall = Application.apiClient.getListOfRole(Comman.basic, rolesbody);
            adminlisttcall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // The body can be read only once, so it is kept as a string before it
                            // is parsed.
                            String adminres = response.body().string();
                            JSONObject adminresult = new JSONObject(adminres);

                            // getString throws if "status" is missing, and the catch below then
                            // skips the update.
                            if (adminresult.getString("status").equalsIgnoreCase("SUCCESS")) {
                                // "result" is read as a string and parsed again, so a value sent
                                // either as a JSON array or as text holding one gives the same
                                // array.
                                rolesArray = new JSONArray(adminresult.getString("result"));

                                roleNames.clear();
                                for(int index=0;index<rolesArray.length();index++)
                                {
                                    // Each element is added through toString, so non-string roles
                                    // such as numbers show as their text.
                                    roleNames.add(rolesArray.get(index).toString());
                                }
                                ArrayAdapter roleAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, roleNames);
                                // the open change-role spinner takes this adapter and keeps its listener
                                roleSpinner.setAdapter(roleAdapter);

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

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }

    //to get the roles and change the role of a member
    private boolean getListOfRolesChange() {
        try {

            JSONObject admininjson = new JSONObject();

            admininjson.put("officeType", Application.loginInfo.getofficeType());

            RequestBody rolesbody = RequestBody.create(MediaType.parse(""), admininjson.toString());
            Call<ResponseBody> adminlisttcall = Application.apiClient.getListOfRole(Comman.basic, rolesbody);
            adminlisttcall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String adminres = response.body().string();
                            JSONObject adminresult = new JSONObject(adminres);

                            if (adminresult.getString("status").equalsIgnoreCase("SUCCESS")) {
                                rolesArray = new JSONArray(adminresult.getString("result"));

                                roleNames.clear();
                                for(int index=0;index<rolesArray.length();index++)
                                {
                                    roleNames.add(rolesArray.get(index).toString());
                                }
                                ArrayAdapter roleAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_popup, roleNames);
                                roleSpinner.setAdapter(roleAdapter);

                                roleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // Reads the selection from the roleSpinner field rather
                                        // than from the parent argument.
                                        selectedRole = roleSpinner.getSelectedItem().toString();
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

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

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated without a parent, so the fragment container does not supply its
        // layout parameters.
        rootView = inflater.inflate(R.layout.add_change_role, null);
        // Locks the host activity to portrait while this screen is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        memberList = rootView.findViewById(R.id.change_memberlist);
        backImage = rootView.findViewById(R.id.img_back_role);
        LinearLayout parentlayout = rootView.findViewById(R.id.layout_change_role);

        toolbar = rootView.findViewById(R.id.addrole_toolbar);
        searchLayout = rootView.findViewById(R.id.search_layout);
        searchEdit = rootView.findViewById(R.id.edt_search);
        searchImage = rootView.findViewById(R.id.img_search);

        titleText = rootView.findViewById(R.id.txt_home_view_title);
        titleText.setText(Application.loginInfo.getCompany());


        companyLogo = rootView.findViewById(R.id.img_companyLogo);


        layoutManager = new LinearLayoutManager(getContext());
        memberList.setLayoutManager(layoutManager);
        titleText.setTypeface(Comman.getThemeTypeFace(getContext()));





        // Copies the database rows into directoryList, and the adapter is built on that same list
        // object.
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        for(int af = 0; af < localDirectory.size(); af++)
        {
            directoryList.add(localDirectory.get(af));
        }
        adapter = new ChangeRoleAdapter(directoryList, getContext());
        memberList.setAdapter(adapter);

        //back button clicked
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Replaces the dashboard frame without adding to the back stack, so Back does not
                // return to this screen.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
            }
        });

        // The logo is decoded only when the stored string is neither empty nor the literal text
        // "null"; otherwise the default drawable is shown.
        if(!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {

            // The Base64 text is decoded twice, once for the bytes and once for their length; if
            // the bytes are not an image, decodeByteArray returns null and the image view is left
            // empty.
            Bitmap bitm = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT), 0, Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT).length);

            companyLogo.setImageBitmap(bitm);
        }
        else
        {
            companyLogo.setImageResource(R.drawable.smacc_small_close);
        }

        GradientDrawable gradientDrawable;
        themeColors = Application.loginInfo.getThemeClr();
        // A non-empty first theme entry selects a left-to-right gradient from the color at index 2
        // to the color at index 1; otherwise the toolbar gets a flat #537da3. Color.parseColor
        // throws on a malformed color string.
        if (!KPOSTValidation.isEmpty(themeColors.get(0)))
        {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
        }

        else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        toolbar.setBackgroundDrawable(gradientDrawable);


        //for search
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The watcher works only when directoryList has rows. An empty trimmed query reloads
            // the full list from the database; any other query is lowercased and filtered. For
            // example, typing " Ra " filters with "ra".
            @Override
            public void afterTextChanged(Editable s) {
                searchQuery = searchEdit.getText().toString().trim();
                if (directoryList.size() > 0) {
                    if (searchQuery.length() == 0) {
                        reload_list_change();

                    } else {

                        adapter.sortData(searchQuery.toLowerCase());
                    }
                }
            }
        });

        //onclick of search icon
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap opens the search bar and shows a close icon. The next tap clears
                // the text, hides the bar and restores the full list.
                if(searchValue == false)
                {
                    searchValue = true;
                    searchImage.setBackgroundResource(R.drawable.ic_close);
                    searchLayout.setVisibility(View.VISIBLE);
                }
                else
                {
                    searchValue = false;
                    // Clearing the text fires afterTextChanged, which already reloads the list
                    // when directoryList is non-empty; the reload below then builds a new adapter
                    // again.
                    searchEdit.setText("");
                    searchImage.setBackgroundResource(R.drawable.ic_search_white);
                    searchLayout.setVisibility(View.GONE);
                    reload_list_change();
                }

            }
        });


        return rootView;
    }

    /**
     * Shows one row per member and opens the change-role dialog for active members. Its row list
     * starts as the fragment's directoryList object, and sortData replaces it with a filtered
     * list.
     */
    public class ChangeRoleAdapter extends RecyclerView.Adapter<ChangeRoleAdapter.MyViewHolder> implements AdapterView.OnItemSelectedListener {

        /**
         * The rows actually displayed; getItemCount and binding use this list, not directoryList.
         */
        private ArrayList<DirectoryDetails> adminMemberList = new ArrayList<>();
        private Context mContext;

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            public TextView nameText, phoneText, roleText;
            public LinearLayout memberLayout;
            public TextView holdText;


            public MyViewHolder(View view)
            {
                super(view);

                nameText = view.findViewById(R.id.txt_adim_member);
                phoneText = view.findViewById(R.id.txt_admin_phonenumber);
                roleText = view.findViewById(R.id.txt_adim_role);
                memberLayout = view.findViewById(R.id.layout_adminmembers);
                // The role label starts visible, and onBindViewHolder hides it for members without
                // a designation.
                roleText.setVisibility(View.VISIBLE);
                holdText = view.findViewById(R.id.txt_hold);
                LinearLayout childLayout = view.findViewById(R.id.child_layout);
            }
        }

        /**
         * Stores the given list reference as the row source; later changes to that list show up
         * after a notify call.
         */
        public ChangeRoleAdapter(ArrayList<DirectoryDetails> adminMemberList, Context mContext)
        {
            this.adminMemberList = adminMemberList;
            this.mContext = mContext;
        }

        //to search the members
        public void sortData(String Query) {
            if (Query.length() > 0) {
                adminMemberList = new ArrayList<>();
                //loop for filter the data according to the search
                for (int j = 0; j < directoryList.size(); j++) {
                    DirectoryDetails dirDetails = directoryList.get(j);

                    if (!TextUtils.isEmpty(dirDetails.getKpostID())) {
                        try {
                            if (dirDetails.getUserContactName().toLowerCase().contains(Query)) {
                                adminMemberList.add(dirDetails);

                            }
                            else if (dirDetails.getUserContactDisplayName().toLowerCase().contains(Query)) {
                                adminMemberList.add(dirDetails);

                            }
                            else if (dirDetails.getUserMobile().toLowerCase().contains(Query)) {
                                // mobile
                                adminMemberList.add(dirDetails);


                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            notifyDataSetChanged();
            }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = TextHelper.inflateView(parent, R.layout.admin_memberchild, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position)
        {
            // Members whose active status is "no" in any letter case are on hold: the hold label
            // shows and the row cannot be tapped. The listener is cleared because a recycled
            // holder could still carry an earlier row's listener.
            if(adminMemberList.get(position).getActiveStatus().equalsIgnoreCase("no")) //checking if on hold
            {
                StringBuilder nameBuilder = new StringBuilder();
                // The displayed name is whatever TextHelper.appendContactName writes, with " "
                // passed as its separator, followed by the display name.
                TextHelper.appendContactName(adminMemberList.get(position), nameBuilder, " ");
                holder.nameText.setText(nameBuilder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());

                holder.holdText.setVisibility(View.VISIBLE);
                holder.memberLayout.setOnClickListener(null);
                holder.memberLayout.setClickable(false);
            }
            else  //not On hold
            {
                // The row of the logged-in user is labelled "( Admin )" but stays tappable like
                // the other active rows.
                if (adminMemberList.get(position).getKpostID().equals(Application.loginInfo.getUserId())) //checking if admin login
                {
                    StringBuilder nameBuilder = new StringBuilder();
                    TextHelper.appendContactName(adminMemberList.get(position), nameBuilder, " ");
                    holder.nameText.setText(nameBuilder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());
                    holder.holdText.setVisibility(View.VISIBLE);
                    holder.holdText.setText("( Admin )");
                    holder.holdText.setTextColor(getResources().getColor(R.color.black));
                }
                else  //not admin login
                {
                    StringBuilder nameBuilder = new StringBuilder();
                    TextHelper.appendContactName(adminMemberList.get(position), nameBuilder, " ");
                    holder.nameText.setText(nameBuilder.append(adminMemberList.get(position).getUserContactDisplayName()).toString());
                    // The label is hidden explicitly because a recycled holder may still show it
                    // from an on-hold or admin row.
                    holder.holdText.setVisibility(View.GONE);
                }

                //to change the role of a member
                holder.memberLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GradientDrawable gradientDrawable;
                        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.change_role_dialog);

                        firstNameText = dialog.findViewById(R.id.txt_user_firstname);
                        lastNameText = dialog.findViewById(R.id.txt_user_lastname);
                        existingRoleText = dialog.findViewById(R.id.txt_existing_role);
                        cancelLayout = dialog.findViewById(R.id.cancel_layout);
                        saveLayout = dialog.findViewById(R.id.save_layout);
                        roleSpinner = dialog.findViewById(R.id.img_dropdown_changerole);
                        addRoleImage = dialog.findViewById(R.id.img_addrole);
                        if(!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation())) //checking if user's designation is set
                        {
                            TextHelper.setCapitalizedDesignation(adminMemberList.get(position), getOuterFragment().existingRoleText);
                        }
                        else
                        {
                            existingRoleText.setText("");
                        }
                        // The role request is queued before the dialog is shown, so the spinner
                        // fills in once the response arrives.
                        getListOfRolesChange();

                        addRoleImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GradientDrawable gradientDrawable;
                                final Dialog roledialog = new Dialog(getContext(), R.style.Theme_Dialog);
                                roledialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                roledialog.setContentView(R.layout.add_new_role);

                                // Opening this dialog reassigns saveLayout and cancelLayout but
                                // not roleSpinner, so later role refreshes still go to the
                                // change-role dialog underneath.
                                newRoleEdit = roledialog.findViewById(R.id.edt_newrole);
                                saveLayout = roledialog.findViewById(R.id.save_layout);
                                cancelLayout = roledialog.findViewById(R.id.cancel_layout);

                                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                                    // Both ends of the gradient use the color at index 1, which
                                    // gives a flat fill.
                                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                                } else {
                                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                                }

                                saveLayout.setBackgroundDrawable(gradientDrawable);
                                cancelLayout.setBackgroundDrawable(gradientDrawable);
                                // One drawable instance backs both buttons, so the corner radius
                                // set here applies to both.
                                gradientDrawable.setCornerRadius(30.0f);

                                saveLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            JSONObject json = new JSONObject();

                                            json.put("officeType", Application.loginInfo.getofficeType());
                                            // The role is sent as typed, without trimming or an
                                            // emptiness check.
                                            json.put("role", newRoleEdit.getText().toString());

                                            RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());
                                            Call<ResponseBody> call = Application.apiClient.addNewRole(Comman.basic, body);
                                            call.enqueue(new Callback<ResponseBody>() {
                                                @Override
                                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                    if (response.isSuccessful()) {
                                                        try {
                                                            String result = response.body().string();

                                                            JSONObject answer = new JSONObject(result);
                                                            if (answer.getString("status").equalsIgnoreCase("SUCCESS")) {
                                                                //call the roles

                                                                getListOfRoles();
                                                                roledialog.dismiss();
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

                                        }
                                        catch(Exception e)
                                        {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                cancelLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        roledialog.dismiss();
                                    }
                                });

                                roledialog.show();

                            }
                        });

                        // The first-name field shows the contact name and the last-name field
                        // shows the display name.
                        getOuterFragment().firstNameText.setText(adminMemberList.get(position).getUserContactName());
                        getOuterFragment().lastNameText.setText(adminMemberList.get(position).getUserContactDisplayName());
                        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                        } else {
                            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                        }

                        saveLayout.setBackgroundDrawable(gradientDrawable);
                        cancelLayout.setBackgroundDrawable(gradientDrawable);
                        gradientDrawable.setCornerRadius(30.0f);

                        cancelLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Cancel closes the dialog without sending anything.
                                dialog.dismiss();
                            }
                        });

                        //onclick of save button the role is changed and the new role is saved
                        saveLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                try
                                {
                                    //to save the changed role
                                    JSONObject json = new JSONObject();
                                    json.put("kpostID", adminMemberList.get(position).getKpostID());
                                    // Because selectedRole is shared by the whole fragment, it may
                                    // hold a role chosen in an earlier dialog; if it is null,
                                    // org.json drops the key and only kpostID is sent.
                                    json.put("role", selectedRole);

                                    RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());
                                    Call<ResponseBody> call = Application.apiClient.saveorupdaterole(Comman.basic, body);
                                    call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (response.isSuccessful()) {
                                                try {
                                                    String result = response.body().string();
                                                    JSONObject answer = new JSONObject(result);
                                                    if (answer.getString("status").equalsIgnoreCase("SUCCESS")) {
                                                        // On SUCCESS the local database gets the new
                                                        // designation first, so that reload_list_change,
                                                        // which rebuilds the rows from the database, shows
                                                        // the changed role; the rebuilt list is unfiltered.
                                                        Application.db.updateDirectoryForDesignation(adminMemberList.get(position).getKpostID(), selectedRole);
                                                        Toast.makeText(getActivity(), "Role Changed Successfully", Toast.LENGTH_SHORT).show();
                                                        dialog.dismiss();
                                                        reload_list_change();
                                                    }
                                                }
                                                catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {

                                        }
                                    });

                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });










                        dialog.show();
                    }
                });



            }
            // The phone number is set for every row, including on-hold rows.
            holder.phoneText.setText(adminMemberList.get(position).getUserMobile());
            // The role label must be set both ways, because a recycled holder may still show an
            // earlier member's designation.
            if(!KPOSTValidation.isEmpty(adminMemberList.get(position).getUserDesignation()))
            {
                holder.roleText.setVisibility(View.VISIBLE);
                TextHelper.setCapitalizedDesignation(adminMemberList.get(position), holder.roleText);
            }
            else
            {
                holder.roleText.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount()
        {
            return adminMemberList.size();
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Like the spinner listener in getListOfRolesChange, this reads the roleSpinner
            // field's current item rather than using the position argument.
            selectedRole = roleSpinner.getSelectedItem().toString();
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        /**
         * Gives the row and dialog code access to the enclosing fragment's fields.
         */
        final AddChangeRole getOuterFragment() {
            return AddChangeRole.this;
        }
    }


}
