/*
 * Image view that spins about its centre. startAnimation runs an endless, linear 360° turn each
 * second, and stopAnimation clears it.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A loading image that turns while its animation runs.
 */
public class ProgressSpinner extends AppCompatImageView {

    public ProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // Pivots of 0.5 relative to the view's own width and height put the turn at its centre.
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        // This calls View's startAnimation(Animation) overload, not the no-argument method above.
        startAnimation(turn);
    }

    public void stopAnimation() {
        clearAnimation();
    }
}
