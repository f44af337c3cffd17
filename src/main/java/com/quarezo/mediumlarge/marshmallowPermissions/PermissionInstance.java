/*
 * Requests runtime permissions by launching PermissionActivity with the permissions and dialog
 * texts as intent extras, then waits for the result on an Otto event bus. The constructor
 * registers the instance on the bus, so permissions, messages and listener must be set before
 * checkPermissions is called.
 */
package com.quarezo.mediumlarge.marshmallowPermissions;

import android.content.Context;
import android.content.Intent;

import com.quarezo.mediumlarge.activities.PermissionActivity;
import com.quarezo.mediumlarge.marshmallowPermissions.busevent.PermissionBusProvider;
import com.quarezo.mediumlarge.marshmallowPermissions.busevent.PermissionEvent;
import com.squareup.otto.Subscribe;

public class PermissionInstance {

    public String[] permissions;
    public String rationaleMessage;
    public String denyMessage;
    public boolean hasSettingBtn = true;
    public String deniedCloseButtonText;
    public String rationaleConfirmText;
    public String settingButtonText;
    public PermissionListener listener;
    public Context context;

    public PermissionInstance(Context context) {
        this.context = context;
        PermissionBusProvider.getInstance().register(this);
        deniedCloseButtonText = "Close";
        rationaleConfirmText = "Confirm";
    }


    public void checkPermissions() {

        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        intent.putExtra("rationale_message", rationaleMessage);
        intent.putExtra("deny_message", denyMessage);
        intent.putExtra("package_name", context.getPackageName());
        intent.putExtra("setting_button", hasSettingBtn);
        intent.putExtra("denied_dialog_close_text", deniedCloseButtonText);
        intent.putExtra("rationale_confirm_text", rationaleConfirmText);
        intent.putExtra("setting_button_text", settingButtonText);
        // This flag lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Subscribe
    public void onPermissionResult(final PermissionEvent event) {

        if (event.hasPermission()) {
            // listener must be set before a result arrives, or this call throws a
            // NullPointerException.
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(event.getDeniedPermissions());
        }
        // After the first result the instance stops listening, so a second checkPermissions call
        // on it gets no callback.
        PermissionBusProvider.getInstance().unregister(this);
    }
}
