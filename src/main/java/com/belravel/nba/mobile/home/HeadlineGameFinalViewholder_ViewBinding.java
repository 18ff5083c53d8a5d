/*
 * Implements ButterKnife's Unbinder for the final-score headline holder. The constructor looks up
 * eleven views by ID in the given root view and stores each one directly in the holder's
 * package-private fields. unbind later sets those same fields to null, so the holder no longer
 * references the views. Construct the binding once per holder, and call unbind at most once.
 */
package com.belravel.nba.mobile.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class HeadlineGameFinalViewholder_ViewBinding implements Unbinder {
  /**
   * Holds the holder being filled. It becomes null once unbind has run, and that null is how a
   * second unbind call is detected.
   */
  private HeadlineGameFinalViewholder target;

  public HeadlineGameFinalViewholder_ViewBinding(HeadlineGameFinalViewholder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the ID is absent from the layout
    // or the view is not of the requested class. A layout missing any of these IDs therefore
    // cannot be bound at all.
    target.awayLogo = Utils.findRequiredViewAsType(source, R.id.home_screen_away_logo, "field 'awayLogo'", ImageView.class);
    target.homeLogo = Utils.findRequiredViewAsType(source, R.id.home_screen_home_logo, "field 'homeLogo'", ImageView.class);
    target.finalScore = Utils.findRequiredViewAsType(source, R.id.home_screen_score, "field 'finalScore'", TextView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.headline_final_away_team_name, "field 'awayTeamName'", TextView.class);
    target.awayTeamRecord = Utils.findRequiredViewAsType(source, R.id.headline_final_away_team_record, "field 'awayTeamRecord'", TextView.class);
    target.gameDate = Utils.findRequiredViewAsType(source, R.id.headline_final_game_date, "field 'gameDate'", TextView.class);
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.headline_final_home_team_name, "field 'homeTeamName'", TextView.class);
    target.homeTeamRecord = Utils.findRequiredViewAsType(source, R.id.headline_final_home_team_record, "field 'homeTeamRecord'", TextView.class);
    target.gameCenterBtn1 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_1, "field 'gameCenterBtn1'", TextView.class);
    target.gameCenterBtn2 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_2, "field 'gameCenterBtn2'", TextView.class);
    target.gameCenterBtn3 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_3, "field 'gameCenterBtn3'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadlineGameFinalViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call reaches the exception above instead
    // of clearing the fields again.
    this.target = null;

    target.awayLogo = null;
    target.homeLogo = null;
    target.finalScore = null;
    target.awayTeamName = null;
    target.awayTeamRecord = null;
    target.gameDate = null;
    target.homeTeamName = null;
    target.homeTeamRecord = null;
    target.gameCenterBtn1 = null;
    target.gameCenterBtn2 = null;
    target.gameCenterBtn3 = null;
  }
}
