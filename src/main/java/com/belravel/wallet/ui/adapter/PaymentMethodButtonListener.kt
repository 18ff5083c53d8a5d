/*
 * One callback per action button of an expanded payment method, each handed the PaymentMethod it
 * belongs to; the implementer carries out the action.
 */
package com.belravel.wallet.ui.adapter

import com.belravel.wallet.core.data.paymentmethod.PaymentMethod

/** Hears the action buttons of an expanded payment method. */
interface PaymentMethodButtonListener {
    fun onTransferButtonPressed(paymentMethod: PaymentMethod)
    fun onRetractButtonPressed(paymentMethod: PaymentMethod)
    fun onDeactivateButtonPressed(paymentMethod: PaymentMethod)
    fun onActivateButtonPressed(paymentMethod: PaymentMethod)
    fun onDeleteButtonPressed(paymentMethod: PaymentMethod)
    fun onAcceptButtonPressed(paymentMethod: PaymentMethod)
    fun onAddToWalletButtonPressed(paymentMethod: PaymentMethod)
}
