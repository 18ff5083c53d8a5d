/*
 * Forwards each step of the purchase flow to whatever listener the purchase singleton holds at the
 * moment of the call.
 */
package com.dranotix.purchase.internal.utils

import com.dranotix.purchase.TicketmasterPurchase
import com.dranotix.purchase.UserNavigationListener
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData

/**
 * Read anew on each call, so a listener set later is used; null makes each fire function do
 * nothing, and getInstance throws before the singleton's init has run.
 */
private val listener get() = TicketmasterPurchase.getInstance().userNavigationListener

fun fireOnTicketSelectionStartCallback(event: DiscoveryEventDetailsData) {
    listener?.onTicketSelectionStarted(event)
}

fun fireOnTicketSelectionDismissCallback(event: DiscoveryEventDetailsData) {
    listener?.onTicketSelectionDismissed(event)
}

fun fireOnCheckoutStartCallback(event: DiscoveryEventDetailsData) {
    listener?.onCheckoutStarted(event)
}

fun fireOnCheckoutDismissCallback(event: DiscoveryEventDetailsData, reason: UserNavigationListener.CheckoutDismissalReason) {
    listener?.onCheckoutDismissed(event, reason)
}
