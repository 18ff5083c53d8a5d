/*
 * Fills a live-game headline card from one BoxScoreData with team logos, score, game state, TV
 * text, down and distance, yard line, names, records, a drive-direction arrow and up to three link
 * buttons. The constructor binds the layout's views to the annotated fields through ButterKnife,
 * so bind can run only after construction and may run again for each new data set. A frame gets
 * left padding equal to the numeric yard line taken as a percentage of the frame's width. That
 * width is read once after layout and kept in the private SharedPreferences file "Padding", so a
 * bind with no stored width only measures and applies no padding. Each button opens its entry's
 * ycUrl through YCUrlResolver.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.ui.UiUtils;
import com.belravel.common.android.util.DLog;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.steelers.R;

public class HeadlineGameCurrentViewholder {

    @BindView(R.id.home_screen_away_logo)
    ImageView awayLogo;

    @BindView(R.id.home_screen_home_logo)
    ImageView homeLogo;

    @BindView(R.id.home_screen_score)
    TextView score;

    @BindView(R.id.headline_final_away_team_name)
    TextView awayTeamName;

    @BindView(R.id.headline_final_away_team_record)
    TextView awayTeamRecord;

    @BindView(R.id.headline_final_game_state)
    TextView gameState;

    @BindView(R.id.headline_final_game_date)
    TextView gameDate;

    @BindView(R.id.home_screen_downdistance)
    TextView gameDownDistance;

    @BindView(R.id.home_screen_yardline)
    TextView gameYardline;

    @BindView(R.id.home_team_direction)
    ImageView gameHomeDirection;

    @BindView(R.id.away_team_direction)
    ImageView gameAwayDirection;

    @BindView(R.id.posession_home)
    ImageView gameHomePoss;

    @BindView(R.id.posession_away)
    ImageView gameAwayPoss;

    @BindView(R.id.headline_final_home_team_name)
    TextView homeTeamName;

    @BindView(R.id.headline_final_home_team_record)
    TextView homeTeamRecord;

    @BindView(R.id.headline_final_recap_btn_1)
    TextView gameCenterBtn1;

    @BindView(R.id.headline_final_recap_btn_2)
    TextView gameCenterBtn2;

    @BindView(R.id.headline_final_recap_btn_3)
    TextView gameCenterBtn3;

    @BindView(R.id.end_zone_1)
    ImageView endzone1;

    @BindView(R.id.end_zone_2)
    ImageView endzone2;

    @BindView(R.id.drive_chart_area)
    ImageView driveChartArea;

    /**
     * Receives the left padding derived from the yard line, and its own measured width is the base
     * that percentage is taken from.
     */
    @BindView(R.id.linear_layout_moving_frame)
    LinearLayout movingFrame;

    /**
     * Supplies the Context for preferences, drawables and URL resolution, and is kept so the click
     * listeners created in bind can still reach it later.
     */
    View rootView;

    public HeadlineGameCurrentViewholder(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
    }

    /**
     * Writes the fields of data into the views, and data, awayTeam and homeTeam must be non-null
     * because their members are read directly.
     */
    public void bind(BoxScoreData data){
        // Picasso loads each logo asynchronously, so the image may appear after bind returns, and
        // the URL comes from the team's triCode with the dark-background variant.
        Picasso.get().load(LogoFactory.logoUrl(data.awayTeam.triCode, LogoFactory.BackgroundType.DARK)).into(awayLogo);
        Picasso.get().load(LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.DARK)).into(homeLogo);
        // The away score comes first, so away 21 and home 17 show as "21-17".
        score.setText(data.awayTeam.score + "-" + data.homeTeam.score);
        gameState.setText(data.game_state);
        gameDate.setText(data.tv);
        gameDownDistance.setText(data.downDistance);
        gameYardline.setText(data.yardLine);
        // Without a numeric yard line (null or other text, as between quarters) the padding is 0.
        int leftPadding = 0;
        // parseInt accepts only an optional sign and digits, so "25" gives 25 while "25.5" or ""
        // leave the padding at 0.
        try {
            leftPadding = Integer.parseInt(data.yardLineNumeric);
        } catch (NumberFormatException e) {
        }
        // The editor is created before the check so that the posted Runnable can write to the same
        // preferences file after layout.
        final SharedPreferences.Editor editor = rootView.getContext().getSharedPreferences("Padding",Context.MODE_PRIVATE).edit();
        // getInt returns the default 0 for a missing key, so a stored 0 and no entry at all both
        // mean the frame has not been measured yet.
        if(rootView.getContext().getSharedPreferences("Padding",Context.MODE_PRIVATE).getInt("moving_frame_width",0) == 0){
            // Width is only known after layout; cache it for later binds
            movingFrame.post(new Runnable() {
                @Override
                public void run() {
                    DLog.v("Padding","Width obtained" + movingFrame.getWidth());
                    // A frame that is not laid out yet reports width 0, and skipping that value
                    // leaves the key absent so the next bind posts another measurement.
                    if(movingFrame.getWidth() > 0)
                    editor.putInt("moving_frame_width",movingFrame.getWidth());
                    // commit writes synchronously on the UI thread and runs even when nothing was
                    // put.
                    editor.commit();
                }
            });
        }
        else{
            DLog.v("Padding","LeftPAd" + leftPadding + "Value : " + rootView.getContext().getSharedPreferences("Padding",Context.MODE_PRIVATE).getInt("moving_frame_width",0)*leftPadding/100 );
            // With a stored width of 400 px and yardLineNumeric "25", the padding is 400*25/100 =
            // 100. The multiply comes before the integer divide, so a width of 90 at 33 gives 29
            // rather than 0.
            addPaddingToFrame(rootView.getContext().getSharedPreferences("Padding",Context.MODE_PRIVATE).getInt("moving_frame_width",0)*leftPadding/100);
        }

        homeTeamName.setText(data.homeTeam.name);
        homeTeamRecord.setText(data.homeTeam.record);
        awayTeamName.setText(data.awayTeam.name);
        awayTeamRecord.setText(data.awayTeam.record);

        // Only the away-side arrow is set: it points right when the home team has possession and
        // left otherwise, and each branch hides one possession marker.
        if(data.homeTeam.hasPossession){
            gameAwayDirection.setVisibility(View.VISIBLE);
            gameAwayDirection.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.drawable.nfl_pit_icon_drive_right));
            gameAwayPoss.setVisibility(View.INVISIBLE);
        }
        else {
            gameAwayDirection.setVisibility(View.VISIBLE);
            gameAwayDirection.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.drawable.nfl_pit_icon_drive_left));
            gameHomePoss.setVisibility(View.INVISIBLE);
        }

        // Buttons are changed only when the data allows XML buttons and the list is non-empty, and
        // otherwise they keep the state left by the layout or an earlier bind.
        if (data.hasXmlButtonSupport && data.headlineButtons != null && data.headlineButtons.size() > 0) {
            // Placement runs right to left. With three or more entries, entry 0 goes to
            // gameCenterBtn3, entry 1 to gameCenterBtn2, and entry 2 to gameCenterBtn1, which also
            // gets the yellow background; entries after index 2 are not shown.
            if (data.headlineButtons.size() > 2) {
                final BoxScoreData.HeadlineButton button1 = data.headlineButtons.get(0);
                gameCenterBtn3.setText(button1.title);
                // Each listener captures its own final button and resolves its ycUrl with
                // PUSH_TOP, using rootView's Context at click time.
                gameCenterBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button1.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });

                final BoxScoreData.HeadlineButton button2 = data.headlineButtons.get(1);
                gameCenterBtn2.setText(button2.title);
                gameCenterBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button2.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });

                final BoxScoreData.HeadlineButton button3 = data.headlineButtons.get(2);
                // The cast requires headline_button_bg_yellow to inflate to a GradientDrawable,
                // and any other drawable type throws ClassCastException here.
                GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(gameCenterBtn1.getContext(), R.drawable.headline_button_bg_yellow);
                gameCenterBtn1.setBackground(gd);
                gameCenterBtn1.setText(button3.title);
                gameCenterBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button3.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });


            } else if (data.headlineButtons.size() > 1) {

                // With exactly two entries, entry 0 goes to gameCenterBtn2 and entry 1 to the
                // yellow gameCenterBtn1, and gameCenterBtn3 is removed from the layout with GONE.
                final BoxScoreData.HeadlineButton button1 = data.headlineButtons.get(0);
                gameCenterBtn2.setText(button1.title);
                gameCenterBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button1.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });

                final BoxScoreData.HeadlineButton button2 = data.headlineButtons.get(1);
                GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(gameCenterBtn1.getContext(), R.drawable.headline_button_bg_yellow);
                gameCenterBtn1.setBackground(gd);
                gameCenterBtn1.setText(button2.title);
                gameCenterBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button2.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });

                gameCenterBtn3.setVisibility(View.GONE);

            } else {
                // With a single entry, it goes to the yellow gameCenterBtn1 and the other two
                // buttons are hidden with GONE.
                if (data.headlineButtons.size() == 1) {
                    final BoxScoreData.HeadlineButton button1 = data.headlineButtons.get(0);
                    GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(gameCenterBtn1.getContext(), R.drawable.headline_button_bg_yellow);
                    gameCenterBtn1.setBackground(gd);
                    gameCenterBtn1.setText(button1.title);
                    gameCenterBtn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YCUrlResolver.get().resolveUrl(button1.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);

                        }
                    });
                    gameCenterBtn2.setVisibility(View.GONE);
                    gameCenterBtn3.setVisibility(View.GONE);
                } else {
                    gameCenterBtn1.setVisibility(View.GONE);
                    gameCenterBtn2.setVisibility(View.GONE);
                    gameCenterBtn3.setVisibility(View.GONE);
                }
            }

        }
    }
    /**
     * Converts the pixel amount with UiUtils.dipsFromPixels and sets it as the frame's left
     * padding through UiUtils.setPaddinginDips, leaving the other three sides at 0.
     */
    private void addPaddingToFrame(int leftPadding){
        int px = UiUtils.dipsFromPixels(leftPadding, rootView.getContext());
        UiUtils.setPaddinginDips(movingFrame, px, 0, 0, 0);
    }
}
