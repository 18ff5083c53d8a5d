/*
 * Gives the FreedomPay, Authorize.Net, UCom, Givex and Shift4 gateways a PaymentProcessor that
 * refuses every step. Initialization reports failure, and both ways of adding a method report an
 * error, each with one message naming the gateway. Each gateway's processor is a single lazily
 * built instance, so a listener set on it stays until it is replaced.
 */
package com.belravel.wallet.payment

import android.app.Activity
import com.belravel.paymentform.data.model.PaymentInformation
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod

/**
 * A gateway this app cannot add payment methods through: each step reports to the listener that
 * the gateway is not supported.
 */
abstract class UnsupportedPaymentProcessor(private val gatewayName: String) : PaymentProcessor {
    /**
     * Calls made before setPaymentMethodListener reach nobody; the safe call drops them.
     */
    private var listener: PaymentMethodListener? = null

    /**
     * For example, "Givex payments are not supported in this app".
     */
    private val message get() = "$gatewayName payments are not supported in this app"

    /**
     * Reports failure at once; nothing is fetched and the Activity is not kept.
     */
    override suspend fun initialize(serviceID: String, paymentMethod: PaymentMethod, activityRef: Activity) {
        listener?.onInitializationComplete(paymentMethod, false, message)
    }

    override fun addPaymentMethod(paymentType: String) {
        listener?.onPaymentError(message)
    }

    override fun setPaymentInformation(paymentInfo: PaymentInformation?, paymentType: String) {
        listener?.onPaymentError(message)
    }

    override fun setPaymentMethodListener(listener: PaymentMethodListener?) {
        this.listener = listener
    }
}

class FreedomPayPaymentProcessor private constructor() : UnsupportedPaymentProcessor("FreedomPay") {
    companion object {
        /**
         * lazy builds the one instance on first access, synchronized by default; the private
         * constructor allows no other.
         */
        val instance by lazy { FreedomPayPaymentProcessor() }
    }
}

class AuthorizeDotNetPaymentProcessor private constructor() : UnsupportedPaymentProcessor("Authorize.Net") {
    companion object {
        val instance by lazy { AuthorizeDotNetPaymentProcessor() }
    }
}

class UComPaymentProcessor private constructor() : UnsupportedPaymentProcessor("UCom") {
    companion object {
        val instance by lazy { UComPaymentProcessor() }
    }
}

class GivexPaymentProcessor private constructor() : UnsupportedPaymentProcessor("Givex") {
    companion object {
        val instance by lazy { GivexPaymentProcessor() }
    }
}

class Shift4PaymentProcessor private constructor() : UnsupportedPaymentProcessor("Shift4") {
    companion object {
        val instance by lazy { Shift4PaymentProcessor() }
    }
}
