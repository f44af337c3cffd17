/*
 * Lists the company's local directory members other than the signed-in user, sorted by contact
 * name, on a portrait-locked screen whose toolbar takes the login theme colors and Base64 company
 * logo. onCreateView reads the members from Application.db, filters and sorts them into contacts,
 * and gives that same list to the inner KtrackAdapter. Tapping a row's location icon calls
 * getCurrentLatLong, which posts the member's kpostId through Application.apiClient. On a SUCCESS
 * reply it opens MapActivity with the returned result and the member's DirectoryDetails. The back
 * button swaps the dashboard frame to KatchupRoastersNewFragment.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.activities.MapActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KtrackFragment extends Fragment {
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public KtrackAdapter adapter;
    /**
     * Filled by appending in onCreateView and never cleared there, so its entries stay for the
     * life of this fragment instance.
     */
    public ArrayList<DirectoryDetails> contacts = new ArrayList<>();
    public ArrayList<DirectoryDetails> directoryList = new ArrayList<>();
    public TextView headerText;
    public CircleImageView companyLogo;
    public ImageView backButton;
    /**
     * Entry 0 only decides whether theme colors are used, and entries 2 and 1 become the left and
     * right gradient colors. The list therefore needs at least three entries whenever entry 0 is
     * non-empty.
     */
    public ArrayList<String> themeColors;
    public RelativeLayout toolbar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ktrack_contacts, null);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        recyclerView = rootView.findViewById(R.id.ktrack_recyclerview);
        companyLogo=rootView.findViewById(R.id.img_companyLogo);
        headerText=rootView.findViewById(R.id.txt_ktrack_header);
        TextView headerText1=rootView.findViewById(R.id.txt_ktrack);
        backButton=rootView.findViewById(R.id.img_back_track);
        toolbar=rootView.findViewById(R.id.ktrack_admin_toolbar);
        layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        directoryList=Application.db.getMyLocalDirectory(true,false);
        // Skips the signed-in user's own row by matching each kpostID against loginInfo's user id;
        // equals is called on the entry's id, so every entry needs a non-null kpostID.
        for (int i=0;i<directoryList.size();i++){
            if (!directoryList.get(i).getKpostID().equals(Application.loginInfo.getUserId())){
                contacts.add(directoryList.get(i));
            }
        }
        headerText.setText(Application.loginInfo.getCompany());
        themeColors = Application.loginInfo.getThemeClr();
        GradientDrawable gradient;
        // An empty theme color 0 falls back to a flat gradient with the same color at both ends.
        // Otherwise entries 2 and 1 are parsed, and Color.parseColor throws
        // IllegalArgumentException for a malformed value such as one lacking the leading #.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
        } else {
            gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        toolbar.setBackgroundDrawable(gradient);
        // String.compareTo is case-sensitive, so "Zoe" sorts before "adam" because uppercase
        // letters have lower char values than lowercase ones; a null contact name would throw
        // here.
        Collections.sort(contacts, new Comparator<DirectoryDetails>() {
            @Override
            public int compare(DirectoryDetails contact1, DirectoryDetails contact2) {
                return contact1.getUserContactName().compareTo(contact2.getUserContactName());
            }
        });
        // The logo is decoded only when the stored Base64 text is neither empty nor the literal
        // "null". If BitmapFactory cannot read the bytes it returns null, and the image view is
        // left blank rather than hidden.
        if (!Application.loginInfo.getCompanyLogoImage().equals("") && !Application.loginInfo.getCompanyLogoImage().equals(null)
        && !Application.loginInfo.getCompanyLogoImage().equals("null")){
            Bitmap bitmap = BitmapFactory.decodeByteArray(Base64.decode(Application.loginInfo.getCompanyLogoImage(),Base64.DEFAULT),0,
                    Base64.decode(Application.loginInfo.getCompanyLogoImage(),Base64.DEFAULT).length);
            companyLogo.setImageBitmap(bitmap);
        }else {
            companyLogo.setVisibility(View.GONE);
        }
        // The adapter keeps this very list, not a copy, so any later change to contacts needs an
        // adapter notify call before it shows.
        adapter=new KtrackAdapter(contacts,getContext());
        recyclerView.setAdapter(adapter);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no addToBackStack call, so the system back key will not return to this
                // list after the swap.
                getFragmentManager().beginTransaction().replace(R.id.frame_dashboard,new KatchupRoastersNewFragment()).commit();
            }
        });



        return rootView;
    }

    /**
     * Sends {"kpostId": id} and opens MapActivity with the raw "result" string as
     * "current_latlong", and the member's details, when status is SUCCESS.
     */
    private void getCurrentLatLong(String kpostID, DirectoryDetails details){
        try {
            JSONObject key = new JSONObject();
            key.put("kpostId", kpostID);
            RequestBody Apikey = RequestBody.create(MediaType.parse(""), key.toString());
            Call<ResponseBody> call = Application.apiClient.getCurrentLatLong(Comman.basic, Apikey);
            // Retrofit runs the call off the main thread and delivers onResponse on Android's main
            // thread, so the Toast and startActivity inside can touch the UI. The fragment must
            // still be attached then, because getActivity() supplies the context.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body().string();
                            JSONObject json = new JSONObject(body);
                            String status = json.getString("status");
                            if (status.equalsIgnoreCase("SUCCESS")){
                                // result is checked as text, so a JSON null, which getString
                                // returns as "null", and any value containing that substring both
                                // lead to the not-found Toast.
                                if (!json.getString("result").contains("null")) {
                                    Intent obj = new Intent(getActivity(), MapActivity.class);
                                    // MapActivity receives the result unparsed, and
                                    // DirectoryDetails must be Serializable or Parcelable for
                                    // putExtra to accept it.
                                    obj.putExtra("current_latlong",json.getString("result"));
                                    obj.putExtra("DirectoryDetails", details);
                                    startActivity(obj);
                                } else {
                                    Toast.makeText(getActivity(), "Tracking Data not found",Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Tracking Data not found",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            // Parse errors, such as a body without "status", are only printed; the
                            // user sees no message.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This is a non-static inner class so each row's click listener can call the fragment's
     * private getCurrentLatLong; every adapter therefore holds a reference to its fragment.
     */
    public class KtrackAdapter extends RecyclerView.Adapter<KtrackAdapter.MyViewHolder> {
        private ArrayList<DirectoryDetails> searchList=new ArrayList<>();
        private Context mContext;


        public KtrackAdapter(ArrayList<DirectoryDetails> searchList, Context mContext) {
            this.searchList = searchList;
            this.mContext = mContext;
        }

        @Override
        public int getItemCount() {
            return searchList.size();
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            StringBuilder builder = new StringBuilder();
            TextHelper.appendContactName(searchList.get(position), builder, " ");
            // The view named designation gets the name text, built by TextHelper.appendContactName
            // followed by getUserContactDisplayName.
            holder.designation.setText(builder.append(searchList.get(position).getUserContactDisplayName()).toString());
            // Both branches set visibility because a recycled holder still carries the previous
            // row's state; without the GONE branch, a row with an empty designation could show
            // stale text.
            if (!KPOSTValidation.isEmpty(searchList.get(position).getUserDesignation())){
                holder.employeeName.setVisibility(View.VISIBLE);
                TextHelper.setCapitalizedDesignation(searchList.get(position),holder.employeeName);
            }else {
                holder.employeeName.setVisibility(View.GONE);
            }
            holder.mobileNumber.setText(searchList.get(position).getUserMobile());
            // The listener captures the bound position and reads searchList again on tap, so the
            // list must keep its order between bind and tap.
            holder.locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getCurrentLatLong(searchList.get(position).getKpostID(), searchList.get(position));
                }
            });

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = TextHelper.inflateView(parent, R.layout.child_ktrack, parent, false);
            return new MyViewHolder(view);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public TextView designation, employeeName, mobileNumber;
            public ImageView locationIcon;

            public MyViewHolder(View view) {
                super(view);
                designation = view.findViewById(R.id.txt_designation);
                employeeName = view.findViewById(R.id.txt_employeename);
                mobileNumber = view.findViewById(R.id.txt_mobileNumber);
                locationIcon = view.findViewById(R.id.img_location);
            }
        }
    }

    /**
     * Fetches a member's location history and opens MapActivity with the whole result object as a
     * string. It adds the "no_currentDate" extra when that object has no key for today's date.
     */
    private void getLatLongBased_Date(String kpostID){
        try {
            JSONObject key = new JSONObject();
            key.put("kpostId", kpostID);
            RequestBody Apikey = RequestBody.create(MediaType.parse(""), key.toString());
            Call<ResponseBody> call = Application.apiClient.getLatLong_Date(Comman.basic, Apikey);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String body = response.body().string();
                            JSONObject json = new JSONObject(body);
                            String status = json.getString("status");
                            // Only a FAILURE status, in any case, shows the Toast. Any other
                            // status needs result to be a JSON object; otherwise the cast throws
                            // ClassCastException and the catch below only prints it.
                            if (status.equalsIgnoreCase("FAILURE")){
                                Toast.makeText(getActivity(), "Tracking history not found",Toast.LENGTH_SHORT).show();
                            }else {
                                JSONObject result=(JSONObject) json.get("result");
                                // yyyy-MM-dd is formatted in the device's default time zone, so
                                // which key counts as today follows local time.
                                SimpleDateFormat df= new SimpleDateFormat("yyyy-MM-dd");
                                Date currentDate = new Date();
                                String finalCurrent_date=df.format(currentDate);
                                if (result.has(finalCurrent_date)){
                                    Intent obj = new Intent(getActivity(), MapActivity.class);
                                    obj.putExtra("current_latlong",result.toString());
                                    startActivity(obj);
                                }else {
                                    Intent obj = new Intent(getActivity(), MapActivity.class);
                                    obj.putExtra("current_latlong",result.toString());
                                    obj.putExtra("no_currentDate","no_currentDate");
                                    startActivity(obj);
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
