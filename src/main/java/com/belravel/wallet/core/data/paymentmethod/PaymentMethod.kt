package com.belravel.wallet.core.data.paymentmethod

import com.belravel.wallet.core.data.tendertype.TenderTypeObject

/**
 * One payment method of the wallet: where it lives (backend service and payment gateway), its
 * kind (a PaymentMethodType name), whether it is active, which actions it offers, and its tender
 * type. isExpanded and showDetail are its state in a payment method list, not sent.
 */
class PaymentMethod {
    var id: String? = null
    var type: String? = null
    var backendService: String? = null
    var paymentGateway: String? = null
    var isActive: Boolean = false
    var metaData: PaymentMethodMetaData? = null
    var tenderType: TenderTypeObject? = null

    @Transient
    var isExpanded: Boolean = false

    @Transient
    var showDetail: Boolean = false
}

class PaymentMethodMetaData {
    var showRetractButton: Boolean = false
    var showTransferButton: Boolean = false
    var showAcceptButton: Boolean = false
    var showAddToWalletButton: Boolean = false
    var showDeleteButton: Boolean = false
    var showActivateButton: Boolean = false
    var imageUrl: String? = null
    var imageTintColor: String? = null
}

/** MODIFIER methods (discounts applied on top) are switched on and off; PAYMENT ones are chosen. */
enum class PaymentMethodType { PAYMENT, MODIFIER }
