/*
 * Shows an event's ticket selection page in a web view, after checking the event ID from the
 * launching intent and fetching the event's details. A successful fetch fills the toolbar title
 * and subtitle, works out which event ID the page needs, and loads the page. A checkout URL from
 * the page either asks a registered OAuth listener for a token, whose answer comes back through a
 * local broadcast, or opens the checkout activity directly. The checkout's result either finishes
 * this activity or reloads ticket selection. Client callbacks fire as ticket selection and
 * checkout start or are dismissed.
 */
package com.dranotix.purchase

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.dranotix.purchase.R
import com.dranotix.purchase.internal.utils.ErrorUtils
import com.dranotix.purchase.internal.utils.TicketmasterUtils
import com.dranotix.purchase.internal.utils.fireOnCheckoutDismissCallback
import com.dranotix.purchase.internal.utils.fireOnCheckoutStartCallback
import com.dranotix.purchase.internal.utils.fireOnTicketSelectionDismissCallback
import com.dranotix.purchase.internal.utils.fireOnTicketSelectionStartCallback
import com.dranotix.voltron.Discovery
import com.dranotix.voltron.GoogleAnalytics
import com.dranotix.voltron.NetworkCall
import com.dranotix.voltron.NetworkCallback
import com.dranotix.voltron.NetworkFailure
import com.dranotix.voltron.Voltron
import com.dranotix.voltron.VoltronConfig
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData

import unnamed.getFormattedDate
import unnamed.isThirdPartyEvent

internal class PurchaseActivity : AppCompatActivity() {

    // A token means the login succeeded; no token means it was cancelled.
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val oAuthToken = intent.getStringExtra(EXTRA_OAUTH_TOKEN)
            if (oAuthToken != null) {
                onOAuthAvailable(oAuthToken)
            } else {
                // A cancelled login dismisses the checkout and reloads the ticket selection page
                // so the user lands back on the event instead of a stalled checkout.
                onOAuthUnavailable()
            }
        }
    }

    /**
     * Set only in the details request's onSuccess; onBackPressed checks isInitialized before
     * reading it.
     */
    lateinit var event: DiscoveryEventDetailsData
    lateinit var webView: PurchaseWebView
    /**
     * Kept so the request can be cancelled when the user backs out and in onDestroy.
     */
    private var discoveryNetworkCall: NetworkCall<DiscoveryEventDetailsData>? = null
    private lateinit var toolbar: Toolbar
    private lateinit var progress: ProgressBar
    private var toolbarSubTitle: String? = null
    /**
     * Stored when the page delivers a checkout URL, because the login broadcast carries only a
     * token and onOAuthAvailable needs the URL later to open checkout.
     */
    private lateinit var checkoutUrl: String
    /**
     * The ID handed to the web view, which can differ from the requested one: onSuccess sets it to
     * id() for third-party events and to legacyId() otherwise.
     */
    private var eventID: String? = ""
    private var cameFrom: String? = ""
    private var discreteId: String? = ""
    private var didFireAnalytics = false
    /**
     * Chooses between the three-argument and two-argument loadEvent calls in
     * loadEventAndNotifyClient.
     */
    private var hasDiscreteId = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val requestedEventID: String? = intent.getStringExtra(EXTRA_EVENT_ID)
        this.cameFrom = intent.getStringExtra(EXTRA_CAME_FROM)
        discreteId = intent.getStringExtra(EXTRA_DID)

        // isNullOrBlank treats a missing, empty or whitespace-only ID the same, so an extra of "
        // " leaves hasDiscreteId false.
        if (!discreteId.isNullOrBlank()) {
            hasDiscreteId = true
        }

        // Checked before setContentView, so an invalid ID shows only the error dialog, and its OK
        // button finishes the activity; the receiver is never registered on this path.
        if (!TicketmasterUtils.isEventIDValid(requestedEventID)) {
            Log.e(TAG, "The provided Event ID is invalid. Please provide a valid Event ID.")
            showErrorDialog()
            return
        }

        // setContentView must come before the setup calls, since each looks up its views with
        // findViewById.
        hideActionBar()
        setContentView(R.layout.tm_activity_ticket_selection)
        setupProgressColor()
        setupToolbar()
        setupWebview()

        val discovery = Discovery(TicketmasterPurchase.getInstance().config.apiKey)
        val ga = GoogleAnalytics(0)
        Voltron.with(
            this,
            VoltronConfig.Builder()
                .setLoggingEnabled(TicketmasterPurchase.getInstance().config.isDebug)
                .build(),
            discovery,
            ga
        )
        discoveryNetworkCall = Discovery.getInstance().getEventDetails(requestedEventID!!)
        discoveryNetworkCall?.execute(object :
            NetworkCallback<DiscoveryEventDetailsData> {
            override fun onFail(error: NetworkFailure?) {
                // 401 and 404 get their own messages; a null error or any other code gets the
                // general one, and every path then shows the error dialog.
                when {
                    (error != null && error.httpCode == 401) -> {
                        ErrorUtils.logErrorAndCrashIfDebug(
                            TAG,
                            "The API key set in TicketmasterConfig is invalid." +
                                    "Please provide a valid API key."
                        )
                    }
                    (error != null && error.httpCode == 404) -> {
                        ErrorUtils.logErrorAndCrashIfDebug(
                            TAG, "No event found for Event ID $requestedEventID" +
                                    "Please provide a valid Event ID."
                        )
                    }
                    else -> {
                        ErrorUtils.logErrorAndCrashIfDebug(
                            TAG,
                            "Something seems to be wrong with Discovery API"
                        )
                    }
                }
                showErrorDialog()
            }

            override fun onSuccess(result: DiscoveryEventDetailsData) {
                // Example: a third-party event passes result.id() to the page, and any other event
                // passes result.legacyId().
                eventID = if (result.isThirdPartyEvent()) {
                    result.id()
                } else {
                    result.legacyId()
                }
                event = result
                title = result.name()
                toolbarSubTitle = getSubTitle(result)
                // The activity title is set first and then copied, with the subtitle, into the
                // toolbar's own TextViews.
                toolbar.findViewById<TextView>(R.id.title).text = title
                toolbar.findViewById<TextView>(R.id.subtitle).text = toolbarSubTitle
                setupWebview()
                loadEventAndNotifyClient()
            }
        })

        // Listens for the OAUTH_EVENT action that createLoginSuccessBroadcastIntent and
        // createLoginCancelledBroadcastIntent build.
        LocalBroadcastManager.getInstance(applicationContext)
            .registerReceiver(broadcastReceiver,
                IntentFilter(OAUTH_EVENT)
            )
    }

    /**
     * Joins the formatted date and the first venue's name. Example: date text D and venue V give
     * "D - V", and an empty date gives just the venue name, with no separator.
     */
    private fun getSubTitle(result: DiscoveryEventDetailsData): String {
        var subTitleText = result.getFormattedDate()
        if (subTitleText.isNotEmpty()) subTitleText += " - "
        return (subTitleText + result.venueDataList()?.get(0)?.name())
    }

    private fun hideActionBar() {
        supportActionBar?.hide()
    }

    private fun setupWebview() {
        webView = findViewById(R.id.webview_purchase)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Page scripts reach the JSInterface methods under the name android, for example
        // android.startAnimating().
        webView.addJavascriptInterface(JSInterface(), "android")
    }

    private fun setupToolbar() {
        toolbar = findViewById(R.id.toolbar)
        toolbar.findViewById<HorizontalScrollView>(R.id.horizontalScrollView)
            .isHorizontalScrollBarEnabled = false
        // The toolbar and the progress spinner both take the brand color from the shared config.
        toolbar.setBackgroundColor(TicketmasterPurchase.getInstance().config.brandColor)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setupProgressColor() {
        progress = findViewById(R.id.progressbar)
        // SRC_ATOP tints the indeterminate spinner drawable with the brand color.
        progress.indeterminateDrawable.setColorFilter(
            TicketmasterPurchase.getInstance().config.brandColor,
            PorterDuff.Mode.SRC_ATOP
        )
    }

    /**
     * The toolbar's up arrow follows the same path as the back key: it steps back through web
     * history or leaves.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Runs on the first load and again after a checkout returns without completing or a login is
     * cancelled, so the start callback fires on every reload. The country code comes from the
     * first venue.
     */
    private fun loadEventAndNotifyClient() {
        fireOnTicketSelectionStartCallback(event)
        if (hasDiscreteId) {
            webView.loadEvent(eventID!!, cameFrom, discreteId)
        } else {
            webView.loadEvent(eventID!!, cameFrom)
        }
        webView.countryCode = event.venueDataList()?.get(0)?.countryCode()
    }

    /**
     * Android calls JavascriptInterface methods on a thread other than the UI thread, so each
     * method moves its view work onto it with runOnUiThread.
     */
    inner class JSInterface {
        @JavascriptInterface
        fun startAnimating() {
            runOnUiThread { progress.visibility = View.VISIBLE }
        }

        @JavascriptInterface
        fun stopAnimating() {
            runOnUiThread { progress.visibility = View.GONE }
        }

        @JavascriptInterface
        fun presentError(error: String) {
            runOnUiThread { showErrorDialog() }
        }
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            // Jump straight back to the first page of the history.
            val steps: Int = webView.copyBackForwardList().size - 1
            webView.goBackOrForward(-steps)
        } else {
            // With no web history left, this is the exit path: the pending request is cancelled
            // and the dismiss callback fires only if the event details have loaded.
            discoveryNetworkCall?.cancel()
            if (::event.isInitialized) {
                fireOnTicketSelectionDismissCallback(event)
            }
            finish()
        }
    }

    /**
     * Fires the checkout-start callback and stores the URL. If a listener is returned,
     * getOAuthToken is called and checkout opens later, when the login broadcast reaches
     * onReceive. Otherwise checkout opens at once without a token.
     */
    @SuppressWarnings("unused")
    fun onCheckoutUrlReceived(url: String) {
        fireOnCheckoutStartCallback(event)

        checkoutUrl = url
        val oAuthListener = TicketmasterPurchase.getInstance().oAuthListener?.get()
        if (oAuthListener != null) {
            oAuthListener.getOAuthToken()
        } else {
            // Carries the same extras as openCheckoutActivity, with the token explicitly null.
            val intent = Intent(this, CheckoutActivity::class.java).apply {
                putExtra("TITLE", title)
                putExtra("SUBTITLE", toolbarSubTitle)
                putExtra("CHECKOUT_URL", url)
                putExtra("OAUTH_TOKEN", null as String?)
                putExtra("DISCOVERY_EVENT", event as Parcelable)
            }
            startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CHECKOUT)
        }
    }

    private fun onOAuthAvailable(oAuthToken: String) {
        openCheckoutActivity(checkoutUrl, oAuthToken)
    }

    private fun onOAuthUnavailable() {
        fireOnCheckoutDismissCallback(
            event,
            UserNavigationListener.CheckoutDismissalReason.CANCELED
        )
        loadEventAndNotifyClient()
    }

    private fun openCheckoutActivity(url: String, oauthToken: String? = null) {
        val intent = Intent(this, CheckoutActivity::class.java).apply {
            putExtra("TITLE", title)
            putExtra("SUBTITLE", toolbarSubTitle)
            putExtra("CHECKOUT_URL", url)
            putExtra("OAUTH_TOKEN", oauthToken)
            putExtra("DISCOVERY_EVENT", event as Parcelable)
        }
        startActivityForResult(intent, ACTIVITY_REQUEST_CODE_CHECKOUT)
    }

    /**
     * requestCode is not checked. The completion code finishes this activity; any other result,
     * including a cancelled checkout, reloads ticket selection.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == ACTIVITY_RESULT_CODE_PURCHASE_COMPLETION) {
            finish()
        } else {
            loadEventAndNotifyClient()
        }
    }

    /**
     * Wrapped in runOnUiThread because it is called from the network failure callback and from
     * JSInterface as well as from onCreate. setCancelable(false) leaves OK as the only way out,
     * and OK finishes the activity.
     */
    internal fun showErrorDialog() {
        runOnUiThread {
            AlertDialog.Builder(this)
                .setMessage("Something went wrong. Please try again later.")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                .show()
        }
    }

    companion object {
        private const val ACTIVITY_REQUEST_CODE_CHECKOUT = 100
        /**
         * Not private, unlike the request code, so other classes can return it as the result that
         * ends the purchase flow.
         */
        const val ACTIVITY_RESULT_CODE_PURCHASE_COMPLETION = 200
        /**
         * Extra keys read back in onCreate; getStringExtra yields null for any key the chosen
         * createIntent overload did not set.
         */
        private const val EXTRA_EVENT_ID = "EVENT_ID"
        private const val EXTRA_CAME_FROM = "CAME_FROM"
        private const val EXTRA_DID = "DID"
        private const val EXTRA_OAUTH_TOKEN = "OAUTH_TOKEN"
        private const val TAG = "TicketSelectionActivity"
        private const val OAUTH_EVENT = "OAUTH_BROADCAST"

        /**
         * Without cameFrom or did, those extras are absent, so cameFrom is null and hasDiscreteId
         * stays false.
         */
        @JvmStatic
        fun createIntent(context: Context, eventID: String?): Intent {
            return Intent(context, PurchaseActivity::class.java).apply {
                putExtra(EXTRA_EVENT_ID, eventID)
            }
        }

        @JvmStatic
        fun createIntent(context: Context, eventID: String?, cameFrom: String?): Intent {
            return Intent(context, PurchaseActivity::class.java).apply {
                putExtra(EXTRA_EVENT_ID, eventID)
                putExtra(EXTRA_CAME_FROM, cameFrom)
            }
        }

        @JvmStatic
        fun createIntent(
            context: Context,
            eventID: String?,
            cameFrom: String?,
            did: String?
        ): Intent {
            return Intent(context, PurchaseActivity::class.java).apply {
                putExtra(EXTRA_EVENT_ID, eventID)
                putExtra(EXTRA_CAME_FROM, cameFrom)
                putExtra(EXTRA_DID, did)
            }
        }

        @JvmStatic
        fun createLoginSuccessBroadcastIntent(oAuthToken: String): Intent {
            return Intent(OAUTH_EVENT).apply {
                putExtra(EXTRA_OAUTH_TOKEN, oAuthToken)
            }
        }

        @JvmStatic
        fun createLoginCancelledBroadcastIntent(): Intent {
            return Intent(OAUTH_EVENT)
        }
    }

    override fun onDestroy() {
        // Unregistered, and the event details request cancelled, before super.onDestroy so no
        // broadcast or reply reaches a destroyed activity.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(broadcastReceiver)
        discoveryNetworkCall?.cancel()
        super.onDestroy()
    }
}
