/*
 * Builds a profile confirmation form at runtime: three text fields prefilled from
 * BelravelAccountManager and an opt-in checkbox, added to binding.infoGateFields in that order.
 * Confirm collects them as FullName, City, Email and OptIn pairs and sends them as the USER
 * segment through updateProfileSegment, with this activity as the listener. Success sets
 * profileConfirmed and closes the screen. Failure keeps the screen open and shows the error
 * message in the page title. Skip closes without saving and leaves profileConfirmed unchanged.
 */
package com.belravel.nba.mobile.accounts;

import android.os.Bundle;
import android.widget.EditText;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobileapp.databinding.InfoGateCheckboxBinding;
import com.belravel.nba.mobileapp.databinding.InfoGateFragmentBinding;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;

/**
 * The info gate: the signed-in user confirms the profile (name, city, e-mail, opt-in) that the
 * feature needs; a confirmation saved to the account sets profileConfirmed.
 */
public class InfoGateActivity extends YinzActivity implements BelravelAccountManager.AccountRequestListener {

    /**
     * Static, so it outlives this activity and can be read without an instance; it is only set to
     * true here, in onSuccess.
     */
    public static boolean profileConfirmed = false;

    private InfoGateFragmentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be assigned before field() runs, because field() adds its views to
        // binding.infoGateFields.
        binding = InfoGateFragmentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.registerButton.buttonText.setText(R.string.confirm);
        // The order of these calls sets the on-screen order; the checkbox is inflated last with
        // attachToRoot true, so it sits below the e-mail field.
        final EditText name = field(R.string.info_gate_name, BelravelAccountManager.getUserFullName());
        final EditText city = field(R.string.info_gate_city, BelravelAccountManager.getUserCity());
        final EditText email = field(R.string.info_gate_email, BelravelAccountManager.getUserEmail());
        final InfoGateCheckboxBinding optIn = InfoGateCheckboxBinding.inflate(getLayoutInflater(), binding.infoGateFields, true);
        binding.registerButton.getRoot().setOnClickListener(v -> {
            ArrayList<KeyValuePair> profile = new ArrayList<>();
            profile.add(new KeyValuePair("FullName", name.getText().toString()));
            profile.add(new KeyValuePair("City", city.getText().toString()));
            profile.add(new KeyValuePair("Email", email.getText().toString()));
            // The opt-in is sent as the text "true" or "false".
            profile.add(new KeyValuePair("OptIn", String.valueOf(optIn.chkbxMisc.isChecked())));
            BelravelAccountManager.updateProfileSegment("USER", profile, this);
        });
        binding.skipButton.setOnClickListener(v -> finish());
    }

    /**
     * Creates an EditText with a hint and a starting value, appends it to the fields container and
     * returns it so the click handler can read it later.
     */
    private EditText field(int hint, String value) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setText(value);
        binding.infoGateFields.addView(field);
        return field;
    }

    @Override
    public void onSuccess(AccountRequestType type, Object responseData) {
        profileConfirmed = true;
        // runOnUiThread makes finish run on the UI thread, whatever thread the account manager
        // reports on.
        runOnUiThread(this::finish);
    }

    @Override
    public void onFailure(AccountRequestType type, int responseCode, SSOErrorResponse response) {
        runOnUiThread(() -> binding.pageTitle.setText(response.errorMessage));
    }
}
