package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * The injury report: the root's Updated text and its Team elements.
 */
public class InjuryData extends ArrayList<InjuryTeam> {
    public String updated;

    public InjuryData(Node node) {
        updated = node.getAttributeWithName("Updated");
        for (Node team : node.getChildrenWithName("Team")) {
            add(new InjuryTeam(team));
        }
    }
}
