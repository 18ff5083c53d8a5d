package com.belravel.nba.mobile.media.filter.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter of the media filter feed: its Name, the QueryParameter that the media feed is asked
 * with, and the Option values that can be chosen.
 */
public class MediaFilter {
    public final String name;
    public final String queryParameter;
    public final List<String> options = new ArrayList<>();

    public MediaFilter(Node node) {
        name = node.getAttributeWithName("Name");
        queryParameter = node.getAttributeWithName("QueryParameter");
        for (Node option : node.getChildrenWithName("Option")) {
            options.add(option.text);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MediaFilter && String.valueOf(name).equals(String.valueOf(((MediaFilter) other).name))
                && String.valueOf(queryParameter).equals(String.valueOf(((MediaFilter) other).queryParameter));
    }

    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode();
    }
}
