package com.belravel.nba.mobile.onboarding.modern;

import android.content.Context;
import android.content.Intent;

import com.belravel.nba.mobile.onboarding.OnboardingActivity;

/**
 * The onboarding screen of apps that use the ModernOnboardingManager.
 */
public class ModernOnboardingActivity extends OnboardingActivity {
    public static Intent createIntent(Context context) {
        return new Intent(context, ModernOnboardingActivity.class);
    }
}
