package com.belravel.nba.mobile.util;

/**
 * Hears which option a text picker closed on.
 */
public interface TextPickerDialogListener {
    void onSelection(String option);

    void onCancellation(String option);
}
