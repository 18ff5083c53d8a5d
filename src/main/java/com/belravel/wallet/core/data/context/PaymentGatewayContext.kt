package com.belravel.wallet.core.data.context

/**
 * What a payment gateway needs on the device: Heartland's token type, public key and token
 * service URL, Braintree's client token.
 */
class PaymentGatewayContext {
    var tokenType: String? = null
    var publicKey: String? = null
    var tokenServiceUrl: String? = null
    var clientToken: String? = null
}
