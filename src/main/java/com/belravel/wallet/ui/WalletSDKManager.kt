package com.belravel.wallet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.belravel.wallet.ads.WalletAdsManager
import com.belravel.wallet.ui.activityfragment.WalletModalActivity
import com.belravel.wallet.ui.util.OnActionCompleteListener

/**
 * The wallet set up by the app: its backend base URL, its colours, its ads, the screen that shows
 * a wallet fragment modally, and the wallet pages that the app opens on the backend's site.
 */
class WalletSDKManager private constructor(val baseUrl: String) {
    var primaryColor: Int = Color.BLACK
    var primaryTextColor: Int = Color.WHITE
    var actionBarTextColor: Int = Color.WHITE
    var adsManager: WalletAdsManager? = WalletAdsManager()

    val modalFragmentActivityProvider = ModalFragmentActivityProvider()

    /** Opens a wallet fragment with its arguments in the modal wallet screen. */
    class ModalFragmentActivityProvider {
        fun getFragmentActivityIntent(context: Context, arguments: Bundle, fragmentClass: Class<out Fragment>): Intent =
            Intent(context, WalletModalActivity::class.java)
                .putExtra(WalletModalActivity.EXTRA_FRAGMENT_CLASS, fragmentClass.name)
                .putExtra(WalletModalActivity.EXTRA_FRAGMENT_ARGUMENTS, arguments)
    }

    /**
     * The linked payment methods page. The page reports nothing back, so the listener hears a
     * completed action once the page has been opened.
     */
    fun launchExternalManagementFlow(activity: Activity?, serviceId: String?, listener: OnActionCompleteListener<Boolean>?) {
        if (openPage(activity, "manage", serviceId)) listener?.onActionComplete(true)
    }

    fun launchTransactionFlow(activity: Activity?, serviceId: String?) {
        openPage(activity, "transactions", serviceId)
    }

    fun launchWalkUpPaymentFlow(activity: Activity?, serviceId: String?) {
        openPage(activity, "shared", serviceId)
    }

    private fun openPage(activity: Activity?, page: String, serviceId: String?): Boolean {
        activity ?: return false
        val uri = Uri.parse(baseUrl + page).buildUpon()
        serviceId?.let { uri.appendQueryParameter("serviceId", it) }
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri.build()))
        return true
    }

    companion object {
        private var instance: WalletSDKManager? = null

        /** Sets the wallet up; its backend lives at baseUrl (ending in "/"). */
        @JvmStatic
        fun initialize(baseUrl: String): WalletSDKManager = WalletSDKManager(baseUrl).also { instance = it }

        @JvmStatic
        fun getInstance(): WalletSDKManager = instance ?: throw IllegalStateException("WalletSDKManager.initialize was not called")
    }
}
