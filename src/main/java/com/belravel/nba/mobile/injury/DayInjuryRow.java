/*
 * An injury list row of type Day that holds only a description, which DayRowViewHolder shows as
 * text.
 */
package com.belravel.nba.mobile.injury;

public class DayInjuryRow extends InjuryDataRow {

    public final String desc;

    public DayInjuryRow(String desc) {
        this.desc = desc;
    }

    @Override
    public Type getType() {
        return Type.Day;
    }
}
