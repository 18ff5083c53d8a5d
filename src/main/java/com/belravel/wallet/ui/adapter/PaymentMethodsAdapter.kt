/*
 * Adapts a list of PaymentMethod objects to rows that are either collapsed or expanded, chosen per
 * item by its isExpanded flag. Display state lives on the PaymentMethod objects themselves, since
 * binding and clicks flip isExpanded and showDetail on them. Tapping a row other than the last one
 * flips its expansion and rebinds it. Every bind of an expanded row also toggles its detail
 * layout.
 */
package com.belravel.wallet.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.ui.R

class PaymentMethodsAdapter(private val mButtonListener: PaymentMethodButtonListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The list passed to setPaymentMethodList is stored as is, not copied, so the flag changes
     * made here land on the caller's objects.
     */
    private var mPaymentMethods: List<PaymentMethod> = ArrayList()
    private val TYPE_SMALL = 1
    private val TYPE_LARGE = 2
    private var addToWalletEnabled = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType== TYPE_LARGE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.wallet_item_payment_method_expanded, parent, false)
            return PaymentMethodLargeViewHolder(view, mButtonListener)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.wallet_item_payment_method_collapsed, parent, false)
            return PaymentMethodSmallViewHolder(view, mButtonListener)
        }

    }

    /**
     * This is the same as mPaymentMethods.size, since an empty list gives 0 either way.
     */
    override fun getItemCount() = if (mPaymentMethods.isNotEmpty()) mPaymentMethods.size else 0

    override fun getItemViewType(position: Int) = if (mPaymentMethods.isNotEmpty()) {
            if (mPaymentMethods[position].isExpanded) {
                TYPE_LARGE
            } else {
                TYPE_SMALL
            }
        } else {
            TYPE_SMALL
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        mPaymentMethods.takeIf {
            it.isNotEmpty()
        }?.let {
            val viewType = getItemViewType(position)
            val paymentMethod = mPaymentMethods[position]

            // Elevation grows with position, for example 0f, 50f, 100f. Each later row therefore
            // draws above the ones before it, which gives a stacked-card look.
            holder.itemView.elevation = 50f * position

            if (viewType == TYPE_LARGE) {
                (holder as PaymentMethodLargeViewHolder).bind(paymentMethod, addToWalletEnabled)
                // showDetail is flipped on every bind, so successive binds of the same expanded
                // item alternate between showing and hiding the info layout.
                if (paymentMethod.showDetail) {
                    holder.showInfoLayout()
                    paymentMethod.showDetail = false
                } else {
                    holder.hideInfoLayout()
                    paymentMethod.showDetail = true
                }

            } else {
                (holder as PaymentMethodSmallViewHolder).bind(paymentMethod)
            }

            // Tapping any card but the last toggles its expansion; tapping the last one toggles its detail layout
            holder.itemView.setOnClickListener {
                // position is captured when the row is bound, but the last-row test uses the list
                // size at click time.
                if (position != mPaymentMethods.size - 1) {
                        paymentMethod.isExpanded = !paymentMethod.isExpanded
                        // Setting showDetail to true before rebinding makes the next bind show the
                        // info layout, if the row comes back expanded.
                        paymentMethod.showDetail = true
                        notifyItemChanged(position)
                } else {
                    // A collapsed holder in the last position matches no case, so tapping it does
                    // nothing.
                    when (holder) {
                        is PaymentMethodLargeViewHolder -> {
                            if (paymentMethod.showDetail) {
                                holder.showInfoLayout()
                                paymentMethod.showDetail = false
                            } else {
                                holder.hideInfoLayout()
                                paymentMethod.showDetail = true
                            }
                        }
                    }
                }
            }
        }
    }

    fun setPaymentMethodList(data: List<PaymentMethod>) {
        mPaymentMethods = data
        // A full rebind also flips showDetail on every visible expanded item.
        notifyDataSetChanged()
    }

    fun setAddToWalletEnabled(addToWalletEnabled: Boolean) {
        this.addToWalletEnabled = addToWalletEnabled
        // The new flag reaches only the expanded holders, through bind, and that requires a rebind
        // of every row.
        notifyDataSetChanged()
    }
}
