/*
 * List row carrying one practice status, shown as the heading above players sharing it.
 */
package com.belravel.nba.mobile.injury;

public class StatusInjuryRow extends InjuryDataRow {
  public final InjuryPlayer.PracticeStatus status;
  public StatusInjuryRow(InjuryPlayer.PracticeStatus st) {
    status = st;
  }

  @Override
  public Type getType() { return Type.Status; }
}
