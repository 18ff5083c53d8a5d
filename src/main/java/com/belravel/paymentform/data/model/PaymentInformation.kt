package com.belravel.paymentform.data.model

/** The card details that the payment form collects. */
class PaymentInformation(
    val cardholderName: String,
    val cardNumber: String,
    val cvv: String,
    val expirationMonth: String,
    val expirationYear: String,
    val postalCode: String
)
