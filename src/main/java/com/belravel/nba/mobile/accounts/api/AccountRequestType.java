package com.belravel.nba.mobile.accounts.api;

/**
 * The account requests that report to an AccountRequestListener.
 */
public enum AccountRequestType {
    LOGIN, REGISTER, UPDATE_PROFILE
}
