package com.belravel.nba.mobile.statistics.player;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.ImageTransforms;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;
import com.squareup.picasso.Picasso;

import java.util.Collections;

/**
 * The player page, opened with the player's id: loads the player's XML (base URL +
 * LOADING_PATH_PLAYER, with the id) and shows its Name, Number and ImageUrl photo. A player the
 * backend doesn't know leaves the page empty.
 */
public class TabletPlayerActivity extends LoadingActivity {
    public static final String EXTRA_PLAYER_ID = "Player activity extra player id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_player_activity);
    }

    @Override
    protected String getLoadingUrl() {
        return ConnectionFactory.addQueryParameters(Config.getBaseUrl() + getString(R.string.LOADING_PATH_PLAYER),
                Collections.singletonMap("id", getIntent().getStringExtra(EXTRA_PLAYER_ID)));
    }

    @Override
    protected void populate() {
        ((TextView) findViewById(R.id.player_name)).setText(node.getAttributeWithName("Name"));
        ((TextView) findViewById(R.id.player_number)).setText(node.getAttributeWithName("Number"));
        String imageUrl = node.getAttributeWithName("ImageUrl");
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get().load(imageUrl).transform(new ImageTransforms.CropCircleTransformation())
                    .into((ImageView) findViewById(R.id.player_image));
        }
    }
}
