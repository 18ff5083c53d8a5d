package com.belravel.common.android.ui.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;

/**
 * A screen of the app's menu: builds its title bar and views on create, and counts as a page view
 * named by its analytics resource while it is shown.
 */
public abstract class YinzMenuActivity extends YinzActivity {

    /** Runs work on the main thread for callbacks that arrive elsewhere. */
    public Handler mainHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainHandler = new Handler(Looper.getMainLooper());
        populateViews();
        populateTitlebar();
    }

    protected abstract void populateViews();

    protected void populateTitlebar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The string resource of the page's analytics name; 0 for a page that is not tracked. */
    protected int getAnalyticsMajorResource() {
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getAnalyticsMajorResource() != 0) {
            String analytic = getString(getAnalyticsMajorResource());
            YinzThirdPartyIntegrationManager.startPageView(analytic, analytic);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (getAnalyticsMajorResource() != 0) {
            YinzThirdPartyIntegrationManager.endPageView(getString(getAnalyticsMajorResource()));
        }
    }
}
