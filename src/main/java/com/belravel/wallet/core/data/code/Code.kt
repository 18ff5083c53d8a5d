package com.belravel.wallet.core.data.code

/**
 * A scannable wallet code: its value, its format (a CodeFormatType name) and, for codes that
 * expire, the time in epoch milliseconds after which a new one must be fetched.
 */
class Code(
    val code: String = "",
    val codeFormat: String = CodeFormatType.QR_CODE.name,
    val requiresRefresh: Boolean = false,
    val expirationTime: Long? = null
) {
    val isExpired: Boolean
        get() = expirationTime != null && expirationTime <= System.currentTimeMillis()
}
