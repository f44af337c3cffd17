package com.quarezo.mediumlarge.customViews.chipview;

/**
 * One chip: the text it shows and the KPOST ID of the member it stands for.
 */
public interface Chip {

    String getText();

    String getKpostid();
}
