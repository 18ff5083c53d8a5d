package com.belravel.common.android.util;

import android.content.Context;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

/**
 * Alert popups with a title, a message and buttons that run their actions; shown on the handler's
 * thread.
 */
public class Popup {

    public static void actionPopup(final Context context, Handler handler, final String title, final String message,
                                   final Runnable positiveAction, final String positiveText,
                                   final Runnable negativeAction, final String negativeText) {
        handler.post(new Runnable() {
            public void run() {
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(positiveText, (dialog, which) -> positiveAction.run())
                        .setNegativeButton(negativeText, (dialog, which) -> negativeAction.run())
                        .show();
            }
        });
    }
}
