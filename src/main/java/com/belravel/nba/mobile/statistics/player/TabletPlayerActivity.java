package com.belravel.nba.mobile.statistics.player;

import android.os.Bundle;
import android.widget.TextView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.nfl.steelers.R;

/**
 * The player page, opened with the player's id.
 */
public class TabletPlayerActivity extends YinzActivity {
    public static final String EXTRA_PLAYER_ID = "Player activity extra player id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_player_activity);
        ((TextView) findViewById(R.id.player_id)).setText(getIntent().getStringExtra(EXTRA_PLAYER_ID));
    }
}
