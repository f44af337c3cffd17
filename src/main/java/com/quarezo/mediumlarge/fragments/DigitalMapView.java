package com.quarezo.mediumlarge.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quarezo.mediumlarge.R;

import java.io.IOException;
import java.util.List;

/**
 * Map screen that centres and marks latLng when the map becomes ready, provided an address was
 * geocoded before then.
 */
public class DigitalMapView extends Fragment implements OnMapReadyCallback {

    public MapView mapView;
    public GoogleMap googleMap;
    public String profileAddress;
    public LatLng latLng = null;

    /**
     * Geocodes the address, asking for up to 5 matches and using the first. The result is also
     * stored in the latLng field. Returns null when nothing matches. On IOException it returns
     * whatever latLng already held, which may be null.
     */
    public LatLng getLocationFromAddress(Context context, String inputtedAddress) {

        Geocoder coder = new Geocoder(context);
        List<Address> address;


        try {

            address = coder.getFromLocationName(inputtedAddress,5);
            if (address == null || address.isEmpty()) {
                return null;
            }

            Address location = address.get(0);
            latLng = new LatLng(location.getLatitude(),location.getLongitude());

        } catch (IOException e) {
            e.printStackTrace();
        }

        return latLng;
    }

    @SuppressLint("MissingPermission")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View  rootView = inflater.inflate(R.layout.mapview_layout, container, false);

        mapView = rootView.findViewById(R.id.mapview);
        // MapView needs the host's lifecycle calls forwarded to it. That is why the lifecycle
        // methods below pass them on.
        mapView.onCreate(savedInstanceState);

        // The member's address, as the opener passes it; with none, the map has no marker.
        profileAddress = getArguments().getString("profile_address");
        if(null != profileAddress) {
            // The geocoder waits on the network, so it runs on its own thread. The map is asked
            // for once it is done, so that onMapReady sees the location.
            final Context context = getContext();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Geocoder GC = new Geocoder(context);
                    try {
                        // 5 is the maximum number of results to return
                        List<Address> addresses = GC.getFromLocationName(profileAddress, 5);

                        // get(0) throws on an empty result list. The catch below absorbs it,
                        // and then no location is set.
                        Address location = addresses.get(0);
                        MarkerOptions options = new MarkerOptions()
                                .position(new LatLng(location.getLatitude(), location.getLongitude()))
                                .title("Marker");

                        getLocationFromAddress(context, profileAddress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mapView.post(new Runnable() {
                        @Override
                        public void run() {
                            mapView.getMapAsync(DigitalMapView.this);
                        }
                    });
                }
            }).start();
        } else {
            mapView.getMapAsync(this);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        UiSettings uiSettings = googleMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);

        // setMyLocationEnabled throws SecurityException unless a location permission has been
        // granted, so without it the map shows no location dot.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }

        // With an address, this callback comes after its geocoding. A null latLng here just
        // leaves the map without a marker.
        if(latLng != null) {

            LatLng locationMap = new LatLng(latLng.latitude, latLng.longitude);
            MarkerOptions options = new MarkerOptions().position(locationMap);
            Marker marker = googleMap.addMarker(options);
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(locationMap));
            // Zoom 15 is roughly street level.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }
}
