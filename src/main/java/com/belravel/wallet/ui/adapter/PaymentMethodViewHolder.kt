/*
 * Fills one row of the payment-methods list from a PaymentMethod: a logo from its URL, two text
 * labels and either a modifier switch or a selection mark. bind decides which views show and what
 * they hold. The label texts come from getItemDetail1 and getItemDetail2, which pick fields by the
 * tender type. Both return "" when there is nothing to show, and bind treats "" as the signal to
 * hide that label.
 */
package com.belravel.wallet.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.core.data.paymentmethod.PaymentMethodType
import com.belravel.wallet.core.data.tendertype.TenderType
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.util.ImageLoader
import com.belravel.wallet.ui.util.formatAmount
import com.belravel.wallet.ui.util.formatDiscount
import com.belravel.wallet.ui.util.hideView
import com.belravel.wallet.ui.util.setViewInvisible
import com.belravel.wallet.ui.util.showView

class PaymentMethodViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val mPaymentMethodLabel1View: TextView = itemView.findViewById(R.id.wallet_external_payment_method_label1_view)
    private val mPaymentMethodLabel2View: TextView = itemView.findViewById(R.id.wallet_external_payment_method_label2_view)
    private val mPaymentMethodLogoView: ImageView = itemView.findViewById(R.id.wallet_external_payment_method_logo_view)
    /**
     * Unlike the other views, these two are public vars, so code outside this holder can reach the
     * selector and the modifier switch.
     */
    var mPaymentMethodSelectView: ImageView = itemView.findViewById(R.id.wallet_external_payment_method_select_view)
    var mPaymentModifierToggle: SwitchCompat = itemView.findViewById(R.id.wallet_external_payment_modifier_toggle)

    /**
     * A null paymentMethod changes nothing, so a recycled holder keeps whatever the last bind put
     * on screen.
     */
    fun bind(paymentMethod: PaymentMethod?) {
        paymentMethod?.let { method ->
            if (method.tenderType?.metaData?.logoUrl.isNullOrEmpty()) {
                // A missing logo leaves its space in place rather than collapsing the row.
                setViewInvisible(mPaymentMethodLogoView)
            } else {
                showView(mPaymentMethodLogoView)
                // The URL is trimmed here, but the emptiness check above is made on the untrimmed
                // value.
                ImageLoader.getInstance().loadImageFromUrl(mPaymentMethodLogoView.context, method.tenderType?.metaData?.logoUrl?.trim(), mPaymentMethodLogoView)
            }
            // getItemDetail1 is called twice, once for the check and once for the text; it only
            // reads fields, so both calls give the same string.
            if (getItemDetail1(method).isEmpty()) {
                hideView(mPaymentMethodLabel1View)
            } else {
                showView(mPaymentMethodLabel1View)
                mPaymentMethodLabel1View.text = getItemDetail1(method)
            }
            // Label 2 uses setViewInvisible rather than hideView as label 1 does.
            if (getItemDetail2(method).isEmpty()) {
                setViewInvisible(mPaymentMethodLabel2View)
            } else {
                showView(mPaymentMethodLabel2View)
                mPaymentMethodLabel2View.text = getItemDetail2(method)
            }
            // The type string is compared with the MODIFIER enum name, ignoring case, so
            // "modifier" and "MODIFIER" both take this branch.
            if (method.type.equals(PaymentMethodType.MODIFIER.name,true)) {
                hideView(mPaymentMethodSelectView)
                showView(mPaymentModifierToggle)
                // The switch only mirrors isActive; no listener is attached here.
                mPaymentModifierToggle.isChecked = method.isActive
            } else {
                hideView(mPaymentModifierToggle)
                // The selector is shown first and then, for an inactive method, made invisible.
                // The net result is that it is visible only when isActive is true, and it keeps
                // its space otherwise.
                showView(mPaymentMethodSelectView)
                if (method.isActive) {
                    showView(mPaymentMethodSelectView)
                } else {
                    setViewInvisible(mPaymentMethodSelectView)

                }
            }

        }
    }

    private fun getItemDetail1(paymentMethod: PaymentMethod): String {
        // tenderType.type is matched to a TenderType name whatever its case; a missing or unknown
        // type gives "".
        when (TenderType.fromType(paymentMethod.tenderType?.type)) {
            TenderType.VENMO, TenderType.PAYPAL -> {
                // The emptiness check comes first, so toString() here never sees a null and never
                // yields "null". For example, a name of " Pat " becomes "Pat".
                return if (paymentMethod.tenderType?.metaData?.name.isNullOrEmpty()) {
                    ""
                } else
                    paymentMethod.tenderType?.metaData?.name?.trim().toString()
            }
            TenderType.VIRTUAL_CASH, TenderType.DISCOUNT -> {
                return if (paymentMethod.tenderType?.metaData?.name.isNullOrEmpty()) {
                    ""
                } else
                    "ID: ${paymentMethod.tenderType?.metaData?.name?.trim()}"
            }
            TenderType.OPENLOOP -> {
                return if (paymentMethod.tenderType?.metaData?.redactedCardNumber.isNullOrEmpty()) {
                    ""
                } else
                    paymentMethod.tenderType?.metaData?.redactedCardNumber?.trim().toString()
            }
            else -> {
                return ""
            }
        }
    }

    private fun getItemDetail2(paymentMethod: PaymentMethod): String {
        when (TenderType.fromType(paymentMethod.tenderType?.type)) {
            TenderType.VENMO, TenderType.PAYPAL -> {
                return ""
            }
            // A VIRTUAL_CASH balance goes through formatAmount with the currency code, which may
            // be null; a missing balance gives "".
            TenderType.VIRTUAL_CASH -> {
                return if (paymentMethod.tenderType?.metaData?.balance == null) {
                    ""
                } else
                    formatAmount(paymentMethod.tenderType?.metaData?.balance!!, paymentMethod.tenderType?.metaData?.currencyCode).toString()
            }

            TenderType.DISCOUNT -> {
                // For DISCOUNT, a discountRate takes priority and gets a "%" appended. The balance
                // is shown only when the rate is null, and "" only when both are null.
                return if (paymentMethod.tenderType?.metaData?.discountRate != null) {
                    "${formatDiscount(paymentMethod.tenderType?.metaData?.discountRate!!)}%"
                } else {
                    if (paymentMethod.tenderType?.metaData?.balance == null) {
                        ""
                    } else
                        formatAmount(paymentMethod.tenderType?.metaData?.balance!!, paymentMethod.tenderType?.metaData?.currencyCode).toString()
                }
            }
            TenderType.OPENLOOP -> {
                // For example, an expiry of " 12/29 " becomes "EXP. 12/29".
                return if (paymentMethod.tenderType?.metaData?.expiryDate.isNullOrEmpty()) {
                    ""
                } else
                    "EXP. ${paymentMethod.tenderType?.metaData?.expiryDate?.trim()}"
            }
            else -> {
                return ""
            }
        }
    }
}
