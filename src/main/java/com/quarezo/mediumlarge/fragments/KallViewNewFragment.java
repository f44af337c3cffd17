/*
 * Runs the kall directory screen, where three tabs share one header, one search bar and one
 * filter/delete panel: kall history, directory contacts from Application.db, and contacts read
 * from the device. tabName records which tab the search box, back handling and resume reload act
 * on. Kall history arrives from the server in pages and is upserted into Application.kallDataBase.
 * It is displayed by reading that database back through refreshKallHistoryData and setRefreshList,
 * which group rows into date sections via dashboardCountStart. onCreateView must run first,
 * because every other method uses the views and themeColors it sets up and it loads the local
 * directory before the contacts adapter is built.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DashboardActivity;
import com.quarezo.mediumlarge.activities.KallMainActivity;
import com.quarezo.mediumlarge.adapters.ContactsAdapter;
import com.quarezo.mediumlarge.adapters.FrequentUsersAdapter;
import com.quarezo.mediumlarge.adapters.KallHistoryAdapter;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.customViews.RecyclerSectionItemDecoration;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.Permission;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.KallHistoryModel;
import com.quarezo.mediumlarge.module.KpostContactsPojo;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.ResponseDataValidation;
import com.quarezo.mediumlarge.utils.SingleTapConfirm;

import java.io.IOException;
import java.util.ArrayList;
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
 * Registered as Application.onbackPressListener from onCreate, onStart and onResume, so back
 * presses routed through that field arrive at onBackPressed. As a PermissionListener it receives
 * the outcome of askForPermissions. Each instance stores itself in the static field fragment
 * during onCreateView, and askForPermissions and onPause hand out that field rather than this.
 */
public class KallViewNewFragment extends Fragment implements OnbackPressListener, PermissionListener {

    private View mRootView;
    /**
     * Holds the instance whose onCreateView ran last. askForPermissions registers it as the
     * permission listener, and onPause passes it to Application.onbackPressListener.
     */
    public static KallViewNewFragment fragment;
    private PointF pt = new PointF();
    private LinearLayout kall_history, kall_kpost_contacts, kall_mobile_contacts, view_search_kall_roaster, header_section_kalldirectory;
    private RelativeLayout kall_history_layout, view_kall_filter_types;
    private TextView txt_kall_history, txt_kpost_contacts, txt_mobile_contacts, no_Contacts, no_call_log, delete_selected_kalls;
    private ImageView img_kall_history, img_kpost_contacts, img_mobile_contacts, img_filter_kall, delete_kall_history;
    private PointF scaledPt = new PointF();
    private RecyclerView kpost_contacts_list, kall_history_list, kall_mobile_contacts_list;
    private LinearLayout view_kall_filter_types_views;
    private RelativeLayout view_kall_dialog, view_digital_card_kall;
    private ImageView img_close_kall_digital_card;
    private RecyclerSectionItemDecoration recyclerSectionItemDecoration;
    private GestureDetector gestureDetector;
    private RecyclerView frequent_users_list;
    /**
     * Set when the filter panel is opened from img_filter_kall and cleared in onBackPressed. While
     * true, refreshKallHistoryData copies incoming rows into totalKallList, and a back press
     * closes the panel if it is visible.
     */
    public boolean filterTypesShown = false;
    private ContactsAdapter mContactsAdapter;
    /**
     * Maps a normalised phone number to the name to show for it. getLocalData seeds it from the
     * directory and syncMobileContacts adds device numbers. The code here only adds a number when
     * it is absent, so a device contact whose number matches a directory member's mobile is left
     * out of the mobile list.
     */
    public HashMap<String, String> mobileNameByNumber = new HashMap<String, String>();
    /**
     * Directory rows used here only to seed mobileNameByNumber in getLocalData.
     */
    private ArrayList<DirectoryDetails> mDlist = new ArrayList<>();
    /**
     * Directory rows shown in the contacts tab, loaded separately from mDlist and stripped of the
     * logged-in user's own entry. getLocalData assigns a new list object rather than filling this
     * one, so it must run before ContactsAdapter is built on it.
     */
    private ArrayList<DirectoryDetails> mDlistNew = new ArrayList<>();
    /**
     * Rows the history list works from: paging appends to it, the delete-selected button reads
     * selection flags from it, and the section decoration reads dates and ids from it.
     * displayKallHistoryView and getMyKallHistory replace it with every row stored in
     * kallDataBase.
     */
    private ArrayList<KallHistoryModel> totalKallList = new ArrayList<>();
    private KallHistoryAdapter kallHistoryAdapter;
    /**
     * Device contacts kept by syncMobileContacts, in the contacts provider's display-name order.
     * The mobile adapter, the mobile search and the mobile section decoration all read it.
     */
    private ArrayList<KpostContactsPojo> contactListPojo = new ArrayList<>();
    private ContactsAdapter mobileContactsAdapter;
    private RecyclerView.LayoutManager mLayoutManager = null;
    private RecyclerSectionItemDecoration recyclerSectionItemDecorationMobileContacts = null;
    public FontAwesome backIcon, searchIcon, createKatchupIcon;
    private EditText edt_search_kall_roaster;
    public RelativeLayout headerLayout;
    public GradientDrawable headerGradient;
    public ArrayList<String> themeColors;
    /**
     * Active tab key: "kpostCon", "kallHistory" or "mobileCon". The search watcher, onBackPressed,
     * deleteKalllogDialog, onResume and the first-page callback branch on it.
     */
    private String tabName = "kpostCon";
    private boolean sync = false;
    private String userContactName = "";
    public TextView katchupText, sectionText;
    public ImageView kpostContactImage;
    /**
     * True while the contact overlay opened by showKallDialog is up; onBackPressed closes the
     * overlay first when it is set.
     */
    public boolean kallDialogShown = false;
    /**
     * Request code for the device credential screen started in onPermissionGranted;
     * onActivityResult matches on it.
     */
    private static final int INTENT_AUTHENTICATE = 1001;
    private boolean isFacAccessed = false;
    /**
     * Keeps paging to one request at a time. It is set before getKallHistoryData runs and cleared
     * in that method's response, failure and exception paths.
     */
    private boolean onScrollCalled = false;
    private ArrayList<String> frequentlist = new ArrayList<>();
    private FrequentUsersAdapter mFrequentUsersAdapter;
    private ArrayList<DirectoryDetails> mFrequentList = new ArrayList<>();
    /**
     * True while the search box, a filter or row selection is in use. It stops onScrolled from
     * requesting more pages, makes refreshKallHistoryData copy rows into totalKallList, and makes
     * setRefreshList pass the search text to the new adapter. Closing the search bar and a
     * completed delete by id set it back to false.
     */
    private boolean mKallFilterSTatus = false;
    /**
     * Number of history rows per formatted start-date text. setRefreshList rebuilds it and
     * getKallHistoryData extends it, so a date already seen on an earlier page keeps counting
     * instead of opening a second section.
     */
    private HashMap<String, Integer> dashboardCount = new HashMap<>();
    /**
     * Kall ids, as strings, of the first row of each date in list order. The history decoration's
     * isSection draws a header above a row whose id is in here.
     */
    private HashMap<String, Integer> dashboardCountStart = new HashMap<>();

    /**
     * Same grouping for device contacts: the number of contacts per section letter, which
     * syncMobileContacts stores in each contact's email field.
     */
    private HashMap<String, Integer> mobileContctsCount = new HashMap<>();
    /**
     * Ids of the first contact under each letter; the mobile-contacts decoration starts a section
     * on these rows.
     */
    private HashMap<String, Integer> mobileContctsCountStart = new HashMap<>();

    public KallViewNewFragment() {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From here on, back presses sent to Application.onbackPressListener reach onBackPressed.
        // onStart and onResume set it again, and onPause and onDestroy change it.
        Application.onbackPressListener = this;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mRootView = inflater.inflate(R.layout.fragment_kall_view_new, container, false);

        kpost_contacts_list = mRootView.findViewById(R.id.kall_kpost_contacts_list);
        no_Contacts = mRootView.findViewById(R.id.no_contacts);
        view_digital_card_kall = mRootView.findViewById(R.id.view_digital_card_kall);
        img_close_kall_digital_card = mRootView.findViewById(R.id.img_close_kall_digital_card);
        view_kall_dialog = mRootView.findViewById(R.id.view_kall_dialog);
        kall_history = mRootView.findViewById(R.id.kall_history);
        kall_kpost_contacts = mRootView.findViewById(R.id.kall_kpost_contacts);
        kall_mobile_contacts = mRootView.findViewById(R.id.kall_mobile_contacts);
        kall_history_layout = mRootView.findViewById(R.id.kall_history_layout);
        header_section_kalldirectory = mRootView.findViewById(R.id.header_section_kalldirectory);
        kall_mobile_contacts_list = mRootView.findViewById(R.id.kall_mobile_contacts_list);
        txt_kall_history = mRootView.findViewById(R.id.txt_kall_history_title);
        txt_kpost_contacts = mRootView.findViewById(R.id.txt_kall_kpost_contact_title);
        txt_mobile_contacts = mRootView.findViewById(R.id.txt_kall_mobile_contacts);
        img_kall_history = mRootView.findViewById(R.id.ic_kall_history);
        img_kpost_contacts = mRootView.findViewById(R.id.ic_kall_kpost_contact);
        img_mobile_contacts = mRootView.findViewById(R.id.ic_kall_mobile_contacts);
        img_filter_kall = mRootView.findViewById(R.id.img_filter_kall);
        view_kall_filter_types = mRootView.findViewById(R.id.view_kall_filter_types_new);
        view_kall_filter_types_views = mRootView.findViewById(R.id.view_kall_filter_types_views);

        backIcon = mRootView.findViewById(R.id.img_back_kall);
        searchIcon = mRootView.findViewById(R.id.img_search_kall);
        view_search_kall_roaster = mRootView.findViewById(R.id.view_search_kall_roaster);
        edt_search_kall_roaster = mRootView.findViewById(R.id.edt_search_kall_roaster);
        delete_kall_history = mRootView.findViewById(R.id.delete_kall_history);
        no_call_log = mRootView.findViewById(R.id.no_call_log);
        delete_selected_kalls = mRootView.findViewById(R.id.delete_selected_kalls);
        headerLayout = mRootView.findViewById(R.id.header);
        TextView allMyFavouriteText = mRootView.findViewById(R.id.txt_frequent_header);


        katchupText = mRootView.findViewById(R.id.txt_katchup_kall);
        createKatchupIcon = mRootView.findViewById(R.id.txt_create_katchup_kall);

        kall_history_list = mRootView.findViewById(R.id.kall_history_list);
        // Turns off nested scrolling, so this list does not share its scroll with a scrolling
        // parent.
        kall_history_list.setNestedScrollingEnabled(false);
        // Declared final because the scroll listener below asks it for the last visible position.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        kall_history_list.setLayoutManager(layoutManager);

        sectionText = mRootView.findViewById(R.id.list_item_section_text);
        kpostContactImage = mRootView.findViewById(R.id.img_kpostcontact);


        // themeColors needs at least four entries. Index 0 is only tested for emptiness, 1 and 2
        // are gradient ends and text tints, and 3 is the solid section colour. Both section
        // decorations read indexes 1 and 3 even when index 0 is empty, so four entries are needed
        // in either branch.
        themeColors = Application.loginInfo.getThemeClr();

        GradientDrawable gradientBackGround = null;

        // A non-empty first entry selects the theme colours; otherwise fixed colours are used
        // throughout.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            headerGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            headerLayout.setBackground(headerGradient);

            GradientDrawable header_section_drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            header_section_drawable.setCornerRadius(30);

            // A two-stop gradient with the same colour at both ends paints a solid fill. One
            // drawable object is set on both katchupText and the section header, so the corner
            // radius set after attaching still rounds both views.
            gradientBackGround = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(3)), Color.parseColor(themeColors.get(3))});

            katchupText.setBackgroundDrawable(gradientBackGround);
            gradientBackGround.setCornerRadius(30);

            header_section_kalldirectory.setBackgroundDrawable(gradientBackGround);
            sectionText.setTextColor(Color.parseColor(themeColors.get(1)));
            kpostContactImage.setColorFilter(Color.parseColor(themeColors.get(1)));

            katchupText.setTextColor(Color.parseColor(themeColors.get(1)));
            createKatchupIcon.setTextColor(Color.parseColor("#ffffff"));

            // Reassigned to a fresh gradient from theme colour 1 to 2. After the if/else, this
            // object becomes createKatchupIcon's background.
            gradientBackGround = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(2))});
        } else {
            headerGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            headerLayout.setBackground(headerGradient);


            GradientDrawable header_section_drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            header_section_drawable.setCornerRadius(30);

            gradientBackGround = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            katchupText.setBackgroundDrawable(gradientBackGround);
            gradientBackGround.setCornerRadius(30);

            header_section_kalldirectory.setBackgroundDrawable(gradientBackGround);
            sectionText.setTextColor(Color.parseColor("#537da3"));
            kpostContactImage.setColorFilter(Color.parseColor("#537da3"));

            katchupText.setTextColor(Color.parseColor("#ffffff"));
            createKatchupIcon.setTextColor(Color.parseColor("#ffffff"));

            gradientBackGround = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            // In this branch katchupText switches to the newer drawable, which createKatchupIcon
            // then shares.
            katchupText.setBackground(gradientBackGround);
        }

        // Set after the branch so both themes give the icon the last gradient built. The radius
        // set on the next line applies to every view holding that same object.
        createKatchupIcon.setBackground(gradientBackGround);
        gradientBackGround.setCornerRadius(30);

        gestureDetector = new GestureDetector(getContext(), new SingleTapConfirm());

        createKatchupIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds the create screen over frame_dashboard without a back stack entry, so
                // popping the back stack does not remove it.
                getFragmentManager().beginTransaction()
                        .add(R.id.frame_dashboard, new KatchupKallCreateViewFragment())
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .commit();
            }
        });

        katchupText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the create screen, this one is put on the back stack under the name
                // KallViewFragment.
                getFragmentManager().beginTransaction()
                        .add(R.id.frame_dashboard, new KatchupKallViewFragment())
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                        .addToBackStack("KallViewFragment")
                        .commit();
            }
        });

        // Must be set before askForPermissions can run, since that method hands the static field
        // to Permission as the listener.
        fragment = this;

        // Asynchronous: the first history page lands in kallDataBase later, and its callback
        // redraws the list only if the history tab is active by then.
        getMyKallHistory();
        // Synchronous, and it must come before the adapter below, which keeps the mDlistNew object
        // that getLocalData assigns.
        getLocalData();
        RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(getActivity());
        kpost_contacts_list.setLayoutManager(layoutManager2);
        kpost_contacts_list.setItemAnimator(new DefaultItemAnimator());
        mContactsAdapter = new ContactsAdapter(mDlistNew, getActivity(), Application.onlineUSers, true,null);
        // Row clicks stay enabled until showKallDialog disables them; closing the overlay or
        // pressing back enables them again.
        mContactsAdapter.isClickable = true;
        kpost_contacts_list.setAdapter(mContactsAdapter);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged for the current tab. On the history tab
                // that sets mKallFilterSTatus and reloads every stored row, so paging is off while
                // the bar is open.
                edt_search_kall_roaster.setText(null);
                // The tag holds the bar state, where "hide" means closed. getTag().toString()
                // needs the layout to give searchIcon a tag, because nothing here sets one before
                // the first click.
                if (searchIcon.getTag().toString().equals("hide")) {
                    searchIcon.setTag("show");
                    searchIcon.setText(R.string.ic_CANCEL);
                    if (tabName.contains("kallHistory")) {
                        delete_kall_history.setVisibility(View.GONE);
                        img_filter_kall.setVisibility(View.GONE);
                    }
                    view_search_kall_roaster.setVisibility(View.VISIBLE);
                } else {
                    searchIcon.setTag("hide");
                    // Clearing the flag lets paging resume once displayKallHistoryView has
                    // reloaded the full list from the database.
                    mKallFilterSTatus = false;
                    searchIcon.setText(R.string.ic_SEARCH);
                    if (tabName.contains("kallHistory")) {
                        delete_kall_history.setVisibility(View.VISIBLE);
                        img_filter_kall.setVisibility(View.VISIBLE);
                        view_search_kall_roaster.setVisibility(View.GONE);
                        displayKallHistoryView();
                    } else {
                        view_search_kall_roaster.setVisibility(View.GONE);
                    }
                }
            }
        });

        kall_history_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Paging trigger: when the last row of totalKallList is visible, no search or
                // filter is active and no request is pending, the next page is requested with that
                // row's getmOutKallId(). Example: with 20 rows, a last visible position of 19
                // requests the page after totalKallList.get(19).getmOutKallId().
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (totalKallList.size() > 0 && !mKallFilterSTatus)
                    if (lastVisiblePosition == totalKallList.size() - 1 && !onScrollCalled) {
                        // Set before the request, so further scroll events at the bottom do not
                        // send the same page again.
                        onScrollCalled = true;
                        int mKallId = totalKallList.get(lastVisiblePosition).getmOutKallId();
                        getKallHistoryData(mKallId);
                    }
            }

        });

        frequent_users_list = mRootView.findViewById(R.id.frequent_users_list);
        RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        frequent_users_list.setLayoutManager(layoutManager3);
        isFacAccessed = false;

        // An empty primeUser string on the login means no frequent list is stored there, so it is
        // fetched from the server; otherwise the string is read as a JSON array of ids.
        if (TextUtils.isEmpty(Application.loginInfo.getprimeUser())) {
            getfrequentcontacts();
        } else {

            try {
                JSONArray array = new JSONArray(Application.loginInfo.getprimeUser());
                frequentlist = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    frequentlist.add(array.getString(i));
                    // Ids already in the local directory are added at once. Others go to
                    // getUserDetails, which saves them to the directory but does not add them to
                    // mFrequentList, so they are not in the strip built in this pass.
                    if (Application.db.isKPOSTID(array.getString(i))) {
                        mFrequentList.add(Application.db.getDetailsByKPOSTIDr(array.getString(i)));
                    } else {
                        getUserDetails(array.getString(i));
                    }
                }

                // The strip gets an adapter only when there was at least one id; a parse error is
                // swallowed and leaves it without one.
                if (frequentlist.size() > 0) {
                    mFrequentUsersAdapter = new FrequentUsersAdapter(mFrequentList, getActivity(), Application.onlineUSers);
                    frequent_users_list.setAdapter(mFrequentUsersAdapter);
                }

            } catch (Exception e) {

            }
        }

        // Makes history the first tab shown and sets tabName to match, even though the field
        // starts as "kpostCon".
        displayKallHistoryView();

        edt_search_kall_roaster.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Routes the text to the active tab's list. An exception, such as a tab whose
                // adapter has not been built yet, is printed and the lists stay as they were.
                String mSearchString = edt_search_kall_roaster.getText().toString();
                try {
                    switch (tabName) {
                        case "kpostCon":
                            mContactsAdapter.sortData(mSearchString, true);
                            break;
                        case "kallHistory":
                            // Any change on the history tab turns filtering on. That stops paging
                            // and makes refreshKallHistoryData copy rows into totalKallList. The
                            // search runs over every stored row, not only the pages loaded so far.
                            mKallFilterSTatus = true;
                            ArrayList<KallHistoryModel> total_kall_list = Application.kallDataBase.getAllMyKallHistoryData();
                            if (mSearchString.length() > 0) {
                                kallHistoryAdapter.sortData(mSearchString, total_kall_list);
                            } else {
                                // An empty box shows every stored row again instead of an empty
                                // search result.
                                refreshKallHistoryData(total_kall_list);
                            }
                            break;
                        case "mobileCon":
                            // Searches contactListPojo, the full list kept by syncMobileContacts.
                            mobileContactsAdapter.sortData(mSearchString, contactListPojo);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        kall_kpost_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabName = "kpostCon";
                searchIcon.setText(R.string.ic_SEARCH);
                // tabName is set before the text is cleared, so the watcher fired by setText
                // searches the contacts list with an empty string.
                edt_search_kall_roaster.setText(null);
                searchIcon.setTag("hide");

                displayKpostContactsView();
                hideKeyboard();
            }
        });

        // Returning true consumes every touch on the history layout, so touches do not reach views
        // beneath it.
        kall_history_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View self, MotionEvent event) {
                return true;
            }
        });

        kall_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search text is not cleared here; displayKallHistoryView hides the bar and
                // reloads the full list.
                tabName = "kallHistory";
                searchIcon.setText(R.string.ic_SEARCH);
                searchIcon.setTag("hide");

                displayKallHistoryView();
                hideKeyboard();
            }
        });

        kall_mobile_contacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice appears when loginInfo1 holds a kpostId that differs from the
                // logged-in user's id. An empty kpostId on loginInfo1 lets the user through to the
                // permission checks.
                if (!TextUtils.isEmpty(Application.loginInfo1.getkpostId())
                        && (TextUtils.isEmpty(Application.loginInfo1.getkpostId())
                        || !Application.loginInfo.getUserId().equals(Application.loginInfo1.getkpostId()))) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setMessage("Accessing the Mobile Contacts in POSTBOX is ALLOWED ONLY to the Primary User of this Mobile.")
                            .setCancelable(false)
                            .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });

                    AlertDialog alert12 = builder1.create();
                    alert12.show();
                } else {


                    // When the permission is already held and getProminentDisclosureAuthentication
                    // returns false, the device credential check runs through onPermissionGranted.
                    // onActivityResult calls setProminentDisclosureAuthentication after a
                    // successful check. When the getter returns true, the tab opens through
                    // showDialogConfirmationMobileContacts, which loads the contacts directly
                    // while the permission is held.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

                        if (!Application.loginInfo.getProminentDisclosureAuthentication()) {
                            onPermissionGranted();
                        } else {
                            showDialogConfirmationMobileContacts();
                        }
                    } else {
                        // Without the permission, showDialogConfirmationMobileContacts shows the
                        // sync dialog that asks for it.
                        showDialogConfirmationMobileContacts();
                    }
                }
            }
        });


        img_close_kall_digital_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        img_filter_kall.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // The filter and delete panels share one set of row views. Each opening binds new
                // listeners to those rows, so they act as filters or as delete actions depending
                // on which icon opened the panel last.
                Comman.expandBig(view_kall_filter_types_views);
                view_kall_filter_types.setVisibility(View.VISIBLE);
                // Both flags make each filter result below be copied into totalKallList. Paging
                // stays off until the search bar is closed or a delete by id completes.
                filterTypesShown = true;
                mKallFilterSTatus = true;
                LinearLayout missed_call_filter = mRootView.findViewById(R.id.missed_kall_fiter);
                LinearLayout incoming_call_filter = mRootView.findViewById(R.id.incoming_kall_filter);
                LinearLayout dialled_call_filter = mRootView.findViewById(R.id.dialled_kall_filter);
                TextView txt_kall_cancle_filter = mRootView.findViewById(R.id.txt_kall_cancle_filter);
                LinearLayout view_all_kalls_filter_call = mRootView.findViewById(R.id.all_kalls_filter);
                LinearLayout delete_kalls_call = mRootView.findViewById(R.id.cancelled_kall_filter);
                TextView selectKallTYpeFilter = mRootView.findViewById(R.id.selectKallTYpeFilter);
                TextView txt_kall_cancelled_filter = mRootView.findViewById(R.id.txt_kall_cancelled_filter);

                selectKallTYpeFilter.setTypeface(Application.karlaTypeface);
                selectKallTYpeFilter.setText("Please Select Your Kall Type To Filter");
                txt_kall_cancelled_filter.setTypeface(Application.karlaTypeface);
                // Resets the label of the last row, which the delete panel renames.
                txt_kall_cancelled_filter.setText("Cancelled Kalls");

                missed_call_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Each filter row reads the rows for one status key from kallDataBase and
                        // hands them to refreshKallHistoryData, which copies them into
                        // totalKallList because the flags are set.
                        ArrayList<KallHistoryModel> total_kall_list = Application.kallDataBase.getKallFilterList("missed");
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        refreshKallHistoryData(total_kall_list);

                    }
                });

                incoming_call_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        ArrayList<KallHistoryModel> total_kall_list = Application.kallDataBase.getKallFilterList("Incoming");
                        refreshKallHistoryData(total_kall_list);

                    }
                });

                dialled_call_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        ArrayList<KallHistoryModel> total_kall_list = Application.kallDataBase.getKallFilterList("Outgoing");
                        refreshKallHistoryData(total_kall_list);
                    }
                });

                view_all_kalls_filter_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        // Shows all stored rows, but filtering stays on, so paging does not resume
                        // from this row.
                        ArrayList<KallHistoryModel> total_kall_list = Application.kallDataBase.getAllMyKallHistoryData();
                        refreshKallHistoryData(total_kall_list);
                    }
                });

                delete_kalls_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        ArrayList<KallHistoryModel> total_kall_list = Application.kallDataBase.getKallFilterList("cancel");
                        refreshKallHistoryData(total_kall_list);
                    }
                });

                txt_kall_cancle_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                    }
                });


            }
        });

        delete_kall_history.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View v) {

                // Unlike the filter icon, this does not set filterTypesShown or mKallFilterSTatus,
                // so the status deletes below leave paging as it was.
                Comman.expandBig(view_kall_filter_types_views);
                view_kall_filter_types.setVisibility(View.VISIBLE);

                LinearLayout missed_call_filter = mRootView.findViewById(R.id.missed_kall_fiter);
                LinearLayout incoming_call_filter = mRootView.findViewById(R.id.incoming_kall_filter);
                LinearLayout dialled_call_filter = mRootView.findViewById(R.id.dialled_kall_filter);
                TextView txt_kall_cancle_filter = mRootView.findViewById(R.id.txt_kall_cancle_filter);
                LinearLayout view_all_kalls_filter_call = mRootView.findViewById(R.id.all_kalls_filter);
                LinearLayout delete_kalls_call = mRootView.findViewById(R.id.cancelled_kall_filter);
                TextView selectKallTYpeFilter = mRootView.findViewById(R.id.selectKallTYpeFilter);
                TextView txt_kall_cancelled_filter = mRootView.findViewById(R.id.txt_kall_cancelled_filter);

                // The last row, labelled as cancelled kalls when filtering, becomes the entry into
                // row selection here.
                delete_kalls_call.setVisibility(View.VISIBLE);
                selectKallTYpeFilter.setText("Please Select Your Kall Type To Delete");

                missed_call_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        // The first key goes to the server and picks the toast label; the second
                        // deletes the matching rows in kallDataBase. The id list is null, so the
                        // status path runs on OK.
                        deleteKalllogDialog("Please Confirm - Click Ok to Delete All Missed Kalls",
                                "missedKall", "missed", null, false);
                    }
                });

                incoming_call_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        deleteKalllogDialog("Please Confirm - Click Ok to Delete All Received Kalls",
                                "receivedKall", "Incoming", null, false);
                    }
                });

                dialled_call_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        deleteKalllogDialog("Please Confirm - Click Ok to Delete All Dialled Kalls",
                                "dialedKall", "Outgoing", null, false);
                    }
                });

                view_all_kalls_filter_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        // With isProfileDeletion false, OK clears the whole history on the server
                        // and then locally. The mobile argument is only read on the dialing path.
                        createKallConnectDialog(getContext(), "Do you want to clear the ALL KAll History", "", false);
                    }
                });

                txt_kall_cancelled_filter.setText("Delete Selected Kalls");
                delete_kalls_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts selection mode. Filtering is turned on so paging stops while rows
                        // are picked, the delete button is shown, and the selection icon is
                        // switched on for every row.
                        mKallFilterSTatus = true;
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        delete_selected_kalls.setVisibility(View.VISIBLE);
                        addBooleanShow(true);
                    }
                });

                txt_kall_cancle_filter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Comman.collapseBig(view_kall_filter_types_views);
                        view_kall_filter_types.setVisibility(View.GONE);
                        delete_selected_kalls.setVisibility(View.GONE);
                        // Cancelling here also switches the selection icons off and hides the
                        // delete button.
                        addBooleanShow(false);
                    }
                });

            }
        });

        delete_selected_kalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects getmKallId for each row in totalKallList that is marked selected.
                ArrayList<Integer> selectedKallKeyArrayList = new ArrayList<>();
                for (int i = 0; i < totalKallList.size(); i++) {
                    KallHistoryModel kallHistoryModel = totalKallList.get(i);
                    if (kallHistoryModel.isKallSelected()) {
                        selectedKallKeyArrayList.add(kallHistoryModel.getmKallId());
                    }
                }

                // Example: three selected rows give "Selected 3 Kall(s) - Click Ok to Delete";
                // with none selected, only a toast appears.
                if(selectedKallKeyArrayList.size() == 0){
                    showToast("Select at least one Kall to Delete");
                }else {
                    String str = TextHelper.startBuilder("Selected ").append(selectedKallKeyArrayList.size())
                            .append(" Kall(s) - Click Ok to Delete").toString();
                    deleteKalllogDialog(str, "", "", selectedKallKeyArrayList, false);
                }
            }
        });

        // History section headers: a header is drawn where isSection is true and labelled with
        // that row's date text. Both callbacks read totalKallList and dashboardCountStart at draw
        // time, so they follow whatever the field and map hold then.
        recyclerSectionItemDecoration = new RecyclerSectionItemDecoration(themeColors.get(3), themeColors.get(1),
                getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), true,
                new RecyclerSectionItemDecoration.SectionCallback() {
                    @Override
                    public boolean isSection(int position) {
                        try {

                            // Positions past the end of the field are never section starts.
                            if (position < totalKallList.size()) {
                                String s = String.valueOf(totalKallList.get(position).getmKallId());
                                return dashboardCountStart.containsKey(s);
                            }
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            return false;
                        }
                        return false;
                    }

                    @Override
                    public String getSectionHeader(int position) {
                        if (position < totalKallList.size()) {
                            return totalKallList.get(position).getKallStartTime();
                        } else
                            return "";
                    }

                    @Override
                    public String getSectionCount(int position) {
                        return null;
                    }
                }, false);
        kall_history_list.addItemDecoration(recyclerSectionItemDecoration);

        // Device-contact sections: headers come from each contact's email field, which
        // syncMobileContacts fills with the first letter of the name. A section starts on each id
        // held in mobileContctsCountStart.
        recyclerSectionItemDecorationMobileContacts = new RecyclerSectionItemDecoration(themeColors.get(3), themeColors.get(1),
                getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), true,
                new RecyclerSectionItemDecoration.SectionCallback() {
                    @Override
                    public boolean isSection(int position) {

                        try {
                            if (position < contactListPojo.size()) {
                                String s = String.valueOf(contactListPojo.get(position).getId());
                                return mobileContctsCountStart.containsKey(s);
                            }
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            return false;
                        }
                        return false;
                    }

                    @Override
                    public String getSectionHeader(int position) {
                        if (position < contactListPojo.size()) {
                            return contactListPojo.get(position).getEmail();
                        } else
                            return "";
                    }

                    @Override
                    public String getSectionCount(int position) {
                        return null;
                    }
                }, false);
        kall_mobile_contacts_list.addItemDecoration(recyclerSectionItemDecorationMobileContacts);

        return mRootView;
    }

    /**
     * Switches the selection icon on or off for every row in totalKallList. kallHistoryAdapter
     * must exist, because each row is notified and then the whole set.
     */
    private void addBooleanShow(boolean b) {
        for (int i = 0; i < totalKallList.size(); i++) {
            KallHistoryModel kallHistoryModel = totalKallList.get(i);
            kallHistoryModel.setKallSelectedIcon(b);
            totalKallList.set(i, kallHistoryModel);
            kallHistoryAdapter.notifyItemChanged(i);
        }
        kallHistoryAdapter.notifyDataSetChanged();
    }

    public void refreshKallHistoryData(ArrayList<KallHistoryModel> total_kall_list) {
        // Once the filter panel has been opened, or a search, filter or selection is active, the
        // rows are copied into the field totalKallList. Paging, selection and isSection all read
        // that field, so it then holds what the adapter shows. Otherwise, or when the list is the
        // field itself, the list goes to the adapter as is and the field keeps its current rows.
        if ((filterTypesShown || mKallFilterSTatus) && total_kall_list != totalKallList) {
            totalKallList.clear();
            totalKallList.addAll(total_kall_list);
            total_kall_list = totalKallList;
        }

        setRefreshList(total_kall_list);
    }

    /**
     * Rebuilds the date-section maps from the list it is given and builds a new adapter on that
     * list object. The parameter hides the field: it is the field only when refreshKallHistoryData
     * copied into it or was passed the field.
     */
    private void setRefreshList(ArrayList<KallHistoryModel> totalKallList) {

        // Rows are scanned in order, and the first row of each new date text stores its kall id as
        // a section start. Example: dates A, A, B on ids 9, 8, 4 give counts {A: 2, B: 1} and
        // starts {"9", "4"}, so headers appear above positions 0 and 2.
        if (totalKallList.size() > 1) {
            dashboardCount = new HashMap<>();
            dashboardCountStart = new HashMap<>();
            for (int i = 0; i < totalKallList.size(); i++) {
                try {
                    String s = totalKallList.get(i).getKallStartTime();
                    if (dashboardCount.containsKey(s)) {
                        int mCount = dashboardCount.get(s);
                        mCount++;
                        dashboardCount.put(s, mCount);
                    } else {
                        dashboardCount.put(s, 1);
                        dashboardCountStart.put(String.valueOf(totalKallList.get(i).getmKallId()), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            no_call_log.setVisibility(View.GONE);
        } else if (totalKallList.size() == 1) {
            dashboardCount = new HashMap<>();
            dashboardCountStart = new HashMap<>();
            String s = totalKallList.get(0).getKallStartTime();
            dashboardCount.put(s, 1);
            dashboardCountStart.put(String.valueOf(totalKallList.get(0).getmKallId()), 1);
            no_call_log.setVisibility(View.GONE);
        } else {
            // An empty list leaves the old section maps in place and shows the "No Data" message;
            // the adapter is still rebuilt on the empty list.
            no_call_log.setVisibility(View.VISIBLE);
            no_call_log.setText("No Data");
        }

        // While filtering, the adapter also receives the search box text; otherwise it receives an
        // empty string.
        if (mKallFilterSTatus) {
            kallHistoryAdapter = new KallHistoryAdapter(totalKallList, getContext(), edt_search_kall_roaster.getText().toString());
        } else {
            kallHistoryAdapter = new KallHistoryAdapter(totalKallList, getContext(), "");
        }
        kall_history_list.setAdapter(kallHistoryAdapter);
    }


    /**
     * Opens the mobile tab. With the contacts permission, device contacts load at once. Without
     * it, a non-cancelable dialog offers sync or skip. Accept requests permissions, and a grant
     * leads through onPermissionGranted and the credential check to displaySyncContacts; skip
     * returns to history.
     */
    private void showDialogConfirmationMobileContacts() {

        txt_kpost_contacts.setTextColor(getResources().getColor(R.color.darker_gray));
        txt_mobile_contacts.setTextColor(getResources().getColor(R.color.pink));
        txt_kall_history.setTextColor(getResources().getColor(R.color.darker_gray));


        img_kpost_contacts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darker_gray));
        img_mobile_contacts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.pink));
        img_kall_history.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darker_gray));


        header_section_kalldirectory.setVisibility(View.GONE);
        kpost_contacts_list.setVisibility(View.GONE);
        kall_history_layout.setVisibility(View.GONE);
        kall_mobile_contacts_list.setVisibility(View.VISIBLE);
        img_filter_kall.setVisibility(View.GONE);
        delete_kall_history.setVisibility(View.GONE);
        view_search_kall_roaster.setVisibility(View.GONE);

        if (view_search_kall_roaster.getVisibility() == View.VISIBLE) {
            edt_search_kall_roaster.setText(null);
            searchIcon.getTag().toString();
            searchIcon.setTag("hide");
            mKallFilterSTatus = false;
            searchIcon.setText(R.string.ic_SEARCH);
            if (tabName.contains("kallHistory")) {
                delete_kall_history.setVisibility(View.VISIBLE);
                img_filter_kall.setVisibility(View.VISIBLE);
                view_search_kall_roaster.setVisibility(View.GONE);
                displayKallHistoryView();
            } else {
                view_search_kall_roaster.setVisibility(View.GONE);
            }
        }

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        kall_mobile_contacts_list.setLayoutManager(layoutManager);

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            displaySyncContacts();
        } else {
            try {
                View dialog_Sync_view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_invite_contact_new, null);

                TextView mFindOutMorePrivacyPolicy = dialog_Sync_view.findViewById(R.id.txt_link_policy_data_policy);
                // LinkMovementMethod is what makes the ClickableSpan from addClickablePart respond
                // to taps.
                mFindOutMorePrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
                ArrayList<String> sharePoliciesList = new ArrayList<>();
                sharePoliciesList.add("Privacy Policy");
                mFindOutMorePrivacyPolicy.setText(addClickablePart("Find Out More  Privacy Policy", sharePoliciesList),
                        TextView.BufferType.SPANNABLE);

                Button mSkipCancel = dialog_Sync_view.findViewById(R.id.btn_skip_cancel);
                Button mAcceptInvite = dialog_Sync_view.findViewById(R.id.btn_invite);

                final Dialog dialog_SyncContacts = new Dialog(getContext(), R.style.DialogTheme);
                dialog_SyncContacts.setContentView(dialog_Sync_view);
                dialog_SyncContacts.setCancelable(false);

                mSkipCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_SyncContacts.dismiss();
                        // Skipping returns to the history tab, which also sets tabName to history.
                        displayKallHistoryView();
                    }
                });

                mAcceptInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sync = true;
                        // The result reaches onPermissionGranted or onPermissionDenied on the
                        // static fragment; the dialog closes right after the request starts.
                        askForPermissions();
                        dialog_SyncContacts.dismiss();
                    }
                });
                dialog_SyncContacts.show();

            } catch (Exception e) {

            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     * If no app handles the intent, the exception is caught and a toast is shown.
     */
    private void performNormalKall(String mobileNumber) {
        try {
            Intent dial_intent = new Intent(Intent.ACTION_DIAL);
            dial_intent.setData(Uri.parse("tel:" + mobileNumber));
            startActivity(dial_intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Mobile Call Failed ...!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads every phone row from the contacts provider and normalises each number. It keeps one
     * entry per number that is at least eight characters long and is not the user's own. Then it
     * counts contacts per first letter for the section headers and sets a new adapter on
     * contactListPojo. The caller checks READ_CONTACTS before calling.
     */
    private void syncMobileContacts() {

        ContentResolver cr = getContext().getContentResolver();
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, "display_name ASC");
        int i = 0;
        while (cur.moveToNext()) {
            // i counts every cursor row, whether kept or skipped, and becomes the contact's id, so
            // ids rise in list order but can have gaps.
            i++;
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            try {
                // Normalisation example: "00 12-345 678 90" becomes "001234567890" once dashes,
                // spaces and other symbols are removed, and "1234567890" after the leading 00 is
                // stripped. The "+91" text is removed wherever it appears, not only at the start.
                String mobileNumber = phoneNumber.replace("+91", "");
                mobileNumber = mobileNumber.replaceAll("-", "");
                mobileNumber = mobileNumber.replaceAll(" ", "");
                mobileNumber = mobileNumber.replaceAll("[^a-zA-Z0-9]", "");
                mobileNumber = mobileNumber.replaceAll("(.)(\\++)(.)", "$1$3");
                String regex = "(^0{2}|^\\+)(.+)";
                mobileNumber = mobileNumber.replaceAll(regex, "$2");
                String mobileContactName = name.replaceAll("(/[^a-zA-Z0-9]/g, \"\")", "");
                // Non-ASCII characters are dropped, so a name made only of them becomes empty.
                mobileContactName = mobileContactName.replaceAll("[^\\p{ASCII}]", "");
                // The first row seen with a number wins. Later rows with the same number, and
                // numbers already seeded from the directory, are skipped entirely.
                if (!mobileNameByNumber.containsKey(mobileNumber)) {
                    // Empty numbers and the user's own number are never put in the map.
                    if (!TextUtils.isEmpty(mobileNumber) && !mobileNumber.equals(Application.loginInfo.getusermobileno())) {
                        mobileNameByNumber.put(mobileNumber, mobileContactName);
                    }
                    KpostContactsPojo kpostContactsPojo = new KpostContactsPojo();
                    kpostContactsPojo.setName(mobileContactName);
                    kpostContactsPojo.setPhone(mobileNumber);
                    // The email field is reused to hold the section letter. An empty cleaned name
                    // makes substring throw, and the catch drops that row after the map step above
                    // has run.
                    kpostContactsPojo.setEmail(mobileContactName.substring(0, 1));
                    kpostContactsPojo.setId(i);
                    // Numbers shorter than eight characters are put in the map but not in the
                    // list.
                    if ((mobileNumber.length() >= 8 && !TextUtils.isEmpty(mobileNumber))
                            && !mobileNumber.equals(Application.loginInfo.getusermobileno())) {
                        contactListPojo.add(kpostContactsPojo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cur.close();

        // Counts contacts per letter and records the id of the first contact under each letter.
        // Example: letters A, B, B on ids 1, 2, 4 give starts {"1", "2"}. A second sync appends no
        // contact already listed, since each listed number is already in mobileNameByNumber.
        for (int j = 0; j < contactListPojo.size(); j++) {
            try {
                String s = contactListPojo.get(j).getEmail();
                if (mobileContctsCount.containsKey(s)) {
                    int mCount = mobileContctsCount.get(s);
                    mCount++;
                    mobileContctsCount.put(s, mCount);
                } else {
                    mobileContctsCount.put(s, 1);
                    mobileContctsCountStart.put(String.valueOf(contactListPojo.get(j).getId()), 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mobileContactsAdapter = new ContactsAdapter(null, getContext(), null, false, contactListPojo);
        kall_mobile_contacts_list.setAdapter(mobileContactsAdapter);
    }

    /**
     * Styles the mobile tab as active, hides the other tabs' views and runs syncMobileContacts.
     * Any exception here is swallowed, leaving the list as it was.
     */
    private void displaySyncContacts() {
        try {
            txt_kpost_contacts.setTextColor(getResources().getColor(R.color.darker_gray));
            txt_mobile_contacts.setTextColor(getResources().getColor(R.color.pink));
            txt_kall_history.setTextColor(getResources().getColor(R.color.darker_gray));


            img_kpost_contacts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darker_gray));
            img_mobile_contacts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.pink));
            img_kall_history.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darker_gray));


            header_section_kalldirectory.setVisibility(View.GONE);
            kpost_contacts_list.setVisibility(View.GONE);
            kall_history_layout.setVisibility(View.GONE);
            kall_mobile_contacts_list.setVisibility(View.VISIBLE);
            img_filter_kall.setVisibility(View.GONE);
            delete_kall_history.setVisibility(View.GONE);
            view_search_kall_roaster.setVisibility(View.GONE);

            if (view_search_kall_roaster.getVisibility() == View.VISIBLE) {
                edt_search_kall_roaster.setText(null);
                searchIcon.getTag().toString();
                searchIcon.setTag("hide");
                mKallFilterSTatus = false;
                searchIcon.setText(R.string.ic_SEARCH);
                if (tabName.contains("kallHistory")) {
                    delete_kall_history.setVisibility(View.VISIBLE);
                    img_filter_kall.setVisibility(View.VISIBLE);
                    view_search_kall_roaster.setVisibility(View.GONE);
                    displayKallHistoryView();
                } else {
                    view_search_kall_roaster.setVisibility(View.GONE);
                }
            }

            // A fresh layout manager is set each time, before syncMobileContacts attaches the
            // adapter.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            kall_mobile_contacts_list.setLayoutManager(layoutManager);

            try {
                syncMobileContacts();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }


    /**
     * Sets the mobile tab key and starts the credential check only while the mobile list is
     * hidden, so a call while it is shown only sets tabName.
     */
    private void displayMobileContactsView() {
        tabName = "mobileCon";
        if (kall_mobile_contacts_list.getVisibility() == View.GONE) {
            onPermissionGranted();
        }
    }

    /**
     * Shows the history tab: tints it with theme colour 1 or a fixed colour, hides the other tabs'
     * views, reloads every stored row into totalKallList and redraws through
     * showKallHistoryLayout. tabName is set first, so code reached from here sees the history tab.
     */
    private void displayKallHistoryView() {

        tabName = "kallHistory";

        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            txt_kall_history.setTextColor(Color.parseColor(themeColors.get(1)));
            img_kall_history.setColorFilter(Color.parseColor(themeColors.get(1)));
        } else {
            txt_kall_history.setTextColor(Color.parseColor("#8540A3"));
            img_kall_history.setColorFilter(Color.parseColor("#8540A3"));
        }

        txt_kpost_contacts.setTextColor(getResources().getColor(R.color.darker_gray));
        txt_mobile_contacts.setTextColor(getResources().getColor(R.color.darker_gray));


        img_kpost_contacts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darker_gray));
        img_mobile_contacts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darker_gray));


        header_section_kalldirectory.setVisibility(View.GONE);
        kpost_contacts_list.setVisibility(View.GONE);
        kall_history_layout.setVisibility(View.VISIBLE);
        kall_mobile_contacts_list.setVisibility(View.GONE);
        img_filter_kall.setVisibility(View.VISIBLE);
        delete_kall_history.setVisibility(View.VISIBLE);
        view_search_kall_roaster.setVisibility(View.GONE);

        // A new list object from the database replaces the field. Because showKallHistoryLayout
        // then passes the field itself, refreshKallHistoryData hands it to the adapter without
        // copying.
        totalKallList = Application.kallDataBase.getAllMyKallHistoryData();

        if (view_search_kall_roaster.getVisibility() == View.VISIBLE) {
            edt_search_kall_roaster.setText(null);
            searchIcon.getTag().toString();
            searchIcon.setTag("hide");
            mKallFilterSTatus = false;
            searchIcon.setText(R.string.ic_SEARCH);
            if (tabName.contains("kallHistory")) {
                delete_kall_history.setVisibility(View.VISIBLE);
                img_filter_kall.setVisibility(View.VISIBLE);
                view_search_kall_roaster.setVisibility(View.GONE);
                displayKallHistoryView();
            } else {
                view_search_kall_roaster.setVisibility(View.GONE);
            }
        }

        showKallHistoryLayout();
    }

    /**
     * Wraps each occurrence of each phrase in str in a ClickableSpan that opens a fixed web page
     * for that phrase. The two named policies each have their own page, and any other phrase opens
     * a third. Example: "Privacy Policy" in "Find Out More  Privacy Policy" spans characters 15 to
     * 29.
     */
    private SpannableStringBuilder addClickablePart(String str, ArrayList<String> strings) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        for (final String policy : strings) {
            int spanBegin = 0;
            while ((spanBegin = str.indexOf(policy, spanBegin)) != -1) {
                int spanEnd = spanBegin + policy.length();
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent intent = null;
                        if (policy.equals("Data Policy")) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.policies.example/data-policy.html"));
                        } else if (policy.equals("Privacy Policy")) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.policies.example/privacy-policy.html"));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.policies.example/terms-and-conditions.html"));
                        }
                        startActivity(intent);
                    }
                };

                ssb.setSpan(clickableSpan, spanBegin, spanEnd, 0);
                // Searching resumes after the match, so occurrences do not overlap and the loop
                // ends when indexOf returns -1.
                spanBegin = spanEnd;
            }
        }

        return ssb;
    }

    /**
     * Redraws the history list from the field totalKallList.
     */
    private void showKallHistoryLayout() {
        TextView no_call_log = mRootView.findViewById(R.id.view_kall_history_layout).findViewById(R.id.no_call_log);
        refreshKallHistoryData(totalKallList);
    }


    /**
     * Shows the contacts tab: tints it, shows the directory header and list, and hides the history
     * and mobile views. The header count comes from the adapter's list, so 12 contacts give
     * "Postbox Contacts(12)".
     */
    private void displayKpostContactsView() {

        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            txt_kpost_contacts.setTextColor(Color.parseColor(themeColors.get(1)));
            img_kpost_contacts.setColorFilter(Color.parseColor(themeColors.get(1)));
        } else {
            txt_kpost_contacts.setTextColor(Color.parseColor("#8540A3"));
            img_kpost_contacts.setColorFilter(Color.parseColor("#8540A3"));
        }

        txt_mobile_contacts.setTextColor(getResources().getColor(R.color.darker_gray));
        txt_kall_history.setTextColor(getResources().getColor(R.color.darker_gray));


        img_mobile_contacts.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darker_gray));
        img_kall_history.setColorFilter(ContextCompat.getColor(getActivity(), R.color.darker_gray));


        header_section_kalldirectory.setVisibility(View.VISIBLE);
        kpost_contacts_list.setVisibility(View.VISIBLE);
        kall_history_layout.setVisibility(View.GONE);
        kall_mobile_contacts_list.setVisibility(View.GONE);
        img_filter_kall.setVisibility(View.GONE);
        delete_kall_history.setVisibility(View.GONE);
        view_search_kall_roaster.setVisibility(View.GONE);

        tabName = "kpostCon";
        sectionText.setText(TextHelper.startBuilder("Postbox Contacts(").append(mContactsAdapter.getContactList().size())
                .append(")").toString());
    }

    @Override
    public void onBackPressed() {
        // Back handling, in order: close the kall dialog, close the open filter panel, leave the
        // mobile-contacts tab for history, or else replace this screen with the roaster. Only that
        // last path clears screenLockStatus, so the credential check is needed again after
        // leaving.
        if (kallDialogShown) {
            kallDialogShown = false;
            view_kall_dialog.setVisibility(View.GONE);
            // Row clicks were disabled by showKallDialog.
            mContactsAdapter.isClickable = true;
        } else if (filterTypesShown && view_kall_filter_types.getVisibility() == View.VISIBLE) {
            filterTypesShown = false;
            Comman.collapseBig(view_kall_filter_types_views);
            view_kall_filter_types.setVisibility(View.GONE);
        } else {
            if (tabName.equals("mobileCon")) {
                displayKallHistoryView();
            } else {
                Comman.screenLockStatus = false;
                // Replaces rather than adds, so this screen is removed from frame_dashboard.
                getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
            }
        }
    }

    /**
     * Called by the permission helper after a grant and directly from the mobile tab button. On
     * API 21 and later, a secure lock screen is required: the device credential screen then starts
     * with INTENT_AUTHENTICATE; otherwise only a toast appears. Below API 21 nothing happens.
     */
    @Override
    public void onPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            KeyguardManager km = (KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE);
            if (km.isKeyguardSecure()) {
                Intent i = km.createConfirmDeviceCredentialIntent(getString(R.string.unlock_screen), getString(R.string.unlock_screen));
                startActivityForResult(i, INTENT_AUTHENTICATE);
            } else {
                Comman.commanToast(getContext(), "Please Set the Security Access in your Device to use this option");
            }
        }
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        showToast("Please Allow permission to access contacts");
    }

    /**
     * Only a successful credential check opens the mobile contacts: it sets
     * Comman.screenLockStatus, records the disclosure flag and runs displaySyncContacts. A
     * cancelled check does nothing. Any other request code delivered here shows the refusal toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case INTENT_AUTHENTICATE:
                if (resultCode == Activity.RESULT_OK) {
                    Comman.screenLockStatus = true;
                    Application.loginInfo.setProminentDisclosureAuthentication();
                    showToast("Authentication is Success");
                    displaySyncContacts();
                }
                break;
            default:
                showToast("You cannot access mobile contacts");
                break;
        }
    }

    public void showToast(String msg) {
        Comman.commanToast(getContext(), msg);
    }

    /**
     * Shared confirmation dialog, where one action runs on OK. Delete by ids runs when a list is
     * given; otherwise the mobile tab opens when compareData is true; otherwise rows are deleted
     * by status keys. Back and outside taps cannot dismiss it, so one of its buttons must be used.
     */
    public void deleteKalllogDialog(String message, String filterType, String kallType,
                                    ArrayList<Integer> selectedKallKeyArrayList, boolean compareData) {
        View deleteKallHIstoryview = LayoutInflater.from(getContext()).inflate(R.layout.dialog_kall_connect, null);
        TextView kall_dialog_subtitle = deleteKallHIstoryview.findViewById(R.id.kall_dialog_subtitle);
        TextView kall_dialog_title = deleteKallHIstoryview.findViewById(R.id.kall_dialog_title);
        kall_dialog_subtitle.setText(message);
        Button btn_kall_cancel = deleteKallHIstoryview.findViewById(R.id.btn_kall_cancel);
        Button btn_kall = deleteKallHIstoryview.findViewById(R.id.btn_kall);

        String mCall = (compareData) ? "Confirm" : "OK";
        btn_kall.setText(mCall);
        if (tabName.equals("mobileCon")) {
            kall_dialog_title.setText("Mobile Contacts Usage");
            mCall = "Accept";
            btn_kall.setText(mCall);
        }

        final Dialog createCallDialog = new Dialog(getContext(), R.style.DialogTheme);
        createCallDialog.setContentView(deleteKallHIstoryview);
        createCallDialog.setCancelable(false);

        btn_kall_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCallDialog.dismiss();
            }
        });

        btn_kall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCallDialog.dismiss();
                if (selectedKallKeyArrayList != null) {
                    clearKallHistoryByID(selectedKallKeyArrayList);
                } else if (compareData) {
                    displayMobileContactsView();
                } else {
                    clearKallHistoryBystatus(filterType, kallType);
                }
            }
        });
        createCallDialog.show();
    }

    /**
     * One dialog with two uses: isProfileDeletion true dials mobile through performNormalKall, and
     * false clears the whole kall history. number is the message text, not necessarily a phone
     * number.
     */
    public void createKallConnectDialog(Context context, String number, String mobile, boolean isProfileDeletion) {
        View deleteKallHIstoryview = LayoutInflater.from(context).inflate(R.layout.dialog_kall_connect, null);
        TextView kall_dialog_subtitle = deleteKallHIstoryview.findViewById(R.id.kall_dialog_subtitle);
        kall_dialog_subtitle.setText(number);
        Button btn_kall_cancel = deleteKallHIstoryview.findViewById(R.id.btn_kall_cancel);
        Button btn_kall = deleteKallHIstoryview.findViewById(R.id.btn_kall);

        final Dialog createCallDialog = new Dialog(context, R.style.DialogTheme);
        createCallDialog.setContentView(deleteKallHIstoryview);
        createCallDialog.setCancelable(false);

        btn_kall_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCallDialog.dismiss();
            }
        });

        btn_kall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createCallDialog.dismiss();
                if (isProfileDeletion) {
                    performNormalKall(mobile);
                } else {
                    clearKallHistory();

                }
            }
        });
        createCallDialog.show();
    }

    /**
     * Deletes one kind of kall. status is the server key sent as resultKallStatus and picks the
     * toast label; st is the local status whose rows kallDataBase removes. Example: ("missedKall",
     * "missed") deletes missed rows, shows "Deleted MISSED KALLS Successfully" and reloads
     * history. Local rows are left alone on an error reply or a network failure.
     */
    private void clearKallHistoryBystatus(String status, String st) {

        try {
            JSONObject kallHistoryClear = new JSONObject();
            kallHistoryClear.put("sender", Application.loginInfo.getUserId());
            kallHistoryClear.put("resultKallStatus", status);
            RequestBody mReq = RequestBody.create(MediaType.parse("application/json"), kallHistoryClear.toString());
            Application.apiClient.clearKallHistoryByStatus(Comman.basic, mReq).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    Log.e("Test Clear Kall", TextHelper.startBuilder(" ").append(response.raw()).toString());
                    if (response.isSuccessful()) {
                        try {
                            // Reading the body consumes it; here it is only logged.
                            Log.e("resp Clear Kall", " " + response.body().string());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Application.kallDataBase.deleteonStatus(st);
                        String kallType = "";
                        // A key outside the three cases leaves the label empty.
                        switch (status) {
                            case "dialedKall":
                                kallType = "DIALLED KALLS";
                                break;
                            case "receivedKall":
                                kallType = "RECEIVED KALLS";
                                break;
                            case "missedKall":
                                kallType = "MISSED KALLS";
                                break;
                        }

                        showToast("Deleted " + kallType + " Successfully");
                        displayKallHistoryView();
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
     * Deletes the given kall ids on the server, then each row locally. A failed local delete is
     * printed and the rest continue. Afterwards selection mode ends: filtering is turned off, the
     * delete button hidden, the list reloaded, the icons cleared and the tab redrawn.
     */
    private void clearKallHistoryByID(ArrayList<Integer> selectedKallKeyArrayList) {

        try {
            JSONObject kallHistoryClear = new JSONObject();
            kallHistoryClear.put("sender", Application.loginInfo.getUserId());
            // The id list becomes a JSON array, for example [12, 15], sent as kallIds together
            // with the sender id.
            kallHistoryClear.put("kallIds", new JSONArray(selectedKallKeyArrayList));
            RequestBody mReq = RequestBody.create(MediaType.parse("application/json"), kallHistoryClear.toString());
            Application.apiClient.clearKallHistoryByIds(Comman.basic, mReq).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    Log.e("Test Clear Kall", TextHelper.startBuilder(" ").append(response.raw()).toString());
                    if (response.isSuccessful()) {
                        try {
                            Log.e("resp Clear Kall", " " + response.body().string());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        for (int i = 0; i < selectedKallKeyArrayList.size(); i++) {
                            try {
                                String kallId = String.valueOf(selectedKallKeyArrayList.get(i));
                                Application.kallDataBase.deleteonId(kallId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        mKallFilterSTatus = false;
                        delete_selected_kalls.setVisibility(View.GONE);
                        showToast(TextHelper.startBuilder("Deleted ").append(selectedKallKeyArrayList.size())
                                .append(" Kall(s) Successfully ").toString());
                        // The reload happens before the icons are cleared, so addBooleanShow works
                        // on the rows now in totalKallList. displayKallHistoryView then reloads
                        // from the database once more.
                        refreshKallHistoryData(Application.kallDataBase.getAllMyKallHistoryData());
                        addBooleanShow(false);
                        displayKallHistoryView();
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
     * Clears all history on the server. On success it empties kallDataBase and shows an empty list
     * with its message; a failure changes nothing.
     */
    private void clearKallHistory() {

        try {
            JSONObject kallHistoryClear = new JSONObject();
            kallHistoryClear.put("sender", Application.loginInfo.getUserId());
            RequestBody mReq = RequestBody.create(MediaType.parse("application/json"), kallHistoryClear.toString());
            Application.apiClient.clearKallHistory(Comman.basic, mReq).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        Application.kallDataBase.doDelete();
                        refreshKallHistoryData(new ArrayList<KallHistoryModel>());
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
     * Fetches the page after mKallId and appends it. The response's top-level kallID becomes every
     * new row's mOutKallId, the key for the next page, or 0 when absent. Each row is upserted into
     * kallDataBase, and the date maps are extended rather than rebuilt.
     */
    private void getKallHistoryData(int mKallId) {

        final ArrayList<KallHistoryModel> mKallList = new ArrayList<>();
        // Taken before the request is sent, so the notify after the append starts at the first
        // row of this page.
        final int listSize = totalKallList.size();

        try {
            JSONObject object = new JSONObject();
            object.put("sender", Application.loginInfo.getUserId());
            object.put("kallID", mKallId);
            Log.e("JsonData", object.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Application.apiClient.getKallHistory(Comman.basic, requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        try {
                            String responseData = response.body().string();
                            JSONObject result = new JSONObject(responseData);
                            int mOutKallID = 0;
                            if(result.has("kallID")){
                                mOutKallID = result.getInt("kallID");
                            }
                            // A missing value array throws and leaves mKallList empty, so nothing
                            // is appended.
                            JSONArray kallObjects = result.getJSONArray("value");
                            for (int i = 0; i < kallObjects.length(); i++) {
                                JSONObject obj = kallObjects.getJSONObject(i);
                                KallHistoryModel mKallModel = new KallHistoryModel();
                                mKallModel.setmKallId(ResponseDataValidation.reponseIntegerData(obj, "kallID"));
                                mKallModel.setmSender(ResponseDataValidation.reponseStringData(obj, "sender"));
                                mKallModel.setmReceiver(ResponseDataValidation.reponseStringData(obj, "receiver"));
                                mKallModel.setmKallType(ResponseDataValidation.reponseStringData(obj, "kalltype"));
                                mKallModel.setStatus(ResponseDataValidation.reponseStringData(obj, "status"));
                                mKallModel.setKallSessionID(ResponseDataValidation.reponseStringData(obj, "kallSessionID"));
                                mKallModel.setKallSessionName(ResponseDataValidation.reponseStringData(obj, "kallSessionName"));
                                mKallModel.setKallStartTime(Comman.getDateFromUTCTimestamp(obj.getLong("kallStartTime"), "dd MMM yyyy"));
                                mKallModel.setInOutFlag(ResponseDataValidation.reponseStringData(obj, "resultKallStatus"));
                                mKallModel.setKallStartTimeinHours(Comman.getCurrentKallTime(obj.getLong("kallStartTime"), "hh:mm aa"));
                                long longTimeStamp = ResponseDataValidation.reponseLongData(obj, "kallStartTime");
                                mKallModel.setKallStartTimeStamp(longTimeStamp);
                                mKallModel.setmOutKallId(mOutKallID);

                                // getString throws when resultKallStatus is absent, which stops
                                // parsing; rows parsed before that are still appended below.
                                if (obj.getString("resultKallStatus").equals("Incoming")) {
                                    mKallModel.setContactDisplayName(ResponseDataValidation.reponseStringData(obj, "senderName"));
                                } else {
                                    mKallModel.setContactDisplayName(ResponseDataValidation.reponseStringData(obj, "receiverName"));
                                }
                                // End time and duration are optional; a failure here leaves only
                                // these two unset.
                                try {
                                    mKallModel.setKallEndTime(Comman.updateTimestampToDate(ResponseDataValidation.reponseLongData(obj, "kallEndTime")));
                                    mKallModel.setCallDuration(obj.getLong("callDuration"));
                                } catch (Exception e) {
                                }

                                mKallModel.setDisplayHeader(Comman.getFormattedDate(obj.getLong("kallStartTime")));
                                mKallList.add(mKallModel);

                                // Stored as each row is parsed, so later reloads from kallDataBase
                                // include this page.
                                Application.kallDataBase.insertOrUpdateKallRow(mKallModel);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Example: counts {A: 3} and a page with rows on dates A then B make A's
                        // count 4 with no new section, while B starts a section at its first row's
                        // id.
                        if (mKallList.size() > 0) {
                            for (int i = 0; i < mKallList.size(); i++) {
                                int mCount = 0;
                                try {
                                    String s = mKallList.get(i).getKallStartTime();
                                    if (dashboardCount.containsKey(s)) {
                                        mCount = dashboardCount.get(s);
                                        mCount++;
                                        dashboardCount.put(s, mCount);
                                    } else {
                                        dashboardCount.put(s, 1);
                                        dashboardCountStart.put(String.valueOf(mKallList.get(i).getmKallId()), 1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        // Appending to the field reaches the list on screen when the adapter was
                        // built on the field, as displayKallHistoryView arranges. The insert
                        // notice starts at the size taken before the request.
                        totalKallList.addAll(mKallList);
                        kallHistoryAdapter.notifyItemRangeInserted(listSize, mKallList.size());
                    } else {
                        Log.e("kallHistory response", response.raw().toString());
                    }
                    // Cleared on every response, so the next scroll to the bottom can page again.
                    onScrollCalled = false;
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    onScrollCalled = false;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            onScrollCalled = false;
        }
    }


    /**
     * Fetches one user's profile by id and saves it to the directory with contact-added "1",
     * inserting or updating. It is used for frequent ids not yet stored. Null fields are skipped;
     * a reply without a userProfile object throws at getJSONObject, and then nothing is saved.
     */
    private void getUserDetails(final String mSearchUserID) {

        try {
            JSONObject mSearchUserJson = new JSONObject();
            mSearchUserJson.put("kpostID", mSearchUserID);
            RequestBody mSearchUserReq = RequestBody.create(MediaType.parse(""), mSearchUserJson.toString());
            Application.apiClient.getUserInfo(Comman.basic, mSearchUserReq).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {
                            String responses = response.body().string();
                            JSONObject object = new JSONObject(responses);
                            DirectoryDetails directoryDetails = new DirectoryDetails();
                            directoryDetails.setKpostID(mSearchUserID);

                            if (!object.isNull("firstName")) {
                                directoryDetails.setUserFname(object.getString("firstName"));
                            }
                            if (!object.isNull("lastName")) {
                                directoryDetails.setUserLname(object.getString("lastName"));
                            }
                            if (!object.isNull("gender")) {
                                directoryDetails.setUserGender(object.getString("gender"));
                            }
                            if (!object.isNull("dateOfBirth")) {
                                directoryDetails.setUserDOB(object.getString("dateOfBirth"));
                            }
                            if (!object.isNull("strDesignation")) {
                                directoryDetails.setUserDesignation(object.getString("strDesignation"));
                            }
                            if (!object.isNull("strProfession")) {
                                directoryDetails.setUserprofession(object.getString("strProfession"));
                            }

                            if (!object.isNull("email")) {
                                directoryDetails.setUserEmail(object.getString("email"));
                            }

                            if (!object.isNull("mobileNumber")) {
                                directoryDetails.setUserMobile(object.getString("mobileNumber"));
                            }

                            // Each reply overwrites userContactName, so with several ids pending
                            // the field holds the last reply to arrive.
                            userContactName = directoryDetails.getUserFname() + " " + directoryDetails.getUserLname();
                            Log.e("userContactName", userContactName);
                            JSONObject userProfile = object.getJSONObject("userProfile");
                            if (userProfile != null) {

                                if (!userProfile.isNull("profileStatus")) {
                                    directoryDetails.setUserProfileStatus(userProfile.getString("profileStatus"));
                                }

                                if (!userProfile.isNull("country")) {
                                    directoryDetails.setUserCountry(userProfile.getString("country"));
                                }

                                if (!userProfile.isNull("state")) {
                                    directoryDetails.setUserState(userProfile.getString("state"));
                                }

                                if (!userProfile.isNull("city")) {
                                    directoryDetails.setUserCity(userProfile.getString("city"));
                                }

                                if (!userProfile.isNull("companyName")) {
                                    directoryDetails.setUserCompany(userProfile.getString("companyName"));
                                }

                                if (!userProfile.isNull("permanentAddress")) {
                                    directoryDetails.setUserPermanentAdd(userProfile.getString("permanentAddress"));
                                }

                                if (!userProfile.isNull("presentAddress")) {
                                    directoryDetails.setUserPresentAdd(userProfile.getString("presentAddress"));
                                }

                                if (!userProfile.isNull("pinCode")) {
                                    directoryDetails.setUserPincode(userProfile.getString("pinCode"));
                                }

                                if (!userProfile.isNull("aboutYourself")) {
                                    directoryDetails.setUserAbout(userProfile.getString("aboutYourself"));
                                }
                                if (!userProfile.isNull("language")) {
                                    directoryDetails.setUserLanguages(userProfile.getString("language"));
                                }
                                if (!userProfile.isNull("alternateMobileno")) {
                                    directoryDetails.setUserAlternateNo(userProfile.getString("alternateMobileno"));
                                }
                            }

                            directoryDetails.setUserContactAdded("1");
                            if (!Application.db.isKPOSTID(mSearchUserID)) {
                                Application.db.insertDataDirectory(directoryDetails);
                            } else {
                                Application.db.updateDirectory(directoryDetails);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        String mMsg = TextHelper.startBuilder("raw kpsot").append(mSearchUserID).toString();
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), mMsg);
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

    /** Entry points of the add-contact dialog's save (KallViewNewFragment$39, $39$1). */
    public static void callGetUserDetailsWithDialog(KallViewNewFragment fragment, String searchUserID, Dialog dialog, String newContactName) {
        fragment.getUserDetails(searchUserID, dialog, newContactName);
    }

    public static void callAddContact(KallViewNewFragment fragment, String contactID, String userProfileName, String userContactDisplayName, String userMobile, Dialog dialog) {
        fragment.addContact(contactID, userProfileName, userContactDisplayName, userMobile, dialog);
    }

    /**
     * Same profile fetch as the single-argument version, then adds the user as a contact through
     * addContact with the given dialog. Here contact-added "1" is set only when inserting. On an
     * error reply, the dialog is left open and only the response is logged.
     */
    private void getUserDetails(final String mSearchUserID, final Dialog dialog, final String newContactName) {

        try {
            JSONObject mSearchUserJson = new JSONObject();
            mSearchUserJson.put("kpostID", mSearchUserID);
            RequestBody mSearchUserReq = RequestBody.create(MediaType.parse(""), mSearchUserJson.toString());
            Application.apiClient.getUserInfo(Comman.basic, mSearchUserReq).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                    if (response.isSuccessful()) {

                        try {
                            String responses = response.body().string();

                            JSONObject object = new JSONObject(responses);
                            DirectoryDetails directoryDetails = new DirectoryDetails();
                            directoryDetails.setKpostID(mSearchUserID);

                            if (!object.isNull("firstName")) {
                                directoryDetails.setUserFname(object.getString("firstName"));
                            }
                            if (!object.isNull("lastName")) {
                                directoryDetails.setUserLname(object.getString("lastName"));
                            }
                            if (!object.isNull("gender")) {
                                directoryDetails.setUserGender(object.getString("gender"));
                            }
                            if (!object.isNull("dateOfBirth")) {
                                directoryDetails.setUserDOB(object.getString("dateOfBirth"));
                            }
                            if (!object.isNull("strDesignation")) {
                                directoryDetails.setUserDesignation(object.getString("strDesignation"));
                            }
                            if (!object.isNull("strProfession")) {
                                directoryDetails.setUserprofession(object.getString("strProfession"));
                            }

                            if (!object.isNull("email")) {
                                directoryDetails.setUserEmail(object.getString("email"));
                            }

                            if (!object.isNull("mobileNumber")) {
                                directoryDetails.setUserMobile(object.getString("mobileNumber"));
                            }

                            // The contact name is the first and last name joined by a space.
                            directoryDetails.setUserContactName(directoryDetails.getUserFname() + " " + directoryDetails.getUserLname());

                            JSONObject userProfile = object.getJSONObject("userProfile");
                            if (userProfile != null) {

                                if (!userProfile.isNull("profileStatus")) {
                                    directoryDetails.setUserProfileStatus(userProfile.getString("profileStatus"));
                                }

                                if (!userProfile.isNull("country")) {
                                    directoryDetails.setUserCountry(userProfile.getString("country"));
                                }

                                if (!userProfile.isNull("state")) {
                                    directoryDetails.setUserState(userProfile.getString("state"));
                                }

                                if (!userProfile.isNull("city")) {
                                    directoryDetails.setUserCity(userProfile.getString("city"));
                                }

                                if (!userProfile.isNull("companyName")) {
                                    directoryDetails.setUserCompany(userProfile.getString("companyName"));
                                }

                                if (!userProfile.isNull("permanentAddress")) {
                                    directoryDetails.setUserPermanentAdd(userProfile.getString("permanentAddress"));
                                }

                                if (!userProfile.isNull("presentAddress")) {
                                    directoryDetails.setUserPresentAdd(userProfile.getString("presentAddress"));
                                }

                                if (!userProfile.isNull("pinCode")) {
                                    directoryDetails.setUserPincode(userProfile.getString("pinCode"));
                                }

                                if (!userProfile.isNull("aboutYourself")) {
                                    directoryDetails.setUserAbout(userProfile.getString("aboutYourself"));
                                }
                                if (!userProfile.isNull("language")) {
                                    directoryDetails.setUserLanguages(userProfile.getString("language"));
                                }
                                if (!userProfile.isNull("alternateMobileno")) {
                                    directoryDetails.setUserAlternateNo(userProfile.getString("alternateMobileno"));
                                }
                            }

                            if (Application.db.isKPOSTID(directoryDetails.getKpostID())) {
                                Application.db.updateDirectory(directoryDetails);
                            } else {
                                directoryDetails.setUserContactAdded("1");
                                Application.db.insertDataDirectory(directoryDetails);
                            }

                            // The display name sent is newContactName when given, otherwise the
                            // full name. Example: first name "Fname", last name "Lname" and an
                            // empty newContactName give addContact(id, "Fname Lname", "Fname
                            // Lname", mobile, dialog).
                            if (TextUtils.isEmpty(newContactName)) {
                                addContact(directoryDetails.getKpostID(), directoryDetails.getUserFname() + " " + directoryDetails.getUserLname(),
                                        directoryDetails.getUserFname() + " " + directoryDetails.getUserLname(),
                                        directoryDetails.getUserMobile(), dialog);
                            } else {
                                addContact(directoryDetails.getKpostID(), directoryDetails.getUserFname() + " " + directoryDetails.getUserLname(),
                                        newContactName, directoryDetails.getUserMobile(), dialog);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } else {
                        String mMsg = TextHelper.startBuilder("raw kpsot").append(mSearchUserID).toString();
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), mMsg);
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
     * Back on screen, history is reloaded from kallDataBase when it is the active tab; other tabs
     * are left as they were.
     */
    @Override
    public void onResume() {
        Application.onbackPressListener = this;
        super.onResume();

        if (tabName.equals("kallHistory")) {
            displayKallHistoryView();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        Application.onbackPressListener = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hands back-press handling to the static fragment, the most recently created instance,
        // which is this one unless another instance was created since.
        Application.onbackPressListener = fragment;
    }

    @Override
    public void onDestroy() {
        // After this, back presses are no longer routed to any listener through this field.
        Application.onbackPressListener = null;
        super.onDestroy();
    }

    /**
     * Loads the local directory twice into separate lists. mDlistNew feeds the contacts tab
     * without the user's own entry, and mDlist seeds mobileNameByNumber. An empty directory leaves
     * both lists as they were.
     */
    private void getLocalData() {

        if (Application.db.getDirectoryCount() > 0) {

            if (mDlist.size() > 0) {
                mDlist = TextHelper.clearAndReturnNew(mDlist);
            }

            mDlist = Application.db.getMyLocalDirectory(true);
            mDlistNew = Application.db.getMyLocalDirectory(true);
        }

        for (int i = 0; i < mDlistNew.size(); i++) {
            DirectoryDetails details = mDlistNew.get(i);
            if (Application.loginInfo.getUserId().equals(details.getKpostID())) {
                mDlistNew.remove(i);
            }
        }

        for (int i = 0; i < mDlist.size(); i++) {
            DirectoryDetails details = mDlist.get(i);
            if (!TextUtils.isEmpty(details.getUserMobile())) {
                // The first display name per mobile number wins, and the user's own mobile is
                // removed afterwards.
                if (!mobileNameByNumber.containsKey(details.getUserMobile())) {
                    mobileNameByNumber.put(details.getUserMobile(), details.getUserContactDisplayName());
                }
            }
        }

        mobileNameByNumber.remove(Application.loginInfo.getMobile());
    }

    /**
     * Requests the first history page with no kallID and upserts every row into kallDataBase. It
     * then replaces totalKallList with all stored rows, not only this page. The view is redrawn
     * only when the history tab is active by then.
     */
    public void getMyKallHistory() {
        try {
            JSONObject object = new JSONObject();
            object.put("sender", Application.loginInfo.getUserId());
            Log.e("response json", object.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Application.apiClient.getKallHistory(Comman.basic, requestBody).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (response.isSuccessful()) {
                        try {
                            String resp = response.body().string();
                            JSONObject result = new JSONObject(resp);
                            JSONArray array = result.getJSONArray("value");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject obj = array.getJSONObject(i);
                                KallHistoryModel mKallModel = new KallHistoryModel();

                                mKallModel.setmKallId(ResponseDataValidation.reponseIntegerData(obj, "kallID"));
                                // The paging key for the page after this one, as getKallHistoryData sets it.
                                mKallModel.setmOutKallId(result.optInt("kallID"));
                                mKallModel.setmSender(ResponseDataValidation.reponseStringData(obj, "sender"));
                                mKallModel.setmReceiver(ResponseDataValidation.reponseStringData(obj, "receiver"));
                                mKallModel.setmKallType(ResponseDataValidation.reponseStringData(obj, "kalltype"));
                                mKallModel.setStatus(ResponseDataValidation.reponseStringData(obj, "status"));
                                mKallModel.setKallSessionID(ResponseDataValidation.reponseStringData(obj, "kallSessionID"));
                                mKallModel.setKallSessionName(ResponseDataValidation.reponseStringData(obj, "kallSessionName"));
                                mKallModel.setKallStartTime(Comman.getDateFromUTCTimestamp(obj.getLong("kallStartTime"), "dd MMM yyyy"));
                                mKallModel.setKallStartTimeStamp(obj.getLong("kallStartTime"));
                                mKallModel.setKallStartTimeinHours(Comman.getCurrentKallTime(obj.getLong("kallStartTime"), "hh:mm aa"));
                                mKallModel.setInOutFlag(ResponseDataValidation.reponseStringData(obj, "resultKallStatus"));

                                try {
                                    mKallModel.setKallEndTime(Comman.updateTimestampToDate(obj.getLong("kallEndTime")));
                                    mKallModel.setCallDuration(obj.getLong("callDuration"));
                                } catch (Exception e) {

                                }

                                if (obj.getString("resultKallStatus").equals("Incoming")) {
                                    mKallModel.setContactDisplayName(ResponseDataValidation.reponseStringData(obj, "senderName"));
                                } else {
                                    mKallModel.setContactDisplayName(ResponseDataValidation.reponseStringData(obj, "receiverName"));
                                    Application.db.getDetailsByKPOSTIDr(mKallModel.getmReceiver());
                                }
                                mKallModel.setDisplayHeader(Comman.getFormattedDate(obj.getLong("kallStartTime")));
                                Application.kallDataBase.insertOrUpdateKallRow(mKallModel);
                            }

                            // Reading back from the database merges this page with rows already
                            // stored.
                            totalKallList = Application.kallDataBase.getAllMyKallHistoryData();

                            Log.e("KallliostView", String.valueOf(totalKallList.size()));

                            if (tabName.equals("kallHistory")) {
                                displayKallHistoryView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Log.e("kallHistory response", response.raw().toString());
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                    Log.e("KallHistory onFail", "t.getMessage()");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sortMobileContacts(String mSearchString) {

        Log.e("entered", mSearchString);
        final ArrayList<KpostContactsPojo> filteredContactList = new ArrayList<>();
        for (final KpostContactsPojo pojoItem : contactListPojo) {

            if (pojoItem.getName().toLowerCase().contains(mSearchString.toLowerCase())
                    || pojoItem.getPhone().toLowerCase().contains(mSearchString.toLowerCase())) {
                filteredContactList.add(pojoItem);
            }
        }

        mContactsAdapter.updateMobileContacts(filteredContactList);
    }

    private void sortKallHistoryData(String mSearchString, ArrayList<KallHistoryModel> mTotalKallList) {

        final ArrayList<KallHistoryModel> filteredKallList = new ArrayList<>();
        for (final KallHistoryModel pojoItem : mTotalKallList) {

            if (pojoItem.getContactDisplayName().toLowerCase().contains(mSearchString.toLowerCase())) {
                filteredKallList.add(pojoItem);
            }
        }
        kallHistoryAdapter.updateList(filteredKallList);
    }

    /**
     * Hides the soft keyboard for the focused view. With no focused view, the null focus throws,
     * and the catch turns the call into a no-op.
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Starts KallMainActivity from the static DashboardActivity.activity with the receiver and
     * caller details. isAudioCall is sent twice, as the boolean isVoice and as "Yes" or "No" in
     * Audiocall. REORDER_TO_FRONT brings a running KallMainActivity forward instead of starting
     * another. Exceptions are only logged.
     */
    @SuppressLint("ResourceType")
    private void performVideoKall(String receiverDetailsKPOSTID, String mKallerName, String desigation, boolean isAudioCall) {

        Intent mKallExpertViewObject = null;
        try {
            mKallExpertViewObject = new Intent(DashboardActivity.activity, KallMainActivity.class);
            mKallExpertViewObject.putExtra("isRecieve", false);
            mKallExpertViewObject.putExtra("receiverDetails", receiverDetailsKPOSTID);
            mKallExpertViewObject.putExtra("KallerName", mKallerName);
            mKallExpertViewObject.putExtra("isVoice", isAudioCall);
            mKallExpertViewObject.putExtra("desigation", desigation);
            mKallExpertViewObject.putExtra("Audiocall", isAudioCall ? "Yes" : "No");
            mKallExpertViewObject.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mKallExpertViewObject.putExtra("sender", Application.loginInfo.getUserId());
            DashboardActivity.activity.startActivity(mKallExpertViewObject);
        } catch (Exception e) {
            Log.e("App Offline", TextHelper.startBuilder("onResponse: ").append(e.getMessage()).toString());
            e.printStackTrace();
        }
    }

    /**
     * Opens the contact overlay. It fills in name, designation and numbers, sets the status colour
     * from Application.onlineUSers, themes the buttons and binds the call actions. It sets
     * kallDialogShown and disables row clicks; onBackPressed or the close icon hides the overlay
     * again.
     */
    public void showKallDialog(final DirectoryDetails details, String whichOnline) {

        view_kall_dialog.setVisibility(View.VISIBLE);
        mContactsAdapter.isClickable = false;
        kallDialogShown = true;
        final View kall_dialog_layout = mRootView.findViewById(R.id.kall_dialog_layout);

        Comman.expandBig(kall_dialog_layout);

        //Schedule Kall
        LinearLayout mScheduleKall = kall_dialog_layout.findViewById(R.id.schedule_kall);
        TextView mScheduleKallText = kall_dialog_layout.findViewById(R.id.txt_schedule_kall);
        ImageView mScheduleKallImage = kall_dialog_layout.findViewById(R.id.image_schedule);
        mScheduleKallText.setTypeface(Application.karlaTypeface);

        LinearLayout mSim1PhnNumber = kall_dialog_layout.findViewById(R.id.sim1_label);
        LinearLayout mSim2PhnNumber = kall_dialog_layout.findViewById(R.id.sim2_label);
        LinearLayout mLandlineNumber = kall_dialog_layout.findViewById(R.id.landline_label);
        TextView mContactName = kall_dialog_layout.findViewById(R.id.contactName);
        TextView mContactDesignation = kall_dialog_layout.findViewById(R.id.contactDesignation);
        TextView mSim1PhnNumberText = kall_dialog_layout.findViewById(R.id.sim1_phn_number);
        TextView mSim2PhnNumberText = kall_dialog_layout.findViewById(R.id.sim2_phn_number);
        TextView mLandlineNumberText = kall_dialog_layout.findViewById(R.id.video_phn_number);
        CircleImageView mProfileImage = kall_dialog_layout.findViewById(R.id.contact_profile_img);
        CircleImageView mContactStatus = kall_dialog_layout.findViewById(R.id.contact_status);
        ImageView mIpKall = kall_dialog_layout.findViewById(R.id.img_ipKall);
        ImageView mVideoKall = kall_dialog_layout.findViewById(R.id.img_videoKall);
        ImageView mSim1 = kall_dialog_layout.findViewById(R.id.image_sim1);
        ImageView mSim2 = kall_dialog_layout.findViewById(R.id.image_sim2);
        ImageView mClose = kall_dialog_layout.findViewById(R.id.kall_dialog_close);

        mContactName.setTypeface(Application.karlaTypeface);
        mSim1PhnNumberText.setTypeface(Application.karlaTypeface);
        mSim2PhnNumberText.setTypeface(Application.karlaTypeface);
        mLandlineNumberText.setTypeface(Application.karlaTypeface);

        try {
            Glide.with(getActivity()).load(Application.db.getProfileImages(details.getKpostID())).
                    placeholder(R.drawable.ic_profile_avatar).into(mProfileImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mContactName.setText(Comman.capitalize(details.getUserContactDisplayName()));
        mContactDesignation.setText(Comman.capitalize(details.getUserDesignation()));

        // A non-zero privacy setting masks only the shown text; the number rows dial the numbers
        // held in details.
        if(details.getPrivacySettings() == 0){
            mSim1PhnNumberText.setText(details.getUserMobile());
        }else{
            mSim1PhnNumberText.setText("***-**-****");
        }

        // The second number row appears only when an alternate number exists.
        if (!TextUtils.isEmpty(details.getUserAlternateNo())) {
            mSim2PhnNumber.setVisibility(View.VISIBLE);
            if(details.getPrivacySettings() == 0){
                mSim2PhnNumberText.setText(details.getUserAlternateNo());
            }else{
                mSim2PhnNumberText.setText("***-**-****");
            }
        } else {
            mSim2PhnNumber.setVisibility(View.GONE);
        }

        GradientDrawable ip_gradient, videokall_gradient;

        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {

            ip_gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)), Color.parseColor(themeColors.get(1))});
            // With theme colours, both call buttons share one drawable, so a single corner-radius
            // call rounds both.
            mIpKall.setBackgroundDrawable(ip_gradient);
            mVideoKall.setBackgroundDrawable(ip_gradient);
            ip_gradient.setCornerRadius(60);

            mSim1PhnNumberText.setTextColor(Color.parseColor(themeColors.get(1)));
            mSim2PhnNumberText.setTextColor(Color.parseColor(themeColors.get(1)));

            mScheduleKallText.setTextColor(Color.parseColor(themeColors.get(1)));
            mSim1.setColorFilter(Color.parseColor(themeColors.get(1)));
            mSim2.setColorFilter(Color.parseColor(themeColors.get(1)));

            mScheduleKallImage.setColorFilter(Color.parseColor(themeColors.get(1)));
        } else {
            ip_gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#8540A3"), Color.parseColor("#8540A3")});
            mIpKall.setBackgroundDrawable(ip_gradient);
            ip_gradient.setCornerRadius(60);

            videokall_gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#8540A3"), Color.parseColor("#8540A3")});
            mVideoKall.setBackgroundDrawable(videokall_gradient);
            videokall_gradient.setCornerRadius(60);

            mSim1PhnNumberText.setTextColor(Color.parseColor("#8540A3"));
            mSim2PhnNumberText.setTextColor(Color.parseColor("#8540A3"));
        }

        // When the user is in Application.onlineUSers, the passed whichOnline is replaced by the
        // map's value. Users missing from the map get the same colour as "Away". A value other
        // than the three cases leaves the status image unchanged.
        if (Application.onlineUSers.containsKey(details.getKpostID())) {

            whichOnline = Application.onlineUSers.get(details.getKpostID());

            switch (whichOnline) {
                case "Away":
                    mContactStatus.setImageResource(R.color.yellow);
                    break;
                case "online":
                    mContactStatus.setImageResource(R.color.green);
                    mVideoKall.setClickable(true);
                    mIpKall.setClickable(true);
                    break;

                case "offline":
                    mContactStatus.setImageResource(R.color.gray);
                    break;
            }
        } else {
            mContactStatus.setImageResource(R.color.yellow);
        }


        // The video button passes isAudioCall false; the IP button below passes true.
        mVideoKall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String receiverDetailsKPOSTID = details.getKpostID();
                String mKallerName = details.getUserContactDisplayName();
                String desigation = details.getUserDesignation();
                performVideoKall(receiverDetailsKPOSTID, mKallerName, desigation, false);
            }
        });

        mScheduleKall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast("Coming Soon!");
            }
        });

        mIpKall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String receiverDetailsKPOSTID = details.getKpostID();
                String mKallerName = details.getUserContactDisplayName();
                String desigation = details.getUserDesignation();
                performVideoKall(receiverDetailsKPOSTID, mKallerName, desigation, true);
            }
        });

        mSim1PhnNumber.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Context context = getContext();
                StringBuilder builder = new StringBuilder();
                // The message is whatever TextHelper.appendContactName adds, followed by the
                // number; OK dials it through performNormalKall.
                TextHelper.appendContactName(details, builder, "\n");
                createKallConnectDialog(context, builder.append(details.getUserMobile()).toString(), details.getUserMobile(), true);
            }
        });

        mSim2PhnNumber.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Context context = getContext();
                StringBuilder builder = new StringBuilder();
                TextHelper.appendContactName(details, builder, "\n");
                createKallConnectDialog(context, builder.append(details.getUserAlternateNo()).toString(), details.getUserAlternateNo(), true);
            }
        });

        mLandlineNumber.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Context context = getContext();
                StringBuilder builder = new StringBuilder();
                TextHelper.appendContactName(details, builder, "\n");
                createKallConnectDialog(context, builder.append(details.getUserMobile()).toString(), details.getUserMobile(), true);
            }
        });

        // Close hides the overlay and enables row clicks again.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comman.collapseBig(kall_dialog_layout);
                view_kall_dialog.setVisibility(View.GONE);
                kpost_contacts_list.setClickable(true);
                mContactsAdapter.isClickable = true;
            }
        });

        // The third row is shown only when an access code exists, and it displays that code.
        if (TextUtils.isEmpty(details.getUserAccessCode())) {
            mLandlineNumber.setVisibility(View.GONE);
        } else {
            mLandlineNumber.setVisibility(View.VISIBLE);
            mLandlineNumberText.setText(details.getUserAccessCode());
        }

    }

    /**
     * Entry points of ContactSubmitClickListener / ContactSubmitRunnable: the details are looked up
     * by the entered phone; the contact is added with the number chosen there.
     */
    public static void getUserDetailsFrom(KallViewNewFragment fragment, String newContactName, Dialog dialog, String phone, boolean withDialog) {
        fragment.getUserDetails(phone, dialog, newContactName);
    }

    public static void addContactFrom(KallViewNewFragment fragment, String contactID, String userProfileName, String userContactDisplayName,
                                      String alternateMobile, String userMobile, String link, Dialog dialog) {
        fragment.addContact(contactID, userProfileName, userContactDisplayName, userMobile, dialog);
    }

    /**
     * Posts the contact for the logged-in user. On a 2xx reply it notifies the socket and reads
     * the status. "success", in any case, stores the contact with contact-added "0" and, after 500
     * ms, dismisses the dialog and opens showKallDialog. Any other status dismisses the dialog,
     * shows a snackbar, opens the overlay after 500 ms and reloads server contacts.
     */
    private void addContact(final String contactID, final String userProfileName, String userContactDisplayName, String userMobile, final Dialog dialog) {
        try {
            final JSONObject contactJSON = new JSONObject();
            contactJSON.put("kpostID", Application.loginInfo.getUserId());
            contactJSON.put("contactID", contactID);
            // Collapses the double space left by an empty name part. Example: "Fname " + " " +
            // "New" is "Fname  New" and is sent as "Fname New"; the display name is sent
            // unchanged.
            if (userProfileName.contains("  ")) {
                contactJSON.put("contactName", userProfileName.replace("  ", " "));
            } else {
                contactJSON.put("contactName", userProfileName);
            }

            contactJSON.put("contactDispayName", userContactDisplayName);
            contactJSON.put("mobileNumber", userMobile);
            contactJSON.put("blocked", 0);
            // The email is derived from the contact id.
            contactJSON.put("email", contactID + "@mail.example");

            RequestBody mReq = RequestBody.create(MediaType.parse(""), contactJSON.toString());
            Application.apiClient.doAddNewContact(Comman.basic, mReq).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // The request JSON goes over the socket before the reply body is parsed.
                        Comman.sendAddContactSocket(contactJSON);
                        try {
                            String addContact_response = response.body().string();

                            Log.e("Add contact response", " " + addContact_response);

                            DirectoryDetails details = null;
                            // Starts from the stored row when one exists, so its other fields are
                            // kept and only the names are replaced.
                            if (Application.db.isKPOSTID(contactID)) {
                                details = Application.db.getDetailsByKPOSTIDr(contactID);
                            } else {
                                details = new DirectoryDetails();
                                details.setKpostID(contactID);
                            }

                            details.setUserContactDisplayName(userContactDisplayName);

                            details.setUserContactName(userProfileName);

                            JSONObject object = new JSONObject(addContact_response);

                            if (object.has("status") && object.getString("status").toLowerCase().equals("success")) {
                                details.setUserContactAdded("0");
                                if (!Application.db.isKPOSTID(contactID)) {
                                    Application.db.insertDataDirectory(details);
                                } else {
                                    Application.db.updateDirectory(details);
                                }

                                Toast.makeText(getContext(), "Added contact Successfully", Toast.LENGTH_SHORT).show();
                                DirectoryDetails finalDetails2 = details;
                                Application.applicationHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        dialog.dismiss();
                                        showKallDialog(finalDetails2, "");
                                    }
                                }, 500);
                                // Returns so that the contacts reload below runs only after a
                                // non-success status.
                                return;
                            } else {
                                dialog.dismiss();
                                Snackbar.make(mRootView, "Add Contact Failed", Snackbar.LENGTH_SHORT).show();
                                final DirectoryDetails finalDetails = details;
                                Application.applicationHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        showKallDialog(finalDetails, "");
                                    }
                                }, 500);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            dialog.dismiss();
                            Snackbar.make(mRootView, "Add Contact Failed", Snackbar.LENGTH_SHORT).show();
                            return;
                        }

                        try {
                            Application.getContactsFromServer.getContacts();
                        } catch (Exception ex) {
                        }

                    } else {
                        dialog.dismiss();
                        Snackbar.make(mRootView, "Add Contact Failed", Snackbar.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    dialog.dismiss();
                    Snackbar.make(mRootView, "Add Contact Failed", Snackbar.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(mRootView, "Add Contact Failed", Snackbar.LENGTH_SHORT).show();
        }
    }

    private void snackbarshow(String s) {
        try {
            Snackbar snackbar = Snackbar.make(mRootView, s, Snackbar.LENGTH_SHORT);
            snackbar.show();
        } catch (Exception e) {

        }
    }

    /**
     * Asks for a new name before adding. The locked first field holds first and last name, and the
     * second must be non-empty. An existing directory row gets contact name first field plus new
     * name; a new row gets only the first field. addContact then sends first field plus new name
     * for both names.
     */
    public void showDialogtoAdd(final DirectoryDetails details) {

        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.alert_view_directory, null);
        dialog.setContentView(dialogView);

        final ProgressBar progress_bar = dialogView.findViewById(R.id.progressbar_alert);
        final EditText edt_fname = dialogView.findViewById(R.id.edt_fname_dialog);
        final EditText edt_lname = dialogView.findViewById(R.id.edt_lname_dialog);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel_dialog);
        Button btn_add = dialogView.findViewById(R.id.btn_add_dialog);


        edt_fname.setText(details.getUserFname() + " " + details.getUserLname());
        edt_fname.setEnabled(false);


        edt_lname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty second field, only a toast appears and nothing is saved.
                if (edt_lname.getText().toString().length() > 0) {
                    progress_bar.setVisibility(View.VISIBLE);

                    if (Application.db.isKPOSTID(details.getKpostID())) {
                        details.setUserContactAdded("0");
                        details.setUserLname(edt_lname.getText().toString());

                        details.setUserContactName(edt_fname.getText().toString() + " " + edt_lname.getText().toString());
                        Application.db.updateDirectory(details);
                    } else {
                        details.setUserContactName(edt_fname.getText().toString());
                        details.setUserLname(edt_lname.getText().toString());
                        details.setUserContactAdded("0");
                        Application.db.insertDataDirectory(details);
                    }

                    addContact(details.getKpostID(), edt_fname.getText().toString() + " " + edt_lname.getText().toString(),
                            edt_fname.getText().toString() + " " + edt_lname.getText().toString(),
                            details.getUserMobile(), dialog);
                    // addContact only enqueues the request, so the bar is hidden again right away,
                    // before any reply arrives.
                    progress_bar.setVisibility(View.GONE);
                } else {
                    showToast("Please Enter New Name");
                }
            }
        });

        // Cancel reopens the contact overlay with the user's status from Application.onlineUSers,
        // or an empty status.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (Application.onlineUSers.containsKey(details.getKpostID())) {
                    showKallDialog(details, Application.onlineUSers.get(details.getKpostID()));
                } else {
                    showKallDialog(details, "");
                }
            }
        });
        dialog.show();
    }

    /**
     * Requests the phone-state and contacts permissions through the Permission helper. The static
     * fragment receives onPermissionGranted or onPermissionDenied.
     */
    private void askForPermissions() {
        new Permission(getContext())
                .setPermissionListener(KallViewNewFragment.fragment)
                .setPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS).check();
    }

    private void callKatchupViewFragment(DirectoryDetails details) {
        Fragment fragment = new KatchUpViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("kpostID", details.getKpostID());
        bundle.putString("receiverMobileNum", details.getUserMobile());
        bundle.putString("status", "Away");
        bundle.putString("name",
                !TextUtils.isEmpty(details.getUserContactDisplayName()) ? details.getUserContactDisplayName()
                        : details.getUserFname() + " " + details.getUserLname());
        bundle.putBoolean("isForward", false);
        bundle.putBoolean("isFromroaster", false);
        bundle.putString("isGroup", "false");
        bundle.putBoolean("NewContact", false);
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_dashboard, fragment)
                .addToBackStack(getFragmentManager().getClass().getName()).commit();
    }

    private void writeLetter(DirectoryDetails details) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", "kall");
        bundle.putSerializable("Katchup", details.getKpostID());
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frame_dashboard, fragment)
                .addToBackStack("Thus").commit();
    }

    /**
     * Adds a DigitalCardFragment carrying the serialized details over frame_dashboard through
     * DashboardActivity.activity, without a back stack entry.
     */
    public void showDigitalCard(DirectoryDetails details) {

        Fragment fragment = new DigitalCardFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DirectoryDetails", details);
        fragment.setArguments(bundle);
        DashboardActivity.activity.getSupportFragmentManager().beginTransaction().
                add(R.id.frame_dashboard, fragment).setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
    }

    /**
     * Fetches frequent-kall ids from the server and fills the frequent strip the same way as the
     * stored-primeUser path in onCreateView: known ids come from the directory, and unknown ones
     * are fetched and saved. isFacAccessed is set at the start and on success, and cleared on
     * failure or a parse error.
     */
    private void getfrequentcontacts() {

        isFacAccessed = true;

        JSONObject object = new JSONObject();
        try {
            object.put("sender", Application.loginInfo.getUserId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), object.toString());
            Application.apiClient.getfrequentkall(Comman.basic, requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    isFacAccessed = false;
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String resp = response.body().string();

                            Log.e("Kall history response", "" + resp);
                            JSONObject result = new JSONObject(resp);
                            JSONArray array = result.getJSONArray("value");

                            isFacAccessed = true;

                            frequentlist = new ArrayList<String>();

                            for (int i = 0; i < array.length(); i++) {
                                frequentlist.add(array.getString(i));

                                if (Application.db.isKPOSTID(array.getString(i))) {
                                    mFrequentList.add(Application.db.getDetailsByKPOSTIDr(array.getString(i)));
                                } else {
                                    getUserDetails(array.getString(i));
                                }
                            }

                            // An adapter is attached only when the server returned at least one
                            // id.
                            if (frequentlist.size() > 0) {
                                mFrequentUsersAdapter = new FrequentUsersAdapter(mFrequentList, getActivity(), Application.onlineUSers);
                                frequent_users_list.setAdapter(mFrequentUsersAdapter);
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            isFacAccessed = false;
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            isFacAccessed = false;
        }
    }
}
