/*
 * Shows a Google map centered on the device's position so the user can send a picture of it.
 * onCreateView loads the child SupportMapFragment asynchronously, makes this fragment the shared
 * back handler, and builds a GoogleApiClient that checks high-accuracy location settings. It also
 * reads title, flag and letter from the arguments. onMapReady and onConnected both center the
 * camera from GpsTracker, and the post button takes a map snapshot. onSnapshotReady saves it as a
 * JPEG, hands the path to KatchUpViewFragment.fileDownload when flag is "false", and closes the
 * fragment, while onDestroy disconnects the client.
 */
package com.quarezo.mediumlarge.fragments;

import app.logging.TextHelper;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.interfaces.OnbackPressListener;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.GpsTracker;

import java.io.File;
import java.io.FileOutputStream;

public class MapViewFragment extends Fragment implements OnMapReadyCallback, OnbackPressListener, LocationListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, GoogleMap.SnapshotReadyCallback {
    public View rootView;
    public SupportMapFragment mapFragment;
    public GoogleMap map;
    public ImageView backButton;
    public TextView titleView;
    public Button postButton;
    /**
     * title names the snapshot file and fills the header. flag is compared case-insensitively with
     * "false" in onSnapshotReady, so it must not be null.
     */
    public String title, flag;
    public GpsTracker locationTracker;
    public GoogleApiClient googleApiClient;
    public LinearLayout mapContainer,bottomLayout;

    @SuppressLint("MissingPermission")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.maplayout, null);
        // The map is declared inside maplayout, so it is found through the child manager.
        // getMapAsync later calls onMapReady on the main thread, and until then map stays null.
        mapFragment = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map));
        mapFragment.getMapAsync(this);
        // Points the shared Application.onbackPressListener at this fragment, so back presses
        // routed through it reach onBackPressed here.
        Application.onbackPressListener = MapViewFragment.this;
        backButton = rootView.findViewById(R.id.img_map_back);
        titleView = rootView.findViewById(R.id.txt_map_view_title);
        postButton = rootView.findViewById(R.id.btn_post_map);
        EditText captionView = rootView.findViewById(R.id.edt_map_caption);
        mapContainer=rootView.findViewById(R.id.view_map_fragment);
        bottomLayout=rootView.findViewById(R.id.view_bottom_map);
        locationTracker = new GpsTracker(getActivity());
        mapContainer.setDrawingCacheEnabled(true);
        try {
            // The null check keeps one client per fragment instance when the view is recreated, so
            // the settings check below runs only with the first view.
            if (googleApiClient == null) {
                googleApiClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
                        .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
                googleApiClient.connect();
                LocationRequest locationRequest = LocationRequest.create();
                locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                // 30 * 1000 = 30000 ms and 5 * 1000 = 5000 ms. This request only describes the
                // needed settings to checkLocationSettings and starts no updates here.
                locationRequest.setInterval(30 * 1000);
                locationRequest.setFastestInterval(5 * 1000);
                LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationRequest);
                // Asks Play services to show the enable-location dialog without a "never" choice.
                builder.setAlwaysShow(true);
                PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
                result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(LocationSettingsResult result) {
                        final Status status = result.getStatus();
                        final LocationSettingsStates state = result.getLocationSettingsStates();
                        // SUCCESS needs nothing, and RESOLUTION_REQUIRED opens the system dialog
                        // with request code 1000, whose answer goes to the activity's
                        // onActivityResult. Any other code takes no action.
                        switch (status.getStatusCode()) {
                            case LocationSettingsStatusCodes.SUCCESS:
                                break;
                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                                try {
                                    status.startResolutionForResult(getActivity(), 1000);
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Sending Location ", Snackbar.LENGTH_SHORT).show();


                try {
                    // Needs onMapReady to have set map; before that the call throws, the catch
                    // only prints it, and no image is sent. The bitmap arrives later in
                    // onSnapshotReady.
                    map.snapshot(MapViewFragment.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // getArguments() must be non-null. A missing "letter" reads as false, and a missing "flag"
        // leaves flag null for onSnapshotReady.
        title =getArguments().getString("title");
         String kpostId=getArguments().getString("kpostID");
        flag=getArguments().getString("flag");
        // With letter true the bottom layout is hidden; both branches set the same " Post to "
        // title.
        if (getArguments().getBoolean("letter")){
            bottomLayout.setVisibility(View.GONE);
            TextHelper.appendAndSetText(new StringBuilder().append(" Post to "), title, titleView);
        }else {
            TextHelper.appendAndSetText(new StringBuilder().append(" Post to "), title, titleView);
        }


        return rootView;
    }



    @Override
    public void onMapReady(GoogleMap googleMap) {
        map=googleMap;
        map.getUiSettings().setMyLocationButtonEnabled(false);
        // Shows the my-location dot with the built-in recenter button off. Location permission
        // must already be granted, otherwise this throws SecurityException outside the try below.
        map.setMyLocationEnabled(true);
        try {
            locationTracker.getLocation();
            Log.e("test lat", " " + locationTracker.getLatitude());
            Log.e("longitude =", " " + locationTracker.getLongitude());


            // A fix counts as missing only when the latitude prints exactly "0.0", which is how
            // String.valueOf renders 0.0. A latitude of -0.0 prints as "-0.0" and counts as a fix,
            // and longitude is not checked.
            if (!String.valueOf(locationTracker.getLatitude()).equals("0.0")) {
                CameraUpdate center = CameraUpdateFactory
                        .newLatLngZoom(new LatLng(locationTracker.getLatitude(), locationTracker.getLongitude()), 18.0f);
                map.animateCamera(center);

            } else {
                // No location fix yet: fall back to a fixed default position
                CameraUpdate center = CameraUpdateFactory
                        .newLatLngZoom(new LatLng(13.028236226094334, 80.25808239022807), 18.0f);
                map.animateCamera(center);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A tracker failure also ends at the default position, so the camera still moves once
            // the map is ready.
            CameraUpdate center = CameraUpdateFactory
                    .newLatLngZoom(new LatLng(13.028236226094334, 80.25808239022807), 18.0f);
            map.animateCamera(center);
        }

    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        if (bitmap != null) {

            try {
                // The target file from Comman.getRootPathForLocation depends on title and is
                // overwritten. try-with-resources closes the stream before the path is handed on.
                File imageFile = Comman.getRootPathForLocation(getContext(),title);
                String uri=imageFile.getAbsolutePath();
                try (FileOutputStream outputStream =  new FileOutputStream(imageFile)) {
                    // Quality 100 is the maximum JPEG setting, trading file size for image detail.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                Log.e("Terst" , " "+uri);
                // The static KatchUpViewFragment.fileDownload must be set when flag is "false";
                // whether or not the path is forwarded, the fragment then closes.
                if (flag.equalsIgnoreCase("false")){
                    KatchUpViewFragment.fileDownload.locationImage(uri);
                }
                onBackPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void onBackPressed() {
        // Pops the child back stack and removes markers and shapes with map.clear. It then pops
        // this fragment at once with popBackStackImmediate, so the caller sees it gone on return.
        try {
            getChildFragmentManager().popBackStack();
            if (map != null) {
                map.clear();
            }


            getFragmentManager().popBackStackImmediate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Runs once the client connects and repeats onMapReady's camera move without the fallback.
        // If the map is not ready yet, map is null, the exception is caught, and centering is left
        // to onMapReady.
        Log.e("Coonection Connected", " Cooenntction ");
        try {

            locationTracker.getLocation();
            Log.e("test lat", " " + locationTracker.getLatitude());
            Log.e("longitude =", " " + locationTracker.getLongitude());


            if (!String.valueOf(locationTracker.getLatitude()).equals("0.0")) {
                CameraUpdate center = CameraUpdateFactory
                        .newLatLngZoom(new LatLng(locationTracker.getLatitude(), locationTracker.getLongitude()), 18.0f);
                map.animateCamera(center);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.e("Coonection Suspended", " Cooenntction ");

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("Coonection Failed", " Cooenntction ");

    }

    @Override
    public void onDestroy() {
        // The null check covers a builder failure in onCreateView that left no client assigned.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }
}
