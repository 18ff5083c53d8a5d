package com.dranotix.purchase

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData
import java.util.Locale

/**
 * Runs checkout in its web view: pages of the checkout host stay in it and others open in a Custom
 * Tab, the page's "android" bridge starts the cart timer, reports the completed purchase or an
 * error, and the screen (the Listener) shows each step.
 */
class CheckoutController(
    private val webView: WebView,
    oAuthToken: String?,
    private val listener: Listener,
    private val event: DiscoveryEventDetailsData
) {
    interface Listener {
        fun updateTimerText(time: String)
        fun openInChromeWebView(url: Uri)
        fun showWebView()
        fun hideWebView()
        fun loadCheckout()
        fun updateUIToShowPurchaseCompletion()
        fun showErrorDialog()
        fun showExpiredTimerDialog()
    }

    private val main = Handler(Looper.getMainLooper())
    private var cartTimer: CountDownTimer? = null

    init {
        setUpWebView()
        oAuthToken?.let { CookieManager.getInstance().setCookie(CheckoutActivity.WEBVIEW_HOST, "$OAUTH_COOKIE=$it") }
        listener.loadCheckout()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(Bridge(), "android")
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val host = request.url.host ?: return false
                if (host.endsWith(CheckoutActivity.WEBVIEW_HOST)) {
                    return false
                }
                listener.openInChromeWebView(request.url)
                return true
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                listener.hideWebView()
            }

            override fun onPageFinished(view: WebView, url: String) {
                listener.showWebView()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                if (request.isForMainFrame) {
                    listener.showErrorDialog()
                }
            }
        }
    }

    /** Counts the cart's hold down from seconds, as m:ss, and tells the screen when it runs out. */
    fun startCartTimer(seconds: Long) {
        clearCartTimer()
        cartTimer = object : CountDownTimer(seconds * CheckoutActivity.MS_SEC, CheckoutActivity.MS_SEC) {
            override fun onTick(millisUntilFinished: Long) {
                listener.updateTimerText(String.format(Locale.US, "%d:%02d",
                    millisUntilFinished / CheckoutActivity.MS_MIN, millisUntilFinished % CheckoutActivity.MS_MIN / CheckoutActivity.MS_SEC))
            }

            override fun onFinish() {
                listener.showExpiredTimerDialog()
            }
        }.start()
    }

    fun clearCartTimer() {
        cartTimer?.cancel()
        cartTimer = null
    }

    /** What the checkout page calls; it calls on its own thread, so each step goes to the main one. */
    inner class Bridge {
        @JavascriptInterface
        fun startCartTimer(seconds: Int) {
            main.post { this@CheckoutController.startCartTimer(seconds.toLong()) }
        }

        @JavascriptInterface
        fun purchaseCompleted() {
            main.post {
                Log.d("Checkout", "purchase completed for ${event.name()}")
                clearCartTimer()
                listener.updateUIToShowPurchaseCompletion()
            }
        }

        @JavascriptInterface
        fun presentError(message: String?) {
            main.post { listener.showErrorDialog() }
        }
    }

    companion object {
        const val OAUTH_COOKIE = "TMOAUTH"
    }
}
