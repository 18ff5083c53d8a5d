/*
 * Lists media items. The static injector gives each item a view type, and the static creator makes
 * a holder for that type. When either is unset, or the creator returns null, the item gets a plain
 * title row that plays the item when tapped. setItems replaces the whole list.
 */
package com.belravel.nba.mobile.home.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.common.android.ui.recycler.CustomViewTypeInjector;
import com.belravel.common.android.ui.recycler.ViewHolderCreator;
import com.belravel.nba.mobile.media.MediaActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Media cards: the application's view type injector picks each item's card and its holder creator
 * makes it; an item whose type the creator does not make gets a plain title row.
 */
public class MediaRecyclerViewAdapter extends RecyclerView.Adapter<Bindable<MediaItem>> {

    /** Set by the application. */
    public static ViewHolderCreator<MediaItem> customViewHolderCreator;
    /**
     * Both are static, shared by every instance, and must be set before the list binds. With no
     * injector, every item's view type is -1.
     */
    public static CustomViewTypeInjector<MediaItem> customViewTypeInjector;

    private final List<MediaItem> items = new ArrayList<>();

    public void setItems(List<MediaItem> mediaItems) {
        items.clear();
        // The items are copied into this adapter's own list, so later changes to the caller's list
        // do not reach it.
        items.addAll(mediaItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return customViewTypeInjector == null ? -1 : customViewTypeInjector.getViewType(items.get(position));
    }

    @NonNull
    @Override
    public Bindable<MediaItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent given here is the RecyclerView itself, so the cast holds. A null result means
        // the creator does not make this type.
        Bindable<MediaItem> holder = customViewHolderCreator == null ? null
                : customViewHolderCreator.create(parent, viewType, (RecyclerView) parent);
        if (holder == null) {
            // The root of simple_list_item_1 is a TextView, which is why both casts to TextView
            // hold.
            holder = new TitleViewHolder((TextView) LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Bindable<MediaItem> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static class TitleViewHolder extends Bindable<MediaItem> {
        TitleViewHolder(TextView itemView) {
            super(itemView);
        }

        @Override
        public void bind(final MediaItem item) {
            ((TextView) itemView).setText(item.title);
            // The third argument is passed as null.
            itemView.setOnClickListener(v -> MediaActivity.playMediaItem(v.getContext(), item, null));
        }
    }
}
