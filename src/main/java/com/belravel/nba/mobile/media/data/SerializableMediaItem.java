/*
 * Copies four fields of a MediaItem into plain Strings so that they can be written with Java
 * serialization.
 */
package com.belravel.nba.mobile.media.data;

import com.belravel.common.android.model.MediaItem;

import java.io.Serializable;

/**
 * A media item that travels in an Intent.
 */
public class SerializableMediaItem implements Serializable {
    public String id;
    public String title;
    public String url;
    public String socialUrl;

    public SerializableMediaItem(MediaItem item) {
        id = item.id;
        title = item.title;
        url = item.url;
        socialUrl = item.socialUrl;
    }
}
