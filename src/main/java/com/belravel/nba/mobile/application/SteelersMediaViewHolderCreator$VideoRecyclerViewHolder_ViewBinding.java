/*
 * Fills the view fields of a VideoRecyclerViewHolder from its card view and clears them again. The
 * constructor looks up title, image and voteButton by id, each with a type check, and readOverlay
 * as a plain View, then keeps the holder as target. unbind sets all four fields and target to
 * null.
 */
package com.belravel.nba.mobile.application;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class SteelersMediaViewHolderCreator$VideoRecyclerViewHolder_ViewBinding implements Unbinder {
  private SteelersMediaViewHolderCreator.VideoRecyclerViewHolder target;

  public SteelersMediaViewHolderCreator$VideoRecyclerViewHolder_ViewBinding(SteelersMediaViewHolderCreator.VideoRecyclerViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.media_card_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.media_card_image, "field 'image'", ImageView.class);
    target.readOverlay = Utils.findRequiredView(source, R.id.media_card_read_overlay, "field 'readOverlay'");
    target.voteButton = Utils.findRequiredViewAsType(source, R.id.vote_button, "field 'voteButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SteelersMediaViewHolderCreator.VideoRecyclerViewHolder target = this.target;
    // A null target means unbind already ran, so a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.readOverlay = null;
    target.voteButton = null;
  }
}
