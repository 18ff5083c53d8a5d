/*
 * Builds the web address for transferring, selling or viewing a ticket order and passes it to
 * TransferSellOrdersWebView.openWebWithCookie, which returns the Intent to launch. The host URL,
 * cookie URL and event source come from the constructor and are shared by all three methods. Built
 * paths end with the same query string from getMobileParameters, and sell and order can rewrite
 * the host for global orders.
 */
package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent
import com.dranotix.tickets.eventlist.EventSource
import java.util.Locale

class TransferSellOrderHandlerImpl(private val hostUrl: String,
                                   private val cookieUrl: String,
                                   private val eventSource: EventSource
) : TransferSellOrderHandler {
    override fun transfer(
        context: Context,
        eventId: String,
        uniqueId: String,
        encodedOrderId: String?
    ): Intent {
        // Microflex events, or a host on the sandbox vendor domain, use the order-based path that
        // includes uniqueId; every other case uses the event-based path, where uniqueId is not
        // used.
        val url = if (eventSource == EventSource.MICROFLEX || hostUrl.contains("https://sandbox.vendor.example")) {
            "$hostUrl/user/order/$encodedOrderId/$uniqueId/transfer${getMobileParameters()}"
        } else {
            "$hostUrl/user/events/details/transfer/$eventId/$encodedOrderId${getMobileParameters()}"
        }

        return TransferSellOrdersWebView.openWebWithCookie(
            context,
            cookieUrl,
            url,
            "SOTC",
            eventId,
            eventSource
        )
    }

    override fun sell(
        context: Context,
        eventId: String,
        encodedOrderId: String?,
        isGlobal: Boolean
    ): Intent {
        val url = "$hostUrl/user/events/sell/$eventId/$encodedOrderId${getMobileParameters()}"

        return TransferSellOrdersWebView.openWebWithCookie(
            context,
            cookieUrl,
            if (isGlobal) url.replace("://my.", "://www.") else url,
            "SOTC",
            eventId,
            eventSource
        )
    }

    override fun order(
        context: Context,
        eventId: String,
        encodedOrderId: String?,
        mfxUrl: String,
        isGlobal: Boolean
    ): Intent {
        // For Microflex the caller's mfxUrl is used as given, with no mobile parameters appended,
        // though the global host rewrite below still applies to it.
        val url = if (eventSource == EventSource.MICROFLEX) {
            mfxUrl
        } else {
            "$hostUrl/user/events/upcoming/details/$eventId/$encodedOrderId${getMobileParameters()}"
        }

        return TransferSellOrdersWebView.openWebWithCookie(
            context,
            cookieUrl,
            if (isGlobal) url.replace("://my.", "://www.") else url,
            "SOTC",
            eventId,
            eventSource
        )
    }

    /**
     * The language tag is the default locale's language, a hyphen and its lowercased country, so a
     * US English device sends "en-us"; a locale with no country gives "en-".
     */
    private fun getMobileParameters(): String =
        "?f_app=true&consent_categories=all&consent_vendors=all&client_platform=android&language=${Locale.getDefault().language}-${Locale.getDefault().country.lowercase(Locale.ROOT)}&appview_version=3.13.4"
}
