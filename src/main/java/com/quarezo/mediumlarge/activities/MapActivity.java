/*
 * Plots a contact's position and the positions of group members on a Google map, reading them from
 * intent extras. onCreate stores the extras, styles the header from the theme colors and requests
 * the map; onMapReady then keeps the map and calls drawRoute. drawRoute clears the map and draws
 * everything again, and it also runs after the location client connects and after a date is
 * picked. It reads the shared fields mMap, currentLatLong, groupLatLong, directoryDetails,
 * routePoints and localDirectory, so mMap must be set before it runs.
 */
package com.quarezo.mediumlarge.activities;

import app.logging.TextHelper;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.quarezo.mediumlarge.R;
import com.quarezo.mediumlarge.application.Application;
import com.quarezo.mediumlarge.customViews.CircleImageView;
import com.quarezo.mediumlarge.module.DirectoryDetails;
import com.quarezo.mediumlarge.utils.Comman;
import com.quarezo.mediumlarge.utils.GpsTracker;
import com.quarezo.mediumlarge.utils.KPOSTValidation;

import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapActivity extends FragmentActivity implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        GoogleMap.OnPolylineClickListener, GoogleMap.OnPolygonClickListener,
        GoogleMap.OnMarkerClickListener {

    /**
     * Gap length, in pixels, between dots in the dotted polyline pattern.
     */
    private static final int PATTERN_GAP_LENGTH_PX = 2;

    private static final PatternItem DOT = new Dot();
    private static final PatternItem GAP = new Gap(PATTERN_GAP_LENGTH_PX);

    /**
     * Gap followed by dot; onPolylineClick switches a polyline between this pattern and a solid
     * line.
     */
    private static final List<PatternItem> PATTERN_POLYLINE_DOTTED = Arrays.asList(GAP, DOT);
    /**
     * Request code that onRequestPermissionsResult compares against; results with any other code
     * are ignored.
     */
    private static final int PERMISSION_CODE = 99;

    public GpsTracker gpsTracker;

 /**
  * Every position plotted by the current drawRoute call, in the order added; the camera centres on
  * its middle element.
  */
 public ArrayList<LatLng> routePoints = new ArrayList<>();

    private GoogleMap mMap;

    private GoogleApiClient mGoogleApiClient;
    public ArrayList<String> themeColors;
    public RelativeLayout layoutHeader;
    public String selectedDate;
    public ImageView imgCalendar, imgBackTrack;
    /**
     * Filled from the local database while group entries are drawn, then searched by the info
     * window adapter using marker titles.
     */
    public ArrayList<DirectoryDetails> localDirectory = new ArrayList<>();
    /**
     * Taken from the "DirectoryDetails" extra and stays null without it, yet drawRoute reads it
     * whenever "current_latlong" is present.
     */
    public DirectoryDetails directoryDetails = null;


     /**
      * Raw "lat,lng" string from the "current_latlong" extra.
      */
     public String   currentLatLong;
    /**
     * JSON array text from the "group_latLong" extra; each object carries latitudeLongitude,
     * trackingTime and kpostId.
     */
    public String   groupLatLong;

    /**
     * Draws the single contact (marker, photo marker, polyline) and then each group member whose
     * kpostId appears in the local directory, with an info window adapter for the markers.
     */
    public void drawRoute() {
        JSONArray jsonArray = new JSONArray();
        routePoints = new ArrayList<>();
        // Removes the markers and lines from the previous call, so picking another date replaces
        // the drawing rather than stacking on it.
        mMap.clear();
        // Tests the extra itself, which onCreate also copied into currentLatLong.
        if (!KPOSTValidation.isEmpty(getIntent().getStringExtra("current_latlong"))) {
            // "12.5,77.6" splits into "12.5" and "77.6"; a value without a comma or with
            // non-numeric parts throws here, and nothing in this branch catches it.
            String[] latlng = currentLatLong.split(",");
            MarkerOptions markerOptions = null;
            markerOptions = new MarkerOptions();
            // Name and display name are joined with nothing between them and used as the marker
            // title.
            String displayName=directoryDetails.getUserContactName()+directoryDetails.getUserContactDisplayName();
            routePoints.add(new LatLng(Double.valueOf(latlng[0]), Double.valueOf(latlng[1])));
            mMap.addMarker(new MarkerOptions()
                    .position(new LatLng(Double.valueOf(latlng[0]), Double.valueOf(latlng[1])))
                    .title(displayName)
                    .draggable(true));

            // Only one point exists at this stage, so size()/2 is index 0 and the camera centres
            // on the contact at zoom 13.
            mMap.moveCamera(CameraUpdateFactory.newLatLng(routePoints.get(routePoints.size()/2)));
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(routePoints.get(routePoints.size()/2), 13.0f));

            // The profile picture is fetched off the main thread and marks the contact's position
            // once it arrives. Any failure while fetching it is only logged, and the position
            // marker and polyline are still drawn.
            final LatLng contactPosition = routePoints.get(0);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // URL of the contact's profile picture, built by Comman from the kpostID.
                        String urla = Comman.getBaseProfileUrlKall(directoryDetails.getKpostID());
                        URL url = new URL(urla);
                        Bitmap mBitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                        final BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mBitmap);
                        // Map objects may only be changed on the UI thread, so the marker is added
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A second marker at the contact's position, using the downloaded
                                // picture as its icon.
                                mMap.addMarker(new MarkerOptions().position(contactPosition).icon(icon));
                            }
                        });
                    }
                    catch(Exception ex){
                        Log.i("erroer",ex.toString());
                    }
                }
            }).start();

            final PolylineOptions polylineOptions = new PolylineOptions();

            polylineOptions.addAll(routePoints);
            polylineOptions.width(5);
            polylineOptions.color(Color.RED);
            polylineOptions.geodesic(true);

            Polyline polyline = mMap.addPolyline(polylineOptions);

        }
            // Runs whether or not the contact branch ran, so group points are appended after the
            // contact's point if that branch added one.
            if (!KPOSTValidation.isEmpty(getIntent().getStringExtra("group_latLong"))) {
                try {
                    // A parse failure here, or a missing key in any entry, jumps to the outer
                    // catch and ends the loop, keeping markers already added.
                    jsonArray = new JSONArray(groupLatLong);


                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String latlng = jsonObject.getString("latitudeLongitude");
                        String trackingTime = jsonObject.getString("trackingTime");
                        String kpostId = jsonObject.getString("kpostId");

                        // Reloaded for each entry; the final list is the one the info window
                        // adapter searches.
                        localDirectory = Application.db.getMyLocalDirectory(true);
                        for (DirectoryDetails details : localDirectory) {
                            // Entries whose kpostId matches no directory entry are skipped and
                            // never plotted.
                            if(details.getKpostID().equals(jsonObject.getString("kpostId"))) {
                                String[] latlng2 = latlng.split(",");
                                // A bad coordinate string only skips this entry, because the
                                // exception is caught inside the loop.
                                try {
                                    routePoints.add(new LatLng(Double.valueOf(latlng2[0]), Double.valueOf(latlng2[1])));

                                    // The title holds the kpostID, which is the key the info
                                    // window uses to find this member again.
                                    mMap.addMarker(new MarkerOptions()
                                            .position(new LatLng(Double.valueOf(latlng2[0]), Double.valueOf(latlng2[1])))
                                            .title(details.getKpostID())
                                            .draggable(true)

                                          );


                                    // Recentres after every added point; with the contact plus
                                    // three group points (size 4) it centres on index 2, at zoom
                                    // 11, wider than the single-contact view.
                                    mMap.moveCamera(CameraUpdateFactory.newLatLng(routePoints.get(routePoints.size()/2)));
                                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(routePoints.get(routePoints.size()/2), 11.0f));



                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        }

            // set info to map pin
            mMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {

                // Maps first calls getInfoWindow and uses a non-null view as the whole window, so
                // getInfoContents only matters if that returns null.
                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }

                @Override
                public View getInfoWindow(Marker marker) {

                    // Getting view from the layout file map_info_title
                    View v = getLayoutInflater().inflate(R.layout.map_info_title, null);
                    // Views from the map_info_title layout; each field stays at its layout default
                    // unless a directory match below fills it.
                    CircleImageView circleImageView = v.findViewById(R.id.contact_profile_img);
                    TextView designationTxt = v.findViewById(R.id.txt_designation);
                    TextView displaynameTxt = v.findViewById(R.id.txt_displayname);
                    TextView dateTxt = v.findViewById(R.id.txt_date);
                    TextView timeTxt = v.findViewById(R.id.txt_time);

                    // The marker title is compared with each kpostID; with no match the inflated
                    // layout is returned without directory details filled in.
                    for (DirectoryDetails details : localDirectory) {
                        if (details.getKpostID().equals(marker.getTitle())) {
                            displaynameTxt.setText( Comman.capWordFirstLetter(details.getUserContactName()+" "+details.getUserContactDisplayName()));

                            try {
                                // groupLatLong is parsed again each time a window opens; the first
                                // entry with this kpostId supplies the date and the loop stops
                                // there.
                                JSONArray jsonArray = new JSONArray(groupLatLong);
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(j);
                                    if (jsonObject.getString("kpostId").equals(marker.getTitle())) {
                                        // trackingTime must be a numeric string; it is parsed as a
                                        // long timestamp and formatted by Comman.
                                        dateTxt.setText(Comman.getTimeFromTimestamp(Long.parseLong(jsonObject.getString("trackingTime"))));
                                        break;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            TextHelper.setCapitalizedDesignation(details, designationTxt);

                            // The stored picture is Base64 text; an empty value falls back to the
                            // placeholder avatar.
                            String profile_img = Application.db.getProfileImages(details.getKpostID());
                            if (KPOSTValidation.isEmpty(profile_img)) {
                                circleImageView.setImageResource(R.drawable.ic_profile_avatar);
                            } else {
                                circleImageView.setImageBitmap(BitmapFactory.decodeByteArray(Base64.decode(profile_img, Base64.DEFAULT), 0, Base64.decode(profile_img, Base64.DEFAULT).length));
                            }
                            break;
                        }
                    }



                    return v;

                }
            });

                    }
                } catch (JSONException e) {
                    // Covers the group JSON parsing; drawing stops at the failing entry.
                    e.printStackTrace();
                }
            }

    }





    /**
     * On a granted first result, builds a location-services client and connects it, so onConnected
     * follows; otherwise it shows a toast. Empty or denied results show "Permission required to
     * process", while a grant without fine location shows "Location permission needed".
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String msg = "Permission required to process";
        if (requestCode == PERMISSION_CODE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ContextCompat.checkSelfPermission(MapActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    synchronized (this) {
                        mGoogleApiClient = new GoogleApiClient.Builder(this)
                                .addConnectionCallbacks(this)
                                .addOnConnectionFailedListener(this)
                                .addApi(LocationServices.API)
                                .build();
                        mGoogleApiClient.connect();
                        // Returning here skips the toast below, which is meant only for the
                        // failure paths.
                        return;
                    }
                } else {
                    msg = "Location permission needed ";
                }
            }
            Toast.makeText(MapActivity.this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing unless fine location is granted. The last known location may be null if the
     * device has no fix yet.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

        if (ContextCompat.checkSelfPermission(MapActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            Location mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

            // A device with no last known fix yet gives null.
            LatLng currentLatLong = mLocation == null ? null : new LatLng(mLocation.getLatitude(), mLocation.getLongitude());

            if (!KPOSTValidation.isEmpty(getIntent().getStringExtra("no_currentDate")))
            {
                Toast.makeText(this, "No Data found on this date!!", Toast.LENGTH_SHORT).show();
                // A non-empty "no_currentDate" extra clears everything onMapReady drew and shows a
                // notice instead.
                mMap.clear();
            }
            else
            {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String currentDate = simpleDateFormat.format(new Date());
                // Redraws from the intent data, as onMapReady did; mMap must already be set by
                // then.
                drawRoute();
                }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Any connection failure is reported with the same internet message.
        Toast.makeText(MapActivity.this, "Please check internet", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        imgCalendar = findViewById(R.id.img_calendar);
        imgBackTrack = findViewById(R.id.img_back_track);
        layoutHeader = findViewById(R.id.layout_header);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later in onMapReady, which performs the first drawRoute.
        mapFragment.getMapAsync(this);

        // The tracker's results are not kept, and any exception is printed so that setup continues
        // without a location.
        gpsTracker = new GpsTracker(MapActivity.this);
        try {
            gpsTracker.getLocation();
            gpsTracker.getLatitude();
            gpsTracker.getLongitude();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        GradientDrawable gradient=null;

        // Index 0 decides whether a theme exists, but indexes 2 and 1 supply the colours, so the
        // list needs at least three entries. For example, with entries "x", "#112233" and
        // "#445566" the header fades from #445566 on the left to #112233 on the right.
        themeColors = Application.loginInfo.getThemeClr();

        if (!KPOSTValidation.isEmpty(themeColors.get(0))) {
           gradient = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor(themeColors.get(2)), Color.parseColor(themeColors.get(1))});

        } else {
          // With no theme, both gradient stops are the same colour, giving a flat header.
          gradient = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{Color.parseColor("#537da3"), Color.parseColor("#537da3")});

        }
        layoutHeader.setBackgroundDrawable(gradient);

        // Copied into fields here because drawRoute runs later, from callbacks, and reads them.
        currentLatLong = getIntent().getStringExtra("current_latlong");
        groupLatLong = getIntent().getStringExtra("group_latLong");
        String group_kpostisc = getIntent().getStringExtra("group_kpostid");

        if (getIntent().getSerializableExtra("DirectoryDetails") != null) {
           directoryDetails = (DirectoryDetails) getIntent().getSerializableExtra("DirectoryDetails");
            Log.i("jkdfgdb",directoryDetails.getUserProfileUrl());

        }

        imgCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                int currentYear = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date.
                final DatePickerDialog datePickerDialog = new DatePickerDialog(MapActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        String currentMonth = "", currentDay = "";
                        // the month from the picker is zero-based
                        if (i1 + 1 < 10) {
                            currentMonth = "0";
                        }
                        // Day and month are zero-padded; month index 2 and day 5 give "-03-05",
                        // and the picker's year is placed first.
                        if (i2 < 10) {
                            currentDay = "0";
                        }

                        // The formatted date is kept in selectedDate; the redraw that follows uses
                        // currentLatLong and groupLatLong.
                        selectedDate = String.valueOf(i + "-" + currentMonth + (i1 + 1) + "-" + currentDay + i2);
                        String mDate = selectedDate;

                        drawRoute();

                    }
                }, currentYear, month, dayOfMonth);
                datePickerDialog.show();
            }
        });

        imgBackTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the activity returns to the previous screen.
                finish();
            }
        });
    }








    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored first because drawRoute and the location callback both draw on this map.
        mMap = googleMap;

        drawRoute();
    }



    @Override
    public void onPolygonClick(Polygon polygon) {
    }

    @Override
    public void onPolylineClick(Polyline polyline) {
        // With no pattern or no dot in it, the line becomes dotted; otherwise null restores a
        // solid line.
        polyline.setPattern((polyline.getPattern() == null || !polyline.getPattern().contains(DOT)) ? PATTERN_POLYLINE_DOTTED : null);

        Toast.makeText(this, "Route type " + polyline.getTag().toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

      // Returning false keeps the map's default marker tap behaviour, which centres the camera and
      // opens the info window.
      return false;
    }
}
