package com.belravel.wallet.ads

/**
 * The ads of one wallet screen: which page it is (type, minor, form factor) and whether it is on
 * screen.
 */
class WalletAdPage {
    var pageType: String? = null
        private set
    var pageMinor: String? = null
        private set
    var formFactor: String? = null
        private set
    var active = false
        private set

    fun setData(pageType: String, pageMinor: String?, formFactor: String) {
        this.pageType = pageType
        this.pageMinor = pageMinor
        this.formFactor = formFactor
    }

    fun isActive(active: Boolean) {
        this.active = active
    }
}

/** Makes the ad page of each wallet screen. */
class WalletAdsManager {
    fun newAdPage(): WalletAdPage = WalletAdPage()
}
