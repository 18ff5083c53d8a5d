/*
 * Shows a full-page ad in one of two forms chosen by the ad type. A webpage ad loads its image
 * into either the fit or the fill ImageView. A web_ad loads its URL into a JavaScript-enabled
 * WebView. Both forms lead to the same click handling: a FullPageClickAction is tracked and the
 * clickthrough URL is opened through the shared helper. For the WebView this happens by
 * intercepting user-initiated navigations. The view starts GONE, and the dismiss button hides it
 * again and passes the current ad to the listener.
 */
package com.belravel.wallet.ads.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView

import com.belravel.wallet.ads.model.WalletFullPageAd
import com.belravel.wallet.ads.model.WalletFullPageAdType
import com.belravel.wallet.ads.model.WalletFullPageFitType
import com.belravel.wallet.ads.util.WalletAdsUtils
import com.belravel.wallet.analytics.FullPageClickAction
import com.belravel.wallet.analytics.WalletAnalyticsManager
import com.belravel.wallet.analytics.WalletPage
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.util.ImageLoader
import com.belravel.wallet.ui.util.showView

class WalletFullPageAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WalletAdView(context, attrs, defStyleAttr) {

    /**
     * Read at event time by the image click listener, the web client and the dismiss button, so
     * each reflects the latest render().
     */
    private var mFullPageAd: WalletFullPageAd? = null
    private var mPage: WalletPage? = null

    private val mView: View
    private var mOnFullPageAdDismissListener: OnFullPageAdDismissListener? = null

    init {
        visibility = View.GONE
        mView = inflate(context, R.layout.wallet_full_page_ad, null)
        addView(mView)
    }

    /**
     * Sets the OnFullPageAdDismissListener for the ad view
     * @param onFullPageAdDismissListener the full page ad dismissal listener
     */
    fun setOnFullPageAdDismissListener(onFullPageAdDismissListener: OnFullPageAdDismissListener?){
        mOnFullPageAdDismissListener = onFullPageAdDismissListener
    }

    /**
     * Renderer for the full page ad
     * @param fullPageAd the full page ad object to be rendered
     * @param page the page object, which shall be used for analytics
     */
    fun render(fullPageAd: WalletFullPageAd, page: WalletPage?){

        mFullPageAd = fullPageAd
        mPage = page

        //retrieve the views
        val fullPageAdImageViewFit: ImageView = mView.findViewById(R.id.wallet_full_page_ad_fit_image_view)
        val fullPageAdImageViewFill: ImageView = mView.findViewById(R.id.wallet_full_page_ad_fill_image_view)
        val fullPageAdWebView: WebView = mView.findViewById(R.id.wallet_full_page_ad_web_view)
        val fullPageDismiss: ImageView = mView.findViewById(R.id.wallet_full_page_ad_image_dismiss)

        // Both WebView settings are applied on every render, before any loadUrl in the web_ad
        // branch.
        fullPageAdWebView.settings.javaScriptEnabled=true
        fullPageAdWebView.webViewClient = CustomWebViewClient()

        // A null type renders no content, but the dismiss listener below is still set.
        fullPageAd.type?.let { fullPageAdType ->

            when (fullPageAdType){
                WalletFullPageAdType.webpage -> {
                    fullPageAd.imageUrl?.let { imageUrl ->
                        if(imageUrl.isNotEmpty()) {

                            // Stays null when fullPageType is null, so no image is shown even when
                            // the URL is valid. Example: webpage with fill shows only the fill
                            // view. Webpage with a null fit type shows neither view.
                            var targetView: ImageView? = null
                            //render the single image ad, on the basis of the type - fit or fill
                            fullPageAd.fullPageType?.let { fullPageType ->
                                when (fullPageType) {
                                    WalletFullPageFitType.fit -> targetView = fullPageAdImageViewFit
                                    WalletFullPageFitType.fill -> targetView = fullPageAdImageViewFill
                                }
                            }

                            targetView?.let{ imageView ->
                                showView(imageView)
                                ImageLoader.getInstance().loadImageFromUrl(
                                    context = context,
                                    icon = imageUrl.trim(),
                                    target = imageView
                                )


                                // Only the view that was shown gets a listener, and a tap is
                                // tracked only when clickthroughUrl is non-empty.
                                imageView.setOnClickListener {
                                    mFullPageAd?.let { ad ->
                                        if (!ad.clickthroughUrl.isNullOrEmpty()) {
                                            WalletAnalyticsManager.trackAction(
                                                action = FullPageClickAction(mFullPageAd),
                                                page = mPage
                                            )
                                            //open ad clickthrough link
                                            WalletAdsUtils.performAdClick(
                                                context = context,
                                                adView = this@WalletFullPageAdView,
                                                clickthroughUrl = ad.clickthroughUrl
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Taps inside this page are not handled by a view click listener.
                // CustomWebViewClient turns them into ad clicks.
                WalletFullPageAdType.web_ad -> {
                    fullPageAd.webAdUrl?.let{ webAdUrl ->
                        if(webAdUrl.isNotEmpty()){
                            showView(fullPageAdWebView)
                            fullPageAdWebView.loadUrl(webAdUrl)
                        }
                    }
                }
            }
        }

        //set the click listener for the dismiss button

        fullPageDismiss.setOnClickListener {
            // Hides the whole ad view, then gives the most recently rendered ad to the listener,
            // if one is set.
            visibility= View.GONE
            mOnFullPageAdDismissListener?.onFullPageAdDismiss(mFullPageAd)
        }
    }

    /**
     * Declared inner so it can read the current mFullPageAd, mPage and the outer view's context.
     */
    private inner class CustomWebViewClient: WebViewClient(){

        override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {

            // Only user-gesture navigations that are not redirects count as clicks. They are
            // tracked, the ad's clickthroughUrl is opened instead of the requested URL, and the
            // load is cancelled by returning true. Everything else returns false, so the WebView
            // loads it itself. Here tracking happens even when clickthroughUrl is null or empty,
            // in which case the helper opens nothing.
            return if(request.hasGesture() && !request.isRedirect) {
                WalletAnalyticsManager.trackAction(
                    action = FullPageClickAction(mFullPageAd),
                    page = mPage
                )
                //open ad clickthrough link
                WalletAdsUtils.performAdClick(
                    context = context,
                    adView = this@WalletFullPageAdView,
                    clickthroughUrl = mFullPageAd?.clickthroughUrl
                )
                return true
            }else {
                false
            }
        }
    }

}
