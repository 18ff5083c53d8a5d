package com.dranotix.voltron;

/** Stand-in for Voltron's Google Analytics reporter, which sends nothing here. */
public class GoogleAnalytics {
    public GoogleAnalytics(int trackerId) {
    }
}
