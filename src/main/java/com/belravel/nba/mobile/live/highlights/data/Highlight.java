package com.belravel.nba.mobile.live.highlights.data;

/**
 * A game highlight's kind of play.
 */
public class Highlight {
    public enum Type {
        Pass, Rush, Penalty, Punt, Kickoff, FieldGoal, ExtraPoint, Other;

        /** The type of this name, any case; Other for a name that is none of them. */
        public static Type fromString(String name) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
            return Other;
        }
    }
}
