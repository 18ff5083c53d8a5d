/*
 * Shows a sponsor banner image inside an ad view. The constructors inflate the wallet_sponsor_ad
 * layout once and leave the view hidden, and render stores the ad and page, sets a click handler
 * and starts loading the image from its URL. The click handler reads the stored fields at click
 * time, not values captured during render, so a later render changes what a click tracks and
 * opens.
 */
package com.belravel.wallet.ads.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belravel.wallet.ads.model.WalletSponsorAd
import com.belravel.wallet.ads.util.WalletAdsUtils
import com.belravel.wallet.analytics.SponsorBarAdClickAction
import com.belravel.wallet.analytics.WalletAnalyticsManager
import com.belravel.wallet.analytics.WalletPage
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.util.ImageLoader
import com.belravel.wallet.ui.util.showView

class WalletSponsorBarView : WalletAdView {
    private val mView: View
    private var mSponsorAd: WalletSponsorAd? = null
    private var mPage: WalletPage? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.visibility = View.GONE
        // Inflated with a null parent and then added explicitly, so the layout root becomes a
        // child of this view.
        mView = FrameLayout.inflate(context, R.layout.wallet_sponsor_ad, null)
        this.addView(mView)
    }

    fun render(sponsorAd: WalletSponsorAd, page: WalletPage?) {
        mSponsorAd = sponsorAd
        mPage = page

        val imageView = mView.findViewById<ImageView>(R.id.wallet_sponsor_bar_ad_image_view)
        val sponsorPlaceholder = mView.findViewById<View>(R.id.wallet_sponsor_place_holder)

        sponsorPlaceholder.showView()

        imageView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // An ad with no clickthrough URL, or an empty one, ignores clicks without tracking
                // them.
                if(mSponsorAd?.clickthroughUrl.isNullOrEmpty()) {
                    return
                }

                WalletAnalyticsManager.trackAction(SponsorBarAdClickAction(mSponsorAd), mPage)

                mSponsorAd?.clickthroughUrl?.let {
                    WalletAdsUtils.performAdClick(context, this@WalletSponsorBarView, it)
                }
            }

        })

        mSponsorAd?.let {
            // A missing or empty image URL ends render here, after the click listener has already
            // been set.
            if(it.imageUrl.isNullOrEmpty()) {
                return
            }

            sponsorPlaceholder.showView()
            ImageLoader.getInstance().loadImageFromUrl(
                context, it.imageUrl.trim(), imageView)
        }
    }
}
