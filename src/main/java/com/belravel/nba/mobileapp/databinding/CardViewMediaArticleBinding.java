/*
 * Gives typed access to the card_view_media_article layout, a LinearLayout root holding an image
 * and two text views for title and date. inflate builds that layout and passes its root to bind,
 * which checks each child by id and returns a filled binding or throws naming the first missing
 * id.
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

public final class CardViewMediaArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the root itself instead of looking it up.
   */
  @NonNull
  public final LinearLayout cardViewMediaRoot;

  @NonNull
  public final ImageView mediaArticleCardImage;

  @NonNull
  public final TextView mediaCardDate;

  @NonNull
  public final TextView mediaCardTitle;

  private CardViewMediaArticleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardViewMediaRoot, @NonNull ImageView mediaArticleCardImage,
      @NonNull TextView mediaCardDate, @NonNull TextView mediaCardTitle) {
    this.rootView = rootView;
    this.cardViewMediaRoot = cardViewMediaRoot;
    this.mediaArticleCardImage = mediaArticleCardImage;
    this.mediaCardDate = mediaCardDate;
    this.mediaCardTitle = mediaCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardViewMediaArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null since addView is called on it; inflate
   * returns the layout's own root either way because attachToRoot is passed as false.
   */
  @NonNull
  public static CardViewMediaArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_view_media_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardViewMediaArticleBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before missing children are checked.
      LinearLayout cardViewMediaRoot = (LinearLayout) rootView;

      id = R.id.media_article_card_image;
      ImageView mediaArticleCardImage = ViewBindings.findChildViewById(rootView, id);
      if (mediaArticleCardImage == null) {
        break missingId;
      }

      id = R.id.media_card_date;
      TextView mediaCardDate = ViewBindings.findChildViewById(rootView, id);
      if (mediaCardDate == null) {
        break missingId;
      }

      id = R.id.media_card_title;
      TextView mediaCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (mediaCardTitle == null) {
        break missingId;
      }

      return new CardViewMediaArticleBinding((LinearLayout) rootView, cardViewMediaRoot,
          mediaArticleCardImage, mediaCardDate, mediaCardTitle);
    }
    // For example, if media_card_date is absent, id holds R.id.media_card_date at the break and
    // the message ends with its resource name; a missing image would be reported first because it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
