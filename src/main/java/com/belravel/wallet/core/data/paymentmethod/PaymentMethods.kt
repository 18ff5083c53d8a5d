package com.belravel.wallet.core.data.paymentmethod

/** The user's payment methods, as the wallet backend lists them and as a pass request sends them. */
class PaymentMethods {
    var paymentMethods: List<PaymentMethod>? = null
}
