package com.belravel.common.android.loading;

import android.os.Bundle;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

/**
 * A menu screen over one XML feed: getLoadingUrl, or else the base URL and getLoadingPath, is
 * fetched off the main thread when the screen is created and on each refresh; on the main thread
 * the root goes to loadWithNode and then populate shows it.
 */
public abstract class LoadingActivity extends YinzMenuActivity {

    protected Node node;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refresh(true, true);
    }

    /** The feed's full URL; null to use getLoadingPath under the base URL. */
    protected String getLoadingUrl() {
        return null;
    }

    /** The string resource of the feed's path under the base URL. */
    protected int getLoadingPath() {
        return 0;
    }

    /** The league whose feeds this screen shows; null for the app's own. */
    protected String getOverrideLeagueString() {
        return null;
    }

    public void refresh(boolean showSpinner, final boolean useCache) {
        String loadingUrl = getLoadingUrl();
        if (loadingUrl == null && getLoadingPath() != 0) {
            loadingUrl = BaseConfig.getBaseUrl(getOverrideLeagueString()) + getString(getLoadingPath());
        }
        if (loadingUrl == null) {
            return;
        }
        if (showSpinner) {
            postShowSpinner();
        }
        final String url = loadingUrl;
        new Thread(() -> {
            Connection connection = ConnectionFactory.getConnection(url, ConnectionFactory.RequestMethod.GET,
                    null, null, null, true, useCache, true);
            final Node root = connection.successfulResponse() ? NodeFactory.nodeFromBytes(connection.data) : null;
            runOnUiThread(() -> {
                postHideSpinner();
                if (root == null) {
                    DLog.v("Loading", "no feed at " + url);
                } else if (!isDestroyed()) {
                    loadWithNode(root);
                    populate();
                }
            });
        }, "loading").start();
    }

    protected void loadWithNode(Node node) {
        this.node = node;
    }

    /** Shows what loadWithNode read. */
    protected void populate() {
    }

    /** The platform's back behaviour, for a screen that overrides onBackPressed. */
    public void androidOnBackPressed() {
        super.onBackPressed();
    }
}
