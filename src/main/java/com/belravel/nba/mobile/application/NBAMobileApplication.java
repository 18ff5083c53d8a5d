/*
 * Application base class that starts shared services in a fixed order and answers per-league
 * feature questions through Config checks. onCreate sets up the third-party integration manager
 * before the base application. It then subscribes to consent updates, configures Firebase from the
 * stored consent, creates the shared URL resolver and adds the vertical video handler. Startup
 * work that must not run under Robolectric goes through unitTestGatedInit, which subclasses
 * override. Many remaining methods are empty or constant hooks that subclasses override to change
 * tracking, layout and onboarding behavior.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.application.BaseApplication;
import com.belravel.common.android.consents.YCConsentManager;
import com.belravel.common.android.consents.events.YCConsentUpdate;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.geofence.GeofenceManager;
import com.belravel.nba.mobile.rewards.CheckinManager;
import com.belravel.nba.mobile.rewards.FiveHundredFriendsManager;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.onboarding.OnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobile.wallet.YCWalletIntegration;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import rx.functions.Action1;

import verticalVideo.VerticalVideoActivity_Impl;
import verticalVideo.VerticalVideoActivity_Impl_nfl;
import verticalVideo.VerticalVideoResolver;

public class NBAMobileApplication extends BaseApplication implements ThirdPartyAnalyticsInterface {
	private static final String TAG = "NBAMobileApplication";

	/**
	 * Static and public, so its contents outlive any single activity; onCreate replaces it with a
	 * fresh empty map each time the application starts.
	 */
	public static HashMap<String, String> inlineVideosViewed;

	/**
	 * Runs once when the class is loaded, so static configuration is in place before onCreate and
	 * before loadConfig is ever called.
	 */
	static 
	{
		Config.loadStaticConfig();
		DLog.v("Calling laodStaticConfig() staticaly in NBAApplication");
	}

	@Override
	public void onCreate()
	{

		Configuration configuration = new Configuration();
		configuration.setLocale(Locale.ENGLISH);

		// Called before super.onCreate(), so the integration manager is set up before the base
		// application's startup runs.
		YinzThirdPartyIntegrationManager.init();
		super.onCreate();
		inlineVideosViewed = new HashMap<String, String>();

		// Listen for updates to user consent so the 3PAs can be updated
        RxBus.getInstance().register(YCConsentUpdate.class, new Action1<YCConsentUpdate>() {
			public void call(YCConsentUpdate yc) {
				updateThirdPartyAnalytics(yc.context);
			}
		});

		YinzActivity.STATUS_BAR_COLOR = R.color.team_primary;
		MobileAds.initialize(this);



		// Firebase setup is wrapped so any exception is only logged and startup continues with the
		// remaining services.
		try {
			FirebaseApp.initializeApp(this);
			// Crash reporting is turned on only when the app is one of the three leagues in
			// shouldEnableCrashlyitcs and analytics consent is granted; in every other case it is
			// explicitly turned off.
			if (shouldEnableCrashlyitcs() && YCConsentManager.getInstance(this)
					.getFirebaseAnalyticsConsentStatus()) {
				Log.d(TAG, "onCreate() called crashlytics logging enabled");
				FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
			} else {
				Log.d(TAG, "onCreate() called crashlytics logging disabled");
				FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false);
			}
			FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(YCConsentManager.getInstance(this)
					.getFirebaseAnalyticsConsentStatus());
		} catch (Exception e) {
			DLog.v("Caught Firebase exception " + e);
		}

		// The resolver is created here with the home and box score activity classes. The get()
		// calls below, and those in subclass onCreate methods after super.onCreate(), use this
		// instance.
		YCUrlResolver.init(getHomeActivityClass(), getBoxScoreActivityClass() );
		urlResolver = YCUrlResolver.get();

		// NFL apps get a different vertical video activity implementation than all other apps.
		if(Config.isNFLApp()) {
			YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl_nfl.class));
		}
		else {
			YCUrlResolver.get().addFeatureResolver(new VerticalVideoResolver(VerticalVideoActivity_Impl.class));
		}

		// Under Robolectric this hook is skipped, so subclass work placed in unitTestGatedInit
		// never runs in unit tests.
		if(!isUnitTesting()) {
			unitTestGatedInit();
		}

		GeofenceManager.init(this, true);

		YCWalletIntegration.initialize(this);

		// Each manager is initialized before its SERVER_URL is assigned, and both share the same
		// loyalty server URL resource.
		CheckinManager.init(this);
		CheckinManager.SERVER_URL = getString(R.string.loyalty_server_url);
		FiveHundredFriendsManager.init(this);
		FiveHundredFriendsManager.SERVER_URL = getString(R.string.loyalty_server_url);



	}

	protected void unitTestGatedInit() {
	}

	protected boolean shouldEnableCrashlyitcs() {
		return Config.isNBAApp() || Config.isNBADLeagueApp() || Config.isWNBAApp();
	}



	public void loadConfig() 
	{
		DLog.v("Calling laodConfig()in NBAApplication");
		Config.loadStaticConfig();
		Config.loadContextConfig(this);
	}

	public boolean isUnitTesting(){
		// This is true only when the build fingerprint is exactly "robolectric", as under that
		// test runner; on a device it is false.
		return "robolectric".equals(Build.FINGERPRINT);
	}

	/**
	 * Outside tests, this loads the class of the package's launcher activity by name. If there is
	 * no launch intent, the null dereference is caught. Any lookup failure falls back to
	 * NBAHomeActivity for cards-style apps, or HomeActivity otherwise.
	 */
	protected Class getHomeActivityClass() {
		if(isUnitTesting()) {
			return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
		}
		else {
			Intent intent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			try {
				return Class.forName(intent.getComponent().getClassName());
			} catch (ClassNotFoundException e) {
				Log.d("HomeClass", "getHomeActivityClass: Not found " + " ClassCastException");
				return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
			} catch (NullPointerException e) {
				Log.d("HomeClass", "getHomeActivityClass: Not found " + " NPE");
				return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
			} catch (Exception e) {
				Log.e("HomeClass", "getHomeActivityClass: Not found " + " OTHER EXCEPTION", e);
				return Config.isCardsStyleApp() ? NBAHomeActivity.class : HomeActivity.class;
			}
		}

	}

	/**
	 * NBA-feature, WNBA and NHL apps use the tabbed game stats screen; every other app gets the
	 * plain box score screen.
	 */
	protected Class getBoxScoreActivityClass() {
		if(Config.isNBAFeature()  || Config.isWNBAApp() || Config.isNHLApp())
			return GameStatsTabActivity.class;
		else
			return BoxScoreActivity.class;
	}

	public boolean includeScheduleDownloadOnCalendarActivity()
	{
		if (Config.isNBADLeagueApp() || Config.isWNBAApp() || Config.isNBLApp())
		{
			return false;
		}
		return true;
	}

	public boolean includeScheduelDownloadOnScheduleActivity()
	{
		return !Config.isWNBAApp() && !Config.isNCAAApp();

	}

	public boolean noTabsOnPlayerStatsPage()
	{
		return Config.isNHLApp() || Config.isAHLApp();
	}

	public boolean useStandingsDivider()
	{
		return !Config.isNFLApp() && !Config.isWNBAApp();
	}


	/**
	 * Empty here, so event tracking is a no-op unless a subclass overrides it; the media, text
	 * color and location hooks below follow the same pattern.
	 */
	public void trackEvent(String eventName)
	{
	}

	public void trackEventWithExtras(String eventName, ArrayList<String> extras)
	{
	}

	public void overrideTextColor(TextView tv)
	{
	}

	public void startTrackingMediaItem(String mediaId, double timeOfBegin, String duration, String adType)
	{
	}

	public void trackMediaEvent(String eventName, String mediaId, double timeOfEvent)
	{
	}

	public void setLocation(Location location) 
	{
	}

	public boolean hideTurnerVideos()
	{
		return false;
	}

	/**
	 * Returns true only for section 0, hiding the headline area there.
	 */
	public boolean hideHeadlineArea(int sectionId)
	{
		if (sectionId == 0) {
			return true;
		}
		else
		{
			return false;
		}
	}

	public boolean showAllGamesInHomeFragment() {
		return false;
	}


	public Intent getOnboardingIntent(Context context) {
		return OnboardingActivity.createIntent(context);
	}

	public boolean onboardingNeedsShown(){
		// True only when this application also implements ProvideOnboardingConfig and that config
		// reports pages to show; otherwise false.
		return (this instanceof ProvideOnboardingConfig && ((ProvideOnboardingConfig)this).provideInstance().hasOnBoardingPagesToShow());
	}

	/**
	 * Called from the consent listener registered in onCreate; any exception is logged, so a
	 * consent change never throws into the caller.
	 */
	public  void updateThirdPartyAnalytics(Context context) {
		try {
			FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(YCConsentManager.getInstance(context)
					.getFirebaseAnalyticsConsentStatus());
		} catch (Exception e) {
			DLog.v("Caught Firebase exception " + e);
		}

	}

	@Override
	public String getSSOPasswordNextButtonText() {
		return "NEXT";
	}

}
