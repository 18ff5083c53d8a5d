package com.belravel.nba.mobile.home.cards;

import com.belravel.common.android.xml.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * One card of the cards feed: a Card element with Type (H19, D35, ...), ContentType, AnalyticsId,
 * CarouselPosition and InCarousel attributes, its Style, its AdditionalData (Item elements with a
 * Key attribute) and its content, such as a drives card's Drive.
 */
public class ShadowCard {
    public final Node node;
    public final String type;
    public final CardStyle style;
    public final String contentType;
    public final String analyticsId;
    public final int carouselPosition;
    public final Map<String, String> additionalCardData = new HashMap<>();
    private final boolean inCarousel;

    public ShadowCard(Node node) {
        this.node = node;
        type = node.getAttributeWithName("Type");
        style = new CardStyle(node.getChildWithName("Style"));
        contentType = node.getAttributeWithName("ContentType");
        analyticsId = node.getAttributeWithName("AnalyticsId");
        String position = node.getAttributeWithName("CarouselPosition");
        carouselPosition = position == null ? 0 : Integer.parseInt(position.trim());
        inCarousel = "true".equalsIgnoreCase(node.getAttributeWithName("InCarousel"));
        for (Node item : node.getChildWithName("AdditionalData").getChildrenWithName("Item")) {
            additionalCardData.put(item.getAttributeWithName("Key"), item.text == null ? "" : item.text);
        }
    }

    public Card.CardType getCardType() {
        return inCarousel ? Card.CardType.Carousel : Card.CardType.Single;
    }
}
