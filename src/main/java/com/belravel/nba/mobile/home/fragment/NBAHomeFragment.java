/*
 * Shows one section's home page. It is made with newInstance, which stores the section id in its
 * arguments. onCreateView inflates the layout, and on a cards-style app it starts a background
 * thread that loads the cards feed into a CardsAdapter. onViewCreated either hides the headline
 * area or subscribes to the current-game request. That request runs on the io scheduler and
 * delivers on the main thread, where each result replaces the headline view. onDestroyView ends
 * the subscription.
 */
package com.belravel.nba.mobile.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import com.belravel.nba.mobile.application.NBAMobileApplication;
import com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreData;
import com.belravel.nba.mobile.home.cards.ShadowCard;
import com.belravel.nba.mobile.home.data.HomeData;
import com.belravel.nba.mobile.home.recycler.CardsAdapter;
import com.belravel.nba.mobile.http.CurrentGameRequest;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * Static, so it is shared by every instance. If it is still null when onViewCreated runs, the
     * headline area is hidden for that page.
     */
    public static CustomizeHeadlineBoxScoreView customBoxScore;

    private FrameLayout headlineArea;
    private Subscription currentGame;

    public static NBAHomeFragment newInstance(int sectionId) {
        NBAHomeFragment fragment = new NBAHomeFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the id survives the fragment being recreated. onViewCreated
        // reads it with requireArguments, so an instance made without newInstance throws there.
        args.putInt(ARG_SECTION_ID, sectionId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, container, false);
        headlineArea = view.findViewById(R.id.home_headline_area);
        if (Config.isCardsStyleApp()) {
            loadCards(view.findViewById(R.id.home_cards));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Final so the result callback below can capture it.
        final HomeData homeData = new HomeData(requireArguments().getInt(ARG_SECTION_ID));
        NBAMobileApplication application = (NBAMobileApplication) requireActivity().getApplication();
        if (customBoxScore == null || application.hideHeadlineArea(homeData.sectionId)) {
            headlineArea.setVisibility(View.GONE);
            return;
        }
        // The subscription is kept so onDestroyView can stop results arriving after the view is
        // gone.
        currentGame = new CurrentGameRequest(requireContext()).call()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BoxScoreData>() {
                    @Override
                    public void call(BoxScoreData boxScoreData) {
                        // Clearing first means a null result leaves the area empty, and a new game
                        // replaces the old view instead of stacking on it.
                        headlineArea.removeAllViews();
                        if (boxScoreData != null) {
                            headlineArea.addView(customBoxScore.getView(headlineArea, boxScoreData, homeData));
                        }
                    }
                });
    }

    /** The cards home: the cards feed (LOADING_PATH_CARDS, Card elements) under the headline. */
    private void loadCards(RecyclerView list) {
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The method reference serves as the MiscDataProvider, so getActivityRef returns
        // requireActivity() and throws if the fragment is detached.
        final CardsAdapter adapter = new CardsAdapter(this::requireActivity);
        list.setAdapter(adapter);
        // Built here on the main thread, because getString needs the fragment to be attached.
        final String url = Config.getBaseUrl() + getString(R.string.LOADING_PATH_CARDS);
        new Thread(() -> {
            Node root = NodeFactory.nodeFromUrl(url);
            final List<ShadowCard> cards = new ArrayList<>();
            // A null root, for example when the feed cannot be read, gives an empty list, so the
            // list shows no cards.
            if (root != null) {
                for (Node card : root.getChildrenWithName("Card")) {
                    cards.add(new ShadowCard(card));
                }
            }
            // Skips the post if the fragment has left its activity during the load. setCards runs
            // on the UI thread because the adapter's data and notifications must change there.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> adapter.setCards(cards));
            }
        }, "cards").start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the headline area was hidden, since then no request was made.
        if (currentGame != null) {
            currentGame.unsubscribe();
        }
    }
}
