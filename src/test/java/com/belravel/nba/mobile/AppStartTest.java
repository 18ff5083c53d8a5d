/*
 * Robolectric tests that start the app as the manifest declares it and check what startup leaves
 * behind: Config flags, the local test backend as base URL, singletons, the status bar colour and
 * the feature resolvers. The second test opens the home activity, then routes a feature link
 * through YCUrlResolver and checks which activity and extra it starts, and that this activity
 * opens.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.application.SteelersApplication;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.injury.InjuryActivity;
import com.belravel.nba.mobile.injury.SteelersInjuryActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.steelers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app starts through its manifest and the home screen sets up the feature URLs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationSetsUpTheApp() {
        // Robolectric creates the manifest's application class before each test, so this checks
        // that the expected one is declared.
        assertTrue(RuntimeEnvironment.getApplication() instanceof SteelersApplication);
        assertTrue(Config.isNFLApp());
        assertTrue(Config.cardsHomeActivity);
        assertTrue(Config.USE_REDESIGN_FEATURE_PAGES);
        assertTrue(Config.USE_HERO_PLAYER);
        assertTrue(Config.USE_CARDS_MEDIA_OPTIONS);
        assertEquals("http://localhost:8089/", Config.getBaseUrl());
        assertNotNull(ModernOnboardingManager.getInstance());
        assertNotNull(NBAHomeFragment.customBoxScore);
        assertEquals(R.color.team_primary, YinzActivity.STATUS_BAR_COLOR);
        // VERTICAL_VIDEO is already registered at application start, before any home screen
        // exists.
        assertNotNull(YCUrlResolver.get().getFeatureResolver("VERTICAL_VIDEO"));
    }

    @Test
    public void homeScreenRegistersFeatureUrlsAndColoursTheStatusBar() {
        // setup() takes the activity through create, start, resume and visible, so everything the
        // home activity registers in those steps is in place.
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        assertEquals(ContextCompat.getColor(home, R.color.team_primary), home.getWindow().getStatusBarColor());
        for (String key : new String[]{"SCHEDULE", "INJURY", "GAME_LEADERS", "TM_TICKETS", "TM_IGNITE_GATE",
                "TM_RETAIL", "TM_PRE_RETAIL", "CUE_AUDIO", "YINZ_VR", "VERTICAL_VIDEO"}) {
            assertNotNull(key, YCUrlResolver.get().getFeatureResolver(key));
        }

        // resolveUrl returns true once a resolver takes the link; the id parameter 7 must come
        // through as the InjuryActivity.EXTRA_ID extra.
        assertTrue(YCUrlResolver.get().resolveUrl("yc://feature/INJURY?id=7", home, URLResolver.LaunchType.PUSH_TOP));
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SteelersInjuryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra(InjuryActivity.EXTRA_ID));
        // Starting the resolved Intent and draining the main looper checks that the injury screen
        // opens with it without throwing.
        Robolectric.buildActivity(SteelersInjuryActivity.class, opened).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
