package com.belravel.integrations.ticketmaster;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Ticketmaster Ignite: its sign-in gate is the Ignite page of the TM config, opened from the
 * context given at start-up.
 */
public class IgniteIntegration {
    private static Context context;

    public static void initIgniteIntegration(Context appContext) {
        context = appContext;
    }

    /** The Intent of the gate page, or null before the TM config has loaded. */
    public static Intent gateIntent() {
        TMConfigManager config = TMConfigManager.getInstance();
        if (context == null || config == null || config.igniteUrl == null) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse(config.igniteUrl));
    }
}
