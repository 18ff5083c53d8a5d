package com.belravel.nba.mobileapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds color_button_full: a full-width button in the team colour, one text view.
 */
public final class ColorButtonFullBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ColorButtonFullBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorButtonFullBinding bind(@NonNull View rootView) {
    return new ColorButtonFullBinding((TextView) rootView);
  }
}
