/*
 * Binds one payment method into an expanded card row of a RecyclerView: a background image, a
 * logo, a text tint, seven action buttons and five text lines. bind is the entry point. It loads
 * the images, then calls setupButtons to set button visibility and tint from the metadata flags.
 * It then calls populateItemDetail, which fills the lines from getItemDetail1 to getItemDetail5
 * based on the tender type. Last, setupButtonClickListeners forwards presses to the listener with
 * the bound payment method. The info and button containers are shown or hidden only through
 * showInfoLayout and hideInfoLayout, separately from bind.
 */
package com.belravel.wallet.ui.adapter

import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belravel.wallet.core.data.paymentmethod.PaymentMethod
import com.belravel.wallet.core.data.tendertype.TenderType
import com.belravel.wallet.ui.R
import com.belravel.wallet.ui.util.ImageLoader
import com.belravel.wallet.ui.util.formatAmount
import com.belravel.wallet.ui.util.formatDiscount
import com.belravel.wallet.ui.util.hideView
import com.belravel.wallet.ui.util.setViewInvisible
import com.belravel.wallet.ui.util.showView

/**
 * The listener may be null; the buttons are still wired, but presses then do nothing.
 */
class PaymentMethodLargeViewHolder(itemView: View, private val mListener: PaymentMethodButtonListener?) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * All views are looked up once per holder and reused across every bind of a recycled row.
     */
    private val mPaymentMethodBGView: ImageView =
        itemView.findViewById(R.id.wallet_payment_method_expanded_background_view)
    private val mPaymentMethodLogoView: ImageView =
        itemView.findViewById(R.id.wallet_payment_method_expanded_logo_view)
    private val mButtonLayout: ViewGroup =
        itemView.findViewById(R.id.wallet_payment_method_expanded_button_group)
    /**
     * Each button is shown or hidden on every bind, so a reused holder never keeps an earlier
     * item's buttons.
     */
    private val mAddToWalletButton: ImageView = itemView.findViewById(R.id.wallet_add_to_wallet_button)
    private val mTransferButton: ImageView = itemView.findViewById(R.id.wallet_transfer_button)
    private val mRetractButton: ImageView = itemView.findViewById(R.id.wallet_retract_button)
    private val mDeactivateButton: ImageView = itemView.findViewById(R.id.wallet_deactivate_button)
    private val mDeleteButton: ImageView = itemView.findViewById(R.id.wallet_delete_button)
    private val mActivateButton: ImageView = itemView.findViewById(R.id.wallet_activate_button)
    private val mAcceptButton: ImageView = itemView.findViewById(R.id.wallet_accept_button)

    /**
     * The five detail lines map one-to-one to the getItemDetail methods below.
     */
    private val mInfoLayout: ViewGroup =
        itemView.findViewById(R.id.wallet_payment_method_expanded_info_container)
    private val mPaymentMethodLabel1: TextView =
        itemView.findViewById(R.id.wallet_payment_method_detail_line1)
    private val mPaymentMethodLabel2: TextView =
        itemView.findViewById(R.id.wallet_payment_method_detail_line2)
    private val mPaymentMethodLabel3: TextView =
        itemView.findViewById(R.id.wallet_payment_method_detail_line3)
    private val mPaymentMethodLabel4: TextView =
        itemView.findViewById(R.id.wallet_payment_method_detail_line4)
    private val mPaymentMethodLabel5: TextView =
        itemView.findViewById(R.id.wallet_payment_method_detail_line5)

    /**
     * A null paymentMethod changes nothing, so the views keep whatever the previous bind set. A
     * non-null one resets images, colors, buttons, text and listeners.
     */
    fun bind(paymentMethod: PaymentMethod?, addToWalletEnabled: Boolean) {
        paymentMethod?.let {
            // load payment method background image
            if (!it.metaData?.imageUrl.isNullOrEmpty()) {
                // The URL is trimmed before loading, so surrounding whitespace in the metadata
                // does not reach the loader.
                ImageLoader.getInstance().loadImageFromUrl(
                    mPaymentMethodBGView.context,
                    it.metaData?.imageUrl?.trim(),
                    mPaymentMethodBGView
                )
            } else {
                // Clearing the drawable stops a recycled row from showing the previous item's
                // background.
                mPaymentMethodBGView.setImageDrawable(null)
            }
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for other strings. With no tint, text falls back to white.
            val textColor = if (!it.metaData?.imageTintColor.isNullOrEmpty()) {
                Color.parseColor(it.metaData?.imageTintColor)
            } else {
                Color.WHITE
            }
            // All five labels get the color even when they end up hidden, so a label shown later
            // already has it.
            mPaymentMethodLabel1.setTextColor(textColor)
            mPaymentMethodLabel2.setTextColor(textColor)
            mPaymentMethodLabel3.setTextColor(textColor)
            mPaymentMethodLabel4.setTextColor(textColor)
            mPaymentMethodLabel5.setTextColor(textColor)
            // The logo comes from the tender type's metadata, not the payment method's own
            // metadata as the background does.
            if (!it.tenderType?.metaData?.secondaryLogoUrl.isNullOrEmpty()) {
                mPaymentMethodLogoView.showView()
                // load payment method logo image
                ImageLoader.getInstance().loadImageFromUrl(
                    mPaymentMethodLogoView.context, it.tenderType?.metaData?.secondaryLogoUrl?.trim(), mPaymentMethodLogoView
                )
            } else {
                // A missing logo uses setViewInvisible instead of hideView, which the other views
                // use.
                mPaymentMethodLogoView.setViewInvisible()
            }
            // set corresponding action buttons and its colors
            setupButtons(it, addToWalletEnabled)
            // display payment method details in factors of item type
            populateItemDetail(it)
            // handle button listener for payment method option
            setupButtonClickListeners(it, mListener)
        }
    }

    /**
     * Listeners are replaced on every bind so each lambda captures the payment method currently
     * shown, not one from an earlier binding.
     */
    private fun setupButtonClickListeners(
        paymentMethod: PaymentMethod,
        listener: PaymentMethodButtonListener?
    ) {
        mTransferButton.setOnClickListener {
            listener?.onTransferButtonPressed(paymentMethod)
        }
        mRetractButton.setOnClickListener {
            listener?.onRetractButtonPressed(paymentMethod)
        }
        mDeactivateButton.setOnClickListener {
            listener?.onDeactivateButtonPressed(paymentMethod)
        }
        mActivateButton.setOnClickListener {
            listener?.onActivateButtonPressed(paymentMethod)
        }
        mDeleteButton.setOnClickListener {
            listener?.onDeleteButtonPressed(paymentMethod)
        }
        mAcceptButton.setOnClickListener {
            listener?.onAcceptButtonPressed(paymentMethod)
        }
        mAddToWalletButton.setOnClickListener {
            listener?.onAddToWalletButtonPressed(paymentMethod)
        }
    }

    /**
     * Each flag is compared with true, so a missing metaData or a null flag hides the button.
     */
    private fun setupButtons(paymentMethod: PaymentMethod, addToWalletEnabled: Boolean) {
        if (paymentMethod.metaData?.showTransferButton == true) {
            mTransferButton.showView()
        } else {
            mTransferButton.hideView()
        }
        // Activate and deactivate share one flag. When it is set, isActive picks exactly one of
        // them: for example, an active method shows deactivate and hides activate. When it is
        // unset, both are hidden.
        if (paymentMethod.metaData?.showActivateButton == true) {
            if (paymentMethod.isActive) {
                mDeactivateButton.showView()
                mActivateButton.hideView()
            } else {
                mDeactivateButton.hideView()
                mActivateButton.showView()
            }
        } else {
            mDeactivateButton.hideView()
            mActivateButton.hideView()
        }
        if (paymentMethod.metaData?.showDeleteButton == true) {
            mDeleteButton.showView()
        } else {
            mDeleteButton.hideView()
        }
        if (paymentMethod.metaData?.showRetractButton == true) {
            mRetractButton.showView()
        } else {
            mRetractButton.hideView()
        }
        if (paymentMethod.metaData?.showAcceptButton == true) {
            mAcceptButton.showView()
        } else {
            mAcceptButton.hideView()
        }
        // This button needs both the caller's addToWalletEnabled and the item's own flag. If
        // either is false, it stays hidden.
        if (addToWalletEnabled && paymentMethod.metaData?.showAddToWalletButton == true) {
            mAddToWalletButton.showView()
        } else {
            mAddToWalletButton.hideView()
        }
        // This is the same color rule as in bind, repeated so the icons match the text tint.
        val buttonTintColor = if (!paymentMethod.metaData?.imageTintColor.isNullOrEmpty()) {
            Color.parseColor(paymentMethod.metaData?.imageTintColor)
        } else {
            Color.WHITE
        }
        // set corresponding button colors
        mTransferButton.setColorFilter(buttonTintColor, PorterDuff.Mode.SRC_ATOP)
        mDeactivateButton.setColorFilter(buttonTintColor, PorterDuff.Mode.SRC_ATOP)
        mActivateButton.setColorFilter(buttonTintColor, PorterDuff.Mode.SRC_ATOP)
        mDeleteButton.setColorFilter(buttonTintColor, PorterDuff.Mode.SRC_ATOP)
        mRetractButton.setColorFilter(buttonTintColor, PorterDuff.Mode.SRC_ATOP)
        mAcceptButton.setColorFilter(buttonTintColor, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Each line is shown only when its getter returns non-null, non-empty text. The getters have
     * no side effects, so calling each one twice gives the same value.
     */
    private fun populateItemDetail(paymentMethod: PaymentMethod) {
        // display details
        if (!getItemDetail1(paymentMethod).isNullOrEmpty()) {
            mPaymentMethodLabel1.text = getItemDetail1(paymentMethod)
            mPaymentMethodLabel1.showView()
        } else {
            mPaymentMethodLabel1.hideView()
        }

        if (!getItemDetail2(paymentMethod).isNullOrEmpty()) {
            mPaymentMethodLabel2.text = getItemDetail2(paymentMethod)
            mPaymentMethodLabel2.showView()
        } else {
            mPaymentMethodLabel2.hideView()
        }

        if (!getItemDetail3(paymentMethod).isNullOrEmpty()) {
            mPaymentMethodLabel3.text = getItemDetail3(paymentMethod)
            mPaymentMethodLabel3.showView()
        } else {
            mPaymentMethodLabel3.hideView()
        }

        if (!getItemDetail4(paymentMethod).isNullOrEmpty()) {
            mPaymentMethodLabel4.text = getItemDetail4(paymentMethod)
            mPaymentMethodLabel4.showView()
        } else {
            mPaymentMethodLabel4.hideView()
        }

        if (!getItemDetail5(paymentMethod).isNullOrEmpty()) {
            mPaymentMethodLabel5.text = getItemDetail5(paymentMethod)
            mPaymentMethodLabel5.showView()
        } else {
            mPaymentMethodLabel5.hideView()
        }
    }

    /**
     * This line holds the holder's name for card-like types. For discount and virtual cash it
     * holds the original cardholder name, which may be null; populateItemDetail then hides the
     * line.
     */
    private fun getItemDetail1(paymentMethod: PaymentMethod): String? {
        // The type is matched to a TenderType name whatever its case; a missing or unknown type
        // takes the else branch. The same lookup is repeated in each getItemDetail method.
        return when (TenderType.fromType(paymentMethod.tenderType?.type)) {
            // The non-empty check makes the name non-null here. toString only turns the nullable
            // result of trim into a String.
            TenderType.OPENLOOP,
            TenderType.VENMO,
            TenderType.PAYPAL ->
                if (!paymentMethod.tenderType?.metaData?.name.isNullOrEmpty()) {
                    paymentMethod.tenderType?.metaData?.name?.trim().toString()
                } else {
                    ""
                }
            TenderType.DISCOUNT, TenderType.VIRTUAL_CASH ->
                paymentMethod.tenderType?.metaData?.originalCardHolderName?.trim()
            else -> ""
        }
    }

    private fun getItemDetail2(paymentMethod: PaymentMethod): String? {
        return when (TenderType.fromType(paymentMethod.tenderType?.type)) {
            TenderType.VIRTUAL_CASH, TenderType.DISCOUNT ->
                if (!paymentMethod.tenderType?.metaData?.name.isNullOrEmpty()) {
                    "ID: ${paymentMethod.tenderType?.metaData?.name?.trim()}"
                } else {
                    ""
                }
            // The redacted number is shown trimmed, as stored. No masking is applied here.
            TenderType.OPENLOOP ->
                if (!paymentMethod.tenderType?.metaData?.redactedCardNumber.isNullOrEmpty()) {
                    paymentMethod.tenderType?.metaData?.redactedCardNumber?.trim().toString()
                } else {
                    ""
                }
            TenderType.VENMO, TenderType.PAYPAL -> ""
            else -> ""
        }
    }

    /**
     * For discount and virtual cash, a current cardholder name takes priority over displayText.
     * For example, with both set, the line reads "Shared with: " plus the name.
     */
    private fun getItemDetail3(paymentMethod: PaymentMethod): String? {
        return when (TenderType.fromType(paymentMethod.tenderType?.type)) {
            TenderType.DISCOUNT, TenderType.VIRTUAL_CASH ->
                if (!paymentMethod.tenderType?.metaData?.currentCardHolderName.isNullOrEmpty()) {
                    "Shared with: ${paymentMethod.tenderType?.metaData?.currentCardHolderName?.trim()}"
                } else if (!paymentMethod.tenderType?.metaData?.displayText.isNullOrEmpty()) {
                    // Unlike the other branches, displayText is returned untrimmed.
                    paymentMethod.tenderType?.metaData?.displayText
                } else {
                    ""
                }
            // The expiry date is shown as stored after trimming, with an "EXP. " prefix; it is not
            // parsed or reformatted.
            TenderType.OPENLOOP ->
                if (!paymentMethod.tenderType?.metaData?.expiryDate.isNullOrEmpty()) {
                    "EXP. ${paymentMethod.tenderType?.metaData?.expiryDate?.trim()}"
                } else {
                    ""
                }
            TenderType.VENMO, TenderType.PAYPAL -> ""
            else -> ""
        }
    }

    private fun getItemDetail4(paymentMethod: PaymentMethod): String? {
        return when (TenderType.fromType(paymentMethod.tenderType?.type)) {
            // Only null checks are used here. A discount with a rate or label set, even an empty
            // label, is captioned "Discount" before balance is considered.
            TenderType.DISCOUNT ->
                if (paymentMethod.tenderType?.metaData?.discountRate != null ||
                    paymentMethod.tenderType?.metaData?.discountLabel != null
                ) {
                    "Discount"
                } else if (paymentMethod.tenderType?.metaData?.balance != null) {
                    "Current Balance"
                } else {
                    ""
                }
            TenderType.VIRTUAL_CASH -> "Current Balance"
            TenderType.OPENLOOP, TenderType.VENMO, TenderType.PAYPAL -> ""
            else -> ""
        }
    }

    /**
     * For a discount, the label wins over the rate, and the rate wins over the balance. For
     * example, label "Staff" with a rate set shows "Staff". With no label, a rate shows
     * formatDiscount's text plus "%". With only a balance, the amount is shown.
     */
    private fun getItemDetail5(paymentMethod: PaymentMethod): String? {
        return when (TenderType.fromType(paymentMethod.tenderType?.type)) {
            TenderType.DISCOUNT ->
                if (paymentMethod.tenderType?.metaData?.discountLabel != null) {
                    paymentMethod.tenderType?.metaData?.discountLabel
                } else if (paymentMethod.tenderType?.metaData?.discountRate != null) {
                    "${formatDiscount(paymentMethod.tenderType?.metaData?.discountRate!!)}%"
                } else if (paymentMethod.tenderType?.metaData?.balance != null) {
                    // The !! is needed because the null check on the safe-call chain does not
                    // smart-cast it; the balance was just checked as non-null.
                    formatAmount(
                        paymentMethod.tenderType?.metaData?.balance!!,
                        paymentMethod.tenderType?.metaData?.currencyCode
                    ).toString()
                } else {
                    ""
                }
            // Virtual cash only ever shows a balance, formatted with the metadata's currency code,
            // which may be null.
            TenderType.VIRTUAL_CASH ->
                // currency amount balance
                if (paymentMethod.tenderType?.metaData?.balance != null) {
                    formatAmount(
                        paymentMethod.tenderType?.metaData?.balance!!,
                        paymentMethod.tenderType?.metaData?.currencyCode
                    ).toString()
                } else {
                    ""
                }
            // These types have no fifth line, so it is hidden for them.
            TenderType.OPENLOOP, TenderType.VENMO, TenderType.PAYPAL -> ""
            else -> ""
        }
    }

    /**
     * Show payment method info and buttons
     */
    fun showInfoLayout() {
        // bind never changes these two containers, so the caller decides separately whether the
        // row's info and buttons are visible.
        mInfoLayout.showView()
        mButtonLayout.showView()
    }

    /**
     * Hide payment method info and buttons
     */
    fun hideInfoLayout() {
        // Hiding the containers leaves the bound text, colors and listeners in place, so
        // showInfoLayout can reveal them again without a new bind.
        mInfoLayout.hideView()
        mButtonLayout.hideView()
    }
}
