/*
 * Puts the injury fragment into the activity's frame, reusing any instance the fragment manager
 * already holds under the shared tag and building one otherwise.
 */
package com.belravel.nba.mobile.injury;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SteelersInjuryActivity extends InjuryActivity {

  @Override
  protected void setupInjuryFragment() {
    Intent startIntent = getIntent();

    FragmentManager fragmentManager = getSupportFragmentManager();
    SteelersInjuryFragment injuryFragment = (SteelersInjuryFragment) fragmentManager.findFragmentByTag(InjuryFragment.TAG);
    // When no fragment is found, a new one gets report type 2, card view, and the start intent's
    // id, which is null if that extra is absent.
    if (injuryFragment == null)
      injuryFragment = SteelersInjuryFragment.createFragment(2, startIntent.getStringExtra("Injury Activity extra id"), true);

    FragmentTransaction ft = fragmentManager.beginTransaction();
    ft.replace(com.belravel.nfl.steelers.R.id.injury_frame, injuryFragment, InjuryFragment.TAG);
    ft.commit();

  }

}
