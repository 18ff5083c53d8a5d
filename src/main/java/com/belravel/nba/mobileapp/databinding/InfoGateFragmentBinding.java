/*
 * Binds the info_gate_fragment layout, which has a FrameLayout root, to typed fields for its
 * image, field container, title, two text views and a nested binding for the register button. The
 * inflate overloads create the tree and pass its root to bind, which looks up each child by id in
 * a fixed order and throws naming the first id not found. The register button view is not stored
 * itself; it is handed to ColorButtonFullBinding.bind, and the result takes its place in the
 * constructor call.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontTextView;
import com.belravel.nba.mobileapp.R;

/**
 * Wrapper class around R.layout.info_gate_fragment
 */
@SuppressWarnings("JavaDoc")
public final class InfoGateFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout infoGateFields;

  @NonNull
  public final FontTextView pageTitle;

  /**
   * Holds the nested binding built from the view with id register_button, not that view itself.
   */
  @NonNull
  public final ColorButtonFullBinding registerButton;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView tAndCButton;

  private InfoGateFragmentBinding(@NonNull FrameLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout infoGateFields, @NonNull FontTextView pageTitle,
      @NonNull ColorButtonFullBinding registerButton, @NonNull TextView skipButton,
      @NonNull TextView tAndCButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.infoGateFields = infoGateFields;
    this.pageTitle = pageTitle;
    this.registerButton = registerButton;
    this.skipButton = skipButton;
    this.tAndCButton = tAndCButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoGateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoGateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams during inflation. Attaching is a separate addView so
    // that bind receives the layout's own FrameLayout root, and attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.info_gate_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs six lookups in order inside the labeled block; a null result breaks out with id set to
   * the id that failed.
   */
  @NonNull
  public static InfoGateFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.info_gate_fields;
      LinearLayout infoGateFields = ViewBindings.findChildViewById(rootView, id);
      if (infoGateFields == null) {
        break missingId;
      }

      id = R.id.page_title;
      FontTextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.register_button;
      // Found as a plain View because it is only passed on to ColorButtonFullBinding.bind, which
      // takes a View.
      View registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind gets a non-null view. If it throws,
      // skip_button and t_and_c_button are not looked up and its exception propagates from here.
      ColorButtonFullBinding binding_registerButton = ColorButtonFullBinding.bind(registerButton);

      id = R.id.skip_button;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.t_and_c_button;
      TextView tAndCButton = ViewBindings.findChildViewById(rootView, id);
      if (tAndCButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws a ClassCastException here.
      return new InfoGateFragmentBinding((FrameLayout) rootView, backgroundImage, infoGateFields,
          pageTitle, binding_registerButton, skipButton, tAndCButton);
    }
    // Reached only through a break; the message names the first missing id in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
