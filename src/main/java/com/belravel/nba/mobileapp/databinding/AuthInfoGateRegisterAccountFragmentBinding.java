/*
 * Holds typed references to the views of the auth_info_gate_register_account_fragment layout. The
 * FrameLayout root holds a backgroundImage, the chkbxEmailOptin CheckBox and its companion
 * chkbxEmailOptinText, the footerTextView and tAndC text views, and the text fields inputEmail,
 * inputFName, inputLName, inputPasswd and inputRePasswd. It also holds three included layouts
 * (alertView, registerButton and signinButton), each exposed as a nested binding. Both inflate
 * methods hand the new view to bind, which looks up every child in a fixed order, stops at the
 * first one missing, and builds the binding only when all thirteen are found.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class AuthInfoGateRegisterAccountFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * As with the two buttons, the alert is an included layout, so this field is its own binding and
   * the alert's children are reached through it.
   */
  @NonNull
  public final PopoverAlertViewBinding alertView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * This is the only view typed as CheckBox; its text lives in the separate chkbxEmailOptinText
   * view.
   */
  @NonNull
  public final CheckBox chkbxEmailOptin;

  @NonNull
  public final TextView chkbxEmailOptinText;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final EditText inputFName;

  @NonNull
  public final EditText inputLName;

  @NonNull
  public final EditText inputPasswd;

  @NonNull
  public final EditText inputRePasswd;

  @NonNull
  public final ColorButtonFullBinding registerButton;

  @NonNull
  public final ColorButtonFullBinding signinButton;

  @NonNull
  public final TextView tAndC;

  private AuthInfoGateRegisterAccountFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull PopoverAlertViewBinding alertView, @NonNull ImageView backgroundImage,
      @NonNull CheckBox chkbxEmailOptin, @NonNull TextView chkbxEmailOptinText,
      @NonNull TextView footerTextView, @NonNull EditText inputEmail, @NonNull EditText inputFName,
      @NonNull EditText inputLName, @NonNull EditText inputPasswd, @NonNull EditText inputRePasswd,
      @NonNull ColorButtonFullBinding registerButton, @NonNull ColorButtonFullBinding signinButton,
      @NonNull TextView tAndC) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.backgroundImage = backgroundImage;
    this.chkbxEmailOptin = chkbxEmailOptin;
    this.chkbxEmailOptinText = chkbxEmailOptinText;
    this.footerTextView = footerTextView;
    this.inputEmail = inputEmail;
    this.inputFName = inputFName;
    this.inputLName = inputLName;
    this.inputPasswd = inputPasswd;
    this.inputRePasswd = inputRePasswd;
    this.registerButton = registerButton;
    this.signinButton = signinButton;
    this.tAndC = tAndC;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AuthInfoGateRegisterAccountFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, which produces an unattached view with no
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AuthInfoGateRegisterAccountFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted. The view is added below only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.auth_info_gate_register_account_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AuthInfoGateRegisterAccountFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // id is reassigned before each lookup so that after a break it names the first child not
      // found. Because of this, the order of the lookups is the order in which missing views are
      // detected.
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

      id = R.id.chkbx_email_optin;
      CheckBox chkbxEmailOptin = ViewBindings.findChildViewById(rootView, id);
      if (chkbxEmailOptin == null) {
        break missingId;
      }

      id = R.id.chkbx_email_optin_text;
      TextView chkbxEmailOptinText = ViewBindings.findChildViewById(rootView, id);
      if (chkbxEmailOptinText == null) {
        break missingId;
      }

      id = R.id.footer_text_view;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.input_email;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.input_fName;
      EditText inputFName = ViewBindings.findChildViewById(rootView, id);
      if (inputFName == null) {
        break missingId;
      }

      id = R.id.input_LName;
      EditText inputLName = ViewBindings.findChildViewById(rootView, id);
      if (inputLName == null) {
        break missingId;
      }

      id = R.id.input_passwd;
      EditText inputPasswd = ViewBindings.findChildViewById(rootView, id);
      if (inputPasswd == null) {
        break missingId;
      }

      id = R.id.input_rePasswd;
      EditText inputRePasswd = ViewBindings.findChildViewById(rootView, id);
      if (inputRePasswd == null) {
        break missingId;
      }

      id = R.id.register_button;
      View registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }
      // registerButton and signinButton both use ColorButtonFullBinding, and each is bound to its
      // own included view.
      ColorButtonFullBinding binding_registerButton = ColorButtonFullBinding.bind(registerButton);

      id = R.id.signin_button;
      View signinButton = ViewBindings.findChildViewById(rootView, id);
      if (signinButton == null) {
        break missingId;
      }
      ColorButtonFullBinding binding_signinButton = ColorButtonFullBinding.bind(signinButton);

      id = R.id.t_and_c;
      TextView tAndC = ViewBindings.findChildViewById(rootView, id);
      if (tAndC == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so bind only accepts a view of that type. The arguments
      // follow the constructor's field order.
      return new AuthInfoGateRegisterAccountFragmentBinding((FrameLayout) rootView,
          binding_alertView, backgroundImage, chkbxEmailOptin, chkbxEmailOptinText, footerTextView,
          inputEmail, inputFName, inputLName, inputPasswd, inputRePasswd, binding_registerButton,
          binding_signinButton, tAndC);
    }
    // getResourceName turns the id left in id into its full resource name, so the exception names
    // the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
