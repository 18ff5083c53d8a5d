/*
 * Holds the app's single Ticketmaster settings object. init replaces the instance at once, sets up
 * the purchase library with the team colour and string resources, then fetches and parses the
 * config feed on a new thread. The three URL fields stay null until that thread fills them, and
 * the listener hears only of a load that parsed. The resolvers read the fields through
 * getInstance.
 */
package com.belravel.integrations.ticketmaster;

import android.content.Context;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.nfl.steelers.R;
import com.dranotix.purchase.TicketmasterConfig;
import com.dranotix.purchase.TicketmasterPurchase;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

/**
 * The team's Ticketmaster settings, loaded in the background from the TM config feed (base URL +
 * TM_CONFIG): the TicketsUrl, IgniteUrl and PreRetailUrl elements.
 */
public class TMConfigManager {
    public interface OnConfigLoadedListener {
        void onConfigLoaded(TMConfigManager config);
    }

    private static TMConfigManager instance;

    public final int teamColor;
    /**
     * Volatile because the loader thread writes these fields while other threads read them; null
     * means not yet loaded, while an element missing from the feed leaves an empty string.
     */
    public volatile String ticketsUrl;
    public volatile String igniteUrl;
    public volatile String preRetailUrl;

    private TMConfigManager(int teamColor) {
        this.teamColor = teamColor;
    }

    public static void init(String baseUrl, String configPath, int teamColor, final OnConfigLoadedListener listener) {
        final TMConfigManager manager = new TMConfigManager(teamColor);
        // Published before the load, so getInstance returns this manager with null URLs until the
        // thread finishes.
        instance = manager;
        // the purchase flow, in the team's colour, with the app's Discovery API key
        Context app = BaseApplication.getInstance();
        TicketmasterPurchase.init(new TicketmasterConfig(app.getString(R.string.tm_api_key), false, teamColor, app.getString(R.string.tm_brand_name)));
        final String url = baseUrl + configPath;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Node root = NodeFactory.nodeFromUrl(url);
                // A failed request or a body that is not XML leaves the fields null and never
                // calls the listener.
                if (root != null) {
                    manager.ticketsUrl = root.getTextForChild("TicketsUrl");
                    manager.igniteUrl = root.getTextForChild("IgniteUrl");
                    manager.preRetailUrl = root.getTextForChild("PreRetailUrl");
                    if (listener != null) {
                        // Runs on the tm-config thread, not the main thread, so a listener that
                        // touches views has to switch threads itself.
                        listener.onConfigLoaded(manager);
                    }
                }
            }
        }, "tm-config").start();
    }

    public static TMConfigManager getInstance() {
        return instance;
    }
}
