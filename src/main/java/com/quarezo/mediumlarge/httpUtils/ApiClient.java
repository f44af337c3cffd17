package com.quarezo.mediumlarge.httpUtils;

import com.quarezo.mediumlarge.utils.Comman;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit the app's HttpInterface is created from. Relative paths resolve against
 * Comman.baseUrl1; whole URLs passed through @Url are fetched as given. Callbacks run on the main
 * thread, as Retrofit does on Android (it only detects Android by a Dalvik VM, which a JVM host is not).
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
