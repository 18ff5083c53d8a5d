/*
 * A static holder that the host app fills through the setters before opening VRPlayerActivity. The
 * getters return whatever was last set, or null or 0 if nothing was. Colours and the disclaimer
 * are resource ids that the activity resolves.
 */
package com.belravel.vrplayer.config;

import com.belravel.common.integration.util.ActivityFeatureResolver;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.vrplayer.VRPlayerActivity;

/**
 * The VR player's settings: its screen title, colour resources and disclaimer string resource.
 */
public class Config {
    private static String activityTitle;
    /**
     * Colour resource ids, which the activity reads through ContextCompat.getColor.
     */
    private static int primaryColor;
    private static int secondaryColor;
    /**
     * A string resource id, passed to TextView.setText(int).
     */
    private static int disclaimerString;

    public static void setActivityTitle(String title) {
        activityTitle = title;
    }

    public static void setPrimaryColor(int colorRes) {
        primaryColor = colorRes;
    }

    public static void setSecondaryColor(int colorRes) {
        secondaryColor = colorRes;
    }

    public static void setDisclaimerString(int stringRes) {
        disclaimerString = stringRes;
    }

    public static String getActivityTitle() {
        return activityTitle;
    }

    public static int getPrimaryColor() {
        return primaryColor;
    }

    public static int getSecondaryColor() {
        return secondaryColor;
    }

    public static int getDisclaimerString() {
        return disclaimerString;
    }

    /** yc://feature/KEY?url=VIDEO opens the VR player on that video. */
    public static URLResolver.FeatureResolver getURLResolver(String key) {
        // Each call returns a new resolver that binds the caller's key to VRPlayerActivity, so the
        // host app chooses the key the player is registered under.
        return new ActivityFeatureResolver(key, VRPlayerActivity.class);
    }
}
