/*
 * Shows one order page in an in-app web view. openWebWithCookie packs the page URL, cookie URL,
 * cookie name and event id into an Intent, and onCreate stores that cookie before loading the
 * page, so the first request already carries it.
 */
package com.dranotix.tickets.event_tickets

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.dranotix.tickets.eventlist.EventSource

/**
 * A ticket page of an order in a web view, opened with a cookie for the account's site: the cookie
 * names the event whose tickets the page is about.
 */
class TransferSellOrdersWebView : AppCompatActivity() {

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps links the page follows inside this view instead of handing
        // them to another app.
        webView.webViewClient = WebViewClient()
        // The value is built as name=event id, so cookie name "evt" and id "A1" give "evt=A1",
        // stored for the cookie URL, which can differ from the page URL.
        CookieManager.getInstance().setCookie(intent.getStringExtra(EXTRA_COOKIE_URL),
            "${intent.getStringExtra(EXTRA_COOKIE_NAME)}=${intent.getStringExtra(EXTRA_EVENT_ID)}")
        // openWebWithCookie always supplies a non-null URL, which the !! relies on; an Intent
        // without that extra throws here.
        webView.loadUrl(intent.getStringExtra(EXTRA_URL)!!)
    }

    companion object {
        const val EXTRA_URL = "url"
        const val EXTRA_COOKIE_URL = "cookie url"
        const val EXTRA_COOKIE_NAME = "cookie name"
        const val EXTRA_EVENT_ID = "event id"
        const val EXTRA_EVENT_SOURCE = "event source"

        fun openWebWithCookie(context: Context, cookieUrl: String, url: String, cookieName: String,
                              eventId: String, eventSource: EventSource): Intent =
            Intent(context, TransferSellOrdersWebView::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_COOKIE_URL, cookieUrl)
                .putExtra(EXTRA_COOKIE_NAME, cookieName)
                .putExtra(EXTRA_EVENT_ID, eventId)
                .putExtra(EXTRA_EVENT_SOURCE, eventSource.name)
    }
}
