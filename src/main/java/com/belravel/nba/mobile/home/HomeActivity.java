/*
 * Sets up the home layout and runs IntegrationInitializer. It then ties the horizontal panel
 * scroll to a HeadlinePhotoThread that drives the front and back headline photo groups. Each
 * scroll passes scrollX, reduced modulo two portrait widths, to updateBlur. The thread starts in
 * onCreate and is interrupted in onDestroy. Page-view analytics start in onResume and end in
 * onPause under the home name.
 */
package com.belravel.nba.mobile.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nfl.steelers.R;

/**
 * The classic home: rotating headline photos behind a horizontal strip of panels; scrolling the
 * strip blurs the photo.
 */
public class HomeActivity extends YinzActivity {
    public static final long HEADLINE_PHOTOS_ROTATION_INTERVAL = 8000;

    public int scrollChildCount;
    public int portraitDisplayWidth;
    /** The game of the right panel; "" when that panel holds no game. */
    public String rightGameId;
    /**
     * volatile, so a write on one thread is seen at once by reads on any other.
     */
    public volatile HeadlinePhotoData headlinePhotoData;
    public Handler mainHandler;

    HeadlinePhotoThread headlinePhotoThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        new IntegrationInitializer().init(this);
        // A handler on the main looper lets background work post UI changes.
        mainHandler = new Handler(Looper.getMainLooper());
        // The smaller screen side is the portrait width in either orientation; 1080x1920 and
        // 1920x1080 both give 1080.
        portraitDisplayWidth = Math.min(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);

        final LinearLayout panels = findViewById(R.id.home_panels);
        // The panel count is read once, at creation.
        scrollChildCount = panels.getChildCount();
        HorizontalScrollView scroll = findViewById(R.id.home_scroll);
        // For example, with a width of 1080 and scrollX 2500, updateBlur gets 2500 % 2160 = 340.
        // The field is read when a scroll happens, not when the listener is set.
        scroll.setOnScrollChangeListener((view, scrollX, scrollY, oldScrollX, oldScrollY) ->
                headlinePhotoThread.updateBlur(scrollX % (2 * portraitDisplayWidth)));

        headlinePhotoThread = new HeadlinePhotoThread(this, findViewById(R.id.headline_front_group),
                findViewById(R.id.headline_back_group), this);
        headlinePhotoThread.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        YinzThirdPartyIntegrationManager.startPageView(getString(R.string.analytics_res_major_home), getString(R.string.analytics_res_major_home));
    }

    @Override
    protected void onPause() {
        super.onPause();
        YinzThirdPartyIntegrationManager.endPageView(getString(R.string.analytics_res_major_home));
    }

    @Override
    protected void onDestroy() {
        // interrupt only signals the thread; how and when it stops depends on the thread's own
        // code.
        headlinePhotoThread.interrupt();
        super.onDestroy();
    }
}
