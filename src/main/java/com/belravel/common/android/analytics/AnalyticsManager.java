package com.belravel.common.android.analytics;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belravel.common.android.application.BaseApplication;

import java.util.UUID;

/**
 * The app's analytics identity: one id per install, made on first use and kept in preferences.
 */
public class AnalyticsManager {
    private static final String KEY_ANALYTICS_ID = "analytics id";

    public static String getAnalyticsId() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        String id = preferences.getString(KEY_ANALYTICS_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ANALYTICS_ID, id).apply();
        }
        return id;
    }
}
