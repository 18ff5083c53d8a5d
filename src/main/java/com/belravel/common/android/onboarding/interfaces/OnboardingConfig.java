package com.belravel.common.android.onboarding.interfaces;

import java.util.List;

/**
 * The onboarding pages of the app, and which of them the user has not seen yet.
 */
public interface OnboardingConfig {
    boolean hasOnBoardingPagesToShow();

    List<OnboardingPage> getPagesToShow();

    void markPageShown(OnboardingPage page);

    class OnboardingPage {
        public final String id;
        public final String title;
        public final String text;

        public OnboardingPage(String id, String title, String text) {
            this.id = id;
            this.title = title;
            this.text = text;
        }
    }
}
