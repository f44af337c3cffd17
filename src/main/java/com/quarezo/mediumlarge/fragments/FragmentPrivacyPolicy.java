/*
 * Shows the privacy policy web page with its header tinted from the logged-in company's theme, all
 * set up in onCreateView. It uses the same privacy_policy layout and theme rule as
 * FragmentDataPolicy but keeps the layout's own title. Back replaces the dashboard frame with a
 * fresh ProfileSetupFragment.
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

public class FragmentPrivacyPolicy extends Fragment {

    public View rootView;
    public WebView webView;
    public LinearLayout termsLayout;
    public ImageView backButton;
    public ArrayList<String> themeColors;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.privacy_policy, null);

        webView = rootView.findViewById(R.id.webview_privacy);
        backButton = rootView.findViewById(R.id.img_back_privacy);
        termsLayout = rootView.findViewById(R.id.terms_setup);

        themeColors = Application.loginInfo.getThemeClr();

        GradientDrawable gD;
        // A themed list needs at least three colour strings: entry 0 is only checked for
        // emptiness, entry 2 colours the left of the header and entry 1 the right. With no theme,
        // a flat #537da3 is used.
        if(!KPOSTValidation.isEmpty(themeColors.get(0))){
            gD = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});
        }else{
            gD = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});
        }

        termsLayout.setBackgroundDrawable(gD);

        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links tapped in the page would be handed to another app instead
        // of loading here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.policies.example/privacy-policy.html");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces instead of popping and adds no back-stack entry, so the profile screen
                // is created anew.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_dashboard,
                        new ProfileSetupFragment()).commit();
            }
        });

        return rootView;
    }
}
