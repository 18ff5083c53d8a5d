package com.belravel.nba.mobile.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.application.BaseApplication;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;

import java.util.Locale;

/**
 * Team logos from the backend: base URL + logos/dark/TRI.png for dark backgrounds, logos/light/
 * for light ones.
 */
public class LogoFactory {
    public enum BackgroundType { DARK, LIGHT }

    /** The team's primary colour from the team_primary_colors resource (TRI=#RRGGBB); the app's own when not listed. */
    public static int primaryColorIntForTriCode(String triCode) {
        Context context = BaseApplication.getInstance();
        for (String entry : context.getResources().getStringArray(R.array.team_primary_colors)) {
            if (entry.startsWith(triCode + "=")) {
                return Color.parseColor(entry.substring(entry.indexOf('=') + 1));
            }
        }
        return ContextCompat.getColor(context, R.color.team_primary);
    }

    public static String logoUrl(String triCode, BackgroundType backgroundType) {
        return Config.getBaseUrl() + "logos/" + backgroundType.name().toLowerCase(Locale.US) + "/" + triCode + ".png";
    }
}
