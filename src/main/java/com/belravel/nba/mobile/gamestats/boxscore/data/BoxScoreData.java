package com.belravel.nba.mobile.gamestats.boxscore.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * One game's box score, parsed from the box score XML: the root's State, GameState, Week,
 * DateFormattedDOW and TV attributes, AwayTeam and HomeTeam (Name, Tricode, Score, Record,
 * Possession), Situation (DownDistance, YardLine, YardLineNumeric) and the headline buttons, the
 * Resource elements (Title, Type, YCUrl, ImageURL) of the element named ResourcesTag.
 */
public class BoxScoreData {
    /** The element that holds this app's headline buttons. */
    public static String ResourcesTag = "Resources";

    public enum BoxState { PREGAME, CURRENT, FINAL }

    public BoxState box_state;
    public String game_state;
    public String week;
    public String date_formatted_dow;
    public String tv;
    public String downDistance;
    public String yardLine;
    public String yardLineNumeric;
    public Team awayTeam;
    public Team homeTeam;
    /** True when the feed has the headline button element, even an empty one. */
    public boolean hasXmlButtonSupport;
    public List<HeadlineButton> headlineButtons = new ArrayList<>();

    public BoxScoreData(Node node) {
        box_state = parseState(node.getAttributeWithName("State"));
        game_state = node.getAttributeWithName("GameState");
        week = node.getAttributeWithName("Week");
        date_formatted_dow = node.getAttributeWithName("DateFormattedDOW");
        tv = node.getAttributeWithName("TV");
        Node situation = node.getChildWithName("Situation");
        downDistance = situation.getAttributeWithName("DownDistance");
        yardLine = situation.getAttributeWithName("YardLine");
        yardLineNumeric = situation.getAttributeWithName("YardLineNumeric");
        awayTeam = new Team(node.getChildWithName("AwayTeam"));
        homeTeam = new Team(node.getChildWithName("HomeTeam"));
        hasXmlButtonSupport = node.hasChildWithName(ResourcesTag);
        for (Node resource : node.getChildWithName(ResourcesTag).getChildrenWithName("Resource")) {
            headlineButtons.add(new HeadlineButton(resource));
        }
    }

    private static BoxState parseState(String state) {
        for (BoxState boxState : BoxState.values()) {
            if (boxState.name().equalsIgnoreCase(state)) {
                return boxState;
            }
        }
        return BoxState.PREGAME;
    }

    public static class Team {
        public String name;
        public String triCode;
        public String score;
        public String record;
        public boolean hasPossession;

        Team(Node node) {
            name = node.getAttributeWithName("Name");
            triCode = node.getAttributeWithName("Tricode");
            score = node.getAttributeWithName("Score");
            record = node.getAttributeWithName("Record");
            hasPossession = "true".equalsIgnoreCase(node.getAttributeWithName("Possession"));
        }
    }

    public static class HeadlineButton {
        public enum Type { TEXT, IMAGE }

        public String title;
        public String ycUrl;
        public String ImageURL;
        public Type type;

        HeadlineButton(Node node) {
            title = node.getAttributeWithName("Title");
            ycUrl = node.getAttributeWithName("YCUrl");
            ImageURL = node.getAttributeWithName("ImageURL");
            type = "IMAGE".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.IMAGE : Type.TEXT;
        }
    }
}
