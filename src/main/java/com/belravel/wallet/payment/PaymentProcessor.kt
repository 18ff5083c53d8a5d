package com.belravel.wallet.payment

import android.app.Activity
import com.belravel.paymentform.data.model.PaymentInformation
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod

/**
 * Adds payment methods through one payment gateway: initialize with the gateway's context, then
 * hand it card details (setPaymentInformation) or start a wallet app's flow (addPaymentMethod);
 * the listener hears the outcome.
 */
interface PaymentProcessor {
    suspend fun initialize(serviceID: String, paymentMethod: PaymentMethod, activityRef: Activity)

    fun addPaymentMethod(paymentType: String)

    fun setPaymentInformation(paymentInfo: PaymentInformation?, paymentType: String)

    fun setPaymentMethodListener(listener: PaymentMethodListener?)
}

interface PaymentMethodListener {
    fun onInitializationComplete(paymentMethod: PaymentMethod, success: Boolean, message: String? = null)

    fun onPaymentMethodCreated(paymentMethod: PaymentMethod)

    /** message is null when the user cancelled. */
    fun onPaymentError(message: String?)
}
