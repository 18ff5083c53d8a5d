/*
 * Shares a payment method by e-mail or retracts a share, in one screen whose mode comes from its
 * arguments. transferIntent and retractIntent build those arguments: the payment method as Gson
 * JSON, the retract flag, and a key under which the listener waits in a static map. The button
 * calls WalletRequestUtil with a backend/gateway/id payment id. On an APIError the message appears
 * and the screen stays open. Any other result drops the listener from the map, reports success and
 * finishes the activity.
 */
package com.belravel.wallet.ui.activityfragment

import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.belravel.wallet.analytics.WalletPage
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.core.data.result.APIError
import com.belravel.wallet.core.network.WalletRequestUtil
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.util.OnActionCompleteListener
import com.belravel.wallet.ui.util.hideView
import com.google.gson.Gson
import kotlinx.coroutines.launch

/**
 * Shares a payment method with someone (by e-mail) or takes a shared one back; the listener hears
 * the outcome and the screen closes on success.
 */
class PaymentMethodTransferActivityFragment : WalletBaseActivityFragment() {

    private val retract get() = arguments?.getBoolean(ARG_RETRACT) == true
    /**
     * Parses the JSON argument afresh on every read, so each use gets a new PaymentMethod and
     * changes to one are not seen by the next.
     */
    private val paymentMethod get() = Gson().fromJson(arguments?.getString(ARG_PAYMENT_METHOD), PaymentMethod::class.java)

    override fun populateViews() {
        super.populateViews()
        setTitle(arguments?.getString(ARG_TITLE) ?: "")
        setContentView(R.layout.wallet_payment_method_transfer)
        val content = view!!
        content.findViewById<TextView>(R.id.wallet_transfer_label).text = paymentMethod.tenderType?.metaData?.label
        val email = content.findViewById<EditText>(R.id.wallet_transfer_email)
        val button = content.findViewById<Button>(R.id.wallet_transfer_button)
        // Retract needs no recipient, so the e-mail field is hidden and the button relabelled.
        if (retract) {
            email.hideView()
            button.setText(R.string.wallet_retract)
        }
        button.setOnClickListener {
            launch(mExceptionHandler) {
                showSpinner()
                // For example, backendService "svc", paymentGateway "HEARTLAND" and id "42" give
                // "svc/HEARTLAND/42"; a null part becomes the text "null".
                val paymentId = "${paymentMethod.backendService}/${paymentMethod.paymentGateway}/${paymentMethod.id}"
                val result = if (retract) WalletRequestUtil.retractTransfer(paymentId)
                else WalletRequestUtil.transferPaymentMethod(paymentId, email.text.toString())
                hideSpinner()
                // With no listener given, the key is null and the lookup finds nothing, so only
                // the screen reacts.
                val key = arguments?.getString(ARG_LISTENER)
                val listener = listeners[key]
                // Every other result counts as success, including null from an empty body.
                if (result is APIError) {
                    content.findViewById<TextView>(R.id.wallet_transfer_error).text = result.mMessage
                    // The listener stays registered, so a retry on this screen can report again.
                    listener?.onActionComplete(false)
                } else {
                    // Removed before finishing, so the static map no longer holds the listener
                    // once the screen is gone.
                    listeners.remove(key)
                    listener?.onActionComplete(true)
                    activity?.finish()
                }
            }
        }
    }

    /**
     * The mode picks the page type, and the payment method's id goes in as pageMinor.
     */
    override val analyticsPageInstance: WalletPage
        get() = WalletPage(if (retract) WalletPage.PageType.PAYMENT_METHOD_RETRACT else WalletPage.PageType.PAYMENT_METHOD_TRANSFER, paymentMethod.id)

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_PAYMENT_METHOD = "payment method"
        private const val ARG_RETRACT = "retract"
        private const val ARG_LISTENER = "listener"

        /** Listeners of open screens, by the key their arguments carry. */
        private val listeners = mutableMapOf<String, OnActionCompleteListener<Boolean>>()

        fun retractIntent(context: Context, title: String, paymentMethod: PaymentMethod, listener: OnActionCompleteListener<Boolean>?): Bundle =
            arguments(title, paymentMethod, true, listener)

        fun transferIntent(context: Context, title: String, paymentMethod: PaymentMethod, listener: OnActionCompleteListener<Boolean>?): Bundle =
            arguments(title, paymentMethod, false, listener)

        private fun arguments(title: String, paymentMethod: PaymentMethod, retract: Boolean, listener: OnActionCompleteListener<Boolean>?) = Bundle().apply {
            putString(ARG_TITLE, title)
            putString(ARG_PAYMENT_METHOD, Gson().toJson(paymentMethod))
            putBoolean(ARG_RETRACT, retract)
            listener?.let {
                // identityHashCode keys the listener by object identity, so passing the same
                // listener again overwrites one entry; only the key travels in the Bundle.
                val key = System.identityHashCode(it).toString()
                listeners[key] = it
                putString(ARG_LISTENER, key)
            }
        }
    }
}
