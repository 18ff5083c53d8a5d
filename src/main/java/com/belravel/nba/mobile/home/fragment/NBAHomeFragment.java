package com.belravel.nba.mobile.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nfl.steelers.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A home page: requests the current game and shows the application's headline box score view in
 * the headline area, unless the application hides that area for this section.
 */
public class NBAHomeFragment extends Fragment {
    public static final String ARG_SECTION_ID = "section id";

    /** Builds the headline view for a game; set by the application. */
    public interface CustomizeHeadlineBoxScoreView {
        View getView(ViewGroup parent, BoxScoreData boxScoreData, HomeData homeData);
    }

    public static CustomizeHeadlineBoxScoreView customBoxScore;

    private FrameLayout headlineArea;
    private Subscription currentGame;

    public static NBAHomeFragment newInstance(int sectionId) {
        NBAHomeFragment fragment = new NBAHomeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_ID, sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        headlineArea = view.findViewById(R.id.home_headline_area);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final HomeData homeData = new HomeData(requireArguments().getInt(ARG_SECTION_ID));
        NBAMobileApplication application = (NBAMobileApplication) requireActivity().getApplication();
        if (customBoxScore == null || application.hideHeadlineArea(homeData.sectionId)) {
            headlineArea.setVisibility(View.GONE);
            return;
        }
        currentGame = new CurrentGameRequest(requireContext()).call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoxScoreData>() {
                    @Override
                    public void call(BoxScoreData boxScoreData) {
                        headlineArea.removeAllViews();
                        if (boxScoreData != null) {
                            headlineArea.addView(customBoxScore.getView(headlineArea, boxScoreData, homeData));
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (currentGame != null) {
            currentGame.unsubscribe();
        }
    }
}
