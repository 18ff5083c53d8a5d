/*
 * Implements FeatureResolver itself, unlike the resolvers that only name an activity, because its
 * intent has to carry a value taken from the URL.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.injury.InjuryActivity;
import com.belravel.nba.mobile.injury.SteelersInjuryActivity;

/** yc://feature/INJURY?id=REPORT opens the Steelers injury report. */
public class SteelersInjuryResolver implements URLResolver.FeatureResolver {
    @Override
    public String getFeatureKey() {
        return "INJURY";
    }

    @Override
    public Intent resolve(Context context, Uri url) {
        // Uri.getQueryParameter returns null when the URL has no id, so EXTRA_ID is then put as
        // null.
        return new Intent(context, SteelersInjuryActivity.class).putExtra(InjuryActivity.EXTRA_ID, url.getQueryParameter("id"));
    }
}
