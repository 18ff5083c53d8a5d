package com.belravel.common.android.ui.recycler;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the holders of the view types that a CustomViewTypeInjector assigns; null for a type it
 * does not make.
 */
public interface ViewHolderCreator<T> {
    Bindable<T> create(ViewGroup parent, int viewType, RecyclerView recycler);
}
