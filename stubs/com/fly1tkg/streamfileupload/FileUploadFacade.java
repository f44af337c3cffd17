// Stand-in for the stream-file-upload library's com.fly1tkg.streamfileupload.FileUploadFacade (not served): uploads with OkHttp.
package com.fly1tkg.streamfileupload;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs a file as multipart/form-data to a URL and reports the server's answer.
 */
public class FileUploadFacade {

    private static final String DEFAULT_FILE_KEY = "file";

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(String url, File file, FileUploadCallback callback) {
        post(url, DEFAULT_FILE_KEY, file, callback);
    }

    /**
     * The file goes in the form part named fileKey.
     */
    public void post(String url, String fileKey, File file, final FileUploadCallback callback) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(fileKey, file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file))
                .build();
        client.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, 0, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String text = response.body() != null ? response.body().string() : "";
                    deliver(callback, response.code(), text,
                            response.isSuccessful() ? null : new IOException("HTTP " + response.code()));
                } catch (IOException e) {
                    deliver(callback, response.code(), null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final FileUploadCallback callback, final int statusCode, final String response, final Throwable error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    callback.onSuccess(statusCode, response);
                } else {
                    callback.onFailure(statusCode, response, error);
                }
            }
        });
    }
}
