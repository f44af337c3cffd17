/*
 * Holds one media item's path and caption plus a flag marking it as video; fields are public,
 * start as empty strings and false, and the accessors only read or assign them.
 */
package com.quarezo.mediumlarge.module;

public class ImageContainer {

    public String image_path = "";
    public String img_caption = "";
    public boolean iVideo = false;

    public ImageContainer() {

    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(final String image_path) {
        this.image_path = image_path;
    }

    public String getImg_caption() {
        return img_caption;
    }

    public void setImg_caption(final String img_caption) {
        this.img_caption = img_caption;
    }

    /**
     * The boolean getter is named isiVideo, built from the field name iVideo.
     */
    public boolean isiVideo() {
        return iVideo;
    }

    public void setiVideo(final boolean iVideo) {
        this.iVideo = iVideo;
    }
}
