/*
 * Builds the dashboard's settings screen: a themed toolbar, a bar of shortcuts to other dashboard
 * fragments, and a list of settings rows that grows with extra rows when the stored role is
 * "admin". onCreateView reads the shared login info in Application to theme the views and fill the
 * list, and each row or shortcut click puts another fragment into the frame_dashboard container.
 * Switching account runs company_list, which fetches the user's companies into a bottom dialog;
 * the adapter calls back switchDetail, which opens a password popup, and doLogin then posts a
 * login, wipes local data and stores the new account's details. Logout posts to the server and
 * then returns to the admin or user login screen on every outcome. The static fragment field and
 * Application.onbackPressListener route back presses to an instance of this class.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterSetup;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.CompanyList;
import com.quarezo.mediumlarge.module.DataModel;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.GpsTracker;
import com.onesignal.OneSignal;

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

public class ProfileSetupFragment extends Fragment implements OnbackPressListener, UserCompanyListAdapterSetup.OnItemClickListener, SwitcAccount {

    /**
     * Row labels shown to every user. They fill list positions 0 to 4, are read by index together
     * with drawableArray, and line up with cases 0 to 4 of the row click switch in ProfileAdapter.
     */
    public static String[] nameArray = {"Profile", "Security", "Terms & Conditions", "Privacy Policy", "Data Policy"};

    /**
     * String resource ids that FontAwesome shows as icon glyphs through setText. onCreateView
     * reads this array at the same index as nameArray, so both must keep the same order and at
     * least the same length.
     */
    public static Integer[] drawableArray = {R.string.ic_USER_TICK, R.string.ic_LOCK, R.string.ic_INFO, R.string.ic_INFO, R.string.ic_INFO};

    /**
     * Rows appended only for admins, so they take positions 5 to 10 and line up with cases 5 to 10
     * of the admin click switch; reordering them means reordering that switch too.
     */
    public static String[] adminNameArray = {"Terminate Member", "Backup Admin", "Change Theme", "Company Logo", "Group Creation Access", "Upgrade Account"};

    /**
     * Icons for adminNameArray, read at the same index. It needs at least as many entries as
     * adminNameArray, or the admin loop in onCreateView throws ArrayIndexOutOfBoundsException.
     */
    public static Integer[] adminDrawableArray = {R.string.ic_USER_UNKNOWN, R.string.ic_USER_TICK, R.string.ic_MAIL_EDIT, R.string.ic_MAIL_EDIT, R.string.ic_LOCK, R.string.ic_INFO};


    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    /**
     * Row models built once in onCreateView; ProfileAdapter keeps this same list reference as its
     * data set.
     */
    private ArrayList<DataModel> data;
    private View rootview;
    private ViewPager viewPager;
    private RelativeLayout view_admin_dash_screen2;
    private RelativeLayout view_katchup_dash_screen2;
    private RelativeLayout view_kall_dash_screen2;
    private RelativeLayout view_knews_dash;
    private RelativeLayout view_settings_dash;
    private RelativeLayout view_logout_dash;
    private RelativeLayout view_kdirectory;

    public TextView katchupCountText;
    private int numbOfTabs = 8;

    public ImageView adminDashIcon;
    public ImageView katchupDashIcon;
    public ImageView kallDashIcon;
    public ImageView switchAccountIcon;
    public ImageView knewsDashIcon;
    public ImageView setupDashIcon;
    public ImageView logoutDashIcon;
    public ImageView kdirectoryIcon;


    public TextView adminDashText;
    public TextView katchupDashText;
    public TextView kallDashText;
    public TextView knewsDashText;
    public TextView setupDashText;
    public TextView logoutDashText;
    private TextView txt_profile_setup_name;
    private TextView txt_home_view_title;
    private RelativeLayout profile_setup_toolbar;
    /**
     * Theme colour strings from the login info. Entry 0 only decides whether a custom theme is
     * set; entries 1 and 2 go through Color.parseColor. So a list with a non-empty first entry
     * also needs two more parseable colour strings, or onCreateView and every view holder throw.
     */
    public ArrayList<String> themeColors;

    public LinearLayout loadingLayout;

    /**
     * Company id to company name, rebuilt from scratch on each successful company_list response.
     */
    public Map<Integer, String> companyNames = new HashMap<>();

    /**
     * Bottom dialog of companies, created in company_list. The popup's login button dismisses it,
     * so the popup only works after this dialog has been built.
     */
    public Dialog companyDialog;
    /**
     * Companies shown in companyDialog, sorted by name. Each response puts a new list in this
     * field rather than clearing the old one.
     */
    public ArrayList<CompanyList> companyList = new ArrayList<>();
    public UserCompanyListAdapterSetup companyListAdapter;
    public ImageView loadingImage;
    public ImageView companyLogo;

    public RelativeLayout switchAccountView;
    /**
     * Set to this fragment in onCreateView and handed to the company adapter, so a chosen company
     * comes back through switchDetail.
     */
    public SwitcAccount switchAccountListener;
    /**
     * Reassigned by every showPopUp call, so it always refers to the most recent popup's button.
     */
    public Button switchLoginButton;
    /**
     * Reassigned by every showPopUp call. The login success callback reads it again to store the
     * password, so it must still be the field of the popup that started that login.
     */
    public EditText switchPasswordField;
    /**
     * Static handle to the last instance that ran onCreateView; onCreateView and onPause install
     * it as the back press listener.
     */
    public static ProfileSetupFragment fragment;


    public ProfileSetupFragment() {

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view is not measured against the container's
        // layout params here.
        rootview = inflater.inflate(R.layout.fragment_profile_setup, null);

        // Lets the screen follow the device orientation again while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

        Log.e("fragment_profile_setup", "entered");
        companyLogo = rootview.findViewById(R.id.img_companyLogo);

        txt_home_view_title = rootview.findViewById(R.id.txt_home_view_title);
        // Toolbar title is the company name stored for the current login.
        txt_home_view_title.setText(Application.loginInfo.getCompany());
        profile_setup_toolbar = rootview.findViewById(R.id.profile_setup_toolbar);
        view_admin_dash_screen2 = rootview.findViewById(R.id.view_admin_dash_screen2);
        view_katchup_dash_screen2 = rootview.findViewById(R.id.view_katchup_dash_screen2);
        view_kall_dash_screen2 = rootview.findViewById(R.id.view_kall_dash_screen2);
        view_knews_dash = rootview.findViewById(R.id.view_knews_dash);
        view_kdirectory = rootview.findViewById(R.id.view_kdirectory);
        view_settings_dash = rootview.findViewById(R.id.view_settings_dash);
        view_logout_dash = rootview.findViewById(R.id.view_logout_dash);

        loadingLayout = rootview.findViewById(R.id.loadingLayout_setup);
        loadingImage = rootview.findViewById(R.id.loadingView_setup);

        adminDashIcon = rootview.findViewById(R.id.img_admin_dash_screen2);
        katchupDashIcon = rootview.findViewById(R.id.img_katchup_dash_screen2);
        kallDashIcon = rootview.findViewById(R.id.img_kall_dash_screen2);
        switchAccountIcon = rootview.findViewById(R.id.img_switch_account);
        knewsDashIcon = rootview.findViewById(R.id.img_knews_dash);
        kdirectoryIcon = rootview.findViewById(R.id.img_kdirectory);
        setupDashIcon = rootview.findViewById(R.id.img_setup_dash);
        logoutDashIcon = rootview.findViewById(R.id.img_logout_dash);
        adminDashText = rootview.findViewById(R.id.txt_admin_dash_screen2);
        katchupDashText = rootview.findViewById(R.id.txt_katchup_dash_screen2);
        kallDashText = rootview.findViewById(R.id.txt_kall_dash_screen2);
        knewsDashText = rootview.findViewById(R.id.txt_knews_dash);
        setupDashText = rootview.findViewById(R.id.txt_setup_dash);
        logoutDashText = rootview.findViewById(R.id.txt_logout_dash);
        katchupCountText = rootview.findViewById(R.id.txt_count_katchup_dash_screen2);
        // Typefaces are static fields on Application that must be loaded before this view is
        // created.
        adminDashText.setTypeface(Application.robotoMediumTypeface);
        kallDashText.setTypeface(Application.robotoMediumTypeface);
        knewsDashText.setTypeface(Application.robotoMediumTypeface);
        setupDashText.setTypeface(Application.robotoMediumTypeface);
        katchupDashText.setTypeface(Application.robotoMediumTypeface);
        logoutDashText.setTypeface(Application.robotoMediumTypeface);
        // The unread badge uses a different typeface from the shortcut labels.
        katchupCountText.setTypeface(Application.karlaTypeface);

        switchAccountView = rootview.findViewById(R.id.view_switch_account);
        // Kept in a field so the company adapter built later in company_list receives this
        // fragment as its switch listener.
        switchAccountListener = this;

        // Read before any colour is applied; the toolbar, the icons and each ProfileAdapter view
        // holder all use this one list.
        themeColors = Application.loginInfo.getThemeClr();

        // The logo is stored as text that Comman.convertBaseTOBitmap turns into a bitmap. An empty
        // value or the literal "null" shows the built-in drawable instead. If decoding throws, the
        // error is only printed and the view keeps whatever its layout set.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            try {
                companyLogo.setImageBitmap(Comman.convertBaseTOBitmap(Application.loginInfo.getCompanyLogoImage()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            companyLogo.setImageResource(R.drawable.smacc_small_close);
        }

        GradientDrawable gradientDrawable;

        // Custom theme branch: a non-empty first entry means a theme is set. The toolbar gets a
        // left-to-right gradient from entry 2 to entry 1, and the shortcut icons are tinted with
        // entry 1. Otherwise a single fallback colour is used for both.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            profile_setup_toolbar.setBackground(gradientDrawable);

            // The settings icon is left out because it marks this screen; it gets a white tint on
            // a filled background instead.
            ImageView[] imageViews = new ImageView[]{adminDashIcon, katchupDashIcon, kallDashIcon, switchAccountIcon, knewsDashIcon, kdirectoryIcon, logoutDashIcon};
            for (ImageView imageView : imageViews) {
                imageView.setColorFilter(Color.parseColor(themeColors.get(1)));
            }

            setupDashIcon.setColorFilter(Color.parseColor("#ffffff"));
            // Reassigned to a flat drawable with entry 2 at both ends. The toolbar keeps the
            // two-colour gradient it already received, and this new one becomes the settings icon
            // background.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(2))});
        } else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

            profile_setup_toolbar.setBackground(gradientDrawable);

            ImageView[] imageViews = new ImageView[]{adminDashIcon, katchupDashIcon, kallDashIcon, switchAccountIcon, knewsDashIcon, kdirectoryIcon, logoutDashIcon};
            for (ImageView imageView : imageViews) {
                imageView.setColorFilter(Color.parseColor("#537da3"));
            }
            setupDashIcon.setColorFilter(Color.parseColor("#ffffff"));
        }
        // In the fallback branch this is the same drawable object that the toolbar already uses,
        // so the corner radius set next rounds both of them. In the themed branch the radius only
        // reaches the icon's own drawable.
        setupDashIcon.setBackground(gradientDrawable);
        gradientDrawable.setCornerRadius(60);

        // Labels are set to black in both branches; only icons and backgrounds follow the theme.
        TextView[] textViews = new TextView[]{adminDashText, katchupDashText, kallDashText, knewsDashText, setupDashText, logoutDashText};
        for (TextView textView : textViews) {
            textView.setTextColor(Color.parseColor("#000000"));
        }

        // The admin shortcut is shown when createdBy equals "admin" in any letter case.
        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
            view_admin_dash_screen2.setVisibility(View.VISIBLE);
        } else {
            view_admin_dash_screen2.setVisibility(View.GONE);
        }
        // Published before the back press listener is set below, so the static handle and the
        // listener refer to the same instance.
        fragment = this;

        recyclerView = rootview.findViewById(R.id.my_recycler_view);
        // Fixed size lets RecyclerView skip a full re-layout when item contents change, which
        // suits a list whose length is set once here.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Shared rows first, so their positions 0 to 4 match both click switches.
        data = new ArrayList<>();
        for (int i = 0; i < nameArray.length; i++) {
            DataModel dataModel = new DataModel();
            dataModel.setName(nameArray[i]);
            dataModel.setImage((drawableArray[i]));
            data.add(dataModel);
        }
        // This check is case-sensitive, unlike the shortcut visibility check above: a value of
        // "Admin" shows the admin shortcut but adds none of the admin rows.
        if (Application.loginInfo.getcreatedBy().equals("admin")) {
            for (int i = 0; i < adminNameArray.length; i++) {
                DataModel dataModel = new DataModel();
                dataModel.setName(adminNameArray[i]);
                dataModel.setImage(adminDrawableArray[i]);
                data.add(dataModel);
            }
        }
        adapter = new ProfileAdapter(data);
        recyclerView.setAdapter(adapter);

        // Makes this instance receive back presses as soon as the view exists, before onStart
        // runs.
        Application.onbackPressListener = fragment;

        view_admin_dash_screen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the static instance held by KatchupRoastersNewFragment, so that
                // fragment must have been created at least once before this shortcut is tapped.
                KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
            }
        });

        view_katchup_dash_screen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Added on top of this fragment without a back stack entry, unlike the call and
                // news shortcuts, which record "KatchupRoastersNewFragment" on the back stack.
                Fragment fragment = new KatchupRoastersNewFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment).setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
                fragmentTransaction.commit();
            }
        });

        try {
            // Unread badge. A null or non-numeric count throws, and the empty catch leaves the
            // badge as the layout set it. A count of zero or less changes nothing. Text shrinks
            // with the digit count: 5 gets 12, 250 gets 11, 1500 gets 10.
            int count = Integer.parseInt(Application.loginInfo.getUnOpenedCount());

            if (count > 0) {
                katchupCountText.setVisibility(View.VISIBLE);
                katchupCountText.setText(count + "");

                if (count <= 99) {
                    katchupCountText.setTextSize(12.0f);
                }

                if (count > 99 && count <= 999) {
                    katchupCountText.setTextSize(11.0f);
                }

                if (count > 999) {
                    katchupCountText.setTextSize(10.0f);
                }
            }
        } catch (Exception e) {

        }

        view_kall_dash_screen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new KallViewNewFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment).setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).addToBackStack("KatchupRoastersNewFragment");
                fragmentTransaction.commit();
            }
        });

        switchAccountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Disabled until company_list's callback runs, so repeated taps cannot queue
                // several requests and dialogs; both callbacks re-enable it.
                switchAccountView.setClickable(false);
                // The mobile number from the login info is the key the company lookup uses.
                company_list(Application.loginInfo.getMobile());
            }
        });

        view_knews_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new KnewsViewFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment).setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).addToBackStack("KatchupRoastersNewFragment");
                fragmentTransaction.commit();

            }
        });

        view_kdirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The directory shortcut goes through a helper because it also passes arguments to
                // the new fragment.
                showGroupFragment();
            }
        });

        view_settings_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts a fresh instance of this same settings fragment on top, with its own
                // onCreateView, theme and list.
                Fragment fragment = new ProfileSetupFragment();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment).setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).addToBackStack("KatchupRoastersNewFragment");
                fragmentTransaction.commit();
            }
        });

        view_logout_dash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout always asks for confirmation first; logoutUser runs only from the
                // dialog's confirm button.
                logoutAlertDialog();
            }
        });

        return rootview;
    }


    @Override
    public void onItemClickSearch(int position) {
        throw new NullPointerException();
    }

    /**
     * Reuses the call-confirmation layout and replaces its title and subtitle texts. The dialog
     * cannot be cancelled by back or outside touch, so one of its two buttons must close it.
     */
    private void logoutAlertDialog() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        final View view_contact_error = inflater.inflate(R.layout.dialog_kall_connect, null);
        TextView kall_textView = view_contact_error.findViewById(R.id.kall_dialog_subtitle);
        TextView kall_textView2 = view_contact_error.findViewById(R.id.kall_dialog_title);
        kall_textView2.setText("Alert");
        kall_textView.setText("Are you sure, do you want to Logout ?");
        final Button btn_kall_cancel = view_contact_error.findViewById(R.id.btn_kall_cancel);
        final Button btn_kall_call = view_contact_error.findViewById(R.id.btn_kall);

        final Dialog logoutDialog = new Dialog(getContext(), R.style.DialogTheme);
        logoutDialog.setContentView(view_contact_error);
        logoutDialog.setCancelable(false);

        btn_kall_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the request starts, so the dialog is gone before the activity
                // finishes.
                logoutDialog.dismiss();
                logoutUser();
            }
        });

        btn_kall_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }

    /**
     * Posts the user id and device id to the logout endpoint. On success, HTTP error or network
     * failure alike, it clears the role's other-login flag, starts the matching login activity and
     * finishes the host activity. Only an exception while building the request leaves the user on
     * this screen, with the error printed.
     */
    private void logoutUser() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            jsonObject.put("deviceType", "Android");
            jsonObject.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            // The remark combines the platform name with the user id, for example "Android(42)"
            // for user id 42.
            jsonObject.put("remarks", "Android(" + Application.loginInfo.getUserId() + ")");

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<ResponseBody> webAPI = Application.apiClient.doUserLogOut(Comman.basic, requestBody);

            webAPI.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.isSuccessful()) {
                            // Role decides which login screen opens; the admin flag and the user
                            // flag are separate statics on the two login activities.
                            if (Application.loginInfo.getcreatedBy().equals("admin")) {
                                AdminLoginActivity.isLoggedInOtherAdmin = false;

                                getActivity().startActivity(new Intent(Application.applicationContext, AdminLoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                // Finishing the host activity keeps the dashboard from coming back
                                // when back is pressed on the login screen.
                                getActivity().finish();
                            } else {
                                UserLoginActivity.isLoggedInOther = false;

                                getActivity().startActivity(new Intent(Application.applicationContext, UserLoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                getActivity().finish();
                            }
                        } else {

                            // An HTTP error still completes the local logout, so the device never
                            // stays on the dashboard after the user confirmed.
                            if (Application.loginInfo.getcreatedBy().equals("admin")) {
                                AdminLoginActivity.isLoggedInOtherAdmin = false;

                                getActivity().startActivity(new Intent(Application.applicationContext, AdminLoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            } else {
                                UserLoginActivity.isLoggedInOther = false;

                                getActivity().startActivity(new Intent(Application.applicationContext, UserLoginActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            }
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure leads to the same local logout as a successful response.
                    t.printStackTrace();

                    try {
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;

                            // If the fragment has been detached when this callback arrives,
                            // getActivity() returns null; the resulting exception is caught and
                            // printed, and no navigation happens.
                            getActivity().startActivity(new Intent(getActivity(), AdminLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        } else {
                            UserLoginActivity.isLoggedInOther = false;

                            getActivity().startActivity(new Intent(getActivity(), UserLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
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
     * Opens the directory fragment with argument "dir" set to "mydirectory". It uses the
     * activity's support fragment manager and records a back stack entry, so back returns to this
     * screen.
     */
    private void showGroupFragment() {
        Fragment fragment = new MyDirectoryViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dir", "mydirectory");
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment).addToBackStack("KatchupRoastersFragment");
        fragmentTransaction.commit();
    }

    /**
     * Each time this fragment becomes visible it takes over back presses again, including after a
     * fragment pushed above it is popped.
     */
    @Override
    public void onStart() {
        super.onStart();

        Application.onbackPressListener = this;
    }

    /**
     * Hands back presses to the static instance, which is the most recently created one and not
     * necessarily this fragment when the settings shortcut has stacked another copy.
     */
    @Override
    public void onPause() {
        super.onPause();

        Application.onbackPressListener = fragment;
    }

    /**
     * Clears the shared listener whichever fragment currently holds it, so back presses are not
     * routed here until another fragment sets it.
     */
    @Override
    public void onDestroy() {
        Application.onbackPressListener = null;
        super.onDestroy();
    }

    /**
     * Back replaces everything in frame_dashboard with a fresh KatchupRoastersNewFragment and adds
     * no back stack entry, so this screen cannot be returned to with back.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = new KatchupRoastersNewFragment();
        getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, fragment).commit();
    }

    /**
     * Inner, non-static adapter so that holders can read themeColors and restyle the fragment's
     * toolbar.
     */
    public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {
        private ArrayList<DataModel> dataSet;

        /**
         * Each holder tints its icon from the theme and also resets the toolbar background while
         * it is built.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public FontAwesome imageIcon;
            public FontAwesome arrowIcon;


            public MyViewHolder(View itemView) {
                super(itemView);
                this.nameText = itemView.findViewById(R.id.textView);
                this.imageIcon = itemView.findViewById(R.id.imageView);
                this.arrowIcon = itemView.findViewById(R.id.arrow);
                this.nameText.setTypeface(Application.robotoMediumTypeface);


                GradientDrawable gradientDrawable;

                // Same theme test as in onCreateView. Entry 0 decides, entry 1 tints the row icon,
                // and the toolbar gradient runs from entry 2 to entry 1.
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    imageIcon.setTextColor(Color.parseColor(themeColors.get(1)));
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
                } else {
                    gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
                    imageIcon.setTextColor(Color.parseColor("#537da3"));
                }
                // Runs once per holder created. In the fallback case it replaces the rounded
                // drawable that onCreateView shared with the settings icon, so the toolbar ends up
                // with square corners.
                profile_setup_toolbar.setBackground(gradientDrawable);

            }
        }


        public ProfileAdapter(ArrayList<DataModel> data) {
            // Keeps the caller's list and does not copy it, so getItemCount follows that list.
            this.dataSet = data;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = TextHelper.inflateView(parent, R.layout.row_setup_child, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            // Rows map one to one to the list, so position is also the index into the name and
            // icon arrays.
            final DataModel product = dataSet.get(position);
            if (product != null) {

                holder.nameText.setText(product.getName());
                // The icon is a string resource id; FontAwesome's setText(int) resolves it as
                // text.
                holder.imageIcon.setText(product.getImage());

            }


            // No current label contains "App Version", so every row built from the arrays above
            // shows its arrow.
            if (product.getName().contains("App Version")) {
                holder.arrowIcon.setVisibility(View.GONE);
            } else {
                holder.arrowIcon.setVisibility(View.VISIBLE);
            }

            // Only the label text reacts to taps, not the whole row. The position captured at bind
            // time selects the screen, and the list never changes after onCreateView, so it stays
            // valid.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Admins have eleven rows and cases 0 to 10; other users have five rows, so
                    // cases 0 to 4 cover every row they can tap.
                    if (Application.loginInfo.getcreatedBy().equals("admin")) {
                        Fragment fragment;
                        FragmentManager fragmentManager;
                        FragmentTransaction fragmentTransaction;
                        switch (position) {
                            case 0:
                                fragment = new ProfileFragment();
                                fragmentManager = getFragmentManager();
                                // Profile and the admin screens are added on top of this fragment,
                                // which stays in the container below them; the policy and security
                                // screens replace it.
                                fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment);
                                // Every row uses the same back stack name, the class name of the
                                // fragment manager object, so the name does not tell entries
                                // apart.
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 1:
                                fragment = new SecurityFragment();
                                fragmentManager = getFragmentManager();
                                // Replace removes this fragment's view; popping the back stack
                                // entry restores it and runs onCreateView again.
                                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 2:
                                fragment = new FragmentTermsCondition();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 3:
                                fragment = new FragmentPrivacyPolicy();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 4:
                                fragment = new FragmentDataPolicy();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 5:
                                fragment = new TerminateMember();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 6:
                                fragment = new BackUpAdminFragment();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 7:
                                fragment = new ChangeTheme();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 8:
                                fragment = new ChangeCompanyLogo();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 9:
                                fragment = new CompanyLevelSetup();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 10:
                                fragment = new UpgradeAccount();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;
                        }
                    } else {
                        Fragment fragment;
                        FragmentManager fragmentManager;
                        FragmentTransaction fragmentTransaction;
                        switch (position) {
                            case 0:
                                fragment = new ProfileFragment();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().add(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 1:
                                fragment = new SecurityFragment();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 2:
                                fragment = new FragmentTermsCondition();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 3:
                                fragment = new FragmentPrivacyPolicy();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;

                            case 4:
                                fragment = new FragmentDataPolicy();
                                fragmentManager = getFragmentManager();
                                fragmentTransaction = fragmentManager.beginTransaction().replace(R.id.frame_dashboard, fragment);
                                fragmentTransaction.addToBackStack(ProfileSetupFragment.this.getFragmentManager().getClass().getName()).commit();
                                break;
                        }
                    }
                }
            });

        }


        @Override
        public int getItemCount() {
            return dataSet.size();
        }
    }

    /**
     * Clears Glide's caches for the account being replaced. Glide requires clearDiskCache off the
     * main thread and clearMemory on the main thread, which is why the two calls sit in
     * doInBackground and onPostExecute.
     */
    public class clearGlide extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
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

    /**
     * Asks for the password of the chosen company. The field and button are stored in fields
     * because doLogin's success callback reads the password field again.
     */
    public void showPopUp(final String companyName, final int companyId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getLayoutInflater();
        View sampleView = inflater.inflate(R.layout.dialog_switch_account_selected, null);

        TextView companyName_ = sampleView.findViewById(R.id.switch_company_name);
        ImageView closeSwitchDialog = sampleView.findViewById(R.id.close_switch);
        switchPasswordField = sampleView.findViewById(R.id.switch_account_password);
        switchLoginButton = sampleView.findViewById(R.id.switch_account_login);

        companyName_.setText(companyName);

        builder.setView(sampleView);
        builder.create();

        // show() builds and shows the dialog and returns the instance that the close button
        // dismisses.
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(true);

        closeSwitchDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        switchLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the close button's listener to dismiss the popup before the request
                // starts.
                closeSwitchDialog.callOnClick();
                loadingLayout.setVisibility(View.VISIBLE);
                // The password is trimmed, so surrounding spaces never reach the server.
                doLogin(companyName, String.valueOf(companyId), switchPasswordField.getText().toString().trim());
                // Also closes the company list, so the loading overlay underneath is visible while
                // the login runs.
                companyDialog.dismiss();

                loadingImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate));
            }
        });

    }

    /**
     * Requests the push ids and stores the user id only when it is not empty. doLogin reads the
     * stored id right after calling this, so its request carries the new id only if the handler
     * has already run by then.
     */
    private void getOneSignalId() {
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.e(TextHelper.concatStrings("User id ", userId), "register id" + registrationId);

                if (!userId.equals("")) {
                    Application.loginInfo.setOnSignalID(userId);
                }
            }
        });
    }

    /**
     * Builds the login request for the chosen company and posts it. The role is derived from the
     * company name's suffix, and a successful reply replaces all local account data with the new
     * account's.
     */
    private void doLogin(final String companyName, final String companyId, final String password) {

        try {

            // Coordinates come from the tracker as doubles and are sent as their string forms.
            GpsTracker tracker = new GpsTracker(getContext());

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getMobile());
            jsonObject.put("sessionID", Comman.getDviceSecuredID(getContext()));
            boolean isTablet = getResources().getBoolean(R.bool.isTablet);
            jsonObject.put("deviceType", "Android");
            jsonObject.put("loginTime", Comman.getCurrentDateGMT());
            jsonObject.put("deviceIdentity_primary", Comman.getDviceSecuredID(getContext()));
            jsonObject.put("login_lattitude", Double.toString(tracker.getLatitude()));
            jsonObject.put("login_longitude", Double.toString(tracker.getLongitude()));
            // The request carries the password twice, once encrypted by
            // EncriptAndDecriptPwdUtility and once as entered.
            jsonObject.put("password", EncriptAndDecriptPwdUtility.encrypt(password));
            jsonObject.put("passwordNew", password);
            // The company id is sent only when a company name was given.
            if (!KPOSTValidation.isEmpty(companyName)) {
                jsonObject.put("companyId", companyId);
            }

            // An empty stored push id triggers a fresh request for it before the key is added
            // below.
            if (Application.loginInfo.getOneSignalID().equals("")) {
                getOneSignalId();
            }

            jsonObject.put("oneSignal_Key", Application.loginInfo.getOneSignalID());

            try {
                // A last hyphen at index 0 or missing (-1) means a user. Otherwise the text from
                // the last hyphen must be exactly "- (A)" or "- (SA)" for an admin. For "North -
                // (SA)" the last hyphen is at 6, the tail is "- (SA)", so admin; for "North-(A)"
                // the tail is "-(A)", so user. The role is stored before the request, so a failed
                // login still leaves it changed.
                if (companyName.lastIndexOf("-") < 1) {
                    jsonObject.put("requestType", "user");
                    Application.loginInfo.setcreatedBy("user");
                } else {
                    if (companyName.substring(companyName.lastIndexOf('-')).equals("- (A)")
                            || companyName.substring(companyName.lastIndexOf('-')).equals("- (SA)")) {
                        jsonObject.put("requestType", "admin");
                        Application.loginInfo.setcreatedBy("admin");
                    } else {
                        jsonObject.put("requestType", "user");
                        Application.loginInfo.setcreatedBy("user");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // passwords are left out of the logged request
            JSONObject loggedJson = new JSONObject(jsonObject.toString());
            loggedJson.remove("password");
            loggedJson.remove("passwordNew");
            // Only the copy without password fields is logged; the request body is built from the
            // full object.
            Log.e("Login json", loggedJson.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<ResponseBody> loginApi = Application.apiClient.getLoginUser(Comman.basic, requestBody);

            loginApi.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {

                            // The body can be read only once, so it is kept as a string and parsed
                            // from there.
                            String userResponse = response.body().string();
                            Log.e("user_response", "======" + userResponse);

                            JSONObject jsonObject = new JSONObject(userResponse);
                            // Status is compared ignoring case. The first entry of userResultList
                            // is the account used; an empty array throws, the exception is printed
                            // and the loading overlay stays shown.
                            if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("userResultList");
                                JSONObject object = jsonArray.getJSONObject(0);

                                Application.loginInfo.getUserId().equals("");
                                Log.e("Insidecondition", "One");

                                // Removes the previous account before storing the new one: image
                                // caches, login details, both local databases and both Realm
                                // stores. Storing the new details must come after this, or the
                                // clears would erase them.
                                new clearGlide().execute();
                                Application.loginInfo.clearUserDetails();
                                Application.db.doDelete();
                                Application.kallDataBase.doDelete();
                                CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                                CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();

                                // The stored password is read from the popup field again rather
                                // than the password parameter; both hold the same trimmed text
                                // while that popup is the latest.
                                Application.loginInfo.setUserIdPassword(object.getString("kpostID"), switchPasswordField.getText().toString().trim(), object.getString("firstName"), object.getString("lastName"));
                                Application.loginInfo.setLoginTime(Comman.getCurrentDate());
                                Application.loginInfo.setIsBackupAdmin(object.getString("isBackUpAdmin"));
                                Application.loginInfo.setmaxMembCount(object.getString("maximumMembersCount"));
                                Log.i("Admin_Login_Count", object.getString("maximumMembersCount"));
                                Application.loginInfo.setExpiryDate(object.getString("expireDate"));
                                Application.loginInfo.setAdmin(object.getString("admin"));
                                Application.loginInfo.setIsCreateGroupAccess(object.getString("isCreateGroupAccess"));
                                Application.loginInfo.setCompanyLogoImage(object.getString("companyLogo"));
                                Application.loginInfo.setCurrentPlan(object.getString("currentPlan"));

                                // The role is derived again after clearUserDetails, so the new
                                // session ends up with the role from the suffix whatever the clear
                                // removed.
                                try {
                                    if (companyName.lastIndexOf("-") < 1) {
                                        Application.loginInfo.setcreatedBy("user");
                                    } else {
                                        if (companyName.substring(companyName.lastIndexOf('-')).equals("- (A)")) {
                                            Application.loginInfo.setcreatedBy("admin");
                                        } else if (companyName.substring(companyName.lastIndexOf('-')).equals("- (SA)")) {
                                            Application.loginInfo.setcreatedBy("admin");
                                        } else {
                                            Application.loginInfo.setcreatedBy("user");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                // The access code is stored only when the key holds a value other
                                // than JSON null or the literal "(null)".
                                if (!object.isNull("accessCode") && !object.getString("accessCode").equals("(null)"))
                                    Application.loginInfo.setUserAccessCode(object.getString("accessCode"));

                                // Profile fields sit in their own try, so a missing key skips only
                                // setUserDetails and the calls after it in this block, and the
                                // contacts load below still runs.
                                try {
                                    Application.loginInfo.setUserDetails(object.getString("dateOfBirth"), object.getString("gender"), object.getString("mobileNumber"),
                                            object.getJSONObject("userProfile").getString("companyName"),
                                            object.getJSONObject("userProfile").getString("presentAddress"),
                                            object.getJSONObject("userProfile").getString("designation"),
                                            object.getInt("companyId"), object.getJSONObject("userProfile").getString("officeType"));
                                    Application.loginInfo.setuserProfileStatus(object.getJSONObject("userProfile").getString("profileStatus"));
                                    Application.loginInfo.setProfileImage(object.getJSONObject("userProfile").getString("profileImage"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }


                                String kpostId = Application.loginInfo.getUserId();
                                // The secondary login store takes the user id only when it has
                                // none yet, so an existing value is kept.
                                if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                    Application.loginInfo1.setkpostId(kpostId);
                                }
                                Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");

                                // Loading contacts is the last step of a successful switch; the
                                // loading overlay is not hidden here.
                                new GetContactsFromServer().getContacts(getContext(), getActivity(), 1);
                            } else {

                                // On a non-success status the overlay and spinner are stopped and
                                // the server's "result" text is shown.
                                loadingLayout.setVisibility(View.GONE);
                                loadingImage.clearAnimation();
                                Toast.makeText(getContext(), jsonObject.getString("result"), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // On an HTTP error the response is logged and the overlay is hidden so the
                        // screen can be used again.
                        TextHelper.logResponse(response, TextHelper.startBuilder(" "), "onfailed");
                        loadingLayout.setVisibility(View.GONE);
                        loadingImage.clearAnimation();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network failure only the overlay is hidden; no message is shown.
                    loadingLayout.setVisibility(View.GONE);
                    loadingImage.clearAnimation();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the company adapter when a company is chosen. The password argument is not used;
     * the popup asks for it again.
     */
    @Override
    public void switchDetail(String companyName, String password, int companyId) {
        showPopUp(companyName, companyId);
    }

    /**
     * Posts the mobile number to the company lookup and shows the companies in a bottom dialog. It
     * returns true once the call is queued and false only if building the request throws, so the
     * result says nothing about the response.
     */
    private boolean company_list(String userId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileNumber", userId);

            RequestBody requestBody = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> companyApi = Application.apiClient.companyDetails(Comman.basic, requestBody);
            Log.e("company", jsonObject.toString() + companyApi);
            companyApi.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("onResposne", response.toString());
                    // Re-enabled on every response, successful or not, so the shortcut can be
                    // tapped again.
                    switchAccountView.setClickable(true);
                    if (response.isSuccessful()) {
                        try {

                            String body = response.body().string();
                            JSONObject object = new JSONObject(body);

                            // Replaced before the status check, so a reply other than "SUCCESS"
                            // leaves both empty and shows no dialog.
                            companyNames = new HashMap<>();
                            companyList = new ArrayList<>();
                            // Status must be exactly "SUCCESS" in upper case here, while doLogin
                            // ignores case.
                            if (object.getString("status").equals("SUCCESS")) {
                                // The "value" field holds a JSON array as a string, so it is
                                // parsed a second time.
                                JSONArray array = new JSONArray(object.getString("value"));
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object1 = new JSONObject();
                                    object1 = (JSONObject) array.get(i);
                                    // The casts require companyId and unReadMessageCount to be
                                    // JSON integers and companyName a string; any other type
                                    // throws ClassCastException, which is printed, and no dialog
                                    // appears.
                                    companyNames.put((Integer) object1.get("companyId"), (String) object1.get("companyName"));
                                    int unShowReadMessage = (int) object1.get("unReadMessageCount");
                                    String compName = (String) object1.get("companyName");
                                    int compId = (int) object1.get("companyId");
                                    CompanyList companyList1 = new CompanyList();
                                    companyList1.setCompanyId(compId);
                                    companyList1.setCompanyName(compName);
                                    companyList1.setUnreadMessage(unShowReadMessage);
                                    companyList.add(companyList1);
                                }

                                // Sorted by lower-cased name, so "beta" and "Alpha" come out as
                                // Alpha, then beta.
                                Collections.sort(companyList, new Comparator<CompanyList>() {
                                    @Override
                                    public int compare(CompanyList o1, CompanyList o2) {
                                        return o1.getCompanyName().toLowerCase().compareTo(o2.getCompanyName().toLowerCase());
                                    }
                                });

                                companyDialog = new Dialog(getContext(), R.style.DialogTheme);
                                companyDialog.setContentView(R.layout.company_list_layout_new);

                                TextView txt_cancel = companyDialog.findViewById(R.id.txt_cancel);
                                RecyclerView recyclerView_list = companyDialog.findViewById(R.id.company_list);
                                TextView txt_company_name = companyDialog.findViewById(R.id.txt_company_name);

                                // With exactly one company the dialog header shows a fixed group
                                // title instead of the layout's text.
                                if (companyList.size() == 1)
                                    txt_company_name.setText("Closed Communication Group");

                                // The adapter gets this fragment as item listener and
                                // switchAccountListener for the choice, which leads to
                                // switchDetail and the password popup.
                                companyListAdapter = new UserCompanyListAdapterSetup(companyList, ProfileSetupFragment.this, getContext(), getActivity(), switchAccountListener);
                                recyclerView_list.setAdapter(companyListAdapter);
                                recyclerView_list.setLayoutManager(new LinearLayoutManager(getContext()));

                                switchAccountView.setClickable(true);

                                // Starts from the dialog window's current attributes and overrides
                                // only size, gravity and animation, so the dialog sits full width
                                // at the bottom of the screen.
                                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                                layoutParams.copyFrom(companyDialog.getWindow().getAttributes());
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                layoutParams.gravity = Gravity.BOTTOM;
                                layoutParams.windowAnimations = R.style.DialogAnimation;
                                companyDialog.getWindow().setAttributes(layoutParams);

                                txt_cancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        companyDialog.dismiss();
                                    }
                                });


                                companyDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    switchAccountView.setClickable(true);
                }
            });
            // Reached as soon as the call is queued; the dialog appears later, from the callback.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
