/*
 * Shows a status heading row by turning the row's practice status into fixed uppercase text.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.nfl.steelers.R;

public class StatusViewHolder extends Bindable<InjuryDataRow> {

  @BindView(R.id.injury_status_row_txt)  TextView statusTxt;

  public StatusViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(InjuryDataRow dataRow) {
    StatusInjuryRow statusRow = (StatusInjuryRow) dataRow;
    statusTxt.setText(getStatusText(statusRow.status));
  }

  /**
   * Only LIMITED and FULL have their own labels; every other value, NONE included, falls to the
   * default label, and a null status makes the switch throw NullPointerException.
   */
  private String getStatusText(InjuryPlayer.PracticeStatus status) {
    switch (status) {
      case LIMITED: return "LIMITED PARTICIPATION";
      case FULL:    return "FULL PARTICIPATION";
      default:      return "DID NOT PARTICIPATE";
    }
  }

  @Override
  public void cleanup() {
    super.cleanup();
  }
}
