/*
 * Shows the contacts dashboard. It builds one scrolling list of local directory contacts and
 * groups, each section under a header row, and filters that list as the user types. It also fills
 * a horizontal strip of frequent contacts and runs account switching, logout and the relationship
 * editor against the server. onCreateView wires the views and theme colors, then calls
 * makeListUnread, which rebuilds the shared contactsList and installs a new RectAdapter. Search
 * text reaches RectAdapter.sortData, which filters contactsList into the adapter's displayItems
 * and recomputes the header counts. Account switching chains company_list, the company dialog,
 * switchDetail, showPopUp and doLogin, and every server call returns through an asynchronous
 * Retrofit callback that updates the shared fields after the view exists.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.MapActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterContact;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.module.CompanyList;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.GpsTracker;
import com.onesignal.OneSignal;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.quarezo.mediumlarge.utils.Comman.capWordFirstLetter;

/**
 * The fragment is its own SwitcAccount: onCreateView stores it in switchListener, and that
 * reference goes to the company list adapter, which calls switchDetail when the user picks a
 * company.
 */
public class KatchupDashboardContacts extends Fragment implements UserCompanyListAdapterContact.OnItemClickListener, SwitcAccount {


    /**
     * Views found in onCreateView; titleText and unopenedCountText get the theme color and the
     * unread badge value there.
     */
    public TextView titleText, unopenedCountText;
    public View rootView;
    /**
     * Shown in the "Contacts (n)" and "Groups (n)" header rows. makeListUnread sets them from the
     * full lists and sortData recomputes them from the filtered rows, so each header shows the
     * count of the list currently on screen.
     */
    public int contactsCount = 0, groupsCount = 0;
    /**
     * passwordEditText is set by showPopUp, and the login success handler in doLogin reads it
     * again, so it must point at the field of the dialog that started the login.
     */
    public EditText searchEditText, passwordEditText;
    public RelativeLayout adminDashLayout, katchupDashLayout, switchAccountLayout, kallDashLayout, knewsDashLayout, kdirectoryLayout, settingsDashLayout, logoutDashLayout;
    public ImageView adminDashIcon, katchupDashIcon, kallDashIcon, switchAccountIcon, knewsDashIcon, kdirectoryIcon, setupDashIcon, createGroupIcon, logoutDashIcon;
    public TextView adminDashLabel, katchupDashLabel, kallDashLabel, knewsDashLabel, setupDashLabel, logoutDashLabel;
    /**
     * Theme palette from loginInfo. An empty entry at index 0 selects the default blue #537da3;
     * otherwise indexes 1, 2 and 3 are parsed as colors here and in the row views, so the list
     * then needs at least four entries.
     */
    public ArrayList<String> themeColors;
    public RecyclerView contactsRecyclerView, frequentContactsRecycler;
    /**
     * The layout manager actually given to contactsRecyclerView; the scroll listener also reads
     * the first visible position from it.
     */
    public LinearLayoutManager linearLayoutManager;
    /**
     * Built with 40 spans in onCreateView; changeGridlayout installs its span lookup on this
     * manager.
     */
    public GridLayoutManager gridLayoutManager;
    /**
     * Replaced by each makeListUnread call, so code holding an old reference may notify an adapter
     * that is no longer attached.
     */
    public RectAdapter contactAdapter;
    public RelativeLayout dashboardIconsLayout;
    /**
     * Adapter for the frequent strip, first filled from the local database and then replaced when
     * the server list arrives.
     */
    public RectsAdapter frequentAdapter;
    /**
     * Written by RectsAdapter.onBindViewHolder for each frequent contact it binds, so it holds the
     * designation of the most recently bound row.
     */
    public String designationText;
    /**
     * Created only when a company list response succeeds; showPopUp dismisses it, so the password
     * popup relies on this dialog having been built first.
     */
    public Dialog companyListDialog;
    public SwitcAccount switchListener;
    /**
     * Master list for the contacts screen: an optional contacts header, the contacts, then an
     * optional groups header and the groups. The adapter filters this list and never changes it.
     */
    public ArrayList<DirectoryDetails> contactsList = new ArrayList<>();
    public UserCompanyListAdapterContact companyListAdapter;
    /**
     * Adapter positions that take a full grid row; -1 matches no position, so the span lookup
     * skips them until they are set.
     */
    public int groupHeaderPosition = -1, pinnedPosition = -1;
    /**
     * Company id to name map, rebuilt from scratch on every company list response.
     */
    public Map<Integer, String> companyNames = new HashMap<>();
    public ArrayList<CompanyList> companyList = new ArrayList<>();
    /**
     * Contact ID to status text, refilled by getOnlineUsers and read while binding rows to choose
     * the status dot color.
     */
    public HashMap<String, String> onlineStatusMap = new HashMap<>();
    /**
     * Overwritten each time a group row binds, so it holds the members of the last group bound.
     */
    public ArrayList<String> groupMemberIds = new ArrayList<>();
    /**
     * Source list for RectsAdapter.sortData; an empty filter text copies it back whole.
     */
    public ArrayList<DirectoryDetails> allContacts = new ArrayList<>();
    /**
     * Frequent contacts strip that the scroll listener collapses and expands.
     */
    private LinearLayout view_frequents;



    /**
     * Installs a span lookup on gridLayoutManager, which has 40 spans. When isFreeze is true,
     * position 0, headerPosition and pinnedPosition take all 40 spans and every other item takes
     * 10, so four items share a row. For example, with headerPosition 5, items 0 and 5 each fill a
     * row and items 1 to 4 share one row.
     */
    private void changeGridlayout(boolean isFreeze, final int headerPosition) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With isFreeze false no position is widened, and every item gets span 10.
                if (isFreeze) {
                    if (position == 0) {
                        return 40;
                    }
                    if (position == headerPosition) {
                        return 40;
                    }
                    if (position == pinnedPosition) {
                        return 40;
                    }

                }

                return 10;
            }
        });
    }

    /**
     * Posts the user's mobile number to fetch the companies this account belongs to, then shows
     * them in a bottom dialog. It returns true once the call is queued and false only if building
     * the request throws, so the result says nothing about the server's answer; the caller ignores
     * it.
     */
    private boolean company_list(String mobileNumber) {
        try {
            JSONObject json = new JSONObject();
            json.put("mobileNumber", mobileNumber);
            RequestBody responseBody = RequestBody.create(MediaType.parse(""), json.toString());
            Call<ResponseBody> responseCall = Application.apiClient.companyDetails(Comman.basic, responseBody);
            Log.e("company", json.toString() + responseCall);

            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("onResposne", response.toString());
                    // The switch-account row was made unclickable before this call so repeat taps
                    // cannot queue duplicate requests. Both onResponse and onFailure turn it back
                    // on, so one dead request cannot leave the row disabled.
                    switchAccountLayout.setClickable(true);
                    try {
                        if (response.isSuccessful()) {
                            String resopnseStr = response.body().string();
                            JSONObject jb = new JSONObject(resopnseStr);
                            // Both collections are replaced instead of appended to, so reopening
                            // the dialog does not list a company twice.
                            companyNames = new HashMap<>();
                            companyList = new ArrayList<>();
                            CompanyList companyLists;

                            // Only the status "SUCCESS" builds and shows the dialog; any other
                            // status ends quietly, with the row already clickable again.
                            if (jb.getString("status").equals("SUCCESS")) {

                                // The "value" field is read as a string and parsed again as a JSON
                                // array, which fits a server that sends the list encoded as text.
                                JSONArray jsonArray = new JSONArray(jb.getString("value"));
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jb2 = new JSONObject();
                                    jb2 = (JSONObject) jsonArray.get(i);
                                    // The casts require companyId as an Integer and companyName as
                                    // a String. Any other JSON type throws ClassCastException,
                                    // which the catch below swallows, and no dialog appears.
                                    companyNames.put((Integer) jb2.get("companyId"), (String) jb2.get("companyName"));
                                    int companyId, unreadCount;
                                    String compnayName;

                                    // The unread count is cast the same way; a missing key throws
                                    // and ends parsing for the whole list.
                                    unreadCount = (int) jb2.get("unReadMessageCount");
                                    compnayName = (String) jb2.get("companyName");
                                    companyId = (int) jb2.get("companyId");
                                    companyLists = new CompanyList();
                                    companyLists.setCompanyId(companyId);
                                    companyLists.setCompanyName(compnayName);
                                    companyLists.setUnreadMessage(unreadCount);
                                    companyList.add(companyLists);

                                }


                                // Sorts by lowercased name, so case does not affect order: "beta"
                                // and "Alpha" come out as Alpha, beta.
                                Collections.sort(companyList, new Comparator<CompanyList>() {
                                    @Override
                                    public int compare(CompanyList o1, CompanyList o2) {
                                        return o1.getCompanyName().toLowerCase().compareTo(o2.getCompanyName().toLowerCase());
                                    }
                                });
                                new ArrayList<>(companyNames.values());

                                new ArrayList<>(companyNames.keySet());
                                // A new dialog is created on every successful response and stored
                                // in the field that showPopUp later dismisses.
                                companyListDialog = new Dialog(getContext(), R.style.DialogTheme);
                                companyListDialog.setContentView(R.layout.company_list_layout_new);
                                TextView cancelTxt = companyListDialog.findViewById(R.id.txt_cancel);
                                RecyclerView companyListRecycle = companyListDialog.findViewById(R.id.company_list);
                                TextView titleName = companyListDialog.findViewById(R.id.txt_company_name);
                                // A list of exactly one company replaces the dialog title with the
                                // closed-group label.
                                if (companyList.size() == 1) {
                                    titleName.setText("Closed Communication Group");
                                }
                                // The adapter gets this fragment both as its item click listener
                                // and as the SwitcAccount listener, which is how switchDetail is
                                // reached when a company is chosen.
                                companyListAdapter = new UserCompanyListAdapterContact(companyList, KatchupDashboardContacts.this, getContext(), getActivity(), switchListener);
                                companyListRecycle.setAdapter(companyListAdapter);
                                companyListRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
                                switchAccountLayout.setClickable(true);
                                // The window attributes are copied first, then set to full width,
                                // content height and bottom gravity with the slide animation, so
                                // the dialog opens like a bottom sheet.
                                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                                lp.copyFrom(companyListDialog.getWindow().getAttributes());
                                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                lp.gravity = Gravity.BOTTOM;
                                lp.windowAnimations = R.style.DialogAnimation;
                                companyListDialog.getWindow().setAttributes(lp);

                                cancelTxt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        companyListDialog.dismiss();
                                    }
                                });

                                companyListDialog.show();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    switchAccountLayout.setClickable(true);
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Logs in to the chosen company with the typed password. On success it wipes every local store
     * of the current account and reloads the session from the first entry of userResultList, then
     * starts a contacts download. On a refusal, an HTTP error or a network failure it restores the
     * createdBy role saved at the start.
     */
    private void doLogin(final String companyName, final String companyId, final String password) {
        try {
            final String createdBy = Application.loginInfo.getcreatedBy();   // the role stays if the login is refused
            // GpsTracker supplies the coordinates sent as the login location; both are sent as
            // decimal strings.
            GpsTracker loc = new GpsTracker(getContext());
            JSONObject jb = new JSONObject();
            try {
                // kpostID is filled from the stored mobile number, and the device secure ID serves
                // as both the sessionID and deviceIdentity_primary.
                jb.put("kpostID", Application.loginInfo.getMobile());
                jb.put("sessionID", Comman.getDviceSecuredID(getContext()));


                boolean tabletSize = getResources().getBoolean(R.bool.isTablet);
                if (tabletSize) {
                    jb.put("deviceType", "Android");
                } else {
                    jb.put("deviceType", "Android");
                }

                jb.put("loginTime", Comman.getCurrentDateGMT());
                jb.put("deviceIdentity_primary", Comman.getDviceSecuredID(getContext()));

                jb.put("login_lattitude", Double.toString(loc.getLatitude()));
                jb.put("login_longitude", Double.toString(loc.getLongitude()));

                // The password is sent twice: once passed through EncriptAndDecriptPwdUtility and
                // once as typed.
                jb.put("password", EncriptAndDecriptPwdUtility.encrypt(password));
                jb.put("passwordNew", password);

                // companyId is added only when the company name is non-empty by KPOSTValidation;
                // the request otherwise goes without it.
                if (!KPOSTValidation.isEmpty(companyName)) {
                    String companyID = companyId;
                    jb.put("companyId", companyID);
                }

                // getOneSignalId only registers a handler that stores the ID when OneSignal
                // answers, and the put below runs at once, so this request carries whatever ID was
                // stored at that moment, possibly still empty.
                if (Application.loginInfo.getOneSignalID().equals("")) {
                    getOneSignalId();
                }
                jb.put("oneSignal_Key", Application.loginInfo.getOneSignalID());
                try {
                    // Picks the role from the name suffix. The last hyphen must sit past index 0,
                    // and the text from it to the end must be exactly "- (A)" or "- (SA)". For
                    // example, "Acme - (SA)" gives admin, "Acme - (U)" gives user, and "Acme" has
                    // no hyphen and gives user. The role is written to loginInfo before the server
                    // answers, which is why the old value was saved first.
                    if (companyName.lastIndexOf("-") >= 1)
                        if (companyName.substring(companyName.lastIndexOf('-')).equals("- (A)") || companyName.substring(companyName.lastIndexOf('-')).equals("- (SA)")) {
                            jb.put("requestType", "admin");
                            Application.loginInfo.setcreatedBy("admin");
                        } else {
                            jb.put("requestType", "user");
                            Application.loginInfo.setcreatedBy("user");
                        }
                    else {
                        jb.put("requestType", "user");
                        Application.loginInfo.setcreatedBy("user");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // The body is serialized from jb here, so any later put on jb does not reach the
                // server.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jb.toString());
                Call<ResponseBody> responseCall = Application.apiClient.getLoginUser(Comman.basic, requestBody);

                responseCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.isSuccessful()) {
                                String responseString = response.body().string();
                                Log.e("user_response", "======" + responseString);
                                JSONObject JB = new JSONObject(responseString);
                                JSONObject jsonObject = null;
                                // The status is compared without regard to case, and only the
                                // first element of userResultList is used.
                                if (JB.getString("status").equalsIgnoreCase("success")) {
                                    jsonObject = JB.getJSONArray("userResultList").getJSONObject(0);
                                    Application.loginInfo.getUserId().equals("");
                                    Log.e("Insidecondition", "One");

                                    // Starts clearing Glide's disk cache in the background and its
                                    // memory cache afterwards, so profile images of the old
                                    // account are not served from cache.
                                    new clearGlide().execute();
                                    // The old user details, the main and call databases and both
                                    // Realm stores are cleared before any new value is written; if
                                    // the order were reversed, clearUserDetails would erase the
                                    // fresh login data.
                                    Application.loginInfo.clearUserDetails();
                                    Application.db.doDelete();
                                    Application.kallDataBase.doDelete();
                                    CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                                    CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();
                                    // The password stored is read from passwordEditText rather
                                    // than the password argument; when the call comes from
                                    // showPopUp both hold the same trimmed text.
                                    Application.loginInfo.setUserIdPassword(jsonObject.getString("kpostID"), passwordEditText.getText().toString().trim(), jsonObject.getString("firstName"), jsonObject.getString("lastName"));

                                    Application.loginInfo.setLoginTime(Comman.getCurrentDate());

                                    // Each of these getString calls throws if the key is missing,
                                    // and the catch at the end of onResponse then skips every step
                                    // that follows, including the contacts download.
                                    Application.loginInfo.setIsBackupAdmin(jsonObject.getString("isBackUpAdmin"));
                                    Application.loginInfo.setmaxMembCount(jsonObject.getString("maximumMembersCount"));

                                    Log.i("Admin_Login_Count", jsonObject.getString("maximumMembersCount"));
                                    Application.loginInfo.setExpiryDate(jsonObject.getString("expireDate"));
                                    Application.loginInfo.setAdmin(jsonObject.getString("admin"));
                                    Application.loginInfo.setIsCreateGroupAccess(jsonObject.getString("isCreateGroupAccess"));
                                    Application.loginInfo.setCompanyLogoImage(jsonObject.getString("companyLogo"));
                                    Application.loginInfo.setCurrentPlan(jsonObject.getString("currentPlan"));


                                    // Repeats the role rule after success so loginInfo holds the
                                    // role of the company just joined. The puts on jb here only
                                    // change the local object, because the request was already
                                    // sent.
                                    try {
                                        if (companyName.lastIndexOf("-") >= 1)
                                            if (companyName.substring(companyName.lastIndexOf('-')).equals("- (A)") || companyName.substring(companyName.lastIndexOf('-')).equals("- (SA)")) {
                                                jb.put("requestType", "admin");
                                                Application.loginInfo.setcreatedBy("admin");
                                            } else {
                                                jb.put("requestType", "user");
                                                Application.loginInfo.setcreatedBy("user");
                                            }
                                        else {
                                            jb.put("requestType", "user");
                                            Application.loginInfo.setcreatedBy("user");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    try {
                                        // The access code is stored only when the key is present,
                                        // not JSON null, and not the literal text "(null)".
                                        if (!jsonObject.isNull("accessCode") && !jsonObject.getString("accessCode").equals("(null)")) {
                                            Application.loginInfo.setUserAccessCode(jsonObject.getString("accessCode"));
                                        }
                                        // The profile fields have their own try, so a missing
                                        // profile value skips only the profile and still lets the
                                        // steps below run.
                                        try {
                                            Application.loginInfo.setUserDetails(jsonObject.getString("dateOfBirth"), jsonObject.getString("gender"), jsonObject.getString("mobileNumber"), jsonObject.getJSONObject("userProfile").getString("companyName"), jsonObject.getJSONObject("userProfile").getString("presentAddress"), jsonObject.getJSONObject("userProfile").getString("designation"), jsonObject.getInt("companyId"), jsonObject.getJSONObject("userProfile").getString("officeType"));
                                            Application.loginInfo.setuserProfileStatus(jsonObject.getJSONObject("userProfile").getString("profileStatus"));
                                            Application.loginInfo.setProfileImage(jsonObject.getJSONObject("userProfile").getString("profileImage"));


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        String usResult = Application.loginInfo.getUserId();

                                        // loginInfo1 receives the user ID only when its own ID is
                                        // empty, so an existing value is kept.
                                        if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                            Application.loginInfo1.setkpostId(usResult);
                                        }

                                        // With the session rebuilt, the upcoming birthday check
                                        // runs from the current time and the contacts are pulled
                                        // from the server with mode 1.
                                        Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                                        new GetContactsFromServer().getContacts(getContext(), getActivity(), 1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                } else {
                                    // The server refused the login, so the role set before sending
                                    // is rolled back and the server's "result" text is shown to
                                    // the user.
                                    Application.loginInfo.setcreatedBy(createdBy);

                                    Toast.makeText(getContext(), JB.getString("result"), Toast.LENGTH_SHORT).show();

                                }


                            } else {
                                // An HTTP error also rolls back the role; the response is only
                                // logged and the user sees nothing.
                                Application.loginInfo.setcreatedBy(createdBy);
                                TextHelper.logResponse(response, TextHelper.startBuilder(" "), "onfailed");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure rolls back the role without any message.
                        Application.loginInfo.setcreatedBy(createdBy);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the last known location of a contact and opens MapActivity with it. The
     * raw result string goes in as "current_latlong" and the contact as "DirectoryDetails"; every
     * other outcome shows a toast or nothing.
     */
    private void getCurrentLatLong(String kpostId, final DirectoryDetails details) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kpostId", kpostId);
            Log.i("TrackingId", kpostId);
            RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> responseBodyCall = Application.apiClient.getCurrentLatLong(Comman.basic, body);
            responseBodyCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            JSONObject jsonObject1 = new JSONObject(result);
                            Log.i("Jsijdib", details.toString());

                            // Requires status SUCCESS and a result without the text "null";
                            // anything else gives the "Tracking Data not found" toast.
                            if (jsonObject1.getString("status").equalsIgnoreCase("SUCCESS") && !jsonObject1.getString("result").contains("null")) {
                                // A result whose first comma-separated field is "0.000000" counts
                                // as no data. For example, "12.9,77.6" opens the map, while
                                // "0.000000,0.000000" shows the toast.
                                if (jsonObject1.getString("status").equalsIgnoreCase("FAILURE") || jsonObject1.getString("result").split(",")[0].equals("0.000000")) {
                                    Toast.makeText(getActivity(), "Tracking Data not found", Toast.LENGTH_SHORT).show();

                                } else {


                                    Intent intent = new Intent(getActivity(), MapActivity.class);
                                    intent.putExtra("current_latlong", jsonObject1.getString("result"));
                                    intent.putExtra("DirectoryDetails", details);
                                    startActivity(intent);
                                }
                            } else {
                                Toast.makeText(getActivity(), "Tracking Data not found", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A network failure is ignored, so a tap on the track icon can end with no
                // feedback.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the IDs of the user's frequent contacts and groups and turns them into rows by
     * looking each ID up in the local database. IDs unknown locally are dropped, and the server's
     * order is kept. The strip's adapter is then replaced, whatever the local lookup showed first.
     */
    private void getFrequentUsers() {
        try {
            JSONObject json = new JSONObject();
            json.put("sender", Application.loginInfo.getUserId());
            RequestBody responseBody = RequestBody.create(MediaType.parse("application/json"), json.toString());
            Call<ResponseBody> responseCall = Application.apiClient.getFrequentMyContact(Comman.basic, responseBody);

            responseCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            String res = response.body().string();
                            JSONObject jsonObject = new JSONObject(res);
                            JSONArray jsonArray = jsonObject.getJSONArray("value");
                            ArrayList<DirectoryDetails> details = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Both checks run for every ID, so an ID that is both a contact
                                // and a group adds two rows.
                                if (Application.db.isKPOSTID(jsonArray.getString(i)))
                                    details.add(Application.db.getDetailsByKPOSTIDr(jsonArray.getString(i)));
                                if (Application.db.isgroupPresent(jsonArray.getString(i)))
                                    details.add(Application.db.getLocalGroupbyID(jsonArray.getString(i)));
                            }
                            frequentAdapter = new RectsAdapter(details);
                            frequentContactsRecycler.setAdapter(frequentAdapter);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Asks OneSignal for the device's push user ID and stores it in loginInfo when the callback
     * delivers a non-empty value. The storing happens later, not during this call.
     */
    private void getOneSignalId() {

        OneSignal.IdsAvailableHandler idsAvailableHandler = new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.e(TextHelper.concatStrings("User id ", userId), "register id" + registrationId);

                if (!userId.equals(""))
                    Application.loginInfo.setOnSignalID(userId);
            }


        };
        OneSignal.idsAvailable(idsAvailableHandler);
    }

    /**
     * Fetches the user's online contacts with a GET on a URL built from baseUrl1, the online-users
     * path and the user ID. Each "contactID" in the returned array is recorded as "Online", and
     * the contacts list is then redrawn so the status dots update.
     */
    private void getOnlineUsers() {
        final String kpostID = Application.loginInfo.getUserId();
        final String url = TextHelper.appendThreeStrings(new StringBuilder(), Comman.baseUrl1, "profile/getOnlineUsers/", kpostID);

        Call<ResponseBody> responseEndPoint = Application.apiClient.getOnlineUsers(url);
        responseEndPoint.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseString = response.body().string();

                        JSONObject jsonObject = new JSONObject(responseString);
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("value").toString());
                        // The map is emptied before it is refilled, so a contact missing from the
                        // new answer loses its entry and is drawn with the offline color.
                        if (onlineStatusMap.size() > 0) {
                            onlineStatusMap.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            onlineStatusMap.put(jsonArray.getJSONObject(i).getString("contactID"), "Online");
                        }
                        // contactAdapter exists here because onCreateView runs makeListUnread
                        // before it calls this method.
                        contactAdapter.notifyDataSetChanged();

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

    /**
     * Asks for logout confirmation in a dialog that back presses and outside taps cannot close.
     * The button with id btn_kall confirms and logs out; the one with id btn_kall_cancel only
     * closes the dialog.
     */
    private void logoutAlertDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final View viewDialog = inflater.inflate(R.layout.dialog_kall_connect, null);
        TextView kallDescriptionText = viewDialog.findViewById(R.id.kall_dialog_subtitle);
        TextView title = viewDialog.findViewById(R.id.kall_dialog_title);
        title.setText("Alert");
        kallDescriptionText.setText("Are you sure, do you want to Logout ?");
        final Button kallAcceptBtn = viewDialog.findViewById(R.id.btn_kall_cancel);
        final Button kallCancelBtn = viewDialog.findViewById(R.id.btn_kall);
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
        dialog.setContentView(viewDialog);
        dialog.setCancelable(false);

        kallCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                logoutUser();
            }
        });

        kallAcceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Reports the logout to the server, then in every case opens the login screen that matches the
     * stored role and finishes the activity. Admins go to AdminLoginActivity and users to
     * UserLoginActivity, so the local logout does not depend on the server succeeding.
     */
    private void logoutUser() {
        try {
            JSONObject json = new JSONObject();
            json.put("kpostID", Application.loginInfo.getUserId());
            json.put("deviceType", "Android");
            json.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            json.put("remarks", "Android(" + Application.loginInfo.getUserId() + ")");
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
            Call<ResponseBody> call = Application.apiClient.doUserLogOut(Comman.basic, body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any response, including an HTTP error, leads to the same navigation; the
                        // logged-in-elsewhere flag of the matching login screen is reset first.
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            getActivity().startActivity(new Intent(Application.applicationContext, AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;
                            getActivity().startActivity(new Intent(Application.applicationContext, UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure follows the same route as a response, so the user is never
                    // stuck on the dashboard.
                    t.printStackTrace();
                    try {
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            getActivity().startActivity(new Intent(getActivity(), AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;

                            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Adds the directory view with argument dir=mydirectory over frame_dashboard. Because the
     * transaction adds rather than replaces, this fragment stays underneath, and the back stack
     * entry lets Back return to it.
     */
    private void showGroupFragment() {
        Fragment newFragment = new MyDirectoryViewFragment();
        Bundle args = new Bundle();
        args.putString("dir", "mydirectory");
        newFragment.setArguments(args);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_dashboard, newFragment);
        transaction.addToBackStack("KatchupRoastersFragment");
        transaction.commit();
    }

    /**
     * Shows a dialog with the chosen company name and a password field, which is kept in
     * passwordEditText because doLogin's success handler reads it again. The keyboard's Done
     * action starts the login and closes the company list dialog; the password dialog itself is
     * not dismissed here.
     */
    private void showPopUp(final String companyName, final int companyId) {

        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View dialogViewSwicthAccount = inflater.inflate(R.layout.dialog_switch_account_selected, null);
        TextView accountName = dialogViewSwicthAccount.findViewById(R.id.switch_company_name);
        passwordEditText = dialogViewSwicthAccount.findViewById(R.id.switch_account_password);
        accountName.setText(companyName);
        builder1.setView(dialogViewSwicthAccount);
        AlertDialog alert1 = builder1.create();
        alert1.show();
        alert1.setCancelable(true);

        passwordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doLogin(companyName, String.valueOf(companyId), passwordEditText.getText().toString().trim());
                    companyListDialog.dismiss();
                }
                // Returning false leaves the Done action unconsumed, so the keyboard's default
                // handling still runs after the login starts.
                return false;
            }
        });
    }

    /**
     * Requires API N, as does makeListUnread. Order matters here: the recycler views, layout
     * managers and themeColors must be set before makeListUnread, which installs the adapter and
     * span lookup and whose rows read the theme colors.
     */
    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, and the view is kept in rootView for the lookups below.
        rootView = inflater.inflate(R.layout.katchup_dashboard_contacts, null);
        // Locks the host activity to portrait while this screen is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        searchEditText = rootView.findViewById(R.id.edt_search_contacts);

        contactsRecyclerView = rootView.findViewById(R.id.list_all_contacts);
        linearLayoutManager = new LinearLayoutManager(getContext());
        // contactAdapter is still null the first time through; makeListUnread installs the real
        // adapter later in this method.
        contactsRecyclerView.setAdapter(contactAdapter);

        view_frequents = rootView.findViewById(R.id.view_frequents);

        // 40 spans, against the 10 and 40 span sizes of changeGridlayout: four regular items per
        // row or one full-width item.
        gridLayoutManager = new GridLayoutManager(getContext(), 40);
        titleText = rootView.findViewById(R.id.txt_fac_title);
        adminDashLayout = rootView.findViewById(R.id.view_admin_dash_screen2);
        katchupDashLayout = rootView.findViewById(R.id.view_katchup_dash_screen2);
        switchAccountLayout = rootView.findViewById(R.id.view_switch_account);
        kallDashLayout = rootView.findViewById(R.id.view_kall_dash_screen2);
        knewsDashLayout = rootView.findViewById(R.id.view_knews_dash);
        kdirectoryLayout = rootView.findViewById(R.id.view_kdirectory);
        settingsDashLayout = rootView.findViewById(R.id.view_settings_dash);
        logoutDashLayout = rootView.findViewById(R.id.view_logout_dash);
        adminDashIcon = rootView.findViewById(R.id.img_admin_dash_screen2);
        katchupDashIcon = rootView.findViewById(R.id.img_katchup_dash_screen2);
        kallDashIcon = rootView.findViewById(R.id.img_kall_dash_screen2);
        switchAccountIcon = rootView.findViewById(R.id.img_switch_account);
        knewsDashIcon = rootView.findViewById(R.id.img_knews_dash);
        kdirectoryIcon = rootView.findViewById(R.id.img_kdirectory);
        setupDashIcon = rootView.findViewById(R.id.img_setup_dash);
        createGroupIcon = rootView.findViewById(R.id.img_create_group);
        logoutDashIcon = rootView.findViewById(R.id.img_logout_dash);
        adminDashLabel = rootView.findViewById(R.id.txt_admin_dash_screen2);
        katchupDashLabel = rootView.findViewById(R.id.txt_katchup_dash_screen2);
        kallDashLabel = rootView.findViewById(R.id.txt_kall_dash_screen2);
        knewsDashLabel = rootView.findViewById(R.id.txt_knews_dash);
        setupDashLabel = rootView.findViewById(R.id.txt_setup_dash);
        logoutDashLabel = rootView.findViewById(R.id.txt_logout_dash);
        unopenedCountText = rootView.findViewById(R.id.txt_count_katchup_dash_screen2);
        titleText.setTypeface(Application.robotoMediumTypeface);
        searchEditText.setTypeface(Application.robotoMediumTypeface);
        adminDashLabel.setTypeface(Application.robotoMediumTypeface);
        katchupDashLabel.setTypeface(Application.robotoMediumTypeface);
        kallDashLabel.setTypeface(Application.robotoMediumTypeface);
        knewsDashLabel.setTypeface(Application.robotoMediumTypeface);
        setupDashLabel.setTypeface(Application.robotoMediumTypeface);
        logoutDashLabel.setTypeface(Application.robotoMediumTypeface);
        unopenedCountText.setTypeface(Application.karlaTypeface);
        dashboardIconsLayout = rootView.findViewById(R.id.dashboard_icons);

        frequentContactsRecycler = rootView.findViewById(R.id.list_frequent_contacts);
        // The frequent strip scrolls sideways and keeps its own manager, apart from the main list.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        frequentContactsRecycler.setLayoutManager(horizontalLayoutManager);
        switchListener = this;
        themeColors = Application.loginInfo.getThemeClr();
        // An empty entry at index 0 selects the default palette: #537da3 for the title and icons,
        // and a white katchup icon on a rounded #537da3 background. Otherwise index 1 colors the
        // title and icons and index 2 fills the katchup icon background.
        if (KPOSTValidation.isEmpty(themeColors.get(0))) {
            titleText.setTextColor(Color.parseColor("#537da3"));
            katchupDashIcon.setColorFilter(Color.parseColor("#ffffff"));
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            katchupDashIcon.setBackgroundDrawable(gradientDrawable);
            // The radius is set after the drawable is attached; it still applies because the view
            // holds the same drawable object.
            gradientDrawable.setCornerRadius(60);
            adminDashIcon.setColorFilter(Color.parseColor("#537da3"));
            kallDashIcon.setColorFilter(Color.parseColor("#537da3"));
            switchAccountIcon.setColorFilter(Color.parseColor("#537da3"));
            knewsDashIcon.setColorFilter(Color.parseColor("#537da3"));
            kdirectoryIcon.setColorFilter(Color.parseColor("#537da3"));
            setupDashIcon.setColorFilter(Color.parseColor("#537da3"));
            logoutDashIcon.setColorFilter(Color.parseColor("#537da3"));
        } else {
            titleText.setTextColor(Color.parseColor(themeColors.get(1)));
            adminDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            kallDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            switchAccountIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            knewsDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            kdirectoryIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            setupDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            logoutDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            katchupDashIcon.setColorFilter(Color.parseColor("#ffffff"));
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(2))});
            katchupDashIcon.setBackgroundDrawable(gradientDrawable);
            gradientDrawable.setCornerRadius(60);
        }

        adminDashLabel.setTextColor(Color.parseColor("#000000"));
        katchupDashLabel.setTextColor(Color.parseColor("#000000"));
        kallDashLabel.setTextColor(Color.parseColor("#000000"));
        knewsDashLabel.setTextColor(Color.parseColor("#000000"));
        setupDashLabel.setTextColor(Color.parseColor("#000000"));
        logoutDashLabel.setTextColor(Color.parseColor("#000000"));
        // Opens the group creation screen when the local directory from getMyLocalDirectory(true)
        // has more than one entry, and otherwise asks the user to add members. Every branch below
        // applies this same rule, so neither role nor group access changes the result.
        createGroupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
                    ArrayList<DirectoryDetails> details = Application.db.getMyLocalDirectory(true);
                    if (details.size() > 1) {
                        getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("").add(R.id.frame_dashboard, new KpostContactsFragment()).commit();
                    } else {
                        Comman.commanToast(getContext(), "Please add members to create a group");
                    }
                } else {
                    if (Application.loginInfo.getIsCreateGroupAccess().equalsIgnoreCase("true")) {
                        ArrayList<DirectoryDetails> details1 = Application.db.getMyLocalDirectory(true);
                        if (details1.size() > 1) {
                            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("").add(R.id.frame_dashboard, new KpostContactsFragment()).commit();
                        } else {
                            Comman.commanToast(getContext(), "Please add members to create a group");
                        }
                    } else {
                        ArrayList<DirectoryDetails> details1 = Application.db.getMyLocalDirectory(true);
                        if (details1.size() > 1) {
                            getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("").add(R.id.frame_dashboard, new KpostContactsFragment()).commit();
                        } else {
                            Comman.commanToast(getContext(), "Please add members to create a group");
                        }
                    }

                }
            }
        });

        // Builds the contact and group list first, so the adapter exists before any callback such
        // as getOnlineUsers refreshes it.
        makeListUnread();

        // Online status is requested only when the local directory has entries.
        if (Application.db.getDirectoryCount() > 0) {
            getOnlineUsers();
        }


        // The admin shortcut is visible only when the stored role is admin, ignoring case.
        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin"))
            adminDashLayout.setVisibility(View.VISIBLE);
        else
            adminDashLayout.setVisibility(View.GONE);
        adminDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These shortcuts go through the static instance in KatchupRoastersNewFragment, so
                // that fragment must be alive and have set it.
                KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
            }
        });

        katchupDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment.katchupRoastersNewFragment.katchup_screen();
            }
        });
        switchAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is disabled until company_list's callback turns it back on, which blocks
                // duplicate requests.
                switchAccountLayout.setClickable(false);
                company_list(Application.loginInfo.getMobile());
            }
        });

        try {
            // Shows the unopened count badge. The text size shrinks with the number of digits: up
            // to 99 uses 12sp, 100 to 999 uses 11sp, and above 999 uses 10sp, so 150 gets 11sp. A
            // zero count leaves the badge as the layout defines it, and non-numeric text throws
            // and is ignored silently.
            int unopenCount = Integer.parseInt(Application.loginInfo.getUnOpenedCount());

            if (unopenCount > 0) {
                unopenedCountText.setVisibility(View.VISIBLE);
                unopenedCountText.setText(unopenCount + "");
                if (unopenCount <= 99) {
                    unopenedCountText.setTextSize(12f);
                }
                if (unopenCount > 99 && unopenCount <= 999) {
                    unopenedCountText.setTextSize(11f);
                }
                if (unopenCount > 999) {
                    unopenedCountText.setTextSize(10f);
                }

            }

        } catch (Exception e) {

        }


        kallDashLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment.katchupRoastersNewFragment.kall_screen();

            }
        });
        knewsDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment.katchupRoastersNewFragment.knews_screen();

            }
        });
        kdirectoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroupFragment();

            }
        });
        settingsDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment.katchupRoastersNewFragment.settings_screen();

            }
        });
        logoutDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutAlertDialog();

            }
        });


        // Filters on each edit, after the text is trimmed. With contacts loaded, sortData rebuilds
        // the visible rows and updates groupHeaderPosition, and the span lookup is reinstalled
        // with that new position. With an empty list, each keystroke shows "No contacts" and
        // reveals the dashboard icons.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void afterTextChanged(Editable s) {
                String querry = searchEditText.getText().toString().trim();
                if (contactsList.size() > 0) {
                    contactAdapter.sortData(querry);
                    changeGridlayout(true, groupHeaderPosition);
                } else {
                    Comman.commanToast(getContext(), "No contacts");
                    dashboardIconsLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        try {
            // Local frequent contacts fill the strip at once; when a network is available the
            // server list replaces them later.
            ArrayList<DirectoryDetails> details = Application.db.getFrequentContact();
            if (details.size() > 0) {
                frequentAdapter = new RectsAdapter(details);
                frequentContactsRecycler.setAdapter(frequentAdapter);
            }
            if (Comman.isNetworkAvailable(getContext())) {
                getFrequentUsers();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Collapses the frequent contacts strip while scrolling down, expands it otherwise
        contactsRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // firstVisiblePosition and totalDy keep changing across callbacks, but only
            // scrollingDown is read when scrolling stops.
            int firstVisiblePosition = 0, totalDy;
            private boolean scrollingDown;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
                totalDy = totalDy + dy;
                // Records the direction of the last scroll step. A zero step counts as not
                // scrolling down, so the strip expands.
                scrollingDown = dy > 0;
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // Acts only when scrolling stops. A downward last move collapses the strip;
                // otherwise it expands, but only if hidden, so an open strip is not animated
                // again.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        if (scrollingDown) {
                            Comman.collapseBig(view_frequents);

                        } else {
                            if (view_frequents.getVisibility() != View.VISIBLE) {
                                Comman.expandBig(view_frequents);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


            }

        });

        return rootView;

    }

    /**
     * Rebuilds contactsList from the local database and installs a fresh RectAdapter. The order
     * is: contacts header and sorted contacts (if any), then groups header and name-sorted groups
     * (if any). The counts are reset and recomputed, and the span lookup is reapplied. Search
     * results and relationship saves both call it to return to the full list.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void makeListUnread() {
        ArrayList<DirectoryDetails> details = new ArrayList<>();
        // A new empty list and adapter are installed before the database reads, so the screen
        // never shows stale rows while the list is rebuilt.
        contactsList = new ArrayList<>();
        contactAdapter = new RectAdapter(contactsList);
        contactsRecyclerView.setAdapter(contactAdapter);
        contactsCount = 0;
        groupsCount = 0;

        // the logged-in user is left out of the list
        for (DirectoryDetails contact : Application.db.getMyLocalDirectory(true, true)) {
            // The empty check comes first, so a contact without an ID is never compared with the
            // user ID.
            if (!TextUtils.isEmpty(contact.getKpostID()) && contact.getKpostID().equals(Application.loginInfo.getUserId())) {
                continue;
            }
            details.add(contact);
        }

        // The contacts header is added only when at least one contact remains, so an empty
        // directory shows no "Contacts (0)" row.
        if (details.size() > 0) {
            // 101 marks the contacts header row
            DirectoryDetails directoryDetail = new DirectoryDetails();
            directoryDetail.setCount_im(101);
            contactsList.add(directoryDetail);
            // Three sort orders: by designation, by office type "Company", or by contact name. For
            // Company the list is sorted by designation and then by active status.
            // Collections.sort is stable, so the second pass groups by status and keeps the
            // designation order within each group: B(yes), A(no), C(yes) becomes A, B, C and then
            // A(no), B(yes), C(yes).
            if (!KPOSTValidation.isEmpty(directoryDetail.getUserDesignation())) {
                Collections.sort(details, new Comparator<DirectoryDetails>() {
                    @Override
                    public int compare(DirectoryDetails o1, DirectoryDetails o2) {
                        return o1.getUserDesignation().compareTo(o2.getUserDesignation());
                    }
                });
            } else if (Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                Collections.sort(details, new Comparator<DirectoryDetails>() {
                    @Override
                    public int compare(DirectoryDetails o1, DirectoryDetails o2) {
                        return o1.getUserDesignation().compareTo(o2.getUserDesignation());
                    }
                });
                Collections.sort(details, new Comparator<DirectoryDetails>() {
                    @Override
                    public int compare(DirectoryDetails o1, DirectoryDetails o2) {
                        return o1.getActiveStatus().compareTo(o2.getActiveStatus());
                    }
                });
            } else {
                Collections.sort(details, new Comparator<DirectoryDetails>() {
                    @Override
                    public int compare(DirectoryDetails o1, DirectoryDetails o2) {
                        // Pairs where either side or either name is null compare as equal and keep
                        // their relative order.
                        if (o1 != null && o2 != null)
                            if (o1.getUserContactName() != null && o2.getUserContactName() != null)
                                return o1.getUserContactName().compareTo(o2.getUserContactName());
                        return 0;
                    }
                });
            }
            contactsList.addAll(details);
            contactsCount = details.size();
        }

        ArrayList<DirectoryDetails> groups = Application.db.getLocalAllGroups(true);
        if (groups.size() > 0) {
            // The groups header goes in at the current end of the list. For example, one contacts
            // header plus 12 contacts puts it at position 13.
            groupHeaderPosition = contactsList.size();
            // 111 marks the groups header row
            DirectoryDetails groupDetails = new DirectoryDetails();
            groupDetails.setCount_im(111);
            contactsList.add(groupDetails);
            Collections.sort(groups, new Comparator<DirectoryDetails>() {
                @Override
                public int compare(DirectoryDetails o1, DirectoryDetails o2) {
                    return o1.getGroupKpostName().compareTo(o2.getGroupKpostName());
                }
            });
            contactsList.addAll(groups);
            groupsCount = groups.size();
        }
        // The adapter copies contactsList into its own displayItems, so later changes to
        // contactsList are shown only after a sortData call or a new adapter.
        contactAdapter = new RectAdapter(contactsList);
        contactsRecyclerView.setHasFixedSize(true);
        contactsRecyclerView.setLayoutManager(linearLayoutManager);
        contactsRecyclerView.setAdapter(contactAdapter);
        // The lookup is reinstalled because groupHeaderPosition may have moved.
        changeGridlayout(true, groupHeaderPosition);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Required by the company list adapter's listener interface; a search item click does nothing
     * here.
     */
    @Override
    public void onItemClickSearch(int postion) {

    }

    /**
     * Called by the company list adapter when a company is picked. The kpostID argument is not
     * used; the name and id go to the password popup.
     */
    @Override
    public void switchDetail(String companyName, String kpostID, int companyId) {
        showPopUp(companyName, companyId);
    }

    /**
     * Adapter for the main list. The item's getCount_im value is its view type (101 and 111 mark
     * the headers), but onCreateViewHolder ignores the type, so every row uses the same layout and
     * binding switches parts of it on and off.
     */
    public class RectAdapter extends RecyclerView.Adapter {
        public ArrayList<DirectoryDetails> displayItems = new ArrayList<>();

        /**
         * Copies the given list, so filtering replaces displayItems without touching contactsList.
         */
        public RectAdapter(ArrayList<DirectoryDetails> details) {
            displayItems = new ArrayList<>();
            displayItems.addAll(details);

        }

        /**
         * Marks each case-insensitive match of filterTxt in message as red, bold and 1.1 times
         * larger. A one-character filter marks every matching character; a longer filter is tested
         * at every start index, so overlapping matches are marked too. For example, "an" in
         * "Anand" matches at 0 and 2 and marks "Anan". An empty message or filter gives the text
         * unstyled.
         */
        private Spannable getHighlightedMessage(String filterTxt, String message) {

            Spannable spannable = new SpannableString(message);
            if (message.length() > 0 && filterTxt.length() > 0) {
                for (int i = 0; i < message.length(); i++) {
                    if (filterTxt.length() == 1) {
                        String first = String.valueOf(message.charAt(i));
                        String firstCharFilterTxt = String.valueOf(filterTxt.charAt(0));
                        if (first.toString().toLowerCase().equals(firstCharFilterTxt.toLowerCase())) {

                            ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
                            spannable.setSpan(fcsRed, i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new StyleSpan(Typeface.BOLD), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannable.setSpan(new RelativeSizeSpan(1.1f), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        String subString = null;
                        // Start indexes too close to the end to fit the filter produce no
                        // substring and are skipped.
                        if (message.length() >= i + filterTxt.length()) {
                            subString = message.substring(i, i + filterTxt.length());
                        }
                        if (subString != null) {
                            if (subString.toLowerCase().equals(filterTxt.toLowerCase())) {
                                ForegroundColorSpan fcsRed = new ForegroundColorSpan(Color.RED);
                                spannable.setSpan(fcsRed, i, (i + filterTxt.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(new StyleSpan(Typeface.BOLD), i, (i + filterTxt.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                spannable.setSpan(new RelativeSizeSpan(1.1f), i, (i + filterTxt.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                        }
                    }
                }
            }
            return spannable;
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // 101 and 111 are the header markers; any other value belongs to a data row.
            return displayItems.get(position).getCount_im();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

            // onCreateViewHolder only creates this ViewHolder type, so the check always passes and
            // mainly serves the cast.
            if (holder instanceof ViewHolder) {
                final ViewHolder listHolderItems = (ViewHolder) holder;
                final DirectoryDetails details = displayItems.get(position);
                // Contacts header. The header layout is emptied first because rows are recycled
                // and this branch adds new child views; without removeAllViews, every rebind would
                // append another icon and label.
                if (details.getCount_im() == 101) {
                    listHolderItems.contactTypeLayout.removeAllViews();
                    listHolderItems.contactTypeLayout.setVisibility(View.VISIBLE);
                    listHolderItems.primaryText.setVisibility(View.GONE);
                    listHolderItems.cardView.setVisibility(View.GONE);
                    listHolderItems.statusImage.setVisibility(View.GONE);
                    listHolderItems.addRelationshipIcon.setVisibility(View.GONE);
                    listHolderItems.addAdminText.setVisibility(View.GONE);
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.mipmap.user_white);
                    imageView.setPadding(10, 10, 10, 10);
                    GradientDrawable gradientDrawable;
                    // The round header icon uses theme index 1 when a palette exists and #537da3
                    // otherwise.
                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        gradientDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                        imageView.setBackgroundDrawable(gradientDrawable);
                        gradientDrawable.setShape(GradientDrawable.OVAL);
                    } else {
                        gradientDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                        imageView.setBackgroundDrawable(gradientDrawable);
                        gradientDrawable.setShape(GradientDrawable.OVAL);
                    }
                    TextView txtName = new TextView(getContext());
                    TextView txtUnReadCount = new TextView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 0f);
                    txtName.setPadding(10, 10, 0, 0);
                    txtUnReadCount.setPadding(10, 10, 0, 0);
                    txtName.setTextColor(Color.parseColor("#FF55585A"));
                    txtUnReadCount.setTextColor(Color.parseColor("#FF55585A"));
                    // Reads contactsCount at bind time, so the header shows the latest filtered
                    // count after sortData has run.
                    txtName.setText("Contacts (" + contactsCount + ")");

                    txtUnReadCount.setGravity(Gravity.RIGHT);
                    txtName.setLayoutParams(params);
                    txtUnReadCount.setLayoutParams(params);
                    imageView.setLayoutParams(params);
                    listHolderItems.contactTypeLayout.addView(imageView);
                    listHolderItems.contactTypeLayout.addView(txtName);
                    listHolderItems.contactTypeLayout.addView(txtUnReadCount);
                } else if (details.getCount_im() == 111) {
                    listHolderItems.contactTypeLayout.removeAllViews();
                    listHolderItems.contactTypeLayout.setVisibility(View.VISIBLE);
                    listHolderItems.primaryText.setVisibility(View.GONE);
                    listHolderItems.cardView.setVisibility(View.GONE);
                    listHolderItems.cardView.setVisibility(View.GONE);
                    listHolderItems.contactTypeLayout.setVisibility(View.VISIBLE);
                    listHolderItems.statusImage.setVisibility(View.GONE);
                    listHolderItems.addRelationshipIcon.setVisibility(View.GONE);
                    listHolderItems.addAdminText.setVisibility(View.GONE);
                    final ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(R.mipmap.group_white);
                    imageView.setPadding(10, 10, 10, 10);
                    GradientDrawable gradientDrawable;
                    if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                        gradientDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                        imageView.setBackgroundDrawable(gradientDrawable);
                        gradientDrawable.setShape(GradientDrawable.OVAL);
                    } else {
                        gradientDrawable = new GradientDrawable(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                        imageView.setBackgroundDrawable(gradientDrawable);
                        gradientDrawable.setShape(GradientDrawable.OVAL);
                    }
                    TextView txtName = new TextView(getContext());
                    TextView txtUnReadCount = new TextView(getContext());
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, 0f);
                    txtName.setPadding(10, 10, 0, 0);
                    txtUnReadCount.setPadding(10, 10, 0, 0);
                    txtName.setTextColor(Color.parseColor("#FF55585A"));
                    txtUnReadCount.setTextColor(Color.parseColor("#FF55585A"));
                    txtUnReadCount.setGravity(Gravity.RIGHT);
                    txtName.setLayoutParams(params);
                    txtUnReadCount.setLayoutParams(params);
                    imageView.setLayoutParams(params);
                    listHolderItems.contactTypeLayout.addView(imageView);
                    listHolderItems.contactTypeLayout.addView(txtName);
                    listHolderItems.contactTypeLayout.addView(txtUnReadCount);
                    txtName.setText("Groups (" + groupsCount + ")");
                    txtName.setOnClickListener(null);
                } else {
                    listHolderItems.contactTypeLayout.setVisibility(View.GONE);

                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members")
                            && KPOSTValidation.isEmpty(details.getUserDesignation()))
                        listHolderItems.addRelationshipIcon.setVisibility(View.VISIBLE);
                    else
                        listHolderItems.addRelationshipIcon.setVisibility(View.GONE);

                    if (Application.loginInfo.getofficeType().equalsIgnoreCase("Group of Members") &&
                            !KPOSTValidation.isEmpty(details.getUserDesignation()))
                        listHolderItems.editRelationshipIcon.setVisibility(View.VISIBLE);
                    else
                        listHolderItems.editRelationshipIcon.setVisibility(View.GONE);

                    listHolderItems.statusImage.setVisibility(View.VISIBLE);
                    listHolderItems.primaryText.setVisibility(View.VISIBLE);
                    listHolderItems.cardView.setVisibility(View.VISIBLE);
                }
                // These three are hidden on every bind, so a recycled row does not keep them from
                // an earlier item; later code shows them again where needed.
                listHolderItems.holdText.setVisibility(View.GONE);
                listHolderItems.trackIcon.setVisibility(View.GONE);
                listHolderItems.groupIcon.setVisibility(View.GONE);

                // Layout params are rebuilt on every bind with raw pixel values, since
                // LayoutParams sizes and margins are in pixels, not dp.
                RelativeLayout.LayoutParams avatarLayoutParams = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
                avatarLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                listHolderItems.imageView.setLayoutParams(avatarLayoutParams);

                // The 120 by 120 avatar card sits below the header container, and the name text is
                // placed to its right.
                RelativeLayout.LayoutParams addAdminParams = new RelativeLayout.LayoutParams(120, 120);
                addAdminParams.addRule(RelativeLayout.BELOW, R.id.txt_contact_type);
                addAdminParams.setMargins(15, 5, 15, 5);
                listHolderItems.cardView.setLayoutParams(addAdminParams);


                RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                nameParams.addRule(RelativeLayout.RIGHT_OF, R.id.card_docview_child);
                nameParams.setMargins(0, 15, 0, 10);
                listHolderItems.primaryText.setLayoutParams(nameParams);
                listHolderItems.primaryText.setGravity(Gravity.LEFT);
                listHolderItems.primaryText.setTextSize(14);
                listHolderItems.dividerView.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams editRelationShipParam = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                editRelationShipParam.width = 80;
                editRelationShipParam.height = 80;
                listHolderItems.trackIcon.setLayoutParams(editRelationShipParam);
                // The rule is added after the params were assigned; it still applies because the
                // view keeps this same params object.
                editRelationShipParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                listHolderItems.trackIcon.setPadding(0, 0, 15, 0);

                RelativeLayout.LayoutParams groupIcon = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                groupIcon.width = 80;
                groupIcon.height = 80;
                listHolderItems.groupIcon.setLayoutParams(groupIcon);
                groupIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                listHolderItems.groupIcon.setPadding(0, 0, 15, 0);
                groupIcon.setMargins(0, 30, 0, 0);


                // The secondary line sits 55px lower than the name, and the hold label 100px
                // lower, all to the right of the avatar card.
                RelativeLayout.LayoutParams status = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                status.addRule(RelativeLayout.RIGHT_OF, R.id.card_docview_child);
                status.setMargins(0, 55, 0, 10);
                listHolderItems.secondaryText.setLayoutParams(status);
                listHolderItems.secondaryText.setGravity(Gravity.LEFT);
                listHolderItems.secondaryText.setTextSize(12);
                listHolderItems.secondaryText.setVisibility(View.VISIBLE);
                listHolderItems.secondaryText.setPadding(0, 15, 0, 0);

                RelativeLayout.LayoutParams holdParams = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
                holdParams.addRule(RelativeLayout.RIGHT_OF, R.id.card_docview_child);
                holdParams.setMargins(0, 100, 0, 10);
                listHolderItems.holdText.setLayoutParams(holdParams);
                listHolderItems.holdText.setGravity(Gravity.LEFT);
                listHolderItems.holdText.setTextSize(12);

                listHolderItems.addAdminText.setVisibility(View.GONE);

                // One try covers all row content, so an exception leaves the row partly bound
                // instead of crashing the list.
                try {
                    // Opens a dialog to set the relationship of a contact that has none. Saving
                    // posts the contact with the typed text as contactDispayName to the
                    // add-contact endpoint. On "Success" the local designation is updated and the
                    // list rebuilt; any other status closes the dialog with a failure toast.
                    listHolderItems.addRelationshipIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.set_relationship);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.getWindow().setGravity(Gravity.CENTER);
                            TextView titleName;
                            final EditText edt_relationship;
                            LinearLayout cancelLayout;
                            LinearLayout saveLayout;
                            titleName = dialog.findViewById(R.id.txt_relationship_name);
                            edt_relationship = dialog.findViewById(R.id.edt_relationship);
                            cancelLayout = dialog.findViewById(R.id.cancel_layout);
                            saveLayout = dialog.findViewById(R.id.save_layout);
                            GradientDrawable gradientDrawable;
                            if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                                gradientDrawable = new GradientDrawable(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                            } else {
                                gradientDrawable = new GradientDrawable(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

                            }
                            // Both buttons share one drawable, so the corner radius set next
                            // rounds both.
                            saveLayout.setBackgroundDrawable(gradientDrawable);
                            cancelLayout.setBackgroundDrawable(gradientDrawable);
                            gradientDrawable.setCornerRadius(30);

                            // The title is built by TextHelper.appendContactName followed by the
                            // contact's display name.
                            StringBuilder sb = new StringBuilder();
                            TextHelper.appendContactName(details, sb, " ");
                            sb.append(details.getUserContactDisplayName());
                            String designationText = sb.toString();
                            titleName.setText(designationText);
                            cancelLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            saveLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("kpostID", Application.loginInfo.getUserId());
                                        json.put("contactID", details.getKpostID());
                                        json.put("contactName", details.getUserContactName());
                                        json.put("contactDispayName", edt_relationship.getText().toString());
                                        json.put("mobileNumber", details.getUserMobile());
                                        // The email value is built from the contact's ID and a
                                        // fixed domain, not read from the contact.
                                        json.put("email", details.getKpostID() + "@mail.example");
                                        Log.e("object", json.toString());
                                        RequestBody requestBody = RequestBody.create(MediaType.parse(""), json.toString());
                                        Call<ResponseBody> responseBodyCall = Application.apiClient.doAddNewContact(Comman.basic, requestBody);
                                        responseBodyCall.enqueue(new Callback<ResponseBody>() {
                                            @TargetApi(Build.VERSION_CODES.N)
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                Log.e("resposne", response.toString());
                                                // An HTTP error or a network failure leaves the
                                                // dialog open, with only a log entry.
                                                if (response.isSuccessful()) {
                                                    try {
                                                        String result = response.body().string();
                                                        JSONObject jsonObject2 = new JSONObject(result);
                                                        Log.e("resposne", jsonObject2.toString());
                                                        if (jsonObject2.getString("status").equalsIgnoreCase("Success")) {
                                                            dialog.dismiss();
                                                            Application.db.updateDirectoryForDesignation(details.getKpostID(), edt_relationship.getText().toString());
                                                            Toast.makeText(getContext(), "Subject/Relationship added Successfully", Toast.LENGTH_SHORT).show();
                                                            // The rebuild reloads from the database just
                                                            // updated, so the new designation appears at once
                                                            // and the list may be re-sorted.
                                                            makeListUnread();
                                                        } else {
                                                            dialog.dismiss();
                                                            Toast.makeText(getContext(), "Subject/Relationship failed", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                t.printStackTrace();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();

                        }
                    });


                    // Same dialog and request as the add case, but for a contact that already has
                    // a designation. The field is prefilled with the current designation plus a
                    // space, and since the text is not trimmed, that space is saved unless the
                    // user deletes it.
                    listHolderItems.editRelationshipIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setContentView(R.layout.set_relationship);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog.getWindow().setGravity(Gravity.CENTER);
                            TextView titleName;
                            final EditText edt_relationship;
                            LinearLayout cancelLayout;
                            LinearLayout saveLayout;
                            titleName = dialog.findViewById(R.id.txt_relationship_name);
                            edt_relationship = dialog.findViewById(R.id.edt_relationship);
                            cancelLayout = dialog.findViewById(R.id.cancel_layout);
                            saveLayout = dialog.findViewById(R.id.save_layout);
                            GradientDrawable gradientDrawable;
                            if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                                gradientDrawable = new GradientDrawable(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
                            } else {
                                gradientDrawable = new GradientDrawable(
                                        GradientDrawable.Orientation.LEFT_RIGHT,
                                        new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

                            }
                            saveLayout.setBackgroundDrawable(gradientDrawable);
                            cancelLayout.setBackgroundDrawable(gradientDrawable);
                            gradientDrawable.setCornerRadius(30);

                            StringBuilder sb = new StringBuilder();
                            TextHelper.appendContactName(details, sb, " ");
                            sb.append(details.getUserContactDisplayName());
                            String designationText = sb.toString();
                            titleName.setText(designationText);
                            edt_relationship.setText(details.getUserDesignation() + " ");
                            cancelLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            saveLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("kpostID", Application.loginInfo.getUserId());
                                        json.put("contactID", details.getKpostID());
                                        json.put("contactName", details.getUserContactName());
                                        json.put("contactDispayName", edt_relationship.getText().toString());
                                        json.put("mobileNumber", details.getUserMobile());
                                        json.put("email", details.getKpostID() + "@mail.example");
                                        Log.e("object", json.toString());
                                        RequestBody requestBody = RequestBody.create(MediaType.parse(""), json.toString());
                                        Call<ResponseBody> responseBodyCall = Application.apiClient.doAddNewContact(Comman.basic, requestBody);
                                        responseBodyCall.enqueue(new Callback<ResponseBody>() {
                                            @TargetApi(Build.VERSION_CODES.N)
                                            @Override
                                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                                Log.e("resposne", response.toString());
                                                if (response.isSuccessful()) {
                                                    try {
                                                        String result = response.body().string();
                                                        JSONObject jsonObject2 = new JSONObject(result);
                                                        Log.e("resposne", jsonObject2.toString());
                                                        if (jsonObject2.getString("status").equalsIgnoreCase("Success")) {
                                                            dialog.dismiss();
                                                            Application.db.updateDirectoryForDesignation(details.getKpostID(), edt_relationship.getText().toString());
                                                            Toast.makeText(getContext(), "Subject/Relationship added Successfully", Toast.LENGTH_SHORT).show();
                                                            makeListUnread();
                                                        } else {
                                                            dialog.dismiss();
                                                            Toast.makeText(getContext(), "Subject/Relationship failed", Toast.LENGTH_SHORT).show();
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                                t.printStackTrace();
                                            }
                                        });
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();

                        }
                    });

                    // Read untrimmed, unlike the trimmed query sortData receives, so a trailing
                    // space must also match for the highlight.
                    String searchText = searchEditText.getText().toString();
                    listHolderItems.secondaryText.setTextColor(Color.parseColor("#FF55585A"));

                    listHolderItems.primaryText.setMaxLines(1);
                    // Rows with a contact ID load the profile image via Glide from the path the
                    // database returns, with the default avatar as placeholder.
                    if (!TextUtils.isEmpty(details.getKpostID())) {
                        try {
                            String image = Application.db.getProfileImages(details.getKpostID());
                            Glide.with(getActivity())
                                    .load(image)
                                    .placeholder(R.drawable.ic_profile_avatar)
                                    .into(listHolderItems.imageView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(details.getUserContactDisplayName())) {

                            // The track icon appears only for admins. A tap fetches the contact's
                            // live location, and a long press opens KtrackFragment.
                            if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin"))
                                listHolderItems.trackIcon.setVisibility(View.VISIBLE);
                            else
                                listHolderItems.trackIcon.setVisibility(View.GONE);

                            listHolderItems.trackIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCurrentLatLong(details.getKpostID(), details);

                                }
                            });
                            listHolderItems.trackIcon.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("").add(R.id.frame_dashboard, new KtrackFragment()).commit();
                                    return true;
                                }
                            });


                            // For offices other than "Company", a contact with a designation shows
                            // the designation over the display name. While searching, it shows the
                            // highlighted full name over the highlighted designation instead. Any
                            // non-null active status shows the hold label.
                            if (!Application.loginInfo.getofficeType().equalsIgnoreCase("Company")) {
                                if (!KPOSTValidation.isEmpty(details.getUserDesignation())) {
                                    String designation = capWordFirstLetter(details.getUserDesignation());
                                    String username = capWordFirstLetter(details.getUserContactName() + " " + details.getUserContactDisplayName());
                                    listHolderItems.primaryText.setMaxLines(3);
                                    if (details.getActiveStatus() == null) {
                                        listHolderItems.holdText.setVisibility(View.GONE);
                                        if (searchText.length() > 0) {
                                            listHolderItems.primaryText.setText(getHighlightedMessage(searchText, username));
                                            listHolderItems.secondaryText.setText(getHighlightedMessage(searchText, designation));
                                        } else {
                                            listHolderItems.primaryText.setText(capWordFirstLetter(details.getUserDesignation()));
                                            listHolderItems.secondaryText.setText(capWordFirstLetter(details.getUserContactDisplayName()));
                                        }
                                    } else {
                                        listHolderItems.holdText.setVisibility(View.VISIBLE);
                                        if (searchText.length() > 0) {
                                            listHolderItems.primaryText.setText(getHighlightedMessage(searchText, username));
                                            listHolderItems.secondaryText.setText(getHighlightedMessage(searchText, designation));
                                        } else {
                                            listHolderItems.primaryText.setText(capWordFirstLetter(details.getUserDesignation()));
                                            listHolderItems.secondaryText.setText(capWordFirstLetter(details.getUserContactDisplayName()));
                                        }
                                    }

                                } else {
                                    // Without a designation, only the name is shown, and the hold
                                    // label appears only for an active status of "no", ignoring
                                    // case. A null status throws here and the catch leaves the row
                                    // partly bound.
                                    String username = capWordFirstLetter(details.getUserContactName() + " " + details.getUserContactDisplayName());
                                    listHolderItems.primaryText.setMaxLines(3);
                                    if (details.getActiveStatus().equalsIgnoreCase("no")) {
                                        listHolderItems.holdText.setVisibility(View.VISIBLE);
                                        if (searchText.length() > 0) {
                                            listHolderItems.primaryText.setText(getHighlightedMessage(searchText, username));
                                        } else {
                                            listHolderItems.primaryText.setText(capWordFirstLetter(details.getUserContactName() + " " + details.getUserContactDisplayName()));
                                        }
                                    } else {
                                        listHolderItems.holdText.setVisibility(View.GONE);
                                        if (searchText.length() > 0) {
                                            listHolderItems.primaryText.setText(getHighlightedMessage(searchText, username));
                                        } else {
                                            listHolderItems.primaryText.setText(capWordFirstLetter(details.getUserContactName() + " " + details.getUserContactDisplayName()));
                                        }
                                    }
                                }
                            } else {
                                // For "Company" offices the primary line is the designation and
                                // the secondary line the name; while searching, both are
                                // highlighted with the name first.
                                String designation = capWordFirstLetter(details.getUserDesignation());
                                String username = capWordFirstLetter(details.getUserContactName() + " " + details.getUserContactDisplayName());
                                listHolderItems.primaryText.setMaxLines(3);
                                if (searchText.length() > 0) {
                                    listHolderItems.primaryText.setText(getHighlightedMessage(searchText, username));
                                    listHolderItems.secondaryText.setText(getHighlightedMessage(searchText, designation));
                                } else {
                                    if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
                                        listHolderItems.primaryText.setText(capWordFirstLetter(details.getUserDesignation()));
                                        listHolderItems.secondaryText.setText(capWordFirstLetter(details.getUserContactName() + " " + details.getUserContactDisplayName()));
                                    } else {
                                        listHolderItems.primaryText.setText(capWordFirstLetter(details.getUserContactName() + " " + details.getUserContactDisplayName()));
                                        listHolderItems.secondaryText.setText(capWordFirstLetter(details.getUserDesignation()));
                                    }

                                    // An inactive contact has its name line replaced by a red "(
                                    // InActive )".
                                    if (details.getActiveStatus().equalsIgnoreCase("no")) {
                                        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
                                            listHolderItems.secondaryText.setText("( InActive )");
                                            listHolderItems.secondaryText.setTextColor(Color.RED);
                                        } else {
                                            listHolderItems.primaryText.setText("( InActive )");
                                            listHolderItems.primaryText.setTextColor(Color.RED);

                                        }
                                    } else
                                        listHolderItems.primaryText.setTextColor(Color.BLACK);
                                }
                            }
                        } else {
                            // A contact without a display name shows its name, a line break and
                            // its designation in red in the primary line, and the secondary line
                            // is hidden.
                            listHolderItems.primaryText.setMaxLines(3);
                            String name = details.getUserContactName() + " " + details.getUserContactDisplayName();
                            String nameWithDesignation = name + "\n" + details.getUserDesignation();
                            if (searchText.length() > 0) {
                                listHolderItems.primaryText.setText(getHighlightedMessage(searchText, nameWithDesignation));
                            } else {
                                listHolderItems.primaryText.setText(nameWithDesignation);
                            }
                            listHolderItems.secondaryText.setVisibility(View.GONE);
                            listHolderItems.primaryText.setTextColor(Color.RED);
                            listHolderItems.secondaryText.setTextColor(Color.RED);
                        }
                        // Status dots change only when the map has entries. A listed contact gets
                        // the color of its status text, and an unlisted one gets the dark color.
                        // getOnlineUsers only stores "Online", and an unknown text leaves the dot
                        // as it was.
                        if (onlineStatusMap.size() > 0) {
                            if (onlineStatusMap.containsKey(displayItems.get(position).getKpostID())) {
                                listHolderItems.statusImage.setVisibility(View.VISIBLE);
                                String onlineStatus = onlineStatusMap.get(displayItems.get(position).getKpostID());


                                switch (onlineStatus) {
                                    case "Online":
                                        listHolderItems.statusImage.setImageResource(R.color.green);
                                        break;
                                    case "offline":
                                        listHolderItems.statusImage.setImageResource(R.color.mcam_color_dark);
                                        break;
                                    case "Away":
                                        listHolderItems.statusImage.setImageResource(R.color.yellow);
                                        break;
                                }
                            } else {
                                listHolderItems.statusImage.setImageResource(R.color.mcam_color_dark);
                            }
                        }


                    }

                    // Group rows decode the group image stored in the database as Base64 into a
                    // bitmap, with the group avatar when none is stored. The member count is
                    // looked up on every bind.
                    if (!TextUtils.isEmpty(details.getGroupKpostID())) {
                        try {
                            String groupImage = Application.db.getGroupImage(details.getGroupID());
                            if (KPOSTValidation.isEmpty(groupImage)) {
                                listHolderItems.imageView.setImageResource(R.drawable.ic_groupavatar);
                            } else {
                                byte[] decodedString = Base64.decode(groupImage, Base64.DEFAULT);
                                Bitmap b = BitmapFactory.decodeByteArray(decodedString, 0,
                                        (Base64.decode(groupImage, Base64.DEFAULT)).length);
                                listHolderItems.imageView.setImageBitmap(b);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        listHolderItems.secondaryText.setVisibility(View.VISIBLE);
                        listHolderItems.primaryText.setMaxLines(3);
                        groupMemberIds = Application.db.getMembersKpostIDFromGroup(details.getGroupKpostID());
                        if (searchText.length() > 0) {
                            listHolderItems.primaryText.setText(getHighlightedMessage(searchText, details.getGroupKpostName()));
                            listHolderItems.secondaryText.setText(groupMemberIds.size() + " Members");
                        } else {
                            listHolderItems.primaryText.setText(details.getGroupKpostName());
                            listHolderItems.secondaryText.setText(groupMemberIds.size() + " Members");
                        }
                        listHolderItems.statusImage.setVisibility(View.GONE);
                        listHolderItems.addRelationshipIcon.setVisibility(View.GONE);
                        listHolderItems.addAdminText.setVisibility(View.VISIBLE);
                        // The round badge shows "U" when the group's create access is "true",
                        // ignoring case, and "M" otherwise.
                        if (details.getCreatGroupAccess().equalsIgnoreCase("true"))
                            listHolderItems.addAdminText.setText("U");
                        else
                            listHolderItems.addAdminText.setText("M");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        /**
         * Every view type gets the same row layout. Because it is inflated without the parent, the
         * layout_ attributes of the row's root are not applied.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.list_row_roaster, null);
            return new ViewHolder(rootView);
        }

        /**
         * Filters from the full contactsList on each call, so narrowing and widening a query both
         * work. Contacts match when the lowercased "name displayName" contains the text, or when
         * their designation does; groups match on group name; header rows are kept. An empty text
         * goes through makeListUnread instead, which installs a new adapter, so the notify at the
         * end then reaches this replaced adapter.
         */
        @RequiresApi(api = Build.VERSION_CODES.N)
        public void sortData(String text) {
            displayItems = new ArrayList<>();

            if (text.length() > 0) {
                boolean groupHeaderFound = false;
                for (int i = 0; i < contactsList.size(); i++) {
                    final DirectoryDetails details = contactsList.get(i);
                    if (!TextUtils.isEmpty(details.getKpostID())) {
                        try {
                            if (!KPOSTValidation.isEmpty(details.getUserDesignation())) {
                                if (((details.getUserContactName().toLowerCase() + " "
                                        + details.getUserContactDisplayName().toLowerCase()).contains(text.toLowerCase())) ||
                                        details.getUserDesignation().toLowerCase().contains(text.toLowerCase())) {
                                    displayItems.add(details);
                                }

                            } else {
                                if (((details.getUserContactName().toLowerCase() + " "
                                        + details.getUserContactDisplayName().toLowerCase()).contains(text.toLowerCase())))
                                    displayItems.add(details);
                            }
                        } catch (Exception e) {
                            // A contact whose fields throw, such as a null name, is left out of
                            // the results and the loop goes on.
                            e.printStackTrace();
                        }
                    } else {
                        // header rows are always kept; the groups header fixes the counts and its position
                        if (details.getCount_im() == 101 || details.getCount_im() == 111) {
                            if (details.getCount_im() == 111) {
                                groupHeaderFound = true;
                                // The contacts header comes before the groups header, so
                                // subtracting one for it gives the matched contacts. If there are
                                // no contacts at all, this gives -1, but then no contacts header
                                // is shown.
                                contactsCount = displayItems.size() - 1;
                                groupHeaderPosition = displayItems.size();
                            }
                            displayItems.add(details);
                        } else {
                            if (details.getGroupKpostName().toLowerCase().contains(text.toLowerCase()))
                                displayItems.add(details);
                        }
                    }

                }
                if (!groupHeaderFound) {
                    contactsCount = displayItems.size() - 1;
                }
                // Total rows minus two headers minus contacts. For example, a header, 3 contacts,
                // a header and 2 groups give 7 - 2 - 3 = 2. With no groups header the value
                // becomes -1, but no groups header row exists to show it.
                groupsCount = displayItems.size() - 2 - contactsCount;
            } else {
                makeListUnread();
            }
            notifyDataSetChanged();


        }

        /**
         * Holds the views of one row and sets fonts, the header background and the click handling
         * once per created view. Per-item content is set in onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View dividerView;
            public ImageView imageView;
            public CircleImageView statusImage;
            public TextView primaryText;
            public TextView secondaryText, holdText, addAdminText;
            public ImageView editRelationshipIcon, addRelationshipIcon;
            public CardView cardView;
            public LinearLayout contactTypeLayout;
            public RelativeLayout childLayout;
            public ImageView trackIcon, groupIcon;

            public ViewHolder(View itemView) {
                super(itemView);
                dividerView = itemView.findViewById(R.id.view_divider);
                cardView = itemView.findViewById(R.id.card_docview_child);
                imageView = itemView.findViewById(R.id.img_docview_child);
                statusImage = itemView.findViewById(R.id.img_status_contact);
                primaryText = itemView.findViewById(R.id.txt_docview_child);
                secondaryText = itemView.findViewById(R.id.txt_second_docview_child);
                contactTypeLayout = itemView.findViewById(R.id.txt_contact_type);
                childLayout = itemView.findViewById(R.id.child_layout);
                holdText = itemView.findViewById(R.id.txt_hold);
                addRelationshipIcon = itemView.findViewById(R.id.img_add_relationship);
                editRelationshipIcon = itemView.findViewById(R.id.img_edt_relationship);
                addAdminText = itemView.findViewById(R.id.txt_add_admin);
                trackIcon = itemView.findViewById(R.id.img_ktrack);
                groupIcon = itemView.findViewById(R.id.img_create_group);
                primaryText.setTypeface(Application.robotoMediumTypeface);
                secondaryText.setTypeface(Application.robotoMediumTypeface);
                holdText.setTypeface(Application.robotoMediumTypeface);
                addAdminText.setTypeface(Application.robotoMediumTypeface);

                // The inner child layout is made unclickable, so taps reach the item view's
                // listener below.
                childLayout.setOnClickListener(null);
                childLayout.setClickable(false);
                secondaryText.setTextColor(Color.parseColor("#cbced3"));
                // With a palette, index 3 fills the rounded header background and index 2 the oval
                // admin badge. Without one, the header is pink and the badge keeps the layout's
                // background.
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(3)), Color.parseColor(themeColors.get(3))});
                    contactTypeLayout.setBackgroundDrawable(gradientDrawable);
                    gradientDrawable.setCornerRadius(40);


                    GradientDrawable gradientDrawable1 = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(2))});
                    addAdminText.setBackgroundDrawable(gradientDrawable1);
                    gradientDrawable1.setShape(GradientDrawable.OVAL);

                } else {
                    GradientDrawable gradientDrawable = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{Color.parseColor("#f2bfcf"), Color.parseColor("#f2bfcf")});
                    contactTypeLayout.setBackgroundDrawable(gradientDrawable);
                    gradientDrawable.setCornerRadius(40);
                }


                try {
                    itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (displayItems.size() > 0) {
                                // The item is read before the search text is cleared. Clearing
                                // fires afterTextChanged, which rebuilds the list through sortData
                                // and makeListUnread, so the position would no longer point at the
                                // tapped item. Header rows are ignored, and data rows open the
                                // chat through callKatchup.
                                final DirectoryDetails details = getOuterAdapter().displayItems.get(getAdapterPosition());
                                searchEditText.setText(null);
                                if (details.getCount_im() != 101 && details.getCount_im() != 111) {
                                    KatchupRoastersNewFragment.katchupRoastersNewFragment.callKatchup(details);
                                }
                            }
                        }
                    });
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            /**
             * Gives the holder access to the enclosing adapter's current displayItems, which
             * sortData replaces.
             */
            final RectAdapter getOuterAdapter() {
                return RectAdapter.this;
            }
        }

    }

    /**
     * Adapter for the horizontal frequent strip. It keeps the given list itself rather than a
     * copy, and binds contacts by display name and groups by group name.
     */
    public class RectsAdapter extends RecyclerView.Adapter<RectsAdapter.ViewHolder> {
        public ArrayList<DirectoryDetails> items = new ArrayList<>();

        public RectsAdapter(ArrayList<DirectoryDetails> models) {
            items = models;
        }

        @NonNull
        @Override
        public RectsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_frequent_child, null);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(@NonNull RectsAdapter.ViewHolder holder, int position) {
            DirectoryDetails details = items.get(position);
            try {
                if (!TextUtils.isEmpty(details.getKpostID())) {
                    Comman.capWordFirstLetter(details.getUserContactName() + " " + details.getUserContactDisplayName());
                    if (!KPOSTValidation.isEmpty(details.getUserDesignation())) {
                        // The designations "NA" and "SA", in any case, count as none; the result
                        // goes into the fragment's designationText field.
                        designationText = Comman.capWordFirstLetter(details.getUserDesignation());
                        if (designationText.equalsIgnoreCase("NA") || designationText.equalsIgnoreCase("SA")) {
                            designationText = "";
                        }
                    } else {
                        designationText = "";
                    }
                    try {
                        String image = Application.db.getProfileImages(details.getKpostID());
                        Glide.with(getActivity())
                                .load(image)
                                .placeholder(R.drawable.ic_profile_avatar)
                                .into(holder.avatarImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.nameText.setText(details.getUserContactDisplayName());
                } else {
                    // Group avatars are loaded by Picasso from a URL built from baseUrl1 and the
                    // group ID, with the group avatar as placeholder.
                    String groupPic_Url = Comman.baseUrl1 + "media.example/kgroup/group_profiles/" + details.getGroupKpostID() + ".png";

                    Picasso.get()
                            .load(groupPic_Url)
                            .placeholder(R.drawable.ic_groupavatar)
                            .into(holder.avatarImage);

                    holder.nameText.setText(details.getGroupKpostName());
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Filters allContacts by case-insensitive contains: contacts on contact name or display
         * name, groups on group name. An empty text restores all of allContacts.
         */
        public void sortData(String text) {
            items = new ArrayList<>();
            if (text.length() > 0) {
                for (int i = 0; i < allContacts.size(); i++) {
                    DirectoryDetails details = allContacts.get(i);
                    if (!TextUtils.isEmpty(details.getKpostID())) {
                        if (details.getUserContactName().toLowerCase().contains(text.toLowerCase())
                                || details.getUserContactDisplayName().toLowerCase().contains(text.toLowerCase()))
                            items.add(details);
                    } else {
                        if (details.getGroupKpostName().toLowerCase().contains(text.toLowerCase()))
                            items.add(details);
                    }
                }
            } else {
                items.addAll(allContacts);
            }
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public CircleImageView avatarImage;
            public TextView nameText;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                avatarImage = itemView.findViewById(R.id.img_frequnt);
                nameText = itemView.findViewById(R.id.txt_frequent_name);
                nameText.setTypeface(Application.robotoMediumTypeface);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the chat for the tapped contact or group through
                        // callKatchup.
                        DirectoryDetails details = getOuterAdapter().items.get(getAdapterPosition());

                        KatchupRoastersNewFragment.katchupRoastersNewFragment.callKatchup(details);
                    }
                });
            }

            final RectsAdapter getOuterAdapter() {
                return RectsAdapter.this;
            }
        }
    }

    /**
     * Clears Glide's caches: the disk cache in doInBackground, off the main thread as Glide
     * requires, and the memory cache in onPostExecute, on the main thread as Glide requires.
     */
    public class clearGlide extends AsyncTask<Object, Object, Object> {
        @Override
        public Object doInBackground(Object[] objects) {
            Glide.get(Application.applicationContext).clearDiskCache();
            Glide.get(Application.applicationContext).clearDiskCache();
            return null;
        }

        @Override
        public void onPostExecute(Object aVoid) {
            super.onPostExecute(aVoid);
            Glide.get(Application.applicationContext).clearMemory();
            Glide.get(Application.applicationContext).clearMemory();
        }
    }


}
