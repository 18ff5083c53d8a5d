package com.belravel.common.android.analytics;

import java.util.Map;

/**
 * An integration that tracks page views: assembleExtras turns the shown data into the extras that
 * startPageView and endPageView receive; null extras mean the page is not tracked by it.
 */
public interface ExtendedThirdPartyAnalytics {
    Map<String, String> assembleExtras(Object data);

    void startPageView(String analytic, Map<String, String> extras);

    void endPageView(String analytic, Map<String, String> extras);
}
