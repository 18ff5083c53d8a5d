/*
 * Registers under TM_TICKETS and turns the loaded tickets URL into an ACTION_VIEW Intent.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.ticketmaster.TMConfigManager;

/** yc://feature/TM_TICKETS opens the team's Ticketmaster tickets page. */
public class TicketMasterTicketsUrlResolver implements URLResolver.FeatureResolver {
    @Override
    public String getFeatureKey() {
        return "TM_TICKETS";
    }

    @Override
    public Intent resolve(Context context, Uri url) {
        TMConfigManager config = TMConfigManager.getInstance();
        // Null before the config manager exists or before its load finishes, and URLResolver then
        // reports no screen; the yc URL's own parameters are ignored.
        return config == null || config.ticketsUrl == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(config.ticketsUrl));
    }
}
