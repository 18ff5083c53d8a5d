package com.belravel.nba.mobile.home.recycler;

import androidx.fragment.app.FragmentActivity;

/**
 * What a card needs from the screen that shows it: the screen itself, to start others from.
 */
public interface MiscDataProvider {
    FragmentActivity getActivityRef();
}
