/*
 * Fetches the schedule XML on a background thread, then hands its Season nodes to a PagerAdapter
 * on the UI thread. The tab layout, linked to the pager before any adapter exists, takes its tab
 * titles from the adapter's page titles. Each page is a vertical list built when the pager asks
 * for it, with one text row per Game child of that season.
 */
package com.belravel.nba.mobile.schedule;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.belravel.common.android.activity.YinzActivity;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobileapp.databinding.ActivitySteelersScheduleBinding;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The schedule: one tab for each Season element of the schedule feed (base URL +
 * LOADING_PATH_SCHEDULE, its Name attribute), listing that season's Game elements (Week, Opponent,
 * Date and Result attributes).
 */
public class SteelersScheduleActivity extends YinzActivity {
    private ActivitySteelersScheduleBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySteelersScheduleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Linking before the adapter exists works because TabLayout listens for adapter changes on
        // the pager and rebuilds its tabs when setAdapter runs later.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        final String url = Config.getBaseUrl() + getString(R.string.LOADING_PATH_SCHEDULE);
        new Thread(() -> {
            Node root = NodeFactory.nodeFromUrl(url);
            // A failed load (null root) becomes an empty list, so the pager gets zero pages
            // instead of a NullPointerException.
            final List<Node> seasons = root == null ? new ArrayList<>() : root.getChildrenWithName("Season");
            // Views may only be touched on the UI thread, so the adapter is installed through
            // runOnUiThread from the loader thread.
            runOnUiThread(() -> binding.viewPager.setAdapter(new SeasonAdapter(seasons)));
        }, "schedule").start();
    }

    private class SeasonAdapter extends PagerAdapter {
        private final List<Node> seasons;

        SeasonAdapter(List<Node> seasons) {
            this.seasons = seasons;
        }

        @Override
        public int getCount() {
            return seasons.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return seasons.get(position).getAttributeWithName("Name");
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout list = new LinearLayout(container.getContext());
            list.setOrientation(LinearLayout.VERTICAL);
            for (Node game : seasons.get(position).getChildrenWithName("Game")) {
                TextView row = new TextView(container.getContext());
                // The Result part is added only when the attribute is present. For example, Week
                // 3, Opponent CLE, Date 9/18 and Result W 20-17 give "3  CLE  9/18  W 20-17", and
                // a game without a Result ends after the date.
                String result = game.getAttributeWithName("Result");
                row.setText(game.getAttributeWithName("Week") + "  " + game.getAttributeWithName("Opponent") + "  "
                        + game.getAttributeWithName("Date") + (result == null ? "" : "  " + result));
                list.addView(row);
            }
            // PagerAdapter requires instantiateItem to add the page to the container itself. The
            // view is also returned as the page key, which is why isViewFromObject can compare by
            // identity.
            container.addView(list);
            return list;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key from instantiateItem is the page view, so it can be removed from the
            // container directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
