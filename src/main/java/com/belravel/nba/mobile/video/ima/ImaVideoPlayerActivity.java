/*
 * In onCreate it picks the stream to play, preferring the Broadnet stream URL extra over the media
 * item's own url, and starts a VideoView on it with standard media controls. Page-view tracking
 * follows the visible lifecycle: onResume starts it and onPause ends it, both only when an
 * analytics name was passed.
 */
package com.belravel.nba.mobile.video.ima;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.nba.mobile.media.broadnet.BroadnetActivity;
import com.belravel.nfl.steelers.R;

/**
 * Plays a media item's video or audio, or a live event's stream, full screen; while it plays it counts
 * as a page view of the item under the analytics name it was given.
 */
public class ImaVideoPlayerActivity extends YinzActivity {
    public static final String EXTRA_MEDIA_ITEM = "Video player activity extra media item";
    public static final String EXTRA_ANALYTICS_MAJOR_RES = "Video player activity extra analytics major res";

    private MediaItem item;
    private String analytic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_activity);
        // getSerializableExtra returns null when the extra is absent, so item may be null. In that
        // case it still goes to startPageView as null when an analytics name is set.
        item = (MediaItem) getIntent().getSerializableExtra(EXTRA_MEDIA_ITEM);
        analytic = getIntent().getStringExtra(EXTRA_ANALYTICS_MAJOR_RES);
        String url = getIntent().getStringExtra(BroadnetActivity.EXTRA_STREAM_URL);
        // For example, a live event passes EXTRA_STREAM_URL and no item, so its URL is used. A
        // clip passes only the item, so item.url is used.
        if (url == null && item != null) {
            url = item.url;
        }
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // With neither source the view is left empty instead of being started on a null URI.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so each start has a matching end even when the screen is paused and
        // resumed several times.
        if (analytic != null) {
            YinzThirdPartyIntegrationManager.startPageView(analytic, item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (analytic != null) {
            YinzThirdPartyIntegrationManager.endPageView(analytic);
        }
    }
}
