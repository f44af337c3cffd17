package com.quarezo.mediumlarge.imagePickerLiabrary.models;

/**
 * A folder of images on the device: its name and the path of the image shown as its cover.
 */
public class Album {
    public String name;
    public String cover;

    public Album(String name, String cover) {
        this.name = name;
        this.cover = cover;
    }
}
