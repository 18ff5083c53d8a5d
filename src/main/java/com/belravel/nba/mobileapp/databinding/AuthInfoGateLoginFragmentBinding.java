/*
 * Holds typed references to the views of the auth_info_gate_login_fragment layout. The FrameLayout
 * root holds a backgroundImage, the inputEmail and inputPasswd fields, the forgotPasswd and tAndC
 * text views, and three included layouts (alertView, loginButton and registerButton). The included
 * layouts are exposed as bindings of their own. Both inflate methods hand the new view to bind,
 * which resolves the children in a fixed order and stops at the first one missing.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AuthInfoGateLoginFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * alertView, loginButton and registerButton are included layouts, so these fields are nested
   * bindings, and the included layouts' children are reached through them.
   */
  @NonNull
  public final PopoverAlertViewBinding alertView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView forgotPasswd;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputPasswd;

  @NonNull
  public final ColorButtonFullBinding loginButton;

  @NonNull
  public final ColorButtonFullBinding registerButton;

  @NonNull
  public final TextView tAndC;

  private AuthInfoGateLoginFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull PopoverAlertViewBinding alertView, @NonNull ImageView backgroundImage,
      @NonNull TextView forgotPasswd, @NonNull EditText inputEmail,
      @NonNull EditText inputPasswd, @NonNull ColorButtonFullBinding loginButton,
      @NonNull ColorButtonFullBinding registerButton, @NonNull TextView tAndC) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.backgroundImage = backgroundImage;
    this.forgotPasswd = forgotPasswd;
    this.inputEmail = inputEmail;
    this.inputPasswd = inputPasswd;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.tAndC = tAndC;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthInfoGateLoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false gives an unattached view that has no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthInfoGateLoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted. The view is added below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.auth_info_gate_login_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthInfoGateLoginFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // id is reassigned before every lookup so that after a break it names the first child not
      // found.
      id = R.id.alert_view;
      View alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }
      // The included alert view is wrapped in its own binding before the lookups continue.
      PopoverAlertViewBinding binding_alertView = PopoverAlertViewBinding.bind(alertView);

      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.forgot_passwd;
      TextView forgotPasswd = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswd == null) {
        break missingId;
      }

      id = R.id.input_email;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_passwd;
      EditText inputPasswd = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswd == null) {
        break missingId;
      }

      id = R.id.login_button;
      View loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }
      // Both buttons use the ColorButtonFullBinding type, and each is bound to its own included
      // view.
      ColorButtonFullBinding binding_loginButton = ColorButtonFullBinding.bind(loginButton);

      id = R.id.register_button;
      View registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }
      ColorButtonFullBinding binding_registerButton = ColorButtonFullBinding.bind(registerButton);

      id = R.id.t_and_c;
      TextView tAndC = ViewBindings.findChildViewById(rootView, id);
      if (tAndC == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind only accepts a view of that type. The arguments
      // follow the constructor's field order.
      return new AuthInfoGateLoginFragmentBinding((FrameLayout) rootView, binding_alertView,
          backgroundImage, forgotPasswd, inputEmail, inputPasswd, binding_loginButton,
          binding_registerButton, tAndC);
    }
    // getResourceName turns the id left in id into its full resource name, so the exception names
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
