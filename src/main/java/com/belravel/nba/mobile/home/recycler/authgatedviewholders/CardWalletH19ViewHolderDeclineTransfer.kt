/*
 * Declines a pending transfer for one payment method through the wallet API while the spinner
 * shows. Success goes to the holder's action-complete listener to reload cards; an APIError just
 * hides the spinner.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.core.data.result.APIError
import com.belravel.wallet.core.network.WalletRequestUtil
import okhttp3.ResponseBody

suspend fun declineTransferFlow(holder: CardWalletH19ViewHolder, acceptItem: PaymentMethod) = with(holder) {
    showSpinner()

    // The id has the same form that accepting uses: backendService, paymentGateway and id joined
    // by slashes.
    val paymentId = "${acceptItem.backendService}/" +
        "${acceptItem.paymentGateway}/" +
        acceptItem.id

    WalletRequestUtil.declineTransfer(paymentId = paymentId).also {
        // A result that is neither type matches no branch and leaves the spinner showing.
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
