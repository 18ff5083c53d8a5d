package com.belravel.nba.mobile.home.recycler;

/**
 * What a card can ask of the list that holds it.
 */
public interface CardsActionProvider {
    /** Binds the card at this position again. */
    void invalidateCardAtPosition(int position);
}
