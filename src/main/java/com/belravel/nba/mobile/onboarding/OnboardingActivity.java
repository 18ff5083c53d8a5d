/*
 * Reads the pages to show once from the application's onboarding config, then walks an index
 * through them. Each Next tap records the page at the index with the config before advancing.
 * showPage either fills the title and text from that page or finishes the screen once the index
 * passes the end.
 */
package com.belravel.nba.mobile.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.onboarding.interfaces.OnboardingConfig;
import com.belravel.common.android.onboarding.interfaces.ProvideOnboardingConfig;
import com.belravel.nfl.steelers.R;

import java.util.List;

/**
 * Shows the onboarding pages the user has not seen, one at a time; Next marks the page seen and
 * moves on, and the screen closes after the last.
 */
public class OnboardingActivity extends YinzActivity {
    private List<OnboardingConfig.OnboardingPage> pages;
    private OnboardingConfig config;
    private int current = 0;

    public static Intent createIntent(Context context) {
        return new Intent(context, OnboardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onboarding_activity);
        // The application object must implement ProvideOnboardingConfig, or this cast throws
        // ClassCastException.
        config = ((ProvideOnboardingConfig) getApplication()).provideInstance();
        pages = config.getPagesToShow();
        Button next = findViewById(R.id.onboarding_next);
        next.setOnClickListener(v -> {
            // The page is marked before the increment, so the page recorded is the one the user
            // just read. With two pages, the first tap marks page 0 and shows page 1; the second
            // marks page 1, and showPage sees current 2 and finishes.
            config.markPageShown(pages.get(current));
            current++;
            showPage();
        });
        showPage();
    }

    private void showPage() {
        // An empty page list closes the screen on the first showPage, before anything is drawn.
        if (current >= pages.size()) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.onboarding_title)).setText(pages.get(current).title);
        ((TextView) findViewById(R.id.onboarding_text)).setText(pages.get(current).text);
    }
}
