package com.belravel.common.android.ui.recycler;

/**
 * Gives an item the view type of its card.
 */
public interface CustomViewTypeInjector<T> {
    int getViewType(T item);
}
