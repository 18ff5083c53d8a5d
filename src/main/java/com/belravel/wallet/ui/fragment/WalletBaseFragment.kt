package com.belravel.wallet.ui.fragment

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.belravel.wallet.analytics.WalletPage
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Base of the wallet's fragments: an inflater once attached, a handler for failed coroutines, the
 * analytics page and the spinner hooks.
 */
abstract class WalletBaseFragment : Fragment() {
    protected var mInflater: LayoutInflater? = null

    protected val mExceptionHandler = CoroutineExceptionHandler { _, error ->
        Log.e("Wallet", "wallet request failed", error)
        hideSpinner()
    }

    abstract val analyticsPageInstance: WalletPage?

    abstract fun showSpinner()

    abstract fun hideSpinner()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mInflater = LayoutInflater.from(context)
    }
}
