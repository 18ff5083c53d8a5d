package com.belravel.nba.mobile.media.filter.data;

import com.belravel.common.android.xml.Node;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * A named selection: filter name mapped to its chosen values. Saved presets travel as JSON (Gson
 * reads and writes these fields); suggested ones come from the feed's Filters element, one Filter
 * (Name attribute) with its Value children each.
 */
public class Preset {
    public String name;
    public HashMap<String, LinkedList<String>> filters;

    public Preset(String name, HashMap<String, LinkedList<String>> filters) {
        this.name = name;
        this.filters = filters;
    }

    public Preset(String name, Node filtersNode) {
        this(name, new HashMap<String, LinkedList<String>>());
        for (Node filter : filtersNode.getChildrenWithName("Filter")) {
            LinkedList<String> values = new LinkedList<>();
            for (Node value : filter.getChildrenWithName("Value")) {
                values.add(value.text);
            }
            filters.put(filter.getAttributeWithName("Name"), values);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Preset && String.valueOf(name).equals(String.valueOf(((Preset) other).name))
                && String.valueOf(filters).equals(String.valueOf(((Preset) other).filters));
    }

    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode();
    }
}
