/*
 * Shows the terms and conditions page from a bundled HTML asset inside a header tinted with the
 * logged-in user's theme colours. The back button swaps this fragment out for ProfileSetupFragment
 * in the dashboard frame.
 */
package com.quarezo.mediumlarge.fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.util.ArrayList;

public class FragmentTermsCondition extends Fragment {
    public View rootView;
    public WebView webView;
    public ImageView backButton;
    public LinearLayout termsSetupLayout;
    public ArrayList<String> themeColors;
   
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.terms_condition, null);

        webView = rootView.findViewById(R.id.webview_terms);
        backButton = rootView.findViewById(R.id.img_back_term);
        termsSetupLayout=rootView.findViewById(R.id.terms_setup);
        // The list needs at least three entries whenever the first is non-empty, because the
        // gradient reads indexes 2 and 1.
        themeColors = Application.loginInfo.getThemeClr();
        GradientDrawable drawable;
        // An empty first entry means no theme is set, so both gradient stops use one fixed
        // fallback colour and the header comes out flat.
        if(!KPOSTValidation.isEmpty(themeColors.get(0))) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
        }else{
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

        }
        termsSetupLayout.setBackgroundDrawable(drawable);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to an
        // external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("file:///android_asset/termsconditions.html");
        webView.requestFocus();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This replaces the fragment and is not added to the back stack, so pressing
                // system back afterwards does not return here.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_dashboard, new ProfileSetupFragment())
                        .commit();
            }
        });
        return rootView;
    }
}
