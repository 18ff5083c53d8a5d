/*
 * Renders a home-screen wallet card in a RecyclerView: it gets the wallet configuration, a
 * scannable code and the user's payment methods, then draws the code as a QR image. It lays the
 * payment methods out as text tiles or logos and wires buttons that hand off to the wallet SDK or
 * Google Pay. bind stores the card and applies styling, then either uses the config held in the
 * shared RedesignCardWalletData cache or fetches it; binding then fetches or reuses the code and
 * payment methods the same way. A main-looper Handler schedules code refetches at expiry or on an
 * expired-code push. Attach and detach register and remove the holder as a push handler.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.gms.pay.Pay
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.squareup.picasso.Picasso
import com.belravel.common.android.ui.ProgressSpinner
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nfl.steelers.R
import com.belravel.wallet.core.data.code.Code
import com.belravel.wallet.core.data.code.CodeFormatType
import com.belravel.wallet.core.data.config.Configuration
import com.belravel.wallet.core.data.paymentmethod.PaymentMethods
import com.belravel.wallet.core.network.WalletRequestUtil
import com.belravel.wallet.push.PushHandler
import com.belravel.wallet.ui.WalletSDKManager
import com.belravel.wallet.ui.activityfragment.PaymentMethodTransferActivityFragment
import com.belravel.wallet.ui.util.OnActionCompleteListener
import com.belravel.wallet.ui.util.formatAmount
import com.belravel.wallet.ui.util.formatDiscount
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The provider supplies the activity that the Pay client, the wallet SDK flows and runOnUiThread
 * need. When the provider or its activity is null, bindWalletItem sets nothing up and the buttons
 * get no listeners from it.
 */
class CardWalletH19ViewHolder(itemView: View,
                              private val provider: MiscDataProvider?,
                              private val popup: RedesignCardsListPopup?) :
        BaseViewHolder(itemView), CoroutineScope, PushHandler.PushNotificationHandler {

    /**
     * Parent job of this holder's own coroutine scope; onDetachedFromWindow cancels it, which
     * cancels any coroutine started in that scope.
     */
    private var parentJob = Job()
    override val coroutineContext: CoroutineContext get() = Dispatchers.Main + parentJob

    /**
     * Last card passed to bind. setupPaymentMethods can run later, from a fetch or from the Pay
     * availability callback, and it reads this card's style to tint the text tiles.
     */
    private var cardsCard: ShadowCard? = null

    private val bgImageView = itemView.findViewById<ImageView>(R.id.card_wallet_bg_image)

    private val leftCardsContainer = itemView.findViewById<ViewGroup>(R.id.card_h19_left_cards_container)
    private val rightCardsContainer = itemView.findViewById<ViewGroup>(R.id.card_h19_right_cards_container)

    private val codeContainer = itemView.findViewById<ViewGroup>(R.id.card_h19_code_container)
    private val codeImageView = itemView.findViewById<ImageView>(R.id.card_h19_code_image)

    private val userIdView = itemView.findViewById<TextView>(R.id.card_h19_user_id)

    private val shareContainer = itemView.findViewById<ViewGroup>(R.id.card_h19_share_container)

    private val addToWalletButton = itemView.findViewById<ImageView>(R.id.card_h19_add_to_wallet_button)
    /**
     * Set to true only by the Pay availability callback in init; until that arrives,
     * setupPaymentMethods keeps the add-to-wallet button hidden.
     */
    private var payWalletAvailable: Boolean = false

    private val shareButton = itemView.findViewById<ImageView>(R.id.card_h19_share_button)

    private val retractContainer = itemView.findViewById<ViewGroup>(R.id.card_h19_retract_container)
    private val retractRecipientTitle = itemView.findViewById<TextView>(R.id.card_h19_retract_recipient_title)
    private val retractRecipientName = itemView.findViewById<TextView>(R.id.card_h19_retract_recipient_name)
    private val retractButton = itemView.findViewById<ViewGroup>(R.id.card_h19_retract_button_container)
    private val retractButtonImage = itemView.findViewById<ImageView>(R.id.card_h19_retract_button_image)
    private val retractButtonText = itemView.findViewById<TextView>(R.id.card_h19_retract_button_text)

    private val manageSharedItemsButton = itemView.findViewById<TextView>(R.id.card_h19_manage_shared_items)
    private val manageLinkedPaymentsButton = itemView.findViewById<TextView>(R.id.card_h19_manage_linked_payment_button)
    private val viewTransactionsButton = itemView.findViewById<TextView>(R.id.card_h19_transactions_button)
    private val additionalInstructions = itemView.findViewById<TextView>(R.id.card_h19_additional_instructions)

    private val transferContainer = itemView.findViewById<ViewGroup>(R.id.card_h19_transfer_container)
    private val transferLabel = itemView.findViewById<TextView>(R.id.card_h19_transfer_text)
    private val transferAcceptButton = itemView.findViewById<TextView>(R.id.card_h19_accept_transfer_button)
    private val transferDeclineButton = itemView.findViewById<TextView>(R.id.card_h19_decline_transfer_button)

    private val refreshButton = itemView.findViewById<TextView>(R.id.card_h19_refresh_button)

    private val spinner = itemView.findViewById<ProgressSpinner>(R.id.card_wallet_spinner)
    private val spinnerContainer = itemView.findViewById<ViewGroup>(R.id.card_wallet_spinner_frame)

    /**
     * Points at the process-wide cache, so every holder of this type reads and clears the same
     * config, code and payment methods.
     */
    var walletData: RedesignCardWalletData? = RedesignCardWalletData.getInstance()
    /**
     * Main-looper handler used for every delayed or posted code refetch, so a single
     * removeCallbacksAndMessages(null) call drops all of them.
     */
    private var handler: Handler? = null

    init {
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        // The availability answer can arrive after bind has already run. When payment methods are
        // already cached, it re-runs setupPaymentMethods so the add-to-wallet button can appear
        // without another bind. Only a status of 0 sets the flag.
        provider?.activityRef?.apply {
            Pay.getClient(this).getPayApiAvailabilityStatus(2).addOnSuccessListener {
                if (it != null && it == 0) {
                    payWalletAvailable = true
                    walletData?.paymentMethods?.let { paymentMethods ->
                        setupPaymentMethods(paymentMethods)
                    }
                }
            }
        }
    }

    /**
     * Passed to the SDK flows that accept a listener. A successful action clicks the refresh
     * button, which clears and refetches the code and payment methods once bindWalletItem has set
     * that button's listener.
     */
    val actionCompleteListener = object : OnActionCompleteListener<Boolean> {
        override fun onActionSuccess() {
            refreshButton.performClick()
        }

        override fun onActionFailed() {
            Log.d("H19", "Wallet action failed")
        }
    }

    /**
     * Styling is applied on every bind. The wallet content uses the cached config when one is
     * present, so a bind goes to the network only while no config is cached.
     */
    override fun bind(card: ShadowCard) {
        cardsCard = card

        updateStyling(card.style)

        if (walletData?.walletConfig != null) {
            Log.d("H19", "Wallet config data in cache")
            bindWalletItem(walletData?.walletConfig, card)
        } else {
            getConfig(card)
        }
    }

    /**
     * The config fetched here is stored in the shared cache, so later binds skip the network call.
     * The spinner is hidden once the fetch ends, whatever it returned; the code and payment method
     * fetches that binding starts show it again until they end.
     */
    private fun getConfig(card: ShadowCard) {
        // Runs on the main thread so the views can be updated directly once the fetch call
        // returns.
        GlobalScope.launch(Dispatchers.Main) {
            showSpinner()

            Log.d("H19", "Fetch Wallet config data")

            val configData = WalletRequestUtil.getConfigurationData(null)

            // Any other result, including null, leaves the cache empty and binds nothing, so the
            // next bind tries the fetch again.
            if (configData is Configuration) {
                Log.d("H19", "Wallet config data fetch successful")

                walletData?.walletConfig = configData

                bindWalletItem(configData, card)
            }

            hideSpinner()
        }
    }

    /**
     * Does nothing unless the provider, its activity and the config are all present. Each style
     * colour is compared with the matching default colour resource, and only a colour that differs
     * is applied, so cards with default styling keep the layout's own colours.
     */
    private fun bindWalletItem(walletConfig: Configuration?, card: ShadowCard) {
        if (provider != null && provider.activityRef != null && walletConfig != null) {
            // The analytics type is rebuilt from the card's content type, analytics id and
            // carousel position, with an empty string as the last argument.
            overrideAnalyticsTypeMinor(
                    cardView.redesignAnalyticsReporter
                            .buildAnalyticsTypeMinor(
                                    card.contentType,
                                    card.analyticsId,
                                    card.carouselPosition,
                                    ""
                            )
            )

            if (card.style.getCardSecondaryTintColor(context) != context.getColor(R.color.cards_tint_secondary_color)) {
                manageLinkedPaymentsButton.backgroundTintList = ColorStateList.valueOf(card.style.getCardSecondaryTintColor(context))
            }

            if (card.style.getCardSecondaryTintTextColor(context) != context.getColor(R.color.cards_secondary_tint_text_color)) {
                manageLinkedPaymentsButton.setTextColor(ColorStateList.valueOf(card.style.getCardSecondaryTintTextColor(context)))
            }

            if (card.style.getCardPrimaryTintColor(context) != context.getColor(R.color.cards_tint_primary_color)) {
                manageSharedItemsButton.backgroundTintList = ColorStateList.valueOf(card.style.getCardPrimaryTintColor(context))
            }

            if (card.style.getCardPrimaryTintTextColor(context) != context.getColor(R.color.cards_primary_tint_text_color)) {
                manageSharedItemsButton.setTextColor(ColorStateList.valueOf(card.style.getCardPrimaryTintTextColor(context)))
            }

            // The border colour is applied as a 1-pixel stroke, and only when the button's current
            // background is a GradientDrawable; any other background is left unchanged.
            if (card.style.getCardBorderColor(context) != context.getColor(R.color.cards_border_color)) {
                (viewTransactionsButton.background.current as? GradientDrawable)?.setStroke(1, ColorStateList.valueOf(card.style.getCardBorderColor(context)))
            }

            if (card.style.getCardTertiaryTintColor(context) != context.getColor(R.color.cards_tint_tertiary_color)) {
                viewTransactionsButton.backgroundTintList = ColorStateList.valueOf(card.style.getCardTertiaryTintColor(context))
            }

            if (card.style.getCardTertiaryTintTextColor(context) != context.getColor(R.color.cards_tertiary_tint_text_color)) {
                viewTransactionsButton.setTextColor(ColorStateList.valueOf(card.style.getCardTertiaryTintTextColor(context)))
            }

            if (card.style.getCardPrimaryTintColor(context) != context.getColor(R.color.cards_tint_primary_color)) {
                retractButton.backgroundTintList = ColorStateList.valueOf(card.style.getCardPrimaryTintColor(context))
            }

            if (card.style.getCardPrimaryTintTextColor(context) != context.getColor(R.color.cards_primary_tint_text_color)) {
                retractButtonText.setTextColor(ColorStateList.valueOf(card.style.getCardPrimaryTintTextColor(context)))
                retractButtonImage.imageTintList = ColorStateList.valueOf(card.style.getCardPrimaryTintTextColor(context))
            }

            if (card.style.getCardBorderColor(context) != context.getColor(R.color.cards_border_color)) {
                (transferDeclineButton.background.current as? GradientDrawable)?.setStroke(1, ColorStateList.valueOf(card.style.getCardBorderColor(context)))
            }

            // For the decline button the tertiary colour fills the GradientDrawable itself instead
            // of being set as a background tint.
            if (card.style.getCardTertiaryTintColor(context) != context.getColor(R.color.cards_tint_tertiary_color)) {
                (transferDeclineButton.background.current as? GradientDrawable)?.setColor(ColorStateList.valueOf(card.style.getCardTertiaryTintColor(context)))
            }

            if (card.style.getCardTertiaryTintTextColor(context) != context.getColor(R.color.cards_tertiary_tint_text_color)) {
                transferDeclineButton.setTextColor(ColorStateList.valueOf(card.style.getCardTertiaryTintTextColor(context)))
            }

            if (card.style.getCardPrimaryTintColor(context) != context.getColor(R.color.cards_tint_primary_color)) {
                transferAcceptButton.backgroundTintList = ColorStateList.valueOf(card.style.getCardPrimaryTintColor(context))
            }

            if (card.style.getCardPrimaryTintTextColor(context) != context.getColor(R.color.cards_primary_tint_text_color)) {
                transferAcceptButton.setTextColor(ColorStateList.valueOf(card.style.getCardPrimaryTintTextColor(context)))
            }

            if (card.style.getCardPrimaryTintColor(context) != context.getColor(R.color.cards_tint_primary_color)) {
                // The refresh button is a text button, so the primary tint is used as its text
                // colour rather than its background.
                refreshButton.setTextColor(ColorStateList.valueOf(card.style.getCardPrimaryTintColor(context)))
            }

            // bg image
            walletConfig.paymentOptions?.forEach {
                // Every option with a non-blank image URL loads into the same view, and each load
                // replaces the earlier request. The last such option's image is therefore the one
                // left showing, while options with a blank or missing URL leave the view as it is.
                if (!it.backendService?.metaData?.discountCardBackgroundImage.isNullOrBlank()) {
                    Glide.with(context).load(it.backendService?.metaData?.discountCardBackgroundImage?.trim()).into(bgImageView)
                }
            }

            // Without a root code path, neither the code nor the payment methods are set up, and
            // the refresh button gets no listener.
            walletConfig.rootCode?.codePath?.let {codePath ->
                if (walletData?.walletCode == null || walletData?.walletCode?.isExpired != false) {
                    // A refetch happens when no code is cached or when its isExpired is true or
                    // null; only isExpired == false reuses the cached code.
                    Log.d("H19", "Fetch Wallet code data")
                    getCodeData(codePath)
                } else {
                    Log.d("H19", "Wallet code data in cache")
                    setupCode(walletData?.walletCode!!, codePath)
                }

                // Payment methods are checked against the cache separately from the code, so one
                // can be fetched while the other is reused.
                if (walletData?.paymentMethods != null) {
                    Log.d("H19", "Wallet cards in cache")
                    setupPaymentMethods(walletData?.paymentMethods!!)
                } else {
                    Log.d("H19", "Fetch Wallet cards")
                    getPaymentMethods()
                }

                // Both cache entries are cleared before refetching, so a bind that happens during
                // the refetch fetches too instead of reusing the old data.
                refreshButton.setOnClickListener {
                    walletData?.walletCode = null
                    walletData?.paymentMethods = null
                    getCodeData(codePath)
                    getPaymentMethods()
                }
            }

            // The view is shown only when the card's extra data has a non-blank label. A blank or
            // absent label hides it, which also clears whatever an earlier bind of this recycled
            // holder showed.
            card.additionalCardData?.get("label")?.let {
                if (it.isNotBlank()) {
                    additionalInstructions.show()
                    additionalInstructions.text = it
                } else {
                    additionalInstructions.hide()
                }
            } ?: run {
                additionalInstructions.hide()
            }

            // All three SDK flows receive the provider's activity. Only the external management
            // flow gets the listener, so only that flow triggers a refresh on success.
            manageLinkedPaymentsButton.setOnClickListener {
                WalletSDKManager.getInstance()
                        ?.launchExternalManagementFlow(provider.activityRef, null, actionCompleteListener)
            }

            viewTransactionsButton.setOnClickListener {
                WalletSDKManager.getInstance()
                        ?.launchTransactionFlow(provider.activityRef, null)
            }

            manageSharedItemsButton.setOnClickListener {
                WalletSDKManager.getInstance()
                        ?.launchWalkUpPaymentFlow(provider.activityRef, null)
            }
        }
    }

    /**
     * Hides the spinner, schedules a refetch if the code asks for one, then draws the code. The
     * code string is encoded at 700 by 700 with no margin in its stated format, but only a QR code
     * is displayed; other formats leave the image unchanged. An unknown format name makes valueOf
     * throw, and the catch prints that exception. An empty code draws nothing.
     */
    fun setupCode(codeData: Code, codePath: String) {
        try {
            hideSpinner()

            // Scheduling comes before encoding, so the refetch stays queued even when encoding
            // throws.
            if (codeData.requiresRefresh) {
                refreshCode(codePath, codeData.expirationTime)
            }

            if (codeData.code.isNotEmpty()) {
                val codeBitmap = MultiFormatWriter().encode(
                        codeData.code, BarcodeFormat.valueOf(codeData.codeFormat),
                        700, 700,
                        mapOf(EncodeHintType.MARGIN to 0)
                )

                val bitmap = BarcodeEncoder().createBitmap(codeBitmap)

                // The same format string is looked up in both BarcodeFormat and CodeFormatType, so
                // it must be a valid name in each.
                when (CodeFormatType.valueOf(codeData.codeFormat)) {
                    CodeFormatType.QR_CODE -> {
                        codeImageView.show()

                        // The bitmap is set through the activity's runOnUiThread. With no activity
                        // the view is still shown but no new bitmap is set.
                        provider?.activityRef?.runOnUiThread {
                            codeImageView.setImageBitmap(bitmap)
                        }
                    }

                    else -> Unit
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only active payment methods are used. If the list is null, only the spinner and the two
     * management buttons change. The retract and share controls are shown only when exactly one
     * item matches, and their listeners are cleared otherwise, so a recycled holder keeps no click
     * target from an earlier bind.
     */
    private fun setupPaymentMethods(cardsData: PaymentMethods) {
        hideSpinner()

        viewTransactionsButton.show()
        manageLinkedPaymentsButton.show()

        cardsData.paymentMethods?.filter { it.isActive }?.also {

            val retractableItems = it.filter { item ->
                item.metaData?.showRetractButton == true
            }

            val sharableItems = it.filter { item ->
                item.metaData?.showTransferButton == true
            }

            val acceptableItems = it.filter { item ->
                item.metaData?.showAcceptButton == true
            }

            val addToWalletItems = it.filter { item ->
                item.metaData?.showAddToWalletButton == true
            }

            // Discounts with a non-zero rate and virtual cash with a balance are shown as text on the left,
            // everything else as a logo on the right
            val leftItems = it.filter { item ->
                (item.tenderType?.type.equals("discount", true) && (item.tenderType?.metaData?.discountRate?.toDouble() ?: 0.0) != 0.0)
                 || (item.tenderType?.type.equals("virtual_cash", true) && item.tenderType?.metaData?.balance != null)
            }

            // Example: a discount with rate 0 fails the left filter, so it lands here and is drawn
            // as its logo, while a virtual_cash item with a non-null balance stays on the left as
            // text.
            val rightItems = it.filter { item ->
                !leftItems.contains(item)
            }

            // The first discount with a non-blank name supplies the user ID line; when there is
            // none, the line is hidden.
            val userIdItem = it.find { item ->
                item.tenderType?.type.equals("discount", true) && !item.tenderType?.metaData?.name.isNullOrBlank()
            }

            if (userIdItem != null) {
                userIdView.show()
                userIdView.text = "User ID: ${userIdItem.tenderType?.metaData?.name}"
            } else {
                userIdView.hide()
            }

            // With one retractable item, the container shows that item's current holder and label,
            // and the button opens the retract flow for it. With none or several retractable
            // items, the container is hidden.
            retractableItems.also { items ->

                if (items.size == 1) {
                    retractContainer.show()

                    retractRecipientName.text = items[0].tenderType?.metaData?.currentCardHolderName
                    // Uppercasing with Locale.ROOT keeps the label's letters the same whatever the
                    // device's language is.
                    retractRecipientTitle.text = context.getString(R.string.h19_discount_shared_with_label, items[0].tenderType?.metaData?.label?.uppercase(Locale.ROOT))

                    retractButton.setOnClickListener {
                        provider?.activityRef?.apply {
                            startActivity(
                                    WalletSDKManager.getInstance().modalFragmentActivityProvider.getFragmentActivityIntent(
                                            this,
                                            PaymentMethodTransferActivityFragment.retractIntent(
                                                    this,
                                                    "Retract " + items[0].tenderType?.metaData?.label,
                                                    items[0],
                                                    actionCompleteListener
                                            ),
                                            PaymentMethodTransferActivityFragment::class.java
                                    )
                            )
                        }
                    }
                } else {
                    retractContainer.hide()
                    retractButton.setOnClickListener(null)
                }
            }

            sharableItems.also { items ->
                if (items.size == 1) {
                    shareButton.show()

                    // The share button opens the transfer flow for the single shareable item, with
                    // a title built from its label.
                    shareButton.setOnClickListener {
                        provider?.activityRef?.apply {
                            startActivity(
                                    WalletSDKManager.getInstance().modalFragmentActivityProvider.getFragmentActivityIntent(
                                            this,
                                            PaymentMethodTransferActivityFragment.transferIntent(
                                                    this,
                                                    "Share " + items[0].tenderType?.metaData?.label,
                                                    items[0],
                                                    actionCompleteListener
                                            ),
                                            PaymentMethodTransferActivityFragment::class.java
                                    )
                            )
                        }
                    }
                } else {
                    shareButton.hide()
                    shareButton.setOnClickListener(null)
                }
            }

            // Manage button only when more than one item is shareable or retractable
            if (sharableItems.size > 1 || retractableItems.size > 1) {
                // Example: two shareable items and one retractable item hide the share button,
                // show the retract container and also show this button.
                manageSharedItemsButton.show()
            } else {
                manageSharedItemsButton.hide()
            }

            // Both conditions must hold: at least one item is flagged for add-to-wallet, and init
            // has received a Pay availability status of 0.
            if (addToWalletItems.size > 0 && payWalletAvailable) {
                addToWalletButton.show()

                addToWalletButton.setOnClickListener {
                    provider?.activityRef?.apply {
                        Pay.getClient(this).also { paymentsClient ->
                            GlobalScope.launch(Dispatchers.Main) {
                                // The coroutine receives this holder, every add-to-wallet item,
                                // the Pay client and the activity.
                                addToWalletCoroutine(this@CardWalletH19ViewHolder, addToWalletItems, paymentsClient, this@apply)
                            }
                        }
                    }
                }
            } else {
                addToWalletButton.hide()
                addToWalletButton.setOnClickListener(null)
            }

            // This must run after both buttons' visibility has been set above, because the
            // container's visibility is derived from them.
            if (shareButton.visibility == View.VISIBLE || addToWalletButton.visibility == View.VISIBLE) {
                shareContainer.show()
            } else {
                shareContainer.hide()
            }

            // Both containers are emptied before inflating, so a rebind or refetch replaces the
            // tiles instead of adding to them.
            leftCardsContainer.removeAllViews()
            leftItems.forEach {
                // Inflated with the container as parent but not attached, so it gets the
                // container's layout params before addView adds it.
                val itemView = inflater.inflate(R.layout.card_wallet_h19_text_based_item, leftCardsContainer, false)
                val titleView = itemView.findViewById<TextView>(R.id.card_h19_text_item_title)
                val valueView = itemView.findViewById<TextView>(R.id.card_h19_text_item_value)

                cardsCard?.let { shadowCard ->
                    if (shadowCard.style.getCardPrimaryTintColor(context) != context.getColor(R.color.cards_tint_primary_color)) {
                        valueView.setTextColor(ColorStateList.valueOf(shadowCard.style.getCardPrimaryTintColor(context)))
                    }
                }

                titleView.text = it.tenderType?.metaData?.label

                when {
                    it.tenderType?.type.equals("discount", true) -> {
                        // The non-null assertion relies on the left filter: a discount reaches
                        // this list only with a non-null rate, and a virtual_cash item only with a
                        // non-null balance.
                        valueView.text = "${formatDiscount(it.tenderType?.metaData?.discountRate!!)}%"
                    }

                    it.tenderType?.type.equals("virtual_cash", true) -> {
                        valueView.text = formatAmount(
                                it.tenderType?.metaData?.balance!!,
                                it.tenderType?.metaData?.currencyCode)
                    }

                    else -> {}
                }

                leftCardsContainer.addView(itemView)
            }

            rightCardsContainer.removeAllViews()
            rightItems.forEach {
                val itemView = inflater.inflate(R.layout.card_wallet_h19_image_based_item, rightCardsContainer, false)
                val imageView = itemView.findViewById<ImageView>(R.id.card_h19_item_image)

                // A missing or empty logo URL still adds the tile, but with no image loaded into
                // it.
                if (!it.tenderType?.metaData?.logoUrl.isNullOrEmpty()) {
                    Picasso.get().load(it.tenderType?.metaData?.logoUrl?.trim()).into(imageView)
                }

                rightCardsContainer.addView(itemView)
            }

            // transfer
            if (acceptableItems.isNotEmpty()) {
                // Only the first acceptable item is used, both for the label and for the accept
                // and decline buttons.
                transferContainer.show()

                // The sentence names the original holder only when that name is non-blank.
                if (!acceptableItems[0].tenderType?.metaData?.originalCardHolderName.isNullOrBlank()) {
                    transferLabel.text = "You have a ${acceptableItems[0].tenderType?.metaData?.label} that has been shared with you " +
                            "from ${acceptableItems[0].tenderType?.metaData?.originalCardHolderName}." +
                            " Do you wish to accept this ${acceptableItems[0].tenderType?.metaData?.label}?"
                } else {
                    transferLabel.text = "You have a ${acceptableItems[0].tenderType?.metaData?.label} that has been shared with you." +
                            " Do you wish to accept this ${acceptableItems[0].tenderType?.metaData?.label}?"
                }

                // The accept and decline handlers both pass this holder and the first acceptable
                // item to their flows, on the main thread.
                transferAcceptButton.setOnClickListener {
                    provider?.activityRef?.apply {
                        GlobalScope.launch(Dispatchers.Main) {
                            acceptTransferFlow(this@CardWalletH19ViewHolder, acceptableItems[0])
                        }
                    }
                }

                transferDeclineButton.setOnClickListener {
                    provider?.activityRef?.apply {
                        GlobalScope.launch(Dispatchers.Main) {
                            declineTransferFlow(this@CardWalletH19ViewHolder, acceptableItems[0])
                        }
                    }
                }
            } else {
                transferContainer.hide()
            }
        }
    }

    // Schedules a refetch of the code once it expires
    private fun refreshCode(codePath: String, expiration: Long?) {
        // The expiration is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds. Example: an expiration 30000 ms ahead posts the refetch 30 seconds later.
        // An expiration already in the past gives a negative delay, which the handler runs without
        // waiting, and a null expiration schedules nothing.
        expiration?.let {
            handler?.postDelayed({
                // The cached code is cleared first, so a bind during the fetch fetches too instead
                // of reusing the expired code.
                walletData?.walletCode = null
                getCodeData(codePath)
            }, expiration - System.currentTimeMillis())
        }
    }

    private fun getCodeData(codePath: String) {
        // All pending handler work is dropped first, so an earlier expiry timer or posted push
        // refetch cannot also fire after this fetch starts.
        handler?.removeCallbacksAndMessages(null)

        GlobalScope.launch(Dispatchers.Main) {
            fetchCodeData(codePath, this@CardWalletH19ViewHolder)
        }
    }

    /**
     * Shows the spinner, fetches the payment methods, and on success stores them in the shared
     * cache before laying them out.
     */
    fun getPaymentMethods() {
        GlobalScope.launch(Dispatchers.Main) {
            showSpinner()

            val paymentMethods = WalletRequestUtil.getPaymentMethods(null)

            // Only a PaymentMethods result updates the cache and the views; any other ends the spinner.
            if (paymentMethods != null && paymentMethods is PaymentMethods) {
                walletData?.paymentMethods = paymentMethods
                setupPaymentMethods(paymentMethods)
            } else {
                hideSpinner()
            }
        }
    }

    /**
     * The spinner is shared by every fetch path and by both setup methods, and each of them calls
     * this method or hideSpinner directly.
     */
    fun showSpinner() {
        spinnerContainer.show()
        spinner.startAnimation()
    }

    fun hideSpinner() {
        spinnerContainer.hide()
        spinner.stopAnimation()
    }

    /**
     * Holds the wallet config, code and payment methods for the whole process. The private
     * constructor leaves getInstance as the only way to get the object; it creates it on the first
     * call and returns the same object after that. Setting a field to null is how callers force
     * the next bind or refresh to fetch that data again.
     */
    class RedesignCardWalletData private constructor() {

        var walletConfig: Configuration? = null

        var paymentMethods: PaymentMethods? = null

        var walletCode: Code? = null

        companion object {
            private var sInstance: RedesignCardWalletData? = null

            fun getInstance(): RedesignCardWalletData {
                return sInstance ?: RedesignCardWalletData().also { sInstance = it }
            }
        }
    }

    /**
     * Handles only pushes whose ycWalletEventType is EXPIRED_CODE_SCANNED. It returns true for
     * those even when no code path is cached, and false for all others, including a null map. The
     * refetch is posted to the main-looper handler, so it runs on the main thread whichever thread
     * delivers the push.
     */
    override fun onMessageReceived(context: Context, data: Map<String, String>?): Boolean {
        return if ("EXPIRED_CODE_SCANNED" == data?.get("ycWalletEventType")) {

            walletData?.walletConfig?.rootCode?.codePath?.let {codePath ->
                handler?.removeCallbacksAndMessages(null)

                handler?.post {
                    walletData?.walletCode = null
                    getCodeData(codePath)
                }
            }

            true
        } else {
            false
        }
    }

    /**
     * On detach, the holder cancels its scope, drops any pending refetches and unregisters from
     * pushes, so a detached holder does not react to expired-code pushes.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentJob.cancel(CancellationException("H19 Card VH detached/destroyed"))
        handler?.removeCallbacksAndMessages(null)

        PushHandler.messageHandlers.remove(this)
    }

    /**
     * Registering on every attach pairs with the removal on detach, so only holders currently on
     * screen receive push messages.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        PushHandler.messageHandlers.add(this)
    }
}
