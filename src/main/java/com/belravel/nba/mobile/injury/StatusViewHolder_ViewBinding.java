/*
 * Fills the status row holder's single text view and clears it on unbind.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class StatusViewHolder_ViewBinding implements Unbinder {
  private StatusViewHolder target;

  public StatusViewHolder_ViewBinding(StatusViewHolder target, View source) {
    this.target = target;

    target.statusTxt = Utils.findRequiredViewAsType(source, R.id.injury_status_row_txt, "field 'statusTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusViewHolder target = this.target;
    // A second unbind finds the target already dropped and throws instead of clearing the field
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTxt = null;
  }
}
