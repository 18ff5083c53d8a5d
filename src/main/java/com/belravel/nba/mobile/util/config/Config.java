package com.belravel.nba.mobile.util.config;

import android.content.Context;

import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobileapp.BuildConfig;
import com.belravel.nfl.steelers.R;

/**
 * App-wide settings: the league comes from the build flavor (its part before "_"), the feed base
 * URL from the config_base_url resource, and the feature flags are set by the application.
 */
public class Config extends BaseConfig {
    public static boolean cardsHomeActivity = false;
    public static boolean USE_REDESIGN_FEATURE_PAGES = false;
    public static boolean USE_HERO_PLAYER = false;
    public static boolean USE_CARDS_MEDIA_OPTIONS = false;
    /** Whether game cards put the home team on the left; football shows the away team there. */
    public static boolean useHomeTeamOnLeft = false;
    /** The app's id at its backend, sent with account and vote requests. */
    public static String APP_ID;

    private static String league = "";

    public static void loadStaticConfig() {
        league = BuildConfig.FLAVOR.split("_")[0];
    }

    public static void loadContextConfig(Context context) {
        baseUrl = context.getString(R.string.config_base_url);
        APP_ID = context.getString(R.string.app_id);
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    public static boolean isCardsStyleApp() {
        return cardsHomeActivity;
    }

    public static boolean isNFLApp() {
        return "nfl".equals(league);
    }

    public static boolean isNBAApp() {
        return "nba".equals(league);
    }

    public static boolean isNBADLeagueApp() {
        return "dleague".equals(league);
    }

    public static boolean isWNBAApp() {
        return "wnba".equals(league);
    }

    public static boolean isNHLApp() {
        return "nhl".equals(league);
    }

    public static boolean isAHLApp() {
        return "ahl".equals(league);
    }

    public static boolean isNBLApp() {
        return "nbl".equals(league);
    }

    public static boolean isNCAAApp() {
        return "ncaa".equals(league);
    }

    public static boolean isAFLApp() {
        return "afl".equals(league);
    }

    /** Pages of the NBA and its development league. */
    public static boolean isNBAFeature() {
        return isNBAApp() || isNBADLeagueApp();
    }
}
