package com.belravel.common.android.ui.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;

/**
 * A screen of the app's menu: builds its title bar and views on create, and counts as a page view
 * named by its analytics name while it is shown.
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

    /** Builds the screen's views; a screen that builds them in its own onCreate leaves it as is. */
    protected void populateViews() {
    }

    protected void populateTitlebar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private ProgressBar spinner;

    /** Shows a spinner over the screen; may be called from any thread. */
    public void postShowSpinner() {
        mainHandler.post(() -> {
            if (spinner == null) {
                spinner = new ProgressBar(this);
                spinner.setId(com.belravel.nfl.steelers.R.id.menu_spinner);
                ((FrameLayout) findViewById(android.R.id.content)).addView(spinner,
                        new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        });
    }

    /** Takes the spinner away again; may be called from any thread. */
    public void postHideSpinner() {
        mainHandler.post(() -> {
            if (spinner != null) {
                ((FrameLayout) findViewById(android.R.id.content)).removeView(spinner);
                spinner = null;
            }
        });
    }

    /** The string resource of the page's analytics name; 0 for a page that is not tracked. */
    protected int getAnalyticsMajorResource() {
        return 0;
    }

    /** The page's analytics name; null for a page that is not tracked. */
    public String getAnalyticsMajorString() {
        return getAnalyticsMajorResource() == 0 ? null : getString(getAnalyticsMajorResource());
    }

    /** What on the page is shown, such as an item id; null when the page is the whole. */
    public String getAnalyticsMinorString() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String analytic = getAnalyticsMajorString();
        if (analytic != null) {
            String minor = getAnalyticsMinorString();
            YinzThirdPartyIntegrationManager.startPageView(analytic, minor == null ? analytic : minor);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        String analytic = getAnalyticsMajorString();
        if (analytic != null) {
            YinzThirdPartyIntegrationManager.endPageView(analytic);
        }
    }
}
