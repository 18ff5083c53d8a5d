package com.dranotix.tickets.eventlist

/** Where an event's tickets are held: Ticketmaster's host or a Microflex (resale partner) account. */
enum class EventSource { HOST, MICROFLEX }
