/*
 * Gives typed access to the card_view_media_video layout: the same root, image, title and two
 * overlays as the other media cards, plus a vote_button text view. inflate builds the layout and
 * passes its root to bind, which resolves the five children by id and returns a binding or throws
 * naming the first absent one.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class CardViewMediaVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root itself, so it and getRoot() refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout cardViewMediaRoot;

  @NonNull
  public final ImageView mediaCardImage;

  @NonNull
  public final View mediaCardReadOverlay;

  @NonNull
  public final TextView mediaCardTitle;

  @NonNull
  public final ImageView mediaCardTypeOverlay;

  /**
   * Here vote_button is bound as a TextView, unlike the nested button binding under the same id in
   * the broadnet activity layout; each layout's binding casts to its own type.
   */
  @NonNull
  public final TextView voteButton;

  private CardViewMediaVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardViewMediaRoot, @NonNull ImageView mediaCardImage,
      @NonNull View mediaCardReadOverlay, @NonNull TextView mediaCardTitle,
      @NonNull ImageView mediaCardTypeOverlay, @NonNull TextView voteButton) {
    this.rootView = rootView;
    this.cardViewMediaRoot = cardViewMediaRoot;
    this.mediaCardImage = mediaCardImage;
    this.mediaCardReadOverlay = mediaCardReadOverlay;
    this.mediaCardTitle = mediaCardTitle;
    this.mediaCardTypeOverlay = mediaCardTypeOverlay;
    this.voteButton = voteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params during inflation; attaching is a separate addView call,
   * which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static CardViewMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view_media_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewMediaVideoBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails here with ClassCastException before any child
      // lookup.
      LinearLayout cardViewMediaRoot = (LinearLayout) rootView;

      id = R.id.media_card_image;
      ImageView mediaCardImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaCardImage == null) {
        break missingId;
      }

      id = R.id.media_card_read_overlay;
      View mediaCardReadOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaCardReadOverlay == null) {
        break missingId;
      }

      id = R.id.media_card_title;
      TextView mediaCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaCardTitle == null) {
        break missingId;
      }

      id = R.id.media_card_type_overlay;
      ImageView mediaCardTypeOverlay = ViewBindings.findChildViewById(rootView, id);
      if (mediaCardTypeOverlay == null) {
        break missingId;
      }

      id = R.id.vote_button;
      // Assigning the generic lookup result to TextView means a vote_button view of an
      // incompatible class fails with ClassCastException rather than the missing-view message.
      TextView voteButton = ViewBindings.findChildViewById(rootView, id);
      if (voteButton == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views.
      return new CardViewMediaVideoBinding((LinearLayout) rootView, cardViewMediaRoot,
          mediaCardImage, mediaCardReadOverlay, mediaCardTitle, mediaCardTypeOverlay, voteButton);
    }
    // id holds the constant set just before the failed lookup; a missing vote_button, checked
    // last, is reported only if the four earlier views were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
