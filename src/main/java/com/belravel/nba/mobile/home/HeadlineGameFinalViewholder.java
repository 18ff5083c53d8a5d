/*
 * Fills a finished-game headline card from one BoxScoreData with team logos, the final score, the
 * week or a formatted date, team names and records, and up to three link buttons. The constructor
 * binds the annotated fields through ButterKnife, and bind then writes the data into them. The
 * class keeps no state besides the bound views and rootView. Buttons are filled right to left with
 * the yellow background on gameCenterBtn1, and each one opens its entry's ycUrl through
 * YCUrlResolver.
 */
package com.belravel.nba.mobile.home;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.util.LogoFactory;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.steelers.R;

public class HeadlineGameFinalViewholder {

    @BindView(R.id.home_screen_away_logo)
    ImageView awayLogo;

    @BindView(R.id.home_screen_home_logo)
    ImageView homeLogo;

    @BindView(R.id.home_screen_score)
    TextView finalScore;

    @BindView(R.id.headline_final_away_team_name)
    TextView awayTeamName;

    @BindView(R.id.headline_final_away_team_record)
    TextView awayTeamRecord;

    @BindView(R.id.headline_final_game_date)
    TextView gameDate;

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

    /**
     * Supplies the Context for drawables and URL resolution, and is kept so the click listeners
     * can reach it after bind returns.
     */
    View rootView;

    public HeadlineGameFinalViewholder(View view) {
        rootView = view;
        ButterKnife.bind(this, view);
    }

    /**
     * data, awayTeam and homeTeam are dereferenced directly and must be non-null.
     */
    public void bind(BoxScoreData data){
        // Picasso loads the logos asynchronously from URLs built from each triCode with the
        // dark-background variant, so the images may arrive after bind returns.
        Picasso.get().load(LogoFactory.logoUrl(data.awayTeam.triCode, LogoFactory.BackgroundType.DARK)).into(awayLogo);
        Picasso.get().load(LogoFactory.logoUrl(data.homeTeam.triCode, LogoFactory.BackgroundType.DARK)).into(homeLogo);
        // The away score is shown first, so away 24 and home 10 give "24-10".
        finalScore.setText(data.awayTeam.score + "-" + data.homeTeam.score);

        // TextUtils.isEmpty treats null and "" alike, so either one falls back to
        // date_formatted_dow.
        if (!TextUtils.isEmpty(data.week)) {
            gameDate.setText(data.week);
        } else {
            gameDate.setText(data.date_formatted_dow);
        }

        homeTeamName.setText(data.homeTeam.name);
        homeTeamRecord.setText(data.homeTeam.record);
        awayTeamName.setText(data.awayTeam.name);
        awayTeamRecord.setText(data.awayTeam.record);


        // Buttons change only when XML buttons are allowed and the list is non-empty, and
        // otherwise they keep whatever state the layout or an earlier bind gave them.
        if (data.hasXmlButtonSupport && data.headlineButtons != null && data.headlineButtons.size() > 0){
            // With three or more entries, entry 0 goes to gameCenterBtn3, entry 1 to
            // gameCenterBtn2 and entry 2 to the highlighted gameCenterBtn1, and any entries after
            // index 2 are not shown.
            if(data.headlineButtons.size() > 2){
                final BoxScoreData.HeadlineButton button1 = data.headlineButtons.get(0);
                gameCenterBtn3.setText(button1.title);
                // Each listener captures its own final button, so every click resolves that
                // entry's ycUrl with PUSH_TOP.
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
                // headline_button_bg_yellow has to inflate to a GradientDrawable, or this cast
                // throws ClassCastException.
                GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(gameCenterBtn1.getContext(), R.drawable.headline_button_bg_yellow);
                gameCenterBtn1.setBackground(gd);
                gameCenterBtn1.setText(button3.title);
                gameCenterBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button3.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });


            } else if(data.headlineButtons.size() > 1){

                // With exactly two entries, entry 0 goes to gameCenterBtn2 and entry 1 to the
                // yellow gameCenterBtn1, and gameCenterBtn3 is set to GONE so it takes no space.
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

            }else {
                // A single entry goes to the yellow gameCenterBtn1, and the other two buttons are
                // set to GONE.
                if(data.headlineButtons.size() == 1){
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
                }else{
                    gameCenterBtn1.setVisibility(View.GONE);
                    gameCenterBtn2.setVisibility(View.GONE);
                    gameCenterBtn3.setVisibility(View.GONE);
                }
            }
        }
    }
}
