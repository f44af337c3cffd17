/*
 * Reads the device's last known position when constructed, and also builds and fetches directions
 * URLs. Each constructor calls getLocation. It checks which providers are enabled, registers this
 * object for updates and copies the last known fix into lastLocation, latitude and longitude.
 * getLatitude and getLongitude refresh from lastLocation. The listener callbacks are empty, so the
 * stored fix changes only through getLocation, and stopUsingGPS unregisters the listener.
 * downloadUrl and getDirectionsUrl share no state with the location code.
 */
package com.quarezo.mediumlarge.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class GpsTracker extends Service implements LocationListener {

    /**
     * Used for the system service, the permission checks and the settings dialog; the no-argument
     * constructor uses the service itself.
     */
    private final Context mContext;
    /**
     * In metres: an update needs at least 10 m of movement.
     */
    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; //10
    /**
     * In milliseconds: 1000 × 60 × 5 = 300000, the minimum gap between updates.
     */
    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 5; //5 min
    public LocationManager locationManager;
    public Location lastLocation;
    public double latitude;
    public double longitude;
    public boolean gpsEnabled = false;
    public boolean networkEnabled = false;
    /**
     * True whenever either provider was enabled during getLocation, even if no fix was found, so
     * canGetLocation can be true while latitude and longitude are still 0.0.
     */
    public boolean locationAvailable = false;

    /**
     * GpsTracker constructor.
     */
    public GpsTracker() {
        mContext = this;
        getLocation();
    }

    public GpsTracker(Context context) {
        this.mContext = context;
        // When neither location permission is granted, getLocation casts this context to Activity;
        // any other context type throws there, and the exception is caught and logged, so no
        // location is read.
        getLocation();
    }

    public boolean canGetLocation() {
        return this.locationAvailable;
    }


    // Calling this function will stop using GPS in your app
    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(GpsTracker.this);
        }
    }

    /**
     * Function to get latitude
     */
    public double getLatitude() {
        // Returns 0.0 if no fix has ever been obtained.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        // return latitude
        return latitude;
    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }

        // return longitude
        return longitude;
    }

    /** Provide users option to turn on location in settings */
    public void showSettingsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("GPS is settings");
        alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings using the context held by this tracker.
                getTrackerContext(GpsTracker.this).startActivity(intent);
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }

    public void getLocation() {
        try {
            this.locationManager = (LocationManager) mContext.getSystemService(LOCATION_SERVICE);

            // getting GPS status
            this.gpsEnabled = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            this.networkEnabled = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            // Availability depends only on the provider switches, not on whether a fix is found.
            if (this.gpsEnabled || this.networkEnabled) {
                this.locationAvailable = true;

                if (this.networkEnabled) {
                    // The permission request is asynchronous, so the registration below runs at
                    // once. Without permission it throws a SecurityException, which is caught at
                    // the end and skips the rest of getLocation.
                    if (ContextCompat.checkSelfPermission(mContext , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions((Activity) mContext,
                                new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                    }
                    // Registers this object as the listener; because its callbacks are empty, the
                    // updates change no fields.
                    this.locationManager.requestLocationUpdates( LocationManager.NETWORK_PROVIDER,  MIN_TIME_BW_UPDATES,  MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                    Log.d("Network", "Network");
                    if (this.locationManager != null) {
                        lastLocation = this.locationManager
                                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                        if (lastLocation != null) {
                            latitude = lastLocation.getLatitude();
                            longitude = lastLocation.getLongitude();
                        }
                    }
                }
                if (this.gpsEnabled) {
                    // GPS is queried only when the network provider gave no last known fix, so a
                    // network fix takes precedence.
                    if (this.lastLocation == null) {
                        if (ContextCompat.checkSelfPermission(mContext , Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                                && ContextCompat.checkSelfPermission(mContext,Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) mContext,
                                    new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
                        }
                        this.locationManager.requestLocationUpdates( LocationManager.GPS_PROVIDER,
                                MIN_TIME_BW_UPDATES,
                                MIN_DISTANCE_CHANGE_FOR_UPDATES, this);
                        Log.d("GPS Enabled", "GPS Enabled");
                        if (this.locationManager != null) {
                            lastLocation = this.locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static Context getTrackerContext(GpsTracker tracker) {
        return tracker.mContext;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    /**
     * Performs a blocking HTTP GET and returns the whole body, or "" if the request fails, which
     * is only logged. IOException escapes only from closing the stream. Android forbids network
     * calls on the main thread, so it must run off that thread.
     */
    public String downloadUrl(String strUrl) throws IOException {
        String data = "";
        InputStream iStream = null;
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(strUrl);

            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.connect();
            iStream = urlConnection.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(iStream));

            StringBuffer sb = new StringBuffer();
            String line = "";
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            // readLine strips line breaks, so the lines are joined with no separators.
            data = sb.toString();
            br.close();

        } catch (Exception e) {
            Log.d("sss", e.toString());
        } finally {
            if (iStream != null) {
                iStream.close();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return data;
    }

    public String getDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin=" + origin.latitude + "," + origin.longitude;

        // Destination of route
        String str_dest = "destination=" + dest.latitude + "," + dest.longitude;


        // Sensor enabled
        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin + "&" + str_dest + "&" + sensor;

        // Output format
        String output = "json";

        // Building the url to the web service

        return "https://maps.googleapis.com/maps/api/directions/" + output + "?" + parameters;
    }
}
