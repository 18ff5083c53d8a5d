package com.belravel.wallet.core.data.tendertype

import java.math.BigDecimal

/** The kinds of tender, as the wallet backend names them. */
enum class TenderType { OPENLOOP, PAYPAL, VENMO, VIRTUAL_CASH, DISCOUNT;

    companion object {
        /** The kind a backend type names, whatever its case; null for a missing or unknown type. */
        fun fromType(type: String?): TenderType? = values().firstOrNull { it.name.equals(type, true) }
    }
}

/** A payment method's tender: its kind, what it shows, and for a new card its nonce and device data. */
class TenderTypeObject {
    var type: String? = null
    var nonce: String? = null
    var metaData: TenderTypeMetaData? = null
    var deviceMetaData: DeviceMetaData? = null
}

class TenderTypeMetaData {
    var label: String? = null
    var name: String? = null
    var displayText: String? = null
    var logoUrl: String? = null
    var secondaryLogoUrl: String? = null
    var discountRate: BigDecimal? = null
    var discountLabel: String? = null
    var balance: BigDecimal? = null
    var currencyCode: String? = null
    var currentCardHolderName: String? = null
    var originalCardHolderName: String? = null
    var redactedCardNumber: String? = null
    var expiryDate: String? = null
    var postalCode: String? = null
    var creditCardType: String? = null
}

/** The fraud-check data collected on the device for a new payment method. */
class DeviceMetaData(val correlationId: String?, val deviceData: String?)
