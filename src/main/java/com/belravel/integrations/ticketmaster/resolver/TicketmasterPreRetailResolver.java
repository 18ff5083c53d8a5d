/*
 * Registers under TM_PRE_RETAIL and opens the loaded pre-retail URL with the event id from the yc
 * URL added to it.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.ticketmaster.TMConfigManager;

/** yc://feature/TM_PRE_RETAIL?id=EVENT opens the pre-sale page of the event. */
public class TicketmasterPreRetailResolver implements URLResolver.FeatureResolver {
    @Override
    public String getFeatureKey() {
        return "TM_PRE_RETAIL";
    }

    @Override
    public Intent resolve(Context context, Uri url) {
        TMConfigManager config = TMConfigManager.getInstance();
        if (config == null || config.preRetailUrl == null) {
            return null;
        }
        // appendQueryParameter encodes the value and keeps the existing parameters: a config URL
        // ending ?a=1 with id 77 becomes ?a=1&id=77.
        Uri page = Uri.parse(config.preRetailUrl).buildUpon().appendQueryParameter("id", url.getQueryParameter("id")).build();
        return new Intent(Intent.ACTION_VIEW, page);
    }
}
