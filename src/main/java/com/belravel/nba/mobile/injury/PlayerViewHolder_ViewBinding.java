/*
 * Fills the player row holder's three view fields from the row layout and clears them again on
 * unbind.
 */
package com.belravel.nba.mobile.injury;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belravel.nfl.steelers.R;

public class PlayerViewHolder_ViewBinding implements Unbinder {
  private PlayerViewHolder target;

  public PlayerViewHolder_ViewBinding(PlayerViewHolder target, View source) {
    this.target = target;

    // Each lookup requires a view with that id and type; a missing or wrongly typed view throws,
    // naming the field in the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.player_injury_row_img, "field 'img'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.player_injury_row_name, "field 'name'", TextView.class);
    target.injury = Utils.findRequiredViewAsType(source, R.id.player_injury_row_injury, "field 'injury'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayerViewHolder target = this.target;
    // Unbinding works once: the target is dropped before the fields are cleared, so a second call
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.name = null;
    target.injury = null;
  }
}
