/*
 * Shows the user's directory as two tabs, contacts and groups, plus a global contact search that
 * queries the server. Both tabs are drawn by the inner DirectoryAdaptorNew from lists read out of
 * Application.db. The shared string currentTab ("contact" or "group") decides how that adapter
 * binds rows, how sortData filters and what a row tap opens, so it must be set before a tab's data
 * is loaded. onCreateView binds the views and applies the theme colours from loginInfo, then runs
 * the group setup, switches to the contact tab and wires the tab, search and back listeners. The
 * isContactsShown and isgroupShown flags stop a tab from reloading when it is already active, and
 * popOnBack records whether the global search panel is open. The global search waits until typing
 * pauses, fetches results once for a first letter, caches the raw response in loginInfo, and
 * filters that cache as more letters are typed.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.DigitalActivity;
import com.quarezo.mediumlarge.adapters.GlobalSearchAdapter;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.customViews.TouchView.TouchImage;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.GlobalSearchModel;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDirectoryViewFragment extends Fragment implements OnbackPressListener {
    /**
     * Only used by showGlobalSearchLayout, whose call to clear empties sectionMap and the shared
     * directoryList.
     */
    public DirectoryAdaptor contactAdaptor;
    /**
     * Adapter that renders both tabs. getLocalAllGroups attaches a new instance to groupRoaster
     * and getLocalData attaches the current one to defaultRoaster, so this field always names the
     * most recently created instance.
     */
    public DirectoryAdaptorNew adaptor1;
    public RecyclerView defaultRoaster, groupRoaster, globalSearchlistView;
    /**
     * onCreateView sets this to the live instance, so code that reaches the static field gets the
     * fragment whose view was created last, not the placeholder made when the class loads.
     */
    public static MyDirectoryViewFragment fragment = new MyDirectoryViewFragment();
    public View rootView;

    public TextView titleText;
    public RelativeLayout toolbar, loadingLayout, globalSearchmainLayout, profileFullLayout;
    public EditText searchEdit, globalSearchContactEdit;
    public LinearLayout createGroupLayout;
    public LinearLayout tabsLayout;
    public TextView contactsTabText, groupTabText;
    public TextView messageFolderText, noDataGlobal;
    public FontAwesome backButton, searchButton;
    public ImageView loadingView, filterImage, companyLogo;
    public LinearLayout groupCreateIconLayout;
    public FontAwesome txtgroup_create;
    public TextView txt_emptyList;
    /**
     * Rows of whichever tab loaded last: contacts from getMyLocalDirectory(true, false) or groups
     * from getLocalAllGroups. sortData also overwrites it with the full unfiltered list, and the
     * group-creation span and link pass it on to KpostContactsFragment.
     */
    public ArrayList<DirectoryDetails> directoryList = new ArrayList<>();

    public LinearLayout searchLayout1, card_my_directory_list;
    public TextView txt_creategroup_mydirectory;
    /**
     * Gate for the one-character search path. A request starts only while this is true and sets it
     * false; a response with at least one item, an error response, a two-character search or an
     * emptied field sets it true again.
     */
    public boolean globalSearchDataReady = true;
    /**
     * Set when a two-character search finds no adapter and has to fetch first. The success handler
     * then filters the cached response against the current text and clears the flag; every error
     * path also clears it.
     */
    public boolean isLoadingGlobalSearchData = false;

    /**
     * True in the normal directory view. showGlobalSearchLayout sets it false, so a back press
     * then pops nothing and a tap on the folder label restores the directory instead of reopening
     * the search panel.
     */
    public boolean popOnBack = true;
    /**
     * isgroupShown guards onGroupClicked against reloading an active group tab. isSearchShown
     * tracks whether the local search row is open, and the tab listeners use it to clear the
     * search text before switching.
     */
    public boolean isgroupShown = false, isSearchShown = false;
    public boolean isContactsShown = false;

    /**
     * Emptied and replaced by DirectoryAdaptor.clear, which uses its previous size as the count of
     * removed rows.
     */
    public HashMap<Integer, ArrayList<DirectoryDetails>> sectionMap = new HashMap<>();

    /**
     * Compared with equals("contact") when binding and on clicks, and with contains("contact") in
     * sortData; any value other than "contact" is handled as the group tab.
     */
    public String currentTab = "contact";

    /**
     * Theme colour strings from loginInfo. Index 0 is only tested for emptiness, indexes 1 to 3
     * are parsed with Color.parseColor, which throws IllegalArgumentException for text it cannot
     * parse, and get throws if the list is shorter than the index used.
     */
    public ArrayList<String> themeClr;
    /**
     * Set by refreshGroupList. When it is already true as the view is created, onCreateView calls
     * refreshGroupList again before the tabs are set up.
     */
    public Boolean isGroupCreated = false;
    public ImageView closeImage;
    /**
     * Opens KpostContactsFragment in group mode at position 0 with the current directoryList, the
     * same as the create-group text link.
     */
    public ClickableSpan groupCreationSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            callNextFragmentGroup(directoryList, 0, true);
        }
    };
    /**
     * Set by showProfileImageBig and cleared by onBackPressed, so a back press closes an open
     * picture before it pops anything.
     */
    public boolean isprofileFullShown = false;
    public TouchImage profileFullImage;
    /**
     * Created lazily. A null value means no search result list has been built yet, and the
     * debounced watcher then fetches before it filters.
     */
    private GlobalSearchAdapter globalSearchAdapter;
    /**
     * Global search results. The same list object is handed to each new GlobalSearchAdapter, so
     * clearing it also empties what the current adapter holds.
     */
    private ArrayList<GlobalSearchModel> modellist = new ArrayList<GlobalSearchModel>();
    /**
     * Kept so that showGlobalSearchLayout can remove the previous watcher before adding a new one,
     * which leaves one debounced watcher on the field.
     */
    private TextWatcher globalSearchWatcher;

    public MyDirectoryViewFragment() {
        new ArrayList<>();
        new HashMap<>();
    }

    /**
     * Adds the contacts fragment over frame_dashboard rather than replacing, so this fragment
     * stays underneath and comes back on a back press. The create-group links pass position 0 with
     * isFromGroup true; a group row passes its own position with isFromGroup false.
     */
    private void callNextFragmentGroup(ArrayList<DirectoryDetails> directoryList, int position, boolean isFromGroup) {
        KpostContactsFragment fragment = new KpostContactsFragment(directoryList, position, isFromGroup, true, false);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frame_dashboard, fragment);
        transaction.addToBackStack("MyDirectoryViewFragment");
        transaction.commit();
    }


    /**
     * Reached through Application.onbackPressListener. An expanded profile picture is collapsed
     * first. Otherwise the top back-stack entry is popped only while popOnBack is true, so nothing
     * is popped while the global search panel is open.
     */
    @Override
    public void onBackPressed() {
        hideKeyboard();
        if (isprofileFullShown) {
            isprofileFullShown = false;
            Comman.collapseBig(profileFullLayout);
        } else {
            if (popOnBack) {
                hideKeyboard();
                try {
                    // popBackStackImmediate throws IllegalStateException if called after state is
                    // saved; the catch keeps a late back press from crashing.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_directory, null);
        // Forces portrait and full screen on the host activity. Nothing in this fragment restores
        // either setting, so they stay after it is left.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout digitalCardLayout = rootView.findViewById(R.id.view_digital_card_mydirectory);
        groupRoaster = rootView.findViewById(R.id.group_directory);
        defaultRoaster = rootView.findViewById(R.id.list_directory);
        globalSearchlistView = rootView.findViewById(R.id.global_search_listView);
        companyLogo = rootView.findViewById(R.id.img_companyLogo);
        closeImage = rootView.findViewById(R.id.img_close_img_directory);
        loadingView = rootView.findViewById(R.id.loadingView_directory);
        filterImage = rootView.findViewById(R.id.img_filter_roaster);
        searchEdit = rootView.findViewById(R.id.edt_search_directory);
        globalSearchContactEdit = rootView.findViewById(R.id.edt_global_search_contacts);
        // Focuses the local search field and asks for the soft keyboard, even though the search
        // row starts hidden until the search button is tapped.
        searchEdit.requestFocus();
        final InputMethodManager imgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imgr.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT);
        backButton = rootView.findViewById(R.id.img_back_directory);
        searchButton = rootView.findViewById(R.id.img_search_directory);
        txtgroup_create = rootView.findViewById(R.id.txt_group_create);
        ImageView btnCloseCard = rootView.findViewById(R.id.img_close_digital_card);
        titleText = rootView.findViewById(R.id.txt_home_view_title);
        contactsTabText = rootView.findViewById(R.id.txt_contact_mydirectory);
        txt_emptyList = rootView.findViewById(R.id.txt_emptyList);
        noDataGlobal = rootView.findViewById(R.id.noDataGsearch);
        messageFolderText = rootView.findViewById(R.id.txt_message_folder_directory);
        groupTabText = rootView.findViewById(R.id.txt_group_mydirectory);
        searchLayout1 = rootView.findViewById(R.id.view_search_dir_roaster);
        tabsLayout = rootView.findViewById(R.id.view_tabs_directory);
        groupCreateIconLayout = rootView.findViewById(R.id.view_group_create_icon);
        card_my_directory_list = rootView.findViewById(R.id.card_my_directory_list);
        txt_creategroup_mydirectory = rootView.findViewById(R.id.txt_creategroup_mydirectory);
        loadingLayout = rootView.findViewById(R.id.loadingLayout_directory);
        profileFullLayout = rootView.findViewById(R.id.view_profile_full_directory);
        profileFullImage = rootView.findViewById(R.id.img_profile_full_directory);
        titleText.setText(Application.loginInfo.getCompany());
        titleText.setTypeface(Application.robotoMediumTypeface);
        txt_creategroup_mydirectory.setTypeface(Application.robotoMediumTypeface);

        groupRoaster.setLayoutManager(new LinearLayoutManager(getContext()));
        groupRoaster.setAdapter(adaptor1);
        CircleImageView imgProfileDropdown = rootView.findViewById(R.id.img_profile_user_digital_dropdown);
        toolbar = rootView.findViewById(R.id.directory_toolbar);
        globalSearchmainLayout = rootView.findViewById(R.id.global_search_main_layout);

        themeClr = Application.loginInfo.getThemeClr();

        // The logo is stored as Base64 text. An empty string or the literal text "null" hides the
        // logo view instead of decoding it.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            byte[] decodedString = Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT);
            Bitmap decodedCompanyLogoImg = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            companyLogo.setImageBitmap(decodedCompanyLogoImg);
        } else {
            companyLogo.setVisibility(View.GONE);
        }
        // A non-empty first theme entry enables the themed look: the toolbar gets a left-to-right
        // gradient from index 2 to index 1, the group-create icon a flat index-3 pill with corner
        // radius 50, and index 1 colours the create-group text. Otherwise the toolbar gets a flat
        // fallback colour and the icon keeps its layout style.
        if(!KPOSTValidation.isEmpty(themeClr.get(0))) {
            GradientDrawable toolbargradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeClr.get(2)), Color.parseColor(themeClr.get(1))});
            toolbar.setBackgroundDrawable(toolbargradient);
            GradientDrawable groupCreateIconBackgroundLinearLayout = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeClr.get(3)), Color.parseColor(themeClr.get(3))});
            groupCreateIconLayout.setBackgroundDrawable(groupCreateIconBackgroundLinearLayout);
            groupCreateIconBackgroundLinearLayout.setCornerRadius(50);
            txtgroup_create.setTextColor(Color.parseColor(themeClr.get(1)));
            txt_creategroup_mydirectory.setTextColor(Color.parseColor(themeClr.get(1)));
        }
        else {
            GradientDrawable toolbargradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            toolbar.setBackgroundDrawable(toolbargradient);
        }

        txt_creategroup_mydirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callNextFragmentGroup(directoryList, 0, true);
            }
        });

        // Registering here means back presses reach this instance only after its view exists; a
        // later fragment that registers itself replaces it.
        fragment = this;
        Application.onbackPressListener = this;
        createGroupLayout = rootView.findViewById(R.id.view_create_group_directory);
        if (isGroupCreated) {
            refreshGroupList();
        } else {
            isGroupCreated = false;
        }
        // On first creation this sets up the group tab and marks it shown. onMydirectoryClicked
        // below then switches to contacts, which resets isgroupShown to false, so the group tab
        // can still be opened by tapping it.
        if (!isgroupShown) {
            currentTab = "group";
            createGroupLayout.setVisibility(View.VISIBLE);
            groupRoaster.setVisibility(View.GONE);
            getLocalAllGroups(true);
            // Offsets 44 to 62 cover "create a New Group", the last 18 characters of this
            // 62-character text, which get the click and underline spans.
            String s = "Currently No Groups Available Click here to create a New Group";
            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(groupCreationSpan, 44, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 44, 62, 0);
            isgroupShown = true;
        }

        contactAdaptor = new DirectoryAdaptor(getContext());
        adaptor1 = new DirectoryAdaptorNew();

        // Starts the shared contacts fetch on every view creation before the contact tab is drawn
        // from the local database.
        Application.getContactsFromServer.getContacts();
        // isContactsShown is still false here, so this always runs the full switch to the contact
        // tab and sets currentTab to "contact".
        onMydirectoryClicked();

        // Toggles the local search row and swaps the button glyph between the cancel and search
        // icon strings; isSearchShown records the state.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSearchShown) {
                    isSearchShown = true;
                    searchLayout1.setVisibility(View.VISIBLE);
                    searchButton.setText(getResources().getString(R.string.ic_CANCEL));
                } else {
                    if (isSearchShown) {
                        isSearchShown = false;
                        searchButton.setText(getResources().getString(R.string.ic_SEARCH));
                        searchLayout1.setVisibility(View.GONE);
                    }
                }
            }
        });
        // popBackStack is queued rather than run now, so the pop and the replacement with
        // KatchupRoastersNewFragment both run later, in that order.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.frame_dashboard, new KatchupRoastersNewFragment());
                transaction.commit();
            }
        });
        // Collapses the picture but leaves isprofileFullShown set, so the next back press still
        // takes the collapse branch instead of popping.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Comman.collapseBig(profileFullLayout);
            }
        });

        // New adapters are made again here and attached to the contact list. getLocalData then
        // fills this instance, so the instance filled during the earlier tab setup is no longer
        // the one in use.
        contactAdaptor = new DirectoryAdaptor(getContext());
        adaptor1 = new DirectoryAdaptorNew();
        defaultRoaster.setLayoutManager(new LinearLayoutManager(getContext()));
        defaultRoaster.setAdapter(adaptor1);
        defaultRoaster.setNestedScrollingEnabled(false);

        getLocalData();

        // Reset after the contact tab is shown, so a tap on the contacts tab passes the guard in
        // onMydirectoryClicked and reloads, even though contacts are already showing.
        isContactsShown = false;
        contactsTabText.setTextColor(getAccentColor());
        // Clearing the text first makes the search watcher take its empty-text path and reload the
        // current tab before the tab switch runs.
        contactsTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearchShown) {
                    searchEdit.getText().clear();
                    hideKeyboard();
                }
                onMydirectoryClicked();
            }
        });
        groupTabText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSearchShown) {
                    searchEdit.getText().clear();
                    hideKeyboard();
                }
                onGroupClicked();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String searchText = searchEdit.getText().toString().trim();
                // Non-empty text filters adaptor1. Empty text reloads contacts on the contact tab,
                // and on the group tab reloads groups, then calls onGroupClicked.
                if (editable.length() > 0) {
                    // The check uses the untrimmed length but filters on the trimmed text, so text
                    // of only spaces, such as "  ", reaches sortData as "" and refills the adapter
                    // with the whole directoryList.
                    adaptor1.sortData(searchText);
                } else {
                    if (currentTab.equals("contact")) {
                        hideKeyboard();
                        getLocalData();

                    } else {
                        hideKeyboard();
                        getLocalAllGroups(true);
                        onGroupClicked();
                    }
                }
            }
        });
        filterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout1.setVisibility(View.GONE);
                // Setting the text to "" fires searchEdit's watcher, which takes its empty-text
                // path, which reloads the unfiltered list of the current tab.
                searchEdit.setText("");
                isSearchShown = false;
                searchButton.setText(getResources().getString(R.string.ic_SEARCH));
            }
        });
        // Always clears the local search through filterImage first. With popOnBack true it opens
        // the global search panel; otherwise it is leaving that panel and restores the contact
        // tab, sets popOnBack true and relabels itself with the kpostDirectory string.
        messageFolderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayout1.setVisibility(View.GONE);
                filterImage.callOnClick();
                if (popOnBack) {
                    showGlobalSearchLayout();
                } else {
                    hideKeyboard();
                    defaultRoaster.setVisibility(View.VISIBLE);
                    card_my_directory_list.setVisibility(View.VISIBLE);
                    groupRoaster.setVisibility(View.GONE);
                    isContactsShown = true;
                    isgroupShown = false;
                    popOnBack = true;
                    tabsLayout.setVisibility(View.VISIBLE);
                    messageFolderText.setText(getString(R.string.kpostDirectory));
                    messageFolderText.setVisibility(View.VISIBLE);
                    searchEdit.setVisibility(View.GONE);
                    searchButton.setVisibility(View.VISIBLE);
                    getLocalData();
                }
            }
        });
        return rootView;
    }

    /**
     * Runs only when the group tab is not already shown. It hides the contact list, shows
     * groupRoaster and the create-group row, reloads the groups, then moves the accent colour from
     * the contacts tab text to the group tab text.
     */
    private void onGroupClicked() {
        if (!isgroupShown) {
            currentTab = "group";
            showLoadingView(false);
            createGroupLayout.setVisibility(View.VISIBLE);
            defaultRoaster.setVisibility(View.GONE);
            card_my_directory_list.setVisibility(View.GONE);
            messageFolderText.setVisibility(View.VISIBLE);
            groupRoaster.setVisibility(View.VISIBLE);
            getLocalAllGroups(true);
            String s = "Currently No Groups Available Click here to create a New Group";
            SpannableString spannableString = new SpannableString(s);
            spannableString.setSpan(groupCreationSpan, 44, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new UnderlineSpan(), 44, 62, 0);
            isContactsShown = false;
            isgroupShown = true;
            groupTabText.setTextColor(getAccentColor());
            contactsTabText.setTextColor(getContext().getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Replaces directoryList and builds a fresh adapter on groupRoaster only when the database
     * holds at least one group. With zero groups nothing changes, so groupRoaster keeps whatever
     * adapter and rows it had.
     */
    private void getLocalAllGroups(boolean isCreateGroups) {
        if (Application.db.getGropsCount() > 0) {
            directoryList = Application.db.getLocalAllGroups();
            adaptor1 = new DirectoryAdaptorNew();
            groupRoaster.setAdapter(adaptor1);
            adaptor1.setData(directoryList, "");
        }
    }

    /**
     * Two separate attempts with separate catches: the first uses the root view's window token,
     * and the second uses the focused view, where getCurrentFocus can be null. A failure in one
     * therefore does not skip the other.
     */
    private void hideKeyboard() {
        try {
            final InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Guarded by isContactsShown so that a repeat tap on an active tab does nothing. The flag is
     * set before showMydirectoryCOntacts runs, which makes that method take its full tab-switch
     * branch.
     */
    private void onMydirectoryClicked() {
        if (!isContactsShown) {
            isContactsShown = true;
            showLoadingView(false);
            messageFolderText.setVisibility(View.VISIBLE);
            showMydirectoryCOntacts(true);
            messageFolderText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the screen into global search mode. popOnBack goes false, the tabs, local search,
     * group list and search button are hidden, and any earlier results are cleared before a fresh
     * debounced watcher is attached to the search field.
     */
    private void showGlobalSearchLayout() {
        if (directoryList.size() > 0) {
            contactAdaptor.clear();
        }
        popOnBack = false;
        searchEdit.setVisibility(View.GONE);
        groupRoaster.setVisibility(View.GONE);
        hideKeyboard();
        messageFolderText.setVisibility(View.GONE);
        searchButton.setVisibility(View.INVISIBLE);
        messageFolderText.setText(R.string.myDirectory);
        isContactsShown = true;
        isgroupShown = false;
        tabsLayout.setVisibility(View.GONE);
        globalSearchmainLayout.setVisibility(View.VISIBLE);
        noDataGlobal.setVisibility(View.GONE);
        if (modellist.size() > 0) {
            modellist.clear();
            globalSearchAdapter.notifyDataSetChanged();
        }
        // This clear happens while the watcher from an earlier opening is still attached, so that
        // old watcher still schedules its empty-text reset once; the new watcher is added only
        // afterwards.
        globalSearchContactEdit.setText("");
        if (globalSearchWatcher != null) {
            globalSearchContactEdit.removeTextChangedListener(globalSearchWatcher);
        }
        globalSearchWatcher = new TextWatcher() {
            // Each watcher owns its Timer. Every keystroke cancels the pending task and schedules
            // a new one 350 ms later, so only the last edit in a burst runs. For example, typing
            // "ab" within 200 ms runs once, with "ab".
            private Timer timer = new Timer();
            private final long DELAY = 350;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                timer.cancel();
                timer = new Timer();
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       // The Timer thread cannot touch views, so the work is
                                       // posted to the UI thread. It returns early when the
                                       // fragment is detached and getActivity is null.
                                       final Activity activity = getActivity();
                                       if (activity == null) {
                                           return;
                                       }
                                       activity.runOnUiThread(new Runnable() {
                                           @Override
                                           public void run() {
                                               // Reads the field's current text rather than the
                                               // Editable captured at the keystroke, so the run
                                               // acts on whatever is typed when the delay ends.
                                               String searchText = globalSearchContactEdit.getText().toString();
                                               try {
                                                   // Example: typing "r" takes the one-character
                                                   // branch, clears the cache and requests "r". The
                                                   // response fills the cache and builds the adapter.
                                                   // Typing "ri" then finds the adapter and only
                                                   // filters the cached list with sortdata, without a
                                                   // new request.
                                                   if (searchText.length() > 0) {
                                                       if (searchText.length() > 1) {
                                                           noDataGlobal.setVisibility(View.GONE);
                                                           // With no adapter yet, any cached data is discarded
                                                           // and a request goes out for just the first
                                                           // character; the response handler then filters with
                                                           // the full text because isLoadingGlobalSearchData is
                                                           // set.
                                                           if (globalSearchAdapter == null) {
                                                               isLoadingGlobalSearchData = true;
                                                               modellist.clear();
                                                               Application.loginInfo.setGlobalSearchData("", getContext());
                                                               String firstLetterForGlobalList = String.valueOf(searchText.charAt(0));
                                                               Comman.showProgressDialogo(getContext(), "Please wait...");
                                                               globalSearchDataReady = true;
                                                               getGlobalSearchList(firstLetterForGlobalList);
                                                               Log.i("AdvanceSearch", "true");

                                                           } else {
                                                               Comman.hideProgressDialog();
                                                               globalSearchAdapter.sortdata(searchText, getGSList(Application.loginInfo.getGlobalSearchData(getContext())));
                                                               Log.i("AdvanceSearch", "fales");
                                                           }
                                                           globalSearchDataReady = true;
                                                       } else {
                                                           // A single character always discards the cached
                                                           // response. Without a network connection, or when
                                                           // the network class is reported as "poor" (compared
                                                           // ignoring case), no request is made and the stale
                                                           // result list stays on screen.
                                                           modellist.clear();
                                                           Application.loginInfo.setGlobalSearchData("", getContext());
                                                           if (!Comman.isNetworkAvailable(getContext())) {
                                                               return;
                                                           }
                                                           boolean isSlow = Comman.getNetworkClass(getContext()).equalsIgnoreCase("poor");
                                                           if (!TextUtils.isEmpty(Comman.getNetworkClass(getContext())) && isSlow) {
                                                               Comman.showCenterToast(getContext(), "Network speed is low.Please try later with better connection speed");
                                                               return;
                                                           }
                                                           if (globalSearchDataReady) {
                                                               Comman.showProgressDialogo(getContext(), "Please wait...");
                                                               getGlobalSearchList(searchText);
                                                               globalSearchDataReady = false;
                                                           }
                                                           Log.i("AdvanceSearch", "else");
                                                       }
                                                   } else {
                                                       // An empty field resets the view to a new adapter
                                                       // over the cleared list. From then on the adapter is
                                                       // not null, so a later two-character search filters
                                                       // the cache instead of fetching.
                                                       modellist.clear();
                                                       if (noDataGlobal.getVisibility() == View.VISIBLE) {
                                                           noDataGlobal.setVisibility(View.GONE);
                                                       }
                                                       globalSearchAdapter = new GlobalSearchAdapter(modellist);
                                                       globalSearchlistView.setAdapter(globalSearchAdapter);
                                                       globalSearchDataReady = true;
                                                   }
                                               } catch (Exception e) {
                                                   e.printStackTrace();
                                               }
                                           }
                                       });

                                   }
                               },
                        DELAY
                );
            }
        };
        globalSearchContactEdit.addTextChangedListener(globalSearchWatcher);
    }

    /**
     * Passing true shows the overlay and starts the endless rotation; false stops the animation
     * and hides the overlay. Every call in this class passes false.
     */
    private void showLoadingView(boolean view) {
        if (view) {
            loadingLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate);
            loadingView.startAnimation(anim);
        } else {
            loadingView.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The only caller, onMydirectoryClicked, passes true after setting isContactsShown, so that
     * call always takes the full branch: it sets currentTab to "contact" before getLocalData,
     * shows the contact list and moves the accent colour to the contacts tab text.
     */
    private void showMydirectoryCOntacts(boolean contactsShown) {
        try {
            // Always fails; the handler below does the actual work.
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            showLoadingView(false);
            if (contactsShown && isContactsShown) {
                createGroupLayout.setVisibility(View.INVISIBLE);
                currentTab = "contact";
                defaultRoaster.setVisibility(View.VISIBLE);
                card_my_directory_list.setVisibility(View.VISIBLE);
                groupRoaster.setVisibility(View.GONE);
                getLocalData();
                isContactsShown = true;
                isgroupShown = false;
                contactsTabText.setTextColor(getAccentColor());
                groupTabText.setTextColor(getContext().getResources().getColor(android.R.color.black));
            } else {
                getLocalData();
            }
        }
    }

    /**
     * This sets isprofileFullShown so the next back press closes the image. Shows the picture at
     * the given address, or the default avatar while it loads and when there is none. Zoom is
     * reset before expanding so an earlier zoom does not carry over.
     */
    private void showProfileImageBig(String pictureUrl) {
        isprofileFullShown = true;
        try {
            Glide.with(getActivity())
                    .load(pictureUrl)
                    .placeholder(R.drawable.ic_profile_avatar)
                    .into(profileFullImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        profileFullImage.resetZoom();
        Comman.expandBig(profileFullLayout);
    }


    /**
     * Serves both tabs from its own dumpdata list, and reads the outer currentTab on every bind
     * and click. Changing the tab without reloading therefore changes how the existing rows are
     * drawn and what tapping them does.
     */
    public class DirectoryAdaptorNew extends RecyclerView.Adapter<DirectoryAdaptorNew.ChildItem> {
        public ArrayList<DirectoryDetails> dumpdata = new ArrayList<>();
        public String searchText = "";

        private DirectoryAdaptorNew() {
        }

        @Override
        public ChildItem onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.view_katchup_roaster_item, null);
            return new ChildItem(v);
        }

        @Override
        public void onBindViewHolder(ChildItem holder, int position) {
            // Contact rows show the capitalised designation on the main line and the display name
            // beneath it, with the picture taken from the database's profile image entry for the
            // row's ID.
            if (currentTab.equals("contact")) {
                if (dumpdata.size() > 0) {
                    DirectoryDetails details = dumpdata.get(position);
                    String desg = details.getUserDesignation();
                    holder.nameText.setText(Comman.capitalize(desg));
                    String dispName = details.getUserContactDisplayName();
                    holder.displayNameText.setText(Comman.capitalize(dispName));
                    try {
                        Glide.with(getActivity())
                                .load(Application.db.getProfileImages(details.getKpostID()))
                                .placeholder(R.drawable.ic_profile_avatar)
                                .into(holder.profileImage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Every group bind makes the search button visible again, including after
                // showGlobalSearchLayout has hidden it.
                searchButton.setVisibility(View.VISIBLE);
                DirectoryDetails details = dumpdata.get(position);
                // searchText is whatever sortData last received. An empty value shows the plain
                // group name, and anything else shows the name with the matches highlighted.
                if (TextUtils.isEmpty(searchText)) {
                    holder.nameText.setText(details.getGroupKpostName());
                } else {
                    holder.nameText.setText(getHighlightedMessage(searchText, details.getGroupKpostName()));
                }
                holder.nameText.setTypeface(Application.karlaTypeface);
                try {
                    Log.e("entered", details.getGroupKpostID());
                    // NO_CACHE for both memory and network makes Picasso fetch the group picture
                    // from the server on every bind and skip both of its caches.
                    Picasso.get()
                            .load(Comman.groupBaseUrl(details.getGroupKpostID() + ".png"))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .networkPolicy(NetworkPolicy.NO_CACHE)
                            .placeholder(R.drawable.ic_groupavatar)
                            .into(holder.profileImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.displayNameText.setTypeface(Application.karlaTypeface);
                // If the admin ID matches a locally stored contact, that contact's first name
                // follows "Created by "; otherwise the raw admin value from the group row is
                // shown.
                if (Application.db.isKPOSTID(details.getGroupAdmin())) {
                    TextHelper.appendAndSetText(TextHelper.startBuilder("Created by "), Application.db.getDetailsByKPOSTIDr(details.getGroupAdmin()).getUserFname(), holder.displayNameText);
                } else {
                    TextHelper.appendAndSetText(TextHelper.startBuilder("Created by "), details.getGroupAdmin(), holder.displayNameText);
                }
                holder.iv_statusIcon.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return dumpdata.size();
        }


        /**
         * Replaces the adapter's rows with the given list and redraws everything. The second
         * argument does not affect the result.
         */
        public void setData(ArrayList<DirectoryDetails> directoryList, String s) {
            dumpdata = TextHelper.clearAndReturnNew(dumpdata);
            dumpdata.addAll(directoryList);
            notifyDataSetChanged();
        }

        /**
         * Always rereads the full list from the database for the current tab and stores it in the
         * outer directoryList, then keeps rows whose fields contain the text, ignoring case.
         * Contacts are matched on designation or display name, groups on admin or group name; for
         * example "man" matches a designation of "Manager".
         */
        public void sortData(String filterText) {
            this.searchText = filterText;
            if (filterText.trim().length() > 0) {
                dumpdata = TextHelper.clearAndReturnNew(dumpdata);
                if (currentTab.contains("contact")) {
                    directoryList = Application.db.getMyLocalDirectory(true, false);
                    for (int i = 0; i < directoryList.size(); i++) {
                        DirectoryDetails dir = directoryList.get(i);
                        if (dir.getUserDesignation().toLowerCase().contains(filterText.toLowerCase()) || dir.getUserContactDisplayName().toLowerCase().contains(filterText.toLowerCase())) {
                            dumpdata.add(dir);
                        }
                    }
                } else {
                    directoryList = Application.db.getLocalAllGroups();
                    for (int i = 0; i < directoryList.size(); i++) {
                        DirectoryDetails dir = directoryList.get(i);
                        if (dir.getGroupAdmin().toLowerCase().contains(filterText.toLowerCase()) || dir.getGroupKpostName().toLowerCase().contains(filterText.toLowerCase())) {
                            dumpdata.add(dir);
                        }
                    }
                }
            } else {
                // A blank filter restores every row of the outer directoryList, which is the list
                // from the most recent tab load or sort.
                dumpdata = TextHelper.clearAndReturnNew(dumpdata);
                dumpdata.addAll(directoryList);
            }

            notifyDataSetChanged();
        }

        /**
         * Highlights every case-insensitive occurrence of searchedText in name in red, underlined,
         * bold and 1.3 times larger. A single character is compared one position at a time. Longer
         * text is compared window by window, so matches can overlap: "aa" in "aaa" marks ranges 0
         * to 2 and 1 to 3.
         */
        private Spannable getHighlightedMessage(String searchedText, String name) {
            Spannable s = new SpannableString(name);
            if (name.length() > 0 && searchedText.length() > 0) {
                for (int k = 0; k < name.length(); k++) {
                    if (searchedText.length() == 1) {
                        if ((name.charAt(k) + "").toLowerCase().equals((searchedText.charAt(0) + "").toLowerCase())) {
                            //Getting starting index of selected text
                            int start = k;
                            //Getting ending index of selected text
                            int end = start + 1;
                            s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //Setting the underline for selected text using start and end index
                            s.setSpan(new UnderlineSpan(), start, end, 0);
                            s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            s.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        // Skips windows that would run past the end of name, so substring never
                        // reaches beyond its length.
                        if (name.length() >= k + searchedText.length()) {
                            if (name.substring(k, k + searchedText.length()).toLowerCase().equals(searchedText.toLowerCase())) {
                                //Getting starting index of selected text
                                int start = k;
                                //Getting ending index of selected text
                                int end = start + searchedText.length();
                                s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //Setting the underline for selected text using start and end index
                                s.setSpan(new UnderlineSpan(), start, end, 0);
                                s.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                s.setSpan(new RelativeSizeSpan(1.3f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
            return s;
        }

        /**
         * Click wiring is done once per holder. The row position is read with getAdapterPosition
         * when a click happens, so a recycled holder acts on the row it currently shows.
         */
        public class ChildItem extends RecyclerView.ViewHolder {
            public ImageView profileImage, iv_statusIcon, iv_user;
            public LinearLayout itemLinearLayout;
            public TextView nameText, displayNameText;
            public RelativeLayout rosterLayout;

            public ChildItem(View itemView) {
                super(itemView);

                profileImage = itemView.findViewById(R.id.img_roaster_profile);
                iv_statusIcon = itemView.findViewById(R.id.contact_status);
                ImageView userBlockedIcon = itemView.findViewById(R.id.img_user_blocked);
                iv_user = itemView.findViewById(R.id.select);
                nameText = itemView.findViewById(R.id.txt_name_katchup_roaster_child);
                displayNameText = itemView.findViewById(R.id.txt_user_disp_name);
                rosterLayout = itemView.findViewById(R.id.view_roaster);
                itemLinearLayout = itemView.findViewById(R.id.linear1);

                // A tap on the row body is forwarded as a click on the iv_user view.
                itemLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iv_user.callOnClick();
                    }
                });
                // Contacts open their profile picture address from Comman.getBaseProfileUrl, and
                // groups open the group's ".png" address, in the full-screen viewer.
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DirectoryDetails details = dumpdata.get(getAdapterPosition());
                        showProfileImageBig(currentTab.equals("contact") ? Comman.getBaseProfileUrl(details.getKpostID())
                                : Comman.groupBaseUrl(details.getGroupKpostID() + ".png"));
                    }
                });
                // On the contact tab a tap opens the digital card for that contact. On the group
                // tab it opens the contacts fragment for that group, passing the adapter's current
                // rows and the tapped position.
                rosterLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentTab.equals("contact")) {
                            DirectoryDetails details = dumpdata.get(getAdapterPosition());
                            showDigitalCard(details, getAdapterPosition());
                        } else {
                            callNextFragmentGroup(dumpdata, getAdapterPosition(), false);
                        }
                    }
                });
            }
        }

        /**
         * Passes its first argument to getAddressFromPincode on the background thread and hands
         * null to onPostExecute.
         */
        public class GetAddressAsynctask extends AsyncTask<String, Void, String> {

            private GetAddressAsynctask() {
            }

            @Override
            public String doInBackground(String... strings) {
                getAddressFromPincode(strings[0]);
                return null;
            }

            @Override
            public void onPostExecute(String result) {
                super.onPostExecute(result);
            }
        }

        /**
         * Sends the row's details as a serializable extra along with the "kdirecMycontacts" marker
         * under "isFrom", then starts DigitalActivity. The id argument is not put into the bundle.
         */
        private void showDigitalCard(DirectoryDetails details, int id) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("DirectoryDetails", details);
            bundle.putString("isFrom", "kdirecMycontacts");
            Intent pick = new Intent(getContext(), DigitalActivity.class);
            pick.putExtras(bundle);
            startActivity(pick);
        }

        private void getAddressFromPincode(String pincode) {
        }
    }

    /**
     * Uses theme entry 1 when it is not empty, otherwise the same fallback colour the toolbar
     * uses. It checks index 1 itself, while onCreateView decides on theming by index 0.
     */
    private int getAccentColor() {
        if (!KPOSTValidation.isEmpty(themeClr.get(1))) {
            return Color.parseColor(themeClr.get(1));
        }
        return Color.parseColor("#537da3");
    }

    /**
     * Loads all groups into directoryList and sets isGroupCreated, so the next onCreateView calls
     * this again before setting up the tabs. It does not touch any adapter.
     */
    public void refreshGroupList() {
        directoryList = Application.db.getLocalAllGroups();
        isGroupCreated = true;
    }

    public class DirectoryAdaptor extends RecyclerView.Adapter {
        public DirectoryAdaptor(Context context) {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        }

        /**
         * Records the section count before clearing, reports that many removed rows, and also
         * empties the shared directoryList that the group-creation links pass on.
         */
        public void clear() {
            final int size = sectionMap.size();
            sectionMap.clear();
            sectionMap = new HashMap<>();
            directoryList.clear();
            this.notifyItemRangeRemoved(0, size);
        }

        @Override
        public int getItemCount() {
            return 0;
        }
    }

    /**
     * Reloads contacts into directoryList and asks adaptor1 to rebind that many rows from the
     * start. The rows still bind from the adapter's own dumpdata, which this does not replace. Any
     * exception, such as a null adaptor1 before onCreateView, is caught and logged.
     */
    public void notifyDataSetChanged() {
        try {
            directoryList = Application.db.getMyLocalDirectory(true, false);
            adaptor1.notifyItemRangeChanged(0, directoryList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With contacts already stored, this reattaches adaptor1 to the contact list and fills it; the
     * empty-list label is only ever hidden here. With none stored, a new GetContactsFromServer
     * fetch starts and the list is left as it was.
     */
    public void getLocalData() {
        if (Application.db.getDirectoryCount() > 0) {
            directoryList = Application.db.getMyLocalDirectory(true, false);
            defaultRoaster.setAdapter(adaptor1);
            adaptor1.setData(directoryList, "");
            if (directoryList.size() > 0) {
                txt_emptyList.setVisibility(View.GONE);
            }
        } else {
            new GetContactsFromServer().getContacts();
        }
    }

    /**
     * Joins the contact name and the display name with a single space. This throws if the database
     * returns no row for the id.
     */
    public String getGroupAdminName(String id) {
        DirectoryDetails dir = Application.db.getDetailsByKPOSTIDr(id);
        return dir.getUserContactName() + " " + dir.getUserContactDisplayName();
    }

    /**
     * Shows the same not-found message that the search success handler shows when the server
     * returns no items.
     */
    public void displayNoGlobalSearchData() {
        noDataGlobal.setVisibility(View.VISIBLE);
        noDataGlobal.setText("Contacts NOT Found for the given Search Text ");
    }

    /**
     * Parses the "value" array into models. Any parse error is caught, so an empty or malformed
     * cache gives an empty list, and an error partway through returns the items parsed before it.
     */
    private ArrayList<GlobalSearchModel> getGSList(String response) {
        ArrayList<GlobalSearchModel> gSLModelList = new ArrayList<>();
        try {
            JSONObject jB = new JSONObject(response);
            JSONArray jsonArray = jB.getJSONArray("value");
            for (int position = 0; position < jsonArray.length(); position++) {
                JSONObject loginObj = jsonArray.getJSONObject(position);
                GlobalSearchModel module = new GlobalSearchModel(loginObj);
                gSLModelList.add(module);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("gslist", TextHelper.startBuilder("").append(gSLModelList.size()).toString());
        return gSLModelList;
    }


    /**
     * Posts {"search": text} as JSON with Comman.basic as the first argument. enqueue runs the
     * call off the main thread, and Retrofit on Android delivers the callbacks on the main thread,
     * so they may update views directly. Any failure while building the request hides the dialog
     * and shows the retry toast.
     */
    private void getGlobalSearchList(String searchText) {
        try {
            JSONObject jsonBodyUpdate = new JSONObject();
            jsonBodyUpdate.put("search", searchText);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonBodyUpdate.toString());
            Call<ResponseBody> bankDetailsListCall = Application.apiClient.getGlobalSearchContacts(Comman.basic, body);
            bankDetailsListCall.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    // A non-successful HTTP response, or an exception while reading a successful
                    // one, clears the loading flag, hides the dialog and shows the retry toast, the
                    // same as onFailure.
                    if (response.isSuccessful()) {
                        try {
                            Comman.hideProgressDialog();
                            Log.i("TwoTime", "TimeTwo");
                            String msgBody = response.body().string();
                            JSONObject jB = new JSONObject(msgBody);
                            JSONArray jsonArray = jB.getJSONArray("value");
                            modellist.clear();
                            // The raw body is cached only when the cache is empty. Because the
                            // one-character path clears it, the cache holds the response for the
                            // first letter of the current search.
                            if (TextUtils.isEmpty(Application.loginInfo.getGlobalSearchData(getContext()))) {
                                Application.loginInfo.setGlobalSearchData(msgBody, getContext());
                            }
                            for (int position = 0; position < jsonArray.length(); position++) {
                                JSONObject argsObj = jsonArray.getJSONObject(position);
                                GlobalSearchModel module = new GlobalSearchModel(argsObj);
                                modellist.add(module);
                                // This runs only inside the loop, so an empty result array leaves
                                // globalSearchDataReady false after a one-character request, and
                                // further one-character searches send nothing until the field is
                                // emptied or two characters are typed.
                                globalSearchDataReady = true;
                            }
                            Log.e("GS resposne", "successful");
                            // If the user emptied the field while the request was pending, the
                            // results are dropped rather than shown.
                            if (TextUtils.isEmpty(globalSearchContactEdit.getText().toString())) {
                                modellist.clear();
                                globalSearchAdapter.notifyDataSetChanged();
                            } else {
                                if (modellist.size() > 0) {
                                    LinearLayoutManager monitorLinearLayoutManager = new LinearLayoutManager(getActivity());
                                    globalSearchlistView.setLayoutManager(monitorLinearLayoutManager);
                                    globalSearchAdapter = new GlobalSearchAdapter(modellist);
                                    globalSearchlistView.setAdapter(globalSearchAdapter);
                                    noDataGlobal.setVisibility(View.GONE);
                                } else {
                                    noDataGlobal.setVisibility(View.VISIBLE);
                                    noDataGlobal.setText("Contacts NOT Found for the given Search Text ");
                                }
                            }
                            // Completes the two-character path: the cached first-letter response
                            // is filtered against the full current text, replacing the unfiltered
                            // list that was just built.
                            if (isLoadingGlobalSearchData) {
                                isLoadingGlobalSearchData = false;
                                Comman.hideProgressDialog();
                                if (globalSearchAdapter != null) {
                                    globalSearchAdapter.sortdata(globalSearchContactEdit.getText().toString(), getGSList(Application.loginInfo.getGlobalSearchData(getContext())));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            isLoadingGlobalSearchData = false;
                            Comman.hideProgressDialog();
                            Comman.showCenterToast(getContext(), "Please try again later");
                        }
                    } else {
                        isLoadingGlobalSearchData = false;
                        globalSearchDataReady = true;
                        Comman.hideProgressDialog();
                        Comman.showCenterToast(getContext(), "Please try again later");
                    }
                }

                // Network failures clear the loading flag but leave globalSearchDataReady
                // unchanged.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable th) {
                    isLoadingGlobalSearchData = false;
                    Comman.hideProgressDialog();
                    Comman.showCenterToast(getContext(), "Please try again later");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            isLoadingGlobalSearchData = false;
            Comman.hideProgressDialog();
            Comman.showCenterToast(getContext(), "Please try again later");
        }
    }

    /**
     * Converts a search result into DirectoryDetails and opens DigitalActivity, marked with
     * KeyType "searchKey" rather than the "isFrom" marker used for local rows.
     */
    public void showDigitalCardActivity(GlobalSearchModel module) {
        Bundle bundle = new Bundle();
        DirectoryDetails dir = getDirectoryDetails(module);
        bundle.putSerializable("DirectoryDetails", dir);
        bundle.putString("KeyType", "searchKey");
        Intent pick = new Intent(getContext(), DigitalActivity.class);
        pick.putExtras(bundle);
        startActivity(pick);
    }

    /**
     * Copies the search model's fields into a new DirectoryDetails, field by field, so that
     * DigitalActivity receives the same type as it does for local contacts.
     */
    private DirectoryDetails getDirectoryDetails(GlobalSearchModel module) {
        DirectoryDetails dir = new DirectoryDetails();
        dir.setKpostID(module.getKpostId());
        dir.setPrivacySettings(module.getPrivacySettings());
        dir.setActiveStatus(module.getActiveStatus());
        dir.setUserAlternateNo(module.getAlternateMobileNo());
        dir.setUserContactName(module.getFullName());
        dir.setUserCity(module.getCity());
        dir.setUserCountry(module.getCountry());
        dir.setUserMobile(module.getMobileNo());
        dir.setUserDesignation(module.getDesignation());
        dir.setUserDOB(module.getDateOfBirth());
        dir.setUserGender(module.getGender());
        dir.setUserProfileStatus(module.getProfileStatus());
        dir.setUserprofession(module.getProfession());
        dir.setUserCountry(module.getCountry());
        dir.setCount_im(module.getCount());
        dir.setUserEmail(module.getEmail());
        dir.setUserPresentAdd(module.getPresentAddress());
        dir.setUserFname(module.getFirstName());
        dir.setUserLname(module.getLastName());
        return dir;
    }
}
