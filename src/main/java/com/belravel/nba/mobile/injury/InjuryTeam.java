package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;

/**
 * One team of the injury report: a Team element's Name and its Player elements.
 */
public class InjuryTeam extends ArrayList<InjuryPlayer> {
    public String name;

    public InjuryTeam(Node node) {
        name = node.getAttributeWithName("Name");
        for (Node player : node.getChildrenWithName("Player")) {
            add(new InjuryPlayer(player));
        }
    }
}
