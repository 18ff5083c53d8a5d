package com.belravel.nba.mobile.util;

import com.belravel.nba.mobile.util.config.Config;

import java.util.Locale;

/**
 * Team logos from the backend: base URL + logos/dark/TRI.png for dark backgrounds, logos/light/
 * for light ones.
 */
public class LogoFactory {
    public enum BackgroundType { DARK, LIGHT }

    public static String logoUrl(String triCode, BackgroundType backgroundType) {
        return Config.getBaseUrl() + "logos/" + backgroundType.name().toLowerCase(Locale.US) + "/" + triCode + ".png";
    }
}
