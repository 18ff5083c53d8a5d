package com.belravel.common.android.application;

import android.app.Application;

import com.belravel.common.android.analytics.ThirdPartyAnalyticsInterface;
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager;
import com.belravel.common.android.util.DLog;
import com.belravel.common.integration.util.URLResolver;
import com.squareup.picasso.Picasso;

/**
 * Base of the app's Application: loads the config and registers the application with the
 * analytics layer when it is an analytics integration itself.
 */
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;

    protected URLResolver urlResolver;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Picasso.get() is otherwise set up by a content provider that this manifest does not hold;
        // a Picasso set up by an earlier application object of this process stays
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySetUp) {
            DLog.v("Picasso is already set up");
        }
        loadConfig();
        if (this instanceof ThirdPartyAnalyticsInterface) {
            YinzThirdPartyIntegrationManager.register((ThirdPartyAnalyticsInterface) this);
        }
    }

    public abstract void loadConfig();

    public abstract String getSSOPasswordNextButtonText();

    public boolean useHiresPlayerImages() {
        return false;
    }
}
