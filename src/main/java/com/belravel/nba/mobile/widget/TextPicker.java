/*
 * Shows a modal dialog whose NumberPicker wheel scrolls through a caller-supplied list of strings
 * and reports the chosen string to the listener. The constructor only stores the activity, list
 * and listener. showTextPicker builds and shows a new dialog each time it is called, reading the
 * list as it is at that moment.
 */
package com.belravel.nba.mobile.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.belravel.nba.mobile.util.TextPickerDialogListener;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.List;

public class TextPicker {
    private List<String> options = new ArrayList<>();

    private TextPickerDialogListener listener;

    private Activity activity;

    public TextPicker(Activity activity, List<String> options, TextPickerDialogListener listener){
        this.activity=activity;
        this.listener=listener;

        this.options=options;
    }

    public void showTextPicker(){

        AlertDialog.Builder d = new AlertDialog.Builder(activity, R.style.TextPicker);
        LayoutInflater inflater = activity.getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.text_picker, null);
        d.setView(dialogView);
        final NumberPicker picker = dialogView.findViewById(R.id.text_string_picker);
        //Init picker!
        picker.setMinValue(0);
        // The wheel's values are indexes into options, from 0 to size-1. A four-item list gives
        // values 0..3, and getValue maps straight back to a list entry.
        picker.setMaxValue(options.size()-1);

        // With wrapping off, scrolling stops at the last entry instead of jumping back to the
        // first.
        picker.setWrapSelectorWheel(false);
        picker.setDisplayedValues(options.toArray(new String[]{}));

        d.setPositiveButton("OK", (dialog, which) -> {
            Log.d("TextPicker", "onClick: " + options.get(picker.getValue()));
            if (listener != null) {
                listener.onSelection(options.get(picker.getValue()));
            }
        });

        d.setNegativeButton("CANCEL", (dialog, which) -> {
            Log.d("TextPicker", "onCancellation");
            if (listener != null) {
                // Cancel also passes the string currently under the wheel rather than null, so the
                // listener learns what was showing when the user backed out.
                listener.onCancellation(options.get(picker.getValue()));
            }
        });
        AlertDialog alertDialog = d.create();
        alertDialog.show();
    }

}
