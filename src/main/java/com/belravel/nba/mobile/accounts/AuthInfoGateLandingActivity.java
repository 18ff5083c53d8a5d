/*
 * Shows a sign-in form first and switches to a registration form and back by replacing the whole
 * content view. Either form's button sends its fields to the account manager with this activity as
 * listener. Success forwards the launching Intent's extras to InfoGateActivity and closes this
 * screen; failure shows the error message in the alert view of whichever form is showing.
 */
package com.belravel.nba.mobile.accounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobileapp.databinding.AuthInfoGateLoginFragmentBinding;
import com.belravel.nba.mobileapp.databinding.AuthInfoGateRegisterAccountFragmentBinding;
import com.belravel.nba.mobileapp.databinding.PopoverAlertViewBinding;
import com.belravel.nfl.steelers.R;

/**
 * The sign-in gate in front of a feature: signs in or registers through the account manager, then
 * hands its extras on to the info gate.
 */
public class AuthInfoGateLandingActivity extends YinzActivity implements BelravelAccountManager.AccountRequestListener {

    private AuthInfoGateLoginFragmentBinding login;
    private AuthInfoGateRegisterAccountFragmentBinding registration;
    /**
     * Points at the alert of whichever layout is showing, so onFailure writes into the visible
     * form; each show method reassigns it.
     */
    private PopoverAlertViewBinding alert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each show call inflates a new binding, so text typed into the other form is lost when
        // switching.
        showLogin();
    }

    private void showLogin() {
        login = AuthInfoGateLoginFragmentBinding.inflate(getLayoutInflater());
        alert = login.alertView;
        setContentView(login.getRoot());
        login.loginButton.buttonText.setText(R.string.sign_in);
        login.registerButton.buttonText.setText(R.string.create_account);
        // The email and password are read when the button is tapped, not when the form is built.
        login.loginButton.getRoot().setOnClickListener(v -> BelravelAccountManager.signIn(
                login.inputEmail.getText().toString(), login.inputPasswd.getText().toString(), this));
        login.registerButton.getRoot().setOnClickListener(v -> showRegistration());
    }

    private void showRegistration() {
        registration = AuthInfoGateRegisterAccountFragmentBinding.inflate(getLayoutInflater());
        alert = registration.alertView;
        setContentView(registration.getRoot());
        registration.registerButton.buttonText.setText(R.string.create_account);
        registration.signinButton.buttonText.setText(R.string.sign_in);
        registration.registerButton.getRoot().setOnClickListener(v -> BelravelAccountManager.register(new RegistrationData(
                registration.inputFName.getText().toString(), registration.inputLName.getText().toString(),
                registration.inputEmail.getText().toString(), registration.inputPasswd.getText().toString()), this));
        registration.signinButton.getRoot().setOnClickListener(v -> showLogin());
    }

    @Override
    public void onSuccess(AccountRequestType type, Object responseData) {
        // The account manager calls back on its request thread, so view changes and starting the
        // next screen are moved to the UI thread.
        runOnUiThread(() -> {
            Intent infoGate = new Intent(this, InfoGateActivity.class);
            // Copies the extras of the Intent that opened the gate, so the info gate receives
            // whatever the feature was launched with.
            infoGate.putExtras(getIntent());
            startActivity(infoGate);
            // Finishing takes the gate off the back stack once the account request has succeeded.
            finish();
        });
    }

    @Override
    public void onFailure(AccountRequestType type, int responseCode, final SSOErrorResponse response) {
        runOnUiThread(() -> {
            // The message comes from the error reply; the alert stays visible until the layout is
            // replaced.
            alert.getRoot().setText(response.errorMessage);
            alert.getRoot().setVisibility(View.VISIBLE);
        });
    }
}
