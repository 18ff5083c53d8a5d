/*
 * Binds the team tabs, injury list and empty-data text on top of the base fragment's bindings, and
 * releases both layers on unbind.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belravel.nfl.steelers.R;

public class SteelersInjuryFragment_ViewBinding extends InjuryFragment_ViewBinding {
  private SteelersInjuryFragment target;

  public SteelersInjuryFragment_ViewBinding(SteelersInjuryFragment target, View source) {
    // The base binding runs first, so the inherited view fields are set before these three.
    super(target, source);

    this.target = target;

    target.teamTabs = Utils.findRequiredViewAsType(source, R.id.injury_teams_tabs, "field 'teamTabs'", TabLayout.class);
    target.injuryList = Utils.findRequiredViewAsType(source, R.id.injury_entry_list, "field 'injuryList'", RecyclerView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.no_injury_data, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    SteelersInjuryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamTabs = null;
    target.injuryList = null;
    target.noData = null;

    // This class's fields are cleared before handing off to the base unbind, so both layers end up
    // released.
    super.unbind();
  }
}
