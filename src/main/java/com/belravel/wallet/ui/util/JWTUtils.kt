package com.belravel.wallet.ui.util

import android.util.Base64
import org.json.JSONObject

/** Tells a JSON Web Token (three dot-separated base64url parts, a JSON header first) from other text. */
object JWTUtils {
    fun isJWT(text: String): Boolean {
        val parts = text.trim().split('.')
        if (parts.size != 3 || parts.any { it.isEmpty() }) return false
        return try {
            JSONObject(String(Base64.decode(parts[0], Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP))).has("alg")
        } catch (e: Exception) {
            false
        }
    }
}
