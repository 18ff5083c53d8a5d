package com.belravel.common.android.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;

/**
 * Conversions between pixels and density-independent pixels, and colour brightness.
 */
public class UiUtils {

    public static int dipsFromPixels(int pixels, Context context) {
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }

    public static void setPaddinginDips(View view, int left, int top, int right, int bottom) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setPadding(Math.round(left * density), Math.round(top * density), Math.round(right * density), Math.round(bottom * density));
    }

    public static int dpToPixels(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Whether dark text reads on this colour: its luminance is above the middle. */
    public static boolean isLightBackground(int color) {
        return (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 > 0.5;
    }
}
