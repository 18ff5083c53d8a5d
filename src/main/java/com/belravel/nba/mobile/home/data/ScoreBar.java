/*
 * Parses the score bar feed into one Game per Game child, kept in feed order. Every value is kept
 * as the raw attribute string.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * The score bar: one entry per Game child, its State attribute and its AwayTeam and HomeTeam
 * TriCode and Score attributes.
 */
public class ScoreBar {
    public final List<Game> games = new ArrayList<>();

    public ScoreBar(Node node) {
        for (Node game : node.getChildrenWithName("Game")) {
            games.add(new Game(game));
        }
    }

    public static class Game {
        public final String state;
        public final String awayTriCode;
        public final String awayScore;
        public final String homeTriCode;
        public final String homeScore;

        Game(Node node) {
            state = node.getAttributeWithName("State");
            // Scores stay strings and are never parsed, so an empty or odd score passes through as
            // the feed gave it.
            awayTriCode = node.getChildWithName("AwayTeam").getAttributeWithName("TriCode");
            awayScore = node.getChildWithName("AwayTeam").getAttributeWithName("Score");
            homeTriCode = node.getChildWithName("HomeTeam").getAttributeWithName("TriCode");
            homeScore = node.getChildWithName("HomeTeam").getAttributeWithName("Score");
        }
    }
}
