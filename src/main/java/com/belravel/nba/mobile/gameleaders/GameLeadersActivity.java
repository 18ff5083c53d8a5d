/*
 * Fetches the game leaders XML on a background thread. Back on the UI thread, it appends one
 * TextView per Leader element to game_leaders_list, in feed order. Each row reads "Category: Name
 * Value".
 */
package com.belravel.nba.mobile.gameleaders;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;

/**
 * The game leaders: one row for each Leader element of the game leaders feed (base URL +
 * LOADING_PATH_GAME_LEADERS; Category, Name and Value attributes).
 */
public class GameLeadersActivity extends YinzActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_leaders_activity);
        final LinearLayout list = findViewById(R.id.game_leaders_list);
        final String url = Config.getBaseUrl() + getString(R.string.LOADING_PATH_GAME_LEADERS);
        // The fetch runs on a named thread so the network read stays off the main thread.
        new Thread(() -> {
            final Node root = NodeFactory.nodeFromUrl(url);
            // A null root, from a failed fetch or parse, leaves the list empty and shows no
            // message.
            if (root == null) {
                return;
            }
            // Views may only be created and added on the UI thread, so the rows are built inside
            // runOnUiThread.
            runOnUiThread(() -> {
                for (Node leader : root.getChildrenWithName("Leader")) {
                    TextView row = new TextView(this);
                    row.setText(leader.getAttributeWithName("Category") + ": " + leader.getAttributeWithName("Name") + " " + leader.getAttributeWithName("Value"));
                    list.addView(row);
                }
            });
        }, "game-leaders").start();
    }
}
