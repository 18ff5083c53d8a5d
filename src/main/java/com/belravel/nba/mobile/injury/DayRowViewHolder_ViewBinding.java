/*
 * Looks up the required day TextView in the item view and assigns it to the holder's dayText
 * field, then clears that field on unbind.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class DayRowViewHolder_ViewBinding implements Unbinder {
  private DayRowViewHolder target;

  public DayRowViewHolder_ViewBinding(DayRowViewHolder target, View source) {
    this.target = target;

    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_injury_row_txt, "field 'dayText'", TextView.class);
  }

  @Override
  public void unbind() {
    DayRowViewHolder target = this.target;
    // Unbinding works once, because target is nulled; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayText = null;
  }
}
