package com.belravel.nba.mobile.geofence;

import android.content.Context;

/**
 * Holds whether the app reacts to entering its venue's geofences, which check-ins build on.
 */
public class GeofenceManager {
    private static Context context;
    private static boolean enabled;

    public static void init(Context appContext, boolean geofencesEnabled) {
        context = appContext.getApplicationContext();
        enabled = geofencesEnabled;
    }

    public static boolean isEnabled() {
        return enabled && context != null;
    }
}
