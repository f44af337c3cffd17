package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterAdmin;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

/**
 * Dashboard fragment for a company's members or channels. It shows allocated and on-hold counts,
 * tabs that filter the member list, a search box, an admin list that folds away while scrolling
 * down, and shortcuts to other screens.
 */
public class UserManagementMobileNew extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener, PaymentResultListener, OnbackPressListener, PermissionListener,
        UserCompanyListAdapterAdmin.OnItemClickListener, SwitcAccount {

    public Button channelsButton;
    public static UserManagementMobileNew fragment;
    public LinearLayoutManager layoutManager;
    public GetUserAdapter userAdapter;
    public AdminSubAdminAdapter adminAdapter;
    public String searchText;

    private RelativeLayout usermanagement_toolbar;

    public Button actionButton;
    public View rootView;
    private RecyclerView mobile_contact_list;
    public ArrayList<String> contactNames = new ArrayList<String>();
    public MobileContactAdapter mobileContactAdapter;
    public RelativeLayout addMemberLayout2,confirmLayoutRel,addUserLayout,editUserLayout,deleteLayout,
            allocateUserLayout,contactRelativeLayout,bottomLayout,contentLayout,dialogLayout,dashboardIconsLayout;
    public LinearLayout nextLayout,cancelMobileLayout;
    public ArrayList<DirectoryDetails> directoryList2 = new ArrayList<>();
    public ArrayList<DirectoryDetails> localDirectory = new ArrayList<DirectoryDetails>();
    public ArrayList<DirectoryDetails> localChannels = new ArrayList<DirectoryDetails>();
    public ImageView companyLogo,companyIcon,directoryImage,adminLoadingView,adminDashImage,knewsDashImage,setupDashImage,
            designationIcon,filterIcon,filterIcon2,confirmIcon,avatarImage2,logoImage,genderIcon;
    public LinearLayout addLayout,filterLayout;
    public int selectedPosition,activeCount;
    public LinearLayout allocatedLayout,contactLayout,addMemberLayout,permissionLayout,adminLoadingLayout;
    public TextView headerText,headerText3,activeCountText,statusText,searchHint,companyHint, designationHint, genderLabel, dateText,addMemberText,
            adminMobileNumber,adminDashText,contactCountText,contactLabel,contactNameText,setupLabel,deleteText,countText2,infoText,
            relationLabel,addImage;
    public EditText searchInput;
    public ArrayList<String> themeColors;
    public SwitcAccount accountSwitcher;
    public ArrayList<DirectoryDetails> directoryList,allMembers,allocatedMembers,adminList,storedDirectory;
    public RecyclerView directoryRecycler,userRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, so layout_ attributes on the root element are not applied.
        rootView = inflater.inflate(R.layout.user_management_mobile_new, null);

        // Releases any fixed orientation so this screen follows the device.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        LinearLayout addUserLayoutView = (LinearLayout) rootView.findViewById(R.ViewIds.add_user_layout);
        addImage = (TextView) rootView.findViewById(R.ViewIds.img_add);
        directoryRecycler = (RecyclerView) rootView.findViewById(R.ViewIds.user_list);
        activeCountText = (TextView) rootView.findViewById(R.ViewIds.txt_allocate_size);
        statusText = (TextView) rootView.findViewById(R.ViewIds.total_count);
        dateText = (TextView) rootView.findViewById(R.ViewIds.txt_unallocate_size);
        usermanagement_toolbar = (RelativeLayout) rootView.findViewById(R.ViewIds.usermanagement_toolbar);
        contentLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.search_layout);
        searchInput = (EditText) rootView.findViewById(R.ViewIds.edt_search);
        relationLabel = (TextView) rootView.findViewById(R.ViewIds.txt_upgrade);
        mobile_contact_list = (RecyclerView) rootView.findViewById(R.ViewIds.mobile_contact_list);
        // This manager belongs to the contact list; layoutManager is reassigned twice below.
        layoutManager = new LinearLayoutManager(getContext());
        mobile_contact_list.setLayoutManager(layoutManager);
        addMemberLayout2 = (RelativeLayout) rootView.findViewById(R.ViewIds.next_cancel_layout);
        confirmLayoutRel = (RelativeLayout) rootView.findViewById(R.ViewIds.view_switch_account);
        nextLayout = (LinearLayout) rootView.findViewById(R.ViewIds.next_layout);
        cancelMobileLayout = (LinearLayout) rootView.findViewById(R.ViewIds.cancel_mobile_layout);
        companyLogo = (ImageView) rootView.findViewById(R.ViewIds.img_companyLogo);
        addLayout = (LinearLayout) rootView.findViewById(R.ViewIds.layout);
        dialogLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.header_layout);
        genderLabel = (TextView) rootView.findViewById(R.ViewIds.txt_group_member);
        designationHint = (TextView) rootView.findViewById(R.ViewIds.txt_group_member_count);
        searchHint = (TextView) rootView.findViewById(R.ViewIds.txt_user_allocate);
        companyHint = (TextView) rootView.findViewById(R.ViewIds.txt_user_unallocate);
        channelsButton = (android.widget.Button) rootView.findViewById(R.ViewIds.channels_click);
        actionButton = (android.widget.Button) rootView.findViewById(R.ViewIds.user_click);
        // Setting even a null listener makes a view clickable, so these panels swallow taps that
        // would otherwise reach the views underneath.
        dialogLayout.setOnClickListener(null);
        addLayout.setOnClickListener(null);
        // The fragment acts as its own account switcher.
        accountSwitcher = this;
        // Warms up Razorpay checkout early so a later payment screen opens faster.
        Checkout.preload(getActivity());
        headerText3 = (TextView) rootView.findViewById(R.ViewIds.txt_home_view_title);
        allocatedLayout = (LinearLayout) rootView.findViewById(R.ViewIds.layout_allocated);
        contactLayout = (LinearLayout) rootView.findViewById(R.ViewIds.layout_unallocated);
        addMemberLayout = (LinearLayout) rootView.findViewById(R.ViewIds.layout_addmember);
        permissionLayout = (LinearLayout) rootView.findViewById(R.ViewIds.total_initaial_count);
        adminMobileNumber = (TextView) rootView.findViewById(R.ViewIds.admin_mobile_number);
        addUserLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.view_admin_dash_screen2);
        editUserLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.view_katchup_dash_screen2);
        deleteLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.view_kall_dash_screen2);
        allocateUserLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.view_knews_dash);
        contactRelativeLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.view_settings_dash);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.view_logout_dash);
        adminLoadingLayout = (LinearLayout) rootView.findViewById(R.ViewIds.loadingLayout_admin);
        adminLoadingView = (ImageView) rootView.findViewById(R.ViewIds.loadingView_admin);
        adminDashImage = (ImageView) rootView.findViewById(R.ViewIds.img_admin_dash_screen2);
        filterIcon2 = (ImageView) rootView.findViewById(R.ViewIds.img_katchup_dash_screen2);
        confirmIcon = (ImageView) rootView.findViewById(R.ViewIds.img_kall_dash_screen2);
        avatarImage2 = (ImageView) rootView.findViewById(R.ViewIds.img_switch_account);
        knewsDashImage = (ImageView) rootView.findViewById(R.ViewIds.img_knews_dash);
        directoryImage = (ImageView) rootView.findViewById(R.ViewIds.img_kdirectory);
        setupDashImage = (ImageView) rootView.findViewById(R.ViewIds.img_setup_dash);
        designationIcon = (ImageView) rootView.findViewById(R.ViewIds.img_logout_dash);
        adminDashText = (TextView) rootView.findViewById(R.ViewIds.txt_admin_dash_screen2);
        contactCountText = (TextView) rootView.findViewById(R.ViewIds.txt_katchup_dash_screen2);
        contactLabel = (TextView) rootView.findViewById(R.ViewIds.txt_kall_dash_screen2);
        contactNameText = (TextView) rootView.findViewById(R.ViewIds.txt_knews_dash);
        setupLabel = (TextView) rootView.findViewById(R.ViewIds.txt_setup_dash);
        deleteText = (TextView) rootView.findViewById(R.ViewIds.txt_logout_dash);
        addMemberText = (TextView) rootView.findViewById(R.ViewIds.txt_addmember);
        addMemberText.setTypeface(Application.robotoMediumTypeface);

        userRecyclerView = (RecyclerView) rootView.findViewById(R.ViewIds.admin_subadmin_list);
        headerText = (TextView) rootView.findViewById(R.ViewIds.members_count);
        dashboardIconsLayout = (RelativeLayout) rootView.findViewById(R.ViewIds.dashboard_icons);
        LinearLayout subadminIconsLayout = (LinearLayout) rootView.findViewById(R.ViewIds.subadmin_icons_screen2);
        filterIcon = (ImageView) rootView.findViewById(R.ViewIds.img_reload);
        filterLayout = (LinearLayout) rootView.findViewById(R.ViewIds.layout_members);
        genderIcon = (ImageView) rootView.findViewById(R.ViewIds.img_user);
        countText2 = (TextView) rootView.findViewById(R.ViewIds.txt_count_katchup_dash_screen2);
        countText2.setTypeface(Application.karlaTypeface);
        statusText.setTypeface(Application.robotoMediumTypeface);
        relationLabel.setTypeface(Application.robotoMediumTypeface);
        genderLabel.setTypeface(Application.robotoMediumTypeface);
        designationHint.setTypeface(Application.robotoMediumTypeface);
        searchHint.setTypeface(Application.robotoMediumTypeface);
        companyHint.setTypeface(Application.robotoMediumTypeface);
        headerText3.setTypeface(Application.robotoMediumTypeface);
        adminDashText.setTypeface(Application.robotoMediumTypeface);
        contactCountText.setTypeface(Application.robotoMediumTypeface);
        contactLabel.setTypeface(Application.robotoMediumTypeface);
        contactNameText.setTypeface(Application.robotoMediumTypeface);
        setupLabel.setTypeface(Application.robotoMediumTypeface);
        companyIcon = (ImageView) rootView.findViewById(R.ViewIds.img_dashbord_profile);
        logoImage = (ImageView) rootView.findViewById(R.ViewIds.smacc_icon);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setAutoMeasureEnabled(false);
        layoutManager.setReverseLayout(false);
        directoryRecycler.setLayoutManager(layoutManager);
        // The admin list gets its own manager, which from here on is the one kept in layoutManager
        layoutManager = new LinearLayoutManager(getContext());
        userRecyclerView.setLayoutManager(layoutManager);
        // The list's own size does not depend on adapter contents. With no item animator, adapter
        // swaps between tabs redraw at once.
        directoryRecycler.setHasFixedSize(true);
        directoryRecycler.setItemAnimator(null);
        layoutManager.setStackFromEnd(false);
        LinearLayout smaccTopHeaderLayout = (LinearLayout) rootView.findViewById(R.ViewIds.smacc_icon_top_header);
        // The static field points at the fragment whose view was created most recently.
        fragment = this;
        // Only a non-empty value other than the text "null" is treated as Base64 image data;
        // anything else shows the bundled logo. If the bytes are not an image, decodeByteArray
        // returns null and the view is left empty.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            Bitmap imageBitmap = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT), 0, Base64.decode(Application.loginInfo.getCompanyLogoImage(), Base64.DEFAULT).length);
            companyLogo.setImageBitmap(imageBitmap);
        } else {
            companyLogo.setImageResource(R.drawable.smacc_small_close);
        }
        addMemberLayout.setOnClickListener(this);
        relationLabel.setOnClickListener(this);

        nextLayout.setOnClickListener(this);
        cancelMobileLayout.setOnClickListener(this);
        headerText3.setText(Application.loginInfo.getCompany());
        localDirectory = Application.db.getMyLocalDirectory(true, false);
        for(int i = 0;i < localDirectory.size();i++) {
            if(!KPOSTValidation.isEmpty(localDirectory.get(i).getBackupAdmin())) {
                // Ordinary members are entries that have a backup-admin value, were not created by
                // "admin" (exact case), and are not marked as backup admin "true".
                if (!localDirectory.get(i).getUserCreatedBy().equals("admin")) {
                    if (localDirectory.get(i).getBackupAdmin().equals("true")) {
                    } else {
                        directoryList2.add(localDirectory.get(i));
                    }
                }
            }
        }

        localChannels = Application.db.getMyLocalDirectory(true, false);
        for(int i = 0;i < localChannels.size();i++) {
            if(!KPOSTValidation.isEmpty(localChannels.get(i).getBackupAdmin())) {
                // Admins and backup admins go to the admin list. Entries with an empty
                // backup-admin value go to neither list.
                if (localChannels.get(i).getUserCreatedBy().equals("admin") || localChannels.get(i).getBackupAdmin().equals("true")) {
                    adminList.add(localChannels.get(i));
                }
            }

        }

        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
            // The count covers every directory entry, not only the admins collected above.
            headerText.setText("QuareZo Channels(" + localChannels.size() + ")");
        } else {
            headerText.setText("QuareZo Members(" + localChannels.size() + ")");
        }
        // Makes the toolbar consume taps, as with the panels above.
        usermanagement_toolbar.setOnClickListener(null);
        themeColors = Application.loginInfo.getThemeClr();
        // When entry 0 is non-empty, the list must hold at least four entries, and entries 1 to 3
        // must be colour strings that Color.parseColor accepts, or it throws. Gradients run from
        // entry 2 on the left to entry 1 on the right.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            GradientDrawable toolbarBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            usermanagement_toolbar.setBackgroundDrawable(toolbarBack);

            filterIcon2.setColorFilter(Color.parseColor(themeColors.get(1)));
            confirmIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            avatarImage2.setColorFilter(Color.parseColor(themeColors.get(1)));
            knewsDashImage.setColorFilter(Color.parseColor(themeColors.get(1)));
            directoryImage.setColorFilter(Color.parseColor(themeColors.get(1)));
            setupDashImage.setColorFilter(Color.parseColor(themeColors.get(1)));
            designationIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            adminDashImage.setColorFilter(Color.parseColor("#ffffff"));
            GradientDrawable admShading = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(2))});
            adminDashImage.setBackgroundDrawable(admShading);
            // The radius is set after attaching, but the view draws this same drawable object, so
            // the change still shows.
            admShading.setCornerRadius(60);
            adminDashText.setTextColor(Color.parseColor("#000000"));
            contactCountText.setTextColor(Color.parseColor("#000000"));
            contactLabel.setTextColor(Color.parseColor("#000000"));
            contactNameText.setTextColor(Color.parseColor("#000000"));
            setupLabel.setTextColor(Color.parseColor("#000000"));
            deleteText.setTextColor(Color.parseColor("#000000"));
            GradientDrawable nextButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            nextLayout.setBackgroundDrawable(nextButton);
            nextButton.setCornerRadius(30);
            GradientDrawable cancelButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            cancelMobileLayout.setBackgroundDrawable(cancelButton);
            cancelButton.setCornerRadius(30);
            GradientDrawable filterLayoutBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(3)), Color.parseColor(themeColors.get(3))});
            filterLayout.setBackgroundDrawable(filterLayoutBack);
            filterLayoutBack.setCornerRadius(60);
            genderIcon.setColorFilter(Color.parseColor(themeColors.get(2)));
        } else {
            GradientDrawable toolbarBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            usermanagement_toolbar.setBackgroundDrawable(toolbarBack);

            filterIcon2.setColorFilter(Color.parseColor("#537da3"));
            confirmIcon.setColorFilter(Color.parseColor("#537da3"));
            avatarImage2.setColorFilter(Color.parseColor("#537da3"));
            knewsDashImage.setColorFilter(Color.parseColor("#537da3"));
            directoryImage.setColorFilter(Color.parseColor("#537da3"));
            setupDashImage.setColorFilter(Color.parseColor("#537da3"));
            designationIcon.setColorFilter(Color.parseColor("#537da3"));
            adminDashImage.setColorFilter(Color.parseColor("#ffffff"));
            GradientDrawable admShading = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            adminDashImage.setBackgroundDrawable(admShading);
            admShading.setCornerRadius(60);
            adminDashText.setTextColor(Color.parseColor("#000000"));
            contactCountText.setTextColor(Color.parseColor("#000000"));
            contactLabel.setTextColor(Color.parseColor("#000000"));
            contactNameText.setTextColor(Color.parseColor("#000000"));
            setupLabel.setTextColor(Color.parseColor("#000000"));
            deleteText.setTextColor(Color.parseColor("#000000"));
            GradientDrawable nextButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            nextLayout.setBackgroundDrawable(nextButton);
            GradientDrawable cancelButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            cancelMobileLayout.setBackgroundDrawable(cancelButton);
            GradientDrawable filterLayoutBack = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#bfddf8"), Color.parseColor("#bfddf8")});
            filterLayout.setBackgroundDrawable(filterLayoutBack);
            filterLayoutBack.setCornerRadius(60);
            genderIcon.setColorFilter(Color.parseColor("#537da3"));
        }

        // Only users created by "admin", in any case, see the admin entry.
        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
            addUserLayout.setVisibility(View.VISIBLE);
        } else {
            addUserLayout.setVisibility(View.GONE);
        }


        addUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on the static instance of KatchupRoastersNewFragment already having been
                // set.
                KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
            }
        });

        editUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment kallDetailNew = new KatchupRoastersNewFragment();
                FragmentManager fragmentManager = getFragmentManager();
                // The new screen is added on top of the dashboard frame rather than replacing it,
                // and it is not put on the back stack.
                fragmentManager.beginTransaction().add(R.ViewIds.frame_dashboard, kallDetailNew).
                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });

        logoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Show the unopened count on the dashboard icon
        try {

            int kissCount;
            // A count that is not a number lands in the empty catch and leaves the badge as laid
            // out; a count of zero or less also leaves it untouched.
            kissCount = Integer.parseInt(Application.loginInfo.getUnOpenedCount());
            if (kissCount > 0) {
                countText2.setVisibility(View.VISIBLE);
                countText2.setText(kissCount + "");
                // Text shrinks as digits grow: under 99 gets 12sp, 100 to 998 gets 11sp, and 1000
                // and up gets 10sp. Exactly 99 or 999 match no branch and keep the current size.
                if (kissCount < 99) {
                    countText2.setTextSize(12f);
                }
                if (kissCount > 99 && kissCount < 999) {
                    countText2.setTextSize(11f);
                }
                if (kissCount > 999) {
                    countText2.setTextSize(10f);
                }
            }
        } catch (Exception ex) {

        }

        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KallViewNewFragment kallViewNewFragment = new KallViewNewFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().add(R.ViewIds.frame_dashboard, kallViewNewFragment).
                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });

        try {
            // The picture path is built from the user id. With both caches off, the image is
            // fetched again on every load, so a changed profile picture shows at once. Errors
            // while starting the load are only logged.
            Glide.with(this).load("https://s3.ap-south-1.amazonaws.com/storage.example/" + Application.loginInfo.getUserId() + "/kprofile/" + Application.loginInfo.getUserId() + ".png")
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .placeholder(R.drawable.ic_profile_avatar).into(companyIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }

        confirmLayoutRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turned off before the switch starts so repeated taps cannot start it again; this
                // handler never turns it back on.
                confirmLayoutRel.setClickable(false);
                switchAccount(UserManagementMobileNew.this, Application.loginInfo.getMobile());
            }
        });

        allocateUserLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().add(R.ViewIds.frame_dashboard, new KnewsViewFragment()).
                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });

        contactRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileSetupFragment profileSetupFragment = new ProfileSetupFragment();
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().add(R.ViewIds.frame_dashboard, profileSetupFragment).
                        setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        });

        // Tapping the profile picture logs out, the same as the logout entry below.
        companyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout(UserManagementMobileNew.this);
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout(UserManagementMobileNew.this);
            }
        });

        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
            actionButton.setVisibility(View.VISIBLE);
            channelsButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
            channelsButton.setVisibility(View.GONE);
        }

        actionButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View view) {
                actionButton.setTextColor(Color.RED);
                channelsButton.setTextColor(Color.BLACK);

                // This button shows all members in "channels" mode, and red text marks the chosen
                // button.
                userAdapter = new GetUserAdapter(allMembers, getActivity(), "channels");
                directoryRecycler.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
            }
        });

        channelsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                channelsButton.setTextColor(Color.RED);
                actionButton.setTextColor(Color.BLACK);
                // This button shows the same members in "user" mode.
                userAdapter = new GetUserAdapter(allMembers, getActivity(), "user");
                directoryRecycler.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
            }
        });

        // Counts entries whose status is "Yes" in any case, adding onto the field's current value.
        storedDirectory = Application.db.getMyLocalDirectory(true,false);
        for(DirectoryDetails size: storedDirectory) {
            if (size.getActiveStatus().equalsIgnoreCase("Yes")) {
                activeCount++;
            }
        }

        try {
            // A non-numeric maximum count jumps to the catch and leaves every counter below with
            // its layout text.
            selectedPosition = Integer.parseInt(Application.loginInfo.getmaxMembCount());
            activeCountText.setText(Integer.toString(activeCount));

            if(Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
                statusText.setText("Total Channels (" + selectedPosition + ")");
            }else{
                statusText.setText("Total Members ("+selectedPosition+")");
            }
            // Every entry that is not active counts as on hold.
            int notMember = Application.db.getMyLocalDirectory(true, false).size()- activeCount;
            if(Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company")) {
                // Free slots are the maximum count minus every directory entry, active or not. For
                // example, a limit of 50 with 30 entries, 20 of them active, gives notMember 10
                // and shows "+ 20". A result below zero is shown as is, for example "+ -5".
                int unallocation = selectedPosition - activeCount - notMember;
                addImage.setText("+ "+ unallocation);
                searchHint.setText("Channels Allocated");
                companyHint.setText("Channels not Allocated");
            }else{
                int unallocation = selectedPosition - activeCount - notMember;
                addImage.setText("+ "+ unallocation);
                addMemberText.setText("Members");
                searchHint.setText("Members Allocated");
                companyHint.setText("Members on Hold");
            }
            dateText.setText(Integer.toString(notMember));
        }catch (Exception e){
            e.printStackTrace();
        }

        // The admin list shows the admins and backup admins collected above.
        adminAdapter = new AdminSubAdminAdapter(adminList, getContext());
        userRecyclerView.setAdapter(adminAdapter);

        // Orders by the raw status string, case-sensitive, so "No" sorts before "Yes". This runs
        // before the copies further down, so every tab list starts in this order.
        Collections.sort(directoryList2, new Comparator<DirectoryDetails>() {
            @Override
            public int compare(DirectoryDetails o1, DirectoryDetails o2) {
                return o1.getActiveStatus().compareTo(o2.getActiveStatus());
            }
        });

        allocatedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable approveButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                    allocatedLayout.setBackgroundDrawable(approveButton);
                    approveButton.setCornerRadius(30);
                } else {
                    GradientDrawable approveButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    allocatedLayout.setBackgroundDrawable(approveButton);
                    approveButton.setCornerRadius(30);
                }
                activeCountText.setTextColor(Color.WHITE);
                searchHint.setTextColor(Color.WHITE);

                dateText.setTextColor(Color.BLACK);
                companyHint.setTextColor(Color.BLACK);

                contactLayout.setBackground(getContext().getResources().getDrawable(R.drawable.allocated_unallocated_add_border));
                // Removing at j shifts the next entry into slot j, which the inner loop then steps
                // past. Repeating the pass allMembers.size() + 1 times catches those; for example,
                // two adjacent "no" entries need two passes. The removals are permanent, so
                // allocatedMembers only ever shrinks.
                for (int i = 0; i <= allMembers.size(); i++) {
                    for(int j = 0; j<  allocatedMembers.size(); j++) {
                        if (allocatedMembers.get(j).getActiveStatus().equalsIgnoreCase("no")) {
                            allocatedMembers.remove(j);
                        }
                    }
                }
                userAdapter = new GetUserAdapter(allocatedMembers, getActivity(), "channels");
                directoryRecycler.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
                // The number shown is the active total from the counters, not the size of the
                // filtered list.
                headerText.setText(TextHelper.startBuilder("QuareZo Channels Allocated(").append(activeCountText.getText().toString()).append(")").toString());
            }
        });

        contactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    GradientDrawable approveButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                    contactLayout.setBackgroundDrawable(approveButton);
                    approveButton.setCornerRadius(30);
                } else {
                    GradientDrawable approveButton = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    contactLayout.setBackgroundDrawable(approveButton);
                    approveButton.setCornerRadius(30);
                }
                activeCountText.setTextColor(Color.BLACK);
                searchHint.setTextColor(Color.BLACK);

                dateText.setTextColor(Color.WHITE);
                companyHint.setTextColor(Color.WHITE);

                allocatedLayout.setBackground(getContext().getResources().getDrawable(R.drawable.allocated_unallocated_add_border));
                // Same repeated pass as the allocated tab, but this one drops entries whose status
                // is "yes". With an empty allMembers no pass runs, and directoryList, built from
                // the same source, is then empty too.
                for (int i = 0; i < allMembers.size(); i++) {
                    for(int j = 0;j <  directoryList.size(); j++) {
                        if (directoryList.get(j).getActiveStatus().equalsIgnoreCase("yes")) {
                            directoryList.remove(j);
                        }
                    }
                }

                userAdapter = new GetUserAdapter(directoryList, getActivity(), "channels");
                directoryRecycler.setAdapter(userAdapter);
                userAdapter.notifyDataSetChanged();
                // Likewise shows the on-hold count from the counters, not the list size.
                headerText.setText(TextHelper.startBuilder("QuareZo Channels not Allocated (").append(dateText.getText().toString()).append(")").toString());
            }
        });

        filterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Clears both tab highlights and shows all members again; the header uses the
                    // full directory size.
                    allocatedLayout.setBackground(getContext().getResources().getDrawable(R.drawable.allocated_unallocated_add_border));
                    contactLayout.setBackground(getContext().getResources().getDrawable(R.drawable.allocated_unallocated_add_border));

                    activeCountText.setTextColor(Color.BLACK);
                    searchHint.setTextColor(Color.BLACK);

                    dateText.setTextColor(Color.BLACK);
                    companyHint.setTextColor(Color.BLACK);

                    userAdapter = new GetUserAdapter(allMembers, getActivity(), "channels");
                    directoryRecycler.setAdapter(userAdapter);
                    userAdapter.notifyDataSetChanged();
                    headerText.setText(TextHelper.startBuilder("QuareZo Channels(").append(localChannels.size()).append(")").toString());
                }
        });

        // Drop duplicate entries while keeping their order
        LinkedHashSet<DirectoryDetails> noDuplicatesList = new LinkedHashSet<>(directoryList2);
        // Duplicates are whatever DirectoryDetails.equals and hashCode treat as equal. Each tab
        // gets its own copy because the allocated and not-allocated handlers remove entries in
        // place, and one shared list would let one tab empty another.
        ArrayList<DirectoryDetails> noDuplicatedData = new ArrayList<>(noDuplicatesList);
        allMembers = new ArrayList<>(noDuplicatesList);
        allocatedMembers = new ArrayList<>(noDuplicatesList);
        directoryList = new ArrayList<>(noDuplicatesList);
        Log.e("noDuplicatedData",noDuplicatedData.toString());
        userAdapter = new GetUserAdapter(noDuplicatedData, getContext(), "channels");
        directoryRecycler.setAdapter(userAdapter);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit brings the filter bar back so the full list can be restored from it.
                filterLayout.setVisibility(View.VISIBLE);
                searchText = searchInput.getText().toString().trim();
                // Searches the phone contacts when that list is active, otherwise the directory.
                // An empty query restores the full list instead of filtering.
                if(isMobileContactSearch(UserManagementMobileNew.this)){
                    if (searchText.length() == 0) {
                        validationHintText(UserManagementMobileNew.this);
                    } else {
                        mobileContactAdapter.sortData(searchText.toLowerCase());
                    }
                }else {
                    // With no entries in directoryList2, typing changes nothing in the list.
                    if (directoryList2.size() > 0) {
                        if (searchText.length() == 0) {
                            reloadList(UserManagementMobileNew.this);
                        } else {
                            // Filters whichever adapter is current, which a tab click may have
                            // replaced.
                            userAdapter.sortData(searchText.toLowerCase());
                        }
                    }
                }
            }
        });

        /*
         * Reloads the list.
         */
        filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadList(UserManagementMobileNew.this);
            }
        });

        directoryRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            public int totalDy;
            public boolean scrollingDown;
            public int firstVisiblePosition = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Acts only once scrolling stops, so the panels do not animate mid-fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    try {
                        // Direction comes from the last scroll step alone: upward or no movement
                        // expands the header panels, and downward collapses them.
                        if (!scrollingDown) {
                            // Only hidden panels are expanded, so visible ones do not animate
                            // again.
                            if (userRecyclerView.getVisibility() != View.VISIBLE) {
                                Comman.expandBig(userRecyclerView);
                            }
                            if (addLayout.getVisibility() != View.VISIBLE) {
                                Comman.expandBig(addLayout);
                            }
                            if (permissionLayout.getVisibility() != View.VISIBLE) {
                                Comman.expandBig(permissionLayout);
                            }
                        } else {

                            Comman.collapseBig(userRecyclerView);
                            Comman.collapseBig(addLayout);
                            Comman.collapseBig(permissionLayout);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                totalDy = totalDy + dy;
                scrollingDown = dy > 0;
            }
        });

        return rootView;
    }
}
