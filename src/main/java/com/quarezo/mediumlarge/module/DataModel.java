/*
 * Holds an image value and normal and active navigation icon values as ints, plus a name; the
 * three-argument constructor leaves name null, and the icon fields have no accessors, so callers
 * read them directly.
 */
package com.quarezo.mediumlarge.module;

public class DataModel {
    public int image;
    public int navigationItemIcon;
    public int navigationActiveItemIcon;
    public String name;
    public DataModel(int image,int navigationItemIcon,int navigationActiveItemIcon) {
        this.image=image;
        this.navigationItemIcon=navigationItemIcon;
        this.navigationActiveItemIcon=navigationActiveItemIcon;
    }

    public DataModel() {
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
