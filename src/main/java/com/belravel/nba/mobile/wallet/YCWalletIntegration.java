package com.belravel.nba.mobile.wallet;

import android.app.Application;

/**
 * The wallet's hold on the application, which its screens and cards use for their context.
 */
public class YCWalletIntegration {
    private static Application application;

    public static void initialize(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
