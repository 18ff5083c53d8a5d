/*
 * Keeps the application in a static field and configures the wallet SDK with its base URL and the
 * team colours. initialize must run before getApplication returns anything other than null.
 */
package com.belravel.nba.mobile.wallet;

import android.app.Application;

import androidx.core.content.ContextCompat;

import com.belravel.nfl.steelers.R;
import com.belravel.wallet.ui.WalletSDKManager;

/**
 * Sets the wallet up for the app: its backend (wallet_base_url) and the team's colours.
 */
public class YCWalletIntegration {
    private static Application application;

    public static void initialize(Application app) {
        application = app;
        // The SDK is initialized first, and the colours are then set on the instance it returns.
        // The primary text and the action-bar text share one colour resource.
        WalletSDKManager wallet = WalletSDKManager.initialize(app.getString(R.string.wallet_base_url));
        wallet.setPrimaryColor(ContextCompat.getColor(app, R.color.team_primary));
        wallet.setPrimaryTextColor(ContextCompat.getColor(app, R.color.primary_text));
        wallet.setActionBarTextColor(ContextCompat.getColor(app, R.color.primary_text));
    }

    public static Application getApplication() {
        return application;
    }
}
