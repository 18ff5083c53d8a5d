package com.dranotix.purchase.internal.utils

import android.util.Log
import com.dranotix.purchase.TicketmasterPurchase

object ErrorUtils {
    /** Logs the error; in debug mode it also stops the app, so that a set-up mistake is seen. */
    fun logErrorAndCrashIfDebug(tag: String, message: String) {
        Log.e(tag, message)
        if (TicketmasterPurchase.getInstance().config.isDebug) {
            throw IllegalStateException(message)
        }
    }
}
