/*
 * Maps a gateway type name to the shared processor instance for that gateway. Each branch returns
 * the same singleton on every call, so any state a processor keeps carries over between callers.
 */
package com.belravel.wallet.payment

import com.belravel.wallet.core.data.paymentgateway.PaymentGatewayType

object PaymentProcessorFactory {

    fun getPaymentProcessor(type: String): PaymentProcessor? {
        // valueOf needs the exact enum constant name and throws IllegalArgumentException for any
        // other string; UNKNOWN returns null, so callers must handle a missing processor.
        return when (PaymentGatewayType.valueOf(type)) {
            PaymentGatewayType.BRAINTREE -> {
                BraintreePaymentProcessor.getInstance()
            }
            PaymentGatewayType.FREEDOMPAY -> {
               FreedomPayPaymentProcessor.instance
            }

            PaymentGatewayType.AUTHORIZEDOTNET -> {
                AuthorizeDotNetPaymentProcessor.instance
            }

            PaymentGatewayType.HEARTLAND -> {
                HeartlandPaymentProcessor.instance
            }

            PaymentGatewayType.UCOM -> {
                UComPaymentProcessor.instance
            }

            PaymentGatewayType.GIVEX -> {
                GivexPaymentProcessor.instance
            }

            PaymentGatewayType.SHIFT4 -> {
                Shift4PaymentProcessor.instance
            }

            PaymentGatewayType.UNKNOWN -> null
        }
    }

}
