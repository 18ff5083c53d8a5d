/*
 * Adapter backed by its own ArrayList. setItems copies the given list and notifies the list view.
 * Each position-based BaseAdapter method looks up the item and forwards to an item-based method,
 * so subclasses work with items instead of positions.
 */
package com.belravel.common.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over an ArrayList; subclasses build each row from its item.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected final LayoutInflater inflate;
    protected final Format format = new Format();
    /**
     * This is a private copy, so later changes to the list passed to setItems appear only after
     * setItems is called again.
     */
    private final ArrayList<T> items = new ArrayList<>();

    public ArrayListAdapter(Context context) {
        inflate = LayoutInflater.from(context);
    }

    /** Fills the text views of a row. */
    public static class Format {
        public void formatTextView(View row, int id, String text) {
            ((TextView) row.findViewById(id)).setText(text);
        }
    }

    public void setItems(List<T> newItems) {
        items.clear();
        // A null list throws from addAll after the old items have already been cleared.
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public abstract View getView(View convertView, T item, int position);

    public int getItemViewType(T item) {
        // Every row has type 0 by default. BaseAdapter reports one view type, so a subclass that
        // returns other types must also override getViewTypeCount and keep types within 0 to count
        // − 1.
        return 0;
    }

    public boolean isEnabled(T item) {
        return true;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves in the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    @Override
    public boolean isEnabled(int position) {
        return isEnabled(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent is not passed on to the item-based getView.
        return getView(convertView, getItem(position), position);
    }
}
