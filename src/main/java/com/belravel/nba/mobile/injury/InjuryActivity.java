/*
 * Screen that hosts one InjuryFragment inside injury_frame, configured from intent extras for
 * report type and id. An optional title extra is read in onCreate before super.onCreate runs.
 * populateTitlebar shows that title or a fixed fallback. The fragment is reused by tag when one
 * already exists, so a recreated activity keeps its fragment instead of stacking a new one.
 */
package com.belravel.nba.mobile.injury;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.nfl.steelers.R;

public class InjuryActivity extends YinzMenuActivity {

    public static final String EXTRA_REPORT_TYPE = "Injury Activity extra report type";
    public static final String EXTRA_ID = "Injury Activity extra id";
    public static final String EXTRA_TITLE = "Injury Activity extra title";

    private String title;

    /**
     * This method does not set EXTRA_TITLE, so activities started through it show "INJURIES"
     * unless the caller adds that extra.
     */
    public static Intent createIntent(Context context, int reportType, String id) {
        Intent intent = new Intent(context, InjuryActivity.class);
        intent.putExtra(EXTRA_REPORT_TYPE, reportType);
        intent.putExtra(EXTRA_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().hasExtra(EXTRA_TITLE)) {
            title = getIntent().getStringExtra(EXTRA_TITLE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateViews(){
        setContentView(R.layout.injury_activity);
        setupInjuryFragment();
    }

    /**
     * A missing report-type extra defaults to 1, and a missing id passes null. Replacing with the
     * same tag keeps a single fragment in injury_frame whether it was found or created.
     */
    protected void setupInjuryFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        InjuryFragment fragment = (InjuryFragment) fm.findFragmentByTag(InjuryFragment.TAG);

        if (fragment == null) {
            final Intent intent = getIntent();
            final String id = intent.getStringExtra(EXTRA_ID);
            fragment = InjuryFragment.createFragment(intent.getIntExtra(EXTRA_REPORT_TYPE, 1), id, true);
        }

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.injury_frame, fragment, InjuryFragment.TAG);
        transaction.commit();
    }

    @Override
    protected void populateTitlebar(){
        super.populateTitlebar();
        // Falls back to "INJURIES" when title is null or empty.
        setTitle(TextUtils.isEmpty(title) ? "INJURIES" : title);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_injury;
    }
}
