package com.belravel.common.android.ui;

import android.content.Context;
import android.view.View;

/**
 * Conversions between pixels and density-independent pixels.
 */
public class UiUtils {

    public static int dipsFromPixels(int pixels, Context context) {
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }

    public static void setPaddinginDips(View view, int left, int top, int right, int bottom) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setPadding(Math.round(left * density), Math.round(top * density), Math.round(right * density), Math.round(bottom * density));
    }
}
