package com.belravel.wallet.ui.util

/**
 * Hears how a wallet action ended: onActionComplete(result) reports success when result is true,
 * failure otherwise; a listener overrides whichever form it needs.
 */
interface OnActionCompleteListener<T> {
    fun onActionSuccess() {}

    fun onActionFailed() {}

    fun onActionComplete(result: T) {
        if (result == true) onActionSuccess() else onActionFailed()
    }
}
