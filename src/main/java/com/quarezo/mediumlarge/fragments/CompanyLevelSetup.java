/*
 * Lets an admin choose whether group creation is open to admins only or to admins and user groups,
 * and saves that choice to the server. Two values are kept apart: Application.loginInfo holds the
 * choice as it stands on screen, while createGroupAccess holds the last value known to be saved.
 * Radio clicks change only the first. Save posts it through UserGroupAccess, and a SUCCESS reply
 * copies it into createGroupAccess. A transport failure, back and cancel all write
 * createGroupAccess back into loginInfo, so an unsaved pick does not outlive the screen.
 */
package com.quarezo.mediumlarge.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyLevelSetup extends Fragment {

    public View rootView;
    public ImageView backImage,radioAdminAndGroup,radioAdminOnly;
    public TextView companyTitle, groupHeader;
    public LinearLayout profileSetupLayout,saveLayout,cancelLayout;

    private Typeface typeface;
    public ArrayList<String> themeColors;
    /**
     * Setting last known to be on the server, read from loginInfo when the view is built and
     * changed only after a SUCCESS reply; failure, back and cancel restore it.
     */
    public String createGroupAccess;

    /**
     * Posts companyId and the pending choice as JSON, authorised with Comman.basic, and handles
     * the reply in Retrofit's callback; an exception while building the request is printed and
     * nothing is sent.
     */
    private void UserGroupAccess(){
        try{
            JSONObject params = new JSONObject();
            params.put("companyId", Application.loginInfo.getcompanyId());
            // Normalizes the pending choice: "true" in any letter case is sent as "true", and
            // every other value as "false". It is final so the callbacks can record exactly what
            // was sent.
            final String sentAccess = Application.loginInfo.getIsCreateGroupAccess().equalsIgnoreCase("true")?"true":"false";
            params.put("isCreateGroupAccess",sentAccess);
            Log.i("User_Admin_Setup", params.toString());
            RequestBody body =
                    RequestBody.create(MediaType.parse(""), params.toString());

            Application.apiClient.userGroupAccess( Comman.basic,body).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Rolls loginInfo and both radio images back to the last saved value, so the
                    // screen does not keep showing a choice the server never received.
                    Application.loginInfo.setIsCreateGroupAccess(createGroupAccess);
                    boolean allowed = createGroupAccess.equals("true");
                    radioAdminAndGroup.setImageResource(allowed ? R.drawable.ic_radiobuttonselected : R.drawable.ic_radiobutton);
                    radioAdminOnly.setImageResource(allowed ? R.drawable.ic_radiobutton : R.drawable.ic_radiobuttonselected);
                    // The toast is skipped if the fragment is no longer attached to an activity
                    // when the call fails.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Unable to save. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Only an HTTP success whose JSON status is exactly "SUCCESS" counts as saved;
                    // any other reply leaves createGroupAccess unchanged and shows no message, and
                    // parse errors are printed.
                    if (response.isSuccessful()) {
                        try {
                            String res = response.body().string();
                            JSONObject jobject = new JSONObject(res);
                            String status = jobject.getString("status");
                            if (status.equals("SUCCESS")){
                                // Recording the sent value means a later back or cancel keeps it
                                // instead of restoring the older setting.
                                createGroupAccess = sentAccess;
                                // The message is picked from loginInfo as it is now, which can
                                // differ from sentAccess if a radio was tapped while the call was
                                // pending.
                                Toast toast = Application.loginInfo.getIsCreateGroupAccess().equals("false") ?
                                        Toast.makeText(getActivity(),"Admin Group Access created Successfully", Toast.LENGTH_SHORT):
                                        Toast.makeText(getActivity(),"Admin and UserGroup Access Created Successfully", Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // With no parent given, the root's layout attributes are not resolved against a container.
        rootView = inflater.inflate(R.layout.company_level_setup, null);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        backImage = rootView.findViewById(R.id.img_back_cmpy);
        companyTitle = rootView.findViewById(R.id.txt_cmpy_setup);
        groupHeader = rootView.findViewById(R.id.txt_group_header);
        profileSetupLayout = rootView.findViewById(R.id.profile_setup);
        cancelLayout = rootView.findViewById(R.id.cancel_layout);
        saveLayout = rootView.findViewById(R.id.save_layout);
        radioAdminOnly = rootView.findViewById(R.id.radio_button_1);
        radioAdminAndGroup = rootView.findViewById(R.id.radio_button_2);

        // The title shows the company name, then "Group Creation Setup" on a second line.
        companyTitle.setText(Application.loginInfo.getCompany() + "\nGroup Creation Setup");

        // Default selection; the checks below replace it when the saved value is "true" or
        // "false", so any other value leaves admin-only selected.
        radioAdminOnly.setImageResource(R.drawable.ic_radiobuttonselected);

        themeColors = Application.loginInfo.getThemeClr();
        createGroupAccess = Application.loginInfo.getIsCreateGroupAccess();

        // Entry 0 only decides whether a theme exists; entries 2 and 1 give the header gradient's
        // left and right colours, so a themed list needs at least three strings that
        // Color.parseColor accepts. Without a theme, every part falls back to a flat #537da3.
        if(!KPOSTValidation.isEmpty(themeColors.get(0))){
            GradientDrawable gD = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)),Color.parseColor(themeColors.get(1))});
            profileSetupLayout.setBackgroundDrawable(gD);

            // Entry 1 at both ends gives a flat fill. Cancel and save share this one drawable, so
            // the 30 px radius set after it is assigned rounds both.
            GradientDrawable gDa = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(1)),Color.parseColor(themeColors.get(1))});
            cancelLayout.setBackgroundDrawable(gDa);
            saveLayout.setBackgroundDrawable(gDa);
            gDa.setCornerRadius(30);
            groupHeader.setTextColor(Color.parseColor(themeColors.get(1)));

        }else{
            GradientDrawable gD = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            profileSetupLayout.setBackgroundDrawable(gD);

            GradientDrawable gDa = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
            cancelLayout.setBackgroundDrawable(gDa);
            saveLayout.setBackgroundDrawable(gDa);
            gDa.setCornerRadius(30);
            groupHeader.setTextColor(Color.parseColor("#537da3"));
        }

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back drops any unsaved pick by restoring the saved value before popping this
                // fragment off the back stack.
                Application.loginInfo.setIsCreateGroupAccess(createGroupAccess);
                getFragmentManager().popBackStack();
            }
        });

        if(createGroupAccess.equals("false")){
            radioAdminOnly.setImageResource(R.drawable.ic_radiobuttonselected);
            radioAdminAndGroup.setImageResource(R.drawable.ic_radiobutton);
        }

        if(createGroupAccess.equals("true")){
            radioAdminAndGroup.setImageResource(R.drawable.ic_radiobuttonselected);
            radioAdminOnly.setImageResource(R.drawable.ic_radiobutton);
        }

        // A radio tap changes only loginInfo and the images; nothing reaches the server until
        // save.
        radioAdminOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.loginInfo.setIsCreateGroupAccess("false");
                radioAdminOnly.setImageResource(R.drawable.ic_radiobuttonselected);
                radioAdminAndGroup.setImageResource(R.drawable.ic_radiobutton);
            }
        });

        radioAdminAndGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Application.loginInfo.setIsCreateGroupAccess("true");
                radioAdminAndGroup.setImageResource(R.drawable.ic_radiobuttonselected);
                radioAdminOnly.setImageResource(R.drawable.ic_radiobutton);
            }
        });

        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever choice loginInfo holds at the moment of the tap.
                UserGroupAccess();
            }
        });

        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same as back: the unsaved pick is discarded, then the fragment is popped.
                Application.loginInfo.setIsCreateGroupAccess(createGroupAccess);
                getFragmentManager().popBackStack();
            }
        });

        return rootView;
    }
}
