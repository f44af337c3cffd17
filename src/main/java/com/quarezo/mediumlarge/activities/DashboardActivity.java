/*
 * Hosts the main dashboard: it shows a roasters fragment by default, reconnects the app-wide
 * socket, asks for upcoming birthday posts and starts the post service if it is not already
 * running. onCreate builds one FragmentTransaction, shares it through Application.transaction, and
 * commits it after adding the default fragment. Location is set up only in the permission-result
 * callback, which builds and connects a GoogleApiClient. Back presses go to a listener held on
 * Application when one is set. The activity stores itself in a static field so other code can
 * reach the current instance.
 */
package com.quarezo.mediumlarge.activities;

import app.logging.TextHelper;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.db.CommanDashBoardDatabaseRealm;
import com.quarezo.mediumlarge.db.DashBoardDataBase;
import com.quarezo.mediumlarge.fragments.KatchupRoastersNewFragment;
import com.quarezo.mediumlarge.marshmallowPermissions.PermissionListener;
import com.quarezo.mediumlarge.service.KpostService;
import com.quarezo.mediumlarge.utils.Comman;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DashboardActivity extends AppCompatActivity implements PermissionListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Assigned in onCreate, so it points at the most recently created dashboard.
     */
    public static DashboardActivity activity;
    private Location loc=null;
    private static final int PERMISSION_CODE=99;
    public Fragment currentFragment=null;
    /**
     * Begun in onCreate and committed there once the default fragment is added; the same object is
     * also published as Application.transaction.
     */
    public FragmentTransaction fragmentTransaction;
    private GoogleApiClient mGoogleApiClient;
    public boolean alreadyPhoneContact;

    @Override public void onPermissionGranted() {}
    @Override public void onPermissionDenied(ArrayList<String> deniedPermissions) {}

    /**
     * Handles request code 99 only; any other code does nothing beyond the superclass call. A
     * location client is built only when the first result is granted and fine location is held;
     * otherwise a toast explains why.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PERMISSION_CODE:
                String message=null;
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    // Rechecks fine location itself, because grantResults[0] may belong to a
                    // different permission in the request.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        // The client is created and connected while holding this activity's
                        // monitor, so the pair stays one step for other code that locks the same
                        // instance.
                        synchronized (DashboardActivity.this) {
                            mGoogleApiClient = new GoogleApiClient.Builder(this)
                                    .addConnectionCallbacks(this)
                                    .addOnConnectionFailedListener(this)
                                    .addApi(LocationServices.API)
                                    .build();
                            mGoogleApiClient.connect();
                        }
                    }else{
                        message="Location permission needed ";
                        Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                    }
                }else{
                    message="Permission required to process";
                    Toast.makeText(this,message,Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Portrait is forced only below API 26; on 26 and above the requested orientation is
            // left unchanged.
            if (Build.VERSION.SDK_INT < 26) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_dashboard);
        fragmentTransaction= getSupportFragmentManager().beginTransaction();
        activity = this;


        try {
            // When the launching intent carries "OnLoginOthers", Picasso's shared instance is shut
            // down.
            if (getIntent().hasExtra("OnLoginOthers")) {
                Picasso.get().shutdown();
            }
        } catch (Exception e) {
        }

        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            // getBoolean yields false when the key is absent.
            alreadyPhoneContact =extras.getBoolean("already_phonecontact");
            Log.i("display_phonecontact",TextHelper.startBuilder("=======").append(alreadyPhoneContact).toString());

        }

        // Reconnects the socket and requests birthday data before the default fragment is added.
        callMethodContacts();
        Application.transaction=fragmentTransaction;

        try {
            Bundle bundle = new Bundle();
            // for default view
            currentFragment = new KatchupRoastersNewFragment();
            // One-shot flag: it is cleared here, so only the first dashboard created after it is
            // set receives display_phonecontact = true.
            if (AdminLoginActivity.isfirstlogin) {
                AdminLoginActivity.isfirstlogin = false;
                bundle.putBoolean("display_phonecontact", true);
            } else {
                bundle.putBoolean("display_phonecontact", false);
            }
            currentFragment.setArguments(bundle);
            fragmentTransaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit).add(R.id.frame_dashboard, currentFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Starts KpostService only when it is not already listed among the running services,
            // so a live instance is not started again.
            if (!isMyServiceRunning(KpostService.class)) {
                Intent i = new Intent(this, KpostService.class);
                startService(i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * If a socket exists and is connected, it is dropped and reconnected; if none exists, one is
     * connected; an existing but disconnected socket is left alone. Then the next date and the
     * last dashboard's message id, or "" when none is stored, go to upcoming_kpost_birthday.
     */
    public void callMethodContacts() {
        if (Application.mSocket != null) {
            if (Application.mSocket.connected()) {
                Application.mSocket.disconnect();
                Application.application.connectSocket();
            }
        } else {
            Application.application.connectSocket();
        }
        DashBoardDataBase dashBoardDataBase = CommanDashBoardDatabaseRealm.instance.getLastDashboard();
        if (dashBoardDataBase != null) {
            Application.application.upcoming_kpost_birthday(Comman.getNextDate(), String.valueOf(dashBoardDataBase.getMessageId()));
        } else {
            Application.application.upcoming_kpost_birthday(Comman.getNextDate(), "");
        }
    }
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Matches on fully qualified class name. Integer.MAX_VALUE asks for every entry the
        // platform will return.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {

            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    @Override public void onMapReady(GoogleMap googleMap) {}
    /**
     * Reached after connect() succeeds; the last known location is requested only while fine
     * location is still granted.
     */
    @Override public void onConnected(@Nullable Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
             LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        }
    }
    @Override public void onConnectionSuspended(int i) {}
    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}
    @Override public void onResume() {
        super.onResume();
    }

    public void clearProgress() {
        try {
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onPause() {
        super.onPause();
    }
    @Override public void onDestroy() {
        super.onDestroy();
        Log.e("Activity "," on destroy command");
        // Sends a broadcast with this action every time the dashboard is destroyed.
        sendBroadcast(new Intent("YouCantStopME"));
    }
    @Override public void onPointerCaptureChanged(boolean hasCapture) {}
    @Override
    public void onBackPressed() {
        try {
            // A listener set on Application takes over the back key completely; the default
            // behaviour runs only when none is set.
            if (Application.onbackPressListener != null) {
                Application.onbackPressListener.onBackPressed();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
