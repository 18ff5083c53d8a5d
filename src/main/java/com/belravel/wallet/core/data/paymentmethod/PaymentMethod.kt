package com.belravel.wallet.core.data.paymentmethod

import java.math.BigDecimal

/**
 * One payment method of the wallet: where it lives (backend service and payment gateway), whether
 * it is active, which actions the card offers for it, and its tender type.
 */
class PaymentMethod(
    val id: String? = null,
    val backendService: String? = null,
    val paymentGateway: String? = null,
    val isActive: Boolean = false,
    val metaData: PaymentMethodMetaData? = null,
    val tenderType: TenderTypeObject? = null
)

class PaymentMethodMetaData(
    val showRetractButton: Boolean = false,
    val showTransferButton: Boolean = false,
    val showAcceptButton: Boolean = false,
    val showAddToWalletButton: Boolean = false
)

/** The kind of tender ("discount", "virtual_cash", a card brand, ...) and what it shows. */
class TenderTypeObject(
    val type: String? = null,
    val metaData: TenderTypeMetaData? = null
)

class TenderTypeMetaData(
    val label: String? = null,
    val name: String? = null,
    val logoUrl: String? = null,
    val discountRate: BigDecimal? = null,
    val balance: BigDecimal? = null,
    val currencyCode: String? = null,
    val currentCardHolderName: String? = null,
    val originalCardHolderName: String? = null
)
