/*
 * Finds the device location by asking the GPS and network providers for updates at the same time,
 * and hands the first fix to a LocationResult callback. getLocation stores the callback and checks
 * which providers are enabled. It then registers gpsListener and networkListener for those
 * providers and starts a 20-second Timer. A fix cancels the timer and removes both listeners. If
 * the timer fires first, GetLastLocation removes them and falls back to the newest last-known
 * location, or null. getLocation must run before any of these fire, because the listeners and the
 * timer task read the fields it sets.
 */
package com.quarezo.mediumlarge.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class Locations {
	public Timer timeoutTimer;
	public LocationManager locationManager;
	/**
	 * Both flags are set in getLocation and read again by GetLastLocation to choose which
	 * last-known locations to query. A flag stays false if its isProviderEnabled check throws.
	 */
	public boolean gpsEnabled = false;
	public boolean networkEnabled = false;
	public LocationResult locationResult;
	public LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			// Cancelling the timer stops the pending GetLastLocation fallback. Removing both
			// listeners stops the other provider from reporting a second fix.
			timeoutTimer.cancel();
			stopUpdates();
			locationResult.gotLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};

	public LocationListener networkListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			timeoutTimer.cancel();
			stopUpdates();
			locationResult.gotLocation(location);
		}

		@Override
		public void onProviderDisabled(String provider) {}

		@Override
		public void onProviderEnabled(String provider) {}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};
	public Locations(){}
	private void stopUpdates() {
		locationManager.removeUpdates(gpsListener);
		locationManager.removeUpdates(networkListener);
	}
	public boolean getLocation(Context context, LocationResult result) {
		//The LocationResult callback passes the location value from Locations to the caller.
		locationResult = result;
		// The manager is fetched once and reused on later calls, so context is only used the first
		// time.
		if (locationManager == null) {
			locationManager = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);
		}

		try {
			gpsEnabled = locationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
            ex.printStackTrace();
        }

		//exceptions will be thrown if provider is not permitted.
		try {
			networkEnabled = locationManager
					.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
            ex.printStackTrace();
        }
		// No callback is scheduled in this case, so a false return means the caller gets no
		// result.
		if (!gpsEnabled && !networkEnabled) {
			return false;
		}

		//request location updates
		if(gpsEnabled) {
			// A minimum time and distance of 0 ask for updates as often as the provider can give
			// them; the first one ends the request.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
					gpsListener);
		}
		if(networkEnabled) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
					networkListener);
		}
		// Cancels an earlier call's timeout so it can't fire into the callback just stored.
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
		}
		timeoutTimer = new Timer();
		// The 20000 ms (20 s) timeout after which the last-known locations are used.
		timeoutTimer.schedule(new GetLastLocation(), 20000);
		return true;
	}

	public class GetLastLocation extends TimerTask {
		@Override
		public void run() {
			stopUpdates();
			Location net_loc = null, gps_loc = null;
			if(gpsEnabled) {
				gps_loc = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if(networkEnabled) {
				net_loc = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}

			//if there are both values use the latest one
			if (gps_loc != null && net_loc != null) {
				// For example, gps time 1000 and network time 1500 give the network fix; equal
				// times also go to network.
				if (gps_loc.getTime() > net_loc.getTime()) {
					locationResult.gotLocation(gps_loc);
				} else {
					locationResult.gotLocation(net_loc);
				}
				return;
			}

            if (gps_loc != null) {
                locationResult.gotLocation(gps_loc);
            } else if (net_loc != null) {
                locationResult.gotLocation(net_loc);
            } else {
                // Null is delivered when neither enabled provider has a last-known location.
                locationResult.gotLocation(null);
            }
		}
	}

	/**
	 * Callers subclass this to receive either a fix or null.
	 */
	public static abstract class LocationResult {
		public abstract void gotLocation(Location location);
	}
}
