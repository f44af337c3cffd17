package com.quarezo.mediumlarge.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.quarezo.mediumlarge.R;

/**
 * Dialogs shared by the contact screens.
 */
public class KpostUtils {

    /**
     * Asks before a normal mobile call to mobile. The dialog cannot be cancelled by Back or an
     * outside touch; only its two buttons close it, and Kall opens the dialer with the number.
     * onlyNumber shows just the number; otherwise the name is shown above it (the offline
     * fallback for a video or voice call).
     */
    public static void createKallConnectDialog(final Activity activity, String name, final String mobile, boolean onlyNumber) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_kall_connect, null);
        TextView subtitle = view.findViewById(R.id.kall_dialog_subtitle);
        subtitle.setText(onlyNumber ? mobile : name + "\n" + mobile);
        Button cancelButton = view.findViewById(R.id.btn_kall_cancel);
        Button kallButton = view.findViewById(R.id.btn_kall);
        final Dialog dialog = new Dialog(activity, R.style.DialogTheme);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        kallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Mobile Call Failed ...!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }
}
