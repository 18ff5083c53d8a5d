/*
 * Registers under TM_IGNITE_GATE and answers with IgniteIntegration's gate Intent, which is null
 * until both the start-up context and the config's Ignite URL are set; the context and URL passed
 * in are not used.
 */
package com.belravel.integrations.ticketmaster.resolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.ticketmaster.IgniteIntegration;

/** yc://feature/TM_IGNITE_GATE opens the Ticketmaster Ignite sign-in gate. */
public class TMIgniteGateResolver implements URLResolver.FeatureResolver {
    @Override
    public String getFeatureKey() {
        return "TM_IGNITE_GATE";
    }

    @Override
    public Intent resolve(Context context, Uri url) {
        return IgniteIntegration.gateIntent();
    }
}
