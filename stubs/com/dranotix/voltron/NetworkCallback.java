package com.dranotix.voltron;

/** Stand-in for Voltron's network callback (Ticketmaster's Voltron SDK can't be had here). */
public interface NetworkCallback<T> {
    void onSuccess(T result);

    void onFail(NetworkFailure error);
}
