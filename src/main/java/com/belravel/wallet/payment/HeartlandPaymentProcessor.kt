/*
 * Turns card details from a payment form into a tokenized wallet payment method through the
 * Heartland gateway. initialize must run first: it fetches the gateway context (token type, public
 * key, token service URL) and reports the outcome to the listener. setPaymentInformation then
 * builds a tokenization request from the card fields, and tokenizePaymentMethod posts it through
 * OkHttp with a callback. A successful response gets the request's expiry and postal code added
 * and is turned into a PaymentMethod by createPaymentMethod, while most failures end in
 * onPaymentError. All state lives on one shared instance, so the listener, context and method from
 * the latest calls apply to every later request.
 */
package com.belravel.wallet.payment

import android.app.Activity
import android.content.Context
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.belravel.paymentform.data.model.PaymentInformation
import com.belravel.wallet.core.data.context.PaymentGatewayContext
import com.belravel.wallet.core.data.paymentgateway.heartland.HeartlandPaymentMethod
import com.belravel.wallet.core.data.paymentgateway.heartland.HeartlandTokenizationError
import com.belravel.wallet.core.data.paymentgateway.heartland.HeartlandTokenizationRequest
import com.belravel.wallet.core.data.paymentgateway.heartland.HeartlandTokenizationResponse
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.core.data.result.APIError
import com.belravel.wallet.core.data.tendertype.TenderType
import com.belravel.wallet.core.data.tendertype.TenderTypeMetaData
import com.belravel.wallet.core.data.tendertype.TenderTypeObject
import com.belravel.wallet.core.network.OkHttpRequestUtil
import com.belravel.wallet.core.network.WalletRequestUtil
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response

class HeartlandPaymentProcessor private constructor() : PaymentProcessor {

    private var mContext: Context? = null

    /**
     * Filled only by a successful initialize; while it is null, tokenizePaymentMethod does nothing
     * and no listener callback fires.
     */
    private var mGatewayContext: PaymentGatewayContext? = null

    /**
     * Every result goes out through a safe call, so results are discarded while this is null; set
     * it before initialize to receive the initialization outcome.
     */
    private var mPaymentMethodCreatedListener: PaymentMethodListener? = null

    private var mCardHolderName: String = ""

    /**
     * The method passed to initialize; createPaymentMethod copies its gateway, backend service and
     * tender type into the tokenized result, using empty strings where it is null.
     */
    private var mPaymentMethod: PaymentMethod? = null

    /**
     * PaymentProcessorInterface
     */
    override suspend fun initialize(
        serviceID: String,
        paymentMethod: PaymentMethod,
        activityRef: Activity
    ) {
        // These are assigned before the suspending fetch, so they hold the new values even when
        // the fetch fails.
        mContext = activityRef
        mPaymentMethod = paymentMethod

        //Fetch context data, Required while tokenizing payment methods
        when (val result = WalletRequestUtil.getGatewayContextData(
            serviceID,
            "${paymentMethod.backendService}/${paymentMethod.paymentGateway}"
        )) {
            is APIError -> {
                // A failed fetch does not clear mGatewayContext, so a context from an earlier
                // successful initialize stays in use for tokenizing.
                Log.e(TAG, "Error fetching context")
                mPaymentMethodCreatedListener?.onInitializationComplete(
                    paymentMethod,
                    false,
                    result.mMessage
                )
            }

            is PaymentGatewayContext -> {
                mGatewayContext = result

                mPaymentMethodCreatedListener?.onInitializationComplete(paymentMethod, true)
            }
        }
    }

    override fun addPaymentMethod(paymentType: String) {
        // valueOf throws IllegalArgumentException for any string that is not exactly an enum
        // constant name, and nothing here catches it.
        when (TenderType.valueOf(paymentType)) {
            // Card details reach the gateway through setPaymentInformation instead of this method.
            TenderType.OPENLOOP -> {
                Log.v(TAG, "Credit Cards are handled differently")
            }

            TenderType.PAYPAL -> {
                //Add PayPal
                addPayPal()
            }

            TenderType.VENMO -> {
                //Add Venmo
                addVenmo()
            }

            else -> {
                Log.v(TAG, "This payment type cant be added")
            }
        }
    }

    override fun setPaymentInformation(paymentInfo: PaymentInformation?, paymentType: String) {
        try {
            // A null paymentInfo does nothing and sends no callback.
            paymentInfo?.let { cardDetails ->
                Log.d(TAG, "Tokenize card")

                mCardHolderName = cardDetails.cardholderName

                val requestData = HeartlandTokenizationRequest().apply {
                    tokenType = mGatewayContext?.tokenType
                    paymentMethod = HeartlandPaymentMethod().apply {
                        cardNumber = cardDetails.cardNumber
                        cvc = cardDetails.cvv
                        // toInt().toString() drops leading zeros, so "07" becomes "7"; a
                        // non-numeric value throws NumberFormatException, which the catch below
                        // reports through onPaymentError.
                        expiryMonth = cardDetails.expirationMonth.toInt().toString()
                        expiryYear = cardDetails.expirationYear.toInt().toString()
                        postalCode = cardDetails.postalCode
                    }
                }
                tokenizePaymentMethod(requestData)
            }
        } catch (exception: Exception) {
            // Only errors raised while building and sending the request land here; response
            // outcomes arrive later through the OkHttp callback.
            exception.printStackTrace()
            mPaymentMethodCreatedListener?.onPaymentError(exception.message)
        }
    }

    override fun setPaymentMethodListener(listener: PaymentMethodListener?) {
        mPaymentMethodCreatedListener = listener
    }

    /**
     * Network Call
     */
    private fun tokenizePaymentMethod(request: HeartlandTokenizationRequest) {
        mGatewayContext?.let { context ->
            try {
                val okhttpClient = OkHttpClient()
                val requestUtil = OkHttpRequestUtil(okhttpClient)
                val header: MutableMap<String, String> = mutableMapOf()
                // The header is added only for a non-null, non-empty key: "Basic " plus the Base64
                // of the key's bytes with no line breaks, so key "abc" gives "Basic YWJj".
                context.publicKey?.let { key ->
                    if (key.isNotEmpty()) {
                        Log.d(TAG, "Authorization token ${Base64.encodeToString(key.toByteArray(), Base64.NO_WRAP)}")
                        header["Authorization"] = "Basic ${Base64.encodeToString(key.toByteArray(), Base64.NO_WRAP)}"
                        Log.d(TAG, "Authorization header ${header["Authorization"]}")
                    }
                }

                val requestBody = Gson().toJson(request)

                // The template turns a null tokenServiceUrl into the text "null" rather than
                // failing here.
                val url = "${context.tokenServiceUrl}"

                requestUtil.createRequest(
                    url,
                    requestBody.toByteArray(),
                    header,
                    null,
                    object : Callback {
                        override fun onResponse(call: Call, response: Response) {
                            if (response.isSuccessful) {
                                // An OkHttp response body can be read only once, so it is kept in
                                // this local variable.
                                val body = response.body()?.string()
                                Log.d(TAG, "Tokenization success $body")

                                if (!body.isNullOrEmpty()) {
                                    // The request's expiry and postal code are copied onto the
                                    // parsed response because createPaymentMethod builds the
                                    // expiry date and postal code from the response alone.
                                    object : TypeToken<HeartlandTokenizationResponse>() {}.type.let { type ->
                                        val responseData =
                                            Gson().fromJson(body, type) as HeartlandTokenizationResponse?

                                        //Adding expiry info to response for passing in transaction  API
                                        responseData?.paymentMethod?.expiryMonth = request.paymentMethod?.expiryMonth
                                        responseData?.paymentMethod?.expiryYear = request.paymentMethod?.expiryYear
                                        responseData?.paymentMethod?.postalCode = request.paymentMethod?.postalCode

                                        createPaymentMethod(responseData)
                                    }
                                } else {
                                    mPaymentMethodCreatedListener?.onPaymentError("Error adding payment method. Please try again later")
                                }
                            } else {
                                // A non-success status is parsed as HeartlandTokenizationError;
                                // malformed JSON becomes null, and a null or blank message falls
                                // back to the generic text.
                                val errorBody = response.body()?.string()
                                if (!errorBody.isNullOrEmpty()) {
                                    object : TypeToken<HeartlandTokenizationError>() {}.type.let { ty ->
                                        val error = try {
                                            Gson().fromJson(errorBody, ty) as HeartlandTokenizationError?
                                        } catch (e: JsonParseException) {
                                            null
                                        }
                                        if (error?.message.isNullOrBlank()) {
                                            mPaymentMethodCreatedListener?.onPaymentError("Error adding payment method. Please try again later")
                                        } else {
                                            mPaymentMethodCreatedListener?.onPaymentError(
                                                error?.message
                                            )
                                        }
                                    }
                                } else {
                                    mPaymentMethodCreatedListener?.onPaymentError("Error adding payment method. Please try again later")
                                }
                            }
                        }

                        // Called when no HTTP response arrived at all, for example when the
                        // connection fails; the IOException message goes to the listener as is.
                        override fun onFailure(call: Call, e: IOException) {
                            Log.e(TAG, "Tokenization failed")
                            mPaymentMethodCreatedListener?.onPaymentError(e.message)
                        }
                    }
                )
            } catch (exception: Exception) {
                Log.e(TAG, "Error sending request")
                exception.printStackTrace()
                mPaymentMethodCreatedListener?.onPaymentError(exception.message)
            }

        }
    }

    private fun createPaymentMethod(paymentMethodToken: HeartlandTokenizationResponse?) {
        // A null response, such as a body holding the JSON literal null, ends here without any
        // listener callback.
        paymentMethodToken?.let {
            Log.d(TAG, "Create payment object")

            // The gateway's token value becomes the tender nonce that later payment calls use in
            // place of the card number.
            val nonce = paymentMethodToken.tokenValue

            val paymentMethod = PaymentMethod().apply {
                paymentGateway = mPaymentMethod?.paymentGateway ?: ""
                backendService = mPaymentMethod?.backendService ?: ""
                tenderType = TenderTypeObject().apply {
                    type = mPaymentMethod?.tenderType?.type ?: ""
                    this.nonce = nonce

                    metaData = TenderTypeMetaData().apply {
                        redactedCardNumber = paymentMethodToken.paymentMethod?.cardNumber

                        // Joined as month/year, so month "7" and year "2027" give "7/2027"; a
                        // missing field shows up as the text "null".
                        expiryDate = "${paymentMethodToken.paymentMethod?.expiryMonth}/${paymentMethodToken.paymentMethod?.expiryYear}"

                        postalCode = paymentMethodToken.paymentMethod?.postalCode
                    }
                }
            }

            mPaymentMethodCreatedListener?.onPaymentMethodCreated(paymentMethod)

        }
    }


    /**
     * Helper Methods
     */
    private fun addPayPal() {

    }

    private fun addVenmo() {

    }


    companion object {
        private const val TAG = "Heartland"

        /**
         * The instance is created on first access and reused afterwards, so every caller shares
         * the listener and context fields above.
         */
        val instance: HeartlandPaymentProcessor
            get() = sInstance ?: HeartlandPaymentProcessor().also { sInstance = it }

        private var sInstance: HeartlandPaymentProcessor? = null
    }

}
