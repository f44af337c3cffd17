/*
 * Shows one directory contact as a digital card and wires its actions: dialing, opening the chat
 * fragment, sharing the card as an image and adding the contact. onCreate reads a DirectoryDetails
 * and a KeyType from the intent extras and fills the card from them and from the local directory
 * database. It then shows or hides buttons depending on whether the card is the signed-in user's
 * own and whether the contact is already stored locally. Adding a contact posts JSON through
 * Retrofit; on a good response the callback updates or inserts the local directory row and closes
 * the dialog it was handed. Static helpers that take the activity give listeners and outside
 * callers a route to its private fields and methods, and the theme colors from the login info feed
 * gradients shared by the card, the dialogs and the call sheet.
 */
package com.quarezo.mediumlarge.activities;

import app.logging.TextHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.DashBoardDataBase;
import com.quarezo.mediumlarge.fragments.KatchUpViewFragment;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.AddNewConToLocalServer;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The UI fields are bound in onCreate by findViewById, so the methods below that touch views
 * assume onCreate has already run on this instance.
 */
public class DigitalActivity extends AppCompatActivity {
    private ImageView img_facepro_directory_one, img_close_global_digital_card;
    private CircleImageView img_profile;
    public FontAwesome kallButton, addToContactButton;
    /**
     * txt_userNAmedisp holds either the contact's display name or a marker text such as "Add Ref"
     * or "Add To Contact", and the edit button's listener compares its text against "Add Ref".
     */
    private TextView txt_home, txt_mail, txt_mobile, txt_website, txt_userDesignation, txt_userNAme, txt_userNAmedisp;
    
    public FontAwesome katchupButton;
    private RelativeLayout view_kall_dialog_global, main_global_digi_card_view;
    public FontAwesome writeButton;
    private View bottom_sheet;
    private BottomSheetBehavior mBehavior;
    private BottomSheetDialog mBottomSheetDialog;
    private CardView global_digi_card_view;
    private LinearLayout imgView_layout,options_layout;
    /**
     * Contact shown on the card. onCreate starts it as an empty DirectoryDetails and replaces it
     * with the DirectoryDetails extra when one is passed; share, dial, chat and add all read from
     * it.
     */
    private DirectoryDetails directoryDetails;
    private FontAwesome btn_edit_directory, btn_dele_dir, btn_share_directory, btn_block_directory;
    /**
     * Share row. The visibility rules in onCreate show it only for the user's own card or for a
     * contact not yet in the local directory.
     */
    public LinearLayout shareLayout;
    /**
     * Container with id frame_dashboard that receives the chat fragment; callKatchupViewFragment
     * makes it visible before adding the fragment.
     */
    public FrameLayout dashboardFrame;
    public static KatchUpViewFragment katchUpViewFragment;
    /**
     * Theme colors from the login info. Index 0 is only tested for emptiness, indexes 1 and 2 are
     * the gradient ends, and index 1 also colors the call sheet's numbers.
     */
    public ArrayList<String> themeColors;
    /**
     * Gradient from theme entries 2 and 1, built without the emptiness check, used as the
     * background of both buttons in the add and edit dialogs.
     */
    private GradientDrawable gradientDrawable1;
    /**
     * Card gradient, falling back to a fixed color pair when theme entry 0 is empty. This one
     * instance backs the card, the call-sheet call icons and the restored card background, so any
     * change to it shows in all of them.
     */
    private GradientDrawable gradientDrawablecard;
    /**
     * Set in onCreate when the intent has an isFrom extra; only the call sheet's close button
     * reads it, to decide whether the options row comes back.
     */
    private boolean isOptionsViewVisible = false;
    /**
     * Filled by the flag-taking addContact overload after a successful add, re-read from the
     * database so it holds the stored row.
     */
    public DirectoryDetails selectedDetails=null;



    /**
     * Add used by the add-contact dialog. It sends the owner id, contact id, names, mobile, email
     * and a GMT creation date. On a good response carrying a status key it updates the existing
     * local row or inserts the given details, then refreshes the card and the Realm dashboard. The
     * work runs asynchronously, so the method returns before the request finishes, and the dialog
     * is closed from the callback.
     */
    private void addContact(final DirectoryDetails details, final String kid, final String fname, final String lname, final String name, final String displayName, final String mobileNUmber, final Dialog dialog, final String eml) {
        try {
            JSONObject json = new JSONObject();
            // The signed-in user goes under kpostID and the contact under contactID; swapping the
            // two would change whose list the contact is added to.
            json.put("kpostID", Application.loginInfo.getUserId());
            json.put("contactID", kid);
            json.put("contactName", name);
            json.put("contactDispayName", displayName);
            json.put("mobileNumber", mobileNUmber);
            json.put("email", eml);
            json.put("createdDate", Comman.getCurrentDateGMT());
            RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());
            // Retrofit's enqueue runs the request off the main thread and on Android delivers
            // onResponse and onFailure on the main thread, which is why these callbacks can touch
            // views and dialogs directly.
            Application.apiClient.doAddNewContact(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // isSuccessful means an HTTP 2xx code; any other code skips straight to the
                    // dismiss at the end of this callback.
                    if (response.isSuccessful()) {
                        // The request JSON is handed to Comman.sendAddContactSocket before the
                        // body is read, so it goes out even when parsing the body fails below.
                        Comman.sendAddContactSocket(json);
                        try {
                            // body().string() consumes the response stream and can be read only
                            // once. A body that is not a JSON object makes the JSONObject
                            // constructor throw into the catch below.
                            String s = response.body().string();

                            JSONObject obj = new JSONObject(s);
                            // Only the presence of a "status" key is checked; its value is not
                            // read.
                            if (obj.has("status")) {
                                // Existing row: the stored copy is re-read, and only its display
                                // name, contact name and added flag are changed before the update,
                                // so its other stored fields are kept.
                                if (Application.db.isKPOSTID(kid)) {
                                    DirectoryDetails details = Application.db.getDetailsByKPOSTIDr(kid);
                                    details.setUserContactDisplayName(displayName);
                                    details.setUserContactName(name);
                                    // The added flag is written as the string "0" here and in the
                                    // other two overloads. The getUserDetails overload that takes
                                    // a db inserts brand-new rows with "1".
                                    details.setUserContactAdded("0");
                                    Application.db.updateDirectory(details);
                                } else {
                                    // New row: the caller's own details object is filled in and
                                    // inserted, so the DirectoryDetails passed in from the dialog
                                    // is changed by this call.
                                    details.setUserFname(fname);
                                    details.setUserLname(lname);
                                    details.setUserContactDisplayName(displayName);
                                    details.setUserContactName(name);
                                    details.setUserContactAdded("0");
                                    Application.db.insertDataDirectory(details);
                                }

                                Comman.showCenterToast(DigitalActivity.this.getApplicationContext(), "Added contact Successfully");

                                // The dialog dismissal, hiding the add button and the contact
                                // refresh wait 500 ms on the application handler, after the toast
                                // has been shown.
                                Application.applicationHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        dialog.dismiss();
                                        addToContactButton.setVisibility(View.GONE);
                                        Application.getContactsFromServer.getContacts();

                                    }
                                }, 500);

                                try {
                                    // The Realm dashboard entry for kid is marked with the new
                                    // display name. An exception here is only logged, and both
                                    // paths return, so the dismiss at the end of the callback is
                                    // skipped on this route.
                                    CommanDashBoardDatabaseRealm.instance.updataeContactStatus(kid, true,displayName);
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }

                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Reached on a non-2xx response or when reading or parsing the body threw; the
                    // status route closes the dialog through the delayed runnable instead.
                    dialog.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Network or conversion errors end here: the stack trace is printed and the
                    // dialog is closed, with no toast.
                    t.printStackTrace();

                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Exceptions from building the request JSON are only logged; no call is enqueued and
            // the dialog is left as it is.
            e.printStackTrace();
        }
    }

    /**
     * Overload reached through addContactWithDb. It posts the same fields as above without email
     * and creation date, and on a status response updates the contact's existing local row and
     * closes the dialog with a plain toast.
     */
    private void addContact(final String kid, final String fname, final String lname, final String name,
                            final String displayName, final String mobileNUmber, final Dialog d, final DashBoardDataBase db) {
        try {
            JSONObject json = new JSONObject();
            json.put("kpostID", Application.loginInfo.getUserId());
            json.put("contactID", kid);
            json.put("contactName", name);
            json.put("contactDispayName", displayName);
            json.put("mobileNumber", mobileNUmber);
            RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());
            Application.apiClient.doAddNewContact(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            // Here the socket send sits inside the try, after the success check,
                            // so it happens before the body is read, in the same order as the
                            // first overload.
                            Comman.sendAddContactSocket(json);

                            String s = response.body().string();

                            JSONObject obj = new JSONObject(s);
                            if (obj.has("status")) {
                                // The row is read back by kid. getUserDetails with a db inserts it
                                // before calling here, so that route finds it; a null result would
                                // throw into the catch and fall through to the final dismiss.
                                DirectoryDetails details = Application.db.getDetailsByKPOSTIDr(kid);
                                details.setUserContactDisplayName(displayName);
                                details.setUserContactName(name);
                                details.setUserContactAdded("0");
                                Application.db.updateDirectory(details);


                                // On success the dialog is dismissed; a response without
                                // "status", a failure or an exception also dismisses it.
                                d.dismiss();
                                Toast.makeText(DigitalActivity.this.getApplicationContext(), "Added contact Successfully", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            d.dismiss();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    d.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    d.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overload reached through addContactWithFlag. Any 2xx body that parses as a JSON object
     * counts as success: it writes a fresh DirectoryDetails built from the arguments, refreshes
     * contacts, shows a centered toast and finishes the activity. No status key is consulted.
     */
    private void addContact(final String kid, final String fname, final String lname, final String name,
                            final String displayName, final String mobileNUmber, final Dialog d, boolean isAddDb) {
        try {
            JSONObject json = new JSONObject();
            json.put("kpostID", Application.loginInfo.getUserId());
            json.put("contactID", kid);
            json.put("contactName", name);
            json.put("contactDispayName", displayName);
            json.put("mobileNumber", mobileNUmber);
            RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());
            Application.apiClient.doAddNewContact(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            Comman.sendAddContactSocket(json);

                            String s = response.body().string();
                            Log.e("teat add", " " + s);
                            // Parsed only as a format check: a non-JSON body throws, reaches the
                            // dismiss after the catch, and nothing is written locally.
                            JSONObject obj = new JSONObject(s);
                            // A new object is used even when the row already exists, so
                            // updateDirectory receives only the id, first and last name, display
                            // name, contact name and added flag.
                            DirectoryDetails directoryDetails = new DirectoryDetails();
                            directoryDetails.setKpostID(kid);
                            directoryDetails.setUserFname(fname);
                            directoryDetails.setUserLname(lname);
                            directoryDetails.setUserContactDisplayName(displayName);
                            directoryDetails.setUserContactName(name);
                            directoryDetails.setUserContactAdded("0");
                            // isKPOSTID decides between insert and update, so adding the same kid
                            // twice updates the row instead of inserting a second one.
                            if (!Application.db.isKPOSTID(kid)) {
                                Application.db.insertDataDirectory(directoryDetails);
                            } else {
                                Application.db.updateDirectory(directoryDetails);
                            }
                            Application.getContactsFromServer.getContacts();
                            d.dismiss();
                            Toast toast = Toast.makeText(DigitalActivity.this.getApplicationContext(), "Added contact Successfully", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            // selectedDetails is re-read after the write so it reflects what the
                            // database stored, and it is assigned just before finish().
                            selectedDetails = Application.db.getDetailsByKPOSTIDr(kid);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("DirectoryDetails",selectedDetails);
                            bundle.putString("KeyType", "SameClass");
                            bundle.putString("kpostID", kid);
                            // finish() only schedules the activity's teardown, so the keyboard
                            // call below still runs against this instance.
                            finish();
                            try {
                                hideKeyboardFor(DigitalActivity.this);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    d.dismiss();
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    d.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the chat fragment over the card inside frame_dashboard, passing the contact id,
     * mobile, a fixed status and a display name. add() keeps the card underneath, and the
     * back-stack entry lets Back remove the fragment again.
     */
    private void callKatchupViewFragment(DirectoryDetails details) {
        
        Fragment fragment = new KatchUpViewFragment();
        Bundle args = new Bundle();
        args.putString("kpostID", details.getKpostID());
        args.putString("receiverMobileNum", details.getUserMobile());
        // The status argument is the fixed text "Away", whatever the contact's entry in the online
        // map is.
        String statusString = "Away";

        args.putString("status", statusString);
        // The stored display name wins when it is non-empty; otherwise first and last name are
        // joined by a space, so an empty display name with first "Ana" and last "Ruiz" gives "Ana
        // Ruiz".
        String name = !TextUtils.isEmpty(details.getUserContactDisplayName()) ? details.getUserContactDisplayName() : details.getUserFname() + " " + details.getUserLname();
        args.putString("name", name);
        args.putBoolean("isForward", false);
        args.putBoolean("isFromroaster", false);
        // isGroup is passed as the string "false", not as a boolean like the other flags, so the
        // fragment must read it with getString.
        args.putString("isGroup", "false");
        args.putBoolean("NewContact", false);
        // The frame is made visible before the commit, because a fragment added into a GONE
        // container would not be drawn.
        dashboardFrame.setVisibility(View.VISIBLE);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.frame_dashboard, fragment).addToBackStack(getFragmentManager().getClass().getName()).commit();
    }

    /**
     * The static accessors from here down hand the activity's private fields to listeners and to
     * outside code. They return the live objects, so any change made through them affects this
     * screen directly.
     */
    public static DirectoryDetails getDirectoryDetails(DigitalActivity digitalActivity) {
        return digitalActivity.directoryDetails;
    }

    /**
     * Dials through performNormalKall, which opens the dialer with the number and does not place
     * the call.
     */
    public static void dialNumber(DigitalActivity digitalActivity, String mobileNumber) {
        digitalActivity.performNormalKall(mobileNumber);
    }

    /**
     * Entry point used by the add dialog; it forwards to the overload that also sends email and
     * creation date.
     */
    public static void addContactFromDialog(DigitalActivity digitalActivity, DirectoryDetails details, String kid, String fname, String lname, String name, String displayName, String mobileNumber, Dialog d, String eml) {
        digitalActivity.addContact(details, kid, fname, lname, name, displayName, mobileNumber, d, eml);
    }

    /**
     * Fetches the contact's profile by kpostID, copies each non-null top-level and userProfile
     * field into a new DirectoryDetails and writes it with updateDirectory. It then adds the
     * contact through addContactWithFlag using the dialog it was given.
     */
    private void getUserDetails(final String kpostId, final Dialog dialog, final String displayName, final boolean isAdded) {


            try {
                JSONObject json = new JSONObject();
                json.put("kpostID", kpostId);
                RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());

                Application.apiClient.getUserInfo(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                String string = response.body().string();
                                JSONObject jsonObject = new JSONObject(string);
                                DirectoryDetails details = new DirectoryDetails();
                                details.setKpostID(kpostId);
                                // isNull is true both for a missing key and for a JSON null, so
                                // absent fields leave their setter uncalled on the new object.
                                if (!jsonObject.isNull("firstName")) {
                                    details.setUserFname(jsonObject.getString("firstName"));
                                }
                                if (!jsonObject.isNull("lastName")) {
                                    details.setUserLname(jsonObject.getString("lastName"));
                                }
                                if (!jsonObject.isNull("gender")) {
                                    details.setUserGender(jsonObject.getString("gender"));
                                }
                                if (!jsonObject.isNull("dateOfBirth")) {
                                    details.setUserDOB(jsonObject.getString("dateOfBirth"));
                                }
                                if (!jsonObject.isNull("strDesignation")) {
                                    details.setUserDesignation(jsonObject.getString("strDesignation"));
                                }
                                if (!jsonObject.isNull("strProfession")) {
                                    details.setUserprofession(jsonObject.getString("strProfession"));
                                }
                                if (!jsonObject.isNull("email")) {
                                    details.setUserEmail(jsonObject.getString("email"));
                                }
                                if (!jsonObject.isNull("mobileNumber")) {
                                    details.setUserMobile(jsonObject.getString("mobileNumber"));
                                }
                                // getJSONObject throws when userProfile is missing or is not an
                                // object. That exception skips the database write and the add
                                // call, ending in the catch.
                                JSONObject userProfile = jsonObject.getJSONObject("userProfile");
                                if (userProfile != null) {
                                    if (!userProfile.isNull("profileStatus")) {
                                        details.setUserProfileStatus(userProfile.getString("profileStatus"));
                                    }
                                    if (!userProfile.isNull("country")) {
                                        details.setUserCountry(userProfile.getString("country"));
                                    }
                                    if (!userProfile.isNull("state")) {
                                        details.setUserState(userProfile.getString("state"));
                                    }
                                    if (!userProfile.isNull("city")) {
                                        details.setUserCity(userProfile.getString("city"));
                                    }
                                    if (!userProfile.isNull("companyName")) {
                                        details.setUserCompany(userProfile.getString("companyName"));
                                    }
                                    if (!userProfile.isNull("permanentAddress")) {
                                        details.setUserPermanentAdd(userProfile.getString("permanentAddress"));
                                    }
                                    if (!userProfile.isNull("presentAddress")) {
                                        details.setUserPresentAdd(userProfile.getString("presentAddress"));
                                    }
                                    if (!userProfile.isNull("pinCode")) {
                                        details.setUserPincode(userProfile.getString("pinCode"));
                                    }
                                    if (!userProfile.isNull("aboutYourself")) {
                                        details.setUserAbout(userProfile.getString("aboutYourself"));
                                    }
                                    if (!userProfile.isNull("language")) {
                                        details.setUserLanguages(userProfile.getString("language"));
                                    }
                                    if (!userProfile.isNull("alternateMobileno")) {
                                        details.setUserAlternateNo(userProfile.getString("alternateMobileno"));
                                    }
                                }

                                // This overload only updates, even for a contact not yet stored;
                                // the db-taking overload below chooses between insert and update.
                                Application.db.updateDirectory(details);

                                // An empty displayName falls back to the full name, so name and
                                // displayName are then equal, for example "Ana Ruiz" for both.
                                if (TextUtils.isEmpty(displayName)) {
                                    addContactWithFlag(DigitalActivity.this, details.getKpostID(), details.getUserFname(), details.getUserLname(), details.getUserFname() + " " + details.getUserLname(), details.getUserFname() + " " + details.getUserLname(), details.getUserMobile(), dialog, isAdded);
                                } else {
                                    addContactWithFlag(DigitalActivity.this, details.getKpostID(), details.getUserFname(), details.getUserLname(), details.getUserFname() + " " + details.getUserLname(), displayName, details.getUserMobile(), dialog, isAdded);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Non-2xx responses are handed to TextHelper.logResponse with a tag
                            // that holds the requested kpostID; the dialog is not touched on this
                            // path.
                            String s = TextHelper.startBuilder("raw kpsot").append(kpostId).toString();
                            TextHelper.logResponse(response, TextHelper.startBuilder(" "), s);
                        }

                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        
    }

    /**
     * Same profile fetch as the overload above, but it also sets the contact name, inserts the row
     * with added flag "1" when the kpostID is new, and only goes on to the server add when isAdded
     * is true.
     */
    private void getUserDetails(final String kpostId, final Dialog dialog, final String displayName, final boolean isAdded, final DashBoardDataBase db) {
        
        try {
            JSONObject json = new JSONObject();
            json.put("kpostID", kpostId);
            RequestBody body = RequestBody.create(MediaType.parse(""), json.toString());

            Application.apiClient.getUserInfo(Comman.basic, body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String string = response.body().string();
                            JSONObject jsonObject = new JSONObject(string);
                            DirectoryDetails details = new DirectoryDetails();
                            details.setKpostID(kpostId);
                            if (!jsonObject.isNull("firstName")) {
                                details.setUserFname(jsonObject.getString("firstName"));
                            }
                            if (!jsonObject.isNull("lastName")) {
                                details.setUserLname(jsonObject.getString("lastName"));
                            }
                            if (!jsonObject.isNull("gender")) {
                                details.setUserGender(jsonObject.getString("gender"));
                            }
                            if (!jsonObject.isNull("dateOfBirth")) {
                                details.setUserDOB(jsonObject.getString("dateOfBirth"));
                            }
                            if (!jsonObject.isNull("strDesignation")) {
                                details.setUserDesignation(jsonObject.getString("strDesignation"));
                            }
                            if (!jsonObject.isNull("strProfession")) {
                                details.setUserprofession(jsonObject.getString("strProfession"));
                            }
                            if (!jsonObject.isNull("email")) {
                                details.setUserEmail(jsonObject.getString("email"));
                            }
                            if (!jsonObject.isNull("mobileNumber")) {
                                details.setUserMobile(jsonObject.getString("mobileNumber"));
                            }
                            // The contact name is the first and last name joined by a space, the
                            // same string passed later as the name argument.
                            details.setUserContactName(details.getUserFname() + " " + details.getUserLname());

                            JSONObject userProfile = jsonObject.getJSONObject("userProfile");
                            if (userProfile != null) {
                                if (!userProfile.isNull("profileStatus")) {
                                    details.setUserProfileStatus(userProfile.getString("profileStatus"));
                                }
                                if (!userProfile.isNull("country")) {
                                    details.setUserCountry(userProfile.getString("country"));
                                }
                                if (!userProfile.isNull("state")) {
                                    details.setUserState(userProfile.getString("state"));
                                }
                                if (!userProfile.isNull("city")) {
                                    details.setUserCity(userProfile.getString("city"));
                                }
                                if (!userProfile.isNull("companyName")) {
                                    details.setUserCompany(userProfile.getString("companyName"));
                                }
                                if (!userProfile.isNull("permanentAddress")) {
                                    details.setUserPermanentAdd(userProfile.getString("permanentAddress"));
                                }
                                if (!userProfile.isNull("presentAddress")) {
                                    details.setUserPresentAdd(userProfile.getString("presentAddress"));
                                }
                                if (!userProfile.isNull("pinCode")) {
                                    details.setUserPincode(userProfile.getString("pinCode"));
                                }
                                if (!userProfile.isNull("aboutYourself")) {
                                    details.setUserAbout(userProfile.getString("aboutYourself"));
                                }
                                if (!userProfile.isNull("language")) {
                                    details.setUserLanguages(userProfile.getString("language"));
                                }
                                if (!userProfile.isNull("alternateMobileno")) {
                                    details.setUserAlternateNo(userProfile.getString("alternateMobileno"));
                                }
                            }

                            // Only rows that are new get the added flag "1"; the update route
                            // passes no flag in the details object.
                            if (Application.db.isKPOSTID(details.getKpostID())) {
                                Application.db.updateDirectory(details);
                            } else {
                                details.setUserContactAdded("1");
                                Application.db.insertDataDirectory(details);
                            }
                            // With isAdded false the profile is stored locally but no server add
                            // is made, and closing the dialog is left to the caller.
                            if (isAdded) {
                                if (TextUtils.isEmpty(displayName)) {
                                    addContactWithDb(DigitalActivity.this, details.getKpostID(), details.getUserFname(), details.getUserLname(), details.getUserFname() + " " + details.getUserLname(), details.getUserFname() + " " + details.getUserLname(), details.getUserMobile(), dialog, db);
                                } else {
                                    addContactWithDb(DigitalActivity.this, details.getKpostID(), details.getUserFname(), details.getUserLname(), details.getUserFname() + " " + details.getUserLname(), displayName, details.getUserMobile(), dialog, db);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        String s = TextHelper.startBuilder("raw kpsot").append(kpostId).toString();
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), s);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Static route to hideKeyboard, used from anonymous listeners and network callbacks.
     */
    public static void hideKeyboardFor(DigitalActivity atyhis) {

        atyhis.hideKeyboard();
    }

    /**
     * Hides the soft keyboard in two attempts, each wrapped in its own try, so a failure in the
     * first does not stop the second.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            // With no focused view, a new View that is not attached to any window stands in, and
            // its window token is null.
            view = new View(this);
        }
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The second attempt uses the focused view's token with HIDE_NOT_ALWAYS. When nothing has
        // focus, getCurrentFocus returns null and the resulting NullPointerException is caught.
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the overload that takes a DashBoardDataBase, which updates an existing local row
     * on success.
     */
    public static void addContactWithDb(DigitalActivity digitalActivity, String kid, String fname, String lname, String name, String displayName, String mobileNumber, Dialog d, DashBoardDataBase db) {
        digitalActivity.addContact(kid, fname, lname, name, displayName, mobileNumber, d, db);
    }

    /**
     * Forwards to the overload with the boolean flag, which writes the row and finishes the
     * activity on success.
     */
    public static void addContactWithFlag(DigitalActivity digitalActivity, String kid, String fname, String lname, String name, String displayName, String mobileNumber, Dialog d, boolean isAddDb) {
        digitalActivity.addContact(kid, fname, lname, name, displayName, mobileNumber, d, isAddDb);
    }

    /**
     * Static route to callKatchupViewFragment for the given details.
     */
    public static void openKatchupView(DigitalActivity digitalActivity, DirectoryDetails details) {
        digitalActivity.callKatchupViewFragment(details);
    }

    public static LinearLayout getOptionsLayout(DigitalActivity digitalActivity) {
        return digitalActivity.options_layout;
    }

    public static BottomSheetBehavior getBottomSheetBehavior(DigitalActivity digitalActivity) {
        return digitalActivity.mBehavior;
    }

    public static BottomSheetDialog getBottomSheetDialog(DigitalActivity digitalActivity) {
        return digitalActivity.mBottomSheetDialog;
    }

    public static TextView getUserNameDisplayView(DigitalActivity digitalActivity) {
        return digitalActivity.txt_userNAmedisp;
    }

    /**
     * The overlay that showKallDialog fills and makes visible and that its close button hides
     * again.
     */
    public static RelativeLayout getKallDialogView(DigitalActivity digitalActivity) {
        return digitalActivity.view_kall_dialog_global;
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so no call
     * permission is needed. The number is appended to "tel:" as given, so "12345" becomes
     * tel:12345.
     */
    private void performNormalKall(String mobileNumber) {
        try {
            Intent intentcall = new Intent(Intent.ACTION_DIAL);
            intentcall.setData(Uri.parse("tel:" + mobileNumber));
            startActivity(intentcall);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Mobile Call Failed ...!", Toast.LENGTH_SHORT).show();
        }
    }

    public static CardView getGlobalDigiCardView(DigitalActivity digitalActivity) {
        return digitalActivity.global_digi_card_view;
    }

    /**
     * True only when the intent carried an isFrom extra.
     */
    public static boolean isOptionsViewVisible(DigitalActivity digiActivity) {
        return digiActivity.isOptionsViewVisible;
    }

    /**
     * Wraps the saved PNG in a FileProvider content URI, grants the receiving app read access and
     * opens a chooser carrying the image plus a text line with the contact's name and mobile.
     */
    private void shareIMage(String imagefile) {

        File imgFile = new File(imagefile);
        // The authority is the package name plus ".provider" and must match a provider declared in
        // the manifest. getUriForFile throws IllegalArgumentException for an unknown authority or
        // a file outside its configured paths, and shareCard's catch absorbs that.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imgFile);
        if (uri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            // Without FLAG_GRANT_READ_URI_PERMISSION the receiving app could not open the content
            // URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(uri, getContentResolver().getType(uri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            StringBuilder sb = new StringBuilder();
            // TextHelper.appendContactName writes the name part from directoryDetails with a space
            // passed as the separator, and the mobile number is appended right after it.
            TextHelper.appendContactName(directoryDetails, sb, " ");
            sb.append(directoryDetails.getUserMobile());
            shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());
            startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    }

    /**
     * Draws the card into its per-contact file and shares that file.
     */
    private void shareCard() {
        try {
            // A null bitmap from takeScreenShot makes compress throw a NullPointerException; the
            // catch below swallows it and nothing is shared.
            Bitmap bitmap = takeScreenShot(main_global_digi_card_view);
            File image = Comman.getRootPathForSentDigitalCard(directoryDetails.getKpostID());
            FileOutputStream out = new FileOutputStream(image);
            // PNG is lossless, so compress ignores the quality value of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            // The stream is closed before sharing so the whole file is on disk when the receiving
            // app reads it.
            out.close();
            shareIMage(image.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for a reference name before adding. The first field shows the contact's full name
     * read-only and the second is required; on Add it waits 500 ms, checks the network and calls
     * addContactFromDialog with this dialog.
     */
    private void showConatactAddDialog(final DirectoryDetails details) {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_view_directory, null);
        d.setContentView(convertView);
        final ProgressBar progressBar = convertView.findViewById(R.id.progressbar_alert);
        final EditText fname = convertView.findViewById(R.id.edt_fname_dialog);
        final EditText lname = convertView.findViewById(R.id.edt_lname_dialog);
        Button cancel = convertView.findViewById(R.id.btn_cancel_dialog);
        Button add = convertView.findViewById(R.id.btn_add_dialog);
        add.setBackground(this.gradientDrawable1);
        cancel.setBackground(this.gradientDrawable1);
        // Disabled so the full name that is sent as contactName cannot be edited here.
        fname.setEnabled(false);


        // Values are captured once when the dialog opens; the click handler uses these copies
        // rather than reading details again.
        final String kpostID = details.getKpostID();
        final String UserFname = details.getUserFname();
        final String UserLname = details.getUserLname();
        final String Usermobile = details.getUserMobile();
        final String eml = details.getUserEmail();

        fname.setText(details.getUserFname() + " " + details.getUserLname());
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length reference is rejected with an error and a toast. The text is
                // not trimmed here, so a reference of spaces counts as filled.
                if (!TextUtils.isEmpty(lname.getText().toString())) {
                    progressBar.setVisibility(View.VISIBLE);
                    // new Handler() binds to the current thread's looper, the main thread for a
                    // click, so run() executes on the UI thread 500 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Without a network nothing is sent.
                            if (Comman.isNetworkAvailable(getApplicationContext())) {

                                // Comman.capitalize is applied to the reference before it goes out
                                // as the display name.
                                String reference = Comman.capitalize(lname.getText().toString());

                                // The full name from the read-only field goes as name, the
                                // reference as displayName, and the dialog is passed on so the
                                // network callback can close it.
                                addContactFromDialog(DigitalActivity.this, details, kpostID, UserFname, UserLname, fname.getText().toString(), reference, Usermobile, d, eml);

                            }

                        }
                    }, 500);
                } else {
                    lname.setError("Add Subject");
                    Toast.makeText(DigitalActivity.this.getApplicationContext(), "Please enter subject for contact", Toast.LENGTH_SHORT).show();
                }
            }

        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Renders a view through its drawing cache at low quality and returns a bitmap made from it,
     * or null when no cache could be built, for example for a view of zero size.
     */
    private Bitmap takeScreenShot(View view) {

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        view.buildDrawingCache();
        Bitmap bitmap;

        if (view.getDrawingCache() == null)
            return null;

        // The bitmap is taken from the cache before the cache is disabled and destroyed right
        // after.
        bitmap = Bitmap.createBitmap(view.getDrawingCache());

        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bitmap;

    }

    /**
     * Confirmation dialog showing the number. It is not cancelable, so only Cancel or Kall closes
     * it; Kall dismisses first and then dials through dialNumber.
     */
    public void createKallConnectDialog(Context c, String mobileNumber, boolean calleder) {

        LayoutInflater mInflater = LayoutInflater.from(this);
        View v = mInflater.inflate(R.layout.dialog_kall_connect, null);

        TextView numberTxt = v.findViewById(R.id.kall_dialog_subtitle);
        numberTxt.setText(mobileNumber);

        Button cancelKall = v.findViewById(R.id.btn_kall_cancel);
        Button kall = v.findViewById(R.id.btn_kall);

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        dialog.setContentView(v);
        dialog.setCancelable(false);
        cancelKall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        kall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                dialNumber(DigitalActivity.this, mobileNumber);
            }
        });
        dialog.show();
    }

    /**
     * Binds the views, builds the theme gradients, reads the extras, fills the card, then applies
     * visibility rules in a fixed order where later blocks override earlier ones, and finally
     * wires the listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital);
        img_profile = findViewById(R.id.img_profile_user_horizontal);
        katchupButton = findViewById(R.id.img_katchup_directory_one);
        kallButton = findViewById(R.id.img_kall_directory_one);
        img_facepro_directory_one = findViewById(R.id.img_facepro_directory_one);
        writeButton = findViewById(R.id.img_write_directory_one);
        img_close_global_digital_card = findViewById(R.id.img_close_global_digital_card);
        txt_home = findViewById(R.id.txt_home_horizontal);
        txt_mail = findViewById(R.id.txt_mail_horizontal);
        txt_mobile = findViewById(R.id.txt_mobile_horizontal);
        txt_website = findViewById(R.id.txt_website_horizontal);
        txt_userNAme = findViewById(R.id.txt_user_name_directory_horizontal);
        txt_userNAmedisp = findViewById(R.id.txt_user_name_disp_directory_horizontal);
        txt_userDesignation = findViewById(R.id.txt_user_designation_directory_horizontal);
        dashboardFrame = findViewById(R.id.frame_dashboard);
        shareLayout = findViewById(R.id.btn_share_directory2);
        mBottomSheetDialog = new BottomSheetDialog(getApplicationContext());
        bottom_sheet = findViewById(R.id.bottom_sheet);
        view_kall_dialog_global = findViewById(R.id.view_kall_dialog_global);
        addToContactButton = findViewById(R.id.add_to_contact_digital_card);
        options_layout = findViewById(R.id.options_for_digi_card_global);
        imgView_layout = findViewById(R.id.imgView_layout);
        btn_edit_directory = findViewById(R.id.btn_edit_directory);
        btn_dele_dir = findViewById(R.id.btn_deleteDirectory);
        btn_share_directory = findViewById(R.id.btn_share_directory);
        btn_block_directory = findViewById(R.id.btn_block_directory);
        main_global_digi_card_view = findViewById(R.id.main_global_digi_card_view);
        global_digi_card_view = findViewById(R.id.global_digi_card_view);

        txt_home.setTypeface(Application.karlaTypeface);
        txt_mail.setTypeface(Application.karlaTypeface);
        txt_mobile.setTypeface(Application.karlaTypeface);
        txt_website.setTypeface(Application.karlaTypeface);
        txt_userNAme.setTypeface(Application.karlaTypeface);
        txt_userNAmedisp.setTypeface(Application.karlaTypeface);
        txt_userDesignation.setTypeface(Application.karlaTypeface);

        final Bundle bundle = new Bundle();
        // getExtras is read without a null check, so the starting intent must carry extras.
        Bundle bundle1 = getIntent().getExtras();
        String AC = null;
        // Default used when no DirectoryDetails extra is passed.
        this.directoryDetails = new DirectoryDetails();

        // The theme list must hold at least three entries: entry 0 is tested for emptiness and
        // entries 1 and 2 are the gradient ends.
        this.themeColors = Application.loginInfo.getThemeClr();
        // When entry 0 is empty the card uses a fixed two-color gradient, while gradientDrawable1
        // below still parses entries 2 and 1.
        if (!KPOSTValidation.isEmpty(this.themeColors.get(0))) {
            this.gradientDrawablecard = new GradientDrawable(Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.themeColors.get(2)), Color.parseColor(this.themeColors.get(1))});
        } else {
            this.gradientDrawablecard = new GradientDrawable(Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#FF5C94"), Color.parseColor("#8540A3")});
        }
        this.main_global_digi_card_view.setBackground(this.gradientDrawablecard);

        this.gradientDrawable1 = new GradientDrawable(Orientation.LEFT_RIGHT, new int[]{Color.parseColor(this.themeColors.get(2)), Color.parseColor(this.themeColors.get(1))});

        if (bundle1.containsKey("KeyType")) {
            AC = bundle1.getString("KeyType");
        }
        if (bundle1.getSerializable("DirectoryDetails") != null) {
            this.directoryDetails = (DirectoryDetails) bundle1.getSerializable("DirectoryDetails");
        }
        // Only the presence of the isFrom key matters; its value is not read.
        if (bundle1.containsKey("isFrom")) {
            this.isOptionsViewVisible = true;
        }
        // Shown here as a default; the own-card check and the not-in-directory check below can
        // hide it again.
        this.options_layout.setVisibility(View.VISIBLE);
        this.txt_userNAme.setText(this.directoryDetails.getUserFname() + " " + this.directoryDetails.getUserLname());
        // Without a stored display name, the display line holds the marker "Add Ref", which the
        // edit listener tests, and the edit button switches to the unknown-user glyph.
        if (TextUtils.isEmpty(this.directoryDetails.getUserContactDisplayName())) {
            this.txt_userNAmedisp.setVisibility(View.GONE);
            this.txt_userNAmedisp.setText("Add Ref");
            this.btn_edit_directory.setText(getString(R.string.ic_USER_UNKNOWN));
        } else {
            this.txt_userNAmedisp.setVisibility(View.GONE);
            this.txt_userNAmedisp.setText(this.directoryDetails.getUserContactDisplayName());
        }
        if (TextUtils.isEmpty(this.directoryDetails.getUserDesignation())) {
            this.txt_userDesignation.setVisibility(View.GONE);
        } else {
            this.txt_userDesignation.setVisibility(View.VISIBLE);
            this.txt_userDesignation.setText(this.directoryDetails.getUserDesignation());
        }
        this.txt_mail.setText(this.directoryDetails.getUserEmail());
        try {
            // A privacy setting of 0 shows the number; any other value shows a fixed mask. An
            // exception from the getter leaves the field with its layout text.
            if (this.directoryDetails.getPrivacySettings() == 0) {
                this.txt_mobile.setText(this.directoryDetails.getUserMobile());
            } else {
                this.txt_mobile.setText("***-**-****");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.shareLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareCard();
            }
        });

        // Tapping the number opens the dialer even when the mask is shown, since the real mobile
        // is read from directoryDetails.
        this.txt_mobile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigitalActivity.dialNumber(DigitalActivity.this, DigitalActivity.getDirectoryDetails(DigitalActivity.this).getUserMobile());
            }
        });
        // Own card: the chat, call and write buttons and the options row are hidden and only
        // sharing remains. equals is called on the kpostID, so the passed details must carry one.
        if (this.directoryDetails.getKpostID().equals(Application.loginInfo.getUserId())) {
            this.katchupButton.setVisibility(View.GONE);
            this.kallButton.setVisibility(View.GONE);
            this.writeButton.setVisibility(View.GONE);
            this.options_layout.setVisibility(View.GONE);
            this.shareLayout.setVisibility(View.VISIBLE);
        } else {
            this.katchupButton.setVisibility(View.VISIBLE);
            this.kallButton.setVisibility(View.VISIBLE);
            this.writeButton.setVisibility(View.GONE);
            this.options_layout.setVisibility(View.VISIBLE);
            this.shareLayout.setVisibility(View.GONE);
        }
        // A contact that is not in the local directory and is not the user's own card gets the Add
        // To Contact button and the share row, and the options row is hidden, overriding the block
        // above.
        if (!(Application.db.isKPOSTIDD(this.directoryDetails.getKpostID()) || Application.loginInfo.getUserId().equals(this.directoryDetails.getKpostID()))) {
            this.addToContactButton.setVisibility(View.VISIBLE);
            
            this.txt_userNAmedisp.setText("Add To Contact");
            this.shareLayout.setVisibility(View.VISIBLE);
            this.options_layout.setVisibility(View.GONE);
            this.imgView_layout.setVisibility(View.VISIBLE);
        } else {
            this.addToContactButton.setVisibility(View.GONE);
        }
        // When the local row has a display name, it replaces any marker text set above and the
        // edit button switches to the edit glyph.
        DirectoryDetails details = Application.db.getDetailsByKPOSTIDr(this.directoryDetails.getKpostID());
        if (!(details == null || TextUtils.isEmpty(details.getUserContactDisplayName()))) {
            this.txt_userNAmedisp.setText(details.getUserContactDisplayName());
            this.btn_edit_directory.setText(getString(R.string.ic_MAIL_EDIT));
        }
        this.img_close_global_digital_card.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigitalActivity.this.finish();
            }
        });
        try {
            // A known pincode maps to a stored address. Otherwise a city of "null" or empty shows
            // UNSPECIFIED, and any other city shows the permanent address. A null city makes
            // equals throw, and the catch also shows UNSPECIFIED.
            if (Application.db.isPinCOdePresent(this.directoryDetails.getUserPincode())) {
                this.txt_home.setText(Application.db.getAddresssFromPincode(this.directoryDetails.getUserPincode()));
            } else if (this.directoryDetails.getUserCity().equals("null") || this.directoryDetails.getUserCity().equals("")) {
                this.txt_home.setText("UNSPECIFIED");
            } else {
                this.txt_home.setText(this.directoryDetails.getUserPermanentAdd());
            }
        } catch (Exception e3) {
            this.txt_home.setText("UNSPECIFIED");
        }
        try {
            // Glide loads whatever getProfileImages returns for this kpostID, showing the avatar
            // drawable as placeholder until it arrives.
            Glide.with(getApplicationContext()).load(Application.db.getProfileImages(this.directoryDetails.getKpostID())).placeholder(R.drawable.ic_profile_avatar).into(this.img_profile);
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        this.addToContactButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showConatactAddDialog(DigitalActivity.getDirectoryDetails(DigitalActivity.this));
            }
        });
        this.katchupButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openKatchupView(DigitalActivity.this, DigitalActivity.getDirectoryDetails(DigitalActivity.this));
            }
        });
        // The contact is re-read from the local directory by kpostID, falling back to the copy
        // from the intent when no local row exists, and the options row is shown before the call
        // sheet opens.
        this.kallButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DigitalActivity.getOptionsLayout(DigitalActivity.this).setVisibility(View.VISIBLE);
                DirectoryDetails directoryDetailsr = Application.db.getDetailsByKPOSTIDr(DigitalActivity.getDirectoryDetails(DigitalActivity.this).getKpostID());
                if (directoryDetailsr == null) {
                    directoryDetailsr = DigitalActivity.getDirectoryDetails(DigitalActivity.this);
                }
                AddNewConToLocalServer.showDialogtoKall(directoryDetailsr, DigitalActivity.this.themeColors, DigitalActivity.this, DigitalActivity.getBottomSheetBehavior(DigitalActivity.this), DigitalActivity.getBottomSheetDialog(DigitalActivity.this));
            }
        });
        this.img_facepro_directory_one.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(DigitalActivity.this.getApplicationContext(), "Coming Sooon........!", Toast.LENGTH_SHORT).show();
            }
        });
        // The display-name line is hidden first and sharing waits 100 ms, so a frame without that
        // line is drawn before the screenshot is taken.
        this.btn_share_directory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                DigitalActivity.getUserNameDisplayView(DigitalActivity.this).setVisibility(View.GONE);
                Application.applicationHandler.postDelayed(new Runnable() {
                    public void run() {
                        shareCard();
                    }
                }, 100);
            }
        });
        this.btn_edit_directory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!DigitalActivity.getUserNameDisplayView(DigitalActivity.this).getText().toString().equals("Add Ref")) {
                    DirectoryDetails details = Application.db.getDetailsByKPOSTIDr(DigitalActivity.getDirectoryDetails(DigitalActivity.this).getKpostID());
                    if (!TextUtils.isEmpty(DigitalActivity.getDirectoryDetails(DigitalActivity.this).getUserContactDisplayName())) {
                    }
                }
            }
        });
        this.btn_dele_dir.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The delete confirmation reuses the call-connect layout, with its title, subtitle
                // and button text replaced.
                View v = LayoutInflater.from(DigitalActivity.this.getApplicationContext()).inflate(R.layout.dialog_kall_connect, null);

                TextView secondarytitle = v.findViewById(R.id.kall_dialog_subtitle);
                TextView mainTitle = v.findViewById(R.id.kall_dialog_title);
                mainTitle.setText(DigitalActivity.getDirectoryDetails(DigitalActivity.this).getUserContactName());
                secondarytitle.setText("Please Confirm - Click 'Ok' To Delete Contact");
                Button cancekall = v.findViewById(R.id.btn_kall_cancel);
                Button Kall = v.findViewById(R.id.btn_kall);
                Kall.setText("OK");

                final Dialog dialog = new Dialog(DigitalActivity.this, R.style.DialogTheme);
                dialog.setContentView(v);
                dialog.setCancelable(false);
                cancekall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();


                    }
                });
                Kall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.showProgressDialogo(DigitalActivity.this,"Deleting Contact from Group...");
                        Log.i("fdjjdfd",DigitalActivity.getDirectoryDetails(DigitalActivity.this).getKpostID());
                        dialog.dismiss();
                    }
                });
                dialog.show();


            }

        });
        // A card opened with KeyType "kall" (the member sheet's call icon) opens on its call sheet.
        if ("kall".equals(AC)) {
            AddNewConToLocalServer.showDialogtoKall(this.directoryDetails, this.themeColors, this, mBehavior, mBottomSheetDialog);
        }
    }

    /**
     * Reuses the add-contact layout as an Update dialog: the full name is read-only, the display
     * name is prefilled and required, and a valid Update closes the dialog.
     */
    public void showDialogToEditContact(String no, String name, String displayName) {

        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.alert_view_directory, null);
        d.setContentView(convertView);
        final ProgressBar progressBar = convertView.findViewById(R.id.progressbar_alert);
        final EditText fname = convertView.findViewById(R.id.edt_fname_dialog);
        final EditText lname = convertView.findViewById(R.id.edt_lname_dialog);

        TextView txt_alert_my_Directory = convertView.findViewById(R.id.txt_alert_myDirectory);
        txt_alert_my_Directory.setTypeface(Application.karlaTypeface);
        fname.setTypeface(Application.karlaTypeface);
        lname.setTypeface(Application.karlaTypeface);

        txt_alert_my_Directory.setText("Update Contact");
        Button cancel = convertView.findViewById(R.id.btn_cancel_dialog);
        Button update = convertView.findViewById(R.id.btn_add_dialog);
        update.setText("Update");
        fname.setText(name);
        fname.setEnabled(false);
        lname.setText(displayName);

        update.setBackgroundDrawable(gradientDrawable1);
        cancel.setBackgroundDrawable(gradientDrawable1);


        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed here, so a reference of spaces counts as empty, unlike in
                // the add dialog.
                if (lname.getText().toString().trim().length() == 0) {

                    lname.setError("Add Reference..");
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    d.dismiss();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 500);

                }

                // Runs after both branches, so the keyboard is hidden whether or not validation
                // passed.
                hideKeyboardFor(DigitalActivity.this);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Fills the in-layout call sheet from details with the profile image, name, designation, SIM
     * numbers, access-code row and online status. It then wires the number rows to the confirm
     * dialog and the close button back to the card.
     */
    public void showKallDialog(final DirectoryDetails details, String matched) {



        view_kall_dialog_global.setVisibility(View.VISIBLE);
        final View dialogView = findViewById(R.id.kall_dialog_layout_global);
        // Comman.expandBig runs on the sheet after its overlay is made visible; the close button
        // calls collapseBig on the same view.
        Comman.expandBig(dialogView);
        LinearLayout sim1_label = dialogView.findViewById(R.id.sim1_label);
        LinearLayout sim2_label = dialogView.findViewById(R.id.sim2_label);
        LinearLayout landline_label = dialogView.findViewById(R.id.landline_label);


        TextView dialog_name_global = dialogView.findViewById(R.id.contactName);
        TextView dialog_designation_global = dialogView.findViewById(R.id.contactDesignation);
        TextView sim1_number_global = dialogView.findViewById(R.id.sim1_phn_number);
        TextView sim2_number_global = dialogView.findViewById(R.id.sim2_phn_number);
        TextView video_number_global = dialogView.findViewById(R.id.video_phn_number);
        CircleImageView dialog_profile_Image_global = dialogView.findViewById(R.id.contact_profile_img);
        CircleImageView dialog_status_image_global = dialogView.findViewById(R.id.contact_status);
        ImageView ip_kall_global = dialogView.findViewById(R.id.img_ipKall);
        ImageView video_kall_global = dialogView.findViewById(R.id.img_videoKall);
        ImageView close_dialog_global = dialogView.findViewById(R.id.kall_dialog_close);

        dialog_name_global.setTypeface(Application.karlaTypeface);
        dialog_designation_global.setTypeface(Application.karlaTypeface);
        sim1_number_global.setTypeface(Application.karlaTypeface);
        sim2_number_global.setTypeface(Application.karlaTypeface);
        video_number_global.setTypeface(Application.karlaTypeface);

        ip_kall_global.setBackground(this.gradientDrawablecard);
        video_kall_global.setBackground(this.gradientDrawablecard);
        // The radius is set on the shared card drawable, so the card background gets the same
        // rounded corners.
        this.gradientDrawablecard.setCornerRadius(60.0f);
        sim1_number_global.setTextColor(Color.parseColor(this.themeColors.get(1)));
        sim2_number_global.setTextColor(Color.parseColor(this.themeColors.get(1)));
        video_number_global.setTextColor(Color.parseColor(this.themeColors.get(1)));
        Picasso.get().load(Comman.getBaseProfileUrl(details.getKpostID())).placeholder(R.drawable.ic_profile_avatar).into(dialog_profile_Image_global);
        dialog_name_global.setText(details.getUserContactName());
        dialog_designation_global.setText(details.getUserDesignation());
        sim1_number_global.setText(details.getUserMobile());
        // The second SIM row appears only when an alternate number is stored.
        if (TextUtils.isEmpty(details.getUserAlternateNo())) {
            sim2_label.setVisibility(View.GONE);
        } else {
            sim2_label.setVisibility(View.VISIBLE);
            sim2_number_global.setText(details.getUserAlternateNo());
        }
        // Without an access code the card stays visible and the landline row is hidden. With one,
        // the card becomes INVISIBLE, keeping its space, and the code is shown in the video number
        // field.
        if (TextUtils.isEmpty(details.getUserAccessCode())) {
            global_digi_card_view.setVisibility(View.VISIBLE);
            main_global_digi_card_view.setBackground(this.gradientDrawablecard);
            landline_label.setVisibility(View.GONE);
        } else {
            global_digi_card_view.setVisibility(View.INVISIBLE);
            landline_label.setVisibility(View.VISIBLE);
            video_number_global.setText(details.getUserAccessCode());
        }
        // Status comes from Application.onlineUSers. "online" turns the dot green and enables both
        // call icons on the dark-pink background, "Away" shows yellow, "offline" shows gray, and
        // any other value leaves the dot unchanged; a kpostID missing from the map shows yellow.
        if (Application.onlineUSers.containsKey(details.getKpostID())) {

            String stringStatus = Application.onlineUSers.get(details.getKpostID());

            switch (stringStatus) {
                case "online":
                    dialog_status_image_global.setImageResource(R.color.green);
                    video_kall_global.setBackgroundResource(R.drawable.rounded_bg_dark_pink);
                    video_kall_global.setClickable(true);
                    ip_kall_global.setBackgroundResource(R.drawable.rounded_bg_dark_pink);
                    ip_kall_global.setClickable(true);
                    break;
                case "Away":
                    dialog_status_image_global.setImageResource(R.color.yellow);
                    break;
                case "offline":
                    dialog_status_image_global.setImageResource(R.color.gray);
                    break;
            }

        } else {
            dialog_status_image_global.setImageResource(R.color.yellow);
        }
        video_kall_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ip_kall_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Each SIM row opens the confirm dialog with its own number, and dialing happens only
        // after Kall is pressed there.
        sim1_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createKallConnectDialog(getApplicationContext(), details.getUserMobile(), true);
            }
        });
        sim2_label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createKallConnectDialog(getApplicationContext(), details.getUserAlternateNo(), true);
            }
        });
        // Close reverses the opening: it collapses the sheet, hides the overlay, shows the card
        // again and restores the options row according to isOptionsViewVisible.
        close_dialog_global.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comman.collapseBig(dialogView);
                getKallDialogView(DigitalActivity.this).setVisibility(View.GONE);
                getGlobalDigiCardView(DigitalActivity.this).setVisibility(View.VISIBLE);
                if (isOptionsViewVisible(DigitalActivity.this)) {
                    getOptionsLayout(DigitalActivity.this).setVisibility(View.VISIBLE);
                } else {
                    getOptionsLayout(DigitalActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }
}
