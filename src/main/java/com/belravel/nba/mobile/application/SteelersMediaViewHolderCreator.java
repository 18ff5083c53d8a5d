/*
 * Builds and fills RecyclerView cards for MediaItem entries, choosing one of four card layouts by
 * the item's media type. MediaViewTypeInjector turns an item into a view type number, create
 * inflates the layout for that number and wraps it in a holder, and each holder's bind fills the
 * title and image and sets up clicks. Binding first shows a generic bitmap for the type, then lets
 * Picasso replace it when a full image URL is present. The video, photo and audio holders also
 * start an IsItemReadTask for the item against their read overlay, and every holder makes its card
 * span the full width in a staggered grid.
 */
package com.belravel.nba.mobile.application;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.recycler.Bindable;
import com.belravel.common.android.ui.recycler.CustomViewTypeInjector;
import com.belravel.common.android.ui.recycler.ViewHolderCreator;
import com.belravel.nba.mobile.home.recycler.IsItemReadTask;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.MediaVotingActivity;
import com.belravel.nfl.steelers.R;

public class SteelersMediaViewHolderCreator implements ViewHolderCreator<MediaItem> {

    /**
     * getViewType returns these numbers and create switches on them, so both sides must use the
     * same constants or create finds no layout.
     */
    private static final int VIDEO_VIEW_TYPE = 4;
    private static final int ARTICLE_VIEW_TYPE = 5;
    private static final int AUDIO_VIEW_TYPE = 6;
    private static final int PHOTO_VIEW_TYPE = 7;

    /**
     * An item gets -1 when its type is null or typeNoMedia is set, 4 to 7 for VIDEO, PHOTOS, AUDIO
     * and NEWS, and 2 for any other type. Example: a NEWS item with typeNoMedia false gives 5, so
     * create inflates the article card.
     */
    public static class MediaViewTypeInjector implements CustomViewTypeInjector<MediaItem> {
        @Override
        public int getViewType(MediaItem item) {
            int viewType = -1;
            if (item.type != null && !item.typeNoMedia) {
                switch (item.type) {
                    case VIDEO:
                        viewType = VIDEO_VIEW_TYPE;
                        break;
                    case PHOTOS:
                        viewType = PHOTO_VIEW_TYPE;
                        break;
                    case AUDIO:
                        viewType = AUDIO_VIEW_TYPE;
                        break;
                    case NEWS:
                        viewType = ARTICLE_VIEW_TYPE;
                        break;
                    default:
                        // create has no case for 2, so these items get no holder from it.
                        viewType = 2;
                        break;
                }
            }
            return viewType;
        }
    }

    /**
     * Inflates the layout for viewType without attaching it to parent, leaving the RecyclerView to
     * add it, and wraps it in the matching holder. A viewType of 2, -1 or any number outside 4 to
     * 7 matches no case, so vh stays null and null is returned.
     */
    @Override
    public Bindable<MediaItem> create(ViewGroup parent, int viewType, RecyclerView recycler) {
        Bindable<MediaItem> vh = null;
        View view;
        switch (viewType) {
            case VIDEO_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_media_video, parent, false);
                vh = new VideoRecyclerViewHolder(view);
                break;

            case ARTICLE_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_media_article, parent, false);
                vh = new ArticleRecyclerViewHolder(view);
                break;

            case AUDIO_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_media_audio, parent, false);
                vh = new AudioRecyclerViewHolder(view);
                break;

            case PHOTO_VIEW_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_view_media_photo, parent, false);
                vh = new PhotoRecyclerViewHolder(view);
                break;
        }
        return vh;
    }

    /**
     * Video card holder. On top of the shared card behaviour it has a vote button, whose state is
     * filled in and whose clicks are sent through MediaVotingActivity.
     */
    static class VideoRecyclerViewHolder extends Bindable<MediaItem> {
        @BindView(R.id.media_card_title)
        TextView title;
        @BindView(R.id.media_card_image)
        ImageView image;
        @BindView(R.id.media_card_read_overlay)
        View readOverlay;
        @BindView(R.id.vote_button)
        TextView voteButton;

        /**
         * cardView is the item view itself. context is kept from construction for the vote click
         * handler.
         */
        private View cardView;
        private Context context;

        VideoRecyclerViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView. This must run before bind, which reads
            // those fields.
            ButterKnife.bind(this, itemView);
            cardView = itemView;
            context = itemView.getContext();

        }

        @Override
        public void bind(final MediaItem obj) {
            super.bind(obj);
            // The type's generic bitmap goes in first. Because the request uses noPlaceholder,
            // Picasso leaves this bitmap in place until its own image arrives, and it remains when
            // there is no URL.
            image.setImageBitmap(MediaIconFactory.getGenericBitmap(cardView.getContext(), obj.type));
            title.setText(obj.title);
            // Vote state is loaded only when the simple class name of the hosting context contains
            // MediaVotingActivity. On other screens the button is left as it was.
            if (cardView.getContext().getClass().getSimpleName().contains("MediaVotingActivity")) {
                MediaVotingActivity.getMediaItems(obj,voteButton);
            }
            if (!TextUtils.isEmpty(obj.fullImageUrl))
                Picasso.get().load(obj.fullImageUrl).noPlaceholder().into(image);

            // The listener is replaced on every bind, so a click acts on the item now bound and
            // not on one from an earlier use of the recycled card.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is shown at the moment of the click, without waiting for a later
                    // bind or read check.
                    readOverlay.setVisibility(View.VISIBLE);
                    // The third argument is "VOD" only for VIDEO items and null for any other
                    // type.
                    MediaActivity.playMediaItem(cardView.getContext(), obj, obj.type == MediaItem.Type.VIDEO ? "VOD" : null);
                }
            });

            voteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaVotingActivity.registerVote(obj,voteButton,context);

                }
            });

            // id is preferred and groupId is the fallback, where TextUtils.isEmpty counts null as
            // empty. Example: id "" with groupId "g1" gives "g1". When both are empty the result
            // is null and no read check runs.
            String itemId = TextUtils.isEmpty(obj.id) ? (TextUtils.isEmpty(obj.groupId) ? null : obj.groupId) : obj.id;
            if (itemId != null) {
                new IsItemReadTask(readOverlay, cardView.getContext()).execute(itemId);
            }
            // Full span applies only to StaggeredGridLayoutManager params; under any other layout
            // manager this step is skipped.
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        }
    }

    /**
     * Photo card holder with the same bind steps as the video card, minus the vote button.
     */
    static class PhotoRecyclerViewHolder extends Bindable<MediaItem> {
        @BindView(R.id.media_card_title)
        TextView title;
        @BindView(R.id.media_card_image)
        ImageView image;
        @BindView(R.id.media_card_read_overlay)
        View readOverlay;


        private View cardView;

        PhotoRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cardView = itemView;
        }

        @Override
        public void bind(final MediaItem obj) {
            super.bind(obj);
            image.setImageBitmap(MediaIconFactory.getGenericBitmap(cardView.getContext(), obj.type));
            title.setText(obj.title);
            if (!TextUtils.isEmpty(obj.fullImageUrl))
                Picasso.get().load(obj.fullImageUrl).noPlaceholder().into(image);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readOverlay.setVisibility(View.VISIBLE);
                    MediaActivity.playMediaItem(cardView.getContext(), obj, obj.type == MediaItem.Type.VIDEO ? "VOD" : null);
                }
            });

            String itemId = TextUtils.isEmpty(obj.id) ? (TextUtils.isEmpty(obj.groupId) ? null : obj.groupId) : obj.id;
            if (itemId != null) {
                new IsItemReadTask(readOverlay, cardView.getContext()).execute(itemId);
            }
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }

        }
    }

    /**
     * Audio card holder with the same steps as the photo card, on the audio layout.
     */
    static class AudioRecyclerViewHolder extends Bindable<MediaItem> {
        @BindView(R.id.media_card_title)
        TextView title;
        @BindView(R.id.media_card_image)
        ImageView image;
        @BindView(R.id.media_card_read_overlay)
        View readOverlay;


        private View cardView;

        AudioRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cardView = itemView;
        }

        @Override
        public void bind(final MediaItem obj) {
            super.bind(obj);
            image.setImageBitmap(MediaIconFactory.getGenericBitmap(cardView.getContext(), obj.type));
            title.setText(obj.title);
            if (!TextUtils.isEmpty(obj.fullImageUrl))
                Picasso.get().load(obj.fullImageUrl).noPlaceholder().into(image);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readOverlay.setVisibility(View.VISIBLE);
                    MediaActivity.playMediaItem(cardView.getContext(), obj, obj.type == MediaItem.Type.VIDEO ? "VOD" : null);
                }
            });

            String itemId = TextUtils.isEmpty(obj.id) ? (TextUtils.isEmpty(obj.groupId) ? null : obj.groupId) : obj.id;
            if (itemId != null) {
                new IsItemReadTask(readOverlay, cardView.getContext()).execute(itemId);
            }
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }

        }
    }

    /**
     * Article card holder. It adds a formatted date, has no read overlay or read task, and its
     * click only opens the item.
     */
    static class ArticleRecyclerViewHolder extends Bindable<MediaItem> {
        @BindView(R.id.media_card_title)
        TextView title;
        @BindView(R.id.media_article_card_image)
        ImageView image;
        @BindView(R.id.media_card_date)
        TextView date;

        private View cardView;

        ArticleRecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            cardView = itemView;
        }

        @Override
        public void bind(final MediaItem obj) {
            super.bind(obj);
            image.setImageBitmap(MediaIconFactory.getGenericBitmap(cardView.getContext(), obj.type));
            title.setText(obj.title);
            date.setText(obj.date_formatted);
            // With no URL the generic bitmap stays, and the item title is logged as having no
            // image URL.
            if (!TextUtils.isEmpty(obj.fullImageUrl)) {
                Picasso.get().load(obj.fullImageUrl).noPlaceholder().into(image);
            }else Log.e("MEDIA ITEM",obj.title+"has no image url");

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaActivity.playMediaItem(cardView.getContext(), obj, obj.type == MediaItem.Type.VIDEO ? "VOD" : null);
                }
            });

            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        }
    }

}
