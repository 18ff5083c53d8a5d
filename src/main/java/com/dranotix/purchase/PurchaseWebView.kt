/*
 * Shows event pages in a WebView and routes its navigations by host. Event URLs are built from the
 * country code, the device locale and the configured brand, then loaded through loadEvent. The
 * installed WebViewClient lets matching brand hosts load in place and passes checkout URLs to the
 * hosting PurchaseActivity through a posted call. Any other host opens in a Custom Tab, and the
 * activity finishes. The view is hidden while a page loads, and on most finished pages the history
 * is cleared.
 */
package com.dranotix.purchase

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.browser.customtabs.CustomTabsIntent
import java.util.Locale

/**
 * WebView to Load URLs of Ticketmaster Domains
 */
class PurchaseWebView : WebView {
    /**
     * Falls back to "US" when unset or empty, so getUrl picks the US template by default; any
     * other value selects the second template.
     */
    var countryCode: String? = null
        get() = if (field.isNullOrEmpty()) {
            "US"
        } else field
    /**
     * Holds the last URL that either loadEvent overload passed to loadUrl.
     */
    private var edpUrl: String? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Initialize the WebView.
     */
    private fun init() {
        settings.domStorageEnabled = true
        settings.javaScriptEnabled = true
        settings.allowFileAccessFromFileURLs = true
        settings.allowUniversalAccessFromFileURLs = true
        // Uses a cached resource when one exists, even if it is stale, and goes to the network
        // only otherwise.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Client to load URLs in same WebView if urls belongs to Ticketmaster domain or open external domain url in Chrome Custom Tab.
        webViewClient = object : WebViewClient() {

            // Returning true stops this WebView from loading the request and false lets it load.
            // Checkout URLs go to startCheckout, other brand hosts load here, and any remaining
            // host opens in a Custom Tab while the activity finishes.
            override fun shouldOverrideUrlLoading(view: WebView, req: WebResourceRequest): Boolean {
                if (!isCheckoutUrl(req.url.toString())) {
                    if (isBrandHost(req.url.host)) { // Ticketmaster and Live Nation pages stay in this WebView
                        return false
                    }
                    openInChromeWebview(req.url) // Open url in Chrome Custom Tab
                    (context as Activity).finish()
                } else {
                    startCheckout(req.url.toString())
                }
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // The view is hidden here and shown again in onPageFinished, so a partly loaded
                // page is not displayed.
                this@PurchaseWebView.visibility = INVISIBLE
            }

            override fun onPageFinished(view: WebView, url: String) {
                this@PurchaseWebView.visibility = VISIBLE
                clearHistoryIfEventListPage(url)

                super.onPageFinished(view, url)
            }

            // Legacy callback: every URL loading is blocked.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return true
            }

        }
    }

    /**
     * Clears back history for every URL that lacks "offer-card", including a null URL, so after
     * such a page goBack has nothing to return to.
     */
    private fun clearHistoryIfEventListPage(url: String?) {
        if (url?.contains("offer-card") != true) {
            this@PurchaseWebView.clearHistory()
        }
    }

    val currentLanguage: String
        get() {
            // For example, a default locale of fr_FR becomes fr-fr, which is not one of the four
            // kept tags and contains "fr", so it becomes fr-ca. de_DE becomes en-us, and en_US is
            // kept as en-us.
            var language = Locale.getDefault().toString().replace('_', '-')
            if (language.lowercase(Locale.getDefault()) != "en-us" && language.lowercase(Locale.getDefault()) != "fr-ca" &&
                language.lowercase(Locale.getDefault()) != "en-ca" && language.lowercase(Locale.getDefault()) != "es-us"
            ) {
                language = if (language.lowercase(Locale.getDefault()).contains("fr")) {
                    "fr-ca"
                } else if (language.lowercase(Locale.getDefault()).contains("es")) {
                    "es-us"
                } else {
                    "en-us"
                }
            } else {
                language = language.lowercase(Locale.getDefault())
            }
            return language
        }

    /**
     * Takes brandName from the shared TicketmasterPurchase config and fills the event ID and brand
     * into the template, then appends the language. For example, event ABC with brand b and en-us
     * ends in ...event/ABC?...&brand=b&lang=en-us.
     */
    fun getUrl(eventID: String): String {
        val config = TicketmasterPurchase.getInstance().getConfig()
        val brand = config.brandName
        val locale = LANG_TAG + currentLanguage

        val url: String
        if ("US" == countryCode) {
            url = String.format(Locale.US, CCP_HOST_US, eventID, brand)
        } else {
            url = String.format(Locale.US, CCP_HOST_CA, eventID, brand)
        }
        return url + locale
    }

    fun loadEvent(eventID: String, cameFrom: String?) {
        edpUrl = getUrl(eventID)
        // The template already has a query, so this parameter is joined with &. A null or blank
        // cameFrom is left out.
        edpUrl = if (cameFrom.isNullOrBlank().not()) "${edpUrl}&camefrom=${cameFrom}" else edpUrl
        loadUrl(edpUrl)
    }

    fun loadEvent(eventID: String, cameFrom: String?, discreteId: String?) {
        edpUrl = getUrl(eventID)
        edpUrl = if (cameFrom.isNullOrBlank().not()) "${edpUrl}&camefrom=${cameFrom}" else edpUrl
        // did follows the same rule, so camefrom and did can each be absent on their own.
        edpUrl =
            if (discreteId.isNullOrBlank().not()) "$edpUrl&did=$discreteId" else edpUrl
        loadUrl(edpUrl)
    }

    /**
     * Checks Whether URL is Purchase URl or Not.
     * If It's purchase (checkout) URL then return true else false.
     *
     * @param url String URL
     * @return Boolean True or False
     */
    private fun isCheckoutUrl(url: String?): Boolean {
        url ?: return false
        val uri = Uri.parse(url)
        // The !! cannot fail, because isBrandHost returns false for a null host. The path test
        // checks the whole URL string for either substring.
        if (isBrandHost(uri.host) && (uri.host!!.contains("dranotix.com") ||
            uri.host!!.contains("livenation.com"))
        ) {
            return url.contains("checkout/order") || url.contains("checkout/reserve")
        }
        return false
    }

    /**
     * Checks whether the host belongs to a Ticketmaster or Live Nation domain.
     */
    private fun isBrandHost(host: String?): Boolean {
        host ?: return false
        // Lowercasing with Locale.US makes the match case-insensitive whatever the device locale
        // is.
        return BRAND_HOST_PATTERN.matches(host.lowercase(Locale.US))
    }

    /**
     * Open External Links in Chrome Custom Tab
     *
     * @param url Uri URL
     */
    private fun openInChromeWebview(url: Uri) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, url)
    }

    /**
     * Open Ll URLs in Modal WebView.
     *
     * @param url String URL
     */
    private fun openModalWebView(url: String) {
        (context as PurchaseActivity).onCheckoutUrlReceived(url)
    }

    /**
     * Call OpenModalWebView async
     *
     * @param checkoutUrl String Purchase URL
     */
    fun startCheckout(checkoutUrl: String) {
        // post queues the handoff on the UI thread, so shouldOverrideUrlLoading returns before
        // PurchaseActivity reacts.
        post { openModalWebView(checkoutUrl) }
    }

    companion object {
        const val CCP_HOST_US =
            "https://www1.dranotix.com/event/%s?f_display_landing_popup=false&f_appview=true&f_appview_version=1&f_monetate_tag=false&brand=%s"
        const val CCP_HOST_CA =
            "https://www1.ticketmaster.ca/event/%s?f_display_landing_popup=false&f_appview=true&f_appview_version=1&f_monetate_tag=false&brand=%s"
        const val LANG_TAG = "&lang="
        private val BRAND_HOST_PATTERN =
            Regex("^(?:[a-z0-9-]+\\.)*(?:ticketmaster|livenation)\\.(?:[a-z]{2,}|(?:co|com)\\.[a-z]{2})$")
        const val OFFER_CARD = "offer-card"
    }
}
