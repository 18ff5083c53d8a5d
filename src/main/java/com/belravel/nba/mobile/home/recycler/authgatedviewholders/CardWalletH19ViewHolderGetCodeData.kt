/*
 * Loads the code resource at a path through the wallet API and hands it to the holder for display.
 * The path's query string is split into a map that is sent along with the full path, and a Code
 * result is stored on walletData before setupCode runs.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.net.Uri
import android.util.Log
import com.belravel.wallet.core.data.code.Code
import com.belravel.wallet.core.network.WalletRequestUtil

suspend fun fetchCodeData(codePath: String?, holder: CardWalletH19ViewHolder) = with(holder) {
    // A null path returns at once, before the spinner is shown.
    codePath ?: return@with
    showSpinner()

    val uri = Uri.parse(codePath)
    val queryParams = uri.queryParameterNames
    Log.d("H19", "Code path query params: ${queryParams?.size}")
    val params = mutableMapOf<String, String>()
    // Each query name is copied with its value, e.g. "p?x=1&y=2" gives {x=1, y=2}; a repeated name
    // keeps only its first value.
    queryParams?.let { paramNames ->
        paramNames.forEach { name ->
            params[name] = uri.getQueryParameter(name)
        }
    }
    WalletRequestUtil.getCode(
        null,
        codePath,
        params
    ).also {
        // Only a Code result is stored in walletData and shown; any other ends the spinner.
        when(it){
            is Code -> {
                walletData?.walletCode = it
                setupCode(it, codePath)
            }
            else -> hideSpinner()
        }
    }
}
