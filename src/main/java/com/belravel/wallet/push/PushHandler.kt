package com.belravel.wallet.push

import android.content.Context

/**
 * Hands the wallet's push messages to the handlers registered for them, until one consumes it.
 */
object PushHandler {

    interface PushNotificationHandler {
        /** True when this handler consumed the message. */
        fun onMessageReceived(context: Context, data: Map<String, String>?): Boolean
    }

    @JvmField
    val messageHandlers = mutableSetOf<PushNotificationHandler>()

    fun onMessageReceived(context: Context, data: Map<String, String>?): Boolean =
        messageHandlers.toList().any { it.onMessageReceived(context, data) }
}
