package com.belravel.nba.mobile.injury;

/**
 * One row of the plain injury list: a team header, a player, the update time, or a team with no
 * players.
 */
public class InjuryRow {
    public enum Type { HEADER, PLAYER, UPDATED, NO_PLAYERS }

    public final Type type;
    public InjuryTeam team;
    public InjuryPlayer player;
    public String updated_text;

    public InjuryRow(Type type) {
        this.type = type;
    }
}
