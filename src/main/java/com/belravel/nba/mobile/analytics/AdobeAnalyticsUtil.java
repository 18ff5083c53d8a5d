package com.belravel.nba.mobile.analytics;

/**
 * The Adobe Analytics id that a screen hands to the next one with its media item.
 */
public class AdobeAnalyticsUtil {
    public static final String EXTRA_ANALYTICS_ID = "Adobe analytics id";
}
