/*
 * Binds the preview headline holder for ButterKnife. The constructor resolves twelve views by ID
 * from the root view into the holder's fields, including the game-state label that the final-score
 * binding lacks. unbind releases the views by setting each field to null. ButterKnife.bind in the
 * holder's constructor reaches this class, so every ID listed here must exist in the inflated
 * layout.
 */
package com.belravel.nba.mobile.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class HeadlineGamePreviewViewholder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private HeadlineGamePreviewViewholder target;

  public HeadlineGamePreviewViewholder_ViewBinding(HeadlineGamePreviewViewholder target, View source) {
    this.target = target;

    // A missing ID, or a view of the wrong class, raises an exception whose message uses the
    // quoted field description. Binding stops at the first failure, leaving the later fields
    // unset.
    target.awayLogo = Utils.findRequiredViewAsType(source, R.id.home_screen_away_logo, "field 'awayLogo'", ImageView.class);
    target.homeLogo = Utils.findRequiredViewAsType(source, R.id.home_screen_home_logo, "field 'homeLogo'", ImageView.class);
    target.finalScore = Utils.findRequiredViewAsType(source, R.id.home_screen_score, "field 'finalScore'", TextView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.headline_final_away_team_name, "field 'awayTeamName'", TextView.class);
    target.awayTeamRecord = Utils.findRequiredViewAsType(source, R.id.headline_final_away_team_record, "field 'awayTeamRecord'", TextView.class);
    target.gameDate = Utils.findRequiredViewAsType(source, R.id.headline_final_game_date, "field 'gameDate'", TextView.class);
    // This is the view the holder hides when the game has no week label.
    target.gameState = Utils.findRequiredViewAsType(source, R.id.headline_final_game_state, "field 'gameState'", TextView.class);
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.headline_final_home_team_name, "field 'homeTeamName'", TextView.class);
    target.homeTeamRecord = Utils.findRequiredViewAsType(source, R.id.headline_final_home_team_record, "field 'homeTeamRecord'", TextView.class);
    target.gameCenterBtn1 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_1, "field 'gameCenterBtn1'", TextView.class);
    target.gameCenterBtn2 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_2, "field 'gameCenterBtn2'", TextView.class);
    target.gameCenterBtn3 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_3, "field 'gameCenterBtn3'", TextView.class);
  }

  @Override
  public void unbind() {
    HeadlineGamePreviewViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind throws instead of silently repeating.
    this.target = null;

    target.awayLogo = null;
    target.homeLogo = null;
    target.finalScore = null;
    target.awayTeamName = null;
    target.awayTeamRecord = null;
    target.gameDate = null;
    target.gameState = null;
    target.homeTeamName = null;
    target.homeTeamRecord = null;
    target.gameCenterBtn1 = null;
    target.gameCenterBtn2 = null;
    target.gameCenterBtn3 = null;
  }
}
