package com.belravel.common.android.model;

import com.belravel.common.android.xml.Node;

/**
 * One media item of a media feed: the Id, Title, Url and SocialUrl of its element.
 */
public class MediaItem {
    public String id;
    public String title;
    public String url;
    public String socialUrl;

    public MediaItem() {
    }

    public MediaItem(Node node) {
        id = node.getAttributeWithName("Id");
        title = node.getTextForChild("Title");
        url = node.getTextForChild("Url");
        socialUrl = node.getTextForChild("SocialUrl");
    }
}
