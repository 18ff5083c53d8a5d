/*
 * Gives typed, final access to the views of the home_screen_ingame layout, whose root must be a
 * LinearLayout. Either inflate overload builds the view tree and hands its root to bind, or a
 * caller that already has the tree calls bind directly. bind looks up all twenty-six child views
 * by id and passes them, with the root, to the private constructor. Lookups stop at the first id
 * that is not found, and bind then throws rather than return a partly filled object, so every
 * public field of a returned instance holds a view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.devspark.robototextview.widget.RobotoTextView;
import com.belravel.nba.mobileapp.R;

/**
 * Wrapper class around R.layout.home_screen_ingame
 */
@SuppressWarnings("JavaDoc")
public final class HomeScreenIngameBinding implements ViewBinding {
  /**
   * Holds the same object that was passed to bind, cast to LinearLayout, and is exposed only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field below, this is set once in the constructor from a lookup that bind has
   * already checked for null, so it is never null on a built instance.
   */
  @NonNull
  public final ImageView awayTeamDirection;

  @NonNull
  public final ImageView driveChartArea;

  @NonNull
  public final ImageView endZone1;

  @NonNull
  public final ImageView endZone2;

  @NonNull
  public final RobotoTextView headlineFinalAwayTeamName;

  @NonNull
  public final RobotoTextView headlineFinalAwayTeamRecord;

  @NonNull
  public final RobotoTextView headlineFinalGameDate;

  @NonNull
  public final RobotoTextView headlineFinalGameState;

  @NonNull
  public final RobotoTextView headlineFinalHomeTeamName;

  @NonNull
  public final RobotoTextView headlineFinalHomeTeamRecord;

  @NonNull
  public final RobotoTextView headlineFinalRecapBtn1;

  @NonNull
  public final RobotoTextView headlineFinalRecapBtn2;

  @NonNull
  public final RobotoTextView headlineFinalRecapBtn3;

  @NonNull
  public final ImageView homeScreenAwayLogo;

  /**
   * Assigned from a generic lookup, so the view with id home_screen_down_values must be a
   * LinearLayout, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout homeScreenDownValues;

  @NonNull
  public final RobotoTextView homeScreenDowndistance;

  @NonNull
  public final ImageView homeScreenHomeLogo;

  @NonNull
  public final RobotoTextView homeScreenScore;

  @NonNull
  public final RobotoTextView homeScreenYardline;

  @NonNull
  public final ImageView homeTeamDirection;

  @NonNull
  public final LinearLayout linearLayoutMovingFrame;

  @NonNull
  public final ImageView posessionAway;

  @NonNull
  public final ImageView posessionEmpty1;

  @NonNull
  public final ImageView posessionEmpty2;

  @NonNull
  public final ImageView posessionEmpty3;

  @NonNull
  public final ImageView posessionHome;

  /**
   * Private, so instances come only from bind, which has null-checked every argument. Many
   * neighbouring parameters share a type, so a reordering here must be matched in bind's return
   * statement, because a swap would still compile and put views into the wrong fields.
   */
  private HomeScreenIngameBinding(@NonNull LinearLayout rootView, @NonNull ImageView awayTeamDirection,
      @NonNull ImageView driveChartArea, @NonNull ImageView endZone1, @NonNull ImageView endZone2,
      @NonNull RobotoTextView headlineFinalAwayTeamName,
      @NonNull RobotoTextView headlineFinalAwayTeamRecord,
      @NonNull RobotoTextView headlineFinalGameDate, @NonNull RobotoTextView headlineFinalGameState,
      @NonNull RobotoTextView headlineFinalHomeTeamName,
      @NonNull RobotoTextView headlineFinalHomeTeamRecord,
      @NonNull RobotoTextView headlineFinalRecapBtn1,
      @NonNull RobotoTextView headlineFinalRecapBtn2,
      @NonNull RobotoTextView headlineFinalRecapBtn3, @NonNull ImageView homeScreenAwayLogo,
      @NonNull LinearLayout homeScreenDownValues,
      @NonNull RobotoTextView homeScreenDowndistance, @NonNull ImageView homeScreenHomeLogo,
      @NonNull RobotoTextView homeScreenScore, @NonNull RobotoTextView homeScreenYardline,
      @NonNull ImageView homeTeamDirection, @NonNull LinearLayout linearLayoutMovingFrame,
      @NonNull ImageView posessionAway, @NonNull ImageView posessionEmpty1,
      @NonNull ImageView posessionEmpty2, @NonNull ImageView posessionEmpty3,
      @NonNull ImageView posessionHome) {
    this.rootView = rootView;
    this.awayTeamDirection = awayTeamDirection;
    this.driveChartArea = driveChartArea;
    this.endZone1 = endZone1;
    this.endZone2 = endZone2;
    this.headlineFinalAwayTeamName = headlineFinalAwayTeamName;
    this.headlineFinalAwayTeamRecord = headlineFinalAwayTeamRecord;
    this.headlineFinalGameDate = headlineFinalGameDate;
    this.headlineFinalGameState = headlineFinalGameState;
    this.headlineFinalHomeTeamName = headlineFinalHomeTeamName;
    this.headlineFinalHomeTeamRecord = headlineFinalHomeTeamRecord;
    this.headlineFinalRecapBtn1 = headlineFinalRecapBtn1;
    this.headlineFinalRecapBtn2 = headlineFinalRecapBtn2;
    this.headlineFinalRecapBtn3 = headlineFinalRecapBtn3;
    this.homeScreenAwayLogo = homeScreenAwayLogo;
    this.homeScreenDownValues = homeScreenDownValues;
    this.homeScreenDowndistance = homeScreenDowndistance;
    this.homeScreenHomeLogo = homeScreenHomeLogo;
    this.homeScreenScore = homeScreenScore;
    this.homeScreenYardline = homeScreenYardline;
    this.homeTeamDirection = homeTeamDirection;
    this.linearLayoutMovingFrame = linearLayoutMovingFrame;
    this.posessionAway = posessionAway;
    this.posessionEmpty1 = posessionEmpty1;
    this.posessionEmpty2 = posessionEmpty2;
    this.posessionEmpty3 = posessionEmpty3;
    this.posessionHome = posessionHome;
  }

  /**
   * Returns the root given to bind, narrowing ViewBinding's View return type to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater creates no LayoutParams from the root's layout_
   * attributes, and the caller must add the returned root to a hierarchy.
   */
  @NonNull
  public static HomeScreenIngameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater, but always with attach set to false, so the parent only
   * supplies LayoutParams for the root. Attaching is done separately with addView, so bind always
   * gets the layout's own root and not the parent, which inflate returns when it attaches.
   */
  @NonNull
  public static HomeScreenIngameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_ingame, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries the fixed list of ids in order inside the labeled block and keeps each found view in a
   * local. The block returns a new binding only when all twenty-six are found. A null lookup
   * breaks out with id still holding the failed id, which the code after the block turns into an
   * exception.
   */
  @NonNull
  public static HomeScreenIngameBinding bind(@NonNull View rootView) {
    // Declared outside the block so that its last value survives the break and names the missing
    // view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on a break, id is the one not found. Example:
      // if away_team_direction and end_zone_1 are both missing, the first check breaks with id
      // equal to R.id.away_team_direction, end_zone_1 is never looked up, and the message names
      // only the first id.
      id = R.id.away_team_direction;
      ImageView awayTeamDirection = ViewBindings.findChildViewById(rootView, id);
      if (awayTeamDirection == null) {
        break missingId;
      }

      id = R.id.drive_chart_area;
      ImageView driveChartArea = ViewBindings.findChildViewById(rootView, id);
      if (driveChartArea == null) {
        break missingId;
      }

      id = R.id.end_zone_1;
      ImageView endZone1 = ViewBindings.findChildViewById(rootView, id);
      if (endZone1 == null) {
        break missingId;
      }

      id = R.id.end_zone_2;
      ImageView endZone2 = ViewBindings.findChildViewById(rootView, id);
      if (endZone2 == null) {
        break missingId;
      }

      id = R.id.headline_final_away_team_name;
      RobotoTextView headlineFinalAwayTeamName = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalAwayTeamName == null) {
        break missingId;
      }

      id = R.id.headline_final_away_team_record;
      RobotoTextView headlineFinalAwayTeamRecord = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalAwayTeamRecord == null) {
        break missingId;
      }

      id = R.id.headline_final_game_date;
      RobotoTextView headlineFinalGameDate = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalGameDate == null) {
        break missingId;
      }

      id = R.id.headline_final_game_state;
      RobotoTextView headlineFinalGameState = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalGameState == null) {
        break missingId;
      }

      id = R.id.headline_final_home_team_name;
      RobotoTextView headlineFinalHomeTeamName = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalHomeTeamName == null) {
        break missingId;
      }

      id = R.id.headline_final_home_team_record;
      RobotoTextView headlineFinalHomeTeamRecord = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalHomeTeamRecord == null) {
        break missingId;
      }

      id = R.id.headline_final_recap_btn_1;
      RobotoTextView headlineFinalRecapBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalRecapBtn1 == null) {
        break missingId;
      }

      id = R.id.headline_final_recap_btn_2;
      RobotoTextView headlineFinalRecapBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalRecapBtn2 == null) {
        break missingId;
      }

      id = R.id.headline_final_recap_btn_3;
      RobotoTextView headlineFinalRecapBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (headlineFinalRecapBtn3 == null) {
        break missingId;
      }

      id = R.id.home_screen_away_logo;
      ImageView homeScreenAwayLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenAwayLogo == null) {
        break missingId;
      }

      id = R.id.home_screen_down_values;
      LinearLayout homeScreenDownValues = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenDownValues == null) {
        break missingId;
      }

      id = R.id.home_screen_downdistance;
      RobotoTextView homeScreenDowndistance = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenDowndistance == null) {
        break missingId;
      }

      id = R.id.home_screen_home_logo;
      ImageView homeScreenHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenHomeLogo == null) {
        break missingId;
      }

      id = R.id.home_screen_score;
      RobotoTextView homeScreenScore = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenScore == null) {
        break missingId;
      }

      id = R.id.home_screen_yardline;
      RobotoTextView homeScreenYardline = ViewBindings.findChildViewById(rootView, id);
      if (homeScreenYardline == null) {
        break missingId;
      }

      id = R.id.home_team_direction;
      ImageView homeTeamDirection = ViewBindings.findChildViewById(rootView, id);
      if (homeTeamDirection == null) {
        break missingId;
      }

      id = R.id.linear_layout_moving_frame;
      LinearLayout linearLayoutMovingFrame = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutMovingFrame == null) {
        break missingId;
      }

      id = R.id.posession_away;
      ImageView posessionAway = ViewBindings.findChildViewById(rootView, id);
      if (posessionAway == null) {
        break missingId;
      }

      id = R.id.posession_empty1;
      ImageView posessionEmpty1 = ViewBindings.findChildViewById(rootView, id);
      if (posessionEmpty1 == null) {
        break missingId;
      }

      id = R.id.posession_empty2;
      ImageView posessionEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (posessionEmpty2 == null) {
        break missingId;
      }

      id = R.id.posession_empty3;
      ImageView posessionEmpty3 = ViewBindings.findChildViewById(rootView, id);
      if (posessionEmpty3 == null) {
        break missingId;
      }

      id = R.id.posession_home;
      ImageView posessionHome = ViewBindings.findChildViewById(rootView, id);
      if (posessionHome == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout; a root of any other type throws a
      // ClassCastException here, even after all lookups have succeeded.
      return new HomeScreenIngameBinding((LinearLayout) rootView, awayTeamDirection, driveChartArea,
          endZone1, endZone2, headlineFinalAwayTeamName, headlineFinalAwayTeamRecord,
          headlineFinalGameDate, headlineFinalGameState, headlineFinalHomeTeamName,
          headlineFinalHomeTeamRecord, headlineFinalRecapBtn1, headlineFinalRecapBtn2,
          headlineFinalRecapBtn3, homeScreenAwayLogo, homeScreenDownValues, homeScreenDowndistance,
          homeScreenHomeLogo, homeScreenScore, homeScreenYardline, homeTeamDirection,
          linearLayoutMovingFrame, posessionAway, posessionEmpty1, posessionEmpty2, posessionEmpty3,
          posessionHome);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException carrying the resource name, and no binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
