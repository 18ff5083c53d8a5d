/*
 * Provides the shared screen frame for wallet fragments: it inflates a base layout, finds the
 * spinner and content frame, swaps content into that frame, and colors the action bar from
 * WalletSDKManager settings. onCreateView must run before onActivityCreated calls populateViews,
 * and populateViews must run before setContentView or the spinner calls. It also marks an ad page
 * active between onStart and onStop, and reports a page view on onPause with the time since
 * onResume.
 */
package com.belravel.wallet.ui.activityfragment

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.belravel.wallet.ads.WalletAdPage
import com.belravel.wallet.analytics.WalletAnalyticsManager
import com.belravel.wallet.analytics.WalletPage
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.WalletSDKManager
import com.belravel.wallet.ui.fragment.WalletBaseFragment
import com.belravel.wallet.ui.util.ImageLoader
import com.belravel.wallet.ui.util.ImageLoadingLibrary
import com.belravel.wallet.ui.util.getFormFactor
import com.belravel.wallet.ui.util.hideView
import com.belravel.wallet.ui.util.showView

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/*
 * Base fragment for the wallet screens
 * Controls the loading spinner and the content shown within this activity
 */

open class WalletBaseActivityFragment: WalletBaseFragment(), CoroutineScope by MainScope() {

    //Spinner and content views
    private var mSpinnerFrame: ViewGroup? = null
    private var mSpinnerLogo: ImageView? = null
    private lateinit var mContentFrame: ViewGroup
    private var mChildFrame: View? = null

    /**
     * Stays at Long.MAX_VALUE until onResume, so timeIntervalFromOnResume read before then is
     * negative.
     */
    protected open var mResumeTime = Long.MAX_VALUE

    /**
     * Null when the SDK has no ads manager, and every ad call below is then skipped.
     */
    private var mAdsPage: WalletAdPage? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Created before populateViews, which passes page data to it.
        mAdsPage = WalletSDKManager.getInstance().adsManager?.newAdPage()
        populateViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.wallet_activity_base, container, false)
    }

    //======== Populate the fragment base views ==========
    open fun populateViews() {

        //Set the default title
        setTitle(getString(R.string.wallet_default_title))

        //Grab the views
        mSpinnerFrame = view!!.findViewById<LinearLayout>(R.id.wallet_base_activity_spinner_frame)
        // The spinner methods act only when both this and the frame were found, so they do nothing
        // before populateViews.
        mSpinnerLogo = view!!.findViewById(R.id.wallet_base_activity_spinner_logo)
        // A lateinit field, so either setContentView overload called before this line throws.
        mContentFrame = view!!.findViewById<FrameLayout>(R.id.wallet_base_activity_content_frame)

        //Set the spinner logo
        mSpinnerLogo?.run {
            this@WalletBaseActivityFragment.context?.let {
                ImageLoader.getInstance(ImageLoadingLibrary.GLIDE).loadImageFromDrawable(it, R.drawable.wallet_default_icon_spinner, this)
            }
        }

        //Pass the page info to the ads page
        mAdsPage?.setData(analyticsPageInstance?.pageType.toString(), analyticsPageInstance?.pageMinor, getFormFactor(context))

        launch(mExceptionHandler) {

        }
    }

    //Displays a resource, empties existing views first
    fun setContentView(resourceId: Int) {
        // Inflated against the content frame for its layout params but not attached; if mInflater
        // is null, the frame ends up empty.
        mChildFrame = mInflater?.inflate(resourceId, mContentFrame, false)
        mContentFrame.removeAllViews()
        mChildFrame?.let {
            mContentFrame.addView(it)
        }
    }

    //Displays the given view, empties existing views first
    fun setContentView(view: View?) {
        mContentFrame.removeAllViews()
        view?.let {
            mContentFrame.addView(it)
        }
    }

    //Spinner appearance
    override fun showSpinner() {
        // Posted to the UI thread so callers on other threads can use it; it does nothing once the
        // fragment has no activity.
        activity?.runOnUiThread {
            if (mSpinnerFrame != null && mSpinnerLogo != null) {
                mSpinnerFrame?.showView()
            }
        }
    }

    override fun hideSpinner() {
        activity?.runOnUiThread {
            if (mSpinnerFrame != null && mSpinnerLogo != null) {
                mSpinnerFrame?.hideView()
            }
        }
    }

    // Set the page title
    fun setTitle(title: String) {

        //Set the font color of title
        val colorCode : String = String.format(Locale.US, "#%06X", 0xFFFFFF and Color.argb(0, Color.red(WalletSDKManager.getInstance().actionBarTextColor), Color.green(WalletSDKManager.getInstance().actionBarTextColor), Color.blue(WalletSDKManager.getInstance().actionBarTextColor)))
        activity?.title = Html.fromHtml("<font color=\"$colorCode\">$title</font>")
    }

    //============== FRAGMENT LIFECYCLE OVERRIDES ============
    override fun onStart() {
        super.onStart()
        mAdsPage?.isActive(true)

        val actionBar = activity?.actionBar
        actionBar?.let {

            // Set actionbar title color
            val spannable = SpannableString(it.title)
            // Wraps the current title in a span of primaryTextColor across its full length, from 0
            // to spannable.length.
            val cstm = ForegroundColorSpan(WalletSDKManager.getInstance().primaryTextColor)
            spannable.setSpan(cstm, 0, spannable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            it.title = spannable

            //Set color of actionbar using the primary color
            it.setBackgroundDrawable(ColorDrawable(WalletSDKManager.getInstance().primaryColor))
        }
    }

    override fun onPause() {
        super.onPause()

        analyticsPageInstance?.let {
            // Runs only when a subclass overrides analyticsPageInstance, since the default here is
            // null.
            WalletAnalyticsManager.trackPageView(it, timeIntervalFromOnResume)
        }
    }

    override fun onResume() {
        super.onResume()
        // Start point that timeIntervalFromOnResume reads when onPause reports the page view.
        mResumeTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The coroutines launched in this fragment's scope end with it.
        cancel()
    }

    override fun onStop() {
        super.onStop()
        // Pairs with isActive(true) in onStart, so the ad page counts as active only while the
        // fragment is started.
        mAdsPage?.isActive(false)
    }

    //Returns the difference between now and from when onResume was called
    val timeIntervalFromOnResume: Long
        get() {
            val currentTime = System.currentTimeMillis()
            // For example, resumed at 1000 ms and read at 4500 ms gives 3500 ms.
            return currentTime - mResumeTime
        }

    /**
     * Subclasses override this to name their analytics page; it also feeds the ad page data in
     * populateViews.
     */
    override val analyticsPageInstance: WalletPage?
        get() = null
}
