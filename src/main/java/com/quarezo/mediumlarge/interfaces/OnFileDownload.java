/*
 * Callbacks for a finished file download and for a location image.
 */
package com.quarezo.mediumlarge.interfaces;

public interface OnFileDownload {
    void downloadedFile(int sData);
    void downloadedFile(String filePath, String fileAuth, int sData);
    void locationImage(String location);
}
