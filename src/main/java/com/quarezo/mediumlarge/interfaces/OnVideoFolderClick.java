package com.quarezo.mediumlarge.interfaces;

/**
 * Callback for when a video folder is clicked
 */
public interface OnVideoFolderClick {
    /*
     * @param name name of the clicked folder
     * */
    void changeFragment(String name);
}
