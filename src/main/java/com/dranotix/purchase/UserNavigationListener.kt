/*
 * Each method receives the event's details; NavigationCallbacks calls them through the listener
 * held by the purchase singleton and skips them when none is set.
 */
package com.dranotix.purchase

import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData

/** Hears the user's way through ticket selection and checkout. */
interface UserNavigationListener {
    enum class CheckoutDismissalReason { CANCELED, COMPLETED }

    fun onTicketSelectionStarted(event: DiscoveryEventDetailsData)
    fun onTicketSelectionDismissed(event: DiscoveryEventDetailsData)
    fun onCheckoutStarted(event: DiscoveryEventDetailsData)
    /**
     * The reason separates a cancelled checkout from a completed one.
     */
    fun onCheckoutDismissed(event: DiscoveryEventDetailsData, reason: CheckoutDismissalReason)
}
