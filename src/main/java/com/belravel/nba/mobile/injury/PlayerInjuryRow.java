/*
 * List row wrapping one injured player, reported as the player row type.
 */
package com.belravel.nba.mobile.injury;

public class PlayerInjuryRow extends InjuryDataRow {
  public final InjuryPlayer player;
  public PlayerInjuryRow(InjuryPlayer p) {
    player = p;
  }

  @Override
  public Type getType() { return Type.Player;}
}
