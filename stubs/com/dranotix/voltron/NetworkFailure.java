package com.dranotix.voltron;

/** Stand-in for Voltron's failure of a request: its HTTP code, 0 when nothing answered. */
public class NetworkFailure {
    public final int httpCode;

    public NetworkFailure(int httpCode) {
        this.httpCode = httpCode;
    }
}
