/*
 * Hosts a checkout page in a WebView under a toolbar that shows a title, subtitle and countdown,
 * tinted with the configured brand color. onCreate reads the event, OAuth token, title and
 * subtitle from intent extras, then hands the WebView, token, this activity as listener and the
 * event to a CheckoutController. The controller calls back through the Listener methods to load
 * the checkout URL, toggle the WebView, update the timer, mark completion and show error or expiry
 * dialogs. The isPurchaseComplete flag decides whether leaving finishes directly or first asks the
 * user to confirm releasing tickets.
 */
package com.dranotix.purchase

import android.content.DialogInterface
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.browser.customtabs.CustomTabsIntent

import com.dranotix.purchase.internal.utils.fireOnCheckoutDismissCallback
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData

/**
 * This activity is to build the UI and show the WebView
 */
class CheckoutActivity : AppCompatActivity(), CheckoutController.Listener {
    private lateinit var checkoutWebView: WebView
    private lateinit var progress: ProgressBar
    private lateinit var navigationView: TextView
    private lateinit var checkoutController: CheckoutController
    private lateinit var timerTextview: TextView
    private lateinit var event: DiscoveryEventDetailsData
    /**
     * Set to true only by updateUIToShowPurchaseCompletion, on the main thread; onBackPressed
     * reads it to choose between finishing and the release-tickets dialog.
     */
    private var isPurchaseComplete = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tm_activity_checkout)
        checkoutWebView = findViewById(R.id.checkout_webview)
        setupViews()
        setupProgressColor()
        // The event extra is required: if it is missing, this non-null cast throws and the
        // activity fails to start.
        event = intent.getParcelableExtra<DiscoveryEventDetailsData?>(EXTRA_DISCOVERY_EVENT) as DiscoveryEventDetailsData
        // The extras bundle must exist or this throws; the token itself may still be null when
        // passed to the controller.
        val tmOAuthToken = intent.extras!!.getString(EXTRA_OAUTH_TOKEN)
        // The controller is built last because it receives the WebView and calls back into views
        // that setupViews and setupProgressColor have already bound.
        checkoutController = CheckoutController(checkoutWebView, tmOAuthToken, this, event)
    }

    private fun setupViews() {
        hideActionBar()
        setupToolBar()
    }

    private fun setupToolBar() {
        val view = findViewById<Toolbar>(R.id.toolbar)
        view.findViewById<HorizontalScrollView>(R.id.horizontalScrollView).isHorizontalScrollBarEnabled = false
        view.setBackgroundColor(TicketmasterPurchase.getInstance().config.brandColor)
        navigationView = view.findViewById<TextView>(R.id.navigationView)
        setSupportActionBar(view)
        // The close icon set below acts as the home button, and onSupportNavigateUp routes it into
        // onBackPressed, so tapping it and pressing the system back button follow the same
        // completion or confirmation path.
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayShowHomeEnabled(true)
        this.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        timerTextview = findViewById(R.id.timer)
        view.findViewById<TextView>(R.id.title).text = intent.extras!!.getString(EXTRA_TITLE)
        view.findViewById<TextView>(R.id.subtitle).text = intent.extras!!.getString(EXTRA_SUBTITLE)
    }

    private fun setupProgressColor() {
        progress = findViewById(R.id.progressbar)
        progress.indeterminateDrawable.setColorFilter(TicketmasterPurchase.getInstance().config.brandColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun hideActionBar() {
        this.supportActionBar?.hide()
    }

    /**
     * Posting to the view's queue lets the controller call this from any thread; the timer stays
     * hidden until the first update arrives.
     */
    override fun updateTimerText(time: String) {
        timerTextview.post {
            timerTextview.visibility = View.VISIBLE
            timerTextview.text = time
        }
    }

    override fun openInChromeWebView(url: Uri) {
        CustomTabsIntent.Builder().build().launchUrl(this, url)
    }

    override fun showWebView() {
        runOnUiThread {
            checkoutWebView.visibility = View.VISIBLE
        }
    }

    override fun hideWebView() {
        runOnUiThread {
            checkoutWebView.visibility = View.INVISIBLE
        }
    }

    override fun loadCheckout() {
        // The URL comes straight from the intent extra; nothing here checks it first.
        checkoutWebView.loadUrl(intent.getStringExtra(EXTRA_CHECKOUT_URL))
    }

    override fun updateUIToShowPurchaseCompletion() {
        runOnUiThread {
            timerTextview.visibility = View.GONE
            // Swaps the close icon for a check mark so the user can see that leaving now means
            // finishing after purchase rather than cancelling.
            this@CheckoutActivity.supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_baseline_check_circle)
            isPurchaseComplete = true
        }
    }

    override fun onBackPressed() {
        if (isPurchaseComplete) {
            // Only the completed path sets the purchase-completion result; the cancel, error and
            // expiry exits set no result.
            setResult(PurchaseActivity.ACTIVITY_RESULT_CODE_PURCHASE_COMPLETION)
            fireOnCheckoutDismissCallback(event, UserNavigationListener.CheckoutDismissalReason.COMPLETED)
            finish()
        } else {
            showTicketReleaseCautionDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the controller's cart timer on every exit, whether the activity was completed,
        // cancelled, expired or closed after an error.
        checkoutController.clearCartTimer()
    }

    private fun showTicketReleaseCautionDialog() {
        // The dialog is skipped once the activity is finishing, since its window can no longer
        // host a dialog.
        if (!isFinishing) {
            val alertDialog = AlertDialog.Builder(this, R.style.tm__DialogStyle).create()
            val alertText = getString(R.string.tm__ticket_release_message)
            // Non-cancelable, so the dialog closes only through one of its two buttons and never
            // by touching outside it.
            alertDialog.setCancelable(false)
            alertDialog.setMessage(alertText)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, getString(R.string.tm__release_tickets),
                DialogInterface.OnClickListener { dialog, which ->
                    finish()
                    // Cancellation reports the CANCELED reason and sets no result; pressing the
                    // negative button only closes the dialog and leaves checkout running.
                    fireOnCheckoutDismissCallback(event, UserNavigationListener.CheckoutDismissalReason.CANCELED)
                })
            alertDialog.setButton(
                AlertDialog.BUTTON_NEGATIVE, getString(R.string.tm__cancel),
                DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                })
            alertDialog.show()
        }
    }

    override fun showErrorDialog() {
        // Wrapped in runOnUiThread, so the controller may call this from a background thread.
        runOnUiThread {
            if (!isFinishing) {
                val alertDialog = AlertDialog.Builder(this, R.style.tm__DialogStyle).create()
                alertDialog.setCancelable(false)
                alertDialog.setTitle(getString(R.string.tm__sorry))
                alertDialog.setButton(
                    AlertDialog.BUTTON_POSITIVE, getString(R.string.tm__ok),
                    DialogInterface.OnClickListener { _, _ ->
                        finish()
                    })
                alertDialog.show()
            }
        }
    }

    override fun showExpiredTimerDialog() {
        // Unlike showErrorDialog, this builds the dialog on the calling thread, so the controller
        // must call it on the main thread.
        if (!isFinishing) {
            val alertDialog = AlertDialog.Builder(this, R.style.tm__DialogStyle).create()
            val alertText = getString(R.string.tm__timer_dialog_message)
            val alertTitle = getString(R.string.tm__sorry)

            alertDialog.setCancelable(false)
            alertDialog.setTitle(alertTitle)
            alertDialog.setMessage(alertText)
            alertDialog.setButton(
                AlertDialog.BUTTON_POSITIVE, getString(R.string.tm__ok),
                DialogInterface.OnClickListener { dialog, which ->
                    finish()
                })
            alertDialog.show()
        }
    }

    companion object {
        const val WEBVIEW_HOST = ".dranotix.com"
        const val EXTRA_DISCOVERY_EVENT = "DISCOVERY_EVENT"
        const val EXTRA_CHECKOUT_URL = "CHECKOUT_URL"
        const val EXTRA_OAUTH_TOKEN = "OAUTH_TOKEN"
        const val EXTRA_TITLE = "TITLE"
        const val EXTRA_SUBTITLE = "SUBTITLE"
        const val MS_SEC: Long = 1000L
        /**
         * 60 * 1000 gives 60000 milliseconds in one minute.
         */
        const val MS_MIN = 60 * MS_SEC
    }
}
