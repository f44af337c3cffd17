/*
 * A chip that carries a display name and an id, exposed through Chip's getText and getKpostid. Its
 * type stays 0 because nothing assigns it.
 */
package com.quarezo.mediumlarge.utils;

import com.quarezo.mediumlarge.customViews.chipview.Chip;

public class Tag implements Chip{

    private String mName;
    private String mID;
    private int mType = 0;

    public Tag(String name, String lol) {
        mName = name;
        mID = lol;
    }

    @Override
    public String getText() {
        return mName;
    }

    @Override
    public String getKpostid() {
        return mID;
    }

    public int getType() {
        return mType;
    }
}
