package com.quarezo.mediumlarge.utils;

import android.content.Context;
import android.os.Bundle;

import java.util.Collection;

/**
 * Input and value checks shared by the screens.
 */
public class KPOSTValidation {

    /**
     * True for null and for text that is empty or only spaces.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isEmpty(Collection<?> values) {
        return values == null || values.isEmpty();
    }

    public static boolean isEmpty(Bundle bundle) {
        return bundle == null || bundle.isEmpty();
    }

    /**
     * For a found-or-not result such as Cursor.moveToFirst(): empty when nothing was found.
     */
    public static boolean isEmpty(boolean found) {
        return !found;
    }

    /**
     * A name is filled when it has text made of letters, spaces, dots, apostrophes or hyphens.
     */
    public static boolean isNameFilled(Context context, String name) {
        return !isEmpty(name) && name.trim().matches("[\\p{L} .'-]+");
    }

    /**
     * A mobile number is valid when it is exactly 10 digits.
     */
    public static boolean isValidPhoneNumber(Context context, String number) {
        return number != null && number.trim().matches("[0-9]{10}");
    }
}
