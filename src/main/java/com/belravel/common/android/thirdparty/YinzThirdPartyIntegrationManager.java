package com.belravel.common.android.thirdparty;

import com.belravel.common.android.analytics.ExtendedThirdPartyAnalytics;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics layer: holds the registered third-party integrations and forwards events
 * and page views to them.
 */
public class YinzThirdPartyIntegrationManager {
    private static List<ThirdPartyAnalyticsInterface> integrations = new ArrayList<>();
    private static final Map<String, Map<ExtendedThirdPartyAnalytics, Map<String, String>>> openPages = new HashMap<>();

    /** Starts with no integrations registered. */
    public static void init() {
        integrations = new ArrayList<>();
        openPages.clear();
    }

    public static void register(ThirdPartyAnalyticsInterface integration) {
        if (!integrations.contains(integration)) {
            integrations.add(integration);
        }
    }

    /**
     * A page named analytic shows data (its analytics name, a media item, a news item or a named
     * value): each page-view integration gets the extras it assembles for that data.
     */
    public static void startPageView(String analytic, Object data) {
        Map<ExtendedThirdPartyAnalytics, Map<String, String>> extrasByIntegration = new HashMap<>();
        for (ThirdPartyAnalyticsInterface integration : integrations) {
            if (integration instanceof ExtendedThirdPartyAnalytics) {
                ExtendedThirdPartyAnalytics pageViews = (ExtendedThirdPartyAnalytics) integration;
                Map<String, String> extras = pageViews.assembleExtras(data);
                extrasByIntegration.put(pageViews, extras);
                pageViews.startPageView(analytic, extras);
            }
        }
        openPages.put(analytic, extrasByIntegration);
    }

    /** The page named analytic is left: each integration gets the extras it started it with. */
    public static void endPageView(String analytic) {
        Map<ExtendedThirdPartyAnalytics, Map<String, String>> extrasByIntegration = openPages.remove(analytic);
        if (extrasByIntegration == null) {
            return;
        }
        for (Map.Entry<ExtendedThirdPartyAnalytics, Map<String, String>> entry : extrasByIntegration.entrySet()) {
            entry.getKey().endPageView(analytic, entry.getValue());
        }
    }
}
