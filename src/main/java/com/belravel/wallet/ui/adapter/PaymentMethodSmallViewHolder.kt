package com.belravel.wallet.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.util.ImageLoader

/**
 * A collapsed payment method in the stack: the top strip of its card, its image and label. It has
 * no buttons; a tap (handled by the adapter) expands it.
 */
class PaymentMethodSmallViewHolder(itemView: View, listener: PaymentMethodButtonListener?) :
    RecyclerView.ViewHolder(itemView) {

    private val mBackgroundView: ImageView = itemView.findViewById(R.id.wallet_payment_method_collapsed_background_view)
    private val mLabelView: TextView = itemView.findViewById(R.id.wallet_payment_method_collapsed_label)

    fun bind(paymentMethod: PaymentMethod) {
        mLabelView.text = paymentMethod.tenderType?.metaData?.label
        if (!paymentMethod.metaData?.imageUrl.isNullOrEmpty()) {
            ImageLoader.getInstance().loadImageFromUrl(mBackgroundView.context, paymentMethod.metaData?.imageUrl?.trim(), mBackgroundView)
        }
    }
}
