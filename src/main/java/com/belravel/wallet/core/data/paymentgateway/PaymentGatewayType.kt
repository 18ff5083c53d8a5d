package com.belravel.wallet.core.data.paymentgateway

/** The payment gateways a wallet payment method can use. */
enum class PaymentGatewayType { BRAINTREE, FREEDOMPAY, AUTHORIZEDOTNET, HEARTLAND, UCOM, GIVEX, SHIFT4, UNKNOWN }
