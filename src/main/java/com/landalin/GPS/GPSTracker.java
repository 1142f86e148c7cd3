package com.landalin.GPS;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device position once, when created, from the GPS or the network location provider.
 * canGetLocation tells whether either provider is on; the coordinates come from the newest last
 * known fix and stay 0 while there is none.
 */
public class GPSTracker {

    private boolean canGetLocation;
    private double latitude;
    private double longitude;

    public GPSTracker(Context context) {
        getLocation(context);
    }

    private void getLocation(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return;
        Location location = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) continue;
            canGetLocation = true;
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) location = last;
            } catch (SecurityException e) {
                // no location permission: the provider is on, but no position can be read
            }
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
