/*
 * Robolectric tests of the injury report screens, each writing report XML into a temporary folder
 * that a local BackendServer serves before the activity under test is built. The tabbed screen,
 * the plain list with sortable columns and the status-icon mapping are all checked against the
 * same report. In that report the first team has players A and B and the second team has none.
 * Screens load in the background, so assertions follow waitFor, which idles the main looper until
 * a condition holds. Every test starts its server on port 8089, so each one stops it in a finally
 * block.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.backend.BackendServer;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.injury.InjuryActivity;
import com.belravel.nba.mobile.injury.InjuryAdapter;
import com.belravel.nba.mobile.injury.InjuryData;
import com.belravel.nba.mobile.injury.InjuryFragment;
import com.belravel.nba.mobile.injury.InjuryRow;
import com.belravel.nba.mobile.injury.SteelersInjuryActivity;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nfl.steelers.R;
import com.google.android.material.tabs.TabLayout;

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
import java.util.ArrayList;
import java.util.List;

/** The injury report screens. */
@RunWith(RobolectricTestRunner.class)
public class InjuryReportTest {
    /**
     * Each test gets a fresh, empty folder, which is the document root handed to BackendServer.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * First team: A has Wed NONE with empty Thu and Fri, and B has Wed FULL, Thu LIMITED and an
     * empty Fri. The second team lists no players. The expected rows and icons below are traced
     * from these values.
     */
    private static final String REPORT = "<InjuryReport Updated=\"Updated Friday\">"
            + "<Team Name=\"Steelers\">"
            + "<Player Id=\"11\" Name=\"A\" Number=\"1\" Injury=\"Knee\" Wed=\"NONE\" Thu=\"\" Fri=\"\"/>"
            + "<Player Id=\"22\" Name=\"B\" Number=\"2\" Injury=\"Ankle\" Wed=\"FULL\" Thu=\"LIMITED\" Fri=\"\"/>"
            + "</Team><Team Name=\"Ravens\"/></InjuryReport>";

    /**
     * Writes the report as injury/report.xml under the served folder, creating the directory first
     * because the temporary folder starts empty.
     */
    private void serve(String report) throws Exception {
        Files.createDirectories(data.getRoot().toPath().resolve("injury"));
        Files.write(new File(data.getRoot(), "injury/report.xml").toPath(), report.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper each
     * round so callbacks posted by background loads run. It returns quietly on timeout, leaving
     * the following assertion to report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Forces a measure and layout at 1080 by 4000 pixels so the RecyclerView binds its rows. It
     * then reads one text per row, trying the day header, status and player-name views in turn. A
     * row with none of these would throw a NullPointerException at getText.
     */
    private static List<String> rowTexts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView text = row instanceof TextView ? (TextView) row : null;
            if (text == null) {
                text = row.findViewById(R.id.day_injury_row_txt);
            }
            if (text == null) {
                text = row.findViewById(R.id.injury_status_row_txt);
            }
            if (text == null) {
                text = row.findViewById(R.id.player_injury_row_name);
            }
            texts.add(text.getText().toString());
        }
        return texts;
    }

    @Test
    public void steelersReportShowsTeamsAndRowsAndOpensThePlayer() throws Exception {
        serve(REPORT);
        // Each player id gets its own file, whose name includes the query string. The page opened
        // later is expected to show the record stored for id 11.
        Files.createDirectories(data.getRoot().toPath().resolve("players"));
        Files.write(new File(data.getRoot(), "players/player.xml?id=11").toPath(), "<Player Name=\"A. Runner\" Number=\"22\"/>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(data.getRoot(), "players/player.xml?id=22").toPath(), "<Player Name=\"B. Catcher\" Number=\"14\"/>".getBytes(StandardCharsets.UTF_8));
        BackendServer server = new BackendServer(data.getRoot(), 8089);
        server.start();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SteelersInjuryActivity.class).putExtra(InjuryActivity.EXTRA_ID, "1");
            SteelersInjuryActivity activity = Robolectric.buildActivity(SteelersInjuryActivity.class, intent).setup().get();
            TabLayout tabs = activity.findViewById(R.id.injury_teams_tabs);
            // Tabs appear only once the report has loaded, one per Team element in document order.
            waitFor(() -> tabs.getTabCount() > 0);
            assertEquals(2, tabs.getTabCount());
            assertEquals("Steelers", tabs.getTabAt(0).getText());
            assertEquals("Ravens", tabs.getTabAt(1).getText());

            RecyclerView list = activity.findViewById(R.id.injury_entry_list);
            // Rows group by day and then by status. Wednesday has A under DID NOT PARTICIPATE
            // (NONE) and B under FULL PARTICIPATION. Thursday has only B under LIMITED
            // PARTICIPATION, because A's Thu is empty. No Friday section appears, since both Fri
            // values are empty.
            assertEquals(List.of("Wednesday", "DID NOT PARTICIPATE", "A", "FULL PARTICIPATION", "B",
                    "Thursday", "LIMITED PARTICIPATION", "B"), rowTexts(list));
            ((ImageView) list.getChildAt(2).findViewById(R.id.player_injury_row_img)).setImageDrawable(new ColorDrawable(Color.RED));
            // Child 2 is player A's row. A red drawable was planted in its image, so this rebind
            // checks that a stale picture is cleared rather than kept.
            list.getAdapter().notifyDataSetChanged();
            rowTexts(list);
            assertNull(((ImageView) list.getChildAt(2).findViewById(R.id.player_injury_row_img)).getDrawable());

            // Tapping A's row is expected to start the tablet player page with A's id 11. That
            // page then shows the name and number stored for that id.
            list.getChildAt(2).performClick();
            Intent player = Shadows.shadowOf(activity).getNextStartedActivity();
            assertEquals(TabletPlayerActivity.class.getName(), player.getComponent().getClassName());
            assertEquals("11", player.getStringExtra(TabletPlayerActivity.EXTRA_PLAYER_ID));

            TabletPlayerActivity page = Robolectric.buildActivity(TabletPlayerActivity.class, player).setup().get();
            TextView name = page.findViewById(R.id.player_name);
            waitFor(() -> name.getText().length() > 0);
            assertEquals("A. Runner", name.getText().toString());
            assertEquals("22", ((TextView) page.findViewById(R.id.player_number)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void reportWithoutTeamsShowsItsUpdatedText() throws Exception {
        // A report with no Team elements; its Updated text is expected in the no-data view once
        // that view turns visible.
        serve("<InjuryReport Updated=\"No report this week\"/>");
        BackendServer server = new BackendServer(data.getRoot(), 8089);
        server.start();
        try {
            SteelersInjuryActivity activity = Robolectric.buildActivity(SteelersInjuryActivity.class).setup().get();
            TextView noData = activity.findViewById(R.id.no_injury_data);
            waitFor(() -> noData.getVisibility() == View.VISIBLE);
            assertEquals("No report this week", noData.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void plainListSortsByTheTappedColumn() throws Exception {
        serve(REPORT);
        BackendServer server = new BackendServer(data.getRoot(), 8089);
        server.start();
        try {
            InjuryActivity activity = Robolectric.buildActivity(InjuryActivity.class).setup().get();
            android.widget.ListView list = activity.findViewById(R.id.injury_list);
            waitFor(() -> list.getAdapter().getCount() > 0);
            InjuryAdapter adapter = (InjuryAdapter) list.getAdapter();
            // Expected positions: 0 is the column header, 1 is player A before any sort, 4 is a
            // no-players row for the second team and 5 is the updated row at the end.
            assertEquals(InjuryRow.Type.HEADER.ordinal(), adapter.getItemViewType(0));
            assertEquals("A", ((InjuryRow) adapter.getItem(1)).player.name);
            assertEquals(InjuryRow.Type.NO_PLAYERS.ordinal(), adapter.getItemViewType(4));
            assertEquals(InjuryRow.Type.UPDATED.ordinal(), adapter.getItemViewType(5));

            // The header is inflated directly through getView so its column views can be clicked
            // outside the ListView.
            View header = adapter.getView(0, null, new FrameLayout(activity));
            // The first tap on the Wed column puts B (FULL) ahead of A (NONE). A second tap on the
            // same column reverses the order back to A first.
            header.findViewById(R.id.injury_row_header_wed).performClick();
            assertEquals("B", ((InjuryRow) adapter.getItem(1)).player.name);
            header.findViewById(R.id.injury_row_header_wed).performClick();
            assertEquals("A", ((InjuryRow) adapter.getItem(1)).player.name);
        } finally {
            server.stop();
        }
    }

    @Test
    public void statusIconsTellTheStatusesApart() {
        // Parses the report without a server or screen; get(0) is the first team, with its players
        // in document order.
        InjuryData report = new InjuryData(NodeFactory.nodeFromBytes(REPORT.getBytes(StandardCharsets.UTF_8)));
        // Each participation value maps to its own icon: A's Wed NONE to none, A's empty Thu to
        // pending, B's Thu LIMITED to partial and B's Wed FULL to full.
        assertEquals(R.drawable.icon_injury_practice_none, InjuryAdapter.iconForParticipation(report.get(0).get(0).wed));
        assertEquals(R.drawable.icon_injury_practice_pending, InjuryAdapter.iconForParticipation(report.get(0).get(0).thu));
        assertEquals(R.drawable.icon_injury_practice_partial, InjuryAdapter.iconForParticipation(report.get(0).get(1).thu));
        assertEquals(R.drawable.icon_injury_practice_full, InjuryAdapter.iconForParticipation(report.get(0).get(1).wed));
    }
}
