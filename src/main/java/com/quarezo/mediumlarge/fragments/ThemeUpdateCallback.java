/*
 * Handles the server's reply to a theme update. On success it saves the chosen colors locally and,
 * if the fragment is still added, rebuilds the color screen so the new colors appear.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.view.View;
import android.widget.Toast;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.LocalStorage;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeUpdateCallback implements Callback<ResponseBody> {
    public final ThemeClickListener clickListener;

    public ThemeUpdateCallback(ThemeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                LocalStorage loginInfo = Application.loginInfo;
                // The four values are read from the same arrays and position the listener used for
                // the request, so what is stored matches what was sent.
                loginInfo.setThemeClr(clickListener.defaultColor, ChangeTheme.primaryClrs[clickListener.position],
                        ChangeTheme.secondaryClrs[clickListener.position], ChangeTheme.lightClrs[clickListener.position]);
                // The check skips the UI work when the fragment has been removed in the meantime.
                // The local colors are saved either way.
                if (clickListener.adapter.getFragment().isAdded()) {
                    Toast.makeText(clickListener.adapter.getFragment().getContext(), "Changing Theme", Toast.LENGTH_LONG).show();
                    ChangeTheme.getSelectThemeColorLayout(clickListener.adapter.getFragment()).setVisibility(View.GONE);
                    // Two separate commits detach and then attach the fragment. This destroys and
                    // recreates its view, so onCreateView repaints the toolbar from the newly
                    // stored theme.
                    clickListener.adapter.getFragment().getParentFragmentManager().beginTransaction().detach(clickListener.adapter.getFragment())
                            .commit();
                    clickListener.adapter.getFragment().getParentFragmentManager().beginTransaction().attach(clickListener.adapter.getFragment())
                            .commit();
                }
                // Reading the body as a string consumes it. The result is discarded.
                response.body().string();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        } else {
            // A non-success status is only logged. Nothing is stored, and the picker stays open.
            TextHelper.logResponse(response, TextHelper.startBuilder(" "), "onfailed");
        }
    }

    /**
     * A transport failure leaves the stored theme and the screen unchanged.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {

    }
}
