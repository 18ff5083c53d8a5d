package com.belravel.nba.mobile.home.recycler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.common.android.ui.UiUtils;
import com.belravel.nba.mobile.home.cards.CardStyle;
import com.belravel.nba.mobile.home.cards.RedesignCardView;
import com.belravel.nba.mobile.home.cards.ShadowCard;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A card of the cards home: binds its card and applies the card's style, handing each colour to
 * the update* hook that a card type overrides for its own views.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public final RedesignCardView cardView;
    public final Context context;
    public final LayoutInflater inflater;
    private CardStyle style;
    private int styledWidth = -1;
    private int styledHeight = -1;
    private String analyticsTypeMinor;

    public BaseViewHolder(View itemView) {
        super(itemView);
        cardView = (RedesignCardView) itemView;
        context = itemView.getContext();
        inflater = LayoutInflater.from(context);
    }

    public abstract void bind(ShadowCard card);

    /**
     * Applies the style, unless this style was last applied at the card's present size: a card
     * that restyles on each layout change then stops once nothing changes.
     */
    public void updateStyling(CardStyle style) {
        if (style == this.style && cardView.getWidth() == styledWidth && cardView.getHeight() == styledHeight) {
            return;
        }
        this.style = style;
        styledWidth = cardView.getWidth();
        styledHeight = cardView.getHeight();
        updateCardPrimaryTextColor(style.getCardPrimaryTextColor(context));
        updateCardSecondaryTextColor(style.getCardSecondaryTextColor(context));
        updateCardTertiaryTextColor(style.getCardTertiaryTextColor(context));
        updateCardPrimaryTintColor(style.getCardPrimaryTintColor(context));
        updateCardPrimaryTintTextColor(style.getCardPrimaryTintTextColor(context));
        updateCardSecondaryTintColor(style.getCardSecondaryTintColor(context));
        int radius = UiUtils.dpToPixels(style.cardCornerRadiusInDp);
        int background = style.getCardBGColor(context);
        int border = style.getCardBorderColor(context);
        if (TextUtils.isEmpty(style.backgroundImageUrl)) {
            updateBackgroundAndBorderColor(background, border, radius, radius, radius, radius);
        } else {
            updateCardBackgroundImage(style.backgroundImageUrl, background, border, radius, radius, radius, radius);
        }
    }

    /** Applies the last style again, after the card changed size. */
    public void updateStyleOnSizeChanges() {
        if (style != null) {
            styledWidth = -1;
            updateStyling(style);
        }
    }

    public void updateCardPrimaryTextColor(int color) {
    }

    public void updateCardSecondaryTextColor(int color) {
    }

    public void updateCardTertiaryTextColor(int color) {
    }

    public void updateCardPrimaryTintColor(int color) {
    }

    public void updateCardPrimaryTintTextColor(int color) {
    }

    public void updateCardSecondaryTintColor(int color) {
    }

    /** Fills the card in its colour with a 1 dp border and the given corner radii. */
    public void updateBackgroundAndBorderColor(int cardBGColor, int cardBorderColor, int topLeftBorderRadius,
                                               int topRightBorderRadius, int bottomRightBorderRadius, int bottomLeftBorderRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(cardBGColor);
        background.setStroke(UiUtils.dpToPixels(1), cardBorderColor);
        background.setCornerRadii(new float[]{topLeftBorderRadius, topLeftBorderRadius, topRightBorderRadius, topRightBorderRadius,
                bottomRightBorderRadius, bottomRightBorderRadius, bottomLeftBorderRadius, bottomLeftBorderRadius});
        cardView.setBackground(background);
    }

    /** Shows the image as the card's background once it has loaded. */
    public void updateCardBackgroundImage(String cardBackgroundImageUrl, int cardBGColor, int cardBorderColor, int topLeftRadius,
                                          int topRightRadius, int bottomRightRadius, int bottomLeftRadius) {
        Glide.with(cardView).load(cardBackgroundImageUrl).into(new CustomViewTarget<RedesignCardView, Drawable>(cardView) {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                getView().setBackground(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void onAttachedToWindow() {
    }

    public void onDetachedFromWindow() {
    }

    /** Names the card for analytics in place of its type. */
    public void overrideAnalyticsTypeMinor(String analyticsTypeMinor) {
        this.analyticsTypeMinor = analyticsTypeMinor;
    }

    public String getAnalyticsTypeMinor() {
        return analyticsTypeMinor;
    }
}
