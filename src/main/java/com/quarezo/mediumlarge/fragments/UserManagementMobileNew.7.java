package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MobileContacts;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment hosts the admin, user-history and mobile-contact adapters. It also receives
 * payment, permission, spinner and account-switch callbacks.
 */
public class UserManagementMobileNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener, OnbackPressListener, PermissionListener, UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {
    public TextView headerText;
    public TextView infoText;
    public JSONObject companyJson;
    public ImageView adminLoadingView;
    public JSONArray activeUsersJson;
    public LinearLayout adminLoadingLayout;
    public ImageView iconImage;
    public EditText passwordInput;
    public Spinner genderSpinner;
    public Button submitButton;
    public RelativeLayout dashboardIconsLayout;
    public EditText searchInput;
    public View companyDivider;
    public ArrayList<String> themeColors;
    public RelativeLayout addMemberLayout2;
    public Dialog addUserDialog;
    public Dialog popupDialog;
    public EditText textInput;
    public ImageView iconImage2;
    public final Handler handler = new Handler();
    public ArrayList<DirectoryDetails> adminList;

    @Override
    public void onItemClickSearch(int position) {
        // Always throws a NullPointerException.
        throw null;
    }

    public class AdminSubAdminAdapter extends RecyclerView.Adapter<AdminSubAdminAdapter.MyViewHolder> implements AdapterView.OnItemSelectedListener {

        private ArrayList<DirectoryDetails> admin_subadmin = new ArrayList<DirectoryDetails>();
        public ArrayList<DirectoryDetails> displayList = new ArrayList<DirectoryDetails>();
        private Context mContext;

        private ArrayList<MobileContacts> storeContact = new ArrayList<>();

        /**
         * Only users whose active status is "Yes" (any case) are added. Each call appends to the
         * shared activeUsersJson instead of replacing it, so repeated calls for the same user add
         * duplicate rows. activeUsersJson must be non-null first, and the same array is returned.
         */
        public JSONArray buildActiveUsersJson(final DirectoryDetails userDetails) throws JSONException {
            if (userDetails.getActiveStatus().equalsIgnoreCase("Yes")) {
                JSONObject postJson = new JSONObject();
                postJson.put("firstName", userDetails.getUserContactName());
                postJson.put("createdDate", userDetails.getUserCreateDate());
                // This stores the four-letter text "null", not JSONObject.NULL, so
                // getString("modifiedDate") later returns that text rather than failing.
                postJson.put("modifiedDate", "null");
                activeUsersJson.put(postJson);
            }
            return activeUsersJson;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText, designationText, mobileText, adminLabel;
            public ImageView nextArrow;
            public  RelativeLayout adminLayout;

            public MyViewHolder(View view) {
                super(view);
                nameText = (TextView) view.findViewById(R.id.txt_adminsubadmin_name);
                designationText = (TextView) view.findViewById(R.id.txt_adminsubadmin_dsgn);
                mobileText = (TextView) view.findViewById(R.id.txt_adminsubadmin_no);
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout_admin);
                adminLabel = (TextView) view.findViewById(R.id.txt_admin);
                nextArrow = (ImageView) view.findViewById(R.id.next_arrow_adminsubadmin);
                adminLayout = (RelativeLayout) view.findViewById(R.id.mobile_layout_adminsubadmin);
                nameText.setTypeface(Application.robotoMediumTypeface);
                designationText.setTypeface(Application.robotoMediumTypeface);
                mobileText.setTypeface(Application.robotoMediumTypeface);
                adminLabel.setTypeface(Application.robotoMediumTypeface);
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    nameText.setTextColor(Color.parseColor(themeColors.get(1)));
                } else {
                    nameText.setTextColor(Color.parseColor("#537da3"));
                }
                designationText.setTextColor(Color.parseColor("#000000"));
                mobileText.setTextColor(Color.parseColor("#000000"));
            }
        }


        /**
         * admin_subadmin and displayList refer to the same list object.
         */
        public AdminSubAdminAdapter(ArrayList<DirectoryDetails> admin_subadmin, Context mContext) {
            this.admin_subadmin = admin_subadmin;

            this.displayList = admin_subadmin;

            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            // getUserCreatedBy must be non-null because equals runs before the emptiness check. An
            // empty value or "admin" shows " (Admin)"; any other creator shows " (Backup Admin)".
            if (!adminList.get(position).getUserCreatedBy().equals("admin") && !KPOSTValidation.isEmpty(adminList.get(position).getUserCreatedBy())) {
                holder.adminLabel.setText(" (Backup Admin)");
            } else {
                holder.adminLabel.setText(" (Admin)");
            }

            if (adminList.get(position).getBackupAdmin().equalsIgnoreCase("true")) {
                holder.nextArrow.setVisibility(View.VISIBLE);
                holder.adminLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment userManagementDetailLocalServices = new UserManagementDetailLocalServices();
                        Bundle bundle = new Bundle();
                        // The reader of this bundle must use the same key spelling,
                        // "direactoryId_".
                        bundle.putString("direactoryId_", adminList.get(position).getUserID().toString());
                        userManagementDetailLocalServices.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        // Adding to the back stack lets the back button return to this list.
                        fragmentTransaction.replace(R.id.main_content_id, userManagementDetailLocalServices).addToBackStack("SubSubAdminActivity");
                        fragmentTransaction.commit();
                    }
                });
            } else {
                holder.nextArrow.setVisibility(View.GONE);
            }
            // For "Company" offices the row title is the capitalised designation. Otherwise it is
            // the shaped prefix followed by the display name.
            if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                final String desText = Comman.capWordFirstLetter(adminList.get(position).getUserDesignation());
                holder.nameText.setText(desText);
            } else {
                StringBuilder nameBuilder = new StringBuilder();
                TextHelper.appendShape(adminList.get(position), nameBuilder, " ");
                holder.nameText.setText(nameBuilder.append(adminList.get(position).getUserContactDisplayName()).toString());
            }
            if (!KPOSTValidation.isEmpty(adminList.get(position).getUserDesignation())) {
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company") || Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")) {
                    StringBuilder desBuilder = new StringBuilder();
                    TextHelper.appendShape(adminList.get(position), desBuilder, " ");
                    final String desText = desBuilder.append(adminList.get(position).getUserContactDisplayName()).toString();
                    holder.designationText.setText(desText);
                } else {
                    holder.designationText.setText(adminList.get(position).getDesignation());
                }
            } else {
                // An empty designation hides the designation line for this row.
                holder.designationText.setVisibility(View.GONE);
            }
            holder.mobileText.setText(adminList.get(position).getUserMobile());

        }


        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = TextHelper.inflateView(parent, R.layout.admin_subadminchild, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            // Row count and bound data both come from the fragment's adminList, not from the list
            // given to the constructor.
            return adminList.size();
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {


        }

    }

    /**
     * Rows come from activeUsersJson; historyList only supplies the designation shown for
     * non-"Company" offices.
     */
    public class UserHistoryAdapter extends RecyclerView.Adapter<UserHistoryAdapter.MyViewHolder> {

        private Context mContext;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView firstNameText, createDateText, modifiedDateText;

            public MyViewHolder(View view) {
                super(view);
                firstNameText = (TextView) view.findViewById(R.id.txt_firstName);
                createDateText = (TextView) view.findViewById(R.id.txt_createDate);
                modifiedDateText = (TextView) view.findViewById(R.id.txt_modified_date);
                firstNameText.setTypeface(Application.robotoMediumTypeface);
                createDateText.setTypeface(Application.robotoMediumTypeface);
                modifiedDateText.setTypeface(Application.robotoMediumTypeface);
            }
            }

        private DirectoryDetails historyList;

        public UserHistoryAdapter(DirectoryDetails historyList, Context mContext) {
            this.historyList = historyList;
            this.mContext = mContext;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                // Each bind reparses the element's JSON text and overwrites the fragment-level
                // companyJson, so that field holds whichever row was bound last.
                companyJson = new JSONObject(activeUsersJson.getString(position));
                Log.i("PositionJsonArry", String.valueOf(activeUsersJson.length()));
                Log.e("String_Value", String.valueOf(activeUsersJson));
                if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                    // getString throws JSONException when a key is absent; the catch below then
                    // leaves the rest of this row's text as it was.
                    holder.firstNameText.setText(companyJson.getString("firstName") + " " + companyJson.getString("lastName"));
                } else {
                    holder.firstNameText.setText(Comman.capWordFirstLetter(historyList.getUserDesignation()));
                }
                holder.createDateText.setText(formatDisplayDate(companyJson.getString("createdDate")));
                holder.modifiedDateText.setText(formatDisplayDate(companyJson.getString("modifiedDate")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = TextHelper.inflateView(parent, R.layout.list_user_history, parent,
                    false);
            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            if (activeUsersJson != null) {
                return activeUsersJson.length();
            }
            return 0;
        }

    }

    @Override
    public void onPaymentSuccess(String s) {

        // getActivity() may be null once the fragment is detached; the catch stops a failed toast
        // from escaping the payment callback.
        try {
            Toast.makeText(getActivity(), "Payment Successful: " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentError(int i, String s) {

        try {
            Toast.makeText(getActivity(), "Payment failed: " + i + " " + s, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        genderSpinner.getSelectedItem().toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onPermissionGranted() {
        Toast.makeText(getContext(), "Permission Granted", Toast.LENGTH_SHORT).show();
        // createConfirmDeviceCredentialIntent exists from Lollipop on. On older devices only the
        // toast appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);

            // Without a secure lock screen there is no credential to confirm, so the user is told
            // to set one.
            if (km.isKeyguardSecure()) {
                Intent authIntent = km.createConfirmDeviceCredentialIntent(getString(R.string.unlock_screen), getString(R.string.unlock_screen));
                // The confirmation result returns through onActivityResult with request code 1001.
                startActivityForResult(authIntent, 1001);
            } else {
                Comman.commanToast(getContext(), "Please Set the Security Access in your Device to use this option");
            }

        }
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        Comman.commanToast(getContext(), "Permission Denied  Please permission allow to work");

    }

    /**
     * Each call rebinds passwordInput and submitButton to the new dialog's views. Submitting
     * closes the popup, shows the loading layout and starts the login for the chosen company and
     * position.
     */
    public void showPopUp(String companyName, final int position) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_switch_account_selected, null);
        TextView comapnyName = (TextView) dialogView.findViewById(R.id.switch_company_name);
        final ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.close_switch);
        passwordInput = (EditText) dialogView.findViewById(R.id.switch_account_password);
        submitButton = (Button) dialogView.findViewById(R.id.switch_account_login);
        comapnyName.setText(companyName);
        dialogBuilder.setView(dialogView);
        dialogBuilder.create();
        final AlertDialog alertDialog = dialogBuilder.show();
        alertDialog.setCancelable(true);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This reuses the close handler so the popup is dismissed before login starts.
                closeIcon.callOnClick();
                adminLoadingLayout.setVisibility(View.VISIBLE);
                // The password is read after the dialog is dismissed; the EditText still holds its
                // text, so the value survives. The position is passed as its decimal string, e.g.
                // 3 becomes "3".
                UserManagementMobileNew.callDoLogin(UserManagementMobileNew.this, companyName, String.valueOf(position), passwordInput.getText().toString().trim());
                // addUserDialog must already be assigned when this runs, or this call throws.
                addUserDialog.dismiss();
                adminLoadingView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate));
            }
        });
    }

    public void startPayment() {

        final Activity activity = getActivity();
        final Checkout co = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Razorpay Corp");
            options.put("description", "Demoing Charges");
            options.put("image", "https://s3.amazonaws.com/rzp-mobile/images/rzp.png");
            options.put("currency", "INR");
            // Razorpay takes the amount in the currency's smallest unit, so "100" with INR is one
            // rupee.
            options.put("amount", "100");

            JSONObject preFill = new JSONObject();
            preFill.put("email", "test@razorpay.com");
            preFill.put("contact", "9876543210");

            options.put("prefill", preFill);

            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT)
                    .show();
            e.printStackTrace();
        }
    }

    @Override
    public void switchDetail(String naem, String pwd, int position) {
        showPopUp(naem, position);
    }

    public class MobileContactAdapter extends RecyclerView.Adapter<MobileContactAdapter.MyViewHolder>
    {


        private ArrayList<MobileContacts> mobileList = new ArrayList<MobileContacts>();
        /**
         * -1 means no contact is selected.
         */
        private int lastSelectedPosition = -1;
        private Context mContext;
        private ArrayList<MobileContacts> storeContact = new ArrayList<>();

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView contactNameText, contactMobileText;
            public RadioButton selectRadio;
            public ImageView checkboxIcon;

            public MyViewHolder(View view) {
                super(view);

                contactNameText = (TextView) view.findViewById(R.id.txt_contact);
                contactMobileText = (TextView) view.findViewById(R.id.txt_mobile);
                selectRadio = (RadioButton) view.findViewById(R.id.img_select);
                // companyDivider is a single fragment field, so it ends up holding the divider of
                // the most recently created row.
                companyDivider = (View) view.findViewById(R.id.mobile_view);
                checkboxIcon = (ImageView) view.findViewById(R.id.img_checkbox);
                contactNameText.setTypeface(Application.robotoMediumTypeface);
                contactMobileText.setTypeface(Application.robotoMediumTypeface);
                selectRadio.setVisibility(View.VISIBLE);
                checkboxIcon.setVisibility(View.GONE);
                selectRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dashboardIconsLayout.setVisibility(View.GONE);
                        addMemberLayout2.setVisibility(View.VISIBLE);
                        // Only one row's radio is checked. Redrawing every row makes
                        // onBindViewHolder clear the others. If the holder no longer has a
                        // position, getAdapterPosition gives -1 and no row stays checked.
                        lastSelectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                        UserManagementMobileNew.setMobileFirstname(UserManagementMobileNew.this, MyViewHolder.this.contactNameText.getText().toString());
                        UserManagementMobileNew.setMobilePhonenumber(UserManagementMobileNew.this, MyViewHolder.this.contactMobileText.getText().toString());
                    }
                });



            }
        }

        /**
         * Matching tests whether the lower-cased contact name contains val. val itself is not
         * lower-cased, so callers must pass lowercase text. An empty val leaves mobileList as it
         * is, filtered or not, and only refreshes the view.
         */
        public void sortData(final String val) {
            if (val.length() > 0) {
                this.mobileList = TextHelper.clearAndReturnNew(mobileList);
                for (int i = 0; i < storeContact.size(); i++) {
                    MobileContacts mContact = storeContact.get(i);
                    try {
                        if (mContact.getName().toLowerCase().contains(val)) {
                            mobileList.add(mContact);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            this.notifyDataSetChanged();
        }


        /**
         * storeContact is a separate copy of the initial contacts and serves as the full set that
         * sortData filters from. mobileList keeps the caller's list itself.
         */
        public MobileContactAdapter(ArrayList<MobileContacts> mobileContactsArrayList, Context mContext) {
            this.mobileList = mobileContactsArrayList;
            this.mContext = mContext;
            if (mobileList != null) {
                storeContact.addAll(mobileList);
            }
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            holder.contactNameText.setText(mobileList.get(position).getName());
            holder.contactMobileText.setText(mobileList.get(position).getPhonenumber());
            holder.selectRadio.setChecked(lastSelectedPosition == position);

        }


        @Override
        public MobileContactAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = TextHelper.inflateView(parent, R.layout.add_mobile_contact, parent,
                    false);
            return new MyViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return mobileList.size();
        }

    }


    public class clearGlide extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {
            // Glide requires clearDiskCache to run off the main thread, which is why it runs in
            // doInBackground; clearMemory must run on the main thread, and onPostExecute runs
            // there.
            Glide.get(Application.applicationContext).clearDiskCache();
            Glide.get(Application.applicationContext).clearDiskCache();
            return null;
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            Glide.get(Application.applicationContext).clearMemory();
            Glide.get(Application.applicationContext).clearMemory();
        }
    }

}
