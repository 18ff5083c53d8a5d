package com.belravel.nba.mobile.home.cards;

import com.belravel.nba.mobile.home.recycler.drives.DriveData;

/**
 * What the cards home reads out of its cards.
 */
public class Card {
    public enum CardType { Single, Carousel }

    /** The drive that a drives card shows; null for a card without a Drive. */
    public static DriveData getDrivesData(ShadowCard card) {
        return card.node.hasChildWithName("Drive") ? new DriveData(card.node.getChildWithName("Drive")) : null;
    }
}
