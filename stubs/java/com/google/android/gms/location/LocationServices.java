package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play services location (play-services-location), which needs the Play
 * services app: hands out the fused-location client below.
 */
public final class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
