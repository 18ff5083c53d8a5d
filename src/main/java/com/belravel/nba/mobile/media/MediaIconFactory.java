/*
 * Picks a drawable by media type and decodes it into a new Bitmap on every call.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belravel.common.android.model.MediaItem;
import com.belravel.nfl.steelers.R;

/**
 * The generic picture of each media type, shown until an item's own image loads.
 */
public class MediaIconFactory {

    public static Bitmap getGenericBitmap(Context context, MediaItem.Type type) {
        // Article is the fallback, so null and any type other than video, audio or photos get the
        // article picture.
        int icon = R.drawable.media_generic_article;
        if (type == MediaItem.Type.VIDEO) {
            icon = R.drawable.media_generic_video;
        } else if (type == MediaItem.Type.AUDIO) {
            icon = R.drawable.media_generic_audio;
        } else if (type == MediaItem.Type.PHOTOS) {
            icon = R.drawable.media_generic_photo;
        }
        return BitmapFactory.decodeResource(context.getResources(), icon);
    }
}
