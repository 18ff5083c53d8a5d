/*
 * Lazily builds two process-wide OkHttp clients under the class lock. One has a disk cache in an
 * "http" folder under the app's cache directory; the other has no cache.
 */
package com.belravel.common.android.network;

import com.belravel.common.android.application.BaseApplication;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * The shared OkHttp clients: one with a disk cache in the app's cache folder, one without.
 */
public class OkConnectionFactory {
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static OkHttpClient cachedClient;
    private static OkHttpClient client;

    public static synchronized OkHttpClient getCachedClient() {
        if (cachedClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // If no application instance exists yet, the client is built without a cache. It is
            // kept that way for the rest of the process.
            if (BaseApplication.getInstance() != null) {
                builder.cache(new Cache(new File(BaseApplication.getInstance().getCacheDir(), "http"), CACHE_SIZE));
            }
            cachedClient = builder.build();
        }
        return cachedClient;
    }

    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
