package com.belravel.wallet.analytics

/** A wallet screen for analytics: its page type and what on it is shown. */
class WalletPage(val pageType: PageType, val pageMinor: String? = null) {
    enum class PageType { PAYMENT_METHOD_TRANSFER, PAYMENT_METHOD_RETRACT }
}
