package com.belravel.wallet.core.data.config

/**
 * The wallet's configuration: the payment options it offers, with each option's backend service
 * metadata, and the root code (the path that the wallet code is fetched from).
 */
class Configuration(
    val paymentOptions: List<PaymentOption>? = null,
    val rootCode: RootCode? = null
) {
    class PaymentOption(val backendService: BackendService? = null)

    class BackendService(val id: String? = null, val metaData: BackendServiceMetaData? = null)

    class BackendServiceMetaData(val discountCardBackgroundImage: String? = null)

    class RootCode(val codePath: String? = null)
}
