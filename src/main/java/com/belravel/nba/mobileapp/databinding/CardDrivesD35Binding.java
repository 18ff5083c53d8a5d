/*
 * Inflates or binds the card_drives_d35 layout and looks up every named child once in the
 * constructor, failing fast if any is missing, so all public fields are non-null. The isInCarousel
 * flag is both stored and applied: setting it rewrites the root's layout width to either the
 * carousel dimension or MATCH_PARENT. When the card is inflated without a parent, its root has no
 * layout params until it is added to one.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobile.home.cards.RedesignCardView;
import com.belravel.nba.mobile.home.recycler.drives.d35.ArcView;
import com.belravel.nba.mobileapp.R;

/**
 * Holds the views of card_drives_d35, and its isInCarousel variable: a card in a carousel is
 * as wide as a carousel page, others as wide as the list.
 */
public final class CardDrivesD35Binding implements ViewBinding {
  /**
   * The root must be a RedesignCardView, so bind needs the layout's root view, not one of its
   * children.
   */
  @NonNull
  private final RedesignCardView root;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final ArcView rightLine;

  @NonNull
  public final ImageView fieldImageView;

  @NonNull
  public final FrameLayout fieldImageParent;

  @NonNull
  public final LinearLayout playStatsParent;

  @NonNull
  public final ImageView sponsorImage;

  @NonNull
  public final LinearLayout nextPreviousPageSelector;

  @NonNull
  public final View divider;

  @NonNull
  public final View border1;

  @NonNull
  public final View border2;

  @NonNull
  public final View border3;

  @NonNull
  public final TextView currentPlayHeader;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView leftScore;

  @NonNull
  public final TextView rightScore;

  @NonNull
  public final TextView scoreDash;

  @NonNull
  public final TextView downValue;

  @NonNull
  public final TextView ballOnValue;

  @NonNull
  public final TextView currentPlayBody;

  @NonNull
  public final FrameLayout teamLogoBackground;

  @NonNull
  public final LinearLayout statsParent;

  @NonNull
  public final TextView ballOnName;

  @NonNull
  public final TextView downName;

  private boolean isInCarousel;

  /**
   * Lookups run in field order, and the first missing id stops construction with an exception.
   */
  private CardDrivesD35Binding(@NonNull RedesignCardView root) {
    this.root = root;
    expand = find(root, R.id.expand);
    rightLine = find(root, R.id.right_line);
    fieldImageView = find(root, R.id.field_image_view);
    fieldImageParent = find(root, R.id.field_image_parent);
    playStatsParent = find(root, R.id.play_stats_parent);
    sponsorImage = find(root, R.id.sponsor_image);
    nextPreviousPageSelector = find(root, R.id.next_previous_page_selector);
    divider = find(root, R.id.divider);
    border1 = find(root, R.id.border1);
    border2 = find(root, R.id.border2);
    border3 = find(root, R.id.border3);
    currentPlayHeader = find(root, R.id.current_play_header);
    teamName = find(root, R.id.team_name);
    leftScore = find(root, R.id.left_score);
    rightScore = find(root, R.id.right_score);
    scoreDash = find(root, R.id.score_dash);
    downValue = find(root, R.id.down_value);
    ballOnValue = find(root, R.id.ball_on_value);
    currentPlayBody = find(root, R.id.current_play_body);
    teamLogoBackground = find(root, R.id.team_logo_background);
    statsParent = find(root, R.id.stats_parent);
    ballOnName = find(root, R.id.ball_on_name);
    downName = find(root, R.id.down_name);
  }

  /**
   * Shared lookup for every field. It throws NullPointerException naming the missing resource, so
   * a layout that lacks a view fails at bind time instead of later at first use.
   */
  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }

  @Override
  @NonNull
  public RedesignCardView getRoot() {
    return root;
  }

  /**
   * Returns the last value set, which can differ from the actual width if the params were absent
   * when the flag was set.
   */
  public boolean getIsInCarousel() {
    return isInCarousel;
  }

  public void setIsInCarousel(boolean isInCarousel) {
    this.isInCarousel = isInCarousel;
    // Layout params are null while the root has never had a parent, so the width change is skipped
    // then. Calling setIsInCarousel again after the card is attached applies it.
    ViewGroup.LayoutParams params = root.getLayoutParams();
    if (params != null) {
      // For example, true gives the pixel size of card_carousel_width for the current density, and
      // false makes the card as wide as its parent.
      params.width = isInCarousel ? root.getResources().getDimensionPixelSize(R.dimen.card_carousel_width) : ViewGroup.LayoutParams.MATCH_PARENT;
      // The params are set again so the view requests a new layout with the changed width.
      root.setLayoutParams(params);
    }
  }

  @NonNull
  public static CardDrivesD35Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the card root itself, which is
    // added to the parent afterwards. Passing parent still lets the inflater give the root layout
    // params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.card_drives_d35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDrivesD35Binding bind(@NonNull View rootView) {
    // Throws ClassCastException if the given view is not a RedesignCardView.
    return new CardDrivesD35Binding((RedesignCardView) rootView);
  }
}
