package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.integration.util.URLResolver;

/**
 * yc://feature/TM_RETAIL?id=EVENT opens the ticket purchase screen of the event.
 */
public class TicketmasterRetailResolver implements URLResolver.FeatureResolver {
    /** The purchase screen, which is not in the build yet (see the README). */
    private static final String PURCHASE_ACTIVITY = "com.dranotix.purchase.PurchaseActivity";

    @Override
    public String getFeatureKey() {
        return "TM_RETAIL";
    }

    @Override
    public Intent resolve(Context context, Uri url) {
        return new Intent().setClassName(context, PURCHASE_ACTIVITY).putExtra("EVENT_ID", url.getQueryParameter("id"));
    }
}
