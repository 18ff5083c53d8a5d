package com.belravel.nba.mobile.accounts.api;

/**
 * The account requests that report to an AccountRequestListener.
 */
public enum AccountRequestType {
    LOGIN, REGISTER, GET_PROFILE_SEGMENT, UPDATE_PROFILE_SEGMENT
}
