package com.dranotix.tickets.event_tickets

import android.content.Context
import android.content.Intent

/** Makes the Intents of the ticket pages of an order: transfer, sell and the order itself. */
interface TransferSellOrderHandler {
    fun transfer(context: Context, eventId: String, uniqueId: String, encodedOrderId: String?): Intent
    fun sell(context: Context, eventId: String, encodedOrderId: String?, isGlobal: Boolean): Intent
    fun order(context: Context, eventId: String, encodedOrderId: String?, mfxUrl: String, isGlobal: Boolean): Intent
}
