/*
 * Checks that page views reach the Chartbeat Tracker's static fields through two routes: the
 * application's extras builder and the integration manager's start and end hooks. Each test reads
 * Tracker.viewId, authors, sections and leftViewId directly. A value written by one call stays
 * there until a later call overwrites it, which is why the last test clears viewId first.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.NamedValue;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.application.SteelersApplication;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.media.news.NewsData;
import com.chartbeat.androidsdk.Tracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Page views reach the Chartbeat tracker through the application's analytics hooks. */
@RunWith(RobolectricTestRunner.class)
public class PageViewAnalyticsTest {
    /**
     * The Robolectric application instance, cast so assembleExtras can be called on it directly.
     */
    private final SteelersApplication app = (SteelersApplication) RuntimeEnvironment.getApplication();

    @Test
    public void homePageIsTrackedWhileShown() {
        // setup takes the home activity through create, start and resume, which starts its page
        // view; the later pause ends it and fills leftViewId.
        ActivityController<NBAHomeActivity> home = Robolectric.buildActivity(NBAHomeActivity.class).setup();
        assertEquals("/HOME", Tracker.viewId);
        // A page with no author reports an empty string here, not null.
        assertEquals("", Tracker.authors);
        home.pause();
        assertEquals("/HOME", Tracker.leftViewId);
    }

    @Test
    public void extrasOfEachPageType() {
        MediaItem media = new MediaItem();
        media.title = "Highlights";
        media.url = "https://www.steelers.team.example/video/1";
        // For a media item the view id is the path of its url with the host removed, and the
        // section is the fixed MEDIA.
        Map<String, String> mediaExtras = app.assembleExtras(media);
        assertEquals("/video/1", mediaExtras.get("CHARTBEAT_VIEWID"));
        assertEquals("MEDIA", mediaExtras.get("CHARTBEAT_SECTION"));
        // Once socialUrl is set, it takes over as the view id and is kept whole, host included.
        media.socialUrl = "https://elsewhere.example/v";
        assertEquals("https://elsewhere.example/v", app.assembleExtras(media).get("CHARTBEAT_VIEWID"));

        NewsData news = new NewsData(NodeFactory.nodeFromBytes(("<News><Headline>Win</Headline>"
                + "<StoryUrl>https://team.example/news/2</StoryUrl><Author>Sam</Author></News>").getBytes(StandardCharsets.UTF_8)));
        // A news item built from XML takes its view id from the path of StoryUrl and its author
        // from the Author text.
        Map<String, String> newsExtras = app.assembleExtras(news);
        assertEquals("/news/2", newsExtras.get("CHARTBEAT_VIEWID"));
        assertEquals("Sam", newsExtras.get("CHARTBEAT_AUTHOR"));

        Map<String, String> named = app.assembleExtras(new NamedValue("/roster", "Roster"));
        assertEquals("/roster", named.get("CHARTBEAT_VIEWID"));
        // A NamedValue gives only a view id, its first value; no section key is added at all.
        assertFalse(named.containsKey("CHARTBEAT_SECTION"));

        // A type the builder does not handle, such as a plain string, yields no map, and so does
        // null.
        assertNull(app.assembleExtras("SCHEDULE"));
        assertNull(app.assembleExtras(null));
    }

    @Test
    public void pageWithoutViewIdIsNotTracked() {
        // Cleared first because Tracker fields keep the values left by earlier tests.
        Tracker.viewId = null;
        // An empty media item has no url, so no view id comes out and the tracker is left
        // untouched.
        YinzThirdPartyIntegrationManager.startPageView("MEDIA", new MediaItem());
        assertNull(Tracker.viewId);
        YinzThirdPartyIntegrationManager.startPageView("NEWS", new NamedValue("/news", "News"));
        assertEquals("/news", Tracker.viewId);
        // When the extras carry no section, sections is reported as an empty string.
        assertEquals("", Tracker.sections);
        YinzThirdPartyIntegrationManager.endPageView("NEWS");
        assertEquals("/news", Tracker.leftViewId);
    }
}
