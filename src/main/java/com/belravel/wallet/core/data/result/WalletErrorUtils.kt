/*
 * Turns a failed Retrofit response's JSON error body into an APIError using one shared Gson. It
 * lifts the nested error's title and message to the top level and adds the HTTP status code.
 */
package com.belravel.wallet.core.data.result

import com.google.gson.Gson
import retrofit2.Response

class WalletErrorUtils {

    companion object {
        private val mGson = Gson()

        @JvmStatic
        fun parseError(response: Response<*>): APIError {
            var error = APIError()

            try {
                error = mGson.fromJson(response.errorBody()?.string(), APIError::class.java)

                error.mTitle = error.mError?.title
                error.mMessage = error.mError?.message
                error.mCode = response.code()
            } catch (e: Exception) {
                e.printStackTrace()
                // On any failure, generic text is written onto whichever instance error holds at
                // that point, and mCode is set only on the success path.
                setGenericError(error)
            }

            return error
        }

        private fun setGenericError(error: APIError) {
            error.mTitle = "Error"
            error.mMessage = "Please relaunch the feature. If the problem persists, please close and re-open the app."
        }
    }
}
