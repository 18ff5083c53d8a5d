/*
 * Application for the team app, built on NBAMobileApplication. It sets static feature flags around
 * the base startup, installs home-screen and media-list customizations, and brings up onboarding,
 * Chartbeat, the Facebook SDK and the ticketing integration. It also feeds Chartbeat:
 * assembleExtras turns a screen name or content object into a map of Chartbeat keys, and
 * startPageView and endPageView read that map to open and close a tracked view. The onboarding
 * methods all go to the ModernOnboardingManager singleton that onCreate initializes.
 */
package com.belravel.nba.mobile.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chartbeat.androidsdk.Tracker;
import com.facebook.FacebookSdk;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.analytics.ExtendedThirdPartyAnalytics;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.common.android.onboarding.modern.ModernOnboardingManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.NamedValue;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.integrations.ticketmaster.IgniteIntegration;
import com.belravel.integrations.ticketmaster.TMConfigManager;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.gamestats.fragment.NewsFragment;
import com.belravel.nba.mobile.home.HeadlineGameCurrentViewholder;
import com.belravel.nba.mobile.home.HeadlineGameFinalViewholder;
import com.belravel.nba.mobile.home.HeadlineGamePreviewViewholder;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.data.SerializableMediaItem;
import com.belravel.nba.mobile.media.news.NewsData;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.steelers.R;

import java.util.HashMap;
import java.util.Map;

public class SteelersApplication extends NBAMobileApplication implements ExtendedThirdPartyAnalytics, ProvideOnboardingConfig {
    /**
     * Keys of the extras map that assembleExtras builds and that startPageView and endPageView
     * read; being private, they are used only inside this class.
     */
    private static final String CHARTBEAT_TITLE = "CHARTBEAT_TITLE";
    private static final String CHARTBEAT_AUTHOR = "CHARTBEAT_AUTHOR";
    private static final String CHARTBEAT_SECTION = "CHARTBEAT_SECTION";
    private static final String CHARTBEAT_VIEWID = "CHARTBEAT_VIEWID";

    @Override
    public void onCreate() {
        // These two static flags are set before super.onCreate(), so they are already in place
        // while the base startup runs.
        BoxScoreData.ResourcesTag = "Resources2";
        NewsFragment.UseStaggeredGridLayout = true;
        super.onCreate();

        // These Config flags are set after the base startup, so anything the base onCreate reads
        // from them sees their earlier values.
        Config.cardsHomeActivity = true;
        Config.USE_REDESIGN_FEATURE_PAGES = true;
        Config.USE_HERO_PLAYER = true;

        // The onboarding methods below read ModernOnboardingManager.getInstance(), which this call
        // sets up with the config base URL.
        ModernOnboardingManager.init(this, getString(R.string.config_base_url));

        initChartbeat();

        // Replaces the home headline box score with one of three layouts, chosen by game state and
        // bound by a matching view holder.
        NBAHomeFragment.customBoxScore = new NBAHomeFragment.CustomizeHeadlineBoxScoreView() {

            @Override
            public View getView(ViewGroup parent, BoxScoreData boxScoreData, HomeData homeData) {

                Context context = parent.getContext();

                View boxScoreView;

                // FINAL and CURRENT have their own layouts; any other state falls to the preview
                // layout.
                switch (boxScoreData.box_state) {
                    case FINAL:
                        boxScoreView = LayoutInflater.from(context).inflate(R.layout.home_screen_final, parent, false);
                        HeadlineGameFinalViewholder headlineGameFinalViewholder = new HeadlineGameFinalViewholder(boxScoreView);
                        headlineGameFinalViewholder.bind(boxScoreData);
                        break;

                    case CURRENT:
                        boxScoreView = LayoutInflater.from(context).inflate(R.layout.home_screen_ingame, parent, false);
                        HeadlineGameCurrentViewholder headlineGameCurrentViewholder = new HeadlineGameCurrentViewholder(boxScoreView);
                        headlineGameCurrentViewholder.bind(boxScoreData);
                        break;

                    default:
                        boxScoreView = LayoutInflater.from(context).inflate(R.layout.home_screen_preview, parent, false);
                        HeadlineGamePreviewViewholder headlineGamePreviewViewholder = new HeadlineGamePreviewViewholder(boxScoreView);
                        headlineGamePreviewViewholder.bind(boxScoreData);
                        break;
                }

                // The background is forced to opaque black (0xFF000000) whichever layout was
                // chosen.
                boxScoreView.setBackgroundColor(0xFF000000);

                return boxScoreView;
            }
        };

        // These are static hooks on the adapter, so they apply to all media lists that read them
        // from this point on.
        MediaRecyclerViewAdapter.customViewHolderCreator = new SteelersMediaViewHolderCreator();
        MediaRecyclerViewAdapter.customViewTypeInjector = new SteelersMediaViewHolderCreator.MediaViewTypeInjector();

        // On a normal run, unitTestGatedInit has already initialized the SDK during
        // super.onCreate(), so this guard skips a second init. Under Robolectric that hook is
        // skipped, and this becomes the only init.
        if(!FacebookSdk.isInitialized()){
            FacebookSdk.sdkInitialize(this);
        }

        Config.USE_CARDS_MEDIA_OPTIONS = true;

        // The ticketing config gets the config base URL, its config string and the team primary
        // color as a resolved ARGB int; the last argument is passed as null.
        TMConfigManager.init(getString(R.string.config_base_url), getString(R.string.TM_CONFIG), ContextCompat.getColor(this, R.color.team_primary), null);
        // The application context is wrapped in a MutableContextWrapper before it is handed over.
        IgniteIntegration.initIgniteIntegration(new MutableContextWrapper(this));

    }

    /**
     * Overrides the base hook, which onCreate calls only when not running under Robolectric.
     */
    protected void unitTestGatedInit() {
        FacebookSdk.sdkInitialize(getApplicationContext());
    }

    /**
     * Sets up the tracker with the app id and domain from resources, then registers an activity
     * lifecycle extension.
     */
    private void initChartbeat(){
        Tracker.setupTracker(getString(R.string.charbeat_app_id), getString(R.string.chartbeat_domain), this);

        Tracker.DEBUG_MODE = true;

        // Only user interactions are forwarded to Chartbeat; every other lifecycle callback is
        // left empty.
        YinzActivity.registerLifecycleExtension(new YinzActivity.ActivityLifecycleExtensionExt(){

            @Override
            public void onUserInteraction(Activity activity) {
                Tracker.userInteracted();
            }

            @Override public void onActivityStarted(Activity activity) {}

            @Override public void onActivityCreated(Activity activity) {}

            @Override public void onActivityResumed(Activity activity) {}

            @Override public void onActivityDestroyed(Activity activity) {}

            @Override public void onActivityPaused(Activity activity) {}

            @Override public void onActivityStopped(Activity activity) {}

            @Override public void onNewIntent(Activity activity, Intent data) {}

        });
    }

    /**
     * Fills up to two headline buttons from boxScoreData.headlineButtons. With no entries both
     * buttons are hidden, with one only the left is shown, and with two or more both are shown and
     * any further entries are ignored.
     */
    private static void populateHeadlineButtons(final BoxScoreData boxScoreData, final View leftButton, final View rightButton){

        if(boxScoreData.headlineButtons.size() > 0){
            final BoxScoreData.HeadlineButton leftUrl = boxScoreData.headlineButtons.get(0);
            View leftImageView = leftButton.findViewById(R.id.left_button_image);
            View leftTextView = leftButton.findViewById(R.id.left_button_text);

            // IMAGE buttons load ImageURL with Picasso into the image view and hide the text;
            // every other type shows the title text and hides the image.
            if(leftUrl.type == BoxScoreData.HeadlineButton.Type.IMAGE){
                Picasso.get().load(leftUrl.ImageURL).into((ImageView)leftImageView);
                leftImageView.setVisibility(View.VISIBLE);
                leftTextView.setVisibility(View.GONE);
            } else {
                ((TextView)leftTextView).setText(leftUrl.title);
                leftImageView.setVisibility(View.GONE);
                leftTextView.setVisibility(View.VISIBLE);
            }

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's URL is opened through the shared resolver with PUSH_TOP, using
                    // the button's own context.
                    YCUrlResolver.get().resolveUrl(leftUrl.ycUrl, leftButton.getContext(), URLResolver.LaunchType.PUSH_TOP);
                }
            });

            if(boxScoreData.headlineButtons.size() > 1){
                final BoxScoreData.HeadlineButton rightUrl = boxScoreData.headlineButtons.get(1);
                View rightImageView = rightButton.findViewById(R.id.right_button_image);
                View rightTextView = rightButton.findViewById(R.id.right_button_text);

                if(rightUrl.type == BoxScoreData.HeadlineButton.Type.IMAGE){
                    Picasso.get().load(rightUrl.ImageURL).into((ImageView)rightImageView);
                    rightImageView.setVisibility(View.VISIBLE);
                    rightTextView.setVisibility(View.GONE);
                } else {
                    ((TextView)rightTextView).setText(rightUrl.title);
                    rightImageView.setVisibility(View.GONE);
                    rightTextView.setVisibility(View.VISIBLE);
                }

                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        YCUrlResolver.get().resolveUrl(rightUrl.ycUrl, rightButton.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.VISIBLE);
            }
            else {
                leftButton.setVisibility(View.VISIBLE);
                rightButton.setVisibility(View.GONE);
            }
        }
        else{
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void startPageView(String analytic, Map<String,String> extras){
        // Does nothing unless the extras carry a view id. Authors and sections are set to empty
        // strings when absent, rather than left as they were for the previous view.
        if(extras != null && extras.containsKey(CHARTBEAT_VIEWID)) {
            Tracker.trackView(this, extras.get(CHARTBEAT_VIEWID), extras.get(CHARTBEAT_TITLE));
            if (extras.containsKey(CHARTBEAT_AUTHOR)){
                Tracker.setAuthors(extras.get(CHARTBEAT_AUTHOR));
            }
            else {
                Tracker.setAuthors("");
            }
            if (extras.containsKey(CHARTBEAT_SECTION)) {
                Tracker.setSections(extras.get(CHARTBEAT_SECTION));
            }
            else {
                Tracker.setSections("");
            }
        }
    }

    @Override
    public void endPageView(String analytic, Map<String,String> extras) {
        // Uses get() rather than containsKey(), so a view id key mapped to null is skipped here.
        if(extras != null && extras.get(CHARTBEAT_VIEWID) != null) {
            DLog.v("Navigation", "Popping Tracker");
            Tracker.userLeftView(extras.get(CHARTBEAT_VIEWID));
        }

    }

    @Override
    public Map<String, String> assembleExtras(Object data) {
        // Null data yields null, so startPageView and endPageView do nothing for it.
        if(data == null){
            return null;
        }

        Map<String, String> result = new HashMap<>();

        // Only the home screen's analytics string is tracked, and it becomes a view id with a
        // leading slash (if the resource were "home", the id would be "/home"); every other string
        // yields null.
        if(data instanceof String){
            if(getString(R.string.analytics_res_major_home).equals(data)) {
                result.put(CHARTBEAT_VIEWID, "/" + data);
            }
            else {
                return null;
            }
        } else if (data instanceof MediaItem){
            MediaItem i = (MediaItem) data;
            result.put(CHARTBEAT_TITLE, i.title);
            if (!TextUtils.isEmpty(i.socialUrl)) {
                if (i.socialUrl.contains("team.example")) {
                    result.put(CHARTBEAT_VIEWID, i.socialUrl.substring(i.socialUrl.indexOf("team.example") + 12));
                }
                else {
                    result.put(CHARTBEAT_VIEWID, i.socialUrl);
                }
            }
            else if (!TextUtils.isEmpty(i.url)) {
                if (i.url.contains("team.example")) {
                    result.put(CHARTBEAT_VIEWID, i.url.substring(i.url.indexOf("team.example") + 12));
                }
                else {
                    result.put(CHARTBEAT_VIEWID, i.url);
                }
            }
            // The section is always "MEDIA" here, even when neither URL is set and no view id was
            // added, in which case startPageView ignores the map.
            result.put(CHARTBEAT_SECTION, "MEDIA");
        } else if (data instanceof SerializableMediaItem){
            // Same derivation as for MediaItem, applied to this type's fields.
            SerializableMediaItem i = (SerializableMediaItem) data;
            result.put(CHARTBEAT_TITLE, i.title);
            if (!TextUtils.isEmpty(i.socialUrl)) {
                if (i.socialUrl.contains("team.example")) {
                    result.put(CHARTBEAT_VIEWID, i.socialUrl.substring(i.socialUrl.indexOf("team.example") + 12));
                }
                else {
                    result.put(CHARTBEAT_VIEWID, i.socialUrl);
                }
            }
            else if (!TextUtils.isEmpty(i.url)) {
                if (i.url.contains("team.example")) {
                    result.put(CHARTBEAT_VIEWID, i.url.substring(i.url.indexOf("team.example") + 12));
                }
                else {
                    result.put(CHARTBEAT_VIEWID, i.url);
                }
            }

            result.put(CHARTBEAT_SECTION, "MEDIA");
        }
        else if (data instanceof NewsData){
            // News uses the headline as title and prefers socialUrl over storyUrl for the view id,
            // with the same marker trimming; the author is added only when non-empty.
            NewsData i = (NewsData) data;
            result.put(CHARTBEAT_TITLE, i.headline);
            if (!TextUtils.isEmpty(i.socialUrl)) {
                if (i.socialUrl.contains("team.example")) {
                    result.put(CHARTBEAT_VIEWID, i.socialUrl.substring(i.socialUrl.indexOf("team.example") + 12));
                }
                else {
                    result.put(CHARTBEAT_VIEWID, i.socialUrl);
                }
            }
            else if (!TextUtils.isEmpty(i.storyUrl)) {
                if (i.storyUrl.contains("team.example")) {
                    result.put(CHARTBEAT_VIEWID, i.storyUrl.substring(i.storyUrl.indexOf("team.example") + 12));
                }
                else {
                    result.put(CHARTBEAT_VIEWID, i.storyUrl);
                }
            }
            if (!TextUtils.isEmpty(i.author)) {
                result.put(CHARTBEAT_AUTHOR, i.author);
            }

            result.put(CHARTBEAT_SECTION, "MEDIA");
        }
        else if (data instanceof NamedValue){
            // The name becomes the view id and the value the title; no section is set, so
            // startPageView sets an empty section.
            NamedValue i = (NamedValue) data;
            result.put(CHARTBEAT_VIEWID, i.name);
            result.put(CHARTBEAT_TITLE, i.value);
        }
        // Data of any other type reaches here with an empty map, which startPageView ignores
        // because it has no view id.
        return result;
    }

    @Override
    public Intent getOnboardingIntent(Context context) {
        return ModernOnboardingActivity.createIntent(context);
    }

    @Override
    public boolean onboardingNeedsShown(){
        // Reads the same singleton that provideInstance returns, rather than relying on the base
        // instanceof check.
        return ModernOnboardingManager.getInstance().hasOnBoardingPagesToShow();
    }

    @Override
    public OnboardingConfig provideInstance() {
        return ModernOnboardingManager.getInstance();
    }

    public String getIdentifier(){
        return "CHARTBEAT";
    }

    public boolean showPlayerCardStats(){
        return false;
    }

    @Override
    public String getSSOPasswordNextButtonText(){
        // Replaces the base label "NEXT".
        return "CREATE ACCOUNT";
    }

    @Override
    public boolean hideHeadlineArea(int sectionId)
    {
        // True only for section 0, the same result as the base method.
        return sectionId == 0;
    }

    @Override
    public boolean useHiresPlayerImages(){
        return true;
    }
}
