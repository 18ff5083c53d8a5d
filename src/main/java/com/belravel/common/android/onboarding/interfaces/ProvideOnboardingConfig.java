/*
 * Supplies an OnboardingConfig, the source of onboarding pages and seen state.
 */
package com.belravel.common.android.onboarding.interfaces;

public interface ProvideOnboardingConfig {
    OnboardingConfig provideInstance();
}
