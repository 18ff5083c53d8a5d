/*
 * Accepts a pending transfer for one payment method through the wallet API while the holder's
 * spinner shows. Success hands off to the holder's action-complete listener without hiding the
 * spinner here; an APIError only hides the spinner.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.core.data.result.APIError
import com.belravel.wallet.core.network.WalletRequestUtil
import okhttp3.ResponseBody

suspend fun acceptTransferFlow(holder: CardWalletH19ViewHolder, acceptItem: PaymentMethod) = with(holder) {
    showSpinner()

    // The id joins the three fields with slashes, e.g. backendService "svc", paymentGateway "gw"
    // and id "42" give "svc/gw/42".
    val paymentId = "${acceptItem.backendService}/" +
        "${acceptItem.paymentGateway}/" +
        acceptItem.id

    WalletRequestUtil.acceptTransfer(paymentId = paymentId).also {
        when(it){
            is ResponseBody -> {
                actionCompleteListener.onActionComplete(true)
            }
            is APIError -> {
                hideSpinner()
            }
        }
    }
}
