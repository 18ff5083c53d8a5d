/*
 * Pushes the given activity title, fixed color and disclaimer resource ids into the vrplayer
 * Config, then adds that Config's resolver for urlResolverKey to the shared YCUrlResolver.
 */
package com.belravel.nba.mobile.application;

import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.steelers.R;
import com.belravel.vrplayer.config.Config;

public class YinzVRInitializer {
    public static void initialize(String activityTitle, String urlResolverKey){
        Config.setActivityTitle(activityTitle);
        Config.setPrimaryColor(R.color.primary_text);
        Config.setSecondaryColor(R.color.secondary_text);
        Config.setDisclaimerString(R.string.cardboard_disclaimer);
        YCUrlResolver.get().addFeatureResolver(Config.getURLResolver(urlResolverKey));
    }
}
