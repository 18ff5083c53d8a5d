/*
 * Binds the color_button_full layout: bind looks up the button_text child of the given root and
 * wraps both, and the root must be a FrameLayout.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * Holds color_button_full: a full-width button in the team colour with its text.
 */
public final class ColorButtonFullBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView buttonText;

  private ColorButtonFullBinding(@NonNull FrameLayout rootView, @NonNull TextView buttonText) {
    this.rootView = rootView;
    this.buttonText = buttonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorButtonFullBinding bind(@NonNull View rootView) {
    TextView buttonText = ViewBindings.findChildViewById(rootView, R.id.button_text);
    // A missing button_text throws NullPointerException naming the resource, so a mismatched
    // layout fails here instead of at first use.
    if (buttonText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.button_text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException when the root is not a FrameLayout.
    return new ColorButtonFullBinding((FrameLayout) rootView, buttonText);
  }
}
