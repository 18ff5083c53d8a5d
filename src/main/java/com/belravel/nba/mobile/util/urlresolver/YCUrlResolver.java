package com.belravel.nba.mobile.util.urlresolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belravel.common.integration.util.URLResolver;

/**
 * The app's URL resolver: yc://home opens the home screen, yc://boxscore the box score of the current game,
 * and yc://feature/KEY the screens of the registered feature resolvers.
 */
public class YCUrlResolver extends URLResolver {
    private static YCUrlResolver instance;

    private final Class homeActivityClass;
    private final Class boxScoreActivityClass;

    private YCUrlResolver(Class homeActivityClass, Class boxScoreActivityClass) {
        this.homeActivityClass = homeActivityClass;
        this.boxScoreActivityClass = boxScoreActivityClass;
    }

    /** Starts a new resolver with no feature resolvers. */
    public static void init(Class homeActivityClass, Class boxScoreActivityClass) {
        instance = new YCUrlResolver(homeActivityClass, boxScoreActivityClass);
    }

    public static YCUrlResolver get() {
        if (instance == null) {
            throw new IllegalStateException("YCUrlResolver.init() has not been called");
        }
        return instance;
    }

    @Override
    protected Intent resolveHost(Uri uri, Context context) {
        if ("home".equals(uri.getHost())) {
            return new Intent(context, homeActivityClass);
        }
        if ("boxscore".equals(uri.getHost())) {
            return new Intent(context, boxScoreActivityClass);
        }
        return null;
    }
}
