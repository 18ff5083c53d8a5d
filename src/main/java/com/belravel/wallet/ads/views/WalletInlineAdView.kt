/*
 * Shows an inline ad image over a placeholder. On tap it records an InlineAdClickAction with the
 * ad and its index, then opens the clickthrough URL through the shared helper. Unlike the banner
 * and full-page views, it is not hidden on creation and has no dismiss button.
 */
package com.belravel.wallet.ads.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.belravel.wallet.ads.model.WalletInlineAd
import com.belravel.wallet.ads.util.WalletAdsUtils
import com.belravel.wallet.analytics.InlineAdClickAction
import com.belravel.wallet.analytics.WalletAnalyticsManager
import com.belravel.wallet.analytics.WalletPage
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.util.ImageLoader
import com.belravel.wallet.ui.util.showView

class WalletInlineAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): WalletAdView(context, attrs, defStyleAttr) {

    private var mInlineAd: WalletInlineAd? = null
    private var mPage: WalletPage? = null
    /**
     * Index given to render() and reported with every click. It is 0 until render() is called.
     */
    private var mIndex: Int = 0

    private val mView: View

    init {
        mView = inflate(context, R.layout.wallet_inline_ad, null)
        addView(mView)
    }

    /**
     * Renderer for the inline ad
     * @param inlineAd the inline ad object to be rendered
     * @param page the page object, which shall be used for analytics
     * @param index the index of the in-line ad
     */
    fun render(inlineAd: WalletInlineAd?, page: WalletPage?, index: Int) {

        // inlineAd may be null. In that case only the placeholder shows and taps do nothing.
        mInlineAd = inlineAd
        mPage = page
        mIndex = index

        //retrieve the views
        val imageView: ImageView = mView.findViewById(R.id.wallet_inline_ad_image_view)
        val inlinePlaceHolder : View = mView.findViewById(R.id.wallet_inline_place_holder)


        showView(inlinePlaceHolder)
        //set the click listeners for in-line ad image
        imageView.setOnClickListener {
            // The fields are read at tap time, so rendering the same view again makes later taps
            // report the new ad and index.
            mInlineAd?.let { ad ->
                if (!ad.clickthroughUrl.isNullOrEmpty()) {
                    WalletAnalyticsManager.trackAction(
                        action = InlineAdClickAction(mInlineAd,mIndex),
                        page = mPage
                    )
                    //open ad clickthrough link
                    WalletAdsUtils.performAdClick(
                        context = context,
                        adView = this@WalletInlineAdView,
                        clickthroughUrl = ad.clickthroughUrl
                    )
                }
            }
        }

        // A null or empty imageUrl skips loading. In every case the placeholder stays shown. The
        // URL is trimmed before loading, so surrounding spaces are dropped.
        mInlineAd?.let { ad ->
            ad.imageUrl?.let { imageUrl ->
                if (imageUrl.isNotEmpty()) {
                    showView(inlinePlaceHolder)
                    ImageLoader.getInstance().loadImageFromUrl(
                        context = context,
                        icon = imageUrl.trim(),
                        target = imageView
                    )
                }
            }
        }
    }
}
