package com.belravel.common.android.consents.events;

import android.content.Context;

/**
 * Posted on the RxBus when the user changes a consent.
 */
public class YCConsentUpdate {
    public final Context context;

    public YCConsentUpdate(Context context) {
        this.context = context;
    }
}
