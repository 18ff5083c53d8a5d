package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

/**
 * The user's profile: the Field elements (Name attribute, value text) of each Segment (Name
 * attribute) of the account reply.
 */
public class ProfileData {
    private final Node account;

    public ProfileData(Node account) {
        this.account = account;
    }

    /** The field's value, or null when the segment does not hold it. */
    public String getField(String segment, String name) {
        for (Node segmentNode : account.getChildrenWithName("Segment")) {
            if (segment.equals(segmentNode.getAttributeWithName("Name"))) {
                for (Node field : segmentNode.getChildrenWithName("Field")) {
                    if (name.equals(field.getAttributeWithName("Name"))) {
                        return field.text == null ? "" : field.text;
                    }
                }
            }
        }
        return null;
    }

    /** The loyalty hub page of the user's 500 Friends membership. */
    public String getFFHubUrl() {
        return getField("FIVEHUNDREDFRIENDS", "hub_url");
    }

    /** The saved media filter presets: a JSON object of preset lists by bucket. */
    public String getVideoFilterPresets() {
        return getField("USER", "filter_presets");
    }
}
