package com.belravel.common.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reads the feeds' ISO 8601 timestamps and writes times of day for display.
 */
public class DateFormatter {

    /** Parses a timestamp such as 2024-09-08T13:00:00-04:00 or 2024-09-08T17:00:00Z. */
    public static Date parseIso8601(String timestamp) throws ParseException {
        if (timestamp == null) {
            throw new ParseException("no timestamp", 0);
        }
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).parse(timestamp);
    }

    /** The time of day: 13:00 on a 24-hour clock, else 1:00 pm. */
    public static String formatTime(Date date, boolean twentyFourHour) {
        return new SimpleDateFormat(twentyFourHour ? "HH:mm" : "h:mm a", Locale.getDefault()).format(date);
    }
}
