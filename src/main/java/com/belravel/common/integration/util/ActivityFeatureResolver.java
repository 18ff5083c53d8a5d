/*
 * Ties one feature key to one activity class: resolve builds an explicit Intent for that class and
 * copies the URL's query parameters into it as String extras.
 */
package com.belravel.common.integration.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * A feature resolver that opens one screen, handing it the URL's query parameters as extras.
 */
public class ActivityFeatureResolver implements URLResolver.FeatureResolver {
    private final String featureKey;
    private final Class<?> activityClass;

    public ActivityFeatureResolver(String featureKey, Class<?> activityClass) {
        this.featureKey = featureKey;
        this.activityClass = activityClass;
    }

    @Override
    public String getFeatureKey() {
        return featureKey;
    }

    @Override
    public Intent resolve(Context context, Uri url) {
        Intent intent = new Intent(context, activityClass);
        for (String name : url.getQueryParameterNames()) {
            intent.putExtra(name, url.getQueryParameter(name));
        }
        return intent;
    }
}
