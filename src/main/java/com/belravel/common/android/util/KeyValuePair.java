package com.belravel.common.android.util;

/**
 * One named value, such as a profile field and its new value.
 */
public class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
