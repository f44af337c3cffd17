/*
 * Runs the launch screen, which either goes straight to a login screen or first takes the user
 * through a disclosure dialog, a runtime-permission request and a device-credential check. When
 * the device is online and no app key is stored yet, onCreate starts two asynchronous calls: one
 * sets updateAvailable from the server's answer, and the other stores a key and secret in
 * Application.loginInfo. If the five permissions checked in onCreate are already granted, it
 * starts KpostService and, after a delay, opens the admin or user login. Otherwise the disclosure
 * dialog leads to the Permission helper, whose listener callbacks either loop back to the dialog
 * or confirm the device credential before openLogin runs. updateAvailable is read only when the
 * delayed task fires, so it reflects the update check only if that response has already arrived.
 */
package com.quarezo.mediumlarge.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.marshmallowPermissions.Permission;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.service.KpostService;
import com.quarezo.mediumlarge.utils.Comman;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashActivity extends AppCompatActivity implements PermissionListener {

    /**
     * Written only by the update-check callback and sent as the "status" extra to
     * UserLoginActivity on the delayed path; it stays false if the check was never started, failed
     * or has not returned yet.
     */
    public boolean updateAvailable = false;
    /**
     * Request code matched in onActivityResult; onPermissionGranted passes the literal 1001, which
     * equals this value.
     */
    private static final int INTENT_AUTHENTICATE = 1001;

    /**
     * Wraps every occurrence of each string in abcd in a ClickableSpan. For "Find out more in
     * Privacy Policy" and "Privacy Policy" (length 14), indexOf gives 18, ofe becomes 32, the span
     * covers 18 to 32, and the next search from 32 returns -1.
     */
    private SpannableStringBuilder addClickablePart(String str, ArrayList<String> abcd ) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);
        int spanSize = 0;


        for (String linkText : abcd) {
            // Each new search starts at the end of the previous match, so occurrences are spanned
            // without overlap.
            int ofe = str.indexOf(linkText, 0);
            while (ofe != -1) {
                spanSize =  linkText.length();
                // Copied into a final local so the anonymous span can choose its page from the
                // text that was tapped.
                final String content = linkText;
                ofe += spanSize;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        Intent browserIntent;
                        // "Data Policy" and "Privacy Policy" each open their own page; any other
                        // link text opens the terms page.
                        if(content.equals("Data Policy")){
                            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.policy.example/data-policy.html"));
                        }else  if(content.equals("Privacy Policy")){
                            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.policy.example/privacy-policy.html"));
                        }else {
                            browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.policy.example/terms-and-conditions.html"));
                        }

                            startActivity(browserIntent);
                    }
                };
                ssb.setSpan(clickableSpan, ofe - spanSize, ofe, 0);
                ofe = str.indexOf(linkText, ofe);
            }
        }
        return ssb;
    }

    private void askForPermissions(){
        // Requests seven permissions, including READ_CONTACTS and READ_PHONE_STATE, which
        // onCreate's fast-path check does not test; the outcome arrives through
        // onPermissionGranted or onPermissionDenied below.
        new Permission(this).setPermissionListener(this)
                .setPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.RECORD_AUDIO).check();
    }

    private void checkforUpdate(){
        try {
            // Sends the installed versionName to the server as the versionId query parameter.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            // The request goes through apiClient.doDeleteMessage with the full URL built from
            // Comman.baseUrl1 and the version name.
            Call<ResponseBody> call1 = Application.apiClient.doDeleteMessage(Comman.baseUrl1 + "android/checkForUpdate.php?versionId=" + version);
            call1.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            result =  result.trim();
                            result = result.trim();

                            // Only a body that is "true" after trimming, in any letter case, sets
                            // the flag; any other successful body clears it.
                            if(result.equalsIgnoreCase("true")){
                                updateAvailable = true;
                            }else{
                                updateAvailable = false;
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A network failure leaves updateAvailable at its previous value.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static entry point used by the denial alert's button to show the disclosure dialog again.
     */
    public static void reshowProminentDisplay(SplashActivity splashActivity) {
        splashActivity.showDialogProminentDisplay();
    }
    /**
     * Static entry point used by both disclosure buttons, so Skip and Agree lead to the same
     * permission request.
     */
    public static void proceedToPermissions(SplashActivity splashActivity) {
        splashActivity.askForPermissions();
    }

    /**
     * Posts a JSON body with an access code and the stored user id, password and company id, with
     * Comman.basic as the first argument. onCreate calls this only while getAppKeyValue() is
     * empty.
     */
    private void getAwsCredentials() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accessCode","YOUR_ACCESS_CODE");
            jsonObject.put("kpostID", Application.loginInfo.getUserId());
            jsonObject.put("password", Application.loginInfo.getPasswordNew());
            jsonObject.put("companyId", Application.loginInfo.getcompanyId());
            RequestBody body = RequestBody.create(MediaType.parse(""), jsonObject.toString().getBytes());
            Call<ResponseBody> call = Application.apiClient.getAWSCredentials(Comman.basic,body);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        try {
                            String result = response.body().string();
                            final JSONObject js = new JSONObject(result);
                            // Key and secret are stored only when status is "SUCCESS". A missing
                            // field makes getString throw, and that exception is caught and logged
                            // below.
                            if(js.getString("status").equals("SUCCESS"))
                            {
                                Application.loginInfo.setAppkeyValue(js.getString("KEY"));
                                Application.loginInfo.setAppSecretValue(js.getString("SECRET"));
                            }
                        } catch (Exception e) {
                            Log.i("printing1", e.getMessage());
                        }

                    }else{
                        Log.i("==else","enter else");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    t.printStackTrace();
                    Log.i("Failer","1111");

                }
            });

        } catch (Exception e) {
            Log.i("printing", e.getMessage());
        }
    }
    private void showDialogProminentDisplay() {
        try {
            // Records the disclosure in loginInfo before the dialog is built, so it is recorded
            // even if the user never taps a button.
            Application.loginInfo.setProminentDisclosure();
            @SuppressLint("InflateParams")
            View modal = LayoutInflater.from(this).inflate(R.layout.dialog_invite_contact_new, null);
            TextView txtPolicyInDialogBox = modal.findViewById(R.id.txt_link_policy_data_policy);
            // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan's
            // onClick.
            txtPolicyInDialogBox.setMovementMethod(LinkMovementMethod.getInstance());

            ArrayList<String> clickableText = new ArrayList<>();
            // clickable text
            clickableText.add("Privacy Policy");
            SpannableStringBuilder s = addClickablePart("Find out more in  Privacy Policy", clickableText);
            txtPolicyInDialogBox.setText(s, TextView.BufferType.SPANNABLE);

            Button btnSkip = modal.findViewById(R.id.btn_skip_cancel);
            Button btnInvite = modal.findViewById(R.id.btn_invite);

             Dialog dialogFavOfficeLocation = new Dialog(this, R.style.DialogTheme);
            dialogFavOfficeLocation.setContentView(modal);
            // Not cancelable, so back or an outside tap cannot dismiss it; leaving the dialog
            // requires one of the two buttons.
            dialogFavOfficeLocation.setCancelable(false);

            // The layout's invite button is relabelled as the agreement button.
            btnInvite.setText(" Agree ");
                btnSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogFavOfficeLocation.dismiss();
                        proceedToPermissions(SplashActivity.this);
                    }
                });

                btnInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogFavOfficeLocation.dismiss();
                        proceedToPermissions(SplashActivity.this);
                    }
                });

            dialogFavOfficeLocation.show();
        } catch (Exception ee) {

        }
    }

    /**
     * Asks for both storage permissions under request code 333, which onRequestPermissionsResult
     * handles.
     */
    public void RequestPermission_Dialog() {
        ActivityCompat.requestPermissions(SplashActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 333);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode,@Nullable Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        // Only INTENT_AUTHENTICATE is handled. Success records the authentication flag, but
        // openLogin runs either way, so cancelling the credential screen still leads to login,
        // only with a toast instead.
        switch (requestCode) {
            case INTENT_AUTHENTICATE:
                if (resultCode == RESULT_OK) {
                    Application.loginInfo.setProminentDisclosureAuthentication();
                } else {
                    Comman.commanToast(SplashActivity.this,"Please Allow Security Access in your Device to use this option");
                    // unsuccessful recognition
                }
                openLogin();
                break;
        }

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Both calls are asynchronous and do not hold up navigation; they run only when a
            // network is available and no app key is stored.
            if (Comman.isNetworkAvailable(this) && TextUtils.isEmpty(Application.loginInfo.getAppKeyValue())) {
                checkforUpdate();
                getAwsCredentials();
            }

            // Fast path: RECORD_AUDIO, CAMERA, both storage permissions and fine location must all
            // be granted already.
            if (    PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.RECORD_AUDIO)
                    && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.CAMERA)
                    && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ) {
                try {
                    startService(new Intent(SplashActivity.this, KpostService.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The no-argument Handler posts to the current thread's looper, here the main
                // thread. After 5000 ms it builds the same intents as openLogin, but the user
                // login also receives updateAvailable.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public  void run() {
                        if (Application.loginInfo.getcreatedBy().equals("admin")) {
                            startActivity(new Intent(SplashActivity.this,  AdminLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        }else {
                            startActivity(new Intent(SplashActivity.this,  UserLoginActivity.class).putExtra("status", updateAvailable).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            finish();
                        }
                    }
                }, 5000);
            } else {
                // Any missing permission sends the user through the disclosure and permission flow
                // instead of the timed jump.
                showDialogProminentDisplay();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The denied list is not used. The alert cannot be cancelled, and its only button reopens the
     * disclosure dialog, so the user cycles through dialog and permission request until the helper
     * reports a grant.
     */
    @Override
    public void onPermissionDenied(ArrayList<String> arrayList) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(SplashActivity.this);
        builder1.setMessage("Permission cannot be Denied.Please Click ALLOW to use SAMPLEAPP with all features.").setCancelable(false)
                .setPositiveButton("ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                reshowProminentDisplay(SplashActivity.this);
                            }
                        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    @Override
    public void onPermissionGranted() {
        Toast.makeText(this, "Permission Granted", Toast.LENGTH_SHORT).show();

        // On API 21 and above with a secure lock screen, the device-credential screen is launched
        // and the method returns; login then opens from onActivityResult. Without a secure lock
        // screen, a toast is shown and login opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            KeyguardManager keyguardManager =
                    (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.isKeyguardSecure() ) {
                Intent authIntent = keyguardManager.createConfirmDeviceCredentialIntent(
                        getString(R.string.unlock_screen),
                        getString(R.string.unlock_screen));
                // createConfirmDeviceCredentialIntent is called only inside the isKeyguardSecure
                // branch.
                startActivityForResult(authIntent, 1001);
                return;
            } else {
                Comman.commanToast(SplashActivity.this,"Please Set the Security Access in your Device to use this option");
            }
        }
        openLogin();

    }

    /** Opens the login screen of the stored account: the admin login for an admin, else the user login. */
    private void openLogin() {
        Intent intent;
        // Role check on getcreatedBy: exactly "admin" goes to the admin login; any other value
        // goes to the user login.
        if (Application.loginInfo.getcreatedBy().equals("admin")) {
            intent = new Intent(SplashActivity.this,  AdminLoginActivity.class);
        } else {
            intent = new Intent(SplashActivity.this,  UserLoginActivity.class);
        }
        // CLEAR_TOP and NEW_TASK start login as the task's root screen, and finish removes the
        // splash so back does not return to it.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        finish();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissionList, int[] grantResults) {
        // Handles only request 333 from RequestPermission_Dialog, whose array lists write first
        // and read second.
        switch (requestCode) {
            case 333:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    boolean writeAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    // Inside this branch write is already granted, so the toast appears only when
                    // read storage was refused.
                    if (writeAccepted && readAccepted) {
                    } else {
                        Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }
    /**
     * On API 30 and above, reports whether the app has all-files access; below that, reports
     * whether both storage runtime permissions are granted.
     */
    public boolean permission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            int result = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);
            int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
        }
    }


}
