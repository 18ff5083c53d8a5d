/*
 * Wraps a layout whose root is itself the TextView, so there are no children to look up and bind
 * only casts.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds popover_alert_view: the text of an alert shown over a form.
 */
public final class PopoverAlertViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private PopoverAlertViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopoverAlertViewBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the given view is not a TextView.
    return new PopoverAlertViewBinding((TextView) rootView);
  }
}
