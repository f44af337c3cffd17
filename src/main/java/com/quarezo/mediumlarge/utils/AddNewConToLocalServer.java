package com.quarezo.mediumlarge.utils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.quarezo.mediumlarge.activities.DigitalActivity;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.module.DirectoryDetails;

import java.util.ArrayList;

/**
 * Contact actions started from a digital card.
 */
public class AddNewConToLocalServer {

    /**
     * Closes any open bottom sheet of the card and opens the card's call sheet for details, with
     * the contact's online status ("" when it is not in the online list). The sheet colours
     * itself from the activity's themeColors, the list passed here.
     */
    public static void showDialogtoKall(DirectoryDetails details, ArrayList<String> themeColors, DigitalActivity activity,
                                        BottomSheetBehavior behavior, BottomSheetDialog bottomSheetDialog) {
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        String status = Application.onlineUSers.get(details.getKpostID());
        activity.showKallDialog(details, status == null ? "" : status);
    }
}
