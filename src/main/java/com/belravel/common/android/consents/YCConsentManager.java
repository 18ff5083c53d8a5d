/*
 * Keeps the Firebase Analytics consent flag in a private preferences file and posts a
 * YCConsentUpdate on the RxBus each time the flag is set, even when the value is unchanged. One
 * instance per process is built lazily from the application context.
 */
package com.belravel.common.android.consents;

import android.content.Context;
import android.content.SharedPreferences;

import com.belravel.common.android.consents.events.YCConsentUpdate;
import com.belravel.common.android.util.RxBus;

/**
 * Keeps the user's consents in preferences and posts a YCConsentUpdate when one changes.
 */
public class YCConsentManager {
    private static final String PREFS = "YCConsents";
    private static final String FIREBASE_ANALYTICS = "firebase_analytics";
    private static YCConsentManager instance;

    private final SharedPreferences prefs;

    private YCConsentManager(Context context) {
        // Holding the application context keeps the singleton from holding an activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized YCConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new YCConsentManager(context);
        }
        return instance;
    }

    public boolean getFirebaseAnalyticsConsentStatus() {
        // A missing flag reads as false, so there is no consent until the user grants it.
        return prefs.getBoolean(FIREBASE_ANALYTICS, false);
    }

    public void setFirebaseAnalyticsConsentStatus(Context context, boolean granted) {
        // apply writes to disk later but updates the in-memory values at once, so listeners of the
        // update read the new value.
        prefs.edit().putBoolean(FIREBASE_ANALYTICS, granted).apply();
        RxBus.getInstance().post(new YCConsentUpdate(context));
    }
}
