/*
 * Shows a banner ad. The view starts hidden. render() stores the ad and page, keeps a placeholder
 * visible until an image URL is loaded, and links an image tap to analytics and to the shared
 * clickthrough helper. The dismiss button appears only for non-persistent ads. Tapping it hides
 * the whole view and passes the ad to the registered dismiss listener.
 */
package com.belravel.wallet.ads.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import com.belravel.wallet.ads.model.WalletBannerAd
import com.belravel.wallet.ads.util.WalletAdsUtils
import com.belravel.wallet.analytics.BannerAdClickAction
import com.belravel.wallet.analytics.WalletAnalyticsManager
import com.belravel.wallet.analytics.WalletPage
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.util.ImageLoader
import com.belravel.wallet.ui.util.hideView
import com.belravel.wallet.ui.util.setViewInvisible
import com.belravel.wallet.ui.util.showView

class WalletBannerAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WalletAdView(context, attrs, defStyleAttr){

    /**
     * Set by render() and read again at tap time, so both click listeners act on the most recently
     * rendered ad and page.
     */
    private var mAd: WalletBannerAd? = null
    private var mPage: WalletPage? = null

    private val mView: View
    private var mOnBannerAdDismissListener: OnBannerAdDismissListener? = null

    init {
        // render() never changes this, so the view stays GONE until its visibility is set from
        // outside this class.
        visibility = View.GONE
        mView = inflate(context, R.layout.wallet_banner_ad, null)
        addView(mView)
    }

    /**
     * Sets the OnBannerAdDismissListener for the ad view
     * @param onBannerAdDismissListener the banner ad dismissal listener
     */
    fun setOnBannerAdDismissListener(onBannerAdDismissListener: OnBannerAdDismissListener?){
        mOnBannerAdDismissListener = onBannerAdDismissListener
    }

    /**
     * Renderer for the banner ad
     * @param ad the banner ad object to be rendered
     * @param page the page object, which shall be used for analytics
     */
    fun render(ad: WalletBannerAd, page: WalletPage?) {

        mPage = page
        mAd = ad

        //retrieve the views
        val bannerImageView: ImageView = mView.findViewById(R.id.wallet_banner_ad_image_view)
        val bannerDismiss: ImageView = mView.findViewById(R.id.wallet_banner_ad_image_dismiss)
        val bannerPlaceHolder: View = mView.findViewById(R.id.wallet_banner_place_holder)

        // The placeholder is shown on every render, and is replaced only when an image URL is
        // available below.
        showView(bannerPlaceHolder)
        // A persistent ad has no dismiss button, so the user cannot close it from this view.
        if(!ad.persistent) {
            showView(bannerDismiss)
        }else{
            hideView(bannerDismiss)
        }

        //set the click listeners for banner ad image
        bannerImageView.setOnClickListener {
            // Taps on an ad without a clickthrough URL are neither tracked nor opened. An ad with
            // a URL is tracked first and then opened.
            mAd?.let { ad ->
                if (!ad.clickthroughUrl.isNullOrEmpty()) {
                    WalletAnalyticsManager.trackAction(
                        action = BannerAdClickAction(mAd),
                        page = mPage
                    )
                    //open ad clickthrough link
                    WalletAdsUtils.performAdClick(
                        context = context,
                        adView = this@WalletBannerAdView,
                        clickthroughUrl = ad.clickthroughUrl
                    )
                }
            }
        }

        bannerDismiss.setOnClickListener {
            // Hides the whole ad view before telling the listener which ad was dismissed.
            visibility=View.GONE
            mOnBannerAdDismissListener?.onBannerAdDismiss(mAd)
        }

        // mAd was just set to a non-null ad, so this block runs on every render. Example: imageUrl
        // " x " is loaded as "x" and hides the placeholder, while a null or empty imageUrl leaves
        // the placeholder showing.
        mAd?.let { ad ->
            ad.imageUrl?.let { imageUrl ->
                if (imageUrl.isNotEmpty()) {
                    setViewInvisible(bannerPlaceHolder)
                    ImageLoader.getInstance().loadImageFromUrl(
                        context = context,
                        icon = imageUrl.trim(),
                        target = bannerImageView,
                    )
                }
            }
        }
    }
}
