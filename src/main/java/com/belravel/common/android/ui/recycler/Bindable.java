package com.belravel.common.android.ui.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that shows one item.
 */
public abstract class Bindable<T> extends RecyclerView.ViewHolder {

    public Bindable(View itemView) {
        super(itemView);
    }

    /** Shows item; a subclass calls this first so that a recycled holder lets go of its last item. */
    public void bind(T item) {
        cleanup();
    }

    /** Lets go of what the last bind held. */
    public void cleanup() {
        itemView.setOnClickListener(null);
    }
}
