package com.belravel.wallet.core.data.paymentgateway.heartland

/** Heartland's tokenization request: the token type and the card. */
class HeartlandTokenizationRequest {
    var tokenType: String? = null
    var paymentMethod: HeartlandPaymentMethod? = null
}

class HeartlandPaymentMethod {
    var cardNumber: String? = null
    var cvc: String? = null
    var expiryMonth: String? = null
    var expiryYear: String? = null
    var postalCode: String? = null
}

/** Heartland's answer: the token and the card as Heartland keeps it (its number redacted). */
class HeartlandTokenizationResponse {
    var tokenValue: String? = null
    var paymentMethod: HeartlandPaymentMethod? = null
}

class HeartlandTokenizationError {
    var message: String? = null
}
