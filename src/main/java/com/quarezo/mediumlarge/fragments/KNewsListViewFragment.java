/*
 * Shows a vertical list of news articles for the feed named by the "newsType" argument, above a
 * row of dashboard tiles that hand navigation to the static KatchupRoastersNewFragment instance.
 * onCreateView registers the fragment in static fields, builds and themes the views, installs an
 * adapter and then calls getNews. getNews empties newsItems, requests the feed and, on success,
 * fills newsItems from the JSON "items" array and installs a new NewsPagerAdapter. The adapter
 * reads the fragment's newsItems field directly, so both work on the same list. The logout tile
 * opens logoutAlertDialog, whose confirm button runs logoutUser, which opens a login activity when
 * the call returns or fails.
 */
package com.quarezo.mediumlarge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.AdminLoginActivity;
import com.quarezo.mediumlarge.activities.UserLoginActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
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

public class KNewsListViewFragment extends Fragment implements OnbackPressListener, SwipeRefreshLayout.OnRefreshListener {

    public View rootView;
    public RecyclerView newsList;
    /**
     * Feed identifier read from the arguments in onCreateView and appended as is after rss_url= in
     * the request URL; it is "" only until then.
     */
    public String newsType = "";
    /**
     * Set once in onCreateView; a successful getNews installs a separate adapter, after which this
     * field no longer refers to the list's adapter.
     */
    public NewsPagerAdapter adapter;
    /**
     * Static handle to the instance whose view was created most recently; each onCreateView
     * overwrites it.
     */
    public static KNewsListViewFragment knewsListFragment;
    /**
     * Theme colour strings from the login info: a non-empty entry 0 switches theming on, then
     * entry 1 tints icons and titles, entry 2 fills the current tile and entry 3 fills each
     * article card. The list needs at least one entry, and four when entry 0 is non-empty, each of
     * which must parse with Color.parseColor, which throws on a malformed string.
     */
    public ArrayList<String> themeColors;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Articles shown by the adapter; getNews replaces it with a new empty list before each
     * request, so results are never appended to an earlier fetch.
     */
    public ArrayList<NewsData> newsItems = new ArrayList<>();

    //New Dashboard
    public RelativeLayout adminDashLayout, katchupDashLayout, kallDashLayout, knewsDashLayout, settingsDashLayout, logoutDashLayout;
    public ImageView adminDashIcon, katchupDashIcon, kallDashIcon, knewsDashIcon, settingsDashIcon, logoutDashIcon;
    public TextView adminDashText, katchupDashText, kallDashText, knewsDashText, settingsDashText, logoutDashText;
    /**
     * Loaded once in onCreateView and reused for the dashboard labels.
     */
    private Typeface themeTypeface;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Whatever reads Application.onbackPressListener reaches this fragment's onBackPressed,
        // and the last fragment to create its view replaces any earlier one there.
        Application.onbackPressListener = KNewsListViewFragment.this;
        knewsListFragment = KNewsListViewFragment.this;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.knews_list_layout, null);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read before any view is themed; every colour branch below and in Holder depends on it.
        themeColors = Application.loginInfo.getThemeClr();
        themeTypeface = Comman.getThemeTypeFace(getContext());

        newsList = rootView.findViewById(R.id.knews_list);
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_newsList);
        swipeRefreshLayout.setOnRefreshListener(KNewsListViewFragment.this);
        newsList.setLayoutManager(new LinearLayoutManager(getContext()));

        //New Dashboard
        adminDashLayout = rootView.findViewById(R.id.view_admin_dash_screen2);
        katchupDashLayout = rootView.findViewById(R.id.view_katchup_dash_screen2);
        kallDashLayout = rootView.findViewById(R.id.view_kall_dash_screen2);
        knewsDashLayout = rootView.findViewById(R.id.view_knews_dash);
        RelativeLayout kdirectoryLayout = rootView.findViewById(R.id.view_kdirectory);
        settingsDashLayout = rootView.findViewById(R.id.view_settings_dash);
        logoutDashLayout = rootView.findViewById(R.id.view_logout_dash);


        adminDashIcon = rootView.findViewById(R.id.img_admin_dash_screen2);
        katchupDashIcon = rootView.findViewById(R.id.img_katchup_dash_screen2);
        kallDashIcon = rootView.findViewById(R.id.img_kall_dash_screen2);
        knewsDashIcon = rootView.findViewById(R.id.img_knews_dash);
        ImageView kdirectoryIcon = rootView.findViewById(R.id.img_kdirectory);
        settingsDashIcon = rootView.findViewById(R.id.img_setup_dash);
        logoutDashIcon = rootView.findViewById(R.id.img_logout_dash);


        adminDashText = rootView.findViewById(R.id.txt_admin_dash_screen2);
        katchupDashText = rootView.findViewById(R.id.txt_katchup_dash_screen2);
        kallDashText = rootView.findViewById(R.id.txt_kall_dash_screen2);
        knewsDashText = rootView.findViewById(R.id.txt_knews_dash);
        settingsDashText = rootView.findViewById(R.id.txt_setup_dash);
        logoutDashText = rootView.findViewById(R.id.txt_logout_dash);

        adminDashText.setTypeface(Comman.getThemeTypeFace(getContext()));
        katchupDashText.setTypeface(themeTypeface);
        kallDashText.setTypeface(themeTypeface);
        knewsDashText.setTypeface(themeTypeface);
        settingsDashText.setTypeface(themeTypeface);
        logoutDashText.setTypeface(themeTypeface);


        // The adapter must be installed before getNews, which calls
        // newsList.getAdapter().notifyDataSetChanged() and would otherwise hit a null adapter.
        adapter = new NewsPagerAdapter();
        newsList.setAdapter(adapter);
        // Requires arguments: a null getArguments() throws here, and a missing key leaves newsType
        // null, which string concatenation turns into the text "null" in the URL.
        newsType = getArguments().getString("newsType");
        getNews();

        // Only entry 0 decides the branch, yet the themed branch parses entries 1 and 2. In the
        // fallback every other icon uses #537da3 and the KNews tile gets a #537da3 background.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            adminDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            katchupDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            kallDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            settingsDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            logoutDashIcon.setColorFilter(Color.parseColor(themeColors.get(1)));
            // The KNews tile marks the current screen: a white icon on a filled rounded
            // background, against tinted icons on the other tiles.
            knewsDashIcon.setColorFilter(Color.parseColor("#ffffff"));

            // Both gradient stops use the same colour, so the drawable is a solid fill.
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(2)),
                    Color.parseColor(themeColors.get(2))});
            knewsDashIcon.setBackgroundDrawable(gd);
            // Setting the radius after attaching still takes effect because the view holds this
            // same drawable object; 60 is in pixels.
            gd.setCornerRadius(60);



        } else {
            adminDashIcon.setColorFilter(Color.parseColor("#537da3"));
            katchupDashIcon.setColorFilter(Color.parseColor("#537da3"));
            kallDashIcon.setColorFilter(Color.parseColor("#537da3"));
            settingsDashIcon.setColorFilter(Color.parseColor("#537da3"));
            logoutDashIcon.setColorFilter(Color.parseColor("#537da3"));
            knewsDashIcon.setColorFilter(Color.parseColor("#ffffff"));
            GradientDrawable gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#537da3"),
                    Color.parseColor("#537da3")});
            knewsDashIcon.setBackgroundDrawable(gd);
            gd.setCornerRadius(60);
        }

        // Labels are black in both theme branches.
        adminDashText.setTextColor(Color.parseColor("#000000"));
        katchupDashText.setTextColor(Color.parseColor("#000000"));
        kallDashText.setTextColor(Color.parseColor("#000000"));
        knewsDashText.setTextColor(Color.parseColor("#000000"));
        settingsDashText.setTextColor(Color.parseColor("#000000"));
        logoutDashText.setTextColor(Color.parseColor("#000000"));


        // The admin tile is shown only when createdBy equals "admin" ignoring case. logoutUser
        // compares the same value the same way.
        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
            adminDashLayout.setVisibility(View.VISIBLE);
        } else {
            adminDashLayout.setVisibility(View.GONE);
        }
        // Each tile except logout calls a method on the static
        // KatchupRoastersNewFragment.katchupRoastersNewFragment, which must have been set before a
        // tap; a null field throws inside the listener.
        adminDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment.katchupRoastersNewFragment.admin_screen();
            }
        });

        katchupDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment.katchupRoastersNewFragment.katchup_screen();
            }
        });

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
        settingsDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KatchupRoastersNewFragment.katchupRoastersNewFragment.settings_screen();
            }
        });
        logoutDashLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout is not immediate: the static helper opens the confirmation dialog first.
                invokeLogoutAlertDialog(KNewsListViewFragment.this);

            }
        });



        return rootView;
    }

    /**
     * Pull-to-refresh requests the feed again.
     */
    @Override
    public void onRefresh() {
        getNews();
    }

    /**
     * Requests the feed and lists its articles in place of those shown.
     */
    private void getNews() {
        // A fresh list rather than clear(): the adapter reads the newsItems field on each call, so
        // this notify shows an empty list at once.
        newsItems = new ArrayList<>();
        newsList.getAdapter().notifyDataSetChanged();
        // The spinner stays on until the callback turns it off. onFailure, a non-2xx response and
        // both outcomes of parsing do this.
        swipeRefreshLayout.setRefreshing(true);
        Application.apiClient.getNewsList(Comman.baseUrl1 + "v1/api.json?rss_url=" + newsType).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Logs the response's string form at error level under the newsonline tag,
                // whatever its status.
                Log.e("newsonline",response+"");
                // Only 2xx responses are parsed; the body of any other response is left unread.
                if (response.isSuccessful()) {
                    try {
                        // The body can be read only once, and string() consumes it.
                        String resp = response.body().string();
                        JSONObject jsonObject = new JSONObject(resp);
                        // Expects a top-level object with an "items" array; a missing array throws
                        // JSONException into the catch below while the list is still empty.
                        JSONArray jsonArray = jsonObject.getJSONArray("items");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // Each item needs title, description, link and thumbnail; getString
                            // throws on a missing key, which ends the loop in the catch, keeping
                            // the items added before it in newsItems but installing no new
                            // adapter.
                            NewsData val = new NewsData(object.getString("title"), object.getString("description"), object.getString("link"), object.getString("thumbnail"));
                            newsItems.add(val);
                        }
                        // A new adapter is set rather than notifying the old one, so the list
                        // rebinds every row from newsItems. This local variable hides the field of
                        // the same name.
                        NewsPagerAdapter adapter = new NewsPagerAdapter();
                        newsList.setAdapter(adapter);
                        swipeRefreshLayout.setRefreshing(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Binds newsItems to rows; it holds no list of its own and reads the enclosing fragment's
     * field, so replacing that field changes what it reports.
     */
    public class NewsPagerAdapter extends RecyclerView.Adapter<NewsPagerAdapter.Holder> {

        @Override
        public NewsPagerAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.news_list_item_layout, null);
            return new NewsPagerAdapter.Holder(view);
        }


        @Override
        public int getItemCount() {
            return newsItems.size();
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(NewsPagerAdapter.Holder holder, int position) {
            // Guards the lookup when the list is empty, leaving the row as it is.
            if (newsItems.size() > 0) {
                NewsData data = newsItems.get(position);
                // Glide shows ic_loading while the thumbnail URL loads, tying the request to the
                // fragment's context.
                Glide.with(getContext()).load(newsItems.get(position).getImg_url()).placeholder(R.drawable.ic_loading).into(holder.newsImage);
                holder.titleText.setText(newsItems.get(position).getTitle());
                holder.subtitleText.setText(newsItems.get(position).getDesc());
                // Captured so the click listener opens the link of the article this row was last
                // bound to.
                final String url = newsItems.get(position).getUrl();
                holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the article link to the static KnewsViewFragment.onFileDownload;
                        // that field must be set before a row is tapped.
                        KnewsViewFragment.onFileDownload.locationImage(url);
                    }
                });
            }
        }

        /**
         * Colours are set once when a holder is created, not on each bind, so a row keeps the
         * theme that held when its holder was made.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public ImageView newsImage;
            public TextView titleText, subtitleText;
            public LinearLayout itemLayout, childLayout;

            public Holder(View itemView) {
                super(itemView);
                newsImage = itemView.findViewById(R.id.img_news);
                titleText = itemView.findViewById(R.id.txt_title_news);
                subtitleText = itemView.findViewById(R.id.txt_subtitle_news);
                itemLayout = itemView.findViewById(R.id.newsitem_layout);
                childLayout = itemView.findViewById(R.id.news_child_layout);

                // Same entry-0 test as the dashboard: themed rows use entry 1 for the title and
                // entry 3 for the card, while the fallback is a #537da3 title on a #bfddf8 card,
                // both with 20-pixel corners.
                if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
                    titleText.setTextColor(Color.parseColor(themeColors.get(1)));
                    GradientDrawable gd = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor(themeColors.get(3)),
                            Color.parseColor(themeColors.get(3))});
                    childLayout.setBackgroundDrawable(gd);
                    gd.setCornerRadius(20);

                } else {
                    titleText.setTextColor(Color.parseColor("#537da3"));

                    GradientDrawable gd = new GradientDrawable(
                            GradientDrawable.Orientation.LEFT_RIGHT, new int[]{Color.parseColor("#bfddf8"),
                            Color.parseColor("#bfddf8")});
                    childLayout.setBackgroundDrawable(gd);
                    gd.setCornerRadius(20);
                }
            }
        }

    }

    /**
     * Returns to the dashboard by replacing frame_dashboard with a new KatchupRoastersNewFragment,
     * without adding to the back stack; an exception from the transaction, such as a commit after
     * state was saved, is printed and the screen stays.
     */
    @Override
    public void onBackPressed() {
        try {
            getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One article's title, description, link and thumbnail URL, filled from a feed item in
     * getNews; the image accessors are named getImg_url and setImg_url while the field is imgUrl.
     */
    public class NewsData {
        public String title, desc, url, imgUrl;

        public NewsData(String title, String desc, String url, String imgUrl) {
            this.title = title;
            this.desc = desc;
            this.url = url;
            this.imgUrl = imgUrl;
        }

        public String getDesc() {
            return desc;
        }

        public String getImg_url() {
            return imgUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setImg_url(String img_url) {
            this.imgUrl = img_url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Hides the soft keyboard for the focused view; with no focused view getCurrentFocus returns
     * null, and that exception, like any other here, is swallowed.
     */
    private void hideKeyboard(){
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
        }
    }

    /**
     * Confirmation before logout. The dialog is not cancelable, so only its two buttons close it.
     * Confirm dismisses it, and the activity is finished once the logout call returns.
     */
    private void logoutAlertDialog() {
        // Reuses the dialog_kall_connect layout, overwriting its title and subtitle; btn_kall
        // confirms and btn_kall_cancel cancels.
        final View dialogLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_kall_connect, null);
        TextView subtitleText = dialogLayout.findViewById(R.id.kall_dialog_subtitle);
        TextView titleText = dialogLayout.findViewById(R.id.kall_dialog_title);
        titleText.setText("Alert");
        subtitleText.setText("Are you sure, do you want to Logout ?");
        Button btn_kall_cancel = dialogLayout.findViewById(R.id.btn_kall_cancel);
        Button btn_kall = dialogLayout.findViewById(R.id.btn_kall);

        final Dialog alertDialog = new Dialog(getContext(), R.style.DialogTheme);
        alertDialog.setContentView(dialogLayout);
        alertDialog.setCancelable(false);
        btn_kall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the logout request starts, so it is gone while
                // the call is in flight.
                alertDialog.dismiss();
                invokeLogoutUser(KNewsListViewFragment.this);
            }
        });
        btn_kall_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
    /**
     * Always ends on a login screen: the admin login for an admin, the user login for anyone else.
     */
    private void logoutUser() {
        try {
            // For user ID 42 the body carries kpostID 42, deviceType Android, the device ID from
            // Comman.getDviceSecuredID and remarks "Android(42)".
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            jsonObject.put("deviceType", "Android");
            jsonObject.put("deviceIdentityPrimary", Comman.getDviceSecuredID(getContext()));
            jsonObject.put("remarks", "Android(" + Application.loginInfo.getUserId() + ")");
            RequestBody requestBody = null;
            requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            // Comman.basic is passed alongside the body to doUserLogOut.
            Call<ResponseBody> call = Application.apiClient.doUserLogOut(Comman.basic, requestBody);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Any HTTP response, including an error status, leads to the login screen,
                    // because the status is not checked.
                    try {
                        // Admins go to AdminLoginActivity and everyone else to UserLoginActivity,
                        // with the matching static flag, isLoggedInOtherAdmin or isLoggedInOther,
                        // set to false first.
                        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
                            AdminLoginActivity.isLoggedInOtherAdmin = false;
                            // FLAG_ACTIVITY_NO_ANIMATION skips the transition, and finish()
                            // removes this activity so back does not return to it. If the fragment
                            // is detached, getActivity() is null and the exception is printed
                            // without navigating.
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
                    t.printStackTrace();
                    try {
                        if (Application.loginInfo.getcreatedBy().equalsIgnoreCase("admin")) {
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
     * Static entry points that forward to the private methods on the given instance; the parameter
     * shares the class name, so inside these bodies that name means the instance.
     */
    public static void invokeLogoutUser(KNewsListViewFragment KNewsListViewFragment){
        KNewsListViewFragment.logoutUser();
    }
    public static void invokeLogoutAlertDialog(KNewsListViewFragment KNewsListViewFragment){
        KNewsListViewFragment.logoutAlertDialog();
    }

}
