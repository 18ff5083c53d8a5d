/*
 * Asks the wallet backend for an Android pass that covers the given payment methods and saves it
 * through the Google Pay client. The response body is read as text: if JWTUtils sees a JWT it goes
 * to savePassesJwt, otherwise it goes to savePasses as pass JSON. Both result branches hide the
 * spinner.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import androidx.fragment.app.FragmentActivity
import com.google.android.gms.pay.PayClient
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.core.data.paymentmethod.PaymentMethods
import com.belravel.wallet.core.data.result.APIError
import com.belravel.wallet.core.network.WalletRequestUtil
import com.belravel.wallet.ui.util.JWTUtils
import okhttp3.ResponseBody

suspend fun addToWalletCoroutine(holder: CardWalletH19ViewHolder, addToWalletItems: List<PaymentMethod>, client:PayClient, activity: FragmentActivity) = with(holder) {
    showSpinner()

    val params = PaymentMethods().apply {
        paymentMethods = addToWalletItems
    }

    // Api Call

    WalletRequestUtil.generateAndroidPass(params, null).also {context ->
        when(context) {
            is ResponseBody -> {
                hideSpinner()
                // string() consumes the body, so it is read once into a local that serves both the
                // check and the save.
                val responseString = context.string()
                if (JWTUtils.isJWT(responseString)) {
                    // 100 is the request code that the Pay API returns with the activity result.
                    client.savePassesJwt(responseString, activity, 100)
                } else {
                    client.savePasses(responseString, activity, 100)
                }
            }
            is APIError -> {
                hideSpinner()
            }
        }
    }
}
