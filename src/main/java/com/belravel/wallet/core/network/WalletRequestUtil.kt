/*
 * Wraps the wallet backend's endpoints in suspend functions over Retrofit and Gson. Each public
 * function goes through call, which gets the service from api. It returns the parsed body on a 2xx
 * answer, whatever WalletErrorUtils.parseError makes of any other answer, or a new APIError titled
 * "Error" when an IOException breaks the call. Callers tell these apart with is-checks on the Any?
 * result. WalletSDKManager.initialize must have run first, since api reads its base URL and
 * getInstance throws otherwise.
 */
package com.belravel.wallet.core.network

import com.belravel.wallet.core.data.code.Code
import com.belravel.wallet.core.data.config.Configuration
import com.belravel.wallet.core.data.context.PaymentGatewayContext
import com.belravel.wallet.core.data.paymentmethod.PaymentMethods
import com.belravel.wallet.core.data.result.APIError
import com.belravel.wallet.core.data.result.WalletErrorUtils
import com.belravel.wallet.ui.WalletSDKManager
import java.io.IOException
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The client of the wallet backend (JSON under WalletSDKManager's base URL). Each call returns its
 * data object, a ResponseBody for plain actions, or an APIError when the backend refuses or cannot
 * be reached.
 */
object WalletRequestUtil {

    /**
     * Relative paths here resolve against the base URL, which Retrofit requires to end in '/'.
     */
    private interface WalletApi {
        @GET("config")
        suspend fun getConfiguration(@Query("serviceId") serviceId: String?): Response<Configuration>

        @GET
        suspend fun getCode(@Url codePath: String, @QueryMap params: Map<String, String>): Response<Code>

        @GET("paymentmethods")
        suspend fun getPaymentMethods(@Query("serviceId") serviceId: String?): Response<PaymentMethods>

        /**
         * encoded = true keeps the slashes of a backend/gateway/id payment id, so
         * "svc/HEARTLAND/42" is requested as transfer/accept/svc/HEARTLAND/42.
         */
        @POST("transfer/accept/{paymentId}")
        suspend fun acceptTransfer(@Path("paymentId", encoded = true) paymentId: String): Response<ResponseBody>

        @POST("transfer/decline/{paymentId}")
        suspend fun declineTransfer(@Path("paymentId", encoded = true) paymentId: String): Response<ResponseBody>

        @POST("transfer/share/{paymentId}")
        suspend fun transfer(@Path("paymentId", encoded = true) paymentId: String, @Query("email") email: String): Response<ResponseBody>

        @POST("transfer/retract/{paymentId}")
        suspend fun retract(@Path("paymentId", encoded = true) paymentId: String): Response<ResponseBody>

        /**
         * gateway is likewise a slash-separated backend service/payment gateway pair, left
         * unescaped.
         */
        @GET("gateway/{gateway}/context")
        suspend fun getGatewayContext(@Path("gateway", encoded = true) gateway: String, @Query("serviceId") serviceId: String?): Response<PaymentGatewayContext>

        @POST("pass/android")
        suspend fun generateAndroidPass(@Body paymentMethods: PaymentMethods, @Query("serviceId") serviceId: String?): Response<ResponseBody>
    }

    /**
     * The cached service and the base URL it was built for; they are always replaced together.
     */
    private var api: WalletApi? = null
    private var apiBaseUrl: String? = null

    private fun api(): WalletApi {
        val baseUrl = WalletSDKManager.getInstance().baseUrl
        // Rebuilds after WalletSDKManager was initialized again with another base URL, so calls
        // follow the current host.
        if (api == null || apiBaseUrl != baseUrl) {
            api = Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build()
                .create(WalletApi::class.java)
            apiBaseUrl = baseUrl
        }
        // Set either just above or on an earlier call.
        return api!!
    }

    private suspend fun <T> call(request: suspend (WalletApi) -> Response<T>): Any? {
        return try {
            val response = request(api())
            // A 2xx answer with an empty body, as a 204 gives, yields null rather than an object.
            if (response.isSuccessful) response.body() else WalletErrorUtils.parseError(response)
        } catch (e: IOException) {
            APIError().apply {
                mTitle = "Error"
                mMessage = e.message
            }
        }
    }

    suspend fun getConfigurationData(serviceId: String?): Any? = call { it.getConfiguration(serviceId) }

    /** The code at codePath (its own query left off: params carries it). */
    suspend fun getCode(serviceId: String?, codePath: String, params: Map<String, String>): Any? =
        call { it.getCode(codePath.substringBefore('?'), params) }

    suspend fun getPaymentMethods(serviceId: String?): Any? = call { it.getPaymentMethods(serviceId) }

    suspend fun acceptTransfer(paymentId: String): Any? = call { it.acceptTransfer(paymentId) }

    suspend fun declineTransfer(paymentId: String): Any? = call { it.declineTransfer(paymentId) }

    suspend fun transferPaymentMethod(paymentId: String, recipientEmail: String): Any? = call { it.transfer(paymentId, recipientEmail) }

    suspend fun retractTransfer(paymentId: String): Any? = call { it.retract(paymentId) }

    /** The context of a gateway, named backend service/payment gateway. */
    suspend fun getGatewayContextData(serviceId: String?, gateway: String): Any? = call { it.getGatewayContext(gateway, serviceId) }

    /**
     * The payment methods go as the Gson-serialized JSON body.
     */
    suspend fun generateAndroidPass(paymentMethods: PaymentMethods, serviceId: String?): Any? =
        call { it.generateAndroidPass(paymentMethods, serviceId) }
}
