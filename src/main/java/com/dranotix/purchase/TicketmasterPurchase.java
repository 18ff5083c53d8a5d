package com.dranotix.purchase;

import java.lang.ref.WeakReference;

/**
 * The ticket purchase flow as the app sets it up: its settings, the sign-in hook that checkout asks
 * for a token (it answers with PurchaseActivity's login broadcasts), and the listener of the
 * user's way through the flow.
 */
public class TicketmasterPurchase {
    /** Asked for the user's OAuth token when checkout starts. */
    public interface OAuthListener {
        void getOAuthToken();
    }

    private static TicketmasterPurchase instance;

    private final TicketmasterConfig config;
    private WeakReference<OAuthListener> oAuthListener;
    private UserNavigationListener userNavigationListener;

    private TicketmasterPurchase(TicketmasterConfig config) {
        this.config = config;
    }

    public static TicketmasterPurchase init(TicketmasterConfig config) {
        instance = new TicketmasterPurchase(config);
        return instance;
    }

    public static TicketmasterPurchase getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TicketmasterPurchase.init was not called");
        }
        return instance;
    }

    public TicketmasterConfig getConfig() {
        return config;
    }

    public WeakReference<OAuthListener> getOAuthListener() {
        return oAuthListener;
    }

    public void setOAuthListener(OAuthListener listener) {
        oAuthListener = listener == null ? null : new WeakReference<>(listener);
    }

    public UserNavigationListener getUserNavigationListener() {
        return userNavigationListener;
    }

    public void setUserNavigationListener(UserNavigationListener listener) {
        userNavigationListener = listener;
    }
}
