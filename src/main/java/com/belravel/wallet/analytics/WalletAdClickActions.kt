package com.belravel.wallet.analytics

import com.belravel.wallet.ads.model.WalletBannerAd
import com.belravel.wallet.ads.model.WalletFullPageAd
import com.belravel.wallet.ads.model.WalletInlineAd
import com.belravel.wallet.ads.model.WalletSponsorAd

/** An analytics action: its name and what it is about. */
sealed class WalletAction(val name: String, val clickthroughUrl: String?)

class BannerAdClickAction(ad: WalletBannerAd?) : WalletAction("banner_ad_click", ad?.clickthroughUrl)

class FullPageClickAction(ad: WalletFullPageAd?) : WalletAction("full_page_ad_click", ad?.clickthroughUrl)

/** index tells several inline ads of one page apart. */
class InlineAdClickAction(ad: WalletInlineAd?, val index: Int) : WalletAction("inline_ad_click", ad?.clickthroughUrl)

class SponsorBarAdClickAction(ad: WalletSponsorAd?) : WalletAction("sponsor_bar_ad_click", ad?.clickthroughUrl)
