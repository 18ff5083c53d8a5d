/*
 * Connects the @BindView fields of HeadlineGameCurrentViewholder to the views of a layout and
 * later releases them. ButterKnife.bind finds this class by its "_ViewBinding" name suffix, and
 * the constructor looks up each resource id under source and assigns the cast view to the matching
 * field. unbind clears those same fields so the holder stops referencing the views, and it can
 * succeed only once per instance.
 */
package com.belravel.nba.mobile.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class HeadlineGameCurrentViewholder_ViewBinding implements Unbinder {
  /**
   * Holds the holder only until unbind, and a null value afterward marks the bindings as cleared.
   */
  private HeadlineGameCurrentViewholder target;

  public HeadlineGameCurrentViewholder_ViewBinding(HeadlineGameCurrentViewholder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the given field text, when the
    // id is absent from source or the view is not of the requested class, so a layout change shows
    // up when the holder is built.
    target.awayLogo = Utils.findRequiredViewAsType(source, R.id.home_screen_away_logo, "field 'awayLogo'", ImageView.class);
    target.homeLogo = Utils.findRequiredViewAsType(source, R.id.home_screen_home_logo, "field 'homeLogo'", ImageView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.home_screen_score, "field 'score'", TextView.class);
    target.awayTeamName = Utils.findRequiredViewAsType(source, R.id.headline_final_away_team_name, "field 'awayTeamName'", TextView.class);
    target.awayTeamRecord = Utils.findRequiredViewAsType(source, R.id.headline_final_away_team_record, "field 'awayTeamRecord'", TextView.class);
    target.gameState = Utils.findRequiredViewAsType(source, R.id.headline_final_game_state, "field 'gameState'", TextView.class);
    target.gameDate = Utils.findRequiredViewAsType(source, R.id.headline_final_game_date, "field 'gameDate'", TextView.class);
    target.gameDownDistance = Utils.findRequiredViewAsType(source, R.id.home_screen_downdistance, "field 'gameDownDistance'", TextView.class);
    target.gameYardline = Utils.findRequiredViewAsType(source, R.id.home_screen_yardline, "field 'gameYardline'", TextView.class);
    target.gameHomeDirection = Utils.findRequiredViewAsType(source, R.id.home_team_direction, "field 'gameHomeDirection'", ImageView.class);
    target.gameAwayDirection = Utils.findRequiredViewAsType(source, R.id.away_team_direction, "field 'gameAwayDirection'", ImageView.class);
    target.gameHomePoss = Utils.findRequiredViewAsType(source, R.id.posession_home, "field 'gameHomePoss'", ImageView.class);
    target.gameAwayPoss = Utils.findRequiredViewAsType(source, R.id.posession_away, "field 'gameAwayPoss'", ImageView.class);
    target.homeTeamName = Utils.findRequiredViewAsType(source, R.id.headline_final_home_team_name, "field 'homeTeamName'", TextView.class);
    target.homeTeamRecord = Utils.findRequiredViewAsType(source, R.id.headline_final_home_team_record, "field 'homeTeamRecord'", TextView.class);
    target.gameCenterBtn1 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_1, "field 'gameCenterBtn1'", TextView.class);
    target.gameCenterBtn2 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_2, "field 'gameCenterBtn2'", TextView.class);
    target.gameCenterBtn3 = Utils.findRequiredViewAsType(source, R.id.headline_final_recap_btn_3, "field 'gameCenterBtn3'", TextView.class);
    target.endzone1 = Utils.findRequiredViewAsType(source, R.id.end_zone_1, "field 'endzone1'", ImageView.class);
    target.endzone2 = Utils.findRequiredViewAsType(source, R.id.end_zone_2, "field 'endzone2'", ImageView.class);
    target.driveChartArea = Utils.findRequiredViewAsType(source, R.id.drive_chart_area, "field 'driveChartArea'", ImageView.class);
    // Each id here has to match the id in the field's @BindView annotation, and a new bound field
    // needs a matching line both here and in unbind.
    target.movingFrame = Utils.findRequiredViewAsType(source, R.id.linear_layout_moving_frame, "field 'movingFrame'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the field first makes a second unbind throw instead of
    // running the clearing again.
    HeadlineGameCurrentViewholder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field lets the views be garbage-collected even while the holder object
    // itself stays reachable.
    target.awayLogo = null;
    target.homeLogo = null;
    target.score = null;
    target.awayTeamName = null;
    target.awayTeamRecord = null;
    target.gameState = null;
    target.gameDate = null;
    target.gameDownDistance = null;
    target.gameYardline = null;
    target.gameHomeDirection = null;
    target.gameAwayDirection = null;
    target.gameHomePoss = null;
    target.gameAwayPoss = null;
    target.homeTeamName = null;
    target.homeTeamRecord = null;
    target.gameCenterBtn1 = null;
    target.gameCenterBtn2 = null;
    target.gameCenterBtn3 = null;
    target.endzone1 = null;
    target.endzone2 = null;
    target.driveChartArea = null;
    target.movingFrame = null;
  }
}
