/*
 * Fills a headline card for an upcoming game from a BoxScoreData. Team logos are loaded through
 * Picasso from dark-background logo URLs, and the text views get team names, records and date
 * labels. Up to three action buttons are wired to open their links through YCUrlResolver. The
 * constructor must run first, because ButterKnife.bind there fills every view field through the
 * matching _ViewBinding class. After that, bind can be called with each new data object.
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

public class HeadlineGamePreviewViewholder {

    /**
     * Kept so the click handlers can take a context from the card's root when a button is tapped.
     */
    View rootView;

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
    @BindView(R.id.headline_final_game_state)
    TextView gameState;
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
     * rootView must contain every ID bound below, or ButterKnife.bind throws.
     */
    public HeadlineGamePreviewViewholder(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
    }

    public void bind(final BoxScoreData bsd) {

        // Picasso loads asynchronously into the ImageView, so the logo appears later. A new bind
        // on the same view replaces any request still pending for it.
        Picasso.get().load(LogoFactory.logoUrl(bsd.awayTeam.triCode, LogoFactory.BackgroundType.DARK)).into(awayLogo);
        Picasso.get().load(LogoFactory.logoUrl(bsd.homeTeam.triCode, LogoFactory.BackgroundType.DARK)).into(homeLogo);

        // When a week label is present, it takes the date line and the weekday-formatted date
        // moves to the state line. Without one, the state line is hidden and the date line shows
        // the formatted date.
        if(!TextUtils.isEmpty(bsd.week)){
            gameDate.setText(bsd.week);
            gameState.setText(bsd.date_formatted_dow);
        }else{
            gameState.setVisibility(View.GONE);
            gameDate.setText(bsd.date_formatted_dow);
        }


        homeTeamName.setText(bsd.homeTeam.name);
        homeTeamRecord.setText(bsd.homeTeam.record);

        awayTeamName.setText(bsd.awayTeam.name);
        awayTeamRecord.setText(bsd.awayTeam.record);

        // Buttons are touched only when the data says it supports them and holds at least one
        // entry. Otherwise the three views keep whatever text, listeners and visibility they
        // already had. Only the first three list entries are ever used.
        if(bsd.hasXmlButtonSupport && bsd.headlineButtons != null && bsd.headlineButtons.size() > 0){
            // Buttons fill from the right. With entries [A, B, C], btn3 shows A, btn2 shows B and
            // btn1 shows C on the yellow background, so the last entry used always lands in the
            // highlighted btn1.
            if(bsd.headlineButtons.size() > 2){
                final BoxScoreData.HeadlineButton button1 = bsd.headlineButtons.get(0);
                gameCenterBtn3.setText(button1.title);
                gameCenterBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each handler resolves the URL of the button it captured and pushes the
                        // result on top, using the root view's context at tap time.
                        YCUrlResolver.get().resolveUrl(button1.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });

                final BoxScoreData.HeadlineButton button2 = bsd.headlineButtons.get(1);
                gameCenterBtn2.setText(button2.title);
                gameCenterBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button2.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });

                final BoxScoreData.HeadlineButton button3 = bsd.headlineButtons.get(2);
                // The cast assumes the drawable resource is a gradient shape; any other drawable
                // type throws a ClassCastException here.
                GradientDrawable gd = (GradientDrawable) ContextCompat.getDrawable(gameCenterBtn1.getContext(), R.drawable.headline_button_bg_yellow);
                gameCenterBtn1.setBackground(gd);
                gameCenterBtn1.setText(button3.title);
                gameCenterBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button3.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });

            }else if(bsd.headlineButtons.size() > 1){
                // With two entries [A, B], A goes to btn2, B goes to the highlighted btn1, and
                // btn3 is hidden.
                final BoxScoreData.HeadlineButton button1 = bsd.headlineButtons.get(0);
                gameCenterBtn2.setText(button1.title);
                gameCenterBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YCUrlResolver.get().resolveUrl(button1.ycUrl, rootView.getContext(), URLResolver.LaunchType.PUSH_TOP);
                    }
                });

                final BoxScoreData.HeadlineButton button2 = bsd.headlineButtons.get(1);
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

            }else if(bsd.headlineButtons.size() == 1){
                // A single entry always takes the highlighted btn1, and the other two buttons are
                // hidden.
                final BoxScoreData.HeadlineButton button1 = bsd.headlineButtons.get(0);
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
