// Stand-in for Play services' FusedLocationProviderClient (play-services-location is not served): reads Android's LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FusedLocationProviderClient {
    private final LocationManager manager;

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of the enabled providers, or null when none has one. */
    public Task<Location> getLastLocation() {
        try {
            Location last = null;
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins here; Play services returns its own fused last
                // location instead.
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            return Tasks.forResult(last);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }
}
