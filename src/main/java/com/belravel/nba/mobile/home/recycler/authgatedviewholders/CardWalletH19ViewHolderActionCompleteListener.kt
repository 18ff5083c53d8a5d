/*
 * Refreshes the holder's cards whenever a wallet action completes, whatever the success flag says:
 * it clears walletData's payment methods and then asks the holder to fetch them again.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.util.Log
import com.belravel.wallet.ui.util.OnActionCompleteListener

class CardWalletH19ViewHolderActionCompleteListener(private val holder: CardWalletH19ViewHolder) :
    OnActionCompleteListener<Boolean> {
    override fun onActionComplete(success: Boolean) {
        Log.d("H19", "Wallet Refresh cards")
        holder.walletData?.paymentMethods = null
        holder.getPaymentMethods()
    }
}
