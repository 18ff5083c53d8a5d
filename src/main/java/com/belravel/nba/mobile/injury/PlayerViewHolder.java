/*
 * Shows one player row of the injury list by filling photo, name and injury text from the wrapped
 * player. Tapping the row opens the player screen with that player's id. ButterKnife looks up the
 * views in the constructor, so bind can only work once construction has finished.
 */
package com.belravel.nba.mobile.injury;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.nba.mobile.statistics.player.TabletPlayerActivity;
import com.belravel.nfl.steelers.R;

public class PlayerViewHolder extends Bindable<InjuryDataRow> {
  
  @BindView(R.id.player_injury_row_img)       ImageView img;
  @BindView(R.id.player_injury_row_name)      TextView name;
  @BindView(R.id.player_injury_row_injury)    TextView injury;

  public PlayerViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  @Override
  public void bind(InjuryDataRow dataRow) {
    // The adapter only hands this holder rows whose type maps to it, so the cast holds; a row of
    // any other class would throw ClassCastException here.
    final PlayerInjuryRow injuryRow = (PlayerInjuryRow) dataRow;

    // Picasso is only asked to load when the URL is neither null nor empty. The image is cropped
    // to a circle. Without a URL, a recycled row's earlier photo is cancelled and cleared.
    if (!TextUtils.isEmpty(injuryRow.player.imgUrl))
      Picasso.get()
          .load(injuryRow.player.imgUrl)
          .transform(new ImageTransforms.CropCircleTransformation())
          .into(img);
    else {
      Picasso.get().cancelRequest(img);
      img.setImageDrawable(null);
    }

    name.setText(injuryRow.player.name);
    injury.setText(injuryRow.player.injury);

    // A new listener replaces the old one on every bind and reads the row captured above, so a
    // recycled holder opens the player it currently shows rather than one it showed before.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent playerIntent = new Intent(itemView.getContext(), TabletPlayerActivity.class);
        playerIntent.putExtra("Player activity extra player id", injuryRow.player.id);
        itemView.getContext().startActivity(playerIntent);
      }
    });

  }

  @Override
  public void cleanup() {
    super.cleanup();

  }
}
