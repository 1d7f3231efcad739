package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Play services' FusedLocationProviderClient: the current location is the newest
 * location Android's LocationManager reports for its enabled providers, or null when it knows
 * none.
 */
public final class FusedLocationProviderClient {
    public final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Priority and cancellation token are ignored here, and the task comes back already complete;
     * Play services uses them to ask for a fresh fix and completes the task later.
     */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return Tasks.forResult(newest);
    }
}
