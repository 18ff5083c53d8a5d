/*
 * Fills the view fields of an ArticleRecyclerViewHolder from its card view and clears them again.
 * The constructor looks up the title, date and image children of source by id, fails if one is
 * missing or of another type, and keeps the holder as target. unbind sets those fields and target
 * to null.
 */
package com.belravel.nba.mobile.application;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class SteelersMediaViewHolderCreator$ArticleRecyclerViewHolder_ViewBinding implements Unbinder {
  private SteelersMediaViewHolderCreator.ArticleRecyclerViewHolder target;

  public SteelersMediaViewHolderCreator$ArticleRecyclerViewHolder_ViewBinding(SteelersMediaViewHolderCreator.ArticleRecyclerViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.media_card_title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.media_card_date, "field 'date'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.media_article_card_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SteelersMediaViewHolderCreator.ArticleRecyclerViewHolder target = this.target;
    // A null target means unbind already ran, so a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.image = null;
  }
}
