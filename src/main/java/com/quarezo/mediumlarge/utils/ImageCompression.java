package com.quarezo.mediumlarge.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import id.zelory.compressor.Compressor;

/**
 * Shrinks a picture attachment before UploadMultiImage sends it, with the Compressor the profile
 * screens use. Returns the compressed file's path, or the original path if it cannot be read.
 */
public class ImageCompression {

    public String compressImage(String imagePath, Context context) {
        try {
            return new Compressor(context).compressToFile(new File(imagePath)).getPath();
        } catch (IOException e) {
            return imagePath;
        }
    }
}
