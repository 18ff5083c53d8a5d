package com.belravel.nba.mobile.gamestats;

import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;

/**
 * The game stats screen of the leagues whose box score has tabs; it opens on the box score.
 */
public class GameStatsTabActivity extends BoxScoreActivity {
}
