package com.belravel.wallet.ads.model

/** A banner ad: its image, where a tap leads, and whether the user may dismiss it. */
class WalletBannerAd(val imageUrl: String? = null, val clickthroughUrl: String? = null, val persistent: Boolean = false)

/** An ad within a list of the page. */
class WalletInlineAd(val imageUrl: String? = null, val clickthroughUrl: String? = null)

/** The sponsor's bar across the page. */
class WalletSponsorAd(val imageUrl: String? = null, val clickthroughUrl: String? = null)

/** A full page ad: an image (webpage, fit or fill) or a web page of its own (web_ad). */
class WalletFullPageAd(
    val type: WalletFullPageAdType? = null,
    val fullPageType: WalletFullPageFitType? = null,
    val imageUrl: String? = null,
    val webAdUrl: String? = null,
    val clickthroughUrl: String? = null
)

enum class WalletFullPageAdType { webpage, web_ad }

enum class WalletFullPageFitType { fit, fill }
