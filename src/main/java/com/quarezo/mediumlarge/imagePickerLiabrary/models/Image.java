/*
 * Parcelable so that picked images can travel in the result Intent. writeToParcel and the Parcel
 * constructor must keep the same field order: path first, then the selection flag.
 */
package com.quarezo.mediumlarge.imagePickerLiabrary.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image file on the device and whether it is selected in the picker.
 */
public class Image implements Parcelable {
    public String path;
    public boolean isSelected;

    public Image(String path, boolean isSelected) {
        this.path = path;
        this.isSelected = isSelected;
    }

    protected Image(Parcel in) {
        path = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        // The boolean is written as a byte of 1 or 0 and read back as true for any non-zero value.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs CREATOR to rebuild Image objects and arrays from a Parcel.
     */
    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
