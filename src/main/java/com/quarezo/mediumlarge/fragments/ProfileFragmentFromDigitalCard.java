/*
 * Shows a read-only profile for another person in the same fragment_profile layout, with the
 * change-image button hidden. The person's details come from the argument Bundle. The company name
 * and theme colours come from the signed-in user's Application.loginInfo. The picture is loaded
 * with Picasso from the person's id, and both the back arrow and onBackPressed pop the back stack.
 */
package com.quarezo.mediumlarge.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ProfileFragmentFromDigitalCard extends Fragment implements OnbackPressListener {
    public TextView firstNameView;
    public TextView lastNameView;
    public TextView genderView;
    public TextView mobileView;
    public TextView designationView;
    public TextView companyView;
    public ImageView profileImageView;
    public ImageView changeImageView;
    public ImageView backView;
    public View rootView;
    /**
     * Filled from the arguments; these stay null when there are no arguments or the Bundle has no
     * "kpost_id" key.
     */
    public String kpostId;
    public String firstName;
    public String lastName;
    public String mobile;
    public String designation;
    public String gender;
    public ArrayList<String> themeColors;
    public LinearLayout setupLayout;
    public TextView fnameView;
    public TextView lnameView;
    public TextView setupNameView;

    @Override
    public void onBackPressed() {
        try {
            getFragmentManager().popBackStack();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_profile, null);
        // Locks the screen to portrait while this view is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        profileImageView=rootView.findViewById(R.id.img_profile_user_profile);
        changeImageView=rootView.findViewById(R.id.img_profile_user_profile_change);
        firstNameView=rootView.findViewById(R.id.txt_profile_firstname);
        lastNameView=rootView.findViewById(R.id.txt_profile_lastname);
        mobileView=rootView.findViewById(R.id.txt_profile_mobile);
        genderView=rootView.findViewById(R.id.txt_profile_gender);
        designationView=rootView.findViewById(R.id.txt_profile_designation);
        companyView=rootView.findViewById(R.id.txt_profile_cmpyname);
        fnameView = rootView.findViewById(R.id.txt_profile_fname);
        lnameView = rootView.findViewById(R.id.txt_profile_lname);
        // Hides the change button, so no picture can be picked or uploaded from here.
        changeImageView.setVisibility(View.GONE);
        backView=rootView.findViewById(R.id.img_back_profile);
        setupNameView = rootView.findViewById(R.id.txt_profile_setup_name);
        // Always puts "Profile" on a second line, with no length check.
        setupNameView.setText(Application.loginInfo.getCompany()+"\nProfile");
        setupLayout=rootView.findViewById(R.id.profile_setup);
        try {
            // If getArguments() returns null, the resulting exception is caught and printed, and
            // the fields stay null; TextView.setText(null) then shows empty text.
            Bundle bundle=getArguments();
            // The other five values are read only when "kpost_id" is present, and any missing key
            // gives null.
            if (bundle.containsKey("kpost_id")){
                kpostId=bundle.getString("kpost_id");
                firstName=bundle.getString("user_fname");
                lastName=bundle.getString("user_lname");
                mobile=bundle.getString("user_mobile");
                designation=bundle.getString("user_designation");
                gender=bundle.getString("user_gender");
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        /* Start Of Background Drawable*/
        themeColors = Application.loginInfo.getThemeClr();
        GradientDrawable gd;
        // Same rule as the main profile screen: index 0 decides, and indexes 2 (left) and 1
        // (right) are drawn.
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});} else {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

        }
        setupLayout.setBackgroundDrawable(gd);
        // Shows the avatar placeholder until the network image arrives.
        Picasso.get().load(Comman.getBaseProfileUrl(kpostId)).placeholder(R.drawable.ic_profile_avatar).into(profileImageView);

        firstNameView.setText(firstName);
        lastNameView.setText(lastName);
        mobileView.setText(mobile);
        genderView.setText(gender);
        designationView.setText(designation);
        companyView.setText(Application.loginInfo.getCompany());
        // Unlike ProfileFragment, the header's first line holds the title-cased designation and
        // the second line holds the full name.
        fnameView.setText(Comman.capWordFirstLetter( designation));
        lnameView.setText(firstName + " " + lastName);



        // Does the same back-stack pop as onBackPressed, with its own catch.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    getFragmentManager().popBackStack();
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        return rootView;
    }


}
