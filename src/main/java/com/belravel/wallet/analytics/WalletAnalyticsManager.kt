/*
 * Writes each analytics action and page view as one debug log line under the WalletAnalytics tag.
 */
package com.belravel.wallet.analytics

import android.util.Log

/**
 * Reports the wallet's analytics events to the log.
 */
object WalletAnalyticsManager {
    fun trackAction(action: WalletAction, page: WalletPage?) {
        Log.d("WalletAnalytics", "action ${action.name} on ${page?.pageType} to ${action.clickthroughUrl}")
    }

    fun trackPageView(page: WalletPage, timeOnPageMillis: Long) {
        // A missing pageMinor leaves an empty gap, not the text null.
        Log.d("WalletAnalytics", "page ${page.pageType} ${page.pageMinor ?: ""} shown for $timeOnPageMillis ms")
    }
}
