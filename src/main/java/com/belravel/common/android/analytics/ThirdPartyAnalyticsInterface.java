package com.belravel.common.android.analytics;

/**
 * A third-party analytics integration that the app's analytics layer forwards events to.
 */
public interface ThirdPartyAnalyticsInterface {
    void trackEvent(String eventName);
}
