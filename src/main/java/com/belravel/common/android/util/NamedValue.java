/*
 * Holds a name and value pair whose fields can both be reassigned.
 */
package com.belravel.common.android.util;

public class NamedValue {
    public String name;
    public String value;

    public NamedValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
