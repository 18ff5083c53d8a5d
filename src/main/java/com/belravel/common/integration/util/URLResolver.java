package com.belravel.common.integration.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.android.util.DLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens the screens that yc:// URLs name. A feature URL, yc://feature/KEY?name=value, goes to the
 * feature resolver registered under KEY; other hosts are left to the subclass.
 */
public abstract class URLResolver {

    public enum LaunchType {
        /** Brings an existing instance of the screen to the top instead of stacking another. */
        PUSH_TOP
    }

    /** Turns a feature URL into the Intent of its screen; null when it cannot open one. */
    public interface FeatureResolver {
        String getFeatureKey();

        Intent resolve(Context context, Uri url);
    }

    private final Map<String, FeatureResolver> featureResolvers = new LinkedHashMap<>();

    /** Registers a resolver unless one is already registered under its key. */
    public void addFeatureResolver(FeatureResolver resolver) {
        if (!featureResolvers.containsKey(resolver.getFeatureKey())) {
            featureResolvers.put(resolver.getFeatureKey(), resolver);
        }
    }

    /** Registers a resolver, replacing any registered under its key. */
    public void addOrOverrideFeatureResolver(FeatureResolver resolver) {
        featureResolvers.put(resolver.getFeatureKey(), resolver);
    }

    public FeatureResolver getFeatureResolver(String key) {
        return featureResolvers.get(key);
    }

    /** The Intent the URL opens, or null for a URL that names no known screen. */
    public Intent getIntent(String url, Context context) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        if (!"yc".equals(uri.getScheme())) {
            return null;
        }
        if ("feature".equals(uri.getHost())) {
            FeatureResolver resolver = featureResolvers.get(uri.getLastPathSegment());
            return resolver == null ? null : resolver.resolve(context, uri);
        }
        return resolveHost(uri, context);
    }

    protected abstract Intent resolveHost(Uri uri, Context context);

    /** Starts the screen the URL names; false when it names none. */
    public boolean resolveUrl(String url, Context context, LaunchType launchType) {
        Intent intent = getIntent(url, context);
        if (intent == null) {
            DLog.v("URLResolver", "No screen for " + url);
            return false;
        }
        if (launchType == LaunchType.PUSH_TOP) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
