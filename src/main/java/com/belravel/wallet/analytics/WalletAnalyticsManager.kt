package com.belravel.wallet.analytics

import android.util.Log

/**
 * Reports the wallet's analytics events to the log and to the action listener.
 */
object WalletAnalyticsManager {
    /** Hears every action reported; the app may set it to pass actions on. */
    var actionListener: ((WalletAction, WalletPage?) -> Unit)? = null

    fun trackAction(action: WalletAction, page: WalletPage?) {
        Log.d("WalletAnalytics", "action ${action.name} on ${page?.pageType} to ${action.clickthroughUrl}")
        actionListener?.invoke(action, page)
    }

    fun trackPageView(page: WalletPage, timeOnPageMillis: Long) {
        Log.d("WalletAnalytics", "page ${page.pageType} ${page.pageMinor ?: ""} shown for $timeOnPageMillis ms")
    }
}
