package com.belravel.common.android.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Images kept in memory by URL.
 */
public class ImageCache {
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /** Told when an image that was asked for has been retrieved; id is the caller's tag. */
    public abstract static class ImageCacheListener {
        public abstract void onImageRetreived(String url, Bitmap bitmap, Object id);
    }

    public static void putImageForUrl(String url, Bitmap bitmap) {
        cache.put(url, bitmap);
    }

    public static boolean containsImageForUrl(String url) {
        return url != null && cache.get(url) != null;
    }

    public static Bitmap cachedImageForUrl(String url) {
        return url == null ? null : cache.get(url);
    }
}
