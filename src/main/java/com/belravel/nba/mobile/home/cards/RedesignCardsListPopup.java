package com.belravel.nba.mobile.home.cards;

import android.content.Context;
import android.widget.ListPopupWindow;

/**
 * The pop-up list that a card opens over the cards home for a choice among its entries.
 */
public class RedesignCardsListPopup extends ListPopupWindow {
    public RedesignCardsListPopup(Context context) {
        super(context);
    }
}
