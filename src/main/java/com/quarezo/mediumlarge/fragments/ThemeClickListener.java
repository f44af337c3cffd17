/*
 * Turns a tap on a theme color cell into an asynchronous server request that carries the theme's
 * name and its three color values for that position.
 */
package com.quarezo.mediumlarge.fragments;

import android.view.View;

import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.utils.Comman;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ThemeClickListener implements View.OnClickListener {
    public final ChangeTheme.ThemeColorAdapther adapter;
    /**
     * The theme display name taken from the tapped cell. ThemeUpdateCallback reads it again
     * together with position.
     */
    public final String defaultColor;
    public final int position;

    public ThemeClickListener(ChangeTheme.ThemeColorAdapther adapter, String defaultColor, int position) {
        this.adapter = adapter;
        this.defaultColor = defaultColor;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // sends the tapped theme color to the server
        JSONObject obj = new JSONObject();
        JSONObject obj1 = new JSONObject();
        try {
            obj.put("defaultColor", defaultColor);
            obj.put("primaryColor", ChangeTheme.primaryClrs[position]);
            obj.put("secondaryColor", ChangeTheme.secondaryClrs[position]);
            obj.put("lightColor", ChangeTheme.lightClrs[position]);
            obj1.put("backGroundTheme", obj.toString());
            obj1.put("kpostID", Application.loginInfo.getUserId());
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), obj1.toString());
            // The request runs asynchronously. Any exception thrown while building it is printed,
            // and nothing is sent.
            Application.apiClient.updateBackgroundTheme(Comman.basic, body).enqueue(new ThemeUpdateCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
