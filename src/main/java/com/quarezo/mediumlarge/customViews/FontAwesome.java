package com.quarezo.mediumlarge.customViews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that draws its text (icon code points) with the Font Awesome icon font from the assets.
 */
public class FontAwesome extends AppCompatTextView {

    private static Typeface iconFont;

    public FontAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded once and shared, since every icon on a screen uses the same font.
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/fontawesome-webfont.ttf");
        }
        setTypeface(iconFont);
    }
}
