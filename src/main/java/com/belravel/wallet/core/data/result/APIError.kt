package com.belravel.wallet.core.data.result

import com.google.gson.annotations.SerializedName

/**
 * An error answer of the wallet backend: its body's error title and message, and the HTTP code.
 */
class APIError {
    @SerializedName("error")
    var mError: ErrorBody? = null
    var mTitle: String? = null
    var mMessage: String? = null
    var mCode: Int = 0

    class ErrorBody(val title: String? = null, val message: String? = null)
}
