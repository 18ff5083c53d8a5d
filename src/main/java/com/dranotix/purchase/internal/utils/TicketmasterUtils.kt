package com.dranotix.purchase.internal.utils

object TicketmasterUtils {
    /** An event id is letters, digits, dashes and underscores, as Discovery and legacy ids are. */
    fun isEventIDValid(eventId: String?): Boolean = !eventId.isNullOrBlank() && EVENT_ID.matches(eventId)

    private val EVENT_ID = Regex("[A-Za-z0-9_-]+")
}
