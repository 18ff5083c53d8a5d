package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One media item of a media feed: the Id and Type attributes of its element and its Title, Url,
 * SocialUrl, ImageUrl, GroupId, Date and AdobeAnalyticsId children; NoMedia marks an item without playable media.
 */
public class MediaItem implements Serializable {
    public enum Type { VIDEO, PHOTOS, AUDIO, NEWS }

    public String id;
    public String title;
    public String url;
    public String socialUrl;
    public Type type;
    public boolean typeNoMedia;
    public String fullImageUrl;
    public String groupId;
    public String date_formatted;
    public String adobeAnalyticsId;

    public MediaItem() {
    }

    public MediaItem(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getTextForChild("Title");
        url = node.getTextForChild("Url");
        socialUrl = node.getTextForChild("SocialUrl");
        String typeName = node.getAttributeWithName("Type");
        for (Type value : Type.values()) {
            if (value.name().equalsIgnoreCase(typeName)) {
                type = value;
            }
        }
        typeNoMedia = node.getBooleanChildWithName("NoMedia");
        fullImageUrl = node.getTextForChild("ImageUrl");
        groupId = node.getTextForChild("GroupId");
        date_formatted = node.getTextForChild("Date");
        adobeAnalyticsId = node.getTextForChild("AdobeAnalyticsId");
    }

    /** The items of a media feed (its Item elements); none when there is no feed. */
    public static List<MediaItem> itemsOf(Node feed) {
        List<MediaItem> items = new ArrayList<>();
        if (feed != null) {
            for (Node item : feed.getChildrenWithName("Item")) {
                items.add(new MediaItem(item));
            }
        }
        return items;
    }
}
