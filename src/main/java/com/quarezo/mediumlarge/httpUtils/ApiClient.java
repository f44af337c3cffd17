package com.quarezo.mediumlarge.httpUtils;

import android.os.Handler;
import android.os.Looper;

import com.quarezo.mediumlarge.utils.Comman;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit the app's HttpInterface is created from. Relative paths resolve against
 * Comman.baseUrl1; whole URLs passed through @Url are fetched as given. Callbacks run on the main
 * thread, as Retrofit does on Android (off a Dalvik VM it would run them on OkHttp's threads).
 */
public class ApiClient {

    public Retrofit getRetrofitmain() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(Comman.baseUrl1)
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
