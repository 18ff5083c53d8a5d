/*
 * Robolectric tests of the text picker dialog and of WidgetData, which turns a widget feed's XML
 * into a state, an update period, score-bar games, media headlines and next-game fields. Picker
 * tests open the dialog, move the wheel, press a button, and then drain the main looper so the
 * listener has been called. Feed tests parse XML strings through NodeFactory and check the parsed
 * fields, including the fallbacks used when elements are missing, empty or unparseable.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.NumberPicker;

import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.util.TextPickerDialogListener;
import com.belravel.nba.mobile.widget.TextPicker;
import com.belravel.nba.mobile.widget.WidgetData;
import com.belravel.nfl.steelers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The text picker and the widget feed. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    @Test
    public void pickerReportsTheOptionUnderTheWheel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        TextPickerDialogListener listener = new TextPickerDialogListener() {
            public void onSelection(String option) {
                heard.add("OK " + option);
            }

            public void onCancellation(String option) {
                heard.add("CANCEL " + option);
            }
        };
        // Each pass opens a new dialog and takes the latest one from Robolectric, so OK and Cancel
        // are tried with the same wheel position.
        for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            new TextPicker(activity, Arrays.asList("Week 1", "Week 2", "Week 3"), listener).showTextPicker();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((NumberPicker) dialog.findViewById(R.id.text_string_picker)).setValue(2);
            dialog.getButton(button).performClick();
            // Runs anything the click posted to the main thread before the next pass or the
            // assertion.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("OK Week 3", "CANCEL Week 3"), heard);
    }

    /**
     * Parses the string's UTF-8 bytes into a node and builds WidgetData from that node.
     */
    private static WidgetData widget(String xml) {
        return new WidgetData(NodeFactory.nodeFromBytes(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void widgetFeedReadsStateGameAndScoreBar() {
        // State P maps to PREVIEW. The Media headline New wins over the Items headline Old when
        // both are present.
        WidgetData data = widget("<Widget><State>P</State><Update>300</Update>"
                + "<ScoreBar><Game State=\"F\"><AwayTeam TriCode=\"BAL\" Score=\"10\"/><HomeTeam TriCode=\"PIT\" Score=\"17\"/></Game></ScoreBar>"
                + "<Items><Headline>Old</Headline></Items><Media><Headline>New</Headline><Item Id=\"1\" Headline=\"Win\"/></Media>"
                + "<Game State1=\"Sun\"><HomeTeam TriCode=\"PIT\"/><AwayTeam TriCode=\"CLE\"/><IsTBA>false</IsTBA>"
                + "<Timestamp>2024-09-08T13:00:00Z</Timestamp></Game></Widget>");
        assertEquals(WidgetData.State.PREVIEW, data.state);
        assertEquals(300, data.updatePeriod);
        assertEquals("17", data.scoreData.games.get(0).homeScore);
        assertEquals("New", data.mediaData.headline);
        assertEquals("Win", data.mediaData.headlines.get(0).headline);
        assertEquals("PIT", data.gameData.homeTeam.triCode);
        // A game with IsTBA false gets an empty TBA text.
        assertEquals("", data.gameData.tBAText);
        // The 13:00 UTC timestamp is rendered in the local time zone, so the regex accepts day 7
        // or day 8.
        assertTrue(data.gameData.date, data.gameData.date.matches("SUN, SEP [78]"));

        assertEquals(WidgetData.State.GAME, widget("<Widget><State>G</State></Widget>").state);
        assertEquals(WidgetData.State.OFFSEASON, widget("<Widget><State>O</State></Widget>").state);
        // Without Media the Items headline is used. A missing Update gives a period of 0, and a
        // missing Game leaves gameData null.
        WidgetData bare = widget("<Widget><State>F</State><Items><Headline>Old</Headline></Items></Widget>");
        assertEquals(WidgetData.State.FINAL, bare.state);
        assertEquals("Old", bare.mediaData.headline);
        assertEquals(0, bare.updatePeriod);
        assertNull(bare.gameData);
    }

    @Test
    public void tbaGameWithoutTextOrTimestampFallsBack() {
        // A TBA game with empty TBAText falls back to TBA, and the unparseable timestamp soon
        // leaves time and date empty instead of throwing.
        WidgetData data = widget("<Widget><State>P</State><Game><IsTBA>true</IsTBA><TBAText></TBAText><Timestamp>soon</Timestamp></Game></Widget>");
        assertEquals("TBA", data.gameData.tBAText);
        assertEquals("", data.gameData.time);
        assertEquals("", data.gameData.date);
        // A non-empty TBAText is used as given, even when there is no Timestamp element.
        assertEquals("Later", widget("<Widget><State>P</State><Game><IsTBA>true</IsTBA><TBAText>Later</TBAText></Game></Widget>").gameData.tBAText);
    }
}
