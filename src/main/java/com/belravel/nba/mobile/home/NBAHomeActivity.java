package com.belravel.nba.mobile.home;

import android.os.Bundle;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.nba.mobile.application.IntegrationInitializer;
import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nfl.steelers.R;

/**
 * The cards-style home, the launcher screen: sets up the app's integrations, shows the home page
 * of the team section and opens onboarding while it has pages to show.
 */
public class NBAHomeActivity extends YinzActivity {
    public static final String EXTRA_SECTION_ID = "section id";
    /** The team's own section; section 0 is the one without a headline area. */
    public static final int TEAM_SECTION_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nba_home_activity);
        new IntegrationInitializer().init(this);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.home_fragment_container, NBAHomeFragment.newInstance(getIntent().getIntExtra(EXTRA_SECTION_ID, TEAM_SECTION_ID)))
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        YinzThirdPartyIntegrationManager.startPageView(getString(R.string.analytics_res_major_home), getString(R.string.analytics_res_major_home));
        NBAMobileApplication application = (NBAMobileApplication) getApplication();
        if (application.onboardingNeedsShown()) {
            startActivity(application.getOnboardingIntent(this));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        YinzThirdPartyIntegrationManager.endPageView(getString(R.string.analytics_res_major_home));
    }
}
