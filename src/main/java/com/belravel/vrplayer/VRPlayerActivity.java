/*
 * Styles the title and disclaimer from the static vrplayer Config, which must be filled before
 * this screen opens. It builds one ExoPlayer that lives as long as the activity and is released in
 * onDestroy.
 */
package com.belravel.vrplayer;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.vrplayer.config.Config;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The VR player: the configured title and disclaimer over the player of the "url" extra's video.
 */
public class VRPlayerActivity extends YinzActivity {
    private ExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vr_player_activity);
        TextView title = findViewById(R.id.vr_title);
        title.setText(Config.getActivityTitle());
        // Config holds colour resource ids, not colour values, so each goes through
        // ContextCompat.getColor, which throws Resources.NotFoundException for an id that was
        // never set.
        title.setTextColor(ContextCompat.getColor(this, Config.getPrimaryColor()));
        TextView disclaimer = findViewById(R.id.vr_disclaimer);
        // setText with an int treats it as a string resource id, so the disclaimer must be set in
        // Config as a resource.
        disclaimer.setText(Config.getDisclaimerString());
        disclaimer.setTextColor(ContextCompat.getColor(this, Config.getSecondaryColor()));

        player = new ExoPlayer.Builder(this).build();
        ((PlayerView) findViewById(R.id.vr_player)).setPlayer(player);
        // Without a url extra the player is created and attached but never given media, so it
        // shows nothing.
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            player.setMediaItem(MediaItem.fromUri(url));
            player.prepare();
            // With playWhenReady true, playback starts by itself once prepare has buffered enough.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player's decoders and other resources; the player cannot be used after
        // this.
        player.release();
        super.onDestroy();
    }
}
