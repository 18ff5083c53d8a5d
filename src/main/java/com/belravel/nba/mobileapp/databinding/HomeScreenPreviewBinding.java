/*
 * Gives typed access to the twelve child views of the home_screen_preview layout, plus its
 * LinearLayout root. The inflate overloads create the tree and pass its root to bind. bind finds
 * each child by id, stops and throws at the first id it cannot find, and otherwise builds the
 * binding through the private constructor. A returned binding therefore holds a non-null view in
 * every field, and the fields never change after construction.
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
 * Wrapper class around R.layout.home_screen_preview
 */
@SuppressWarnings("JavaDoc")
public final class HomeScreenPreviewBinding implements ViewBinding {
  /**
   * Holds the object that bind was given, cast to LinearLayout; only getRoot exposes it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from a null-checked lookup, as are all the public fields after it, so none of them is
   * null on an instance.
   */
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

  @NonNull
  public final ImageView homeScreenHomeLogo;

  @NonNull
  public final RobotoTextView homeScreenScore;

  /**
   * Reached only from bind. The first nine view parameters are all RobotoTextView and sit side by
   * side, so any change to this order must be matched in bind's return, or views land in the wrong
   * fields with no compile error.
   */
  private HomeScreenPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull RobotoTextView headlineFinalAwayTeamName,
      @NonNull RobotoTextView headlineFinalAwayTeamRecord,
      @NonNull RobotoTextView headlineFinalGameDate, @NonNull RobotoTextView headlineFinalGameState,
      @NonNull RobotoTextView headlineFinalHomeTeamName,
      @NonNull RobotoTextView headlineFinalHomeTeamRecord,
      @NonNull RobotoTextView headlineFinalRecapBtn1,
      @NonNull RobotoTextView headlineFinalRecapBtn2,
      @NonNull RobotoTextView headlineFinalRecapBtn3, @NonNull ImageView homeScreenAwayLogo,
      @NonNull ImageView homeScreenHomeLogo, @NonNull RobotoTextView homeScreenScore) {
    this.rootView = rootView;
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
    this.homeScreenHomeLogo = homeScreenHomeLogo;
    this.homeScreenScore = homeScreenScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no LayoutParams from one and is left detached for
   * the caller to add.
   */
  @NonNull
  public static HomeScreenPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for LayoutParams during inflation; attaching happens afterwards through
   * addView, so bind receives the layout root. A true attachToParent with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static HomeScreenPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_screen_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the twelve lookups in a fixed order inside the labeled block. A null result breaks out
   * with id still set to the failed id, so later ids are not checked.
   */
  @NonNull
  public static HomeScreenPreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if only home_screen_score is missing, the eleven earlier lookups succeed, id ends
      // as R.id.home_screen_score, and the exception names that id.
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

      // The root must be a LinearLayout; any other root type throws a ClassCastException here.
      return new HomeScreenPreviewBinding((LinearLayout) rootView, headlineFinalAwayTeamName,
          headlineFinalAwayTeamRecord, headlineFinalGameDate, headlineFinalGameState,
          headlineFinalHomeTeamName, headlineFinalHomeTeamRecord, headlineFinalRecapBtn1,
          headlineFinalRecapBtn2, headlineFinalRecapBtn3, homeScreenAwayLogo, homeScreenHomeLogo,
          homeScreenScore);
    }
    // Reached only through a break; it converts the failed id to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
