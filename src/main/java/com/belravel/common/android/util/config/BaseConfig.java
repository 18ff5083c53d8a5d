package com.belravel.common.android.util.config;

/**
 * Settings every app has: the base URL of its backend.
 */
public class BaseConfig {
    protected static String baseUrl;

    /**
     * The backend's base URL for a league's feeds. This app's one backend serves every league, so
     * the same base URL answers a league override too.
     */
    public static String getBaseUrl(String overrideLeague) {
        return baseUrl;
    }
}
