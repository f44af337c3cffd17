/*
 * Shows a tabbed pager of news feed lists and a web view that opens an article when locationImage
 * is called, then lets the user forward a snapshot of that article to chosen contacts and groups.
 * The share button loads local contacts and groups, sorts them and hands them to
 * ForwardListAdapter, whose row taps fill two shared maps: selectedKpostIds, keyed by pick order,
 * and isForwardRoasters, an on/off flag per id. The forward button runs postNews, which saves the
 * visible page as a PNG, uploads it, and on completion builds the message and passes it to
 * sendMessage for the server call. newsLink follows the page being loaded and becomes the message
 * text.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.customViews.FontAwesome;
import com.quarezo.mediumlarge.db.KatchupDatabase;
import com.quarezo.mediumlarge.interfaces.OnFileDownload;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.service.KpostService;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.quarezo.mediumlarge.videoPickerLIabrary.adapter.ViewPagerAdapter;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts the news screen and its forward panel, and answers the OnFileDownload and
 * OnbackPressListener callbacks; only locationImage and onBackPressed do any work among them.
 */
public class KnewsViewFragment extends Fragment implements OnFileDownload, OnbackPressListener {


    public View rootView = null;
    public ViewPager viewPager;
    private ViewPagerAdapter knewsAdapter;
    private FontAwesome img_back_knews;
    public TabLayout tabLayout;
    public LinearLayout webParent;
    public LinearLayout headerLayout;
    public ArrayList<String> themeColors;
    public RelativeLayout forwardView;
    public LinearLayout newsBigLayout;
    public ImageView shareNewsImage;
    public ImageView companyLogo;
    private RecyclerView list_forward_knews;
    public TextView forwardPostText;
    private ForwardListAdapter forwardListAdapter;
    private boolean isForwardOthers = false;
    /**
     * Next free key for selectedKpostIds. The adapter constructor resets it to 0, and it grows by
     * one for each id picked for the first time.
     */
    private int roastersPosition = 0;
    /**
     * Sorted contacts followed by sorted groups, built on each share tap. It is the unfiltered
     * source that the search filter reads from.
     */
    public ArrayList<DirectoryDetails> allContacts = new ArrayList<>();
    /**
     * Selection flag per contact or group id. A deselected id stays in the map with false rather
     * than being removed, so an entry here does not mean the id is selected.
     */
    private HashMap<String, Boolean> isForwardRoasters = new HashMap<>();
    /**
     * Pick order to id, for example {0: first id tapped, 1: second}. Deselecting never removes an
     * entry, so this can hold ids whose flag in isForwardRoasters is false.
     */
    public HashMap<Integer, String> selectedKpostIds = new HashMap<>();
    public ImageView backNewsImage;
    public ImageView contactSearchImage;
    public TextView forwardNameText;
    public TextView titleView;
    public EditText searchEdit;
    public RelativeLayout toolbarLayout;
    /**
     * URL of the page being shown, set by locationImage and again by onPageStarted. postNews sends
     * it as the message text.
     */
    public String newsLink = "";
    public ImageView loadingView;
    public RelativeLayout loadingLayoutParent;
    public boolean searchVisible = false;
    public static OnFileDownload onFileDownload;
    /**
     * Drawing cache of webParent, captured by postNews just before it is written to disk.
     */
    public Bitmap bitmap;
    public WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager attaches the returned view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_knews, null);
        // Locks this screen to portrait while it is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        loadingLayoutParent = rootView.findViewById(R.id.loadingLayout_parent_knews);
        loadingView = rootView.findViewById(R.id.loadingView_knews);
        viewPager = rootView.findViewById(R.id.viewpager);
        img_back_knews = rootView.findViewById(R.id.img_back_knews);
        // The pager gets its adapter here, before the tab layout is bound to it further down, so
        // the tabs are built from pages that already exist.
        setupViewPager(viewPager);
        // Exposes this instance through a static field. Each new fragment overwrites it, and it is
        // cleared when this fragment's view is destroyed.
        onFileDownload=this;
        newsBigLayout = rootView.findViewById(R.id.view_news_big);
        titleView = rootView.findViewById(R.id.txt_home_view_title);
        titleView.setText(Application.loginInfo.getCompany());
        companyLogo = rootView.findViewById(R.id.img_companyLogo);
        shareNewsImage = rootView.findViewById(R.id.img_share_news);
        forwardView = rootView.findViewById(R.id.view_forward_knews);
        forwardPostText = rootView.findViewById(R.id.txt_forward_post_knews);
        forwardPostText.setTypeface(Application.robotoMediumTypeface);
        webParent = rootView.findViewById(R.id.web_parent);
        backNewsImage = rootView.findViewById(R.id.img_back_news_dash);
        contactSearchImage = rootView.findViewById(R.id.img_contact_knews_forward_search);
        forwardNameText = rootView.findViewById(R.id.txt_knews_forwardname);
        searchEdit = rootView.findViewById(R.id.edt_knews_forward_contact_search);
        headerLayout = rootView.findViewById(R.id.layout_header_news);
        list_forward_knews = rootView.findViewById(R.id.list_forward_knews);
        list_forward_knews.setLayoutManager(new LinearLayoutManager(getContext()));
        // Theme list: entry 0 decides whether a theme is set, while entries 1 and 2 supply the
        // colours.
        themeColors = Application.loginInfo.getThemeClr();
        tabLayout = rootView.findViewById(R.id.tablayout);
        tabLayout.setupWithViewPager(viewPager);
        toolbarLayout = rootView.findViewById(R.id.view_toolbar_dashbord);
        // Passing null still marks the toolbar clickable, so taps on it are consumed instead of
        // reaching the views behind it.
        toolbarLayout.setOnClickListener(null);
        webView=rootView.findViewById(R.id.webview_home_news);
        webView.getSettings().setJavaScriptEnabled(true);
        // One dialog is shared by every page load in the web view: shown when a load starts,
        // dismissed when it finishes.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Please wait");
        // The client keeps link navigation inside the web view. Because onPageStarted overwrites
        // newsLink, a link followed or redirected inside the page replaces the URL that will be
        // shared.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
               progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressDialog.show();
                newsLink=url;
                super.onPageStarted(view, url, favicon);
            }
        });

        // Back arrow swaps this screen for the roster screen in the dashboard container.
        img_back_knews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new KatchupRoastersNewFragment()).commit();
            }
        });
        // A logo is loaded only when the stored value is neither empty nor the text "null";
        // otherwise a bundled drawable is shown.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null) && !Application.loginInfo.getCompanyLogoImage().equals("null")) {
            try {
                // Disk and memory caching are both off, so the logo is fetched again each time and
                // a changed image at the same address is picked up.
                Glide.with(this).load(Application.loginInfo.getCompanyLogoImage()).placeholder(R.drawable.ic_profile_avatar).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.drawable.ic_profile_avatar).into(companyLogo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            companyLogo.setImageResource(R.drawable.smacc_small_close);
        }
        // When a theme exists, entries 1 and 2 must be strings that Color.parseColor accepts, such
        // as "#537da3". Gradients run from entry 2 on the left to entry 1 on the right.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeColors.get(1)));
            tabLayout.setTabTextColors(ColorStateList.valueOf(Color.parseColor(themeColors.get(1))));
            // Each view gets its own GradientDrawable, because a drawable's bounds are set by the
            // single view that draws it.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            toolbarLayout.setBackgroundDrawable(gd);
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
            headerLayout.setBackgroundDrawable(gradient);

        } else {
            // With no theme, both gradient ends use the same colour, so the toolbar and header
            // show a flat fill.
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#537da3"));
            tabLayout.setTabTextColors(ColorStateList.valueOf(Color.parseColor("#537da3")));
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            toolbarLayout.setBackgroundDrawable(gd);
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            headerLayout.setBackgroundDrawable(gradient);
        }


        backNewsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The in-page back image takes the same path as the system back button.
                onBackPressed();
            }
        });

        // Share tap: opens the forward panel and rebuilds its list from the local database, so the
        // list shows current contacts and groups each time.
        shareNewsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isForwardOthers = true;
                forwardView.setVisibility(View.VISIBLE);
                // Contacts sort by lower-cased contact name. A pair with a null entry compares as
                // equal, so nulls are not moved relative to their neighbours.
                allContacts = Application.db.getMyLocalDirectoryForward(true, Application.loginInfo.getUserId());
                Collections.sort(allContacts, new Comparator<DirectoryDetails>() {
                    @Override
                    public int compare(DirectoryDetails lhs, DirectoryDetails rhs) {
                        if (lhs != null && rhs != null) {
                            return lhs.getUserContactName().toLowerCase().compareTo(rhs.getUserContactName().toLowerCase());
                        } else {
                            return 0;
                        }
                    }
                });
                // Groups sort the same way, but the check is on the names, so a group with a null
                // name compares as equal to anything.
                ArrayList<DirectoryDetails> allGroupNames = Application.db.getLocalAllGroupsForward(Application.loginInfo.getUserId());
                Collections.sort(allGroupNames, new Comparator<DirectoryDetails>() {
                    @Override
                    public int compare(DirectoryDetails lhs, DirectoryDetails rhs) {
                        if (lhs.getUserContactName() != null && rhs.getUserContactName() != null) {
                            return lhs.getUserContactName().toLowerCase().compareTo(rhs.getUserContactName().toLowerCase());
                        } else {
                            return 0;
                        }
                    }
                });

                // Groups are appended after contacts, so row 0 is the first contact; the adapter
                // places its "Contacts" and "Groups" headers based on this order.
                allContacts.addAll(allGroupNames);
                // Creating the adapter clears any earlier selection.
                forwardListAdapter = new ForwardListAdapter(allContacts);
                list_forward_knews.setAdapter(forwardListAdapter);
            }
        });

        forwardPostText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // postNews does nothing until at least one id has been tapped.
                postNews();

            }
        });


        contactSearchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the icon and shows either the panel title or the search box. Hiding the
                // box leaves its text and the current filter in place.
                if (!searchVisible) {
                    searchVisible = true;
                    contactSearchImage.setImageResource(R.drawable.agora_btn_close);
                    forwardNameText.setVisibility(View.GONE);
                    searchEdit.setVisibility(View.VISIBLE);
                } else {
                    searchVisible = false;
                    contactSearchImage.setImageResource(R.drawable.ic_search_white);
                    searchEdit.setVisibility(View.GONE);
                    forwardNameText.setVisibility(View.VISIBLE);
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (forwardListAdapter != null) {
                        forwardListAdapter.sortData(editable.toString());
                    }
                } catch (Exception e) {
                }
            }
        });
        return rootView;
    }


    // Saves a snapshot of the news page, uploads it and forwards it to the selected contacts and groups.
    private void postNews() {
        try {
            // The guard counts every id ever tapped since the adapter was built, so it passes even
            // when all of those ids have since been deselected.
            if (selectedKpostIds.size() > 0) {
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please wait .....");
                progressDialog.show();
                // The snapshot file is named from the current timestamp inside the directory
                // chosen by Comman.getKnewsPath.
                File imagesPath = Comman.getKnewsPath(Comman.getTimstamp().toString(), getContext());
                FileOutputStream outputStream = new FileOutputStream(imagesPath);
                // The drawing cache renders webParent at its on-screen size, so the PNG holds what
                // is visible, not the whole page. PNG is lossless and ignores the quality value of
                // 100.
                webParent.setDrawingCacheEnabled(true);
                bitmap = webParent.getDrawingCache();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                // The stream is closed before the upload starts, so the upload reads a complete
                // file.
                outputStream.close();
                TransferUtility transferUtility = Comman.getTransferUtility(getContext());
                String url = imagesPath.getAbsolutePath();
                // Keeps only the file name, for example "/a/b/123.png" becomes "123.png".
                int index = url.lastIndexOf('/');
                url = url.substring(index + 1);
                // Remote key is user id / katchup / first picked id / date / file name. Key 0 is
                // the first row ever tapped, even if it was later deselected. For user "u1", first
                // pick "k9" and file "123.png" this gives "u1/katchup/k9/<date>/123.png".
                final String remotePath = Application.loginInfo.getUserId() + "/katchup/" + selectedKpostIds.get(0) + "/" + Comman.getCurrentDateAWS() + "/" + url;
                String pathName = imagesPath.getAbsolutePath();
                // PublicRead lets the uploaded object be fetched by its URL without credentials.
                // Progress is reported to the listener below.
                TransferObserver transferObserver = transferUtility.upload("example-drive", remotePath, new File(pathName), CannedAccessControlList.PublicRead);
                        transferObserver.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        // Only COMPLETED and FAILED are acted on. Every other state, and onError,
                        // leaves the dialog showing until one of those two arrives.
                        if (TransferState.COMPLETED == state) {
                            try {
                                // The attachment is sent as {"attachmentList": [remotePath]}.
                                JSONObject attachmentJSONObject = new JSONObject();
                                JSONArray attachmentJSONArray = new JSONArray();
                                attachmentJSONArray.put(remotePath);
                                attachmentJSONObject.put("attachmentList", attachmentJSONArray);
                                final KatchupDatabase katchupDatabaseSentItem = new KatchupDatabase();
                                String tempMessageSessionID = "KPOST_News" + Comman.getTimstamp();
                                // The temporary message id is registered in
                                // KpostService.downloadlist under the next index, which is the
                                // map's current size.
                                KpostService.downloadlist.put(KpostService.downloadlist.size(), tempMessageSessionID);
                                katchupDatabaseSentItem.setMessageID(tempMessageSessionID);
                                katchupDatabaseSentItem.setMessageStatus(3);
                                // Both times are the timestamp multiplied by 1000L, which keeps
                                // the multiplication in long arithmetic.
                                katchupDatabaseSentItem.setMessageTime(Comman.getTimstamp() * 1000L);
                                katchupDatabaseSentItem.setServerTime(Comman.getTimstamp() * 1000L);
                                katchupDatabaseSentItem.setMessageType(0);
                                katchupDatabaseSentItem.setMessageSubject("KNews Share");
                                katchupDatabaseSentItem.setMessageMine(true);
                                katchupDatabaseSentItem.setMessageSessionId("Android_knews_" + Comman.getTimstamp());
                                katchupDatabaseSentItem.setSenderKpostId(Application.loginInfo.getUserId());
                                katchupDatabaseSentItem.setGroup(false);
                                // The message text is the article URL, and the local PNG path is
                                // kept next to the uploaded attachment.
                                katchupDatabaseSentItem.setMessageText(newsLink);
                                katchupDatabaseSentItem.setAttachmentLocalpath(imagesPath.getAbsolutePath());
                                katchupDatabaseSentItem.setAttachment(attachmentJSONObject.toString());
                                JSONArray forwardreceiverList = new JSONArray();
                                JSONArray groupforwardList = new JSONArray();
                                // Only flagged keys in selectedKpostIds land in one of the two
                                // lists. The flag also decides the receiver id and whether this
                                // pass navigates away.
                                for (int i = 0; i < selectedKpostIds.size(); i++) {
                                    // Example: tap contact A, then group G, then A again. Keys are
                                    // {0: A, 1: G} and flags {A: false, G: true}, so A is skipped,
                                    // G goes to groupforwardList if db.isKPOSTID rejects it, and
                                    // the receiver ends as G.
                                    String kPost = selectedKpostIds.get(i);
                                    if (isForwardRoasters.get(kPost) && Application.db.isKPOSTID(kPost)) {
                                        forwardreceiverList.put(selectedKpostIds.get(i));
                                    } else if (isForwardRoasters.get(kPost)) {
                                        groupforwardList.put(selectedKpostIds.get(i));
                                    }
                                    // The upload dialog closes on the last key whatever that key's
                                    // flag is.
                                    if (i + 1 == selectedKpostIds.size()) {
                                        progressDialog.dismiss();
                                    }
                                    if (isForwardRoasters.get(kPost)) {
                                        // The roster screen is opened only when the last key's
                                        // id is flagged. This happens before sendMessage is
                                        // called.
                                        if (i + 1 == selectedKpostIds.size()) {
                                            Application.application.upcoming_kpost_birthday(Comman.getTimstamp(), "");
                                            KatchupRoastersNewFragment katchupRoastersFragment = new KatchupRoastersNewFragment();
                                            // add, not replace, puts the roster screen over this
                                            // one in the same container, so this fragment stays
                                            // attached underneath.
                                            getFragmentManager().beginTransaction().
                                                    add(R.id.frame_dashboard, katchupRoastersFragment).commit();
                                        }
                                        // Overwritten on each flagged key, so the stored receiver
                                        // ends as the last flagged id in pick order. sendMessage
                                        // itself sends receiver as JSON null and relies on the two
                                        // lists instead.
                                        katchupDatabaseSentItem.setRecieverKpostId(kPost);
                                    }
                                }

                                // Called once after the loop, even if both lists are empty.
                                sendMessage(katchupDatabaseSentItem, forwardreceiverList, groupforwardList);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (TransferState.FAILED == state) {
                            // On failure the dialog closes and a toast appears; the local PNG is
                            // kept.
                            progressDialog.dismiss();
                            Toast.makeText(getContext(), "Upload Failed!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the forward request from the prepared message and the two receiver lists and posts it
     * through Retrofit. On success it pushes the returned results to the socket and opens the
     * roster screen; on failure it only shows a toast.
     */
    private void sendMessage(final KatchupDatabase databasereceive, JSONArray forwardreceiverList, JSONArray groupforwardList) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sender", Application.loginInfo.getUserId());
            // JSONObject.NULL keeps the key present with a JSON null value; putting a Java null
            // would remove the key instead.
            jsonObject.put("receiver", JSONObject.NULL);
            jsonObject.put("messageType", databasereceive.getMessageType());
            jsonObject.put("actualMessage", databasereceive.getMessageText());
            jsonObject.put("attachementPath", databasereceive.getAttachment());
            jsonObject.put("messageTime", databasereceive.getMessageTime());
            // status and groupFlag go out as the strings "0" and "false", not as a JSON number or
            // boolean.
            jsonObject.put("status", "0");
            jsonObject.put("subject", databasereceive.getMessageSubject());
            jsonObject.put("groupFlag", "false");
            // The request's session id is "userId:timestamp", separate from the "Android_knews_"
            // session id stored on the message item.
            jsonObject.put("sessionID", Application.loginInfo.getUserId() + ":" + Comman.getTimstamp());
            // serverTime reuses the message time set in postNews.
            jsonObject.put("serverTime", databasereceive.getMessageTime());
            jsonObject.put("forwardReceiverList", forwardreceiverList);
            jsonObject.put("groupForwardList", groupforwardList);
            jsonObject.put("referenceMessage", JSONObject.NULL);
            Log.e("knews json", jsonObject.toString());
            RequestBody requestBody = RequestBody.create(MediaType.parse(""), jsonObject.toString());
            // enqueue runs the call off the main thread and delivers callbacks on the main thread.
            // Toasts use the application context, so they can still be shown after the fragment
            // has gone.
            Application.apiClient.sendMessage(Comman.basic, requestBody).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            Log.e("Success111", "one");
                            // The success toast is shown for any 2xx response, before the body's
                            // status is checked.
                            Toast.makeText(Application.applicationContext, "Posted Successfully", Toast.LENGTH_SHORT).show();
                            // The body can only be read once, so it is parsed here a single time.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            if (jsonObject.has("status") && jsonObject.getString("status").equalsIgnoreCase("Success")) {
                                // The result list is pushed to the socket only when the body
                                // reports status "Success", compared without regard to case.
                                JSONArray ResultList = jsonObject.getJSONArray("resultList");
                                if (ResultList != null) {
                                    Comman.sendMessageSocket(ResultList, "false");
                                }


                            }
                            Application.application.upcoming_kpost_birthday(System.currentTimeMillis(), "");
                            KatchupRoastersNewFragment katchupRoastersFragment = new KatchupRoastersNewFragment();
                            // If the fragment is no longer attached by the time the response
                            // arrives, getFragmentManager() returns null, and the resulting
                            // exception is caught and printed.
                            getFragmentManager().beginTransaction().
                                    add(R.id.frame_dashboard, katchupRoastersFragment).commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Non-2xx responses are logged and reported with a toast; the uploaded
                        // file is not removed.
                        TextHelper.logResponse(response, TextHelper.newBuilder(" "), "Onfailed response");
                        Toast.makeText(Application.applicationContext, "Message sending failed", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Toast.makeText(Application.applicationContext, "Message sending failed", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Lists contacts and groups for forwarding. sdata holds the rows currently shown, while
     * selection state lives in the fragment's maps keyed by id, so filtering never loses a pick.
     */
    public class ForwardListAdapter extends RecyclerView.Adapter<ForwardListAdapter.ForwardHolder> {

        /**
         * Rows currently displayed; the search filter swaps in a new list rather than editing this
         * one.
         */
        private ArrayList<DirectoryDetails> sdata = new ArrayList<>();

        public ForwardListAdapter(ArrayList<DirectoryDetails> sData) {
            // Every share tap makes a new adapter, and with it a fresh pick: key numbering restarts
            // at 0 and the earlier picks are cleared.
            roastersPosition = 0;
            selectedKpostIds.clear();
            isForwardRoasters.clear();
            // Copies the input so that filtering never changes the list passed in.
            sdata = new ArrayList<>();
            sdata.addAll(sData);
        }


        @Override
        public ForwardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.row_forward_katchup, null);
            return new ForwardHolder(view);
        }

        @Override
        public int getItemCount() {
            return sdata.size();
        }

        @Override
        public void onBindViewHolder(ForwardHolder holder, int position) {
            DirectoryDetails directoryDetails = sdata.get(position);

            // Headers depend on position in sdata: row 0 always shows "Contacts", and later rows
            // whose count is 111 show "Groups". After filtering, the first visible row carries the
            // "Contacts" header whatever its kind.
            if (position == 0) {
                holder.headerText.setText("Contacts");
                holder.designationRow.setVisibility(View.VISIBLE);
            } else {
                if (directoryDetails.getCount_im() == 111) {
                    holder.headerText.setText("Groups");
                    holder.designationRow.setVisibility(View.VISIBLE);
                } else {
                    holder.designationRow.setVisibility(View.GONE);
                }
            }
            holder.contactNameText.setVisibility(View.VISIBLE);
            // A row with a group id is drawn as a group: picture from the group profile URL, group
            // name, and a "Created by" line. That line shows the admin's contact name if the admin
            // is a known contact, the user's first name if the admin is the user, and otherwise
            // the raw admin id.
            if (!TextUtils.isEmpty(directoryDetails.getGroupKpostID())) {
                Picasso.get().load(TextHelper.newBuilder(Comman.baseUrl1 + "media.example/kgroup/group_profiles/").append(directoryDetails.getGroupKpostID()).append(".png").toString()).placeholder(R.drawable.ic_profile_avatar).into(holder.profileImage);
                holder.contactNameText.setVisibility(View.GONE);
                holder.nameText.setText(directoryDetails.getGroupKpostName());
                if (Application.db.isKPOSTIDD(directoryDetails.getGroupAdmin())) {
                    DirectoryDetails directoryDetailsAdmin = Application.db.getDetailsByKPOSTIDr(directoryDetails.getGroupAdmin());
                    holder.statusText.setText(TextHelper.newBuilder("Created by ").append(directoryDetailsAdmin.getUserContactName()).toString());

                } else {
                    if (directoryDetails.getGroupAdmin().equals(Application.loginInfo.getUserId()))
                        holder.statusText.setText(TextHelper.newBuilder("Created by ").append(Application.loginInfo.getFname()).toString());
                    else
                        holder.statusText.setText(TextHelper.newBuilder("Created by ").append(directoryDetails.getGroupAdmin()).toString());
                }
            } else {
                // Contact row: profile image from the local database, capitalised display name,
                // and designation in the second line.
                try {
                    Glide.with(getActivity()).load(Application.db.getProfileImages(directoryDetails.getKpostID())).placeholder(R.drawable.ic_profile_avatar).into(holder.profileImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String nameDisplay = Comman.capitalize(directoryDetails.getUserContactDisplayName());
                holder.nameText.setText(nameDisplay);
                holder.contactNameText.setText(Comman.capitalize(directoryDetails.getUserDesignation()));
            }

            // Both the tick and the background are set in every branch because holders are
            // recycled; otherwise a reused row would keep the highlight of the row it showed
            // before. The contact id is checked first, then the group id.
            try {
                if (isForwardRoasters.containsKey(directoryDetails.getKpostID())) {
                    if (isForwardRoasters.get(directoryDetails.getKpostID())) {
                        holder.selectedImage.setVisibility(View.VISIBLE);
                        holder.rowLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
                    } else {
                        holder.selectedImage.setVisibility(View.GONE);
                        holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                } else {
                    if (isForwardRoasters.containsKey(directoryDetails.getGroupKpostID())) {
                        if (isForwardRoasters.get(directoryDetails.getGroupKpostID())) {
                            holder.selectedImage.setVisibility(View.VISIBLE);
                            holder.rowLayout.setBackgroundColor(Color.parseColor("#e6e6e6"));
                        } else {
                            holder.selectedImage.setVisibility(View.GONE);
                            holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        holder.selectedImage.setVisibility(View.GONE);
                        holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Holds one row's views and handles taps that select or deselect that row.
         */
        public class ForwardHolder extends RecyclerView.ViewHolder {

            public CircleImageView profileImage;
            public TextView nameText;
            public TextView contactNameText;
            public TextView statusText;
            public ImageView selectedImage;
            public RelativeLayout rowLayout;
            public TextView headerText;
            public LinearLayout designationRow;

            public ForwardHolder(View itemView) {
                super(itemView);
                profileImage = itemView.findViewById(R.id.img_forward_roaster);
                nameText = itemView.findViewById(R.id.txt_forward_roaster_name);
                statusText = itemView.findViewById(R.id.txt_forward_roaster_status);
                selectedImage = itemView.findViewById(R.id.img_selected_roaster_forward);
                rowLayout = itemView.findViewById(R.id.view_row_forward_child);
                headerText = itemView.findViewById(R.id.txt_view_contact_name);
                contactNameText = itemView.findViewById(R.id.txt_forward_roaster_contact_name);
                designationRow = itemView.findViewById(R.id.view_designation_row);
                nameText.setTypeface(Comman.getThemeTypeFace(getContext()));
                statusText.setTypeface(Comman.getThemeTypeFace(getContext()));

                // Toggles the selection of a row; first-time selections are also queued as receivers.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // A contact row is keyed by its kpostID, a group row by its group id.
                        DirectoryDetails directoryDetails = sdata.get(getAdapterPosition());
                        String kpostID = TextUtils.isEmpty(directoryDetails.getKpostID()) ? directoryDetails.getGroupKpostID() : directoryDetails.getKpostID();
                        // Example: tapping A, B, then A gives selectedKpostIds {0: A, 1: B}, flags
                        // {A: false, B: true} and roastersPosition 2. Later taps only flip the
                        // flag, so the keys keep first-tap order.
                        if (isForwardRoasters.containsKey(kpostID)) {
                            if (isForwardRoasters.get(kpostID)) {
                                isForwardRoasters.put(kpostID, false);
                            } else {
                                isForwardRoasters.put(kpostID, true);
                            }
                        } else {
                            selectedKpostIds.put(roastersPosition, kpostID);
                            roastersPosition++;
                            isForwardRoasters.put(kpostID, true);
                        }

                        // Rebinds only the tapped row so its tick and background match the new
                        // flag.
                        notifyItemChanged(getAdapterPosition());
                    }
                });
            }

        }

        /**
         * Rebuilds sdata from allContacts. An empty string restores every row. Otherwise, rows
         * with a kpostID match on contact name, display name or group name, and rows without one
         * match on group name unless their count is 101, 110 or 111. Matching is case-insensitive,
         * so "ab" matches "Abc".
         */
        public void sortData(String str) {
            sdata = new ArrayList<>();
            Log.e("Test", " " + str);
            if (str.length() > 0) {
                for (int i = 0; i < allContacts.size(); i++) {
                    DirectoryDetails directoryDetails = allContacts.get(i);
                    if (!TextUtils.isEmpty(directoryDetails.getKpostID())) {
                        if (directoryDetails.getUserContactName().toLowerCase().contains(str.toLowerCase()) ||
                                directoryDetails.getUserContactDisplayName().toLowerCase().contains(str.toLowerCase()) || directoryDetails.getGroupKpostName().toLowerCase().contains(str.toLowerCase())) {
                            sdata.add(directoryDetails);
                        }
                    } else {
                        if (directoryDetails.getCount_im() != 101 && directoryDetails.getCount_im() != 111 && directoryDetails.getCount_im() != 110 && directoryDetails.getGroupKpostName().toLowerCase().contains(str.toLowerCase())) {
                            sdata.add(directoryDetails);
                        }
                    }
                }
            } else {
                sdata.addAll(allContacts);
            }
            // Redraws the whole list; the ticks come back from isForwardRoasters, so a filtered
            // row keeps its selection.
            notifyDataSetChanged();
        }

    }


    @Override
    public void downloadedFile(int progress) {

    }


    /**
     * Opens the article: shows the large news panel, records the URL as the link to share, and
     * loads it. onPageStarted records the URL again as the load begins.
     */
    @Override
    public void locationImage(String location) {
        newsBigLayout.setVisibility(View.VISIBLE);
        newsLink = location;
        webView.loadUrl(location);
    }

    @Override
    public void downloadedFile(String filename, String mime, int count) {

    }

    /**
     * Shows a looping rotation on the loading image or hides it. The animation is cleared before
     * the parent is hidden.
     */
    private void showLoadingView(boolean visible) {
        if (visible) {
            loadingLayoutParent.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.infinite_rotate);
            loadingView.startAnimation(animation);
        } else {
            loadingView.clearAnimation();
            loadingLayoutParent.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // Replaces this screen with the roster screen without adding a back stack entry, so this
        // fragment is removed instead of kept.
        getFragmentManager().beginTransaction().replace(R.id.frame_dashboard,
                new KatchupRoastersNewFragment()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("onResume", "Knews");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared only while it still points here, so a newer instance that has already registered
        // itself is not wiped out.
        if (onFileDownload == this) {
            onFileDownload = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home/up item is consumed with no action.
        if (id == android.R.id.home) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Adds five pages, each a new KNewsListViewFragment with a tab title and feed URL. The pages
     * use the activity's support fragment manager, not this fragment's child manager, so they are
     * owned by the activity.
     */
    private void setupViewPager(ViewPager viewPager) {
        Log.e("Knews", "setupViewPager");
        ViewPagerAdapter adapter = new ViewPagerAdapter(getActivity().getSupportFragmentManager());
        adapter.addFrag(new KNewsListViewFragment(), "The Hindu", "https://www.thehindu.com/news/feeder/default.rss&api_key=YOUR_API_KEY");
        adapter.addFrag(new KNewsListViewFragment(), "BBC", "http://feeds.bbci.co.uk/news/world/rss.xml&api_key=YOUR_API_KEY");
        adapter.addFrag(new KNewsListViewFragment(), "One India", "http://www.oneindia.com/rss/news-india-fb.xml&api_key=YOUR_API_KEY");
        adapter.addFrag(new KNewsListViewFragment(), "Dinamalar", "http://cinema.dinamalar.com/rss.php&api_key=YOUR_API_KEY");
        adapter.addFrag(new KNewsListViewFragment(), "Zeenews", "http://zeenews.india.com/tamil/world.xml&api_key=YOUR_API_KEY");
        viewPager.setAdapter(adapter);
    }
}
