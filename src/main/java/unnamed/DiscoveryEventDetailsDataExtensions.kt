package unnamed

import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData
import java.text.SimpleDateFormat
import java.util.Locale

/** An event sold outside Ticketmaster's own system has no legacy id: it is found by its Discovery id. */
fun DiscoveryEventDetailsData.isThirdPartyEvent(): Boolean = legacyId().isNullOrBlank()

/** The event's start day as "Sun, Sep 8, 2024"; "" when the event has no date. */
fun DiscoveryEventDetailsData.getFormattedDate(): String {
    val date = localDate() ?: return ""
    return try {
        SimpleDateFormat("EEE, MMM d, yyyy", Locale.US).format(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date)!!)
    } catch (e: java.text.ParseException) {
        ""
    }
}
