/*
 * Shows a portrait security menu whose three entries each push another screen onto the dashboard
 * container, and whose back arrow adds the profile setup screen. onCreateView inflates the layout
 * and registers the fragment in the shared static Application.onbackPressListener slot. It then
 * styles the labels with the theme typeface and paints the header band with a gradient taken from
 * the logged-in user's theme colours. Navigation uses add transactions on R.id.frame_dashboard, so
 * this screen stays in the container underneath. The three menu entries record their transaction
 * on the back stack, so onBackPressed, which pops one entry, returns here.
 */
package com.quarezo.mediumlarge.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.util.ArrayList;

/**
 * This Fragment for Security Screen
 */
public class SecurityFragment extends Fragment implements OnbackPressListener {
    private View mRoot;
    private TextView mChangePwd;
    private TextView fingerprint;
    private TextView mChangeAccessCode;
    public ImageView backButton;
    public ArrayList<String> themeColors;
    private Typeface themeTypeface;
    private LinearLayout security_setup;

    @Override
    public void onBackPressed() {
        // Undoes the most recent transaction recorded with addToBackStack, such as one opened from
        // this menu; transactions committed without it, like the back arrow's, are not reverted by
        // this.
        getFragmentManager().popBackStack();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters declared on the root element of
        // fragment_security are not applied from any container.
        mRoot = inflater.inflate(R.layout.fragment_security, null);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The slot holds a single listener, so the fragment whose view was created last wins; this
        // line must run on every view creation for back presses to reach this screen.
        Application.onbackPressListener = this;
        mChangePwd = mRoot.findViewById(R.id.changePwd);
        mChangeAccessCode = mRoot.findViewById(R.id.changeAccessCode);
        backButton = ((ImageView) mRoot.findViewById(R.id.img_back_security));
        fingerprint = ((TextView) mRoot.findViewById(R.id.fingerprint));
        security_setup = ((LinearLayout) mRoot.findViewById(R.id.security_setup));
        // Uses the theme typeface when Comman supplies one and falls back to the app-wide Roboto
        // Medium face when it returns null.
        if (Comman.getThemeTypeFace(getContext()) != null) {
            themeTypeface = Comman.getThemeTypeFace(getContext());
        } else {
            themeTypeface = Application.robotoMediumTypeface;
        }
        mChangePwd.setTypeface(themeTypeface);
        mChangeAccessCode.setTypeface(themeTypeface);
        fingerprint.setTypeface(themeTypeface);
        GradientDrawable gradientDrawable;
        // Entry 0 acts as the switch. When it is non-empty the gradient runs left to right from
        // entry 2 to entry 1, so the list needs at least three entries and both must be strings
        // Color.parseColor accepts, such as "#RRGGBB". When entry 0 is empty, one fixed colour is
        // used at both ends.
        themeColors = Application.loginInfo.getThemeClr();
        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

        } else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }
        security_setup.setBackgroundDrawable(gradientDrawable);
        mChangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This entry and the access-code entry both open AccessCodeFragment; the receiving
                // screen can only tell them apart by which argument key is present, each set to
                // "yes", so the key strings, including their differing capitalisation, must match
                // what it reads.
                Fragment fragment = new AccessCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("isFromChangePassword", "yes");
                fragment.setArguments(bundle);
                // add keeps this fragment alive beneath the new one, and addToBackStack lets a
                // back press remove the new screen and show this menu again.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.frame_dashboard, fragment).addToBackStack(null).commit();

            }
        });
        mChangeAccessCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new AccessCodeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("isFromchangeAccessCode", "yes");
                fragment.setArguments(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.frame_dashboard, fragment).addToBackStack(null).commit();
            }
        });
        fingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened without arguments, unlike the two AccessCodeFragment entries.
                Fragment fragment = new FingerPrintFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.add(R.id.frame_dashboard, fragment).addToBackStack(null).commit();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the menu entries, this transaction plays the enter/exit animations and is
                // not placed on the back stack; ProfileSetupFragment is added on top of this
                // screen rather than replacing it.
                Fragment fragment = new ProfileSetupFragment();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).add(R.id.frame_dashboard, fragment).commit();

            }
        });


        return mRoot;
    }
}
