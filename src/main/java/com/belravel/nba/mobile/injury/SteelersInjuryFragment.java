/*
 * Shows injury reports as one tab per team, each tab holding a flat list of day headings, status
 * headings and player rows. populate rebuilds the tabs from the loaded data and stores each team's
 * prepared rows in its tab's tag. Selecting a tab hands that list to a new adapter on the shared
 * RecyclerView. The views come from ButterKnife in onCreateView, so populate and the tab callbacks
 * depend on that having run.
 */
package com.belravel.nba.mobile.injury;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;

public class SteelersInjuryFragment extends InjuryFragment implements TabLayout.OnTabSelectedListener {

  @BindView(R.id.injury_teams_tabs)     TabLayout teamTabs;
  @BindView(R.id.injury_entry_list)     RecyclerView injuryList;
  @BindView(R.id.no_injury_data)        TextView noData;

  /**
   * Returns a SteelersInjuryFragment based on given params
   * @param reportType number corresponding to the report to show
   * @param id id passed on to the report
   * @param useCards flag indicating if injury data should be seen as cards or as a list
   * */
  public static SteelersInjuryFragment createFragment(int reportType, String id, boolean useCards) {
    // The three values go into the arguments bundle, which the framework keeps when it recreates
    // the fragment.
    Bundle args = new Bundle();
    args.putString("ARG_ID", id);
    args.putInt("ARG_REPORT_TYPE", reportType);
    args.putBoolean("ARG_CARD_VIEW", useCards);

    SteelersInjuryFragment returnFragment = new SteelersInjuryFragment();
    returnFragment.setArguments(args);
    return returnFragment;
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View injuryView = inflater.inflate(R.layout.steelers_injury_fragment, container, false);
    // Binding has to come before the next lines, because they use the tab and list fields it
    // fills.
    mUnbinder = ButterKnife.bind(this, injuryView);

    teamTabs.addOnTabSelectedListener(this);

    injuryList.setLayoutManager(new LinearLayoutManager(getContext()));
    return injuryView;
  }

  @Override
  protected void populate(int i) {
    // Old tabs are removed first, so repeated calls do not stack duplicate team tabs.
    teamTabs.removeAllTabs();
    // The message needs both no teams and a non-empty update text; with no teams and no text, the
    // else branch adds no tabs.
    if (mInjuryData.size() == 0 && !TextUtils.isEmpty(mInjuryData.updated)) {
      teamTabs.setVisibility(View.GONE);
      injuryList.setVisibility(View.GONE);

      noData.setVisibility(View.VISIBLE);
      noData.setText(mInjuryData.updated);

    } else {

      for (InjuryTeam team : mInjuryData) {
        ArrayList<InjuryDataRow> teamRows = setupRows(team);
        TabLayout.Tab newTeamTab = teamTabs.newTab().setText(team.name);
        // The tag carries the team's rows, which onTabSelected reads back.
        newTeamTab.setTag(teamRows);
        teamTabs.addTab(newTeamTab);
      }

      if (teamTabs.getTabCount() > 0) {
        // The guard keeps getTabAt(0) from returning null when there are no teams.
        teamTabs.getTabAt(0).select();
      }

    }
  }

  /**
   * Builds the rows for one team. A Wednesday section is always added; Thursday and Friday
   * sections are added only if some player has a status other than UNKNOWN that day. Each section
   * lists non-participants, then limited, then full, and each group gets a status heading only
   * when it has players. A player with any other status that day appears in no group. Example: A
   * is Wednesday NONE, B is Wednesday FULL and Friday LIMITED, and both are Thursday UNKNOWN; this
   * gives Wednesday, NONE, A, FULL, B, Friday, LIMITED, B. A team with no players yields only the
   * Wednesday heading.
   */
  private ArrayList<InjuryDataRow> setupRows(InjuryTeam team) {
    ArrayList<InjuryDataRow> list = new ArrayList<>();

    // One scratch list is reused for every group. It must be cleared after each group is copied,
    // or the next heading would repeat earlier players.
    ArrayList<InjuryDataRow> playerRows = new ArrayList<>();
    boolean thurs = false,
            fri = false;

    // This pass collects Wednesday non-participants and also sets the flags that decide whether
    // the Thursday and Friday sections exist.
    for (InjuryPlayer player : team) {
      if (player.wed == InjuryPlayer.PracticeStatus.NONE) {
        playerRows.add(new PlayerInjuryRow(player));
      }
      if (player.thu != InjuryPlayer.PracticeStatus.UNKNOWN)
        thurs = true;
      if (player.fri != InjuryPlayer.PracticeStatus.UNKNOWN)
        fri = true;
    }

    // Players who did not participate on Wednesday
    list.add(new DayInjuryRow("Wednesday"));
    if (playerRows.size() > 0) {
      list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.NONE));
      list.addAll(playerRows);
      playerRows.clear();
    }

    // Limited participation players on Wednesday
    for (InjuryPlayer player : team) {
      if (player.wed == InjuryPlayer.PracticeStatus.LIMITED) {
        playerRows.add(new PlayerInjuryRow(player));
      }
    }
    if (playerRows.size() > 0) {
      list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.LIMITED));
      list.addAll(playerRows);
      playerRows.clear();
    }

    // Full participation players on Wednesday
    for (InjuryPlayer player : team) {
      if (player.wed == InjuryPlayer.PracticeStatus.FULL) {
        playerRows.add(new PlayerInjuryRow(player));
      }
    }
    if (playerRows.size() > 0) {
      list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.FULL));
      list.addAll(playerRows);
      playerRows.clear();
    }

    if (thurs) {
      list.add(new DayInjuryRow("Thursday"));
      // Players did not participate on Thursday
      for (InjuryPlayer player : team) {
        if (player.thu == InjuryPlayer.PracticeStatus.NONE) {
          playerRows.add(new PlayerInjuryRow(player));
        }
      }
      if (playerRows.size() > 0) {
        list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.NONE));
        list.addAll(playerRows);
        playerRows.clear();
      }

      // Limited participation players on Thursday
      for (InjuryPlayer player : team) {
        if (player.thu == InjuryPlayer.PracticeStatus.LIMITED) {
          playerRows.add(new PlayerInjuryRow(player));
        }
      }
      if (playerRows.size() > 0) {
        list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.LIMITED));
        list.addAll(playerRows);
        playerRows.clear();
      }

      // Full participation players on Thursday
      for (InjuryPlayer player : team) {
        if (player.thu == InjuryPlayer.PracticeStatus.FULL) {
          playerRows.add(new PlayerInjuryRow(player));
        }
      }
      if (playerRows.size() > 0) {
        list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.FULL));
        list.addAll(playerRows);
        playerRows.clear();
      }
    }

    if (fri) {
      list.add(new DayInjuryRow("Friday"));
      // Players did not participate on Friday
      for (InjuryPlayer player : team) {
        if (player.fri == InjuryPlayer.PracticeStatus.NONE) {
          playerRows.add(new PlayerInjuryRow(player));
        }
      }
      if (playerRows.size() > 0) {
        list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.NONE));
        list.addAll(playerRows);
        playerRows.clear();
      }

      // Limited participation players on Friday
      for (InjuryPlayer player : team) {
        if (player.fri == InjuryPlayer.PracticeStatus.LIMITED) {
          playerRows.add(new PlayerInjuryRow(player));
        }
      }
      if (playerRows.size() > 0) {
        list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.LIMITED));
        list.addAll(playerRows);
        playerRows.clear();
      }

      // Full participation players on Friday
      for (InjuryPlayer player : team) {
        if (player.fri == InjuryPlayer.PracticeStatus.FULL) {
          playerRows.add(new PlayerInjuryRow(player));
        }
      }
      if (playerRows.size() > 0) {
        list.add(new StatusInjuryRow(InjuryPlayer.PracticeStatus.FULL));
        list.addAll(playerRows);
        playerRows.clear();
      }
    }


    return list;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // The unchecked cast relies on every tab's tag being the row list set in populate. A fresh
    // adapter replaces the old one on each selection.
    injuryList.setAdapter(new SteelersInjuryAdapter((ArrayList<InjuryDataRow>) tab.getTag()));
  }

  /**
   * Moving away from a tab needs no work, because the next selection installs its own adapter.
   */
  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }
}
