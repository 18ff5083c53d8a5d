package com.belravel.nba.mobile.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belravel.nfl.steelers.R;

/**
 * One layer of the headline photo: the photo and its blurred copy above it, whose alpha follows
 * the scroll.
 */
public class BlurringPhotoGroup {
    public enum PhotoGroupType { FRONT, BACK }

    public final RelativeLayout group;
    public final ImageView imageView;
    public final ImageView blurredView;
    public final PhotoGroupType type;

    public BlurringPhotoGroup(RelativeLayout group, PhotoGroupType type) {
        this.group = group;
        this.type = type;
        imageView = group.findViewById(R.id.headline_photo);
        blurredView = group.findViewById(R.id.headline_photo_blurred);
    }

    /** With blurredOnly the sharp photo is hidden and the blurred copy fully shown. */
    public void showBlurredOnly(boolean blurredOnly) {
        imageView.setVisibility(blurredOnly ? View.INVISIBLE : View.VISIBLE);
        if (blurredOnly) {
            blurredView.setAlpha(1f);
        }
    }

    public void updateAlpha(float alpha) {
        blurredView.setAlpha(alpha);
    }
}
