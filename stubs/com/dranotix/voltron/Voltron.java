package com.dranotix.voltron;

import android.content.Context;

/** Stand-in for Voltron's set-up: makes the given Discovery client the one getInstance returns. */
public class Voltron {
    public static void with(Context context, VoltronConfig config, Discovery discovery, GoogleAnalytics analytics) {
        Discovery.setInstance(discovery);
    }
}
