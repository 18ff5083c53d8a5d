/*
 * Builds the filter page in code from filters: a title for each filter and a check box for each of
 * its options. A box starts checked when filterData lists that option. After that, the boxes do
 * not hold the selection. A tap asks the hosting activity, which must implement
 * SearchVideoInterface, whether the option is chosen, and adds or removes it there. Clear empties
 * the activity's selection and unchecks every box, while Search and Save hand the work to the
 * activity.
 */
package com.belravel.nba.mobile.media.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belravel.nba.mobile.media.filter.data.MediaFilter;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The filter page: each filter's options as check boxes over the current selection, Search,
 * Clear, and a preset bar that saves the selection under a name.
 */
public class FilterMediaPresetFragment extends Fragment {

    /**
     * filterDataAdd, filterDataContains and filterDataRemove take a filter name and one of its
     * option values, as the check boxes pass them.
     */
    public interface SearchVideoInterface {
        void search(boolean fromFilterPage);

        void filterDataAdd(String filterName, String queryParameter);

        boolean filterDataContains(String filterName, String queryParameter);

        void filterDataRemove(String filterName, String queryParameter);

        void filterClear();

        CopyOnWriteArrayList<Preset> getPresets();

        void addPreset(String presetName);
    }

    private static FilterMediaPresetFragment instance;

    private ArrayList<MediaFilter> filters = new ArrayList<>();
    private HashMap<String, LinkedList<String>> filterData = new HashMap<>();

    /** The page over these filters, its boxes checked as filterData chooses. */
    public static FilterMediaPresetFragment getInstance(ArrayList<MediaFilter> filters, HashMap<String, LinkedList<String>> filterData) {
        if (instance == null) {
            instance = new FilterMediaPresetFragment();
        }
        instance.filters = filters;
        instance.filterData = filterData;
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.filter_preset_fragment, container, false);
        final SearchVideoInterface search = (SearchVideoInterface) requireActivity();
        final LinearLayout options = view.findViewById(R.id.filter_options);
        for (final MediaFilter filter : filters) {
            TextView title = new TextView(getContext());
            title.setText(filter.name);
            options.addView(title);
            for (final String option : filter.options) {
                CheckBox box = new CheckBox(getContext());
                box.setText(option);
                // A filter name missing from filterData leaves the box unchecked instead of
                // calling contains on a null list.
                box.setChecked(filterData.containsKey(filter.name) && filterData.get(filter.name).contains(option));
                box.setOnClickListener(v -> {
                    // The activity's selection decides whether the option is added or removed, not
                    // the box's checked state.
                    if (search.filterDataContains(filter.name, option)) {
                        search.filterDataRemove(filter.name, option);
                    } else {
                        search.filterDataAdd(filter.name, option);
                    }
                });
                options.addView(box);
            }
        }
        view.findViewById(R.id.filter_search_button).setOnClickListener(v -> search.search(true));
        view.findViewById(R.id.filter_clear_button).setOnClickListener(v -> {
            search.filterClear();
            for (int i = 0; i < options.getChildCount(); i++) {
                // Filter titles are plain TextViews and are skipped; only check boxes are
                // unchecked.
                if (options.getChildAt(i) instanceof CheckBox) {
                    ((CheckBox) options.getChildAt(i)).setChecked(false);
                }
            }
        });
        view.findViewById(R.id.filter_preset_save).setOnClickListener(v -> {
            EditText name = view.findViewById(R.id.filter_preset_name);
            // An empty name saves nothing. After a save the field is cleared for the next name.
            if (name.length() > 0) {
                search.addPreset(name.getText().toString());
                name.setText("");
            }
        });
        return view;
    }

    /** Shows or hides the bar that saves the selection as a preset. */
    public void hideShowPresetBar(boolean show) {
        // Before the view exists the call is dropped and is not applied later.
        if (getView() != null) {
            getView().findViewById(R.id.filter_preset_bar).setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
