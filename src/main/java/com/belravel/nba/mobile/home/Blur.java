/*
 * Blurs a mutable ARGB_8888 copy of the source with a separable box blur. Each pass averages every
 * pixel with up to radius neighbours on each side, first along rows into a buffer, then along
 * columns back into the pixel array. Two such passes are made before the result is written into
 * the copy.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur of a bitmap, run twice per axis to come close to a Gaussian blur.
 */
public class Blur {

    /** A blurred copy of the source; the source itself is not changed. */
    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        // A radius below 1 returns the unblurred copy.
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] buffer = new int[w * h];
        // Horizontal goes from pixels into buffer and vertical from buffer into pixels, so each
        // pass ends with its result in pixels, which setPixels reads.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, w, h, radius, true);
            boxBlur(buffer, pixels, w, h, radius, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped at the edges, so fewer pixels are averaged there. With
                // radius 2, i = 0 averages k = 0..2 (count 3), while an interior pixel averages 5.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                // Integer division truncates each channel. Alpha is read with >>> so it stays
                // within 0..255 before it is shifted back.
                out[horizontal ? line * w + i : i * w + line] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
