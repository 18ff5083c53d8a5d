package com.belravel.nba.mobile.injury;

import com.belravel.common.android.xml.Node;

/**
 * One player of the injury report: a Player element's Id, Name, Number, ImageUrl and Injury, and
 * the Wed, Thu and Fri practice statuses (NONE, LIMITED or FULL; anything else is UNKNOWN).
 */
public class InjuryPlayer {
    public enum PracticeStatus { NONE, LIMITED, FULL, UNKNOWN }

    public String id;
    public String name;
    public String number;
    public String imgUrl;
    public String injury;
    public PracticeStatus wed;
    public PracticeStatus thu;
    public PracticeStatus fri;

    public InjuryPlayer(Node node) {
        id = node.getAttributeWithName("Id");
        name = node.getAttributeWithName("Name");
        number = node.getAttributeWithName("Number");
        imgUrl = node.getAttributeWithName("ImageUrl");
        injury = node.getAttributeWithName("Injury");
        wed = status(node.getAttributeWithName("Wed"));
        thu = status(node.getAttributeWithName("Thu"));
        fri = status(node.getAttributeWithName("Fri"));
    }

    private static PracticeStatus status(String value) {
        for (PracticeStatus status : PracticeStatus.values()) {
            if (status.name().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return PracticeStatus.UNKNOWN;
    }
}
