/*
 * Shows filtered media and lets the user choose filter values and save the current choice as a
 * named preset, handing user and suggested presets to the display fragment. Filter definitions and
 * suggested presets come from the loaded XML node in loadWithNode. User presets come either from a
 * JSON object in the stored account profile, keyed by the bucket given in the intent, or, for AFL
 * builds, from a local preset.json file. The current selection lives in filterData: onCreate
 * restores it from a serialized file, the filter fragment edits it through the filterData
 * callbacks, search pushes it to the display fragment, and onDestroy writes it back. Preset
 * changes are saved at once to the profile segment or to the local file.
 */
package com.belravel.nba.mobile.media.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.media.filter.data.DeepClone;
import com.belravel.nba.mobile.media.filter.data.MediaFilter;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nfl.steelers.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterMediaActivity extends LoadingActivity implements FilterMediaPresetFragment.SearchVideoInterface, FragmentManager.OnBackStackChangedListener, BelravelAccountManager.AccountRequestListener, FilterMediaDisplayFragment.VideoDisplayInterface {

    /**
     * Intent extra whose value names the bucket, the key of this screen's preset array inside the
     * profile's presets JSON object.
     */
    public static String EXTRA_PRESET_BUCKET = "submenu activity extra presetButcket";

    private String mediaPath;

    private MenuItem filterButton;

    private MenuItem presetButton;

    /**
     * Name of the private file that holds filterData as a Java-serialized HashMap between visits.
     */
    public static final String lastFilterSettings = "last_filter_settings";

    /**
     * Reused by addPreset and removePreset for each write of preset.json; each write closes it.
     */
    FileOutputStream outputStream;

    private FilterMediaPresetFragment videoFilterFragment;

    /**
     * Bucket from the intent extra, or null when the activity has no intent; parseVideoJson and
     * updateJson use it as the JSON key.
     */
    private String presetButcket;

    private ArrayList<MediaFilter> filters;

    /**
     * Maps a filter name to its chosen query values in the order they were picked; onCreate casts
     * the saved file back to exactly this HashMap of LinkedLists, so changing the types breaks
     * restoring existing files.
     */
    private HashMap<String, LinkedList<String>> filterData;

    /**
     * Maps a filter's display name to its query parameter; loadWithNode fills it and
     * getQueryParamForName reads it.
     */
    private HashMap<String, String> nameToQueryParam;

    /**
     * A CopyOnWriteArrayList, so addPreset can remove entries while looping over them.
     */
    private CopyOnWriteArrayList<Preset> presets;

    private CopyOnWriteArrayList<Preset> suggestedPresets;

    /**
     * Next value passed to hideShowPresetBar; it flips on each preset-button press.
     */
    private boolean shouldShow = true;

    public final String jsonFilename = "preset.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the bucket is already set while that call runs.
        presetButcket = getIntent() != null ? getIntent().getStringExtra(EXTRA_PRESET_BUCKET) : null;
        super.onCreate(savedInstanceState);

        /*
         *  filters from XML, presets from the account profile or preset.json, filterData from lastFilterSettings
         */

        filters = new ArrayList<MediaFilter>();
        // These collections must exist before loadWithNode and search touch them.
        suggestedPresets = new CopyOnWriteArrayList<>();
        filterData = new HashMap<String, LinkedList<String>>();
        nameToQueryParam = new HashMap<String, String>();

        // Non-AFL apps keep presets in the account profile,
        // AFL apps keep them in local storage
        if (!Config.isAFLApp())
        {
            // A non-empty presets string in the cached profile is parsed now. Otherwise the
            // profile is fetched and onSuccess parses it when it arrives; until then presets is
            // the empty list set below.
            if (BelravelAccountManager.getStoredUserProfile() != null && BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets() != null
                    && !BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets().isEmpty())
            {
                parseVideoJson(presetButcket);
            }
            else
            {
                DLog.v("JSON", "calling get profile seg");
                BelravelAccountManager.getProfileSegment("USER", this, false);
            }
        }
        else
        {
            // A missing preset.json throws FileNotFoundException, an IOException caught below, and
            // an empty file makes Gson return null; both leave presets null until it is replaced
            // further down. Lines are joined without separators, which JSON parsing tolerates.
            try {
                FileInputStream fin = openFileInput(jsonFilename);
                InputStreamReader inputStreamReader = new InputStreamReader(fin);
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                }
                bufferedReader.close();

                String json = stringBuilder.toString();
                Type listType = new TypeToken<CopyOnWriteArrayList<Preset>>(){}.getType();


                // Now use Gson to convert the JSON string back to the list of presets
                Gson gson = new Gson();
                presets = gson.fromJson(json, listType);

            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }



        // When no settings file exists yet, the exception is caught and filterData stays the empty
        // map made above.
        try {
            FileInputStream fisClient = openFileInput(lastFilterSettings);
            ObjectInputStream oisClient = new ObjectInputStream(fisClient);
            filterData = (HashMap<String, LinkedList<String>>) oisClient.readObject();
            oisClient.close();
            fisClient.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }


        // Guarantees that later calls such as addPreset and setUserPresets get a list, never null.
        if (presets == null)
        {
            presets = new CopyOnWriteArrayList<>();
        }

        // Lets onBackStackChanged swap the menu items as the filter page opens and closes.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        FilterMediaDisplayFragment.getInstance().setUserPresets(presets);

    }

    /**
     * The profile value is a JSON object whose keys are buckets and whose values are preset
     * arrays, e.g. {"bucketA":[...]}. A missing or non-array key throws JSONException, which is
     * only printed, so presets keeps its earlier value.
     */
    private void parseVideoJson(String bucket)
    {

        String videoFilterPresets = BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets();
        JSONObject jsonObject = null;

        try {
            jsonObject = new JSONObject(videoFilterPresets);

            JSONArray playlistsArray = jsonObject.getJSONArray(bucket);


            // Now use Gson to convert the JSON array to a list of presets
            Gson gson = new Gson();
            Type playlistListType = new TypeToken<CopyOnWriteArrayList<Preset>>(){}.getType();
            // The org.json array is turned back into text so that Gson can build Preset objects
            // from it.
            presets = gson.fromJson(playlistsArray.toString(), playlistListType);
            FilterMediaDisplayFragment.getInstance().setUserPresets(presets);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void populateViews()
    {
        super.populateViews();
        setContentView(R.layout.filter_video_activity);
        // Adds the display fragment singleton, the same instance the other methods reach through
        // getInstance.
        getSupportFragmentManager().beginTransaction().add(R.id.filter_video_fragment_container, FilterMediaDisplayFragment.getInstance()).commit();
    }

    @Override
    protected String getLoadingUrl() {
        // No path means no URL; otherwise the path is appended to the base URL for the league
        // override.
        if (mediaPath == null)
            return null;
        else
            return BaseConfig.getBaseUrl(getOverrideLeagueString()) + mediaPath;
    }

    @Override
    protected void loadWithNode(Node node) {
        super.loadWithNode(node);

        //Populate the media filters
        Node filtersNode = node.getChildWithName("Filters");
        List<Node> filterNodes = filtersNode.getChildrenWithName("Filter");
        // The contains checks mean that loading the same node again adds nothing twice, and only
        // newly added filters write to nameToQueryParam.
        for (Node n : filterNodes)
        {
            MediaFilter filter = new MediaFilter(n);
            if (!filters.contains(filter))
            {
                filters.add(filter);
                nameToQueryParam.put(filter.name, filter.queryParameter);
            }
        }

        // Populate the suggested presets
        Node suggestedPresetsNode = node.getChildWithName("SuggestedPresets");
        List<Node> suggestedPresetsNodes = suggestedPresetsNode.getChildrenWithName("Preset");
        for (Node n : suggestedPresetsNodes)
        {
            // Each suggested preset is built from its Name attribute and its own Filters child.
            Preset preset = new Preset(n.getAttributeWithName("Name"), n.getChildWithName("Filters"));
            if (!suggestedPresets.contains(preset))
            {
                suggestedPresets.add(preset);
            }
        }
    }

    @Override
    protected void populate()
    {
        super.populate();

        // Pushes the restored filterData to the display without popping the back stack.
        if (FilterMediaDisplayFragment.getInstance() != null)
        {
            // update with data from lastselection
            search(false);

        }

        FilterMediaDisplayFragment.getInstance().setSuggestedPresets(suggestedPresets);
    }


    /**
     * Joins the values of all filters with ", ". For example, {"Team":["A","B","C"]} gives "A, B,
     * C". HashMap gives no fixed order across filters.
     */
    @Override
    public void search(boolean fromFilterPage)
    {
        StringBuilder urlBuilder = new StringBuilder();

        for (String key : filterData.keySet())
        {
            // A separator goes before a group only when text already exists and the group is
            // non-empty, so {"Team":["A"],"Year":[]} yields "A" with no trailing comma.
            if (urlBuilder.length() > 0 && !filterData.get(key).isEmpty())
            {
                urlBuilder.append(", ");
            }
            // i counts from 1, so each value except the last gets ", ": for ["A","B"], i=1<2 adds
            // a comma after A, and i=2 adds none after B.
            int i = 1;
            for (String s : filterData.get(key))
            {
                urlBuilder.append(s);
                if (i < filterData.get(key).size())
                {
                    urlBuilder.append(", ");
                }
                i++;
            }
        }

        FilterMediaDisplayFragment.getInstance().setData(filterData, urlBuilder.toString());
        // Popping the filter page's back-stack entry closes it and fires onBackStackChanged.
        if (fromFilterPage) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void filterDataAdd(String filterName, String queryParameter)
    {
        // The first value for a name creates its list. An existing value is removed and re-added,
        // so it moves to the end and never appears twice: ["A","B"] plus "A" becomes ["B","A"].
        if (!filterData.containsKey(filterName))
        {
            filterData.put(filterName, new LinkedList<String>());

        } else if (filterData.get(filterName).contains(queryParameter))

        {
            filterData.get(filterName).remove(queryParameter);
        }

        filterData.get(filterName).add(queryParameter);
    }

    @Override
    public boolean filterDataContains(String filterName, String queryParameter)
    {
        // An unknown filter name counts as not containing the value.
        if (!filterData.containsKey(filterName))
        {
            return false;
        }

        if (filterData.get(filterName).contains(queryParameter))
        {
            return true;
        }

        return false;
    }

    @Override
    public void filterDataRemove(String filterName, String queryParameter)
    {
        // Unknown names are ignored; removing the last value leaves an empty list, which search
        // skips and addPreset strips.
        if (filterData.containsKey(filterName))
        {
            filterData.get(filterName).remove(queryParameter);
        }
    }

    @Override
    public CopyOnWriteArrayList<Preset> getPresets()
    {
        // Returns the live list, so callers see later adds and removes.
        return presets;
    }


    @Override
    public void addPreset(String presetName)
    {
        // Replace any preset with the same name
        for (Preset preset : presets) {
            // The loop walks a snapshot of the CopyOnWriteArrayList, so removing inside it throws
            // no ConcurrentModificationException and every preset with this name goes.
            if (preset.name.equals(presetName)) {
                presets.remove(preset);
            }
        }

        // A deep copy keeps the saved preset from changing when filterData is edited later.
        HashMap<String, LinkedList<String>> filterDataClone = DeepClone.deepClone(filterData);

        // Empty groups are dropped, e.g. {"Team":["A"],"Year":[]} is saved as {"Team":["A"]}.
        Iterator<Map.Entry<String, LinkedList<String>>> iterator = filterDataClone.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, LinkedList<String>> entry = iterator.next();
            if (entry.getValue().size() == 0) {
                iterator.remove();
            }
        }

        presets.add(new Preset(presetName, filterDataClone));
        FilterMediaDisplayFragment.getInstance().setUserPresets(presets);

        // Non-AFL builds send the bucket's whole list to the profile; AFL builds overwrite
        // preset.json with the whole list, in the Gson form that onCreate reads back.
        if (!Config.isAFLApp())
        {
            updateJson();
        }
        else
        {
            Gson gson = new Gson();
            String json = gson.toJson(presets);

            try {
                outputStream = openFileOutput(jsonFilename, Context.MODE_PRIVATE);
                outputStream.write(json.getBytes());
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removePreset(int position)
    {
        // position must be a valid index into presets, or remove throws IndexOutOfBoundsException.
        presets.remove(position);
        FilterMediaDisplayFragment.getInstance().setUserPresets(presets);

        if (!Config.isAFLApp())
        {
            updateJson();
        }
        else
        {
            Gson gson = new Gson();
            String json = gson.toJson(presets);

            try {
                outputStream = openFileOutput(jsonFilename, Context.MODE_PRIVATE);
                outputStream.write(json.getBytes());
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void filterClear()
    {
        // Drops every filter name, not just their values.
        filterData.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.filter_video_activity, menu);

        // Both items are kept so that onOptionsItemSelected and onBackStackChanged can show and
        // hide them.
        filterButton = menu.findItem(R.id.filter_button);

        presetButton = menu.findItem(R.id.preset_button);

        Drawable drawable = filterButton.getIcon();
        if (drawable != null) {
            // mutate gives this icon its own drawable state, so the tint does not spread to other
            // users of the same drawable.
            drawable = DrawableCompat.wrap(drawable);
            drawable.mutate();
            DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.filter_bar_icon_tint));
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filter_button) {
                // The fragment gets the current filter list and the selection map. It is added
                // with a back-stack entry, so a back press or search(true) removes it.
                videoFilterFragment = FilterMediaPresetFragment.getInstance(filters, filterData);
                if (!videoFilterFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().addToBackStack(null)
                            .setCustomAnimations(R.anim.slide_in_right, android.R.anim.slide_out_right)
                            .add(R.id.filter_video_fragment_container, videoFilterFragment).commit();
                }

                // Flips both items, so the preset item replaces the filter item while the filter
                // page is open.
                filterButton.setVisible(!filterButton.isVisible());
                presetButton.setVisible(!presetButton.isVisible());

        } else if (item.getItemId() == R.id.preset_button) {
            // Relies on videoFilterFragment having been set by a filter-button press; the first
            // press passes true, the next false, and so on.
            videoFilterFragment.hideShowPresetBar(shouldShow);
            shouldShow = !shouldShow;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.androidOnBackPressed();
    }



    /**
     * Runs after search(true) pops the filter page and whenever a back press or the filter button
     * changes the stack.
     */
    @Override
    public void onBackStackChanged()
    {
        // While the filter page is on the back stack its preset item shows instead of the filter item.
        boolean filterPage = getSupportFragmentManager().getBackStackEntryCount() > 0;
        filterButton.setVisible(!filterPage);
        presetButton.setVisible(filterPage);
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_my_feed;
    }
    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_FILTER_MEDIA;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Written with Java serialization, the format onCreate reads; a write failure is only
            // printed.
            FileOutputStream fos = openFileOutput(lastFilterSettings, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(filterData);
            oos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the "filter_presets" value as the stored JSON object with this bucket's list replaced,
     * shaped like {"<other bucket>":[...], "<bucket>":[...presets]}.
     */
    public void updateJson()
    {
        Gson gson = new Gson();

        String videoFilterPresets = BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets();
        JSONObject jsonObject = null;
        try {
            // A null or empty profile value starts from an empty object; the other buckets' arrays
            // are kept as they are.
            jsonObject = new JSONObject(TextUtils.isEmpty(videoFilterPresets) ? "{}" : videoFilterPresets);
            jsonObject.remove(presetButcket);

            ArrayList<KeyValuePair> keyValuePairs = new ArrayList<>();
            // presets go through Gson inside a one-key map and back through org.json, so the
            // bucket value is stored as a real JSON array rather than a quoted string.
            HashMap<String, CopyOnWriteArrayList<Preset>> stringObjectHashMap = new HashMap<>();
            stringObjectHashMap.put(presetButcket, presets);
            String js = gson.toJson(stringObjectHashMap);

            jsonObject.put(presetButcket, new JSONObject(js).getJSONArray(presetButcket));

            keyValuePairs.add(new KeyValuePair("filter_presets", jsonObject.toString()));

            // The update is asynchronous; its outcome arrives in onSuccess or onFailure as
            // UPDATE_PROFILE_SEGMENT.
            BelravelAccountManager.updateProfileSegment("USER", keyValuePairs, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    @Override
    public void onSuccess(AccountRequestType type, Object data) {
        switch (type) {
            case GET_PROFILE_SEGMENT:
                // Answers the fetch that onCreate makes when the cached profile has no presets; a
                // still-null value leaves presets empty.
                if (BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets() != null)
                {
                    parseVideoJson(presetButcket);
                }
                break;

            case UPDATE_PROFILE_SEGMENT:
                DLog.v("JSON", "It worked!");
                break;
        }
    }

    @Override
    public void onFailure(AccountRequestType type, int statusCode, SSOErrorResponse errorResponse) {
        // Failures change nothing, so presets stay as they were, which is the empty list after a
        // failed fetch.
        switch (type) {
            case GET_PROFILE_SEGMENT:
                break;

            case UPDATE_PROFILE_SEGMENT:
                break;
        }
    }
    @Override
    public void onRefresh()
    {
        refresh(false, false);
    }

    @Override
    public String getQueryParamForName(String name) {
        // Names not loaded by loadWithNode give "" rather than null.
        if (nameToQueryParam.containsKey(name)) {
            return nameToQueryParam.get(name);
        }
        return "";
    }
}
