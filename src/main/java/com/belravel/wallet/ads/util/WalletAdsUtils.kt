/*
 * Opens an ad's clickthrough URL. Schemes starting with "http" (http and https) open in a Custom
 * Tab whose toolbar takes the SDK's primary color. Any other scheme is sent as an ACTION_VIEW
 * intent to whatever activity can handle it.
 */
package com.belravel.wallet.ads.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.belravel.wallet.ads.views.WalletAdView
import com.belravel.wallet.ui.WalletSDKManager

internal object WalletAdsUtils {

    /**
     * Performs ad click by opening ad clickthrough URL
     */
    fun performAdClick(
        context: Context,
        adView: WalletAdView?,
        clickthroughUrl: String?
    ) {
        // A null or empty URL does nothing.
        if (!clickthroughUrl.isNullOrEmpty()) {
            val clickthroughUri: Uri? = Uri.parse(clickthroughUrl)
            clickthroughUri?.let {
                // A string with no scheme, such as "foo", has a null scheme, so the check is false
                // and the intent branch handles it.
                if (clickthroughUri.scheme?.startsWith("http") == true) {
                    val customTabsIntent: CustomTabsIntent =
                            CustomTabsIntent.Builder()
                                    .setToolbarColor(
                                            WalletSDKManager.getInstance().primaryColor)
                                    .build()
                    customTabsIntent.launchUrl(context, clickthroughUri)
                } else {
                    val clickthroughIntent =
                            Intent(Intent.ACTION_VIEW, Uri.parse(clickthroughUrl))
                    // If no activity resolves the intent, the click is dropped quietly rather than
                    // starting an activity that cannot be found.
                    if (clickthroughIntent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(clickthroughIntent)
                    }
                }
            }
        }
    }
}
