/*
 * Reads a card's look from its Style node. The constructor parses the sponsor logo, background
 * image and corner radius once. Each colour getter reads its attribute again on every call and
 * resolves it against the Context it is given. A card's view holder calls the getters while it
 * applies the style, and passes each colour to its own views.
 */
package com.belravel.nba.mobile.home.cards;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.belravel.common.android.xml.Node;
import com.belravel.nfl.steelers.R;

/**
 * A card's look, from its Style element: colours as #AARRGGBB or #RRGGBB attributes (BGColor,
 * BorderColor, PrimaryTextColor, SecondaryTextColor, TertiaryTextColor, PrimaryTintColor,
 * PrimaryTintTextColor, SecondaryTintColor, SecondaryTintTextColor, TertiaryTintColor,
 * TertiaryTintTextColor), CornerRadius in dp, SponsorLogoUrl and BackgroundImageUrl. A colour the
 * style leaves out is the app's cards_* colour.
 */
public class CardStyle {
    /**
     * Kept so the colour getters can read their attributes on demand instead of the constructor
     * parsing them all up front.
     */
    private final Node node;
    public final String sponsorLogoUrl;
    public final String backgroundImageUrl;
    public final int cardCornerRadiusInDp;

    public CardStyle(Node node) {
        this.node = node;
        sponsorLogoUrl = node.getAttributeWithName("SponsorLogoUrl");
        backgroundImageUrl = node.getAttributeWithName("BackgroundImageUrl");
        String radius = node.getAttributeWithName("CornerRadius");
        // The value is trimmed before parsing, so " 12 " gives 12, and a missing or empty value
        // gives 0. A value such as "12dp" throws NumberFormatException here, so the ShadowCard
        // that builds this style fails as well.
        cardCornerRadiusInDp = TextUtils.isEmpty(radius) ? 0 : Integer.parseInt(radius.trim());
    }

    /**
     * A missing or empty attribute falls back to the resource colour given. Any other value is
     * trimmed and passed to Color.parseColor, so "#FF0000" gives 0xFFFF0000. A value parseColor
     * cannot read throws IllegalArgumentException on every call of that getter.
     */
    private int color(Context context, String attribute, int defaultColor) {
        String value = node.getAttributeWithName(attribute);
        return TextUtils.isEmpty(value) ? ContextCompat.getColor(context, defaultColor) : Color.parseColor(value.trim());
    }

    /**
     * Each getter pairs one attribute with its default resource. A new colour needs both a getter
     * here and a call from the view holder's styling.
     */
    public int getCardBGColor(Context context) {
        return color(context, "BGColor", R.color.cards_bg_color);
    }

    public int getCardBorderColor(Context context) {
        return color(context, "BorderColor", R.color.cards_border_color);
    }

    public int getCardPrimaryTextColor(Context context) {
        return color(context, "PrimaryTextColor", R.color.cards_primary_text_color);
    }

    public int getCardSecondaryTextColor(Context context) {
        return color(context, "SecondaryTextColor", R.color.cards_secondary_text_color);
    }

    public int getCardTertiaryTextColor(Context context) {
        return color(context, "TertiaryTextColor", R.color.cards_tertiary_text_color);
    }

    public int getCardPrimaryTintColor(Context context) {
        return color(context, "PrimaryTintColor", R.color.cards_tint_primary_color);
    }

    public int getCardPrimaryTintTextColor(Context context) {
        return color(context, "PrimaryTintTextColor", R.color.cards_primary_tint_text_color);
    }

    public int getCardSecondaryTintColor(Context context) {
        return color(context, "SecondaryTintColor", R.color.cards_tint_secondary_color);
    }

    public int getCardSecondaryTintTextColor(Context context) {
        return color(context, "SecondaryTintTextColor", R.color.cards_secondary_tint_text_color);
    }

    public int getCardTertiaryTintColor(Context context) {
        return color(context, "TertiaryTintColor", R.color.cards_tint_tertiary_color);
    }

    public int getCardTertiaryTintTextColor(Context context) {
        return color(context, "TertiaryTintTextColor", R.color.cards_tertiary_tint_text_color);
    }
}
