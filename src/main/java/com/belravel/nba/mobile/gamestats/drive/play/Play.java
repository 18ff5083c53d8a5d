package com.belravel.nba.mobile.gamestats.drive.play;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.live.highlights.data.Highlight;

/**
 * One play of a drive, from a Play element: Result (TOUCHDOWN, FIELD_GOAL, TURNOVER, ...), Type (a
 * Highlight type), Down, StartYards (the spot as shown, such as "PIT 25"), StartYardLine and
 * EndYardLine (0 to 100 from the offense's own goal line), Title and Description.
 */
public class Play {
    public enum Result { TOUCHDOWN, FIELD_GOAL, TURNOVER, PUNT, NONE }

    public final Result result;
    public final Highlight.Type type;
    public final String down;
    public final String start_yards;
    public final int startYardLine;
    public final int endYardLine;
    public final String title;
    public final String description;

    public Play(Node node) {
        Result playResult = Result.NONE;
        for (Result value : Result.values()) {
            if (value.name().equalsIgnoreCase(node.getAttributeWithName("Result"))) {
                playResult = value;
            }
        }
        result = playResult;
        type = Highlight.Type.fromString(node.getAttributeWithName("Type"));
        down = node.getAttributeWithName("Down");
        start_yards = node.getAttributeWithName("StartYards");
        startYardLine = yardLine(node.getAttributeWithName("StartYardLine"));
        endYardLine = yardLine(node.getAttributeWithName("EndYardLine"));
        title = node.getAttributeWithName("Title");
        description = node.getAttributeWithName("Description");
    }

    private static int yardLine(String value) {
        return TextUtils.isEmpty(value) ? 0 : Math.max(0, Math.min(100, Integer.parseInt(value.trim())));
    }
}
