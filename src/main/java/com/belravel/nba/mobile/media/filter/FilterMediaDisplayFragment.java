/*
 * Keeps the selection, the search string and the two preset lists as fields, and draws them
 * through show. show does nothing until the view exists, so setters called earlier take effect in
 * onViewCreated. The hosting activity must implement VideoDisplayInterface, and also
 * FilterMediaPresetFragment.SearchVideoInterface for preset taps. setData is the only path that
 * loads media: it turns the selection into query parameters, fetches on a background thread and
 * passes the items to the adapter on the main thread.
 */
package com.belravel.nba.mobile.media.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The filtered media: the search string of the selection, the user's and the suggested presets
 * (a tap applies one, a long tap removes a user preset) and the media feed asked with the
 * selection's query parameters. Pulling down reloads the filters.
 */
public class FilterMediaDisplayFragment extends Fragment {

    /**
     * Because it extends OnRefreshListener, the activity itself handles the pull-down.
     * getQueryParamForName maps a filter name to its query parameter, and removePreset takes an
     * index into the user presets.
     */
    public interface VideoDisplayInterface extends SwipeRefreshLayout.OnRefreshListener {
        String getQueryParamForName(String name);

        void removePreset(int position);
    }

    private static FilterMediaDisplayFragment instance;

    private List<Preset> userPresets = new ArrayList<>();
    private List<Preset> suggestedPresets = new ArrayList<>();
    private HashMap<String, LinkedList<String>> filterData = new HashMap<>();
    private String searchString = "";
    private final MediaRecyclerViewAdapter adapter = new MediaRecyclerViewAdapter();

    /**
     * One instance is created on the first call and returned from then on, so its fields carry
     * over between uses.
     */
    public static FilterMediaDisplayFragment getInstance() {
        if (instance == null) {
            instance = new FilterMediaDisplayFragment();
        }
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity cast throws ClassCastException when the activity does not implement
        // VideoDisplayInterface.
        View view = inflater.inflate(R.layout.filter_display_fragment, container, false);
        ((SwipeRefreshLayout) view.findViewById(R.id.filter_display_refresh)).setOnRefreshListener((VideoDisplayInterface) requireActivity());
        RecyclerView results = view.findViewById(R.id.filter_display_results);
        results.setLayoutManager(new LinearLayoutManager(getContext()));
        results.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show();
    }

    public void setUserPresets(List<Preset> presets) {
        userPresets = presets;
        show();
    }

    public void setSuggestedPresets(List<Preset> presets) {
        suggestedPresets = presets;
        show();
    }

    /** Shows the selection and loads the media that it matches. */
    public void setData(HashMap<String, LinkedList<String>> filterData, String searchString) {
        this.filterData = filterData;
        this.searchString = searchString;
        show();
        load();
    }

    private void show() {
        View view = getView();
        // Before onCreateView, or after the view is destroyed, there is nothing to draw into; the
        // fields keep their new values for the next show.
        if (view == null) {
            return;
        }
        ((SwipeRefreshLayout) view.findViewById(R.id.filter_display_refresh)).setRefreshing(false);
        ((TextView) view.findViewById(R.id.filter_display_search)).setText(searchString);
        LinearLayout presetsView = view.findViewById(R.id.filter_display_presets);
        // Rows are rebuilt from scratch each time, user presets first and then suggested ones, so
        // old rows and their listeners do not stay.
        presetsView.removeAllViews();
        for (int i = 0; i < userPresets.size(); i++) {
            // The index is fixed when the row is built and refers to userPresets as it was at that
            // moment.
            final int position = i;
            TextView row = presetRow(presetsView, userPresets.get(i));
            row.setOnLongClickListener(v -> {
                ((VideoDisplayInterface) requireActivity()).removePreset(position);
                return true;
            });
        }
        for (Preset preset : suggestedPresets) {
            presetRow(presetsView, preset);
        }
    }

    private TextView presetRow(LinearLayout presetsView, final Preset preset) {
        TextView row = (TextView) getLayoutInflater().inflate(R.layout.filter_preset_row, presetsView, false);
        row.setText(preset.name);
        // filterClear runs first, so the preset replaces the selection instead of adding to it.
        // search(false) marks the search as not started from the filter page.
        row.setOnClickListener(v -> {
            FilterMediaPresetFragment.SearchVideoInterface search = (FilterMediaPresetFragment.SearchVideoInterface) requireActivity();
            search.filterClear();
            for (Map.Entry<String, LinkedList<String>> filter : preset.filters.entrySet()) {
                for (String value : filter.getValue()) {
                    search.filterDataAdd(filter.getKey(), value);
                }
            }
            search.search(false);
        });
        presetsView.addView(row);
        return row;
    }

    private void load() {
        if (getActivity() == null) {
            return;
        }
        VideoDisplayInterface display = (VideoDisplayInterface) requireActivity();
        HashMap<String, String> parameters = new HashMap<>();
        for (Map.Entry<String, LinkedList<String>> filter : filterData.entrySet()) {
            // Filters with no chosen values add no parameter. Others join their values with
            // commas: a filter whose values are A and B becomes its query parameter with the value
            // A,B.
            if (!filter.getValue().isEmpty()) {
                parameters.put(display.getQueryParamForName(filter.getKey()), String.join(",", filter.getValue()));
            }
        }
        final String url = ConnectionFactory.addQueryParameters(Config.getBaseUrl() + getString(R.string.LOADING_PATH_MEDIA), parameters);
        new Thread(() -> {
            final List<MediaItem> items = MediaItem.itemsOf(NodeFactory.nodeFromUrl(url));
            // The fragment may be detached by the time the feed returns; the items are then
            // dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> adapter.setItems(items));
            }
        }, "filtered media").start();
    }
}
