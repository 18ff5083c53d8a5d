package com.belravel.common.android.thirdparty;

/**
 * The service that a user's account signs in with.
 */
public enum AuthenticationType {
    BELRAVEL, FIVE_HUNDRED_FRIENDS
}
