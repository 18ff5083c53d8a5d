/*
 * Shows a Day-type injury row by putting its description into a TextView that ButterKnife binds
 * when the holder is built.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.nfl.steelers.R;

public class DayRowViewHolder extends Bindable<InjuryDataRow> {
    @BindView(R.id.day_injury_row_txt) TextView dayText;

    public DayRowViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bind(InjuryDataRow item) {
        // The cast assumes only DayInjuryRow items reach this holder; any other InjuryDataRow
        // subclass would throw ClassCastException.
        final DayInjuryRow dayInjuryRow = (DayInjuryRow) item;
        dayText.setText(dayInjuryRow.desc);
    }

    @Override
    public void cleanup() {
        super.cleanup();
    }
}
