/*
 * Reads the last fixes that the enabled GPS and network providers already hold, once, at
 * construction. No updates are requested, so the values never change after the constructor.
 * Callers check canGetLocation() first and then read the coordinates, or offer showSettingsAlert()
 * so a provider can be turned on.
 */
package com.zensavex.shivaay;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

/**
 * The device's position from its LocationManager: the newest last-known fix of the GPS and network
 * providers that are enabled. canGetLocation() is false when neither is enabled or location access
 * is not granted; latitude and longitude are then 0.
 */
public class GPSTracker {
    private final Context context;
    private boolean canGetLocation;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the fine-location grant is checked. On return both fields keep their defaults.
        if (locationManager == null || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // An enabled provider is enough to set the flag, even when it holds no last fix, so
            // canGetLocation can be true while the getters still return 0.
            canGetLocation = true;
            Location last = locationManager.getLastKnownLocation(provider);
            // Keeps the newer of the two fixes by their times: a network fix taken after the GPS
            // one replaces it.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    /** Offers the device's location settings, where GPS or network location can be turned on. */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("Location is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system settings from the dialog's context. Nothing here
                        // re-reads the location, so a new GPSTracker is needed once the user comes
                        // back.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }
}
