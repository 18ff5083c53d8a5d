/*
 * Fills the view fields of an AudioRecyclerViewHolder from its card view and clears them again.
 * The constructor looks up title and image by id, with a type check, and readOverlay as a plain
 * View, then keeps the holder as target. unbind sets those fields and target to null.
 */
package com.belravel.nba.mobile.application;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class SteelersMediaViewHolderCreator$AudioRecyclerViewHolder_ViewBinding implements Unbinder {
  private SteelersMediaViewHolderCreator.AudioRecyclerViewHolder target;

  public SteelersMediaViewHolderCreator$AudioRecyclerViewHolder_ViewBinding(SteelersMediaViewHolderCreator.AudioRecyclerViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.media_card_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.media_card_image, "field 'image'", ImageView.class);
    target.readOverlay = Utils.findRequiredView(source, R.id.media_card_read_overlay, "field 'readOverlay'");
  }

  @Override
  public void unbind() {
    SteelersMediaViewHolderCreator.AudioRecyclerViewHolder target = this.target;
    // A null target means unbind already ran, so a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.readOverlay = null;
  }
}
