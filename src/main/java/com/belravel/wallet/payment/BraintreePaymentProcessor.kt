/*
 * Wraps the Braintree SDK behind PaymentProcessor so the wallet can add Venmo, PayPal or card
 * payment methods. initialize looks up the gateway context, builds a BraintreeFragment from its
 * client token and registers four listeners. addPaymentMethod and setPaymentInformation start a
 * flow, and the fragment later calls back with a nonce, an error or a cancel. The nonce is turned
 * into a new PaymentMethod and handed to the PaymentMethodListener. The fragment, the
 * PaymentMethod from initialize, the cardholder name and the device data are shared between calls,
 * so setPaymentMethodListener and initialize must run before any add call.
 */
package com.belravel.wallet.payment

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.Card
import com.braintreepayments.api.DataCollector
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.Venmo
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.BraintreeResponseListener
import com.braintreepayments.api.interfaces.ConfigurationListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.CardBuilder
import com.braintreepayments.api.models.CardNonce
import com.braintreepayments.api.models.Configuration
import com.braintreepayments.api.models.PayPalAccountNonce
import com.braintreepayments.api.models.PayPalRequest
import com.braintreepayments.api.models.PaymentMethodNonce
import com.braintreepayments.api.models.VenmoAccountNonce
import com.belravel.paymentform.data.model.PaymentInformation
import com.belravel.wallet.core.data.context.PaymentGatewayContext
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.core.data.result.APIError
import com.belravel.wallet.core.data.tendertype.DeviceMetaData
import com.belravel.wallet.core.data.tendertype.TenderType
import com.belravel.wallet.core.data.tendertype.TenderTypeMetaData
import com.belravel.wallet.core.data.tendertype.TenderTypeObject
import com.belravel.wallet.core.network.WalletRequestUtil

/**
 * The constructor is private, so getInstance hands out the one instance whose fields carry state
 * from initialize to the later callbacks.
 */
class BraintreePaymentProcessor private constructor() : PaymentProcessor {

    /**
     * Holds the activity from initialize; it is needed later to read the PayPal client metadata
     * id.
     */
    private var mContext: Context? = null
    private var mPaymentMethodCreatedListener: PaymentMethodListener? = null
    private var mPaymentMethod: PaymentMethod? = null
    /**
     * Saved when a card is tokenized, because the card branch of createPaymentMethod reads the
     * name from here rather than from the nonce.
     */
    private var mCardHolderName: String = ""
    private var mBraintreeFragment: BraintreeFragment? = null
    /**
     * This and the metadata id stay empty until the configuration callback fills them, so a nonce
     * created earlier carries empty device metadata.
     */
    private var mBraintreeDeviceData: String = ""
    private var mBraintreeMetaDataID: String = ""


    /**
     * The listeners are kept as fields so that the same instances can be passed to removeListener
     * and addListener again.
     */
    private val mBraintreeErrorListener = object : BraintreeErrorListener {
        override fun onError(error: Exception?) {
            handleBraintreeError(error)
        }
    }

    private val mPaymentMethodNonceCreatedListener = object : PaymentMethodNonceCreatedListener {
        override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce?) {
            createPaymentMethod(paymentMethodNonce)
        }
    }

    private val mBraintreeCancelListener = object : BraintreeCancelListener {
        override fun onCancel(requestCode: Int) {
            handleCancellationFlow()
        }
    }

    private val mConfigurationListener = object : ConfigurationListener {
        override fun onConfigurationFetched(configuration: Configuration?) {
            fetchBraintreeConfiguration(configuration)
        }
    }

    override suspend fun initialize(
        serviceID: String,
        paymentMethod: PaymentMethod,
        activityRef: Activity
    ) {
        this.mContext = activityRef
        this.mPaymentMethod = paymentMethod
        // The lookup key joins backend and gateway with a slash, e.g. backendService "pay" and
        // gateway "bt" give "pay/bt".
        val serviceKey = paymentMethod.backendService + '/' + paymentMethod.paymentGateway

        val data = WalletRequestUtil.getGatewayContextData(
            serviceID, serviceKey
        )

        // A null result ends initialization without telling the listener.
        data?.let {
            if (data is PaymentGatewayContext) {

                try {
                    // BraintreeFragment needs an AppCompatActivity; for any other Activity the
                    // block below is skipped and no outcome is reported.
                    Log.d("Braintree", "Braintree initialized")

                    (activityRef as? AppCompatActivity)?.let { activity ->
                        mBraintreeFragment = BraintreeFragment.newInstance(activity, data.clientToken)
                        mBraintreeFragment?.addListener(mPaymentMethodNonceCreatedListener)
                        mBraintreeFragment?.addListener(mBraintreeErrorListener)
                        mBraintreeFragment?.addListener(mConfigurationListener)
                        mBraintreeFragment?.addListener(mBraintreeCancelListener)

                        paymentMethod.tenderType?.type

                        mPaymentMethodCreatedListener?.onInitializationComplete(
                            paymentMethod,
                            true
                        )
                    }

                } catch (exception: Exception) {
                    Log.e("Braintree", "Braintree initialization failed")
                    exception.printStackTrace()
                    mPaymentMethodCreatedListener?.onInitializationComplete(
                        paymentMethod,
                        false,
                        exception.message
                    )
                }

            } else {

                // Any result that is not a PaymentGatewayContext is read as an APIError to pass
                // its message on.
                data as APIError

                Log.e("Braintree", "Error fetching context")

                mPaymentMethodCreatedListener?.onInitializationComplete(
                    paymentMethod,
                    false,
                    data.mMessage
                )
            }
        }
    }

    /**
     * Shared by every flow: the nonce subtype decides where the display name comes from, and
     * PayPal joins first and last name, e.g. "F" and "L" give "F L", while a null first name gives
     * " L".
     */
    private fun createPaymentMethod(paymentMethodNonce: PaymentMethodNonce?) {
        paymentMethodNonce?.let {
            Log.d("Braintree", "Create payment object")
            val nonce: String = it.nonce
            var name = ""
            var cardType = ""
            if (it is PayPalAccountNonce) {
                name = it.firstName?.ifEmpty { "" } ?: ""
                val lastName = it.lastName
                if (!lastName.isNullOrEmpty()) {
                    name += " $lastName"
                }
            }else if (it is VenmoAccountNonce){
                name = it.username?.ifEmpty { "" } ?: ""
            }else if(it is CardNonce){
                name = mCardHolderName
                cardType  = it.cardType?.ifEmpty { "" } ?: ""
            }

            // A new object is built rather than changing the stored one, copying only gateway,
            // backend service and tender type.
            val paymentMethod = PaymentMethod()
            paymentMethod.paymentGateway = mPaymentMethod?.paymentGateway ?: ""
            paymentMethod.backendService = mPaymentMethod?.backendService ?: ""
            paymentMethod.tenderType = TenderTypeObject()
            paymentMethod.tenderType?.type =
                mPaymentMethod?.tenderType?.type ?: ""

            paymentMethod.tenderType?.nonce = nonce

            paymentMethod.tenderType?.metaData = TenderTypeMetaData()
            paymentMethod.tenderType?.metaData?.name = name
            paymentMethod.tenderType?.metaData?.creditCardType = cardType
            paymentMethod.tenderType?.deviceMetaData = DeviceMetaData(mBraintreeMetaDataID, mBraintreeDeviceData)

            mPaymentMethodCreatedListener?.onPaymentMethodCreated(paymentMethod)
            // Removing Listener means onPaymentMethodCreated is called for single payment method
            mBraintreeFragment?.removeListener(mPaymentMethodNonceCreatedListener)
        }
    }

    override fun addPaymentMethod(paymentType: String) {
        // Each attempt reports its own error or cancel, which the handlers below stop listening to.
        mBraintreeFragment?.addListener(mBraintreeErrorListener)
        mBraintreeFragment?.addListener(mBraintreeCancelListener)
        // valueOf throws IllegalArgumentException for a string that is not a TenderType constant,
        // and nothing here catches it.
        val tenderType = TenderType.valueOf(paymentType)

        when (tenderType) {
            TenderType.VENMO -> {
                addVenmo()
            }
            TenderType.PAYPAL -> {
                addPayPal()
            }
            // Cards go through setPaymentInformation instead.
            TenderType.OPENLOOP -> {
                Log.v("Braintree", "Credit Cards are handled differently")
            }
            else -> {
                Log.v("Braintree", "This payment type cant be added")
            }
        }

    }

    private fun addPayPal() {
        try {
            // The outcome arrives later through the nonce, error or cancel listener, not from this
            // call.
            val payPalRequest = PayPalRequest()
            payPalRequest.displayName("PAYPAL")
            payPalRequest.landingPageType("login")
            payPalRequest.intent("authorize")

            PayPal.requestBillingAgreement(mBraintreeFragment, payPalRequest)
        } catch (exception: Exception) {
            exception.printStackTrace()
            mPaymentMethodCreatedListener?.onPaymentError(exception.message)
        }
    }

    private fun addVenmo() {
        try {
            Venmo.authorizeAccount(mBraintreeFragment, false) // No Vaulting
        } catch (exception: Exception) {
            exception.printStackTrace()
            mPaymentMethodCreatedListener?.onPaymentError(exception.message)
        }
    }

    override fun setPaymentInformation(paymentInfo: PaymentInformation?, paymentType: String) {

        // A null paymentInfo starts nothing and reports nothing.
        paymentInfo?.let {
            // Method to add credit card, tokenize
            mBraintreeFragment?.addListener(mBraintreeErrorListener)
            // Only the error listener is re-added for cards, so no cancel is expected from this
            // path.
            try {
                Log.d("Braintree", "Tokenize card")
                mCardHolderName = it.cardholderName

                // toInt().toString() drops leading zeros, e.g. month "07" becomes "7"; a
                // non-numeric value throws NumberFormatException, which the catch below reports
                // through onPaymentError.
                val cardBuilder = CardBuilder()
                    .cardholderName(it.cardholderName)
                    .cardNumber(it.cardNumber)
                    .expirationMonth(it.expirationMonth.toInt().toString())
                    .expirationYear(it.expirationYear.toInt().toString())

                mBraintreeFragment?.let {
                    Card.tokenize(it, cardBuilder)
                }

            }catch ( exception : Exception){
                exception.printStackTrace()
                mPaymentMethodCreatedListener?.onPaymentError(exception.message)
            }
        }
    }

    override fun setPaymentMethodListener(listener: PaymentMethodListener?) {
        this.mPaymentMethodCreatedListener = listener
    }

    /**
     * The error listener is removed after one error; addPaymentMethod and setPaymentInformation
     * add it again for the next attempt.
     */
    private fun handleBraintreeError(error: Exception?) {
        Log.e("Braintree", "Error")
        mPaymentMethodCreatedListener?.onPaymentError(error?.message)
        mBraintreeFragment?.removeListener(mBraintreeErrorListener)
    }

    private fun handleCancellationFlow() {
        Log.d("Braintree", "Canceled")
        mPaymentMethodCreatedListener?.onPaymentError(null)
        // A cancel is passed on as onPaymentError with a null message; the next attempt listens
        // again.
        mBraintreeFragment?.removeListener(mBraintreeCancelListener)
    }

    /**
     * Runs when the fragment has fetched its configuration. Device data arrives asynchronously
     * through the response listener, while the metadata id is read at once. Removing the listener
     * means this runs only once per fragment.
     */
    private fun fetchBraintreeConfiguration(config: Configuration?) {
        Log.v("Braintree", "Configuration:" + config?.toJson())

        mBraintreeFragment?.let {
            val listener = object : BraintreeResponseListener<String> {
                override fun onResponse(deviceData: String?) {
                    mBraintreeDeviceData = deviceData ?: ""
                    Log.v("Braintree", "Venmo Device data: ${mBraintreeDeviceData}")
                }
            }

            DataCollector.collectPayPalDeviceData(it, listener)

            mContext?.let {
                mBraintreeMetaDataID = DataCollector.getPayPalClientMetadataId(it)
                Log.v("Braintree", "PayPal client ID $mBraintreeMetaDataID")
            }

            mBraintreeFragment?.removeListener(mConfigurationListener)
        }
    }

    companion object {
        private var sInstance: BraintreePaymentProcessor? = null

        fun getInstance(): BraintreePaymentProcessor {
            // Creates the instance on first use and returns the stored one after that.
            return sInstance ?: BraintreePaymentProcessor().also { sInstance = it }
        }
    }
}
