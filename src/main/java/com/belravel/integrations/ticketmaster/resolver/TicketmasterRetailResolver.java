package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.integration.util.URLResolver;
import com.dranotix.purchase.PurchaseActivity;

/**
 * yc://feature/TM_RETAIL?id=EVENT opens the ticket purchase screen of the event; a camefrom
 * parameter is handed on to the event page.
 */
public class TicketmasterRetailResolver implements URLResolver.FeatureResolver {

    @Override
    public String getFeatureKey() {
        return "TM_RETAIL";
    }

    @Override
    public Intent resolve(Context context, Uri url) {
        return PurchaseActivity.createIntent(context, url.getQueryParameter("id"), url.getQueryParameter("camefrom"));
    }
}
