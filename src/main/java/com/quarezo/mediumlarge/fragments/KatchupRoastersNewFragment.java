package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.adapters.UserCompanyListAdapterNewFragment;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.badgerOnIcon.ShortcutBadger;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.CommanKatchupDatabaseRealm;
import com.quarezo.mediumlarge.httpUtils.SwitcAccount;
import com.quarezo.mediumlarge.interfaces.OnMessageRecieved;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.CompanyList;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.module.MessageDetails;
import com.quarezo.mediumlarge.service.KpostDashboardService;
import com.quarezo.mediumlarge.service.KpostService;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.EncriptAndDecriptPwdUtility;
import com.quarezo.mediumlarge.utils.GetContactsFromServer;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.utils.GpsTracker;
import com.onesignal.OneSignal;
import com.squareup.picasso.MemoryPolicy;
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
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KatchupRoastersNewFragment extends Fragment implements OnbackPressListener,OnMessageRecieved,UserCompanyListAdapterNewFragment.OnItemClickListener,SwitcAccount {
    public String[] tabTitles = new String[]{"RECENTS", "CONTACTS"};
    static public KatchupRoastersNewFragment katchupRoastersNewFragment;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextView termConditionText;
    public RelativeLayout katchupToolbar;
    private boolean displayPhonecontacts;
    public CircleImageView profileImage;
    public TextView homeTitleText;
    public EditText switchPasswordEdit;
    public ImageView closeImage, loadingImage, companyLogoImage, smaccIcon;
    public View rootView;
    public LinearLayout unreadRosterLayout, loadingLayout;
    public Button acceptButton, cancelButton, switchLoginButton;
    public String initialKey = "";
    public ArrayList<String> themeColors;
    public RelativeLayout profileDetailsLayout;
    public TextView profileNameText, logoutText, designationText;
    public CircleImageView profileDetailImage;
    public ImageView staticPosterImage, closeProfileImage;
    public RecyclerView loginDetailsList;
    public LoginDetailAdapter loginDetailAdapter;
    public Dialog companyListDialog;
    public TabsKatchupPageAdapter adapter;
    public UserCompanyListAdapterNewFragment companyListAdapter;
    public HashMap<String,String> unreadCounts=new HashMap<>();
    public HashMap<String,String> serverTimes=new HashMap<>();
    public HashMap<String,String> unreadKeys=new HashMap<>();
    private HashMap<String,Boolean> isForwardRoasters=new HashMap<>();
    private boolean isForwardOthers=false;

    public boolean loginSessionsRequested=false;
    private ArrayList<String> devicelist=new ArrayList<>();
    private ArrayList<String> deviceTImelist=new ArrayList<>();
    public HashMap<Integer,String> senderByPosition=new HashMap<>();


    private int roastersPosition=0;
    public Map<Integer,String> companyNames = new HashMap<>();
    public ArrayList<CompanyList> companyList = new ArrayList<>();
    public SwitcAccount switchAccountCallback;


    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rootView = inflater.inflate(R.layout.fragment_katchup_rosters_view_new, null);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            Application.onbackPressListener = this;

            katchupRoastersNewFragment=this;
            RelativeLayout forwardbtnLayout = rootView.findViewById(R.id.view_forward_text);
            RecyclerView listUnreadMessage = rootView.findViewById(R.id.list_unread_message);
            unreadRosterLayout=rootView.findViewById(R.id.view_unread_roaster);
            ImageView addContacts = rootView.findViewById(R.id.img_search_facepro);
            ImageView imgDrawer = rootView.findViewById(R.id.img_drawer_katchup);
            profileImage = rootView.findViewById(R.id.img_profile_katchup);
            TextView txtNoNewMsg = rootView.findViewById(R.id.txt_no_new_msg);
            EditText searchEdit = rootView.findViewById(R.id.edt_search_contacts);
            homeTitleText = rootView.findViewById(R.id.txt_home_view_title);
            RecyclerView list_pending = rootView.findViewById(R.id.list_forward);
            loadingLayout = rootView.findViewById(R.id.loadingLayout_fragment);
            loadingImage = rootView.findViewById(R.id.loadingView_fragment);
            homeTitleText.setText(Application.loginInfo.getCompany());

            switchAccountCallback = this;

            if(!isMyServiceRunning(KpostDashboardService.class)) {
                getActivity().startService(new Intent(getActivity(), KpostDashboardService.class));
            }


            final Bundle bundle = getArguments();
            if (bundle != null && bundle.containsKey("key")) {

                new GetContactsFromServer().getContacts();

                String key = bundle.getString("key");


                    if (key.equals("userManagement")) {
                        initialKey = "userManagement";

                    }

            }

            tabLayout = rootView.findViewById(R.id.tablayout);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            for (int i = 0; i < tabTitles.length; i++) {
                TextView tv = new TextView(getActivity());
                tv.setTypeface(Application.robotoMediumTypeface);
                tv.setText(tabTitles[i]);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(14);
                tv.setTextColor(Color.BLACK);
                tabLayout.addTab(tabLayout.newTab().setCustomView(tv));
            }
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            viewPager = rootView.findViewById(R.id.viewpager_katchup);
            adapter = new TabsKatchupPageAdapter
                    (getChildFragmentManager(), tabLayout.getTabCount());
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });


            katchupToolbar = rootView.findViewById(R.id.katchup_toolbar);
            companyLogoImage = rootView.findViewById(R.id.img_companyLogo);
            smaccIcon = rootView.findViewById(R.id.smacc_icon);
            unreadRosterLayout.setOnClickListener(null);
            unreadRosterLayout.setClickable(false);
            themeColors = Application.loginInfo.getThemeClr();
            GradientDrawable gd;
            if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                gd = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

            } else {
                gd = new GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            }
            katchupToolbar.setBackground(gd);
            if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
                try {
                    companyLogoImage.setImageBitmap(Comman.convertBaseTOBitmap(Application.loginInfo.getCompanyLogoImage()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                companyLogoImage.setImageResource(R.drawable.smacc_small_close);
            }
            try {
                Glide.with(getActivity()).load(Application.loginInfo.getProfileImage())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .placeholder(R.drawable.ic_profile_avatar).into(profileImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    logoutAlertDialog();

                }
            });
            smaccIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    get_login_details();
                }
            });

            if(!KPOSTValidation.isEmpty(getArguments())) {
                Bundle bundle1 = getArguments();
              displayPhonecontacts = bundle1.getBoolean("display_phonecontact");
            }

            if(Comman.isNetworkAvailable(getActivity())){
                getUnreadKatchupDetails();
                getLoginSessions();

            }

        return rootView;
    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ((getActivity()).getSystemService(Context.ACTIVITY_SERVICE) );

        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE))
        {
            if (serviceClass.getName().equalsIgnoreCase(service.service.getClassName())){
                return true;
            }
        }
        return false;
    }

    public void settings_screen() {
        ProfileSetupFragment profileSetupFragment = new ProfileSetupFragment();
        getFragmentManager().beginTransaction().add(R.id.frame_dashboard, profileSetupFragment)
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
    }

    public void kall_screen() {
        KallViewNewFragment kallViewNewFragment = new KallViewNewFragment();
        getFragmentManager().beginTransaction().add(R.id.frame_dashboard, kallViewNewFragment)
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
    }

    public void knews_screen() {
        KnewsViewFragment knewsViewFragment = new KnewsViewFragment();
        getFragmentManager().beginTransaction().add(R.id.frame_dashboard, knewsViewFragment)
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
    }

    public void katchup_screen() {
        KatchupRoastersNewFragment katchupRoastersViewFragment = new KatchupRoastersNewFragment();
        getFragmentManager().beginTransaction().add(R.id.frame_dashboard, katchupRoastersViewFragment)
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
    }

    public void admin_club() {
        AdminClub adminClub = new AdminClub();
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().add(R.id.frame_dashboard, adminClub)
                    .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
        }
    }

    public void admin_screen() {
        if (Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Company") || Application.loginInfo.getofficeType().trim().equalsIgnoreCase("Group of Members")) {
            UserManagementMobileNew userManagementMobile = new UserManagementMobileNew();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().add(R.id.frame_dashboard, userManagementMobile)
                        .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
            }
        } else {
            admin_club();
        }
    }

    public void callKatchup(DirectoryDetails directoryDetails) {
        Bundle bundle = new Bundle();
        bundle.putString("messageID", directoryDetails.getRemarks());
        if (!TextUtils.isEmpty(directoryDetails.getKpostID())) {
            bundle.putString("kpostID", directoryDetails.getKpostID());
            bundle.putString("receiverMobileNum", directoryDetails.getUserMobile());
            bundle.putString("status", "offline");
            bundle.putBoolean("isForward", false);
            bundle.putString("isGroup", "false");
            bundle.putString("activeStatus", directoryDetails.getActiveStatus());
            try {
                bundle.putString("name", directoryDetails.getUserContactName());
            } catch (Exception e) {
                e.printStackTrace();
                bundle.putString("name", directoryDetails.getUserContactName());
            }
        } else {
            bundle.putString("kpostID", directoryDetails.getGroupKpostID());
            bundle.putString("receiverMobileNum", "");
            bundle.putString("status", "Created By " + directoryDetails.getGroupAdmin());
            bundle.putBoolean("isForward", false);
            bundle.putBoolean("isFromHome", true);
            bundle.putString("activeStatus", directoryDetails.getActiveStatus());
            bundle.putString("groupAdmin", directoryDetails.getGroupAdmin());
            bundle.putString("isGroup", "true");
            bundle.putString("name", TextUtils.isEmpty(directoryDetails.getUserContactDisplayName())
                    ? directoryDetails.getGroupKpostName() : directoryDetails.getUserContactDisplayName());
            if (Application.db.isKPOSTIDD(directoryDetails.getGroupAdmin())) {
                bundle.putString("status", "Created by "
                        + Application.db.getDetailsByKPOSTIDr(directoryDetails.getGroupAdmin()).getUserFname());
            }
            if (Application.loginInfo.getUserId().equalsIgnoreCase(directoryDetails.getGroupAdmin())) {
                bundle.putString("status", "Created by " + Application.loginInfo.getFnameLname());
            }
            if (!Application.db.isKPOSTIDD(directoryDetails.getGroupAdmin())
                    && !Application.loginInfo.getUserId().equalsIgnoreCase(directoryDetails.getGroupAdmin())) {
                bundle.putString("status", "Created by " + directoryDetails.getGroupAdmin());
            }
        }
        if (unreadCounts.containsKey(directoryDetails.getKpostID())) {
            bundle.putInt("unOpenCount", Integer.parseInt(unreadCounts.get(directoryDetails.getKpostID())));
        }
        if (unreadCounts.containsKey(directoryDetails.getGroupKpostID())) {
            bundle.putInt("unOpenCount", Integer.parseInt(unreadCounts.get(directoryDetails.getGroupKpostID())));
        }
        Log.e("call katchuplist", "entered" + bundle.toString());
        Fragment katchUpViewFragment = new KatchUpViewFragment();
        katchUpViewFragment.setArguments(bundle);
        getFragmentManager().beginTransaction().add(R.id.frame_dashboard, katchUpViewFragment)
                .addToBackStack("KatchupRoastersFragment").commit();
    }

    @Override
    public void onMessageRecieved(String message, String value) {

    }

    public void onResumedFragment() {
        Application.applicationHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if(!isMyServiceRunning(KpostService.class)){
                        getActivity().startService(new Intent(getContext(), KpostService.class));
                    }
                } catch (Exception e) {
                }
            }
        });
    }
    @Override
    public void onItemClickSearch(int position) {

    }

    public void showAddChangeRole() {
        AddChangeRole addChangeRole = new AddChangeRole();
        getFragmentManager().beginTransaction().add(R.id.frame_dashboard, addChangeRole)
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
    }

    public void showAdminMember() {
        AdminMembersList adminMembersList = new AdminMembersList();
        getFragmentManager().beginTransaction().add(R.id.frame_dashboard, adminMembersList)
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
    }


    public void showHoldRelease() {
        HoldReleaseMember addChangeRole = new HoldReleaseMember();
        getFragmentManager().beginTransaction().add(R.id.frame_dashboard, addChangeRole)
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).commit();
    }


    @Override
    public void onBackPressed() {
        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
            getActivity().
                    startActivity(new Intent(getActivity(),
                            AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        } else {
            getActivity().
                    startActivity(new Intent(getActivity(),
                            UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
        }
        getActivity().finish();
    }




    public class TabsKatchupPageAdapter extends FragmentStatePagerAdapter {
        public int pageCount;

        public TabsKatchupPageAdapter(FragmentManager fm, int pageCount) {
            super(fm);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    KatchupDashboardMessages kallDashboardMessages = new KatchupDashboardMessages();
                    Bundle bundle1=new Bundle();
                    bundle1.putString("key",initialKey);
                    kallDashboardMessages.setArguments(bundle1);
                    return kallDashboardMessages;
                case 1:
                    KatchupDashboardContacts kallDashboardContacts = new KatchupDashboardContacts();
                    return kallDashboardContacts;

                default:
                    return null;
            }
        }
    }

    private void getUnreadKatchupDetails() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("receiver", Application.loginInfo.getUserId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                    jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.getUnreadCount(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            unreadCounts.clear();
                            unreadKeys.clear();
                            serverTimes.clear();
                            String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("status")) {
                                String status = jsonObject.getString("status");
                                if (status.equalsIgnoreCase("Success")) {
                                    JSONArray result_array = jsonObject.getJSONArray("resultList");
                                    Application.loginInfo.setUnreadData(result_array.toString());
                                    Application.loginInfo.setUnreadCount(String.valueOf(result_array.length()));
                                    KatchupDashboardMessages.katchupDashboardMessages.showUnreadCount();

                                    parseUnopendMessages(result_array);



                                }


                            }
                            try {
                                String count = Application.loginInfo.getUnOpenedCount();
                                if (!TextUtils.isEmpty(count)) {
                                    int unOpenedCount = Integer.parseInt(count);
                                    if (unOpenedCount > 0) {
                                        ShortcutBadger.applyCount(Application.applicationContext, Integer.parseInt(count));
                                    } else {
                                        ShortcutBadger.removeCount(Application.applicationContext);
                                    }
                                } else {
                                    ShortcutBadger.removeCount(Application.applicationContext);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getContext(), TextHelper.startBuilder(" ").append(response.raw()).toString(), Toast.LENGTH_SHORT).show();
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

    private void parseUnopendMessages(JSONArray result_array) throws JSONException {
        String sender = "";
        boolean isGroup=false;
        int pos=0;
        for (int i = result_array.length()-1; i >= 0; i--) {
            JSONObject jsonObject1 = result_array.getJSONObject(i);
            if(!jsonObject1.isNull("sender")) {
                if(jsonObject1.getString("receiver").equalsIgnoreCase(Application.loginInfo.getUserId())){
                    sender = jsonObject1.getString("sender").trim();
                    if (unreadCounts.containsKey(sender)) {
                        int count = 0;
                        if (unreadCounts.containsKey(sender)) {
                            count = Integer.parseInt(unreadCounts.get(sender)) + 1;
                        }
                        unreadCounts.put(sender, String.valueOf(count));
                    } else {
                        unreadCounts.put(sender, "1");
                        serverTimes.put(sender, jsonObject1.getString("serverTime"));
                        senderByPosition.put(pos,sender);
                        pos++;
                        continue;
                    }
                }else{
                    sender = jsonObject1.getString("receiver").trim();

                    if(!Application.db.isgroupPresent(sender)&&!Application.db.isKPOSTID(sender)){
                        isGroup=true;
                    }

                    getMessageStatusFromGroup(jsonObject1.getString("msgID"),sender);

                    if (unreadCounts.containsKey(sender)) {
                        int count = 0;
                        if (unreadCounts.containsKey(sender)) {
                            count = Integer.parseInt(unreadCounts.get(sender)) + 1;
                        }
                        unreadCounts.put(sender, String.valueOf(count));
                    } else {
                        unreadCounts.put(sender, "1");
                        serverTimes.put(sender, jsonObject1.getString("serverTime"));
                        senderByPosition.put(pos,sender);
                        pos++;
                        continue;
                    }
                }
                if(!Application.db.ismessagePresent(jsonObject1.getString("msgID"))){
                    MessageDetails details=new MessageDetails();
                    details.setMessage(jsonObject1.getString("actualMessage"));
                    details.setReceiver(jsonObject1.getString("receiver").trim());
                    details.setSender(jsonObject1.getString("sender").trim());
                    details.setSenderName(jsonObject1.getString("senderName"));
                    details.setReceiverName(jsonObject1.getString("receiverName"));
                    details.setSubject(jsonObject1.getString("subject"));
                    String messagetime = Comman.updateTimestampToDate(jsonObject1.getLong("serverTime"));
                    details.setMtype(jsonObject1.getString("messageType"));
                    details.setIsImportant(jsonObject1.getString("important"));
                    if(!jsonObject1.isNull("attachementPath")&&!jsonObject1.getString("attachementPath").equals("")){
                        jsonObject1.getString("attachementPath");
                    }else {
                        details.setIsText("0");
                    }
                    details.setMessagetime(messagetime);
                    details.setMessageID(jsonObject1.getString("msgID"));
                    details.setMstatus(jsonObject1.getString("status"));
                    details.setServertime(jsonObject1.getString("messageTime"));
                    details.setSessionId(jsonObject1.getString("sessionID"));
                    if(jsonObject1.has("referenceMessage")&&!TextUtils.isEmpty(jsonObject1.getString("referenceMessage"))){
                        details.setRefrenceMessage(jsonObject1.getString("referenceMessage"));
                    }

                    if(jsonObject1.getString("sender").trim().equals(Application.loginInfo.getUserId().trim())){
                        details.setMessageMine("0");
                    }else{
                        details.setMessageMine("1");
                    }

                    Application.db.insertMessage(details);
                }
            }
        }
        if(isGroup){
            Application.getContactsFromServer.getContacts();
        }
    }

    private void getOneSignalId(){
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                Log.e("User id "+userId,"register id"+registrationId);
                if(!userId.equals("")){
                    Application.loginInfo.setOnSignalID(userId);
                }
            }
        });
    }

    @Override
    public void switchDetail(String Company, String value,int companyId) {
        showPopUp(Company,companyId);
    }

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

    private void getLoginSessions(){
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.getLoginUserDetails(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();

                            JSONArray array=new JSONArray(result);
                            parseJsonArray(array);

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

    public void get_login_details() {
        final Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View v = layoutInflater.inflate(R.layout.login_status, null);
        dialog.setContentView(v);
        profileDetailsLayout = dialog.findViewById(R.id.view_profile_details);
        closeProfileImage = dialog.findViewById(R.id.img_close_profile_view);
        profileNameText = dialog.findViewById(R.id.txt_profile_detail_name);
        logoutText = dialog.findViewById(R.id.txt_logout_profile);
        designationText = dialog.findViewById(R.id.txt_designation_home);
        profileDetailImage = dialog.findViewById(R.id.img_profile_detail);
        staticPosterImage = dialog.findViewById(R.id.img_static_poster);
        if (!Application.loginInfo.getProfileImage().equals("") && !Application.loginInfo.getProfileImage().equals(null) && !Application.loginInfo.getProfileImage().equals("null")) {
            final byte[] imageByteArray = Base64.decode(Application.loginInfo.getProfileImage(), Base64.DEFAULT);
            final Bitmap profileBitMapFrame = BitmapFactory
                    .decodeByteArray(imageByteArray, 0,
                            imageByteArray.length);
            profileDetailImage.setImageBitmap(profileBitMapFrame);
        } else {
            profileDetailImage.setImageResource(R.drawable.ic_profile_avatar);
        }
        Picasso.get().load(Comman.baseProfileUrlBack).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).placeholder(R.drawable.birthbg).into(staticPosterImage);
        loginDetailsList = dialog.findViewById(R.id.login_details_list);
        loginDetailsList.setLayoutManager(new LinearLayoutManager(getContext()));
        loginDetailAdapter = new LoginDetailAdapter();
        loginDetailsList.setAdapter(loginDetailAdapter);
        designationText.setTypeface(Application.robotoMediumTypeface);
        if (!KPOSTValidation.isEmpty(Application.loginInfo.getDesignation())) {
            designationText.setText(Comman.capWordFirstLetter(Application.loginInfo.getDesignation()));
        } else {
            designationText.setVisibility(View.GONE);
        }
        if (Application.loginInfo.getcreatedBy().equals("admin")) {
            profileNameText.setText(Application.loginInfo.getFnameLname() + " (Admin)");
        } else {
            profileNameText.setText(Application.loginInfo.getFnameLname());
        }
        profileNameText.setTypeface(Application.robotoMediumTypeface);
        closeProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Comman.collapseBig(profileDetailsLayout);
                Application.applicationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Comman.isNetworkAvailable(getActivity())) {
                            logoutUser();
                        } else {
                            if (Application.loginInfo.getcreatedBy().equals("admin")) {

                                getActivity().
                                        startActivity(new Intent(getActivity(),
                                                AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            } else {
                                getActivity().
                                        startActivity(new Intent(getActivity(),
                                                UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            }
                            getActivity().finish();
                        }
                    }
                }, 100);
            }
        });

        if(!loginSessionsRequested){
            loginSessionsRequested=true;
            if(Comman.isNetworkAvailable(getActivity())) {
                getLoginSessions();
            }
        }
        dialog.show();
    }

    private void logoutUser() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            jsonObject.put("deviceType", "Android");
            jsonObject.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            jsonObject.put("remarks", "Android("+Application.loginInfo.getUserId()+")");
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            retrofit2.Call<ResponseBody> call = Application.apiClient.doUserLogOut(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                                AdminLoginActivity.isLoggedInOtherAdmin=false;
                            getActivity().
                                    startActivity(new Intent(Application.applicationContext,
                                            AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        } else {
                            UserLoginActivity.isLoggedInOther=false;
                            getActivity().
                                    startActivity(new Intent(Application.applicationContext,
                                            UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                            getActivity().finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    try {


                            if (Application.loginInfo.getcreatedBy().equals("admin")) {
                                AdminLoginActivity.isLoggedInOtherAdmin=false;
                                getActivity().
                                        startActivity(new Intent(getActivity(),
                                                AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
                                getActivity().finish();
                            } else {
                                UserLoginActivity.isLoggedInOther=false;
                                getActivity().
                                        startActivity(new Intent(getActivity(),
                                                UserLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION));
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

    private boolean company_list(String phoneNumber) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mobileNumber", phoneNumber);
            RequestBody requestBody = RequestBody.create(MediaType.parse(""),
                    jsonObject.toString());
            retrofit2.Call<ResponseBody> res = Application.apiClient.companyDetails(Comman.basic, requestBody);
            Log.e("company", jsonObject.toString() + res);

            res.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    Log.e("onResposne", response.toString());
                    if (response.isSuccessful()) {
                        try {
                            String responseResult = response.body().string();
                            JSONObject obj = new JSONObject(responseResult);
                            companyNames = new HashMap<>();
                            companyList = new ArrayList<>();
                            if (obj.getString("status").equals("SUCCESS")) {
                                JSONArray resultArray = new JSONArray(obj.getString("value"));
                                JSONObject object;
                                for (int i = 0; i < resultArray.length(); i++) {
                                    object = new JSONObject();
                                    object = (JSONObject) resultArray.get(i);
                                    companyNames.put((Integer) object.get("companyId"), (String) object.get("companyName"));
                                    int unreadMessage = (int) object.get("unReadMessageCount");
                                    String companyName = (String) object.get("companyName");
                                    int Id = (int) object.get("companyId");
                                    CompanyList companyList1 = new CompanyList();
                                    companyList1.setCompanyId(Id);
                                    companyList1.setCompanyName(companyName);
                                    companyList1.setUnreadMessage(unreadMessage);
                                    companyList.add(companyList1);
                                }
                                //sorting company ArrayList
                                Collections.sort(companyList, new Comparator<CompanyList>() {
                                    @Override
                                    public int compare(CompanyList o1, CompanyList o2) {
                                        return o1.getCompanyName().toLowerCase().compareTo(o2.getCompanyName().toLowerCase());
                                    }
                                });

                                ArrayList<String> Companys = new ArrayList<>(companyNames.values());
                                ArrayList<Integer> Ids = new ArrayList<>(companyNames.keySet());
                                companyListDialog = new Dialog(getContext(), R.style.DialogTheme);
                                companyListDialog.setContentView(R.layout.company_list_layout_new);
                                TextView close = companyListDialog.findViewById(R.id.txt_cancel);
                                RecyclerView CompanyLists = companyListDialog.findViewById(R.id.company_list);
                                TextView companyNameText = companyListDialog.findViewById(R.id.txt_company_name);
                                if (companyList.size() == 1) {
                                    companyNameText.setText("Closed Communication Group");
                                }
                                companyListAdapter = new UserCompanyListAdapterNewFragment(companyList, KatchupRoastersNewFragment.this, getContext(), getActivity(),switchAccountCallback);
                                CompanyLists.setAdapter(companyListAdapter);
                                CompanyLists.setLayoutManager(new LinearLayoutManager(getContext()));
                                WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                                wmlp.copyFrom(companyListDialog.getWindow().getAttributes());
                                wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
                                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                wmlp.gravity = Gravity.BOTTOM;
                                wmlp.windowAnimations = R.style.DialogAnimation;
                                companyListDialog.getWindow().setAttributes(wmlp);
                                close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        companyListDialog.dismiss();
                                    }
                                });
                                companyListDialog.show();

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
        }
        return false;
    }


    private void dialog_phonecontacts() {
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialogue_phonecontacts);
        cancelButton = dialog.findViewById(R.id.btn_cancel);
        acceptButton = dialog.findViewById(R.id.btn_accept);
        closeImage = dialog.findViewById(R.id.img_close);
        termConditionText = dialog.findViewById(R.id.txt_term_condition);
        termConditionText.setMovementMethod(LinkMovementMethod.getInstance());
        ArrayList<String> array = new ArrayList<>();
        array.add("Data Policy");
        array.add("Privacy Policy");
        termConditionText.setText(addClickablePart("Data Policy & Privacy Policy", array), TextView.BufferType.SPANNABLE);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private SpannableStringBuilder addClickablePart(String str, ArrayList<String> ssb) {
        SpannableStringBuilder ss = new SpannableStringBuilder(str);

        for (final String s : ssb) {
            int idx1 = str.indexOf(s);
            while (idx1 != -1) {
                int idx2 = idx1 + s.length();
                ss.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        String link = s;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                         if (link.equals("Data Policy")) {
                                    i.setData(Uri.parse("https://www.company.example/data-policy.html"));
                                 }
                         else{
                                    i.setData(Uri.parse("https://www.company.example/privacy-policy.html"));
                                   }
                         startActivity(i);

                    }
                }, idx1, idx2, 0);
                idx1 = str.indexOf(s, idx2);
            }
        }
        return ss;
    }

    private void showPopUp(final String companyName,final int companyId){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater layoutInflater = getLayoutInflater();
        View v = layoutInflater.inflate(R.layout.dialog_switch_account_selected,null);
        TextView switchCompanyName = v.findViewById(R.id.switch_company_name);
        ImageView close = v.findViewById(R.id.close_switch);
        switchPasswordEdit = v.findViewById(R.id.switch_account_password);
        switchLoginButton = v.findViewById(R.id.switch_account_login);
        switchCompanyName.setText(companyName);
        alertDialogBuilder.setView(v);
        alertDialogBuilder.create();
        final AlertDialog alertDialog = alertDialogBuilder.show();
        alertDialog.setCancelable(true);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        switchLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.callOnClick();
                loadingLayout.setVisibility(View.VISIBLE);
                doLogin(companyName,String.valueOf(companyId),switchPasswordEdit.getText().toString().trim());
                companyListDialog.dismiss();
               loadingImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate));
            }
        });

    }

    private void doLogin(String companyName,String companyId, final String newPassWord) {
        try{
        GpsTracker locationTracker = new GpsTracker(getContext());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("kpostID", Application.loginInfo.getMobile());
        jsonObject.put("sessionID", Comman.getDviceSecuredID(getContext()));
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        jsonObject.put("deviceType", "Android");
        jsonObject.put("loginTime", Comman.getCurrentDateGMT());
        jsonObject.put("deviceIdentity_primary", Comman.getDviceSecuredID(getContext()));
        jsonObject.put("login_lattitude", Double.toString(locationTracker.getLatitude()));
        jsonObject.put("login_longitude", Double.toString(locationTracker.getLongitude()));
        jsonObject.put("password", EncriptAndDecriptPwdUtility.encrypt(newPassWord));
        jsonObject.put("passwordNew", newPassWord);

        if (!KPOSTValidation.isEmpty(companyName)) {
            jsonObject.put("companyId", companyId);
        }
        if(Application.loginInfo.getOneSignalID().equals("")){
            getOneSignalId();
        }
        jsonObject.put("oneSignal_Key",Application.loginInfo.getOneSignalID());
        try {
            if (!companyName.substring(companyName.lastIndexOf('-')).equals("- (A)") && !companyName.substring(companyName.lastIndexOf('-')).equals("- (SA)")) {
                jsonObject.put("requestType", "user");
                Application.loginInfo.setcreatedBy("user");
            } else {
                jsonObject.put("requestType", "admin");
                Application.loginInfo.setcreatedBy("admin");
            }
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject.put("requestType", "user");
            Application.loginInfo.setcreatedBy("user");
        }
        // passwords are left out of the logged request
        JSONObject loggedJson = new JSONObject(jsonObject.toString());
        loggedJson.remove("password");
        loggedJson.remove("passwordNew");
        Log.e("Login json", loggedJson.toString());


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        retrofit2.Call<ResponseBody> res = Application.apiClient.getLoginUser(Comman.basic, requestBody);
        res.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String responseResult = response.body().string();

                        Log.e("user_response", "======" + responseResult);
                        JSONObject object = null;

                        object = new JSONObject(responseResult);
                        if (object.getString("status").equalsIgnoreCase("success")) {
                            JSONArray resultArray = object.getJSONArray("userResultList");
                            JSONObject object1 = resultArray.getJSONObject(0);
                            if (!Application.loginInfo.getUserId().equals("")) {

                            }
                            Log.e("Insidecondition", "One");

                            new clearGlide().execute();

                            Application.loginInfo.clearUserDetails();
                            Application.db.doDelete();
                            Application.kallDataBase.doDelete();
                            CommanDashBoardDatabaseRealm.instance.doDeleteAllRecords();
                            CommanKatchupDatabaseRealm.instance.doDeleteAllRecords();


                            Application.loginInfo.setUserIdPassword(object1.getString("kpostID"), switchPasswordEdit.getText().toString().trim(),
                                    object1.getString("firstName"), object1.getString("lastName"));
                            Application.loginInfo.setLoginTime(Comman.getCurrentDate());
                            Application.loginInfo.setIsBackupAdmin(object1.getString("isBackUpAdmin"));
                            Application.loginInfo.setmaxMembCount(object1.getString("maximumMembersCount"));
                            Log.i("Admin_Login_Count", object1.getString("maximumMembersCount"));
                            Application.loginInfo.setExpiryDate(object1.getString("expireDate"));
                            Application.loginInfo.setAdmin(object1.getString("admin"));
                            Application.loginInfo.setIsCreateGroupAccess(object1.getString("isCreateGroupAccess"));
                            Application.loginInfo.setCompanyLogoImage(object1.getString("companyLogo"));
                            Application.loginInfo.setCurrentPlan(object1.getString("currentPlan"));
                            try {
                                if (companyName.substring(companyName.lastIndexOf('-')).equals("- (A)")
                                        || companyName.substring(companyName.lastIndexOf('-')).equals("- (SA)")) {
                                    jsonObject.put("requestType", "admin");
                                    Application.loginInfo.setcreatedBy("admin");
                                } else {
                                    jsonObject.put("requestType", "user");
                                    Application.loginInfo.setcreatedBy("user");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                if (!object1.isNull("accessCode")) {
                                    if (!object1.getString("accessCode").equals("(null)")) {
                                        Application.loginInfo.setUserAccessCode(object1.getString("accessCode"));
                                    }
                                }
                                try {
                                    Application.loginInfo.setUserDetails(object1.getString("dateOfBirth"),
                                            object1.getString("gender"), object1.getString("mobileNumber"),
                                            object1.getJSONObject("userProfile").getString("companyName"),
                                            object1.getJSONObject("userProfile").getString("presentAddress"),
                                            object1.getJSONObject("userProfile").getString("designation"),
                                            object1.getInt("companyId"),
                                            object1.getJSONObject("userProfile").getString("officeType"));
                                    Application.loginInfo.setuserProfileStatus(object1.getJSONObject("userProfile").getString("profileStatus"));
                                    Application.loginInfo.setProfileImage(object1.getJSONObject("userProfile").getString("profileImage"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String userId =Application.loginInfo.getUserId();

                                if (TextUtils.isEmpty(Application.loginInfo1.getkpostId())) {
                                    Application.loginInfo1.setkpostId(userId);
                                }

                                Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                                new GetContactsFromServer().getContacts(getContext(),
                                        getActivity(), 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            Toast.makeText(getContext(), object.getString("result"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    TextHelper.logResponse(response,TextHelper.startBuilder(" "),"onfailed");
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

    public class LoginDetailAdapter extends RecyclerView.Adapter<LoginDetailAdapter.LoginDetailsHolder> {

        private LoginDetailAdapter() {
        }

        @Override
        public LoginDetailsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.child_login_details, null);
            return new LoginDetailsHolder(view);
        }

        @Override
        public void onBindViewHolder(LoginDetailsHolder holder, int position) {
            if (devicelist.size() > 0) {
                TextView deviceText=holder.deviceText;
                TextHelper.appendAndSetText(TextHelper.startBuilder("Login on "),devicelist.get(position),deviceText);
                holder.deviceText.setTypeface(Application.robotoMediumTypeface);

                if (devicelist.get(position).equalsIgnoreCase("ios")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_mobile);
                }
                if (devicelist.get(position).equalsIgnoreCase("Android")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_mobile);
                }
                if (devicelist.get(position).equalsIgnoreCase("Android Tab")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_ipad);
                }
                if (devicelist.get(position).equalsIgnoreCase("Web")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_laptop);
                }
                if (devicelist.get(position).equalsIgnoreCase("iOS_Simulator")) {
                    holder.deviceIcon.setImageResource(R.drawable.ic_ipad);
                }
                holder.timeText.setText(Comman.getTimeFromDate(deviceTImelist.get(position)));
                holder.dateText.setText(Comman.getDateFromDate(deviceTImelist.get(position)));
            }
        }

        @Override
        public int getItemCount() {
            return devicelist.size();
        }

        public class LoginDetailsHolder extends RecyclerView.ViewHolder {
            public ImageView deviceIcon;
            public TextView deviceText, timeText, dateText;
            public LoginDetailsHolder(View itemView) {
                super(itemView);
                deviceIcon = itemView.findViewById(R.id.img_login_details_icon);
                deviceText = itemView.findViewById(R.id.txt_login_details_device);
                dateText = itemView.findViewById(R.id.txt_login_details_date);
                timeText = itemView.findViewById(R.id.txt_login_details_time);
            }
        }
    }

    private void parseJsonArray(JSONArray array) throws JSONException {
        devicelist = new ArrayList<>();
        deviceTImelist = new ArrayList<>();
        for (int k = 0; k < array.length(); k++) {
            JSONObject object = array.getJSONObject(k);

            if (object.has("deviceType")) {
                devicelist.add(object.getString("deviceType"));
            }
            deviceTImelist.add(object.getString("logintime"));
        }
        if (devicelist.size() > 0) {
            loginDetailAdapter.notifyDataSetChanged();
        }

    }
    private void getMessageStatusFromGroup(final String messageID,final String roomName){
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("messageID", messageID);
            RequestBody requestBody = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            Call<ResponseBody> call = Application.apiClient.getdMessageReadStatus(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            final String result = response.body().string();
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.has("value")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("value");

                                if (Application.db.isMsgInfoPresent(messageID)) {
                                    Application.db.updateMessageInfo(messageID, roomName, jsonArray.toString());
                                } else {
                                    int MemberCount = Application.db.getGroupMembersCount(roomName);
                                    if (jsonArray.length() < MemberCount) {
                                        Application.db.insertMEssageInfo(messageID, jsonArray.toString(), "Selected Members");
                                    } else {
                                        Application.db.insertMEssageInfo(messageID, jsonArray.toString(), "All Members");
                                    }
                                }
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

    private void logoutAlertDialog() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_kall_connect, null);
        TextView dialog_subtitle = v.findViewById(R.id.kall_dialog_subtitle);
        TextView dialog_title = v.findViewById(R.id.kall_dialog_title);
        dialog_title.setText("Alert");
        dialog_subtitle.setText("Are you sure, do you want to Logout ?");
        Button cancelButton = v.findViewById(R.id.btn_kall_cancel);
        Button yesButton = v.findViewById(R.id.btn_kall);
        final Dialog loginDeviceDialog = new Dialog(getContext(), R.style.DialogTheme);
        loginDeviceDialog.setContentView(v);
        loginDeviceDialog.setCancelable(false);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDeviceDialog.dismiss();
                logoutUser();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginDeviceDialog.dismiss();
            }
        });
        loginDeviceDialog.show();
    }
}
