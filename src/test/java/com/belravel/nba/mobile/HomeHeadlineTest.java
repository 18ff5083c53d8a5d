/*
 * Checks the home headline card drawn by NBAHomeFragment.customBoxScore from box score XML. The
 * helpers build that XML with a chosen state, an optional week and a set of link buttons. They
 * render it without an activity and read the text and visibility of views by id. One test instead
 * serves the XML from a temporary folder on port 8089 and waits for the real home screen to show
 * it. The others cover final, in-game and pregame layouts, padding from a cached width, and a game
 * request that fails.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belravel.backend.BackendServer;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.fragment.NBAHomeFragment;
import com.belravel.nfl.steelers.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The home headline shows the current game through the application's box score view. */
@RunWith(RobolectricTestRunner.class)
public class HomeHeadlineTest {
    /**
     * A new folder for each test, removed afterwards; only the backend test uses it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * A null week leaves the Week attribute out entirely, which is how the tests reach the date
     * fallbacks. The ampersand in the down and distance is escaped so the XML parses as "3rd & 4".
     */
    private static String boxScore(String state, String week, String buttons) {
        return "<BoxScore State=\"" + state + "\" GameState=\"3rd Qtr\"" + (week == null ? "" : " Week=\"" + week + "\"")
                + " DateFormattedDOW=\"Sunday, Oct 5\" TV=\"CBS\">"
                + "<AwayTeam Name=\"Ravens\" Tricode=\"BAL\" Score=\"17\" Record=\"3-2\" Possession=\"false\"/>"
                + "<HomeTeam Name=\"Steelers\" Tricode=\"PIT\" Score=\"24\" Record=\"4-1\" Possession=\"true\"/>"
                + "<Situation DownDistance=\"3rd &amp; 4\" YardLine=\"PIT 35\" YardLineNumeric=\"35\"/>"
                + "<Resources2>" + buttons + "</Resources2></BoxScore>";
    }

    /**
     * Every button links to the same feature URL; the tests only tell buttons apart by title.
     */
    private static String button(String title) {
        return "<Resource Title=\"" + title + "\" Type=\"TEXT\" YCUrl=\"yc://feature/SCHEDULE\"/>";
    }

    /**
     * Renders the card straight into a detached FrameLayout, with home data for the team section,
     * so no activity or network is needed.
     */
    private static View headline(String xml) {
        Context context = RuntimeEnvironment.getApplication();
        BoxScoreData data = new BoxScoreData(NodeFactory.nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8)));
        return NBAHomeFragment.customBoxScore.getView(new FrameLayout(context), data, new HomeData(NBAHomeActivity.TEAM_SECTION_ID));
    }

    /**
     * Assumes the id exists and belongs to a TextView; otherwise the lookup or cast throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(View root, int id) {
        return root.findViewById(id).getVisibility();
    }

    @Test
    public void homeScreenShowsTheFinalScoreFromTheBackend() throws Exception {
        // The file sits under gamestats so that the server rooted at the temporary folder serves
        // it at that path.
        Files.createDirectories(data.getRoot().toPath().resolve("gamestats"));
        Files.write(new File(data.getRoot(), "gamestats/boxscore.xml").toPath(),
                boxScore("FINAL", "Week 5", button("Recap")).getBytes(StandardCharsets.UTF_8));
        BackendServer server = new BackendServer(data.getRoot(), 8089);
        server.start();
        try {
            Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
            FrameLayout area = home.findViewById(R.id.home_headline_area);
            // Polls up to 100 times at 50 ms, about 5 seconds, and idles the main looper each time
            // so results posted from the request run. It stops as soon as the headline area has a
            // child.
            for (int i = 0; i < 100 && area.getChildCount() == 0; i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            // The score reads away then home, 17 then 24.
            assertEquals("17-24", text(area, R.id.home_screen_score));
            assertEquals("Week 5", text(area, R.id.headline_final_game_date));
            assertEquals("Recap", text(area, R.id.headline_final_recap_btn_1));
        } finally {
            server.stop();
        }
    }

    @Test
    public void finalCardPlacesButtonsAndFallsBackToTheDay() {
        View one = headline(boxScore("FINAL", null, button("A")));
        // With no Week attribute, the date slot falls back to the day text.
        assertEquals("Sunday, Oct 5", text(one, R.id.headline_final_game_date));
        assertEquals("A", text(one, R.id.headline_final_recap_btn_1));
        // With one button it fills slot 1, and slots 2 and 3 are gone.
        assertEquals(View.GONE, visibility(one, R.id.headline_final_recap_btn_2));
        assertEquals(View.GONE, visibility(one, R.id.headline_final_recap_btn_3));

        View three = headline(boxScore("FINAL", "Week 5", button("A") + button("B") + button("C")));
        // Three buttons fill the slots in reverse, so the first resource lands in slot 3 and the
        // last in slot 1.
        assertEquals("A", text(three, R.id.headline_final_recap_btn_3));
        assertEquals("B", text(three, R.id.headline_final_recap_btn_2));
        assertEquals("C", text(three, R.id.headline_final_recap_btn_1));
    }

    @Test
    public void inGameCardShowsSituationAndPossession() {
        View card = headline(boxScore("CURRENT", "Week 5", button("A") + button("B")));
        assertEquals("3rd & 4", text(card, R.id.home_screen_downdistance));
        assertEquals("PIT 35", text(card, R.id.home_screen_yardline));
        assertEquals("3rd Qtr", text(card, R.id.headline_final_game_state));
        // Away has no possession and is INVISIBLE rather than GONE, so the marker keeps its space.
        assertEquals(View.INVISIBLE, visibility(card, R.id.posession_away));
        assertEquals(View.VISIBLE, visibility(card, R.id.posession_home));
        assertEquals(View.GONE, visibility(card, R.id.headline_final_recap_btn_3));

        // Dropping the numeric yard line stands for a break between quarters; the card must still
        // render, with the team name intact.
        View betweenQuarters = headline(boxScore("CURRENT", "Week 5", "").replace(" YardLineNumeric=\"35\"", ""));
        assertEquals("Steelers", text(betweenQuarters, R.id.headline_final_home_team_name));
    }

    @Test
    public void inGameCardPadsTheFrameByTheCachedWidth() {
        // commit writes the cached width synchronously, so the card built next can read it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Padding", Context.MODE_PRIVATE)
                .edit().putInt("moving_frame_width", 800).commit();
        View card = headline(boxScore("CURRENT", "Week 5", ""));
        float density = card.getResources().getDisplayMetrics().density;
        // 280 px is rounded to whole dp and back to pixels. At density 1 this gives 280; at 1.5,
        // 280/1.5 rounds to 187, and 187×1.5 = 280.5 rounds to 281.
        assertEquals(Math.round(Math.round(280 / density) * density), card.findViewById(R.id.linear_layout_moving_frame).getPaddingLeft());
    }

    @Test
    public void previewWithoutWeekHidesTheGameState() {
        View withWeek = headline(boxScore("PREGAME", "Week 6", ""));
        assertEquals("Week 6", text(withWeek, R.id.headline_final_game_date));
        // Before the game, the week takes the date slot and the day moves to the state slot.
        assertEquals("Sunday, Oct 5", text(withWeek, R.id.headline_final_game_state));

        View noWeek = headline(boxScore("PREGAME", null, ""));
        assertEquals("Sunday, Oct 5", text(noWeek, R.id.headline_final_game_date));
        // Without a week, the day moves up to the date slot and the state slot is hidden.
        assertEquals(View.GONE, visibility(noWeek, R.id.headline_final_game_state));
    }

    @Test
    public void failedRequestGivesNoGame() {
        // No backend is started in this test, so the request fails; it must emit null as its first
        // value rather than throw.
        assertNull(new com.belravel.nba.mobile.http.CurrentGameRequest(RuntimeEnvironment.getApplication()).call().toBlocking().first());
    }
}
