// Stand-in for the stream-file-upload library's com.fly1tkg.streamfileupload.FileUploadCallback (not served).
package com.fly1tkg.streamfileupload;

/**
 * The outcome of an upload, delivered on the main thread. A failure without an HTTP answer has
 * status code 0.
 */
public interface FileUploadCallback {
    void onSuccess(int statusCode, String response);

    void onFailure(int statusCode, String response, Throwable e);
}
