package com.belravel.nba.mobile.accounts.api.base;

/**
 * What an account request gave: its response code and the resource read from the reply, null
 * when the request failed.
 */
public class SSORestMethodResult<T> {
    private final int responseCode;
    private final T resource;

    public SSORestMethodResult(int responseCode, T resource) {
        this.responseCode = responseCode;
        this.resource = resource;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public T getResource() {
        return resource;
    }
}
