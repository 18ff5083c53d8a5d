/*
 * Feeds a list of injury rows to a RecyclerView, choosing a day, status or player holder from each
 * row's type and binding the row at each position. The list is kept by reference, not copied.
 */
package com.belravel.nba.mobile.injury;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;

public class SteelersInjuryAdapter extends RecyclerView.Adapter<Bindable<InjuryDataRow>>{

  ArrayList<InjuryDataRow> items;

  public SteelersInjuryAdapter(ArrayList<InjuryDataRow> data) {
    items = data;
  }

  @Override
  public Bindable<InjuryDataRow> onCreateViewHolder(ViewGroup parent, int vt) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    View child;
    Bindable<InjuryDataRow> bindable;
    // View types are Type ordinals: 0 gets the day holder, 1 the status holder, and any other
    // value the player holder, so the order of the enum's constants must match this switch.
    switch (vt) {
      case 0:
        child = inflater.inflate(R.layout.day_injury_row_layout, parent, false);
        bindable = new DayRowViewHolder(child);
        break;
      case 1:
        child = inflater.inflate(R.layout.status_injury_row_layout, parent, false);
        bindable = new StatusViewHolder(child);
        break;
      default:
        child = inflater.inflate(R.layout.player_injury_row_layout, parent, false);
        bindable = new PlayerViewHolder(child);
    }

    return bindable;
  }

  @Override
  public void onBindViewHolder(Bindable<InjuryDataRow> viewHolder, int position) {
     viewHolder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so no positions are typed or bound.
    return items != null ? items.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getType().ordinal();
  }
}
