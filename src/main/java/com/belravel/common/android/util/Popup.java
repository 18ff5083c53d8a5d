/*
 * Builds and shows an AlertDialog with a title, a message, a positive button and an optional
 * negative one. The three shorter overloads fill in a main-looper Handler, a null negative action,
 * or both, and all of them end in the eight-argument form, which posts the dialog's construction
 * to the handler.
 */
package com.belravel.common.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert popups with a title, a message and buttons that run their actions; shown on the handler's
 * thread, the main thread when none is given.
 */
public class Popup {

    public static void actionPopup(Context context, String title, String message, Runnable positiveAction, String positiveText) {
        // A new Handler on the main looper lets a caller on any thread show the popup; passing no
        // negative action gives a one-button dialog.
        actionPopup(context, new Handler(Looper.getMainLooper()), title, message, positiveAction, positiveText, null, null);
    }

    public static void actionPopup(Context context, String title, String message, Runnable positiveAction, String positiveText,
                                   Runnable negativeAction, String negativeText) {
        actionPopup(context, new Handler(Looper.getMainLooper()), title, message, positiveAction, positiveText, negativeAction, negativeText);
    }

    public static void actionPopup(Context context, Handler handler, String title, String message, Runnable positiveAction, String positiveText) {
        actionPopup(context, handler, title, message, positiveAction, positiveText, null, null);
    }

    /** The negative button is left out when negativeAction is null. */
    public static void actionPopup(final Context context, Handler handler, final String title, final String message,
                                   final Runnable positiveAction, final String positiveText,
                                   final Runnable negativeAction, final String negativeText) {
        // Building and showing run later on the handler's looper rather than on the calling
        // thread, so this method returns before the dialog appears.
        handler.post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveText, (dialog, which) -> positiveAction.run());
                // negativeText is ignored when negativeAction is null, since no negative button is
                // added at all.
                if (negativeAction != null) {
                    builder.setNegativeButton(negativeText, (dialog, which) -> negativeAction.run());
                }
                // A click on either button runs its action and then AlertDialog dismisses the
                // dialog.
                builder.show();
            }
        });
    }
}
