package com.belravel.wallet.ads.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.belravel.wallet.ads.model.WalletBannerAd
import com.belravel.wallet.ads.model.WalletFullPageAd

/** The frame that each kind of wallet ad renders into. */
open class WalletAdView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)

/** Hears that the user dismissed a banner ad. */
fun interface OnBannerAdDismissListener {
    fun onBannerAdDismiss(ad: WalletBannerAd?)
}

/** Hears that the user dismissed a full page ad. */
fun interface OnFullPageAdDismissListener {
    fun onFullPageAdDismiss(ad: WalletFullPageAd?)
}
