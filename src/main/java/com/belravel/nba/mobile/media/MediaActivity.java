package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.video.ima.ImaVideoPlayerActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.steelers.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The media list: loads the media feed (LOADING_PATH_MEDIA, one Item element per media item) into
 * the application's media cards. A tapped item is played and remembered as read.
 */
public class MediaActivity extends YinzMenuActivity {
    private static final String KEY_READ_ITEMS = "Media activity read items";

    protected MediaRecyclerViewAdapter adapter;

    @Override
    protected void populateViews() {
        setLayoutId();
        RecyclerView recycler = findViewById(R.id.media_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MediaRecyclerViewAdapter();
        recycler.setAdapter(adapter);
        final String url = Config.getBaseUrl() + getString(R.string.LOADING_PATH_MEDIA);
        new Thread(() -> {
            final List<MediaItem> items = MediaItem.itemsOf(NodeFactory.nodeFromUrl(url));
            runOnUiThread(() -> adapter.setItems(items));
        }, "media").start();
    }

    protected void setLayoutId() {
        setContentView(R.layout.media_activity);
    }

    /**
     * Opens the item: a video or audio item in the video player (a "VOD" adType tracks it as a video on
     * demand), an article in the web page screen, a photo in the web page screen on its
     * image. The item counts as read from then on.
     */
    public static void playMediaItem(Context context, MediaItem item, String adType) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String itemId = item.id != null && !item.id.isEmpty() ? item.id : item.groupId;
        if (itemId != null && !itemId.isEmpty()) {
            Set<String> read = new HashSet<>(preferences.getStringSet(KEY_READ_ITEMS, new HashSet<String>()));
            read.add(itemId);
            preferences.edit().putStringSet(KEY_READ_ITEMS, read).apply();
        }

        Intent intent;
        if (item.type == MediaItem.Type.VIDEO || item.type == MediaItem.Type.AUDIO) {
            intent = new Intent(context, ImaVideoPlayerActivity.class);
            intent.putExtra(ImaVideoPlayerActivity.EXTRA_MEDIA_ITEM, item);
            if ("VOD".equals(adType)) {
                intent.putExtra(ImaVideoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES, context.getString(R.string.analytics_res_major_video_vod));
            }
        } else {
            intent = new Intent(context, WebActivity.class);
            intent.putExtra(WebActivity.EXTRA_URL, item.type == MediaItem.Type.PHOTOS ? item.fullImageUrl : item.url);
        }
        context.startActivity(intent);
    }

    /** Whether the item with this id (or group id) was opened before. */
    public static boolean isItemRead(Context context, String itemId) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(KEY_READ_ITEMS, new HashSet<String>()).contains(itemId);
    }
}
