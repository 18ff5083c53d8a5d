package com.belravel.nba.mobile.home.cards;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of a card on the cards home, with the reporter that names the card for analytics.
 */
public class RedesignCardView extends FrameLayout {
    public final RedesignAnalyticsReporter redesignAnalyticsReporter = new RedesignAnalyticsReporter();

    public RedesignCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Names cards for analytics. */
    public static class RedesignAnalyticsReporter {
        /** The card's minor analytics name: its non-empty parts joined with "|". */
        public String buildAnalyticsTypeMinor(String contentType, String analyticsId, int carouselPosition, String extra) {
            StringBuilder minor = new StringBuilder();
            for (String part : new String[]{contentType, analyticsId, String.valueOf(carouselPosition), extra}) {
                if (!TextUtils.isEmpty(part)) {
                    minor.append(minor.length() == 0 ? "" : "|").append(part);
                }
            }
            return minor.toString();
        }
    }
}
