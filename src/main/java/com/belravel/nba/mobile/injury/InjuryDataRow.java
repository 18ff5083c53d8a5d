/*
 * Abstract base for injury list rows. Each subclass reports one Type (Day, Status or Player) so
 * display code can pick a matching holder.
 */
package com.belravel.nba.mobile.injury;

public abstract class InjuryDataRow {
    public abstract Type getType();

    public enum Type{
            Day,
            Status,
            Player
    }
}
