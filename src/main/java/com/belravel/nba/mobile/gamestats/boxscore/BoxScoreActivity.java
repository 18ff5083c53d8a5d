/*
 * Requests the current game once, on creation, through CurrentGameRequest. The work runs on the io
 * scheduler, and the BoxScoreData is delivered on the main thread to show, which fills three
 * TextViews. The subscription is kept so onDestroy can unsubscribe, which stops show from running
 * after the screen is gone.
 */
package com.belravel.nba.mobile.gamestats.boxscore;

import android.os.Bundle;
import android.widget.TextView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nfl.steelers.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The box score screen: the teams, their scores and the game state of the current game.
 */
public class BoxScoreActivity extends YinzActivity {
    private Subscription request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box_score_activity);
        request = new CurrentGameRequest(this).call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show);
    }

    private void show(BoxScoreData data) {
        // Null data leaves the views with their layout text.
        if (data == null) {
            return;
        }
        ((TextView) findViewById(R.id.box_score_away)).setText(data.awayTeam.name + " " + data.awayTeam.score);
        ((TextView) findViewById(R.id.box_score_home)).setText(data.homeTeam.name + " " + data.homeTeam.score);
        ((TextView) findViewById(R.id.box_score_state)).setText(data.game_state);
    }

    @Override
    protected void onDestroy() {
        // request is assigned in onCreate, so it is set by the time onDestroy runs.
        request.unsubscribe();
        super.onDestroy();
    }
}
