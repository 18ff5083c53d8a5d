/*
 * Robolectric tests of the media filter screen. That screen loads filter options and suggested
 * presets from media/filters.xml, and saved presets from the signed-in user's profile. Each test
 * gets a served folder with two filters and one suggested preset, plus an account whose profile
 * stores presets as JSON inside an XML field. The file writing, waiting and sign-in helpers come
 * from MediaVotingTest. open builds the screen on the videos preset bucket and waits until loading
 * is done. Preset saves are verified through the server's post log, and after each test the
 * activity is ended before the server stops.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.backend.BackendServer;
import com.belravel.nba.mobile.media.filter.FilterMediaActivity;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nfl.steelers.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/** The media filter screen. */
@RunWith(RobolectricTestRunner.class)
public class MediaFilterTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Rebuilt for each test in startBackend and stopped in stopBackend.
     */
    private BackendServer server;
    /**
     * Set by open so stopBackend can end the activity. A test that destroys the activity itself
     * sets this to null, so it is not destroyed twice.
     */
    private ActivityController<FilterMediaActivity> controller;

    /**
     * Preset JSON with quotes escaped as &quot; so it can sit inside an XML field. The videos
     * bucket holds "Saved", filtering Team to Offense, and photos holds "Kept" with no filters.
     */
    private static final String PRESETS = "{&quot;videos&quot;:[{&quot;name&quot;:&quot;Saved&quot;,&quot;filters&quot;:{&quot;Team&quot;:[&quot;Offense&quot;]}}],"
            + "&quot;photos&quot;:[{&quot;name&quot;:&quot;Kept&quot;}]}";

    @Before
    public void startBackend() throws Exception {
        // Two filters, Team with Offense and Defense and Type with Highlights, plus a suggested
        // preset named Defense.
        MediaVotingTest.serve(data.getRoot(), "media/filters.xml", "<FilterMedia><Filters>"
                + "<Filter Name=\"Team\" QueryParameter=\"team\"><Option>Offense</Option><Option>Defense</Option></Filter>"
                + "<Filter Name=\"Type\" QueryParameter=\"type\"><Option>Highlights</Option></Filter></Filters>"
                + "<SuggestedPresets><Preset Name=\"Defense\"><Filters><Filter Name=\"Team\"><Value>Defense</Value></Filter></Filters></Preset></SuggestedPresets>"
                + "</FilterMedia>");
        // Inserts the USER segment's filter_presets field before the closing tag. Login and
        // profile serve the same account, so signing in and reading the profile agree.
        String account = MediaVotingTest.ACCOUNT.replace("</Account>",
                "<Segment Name=\"USER\"><Field Name=\"filter_presets\">" + PRESETS + "</Field></Segment></Account>");
        MediaVotingTest.serve(data.getRoot(), "accounts/login", account);
        MediaVotingTest.serve(data.getRoot(), "accounts/profile", account);
        server = new BackendServer(data.getRoot(), 8089);
        server.start();
    }

    @After
    public void stopBackend() {
        // Null when no screen was opened or a test already destroyed it.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private FilterMediaActivity open() throws InterruptedException {
        // The bucket extra picks which list of profile presets the screen reads and edits.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterMediaActivity.class)
                .putExtra(FilterMediaActivity.EXTRA_PRESET_BUCKET, "videos");
        controller = Robolectric.buildActivity(FilterMediaActivity.class, intent).setup();
        FilterMediaActivity screen = controller.get();
        // The suggested Defense preset shows only after filters.xml has loaded, so tests start on
        // a loaded screen.
        MediaVotingTest.waitFor(() -> presetNames(screen).contains("Defense"));
        return screen;
    }

    /**
     * Joins the preset labels with a trailing ';' each, for example "Saved;Defense;"; a missing
     * layout yields "".
     */
    private static String presetNames(FilterMediaActivity screen) {
        LinearLayout presets = screen.findViewById(R.id.filter_display_presets);
        StringBuilder names = new StringBuilder();
        for (int i = 0; presets != null && i < presets.getChildCount(); i++) {
            names.append(((TextView) presets.getChildAt(i)).getText()).append(';');
        }
        return names.toString();
    }

    private String posts() {
        try {
            // A missing log means nothing was posted yet. It is returned as "", so waitFor keeps
            // polling.
            return new String(Files.readAllBytes(new File(data.getRoot(), BackendServer.POST_LOG).toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    private static String search(FilterMediaActivity screen) {
        return ((TextView) screen.findViewById(R.id.filter_display_search)).getText().toString();
    }

    private static boolean menuItemShown(FilterMediaActivity screen, int id) {
        return ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.action_bar)).getMenu().findItem(id).isVisible();
    }

    @Test
    public void filterPageSearchesTheChosenOptions() throws Exception {
        FilterMediaActivity screen = open();
        // Opening the filter page is expected to hide the filter button and show the preset
        // button.
        Shadows.shadowOf(screen).clickMenuItem(R.id.filter_button);
        MediaVotingTest.waitFor(() -> screen.findViewById(R.id.filter_options) != null);
        LinearLayout options = screen.findViewById(R.id.filter_options);
        // Five children: the Team label, Offense, Defense, the Type label and Highlights. So child
        // 2 below is the Defense checkbox.
        assertEquals(5, options.getChildCount());
        assertEquals("Team", ((TextView) options.getChildAt(0)).getText().toString());
        assertFalse(menuItemShown(screen, R.id.filter_button));
        assertTrue(menuItemShown(screen, R.id.preset_button));
        ((CheckBox) options.getChildAt(2)).performClick();
        // Searching closes the filter page and writes the chosen value into the search text.
        screen.findViewById(R.id.filter_search_button).performClick();
        MediaVotingTest.waitFor(() -> screen.findViewById(R.id.filter_options) == null);
        assertEquals("Defense", search(screen));
        assertTrue(menuItemShown(screen, R.id.filter_button));
        assertEquals("team", screen.getQueryParamForName("Team"));
        // A name with no matching filter gives an empty query parameter.
        assertEquals("", screen.getQueryParamForName("Venue"));
    }

    @Test
    public void selectionAddsMovesAndRemovesValues() throws Exception {
        FilterMediaActivity screen = open();
        screen.filterDataAdd("Team", "Offense");
        screen.filterDataAdd("Team", "Defense");
        // Adding Offense a second time moves it to the end rather than repeating it, giving
        // "Defense, Offense".
        screen.filterDataAdd("Team", "Offense");
        screen.search(false);
        assertEquals("Defense, Offense", search(screen));
        assertTrue(screen.filterDataContains("Team", "Offense"));
        screen.filterDataRemove("Team", "Offense");
        assertFalse(screen.filterDataContains("Team", "Offense"));
        assertFalse(screen.filterDataContains("Type", "Highlights"));
        // After clearing, the search text is empty. Two values from two filters then give two
        // comma-separated entries.
        screen.filterClear();
        screen.search(false);
        assertEquals("", search(screen));
        screen.filterDataAdd("Team", "Defense");
        screen.filterDataAdd("Type", "Highlights");
        screen.search(false);
        assertEquals(2, search(screen).split(", ").length);

        // While signed out, a new preset is still listed, ahead of the suggested one.
        screen.addPreset("Signed out");
        assertEquals("Signed out;Defense;", presetNames(screen));
    }

    @Test
    public void presetsComeFromTheProfileAndAreReplacedByName() throws Exception {
        // Once signed in, the profile's "Saved" preset is listed before the suggested Defense.
        MediaVotingTest.signIn();
        FilterMediaActivity screen = open();
        assertEquals("Saved;Defense;", presetNames(screen));

        screen.filterDataAdd("Team", "Defense");
        screen.filterDataAdd("Type", "Highlights");
        // Removing Type's only value leaves Team as the only key saved in the preset.
        screen.filterDataRemove("Type", "Highlights");
        // A preset added under an existing name replaces it, so the list size stays 1.
        screen.addPreset("Saved");
        assertEquals(1, screen.getPresets().size());
        Preset saved = screen.getPresets().get(0);
        assertEquals(Arrays.asList("Team"), Arrays.asList(saved.filters.keySet().toArray()));
        assertEquals("Saved;Defense;", presetNames(screen));
        MediaVotingTest.waitFor(() -> posts().contains("/accounts/profile"));
        String posts = posts();
        // The posted profile keeps the photos bucket unchanged and replaces the videos entry,
        // whose Team is now Defense.
        assertTrue(posts, posts.contains("<Field Name=\"filter_presets\">{&quot;photos&quot;:[{&quot;name&quot;:&quot;Kept&quot;}],&quot;videos&quot;:[{&quot;name&quot;:&quot;Saved&quot;,&quot;filters&quot;:{&quot;Team&quot;:[&quot;Defense&quot;]}}]}</Field>"));

        // Removing position 0 drops the profile preset, leaving only the suggested one.
        screen.removePreset(0);
        assertEquals("Defense;", presetNames(screen));
    }

    @Test
    public void firstPresetOfAProfileWithoutPresetsIsSaved() throws Exception {
        // An empty filter_presets field. The first preset added must then create the videos bucket
        // in the posted JSON.
        String account = MediaVotingTest.ACCOUNT.replace("</Account>", "<Segment Name=\"USER\"><Field Name=\"filter_presets\"></Field></Segment></Account>");
        MediaVotingTest.serve(data.getRoot(), "accounts/login", account);
        MediaVotingTest.serve(data.getRoot(), "accounts/profile", account);
        MediaVotingTest.signIn();
        FilterMediaActivity screen = open();
        assertEquals("Defense;", presetNames(screen));

        screen.filterDataAdd("Team", "Offense");
        screen.addPreset("First");
        assertEquals("First;Defense;", presetNames(screen));
        MediaVotingTest.waitFor(() -> posts().contains("/accounts/profile"));
        assertTrue(posts().contains("<Field Name=\"filter_presets\">{&quot;videos&quot;:[{&quot;name&quot;:&quot;First&quot;,&quot;filters&quot;:{&quot;Team&quot;:[&quot;Offense&quot;]}}]}</Field>"));
    }

    @Test
    public void selectionComesBackOnTheNextCreate() throws Exception {
        FilterMediaActivity screen = open();
        screen.filterDataAdd("Type", "Highlights");
        // The first screen is destroyed and the controller cleared before open, so the second
        // screen's selection can only come from what the first one kept.
        controller.pause().stop().destroy();
        controller = null;
        FilterMediaActivity next = open();
        assertTrue(next.filterDataContains("Type", "Highlights"));
        MediaVotingTest.waitFor(() -> "Highlights".equals(search(next)));
        assertEquals("Highlights", search(next));
    }
}
