/*
 * Binds the info_gate_checkbox layout to typed fields for its CheckBox and TextView. The layout's
 * LinearLayout root also serves as the grouping field. The inflate overloads pass the new root to
 * bind, which looks up the two children by id, throws naming the first one missing, and otherwise
 * builds the binding.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

/**
 * Wrapper class around R.layout.info_gate_checkbox
 */
@SuppressWarnings("JavaDoc")
public final class InfoGateCheckboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout checkboxGrouping;

  @NonNull
  public final CheckBox chkbxMisc;

  @NonNull
  public final TextView chkbxText;

  private InfoGateCheckboxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkboxGrouping, @NonNull CheckBox chkbxMisc,
      @NonNull TextView chkbxText) {
    this.rootView = rootView;
    this.checkboxGrouping = checkboxGrouping;
    this.chkbxMisc = chkbxMisc;
    this.chkbxText = chkbxText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoGateCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoGateCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens through addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.info_gate_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoGateCheckboxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root rather than by a lookup, so it cannot be missing and is not
      // null-checked. A root that is not a LinearLayout throws a ClassCastException here, before
      // any lookup runs.
      LinearLayout checkboxGrouping = (LinearLayout) rootView;

      id = R.id.chkbx_misc;
      CheckBox chkbxMisc = ViewBindings.findChildViewById(rootView, id);
      if (chkbxMisc == null) {
        break missingId;
      }

      id = R.id.chkbx_text;
      TextView chkbxText = ViewBindings.findChildViewById(rootView, id);
      if (chkbxText == null) {
        break missingId;
      }

      return new InfoGateCheckboxBinding((LinearLayout) rootView, checkboxGrouping, chkbxMisc,
          chkbxText);
    }
    // Reached only through a break, with id naming chkbx_misc or chkbx_text, whichever failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
