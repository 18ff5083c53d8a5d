package com.belravel.nba.mobile.media.news;

import com.belravel.common.android.xml.Node;

/**
 * One news story: the Headline, StoryUrl, SocialUrl and Author of its element.
 */
public class NewsData {
    public String headline;
    public String storyUrl;
    public String socialUrl;
    public String author;

    public NewsData(Node node) {
        headline = node.getTextForChild("Headline");
        storyUrl = node.getTextForChild("StoryUrl");
        socialUrl = node.getTextForChild("SocialUrl");
        author = node.getTextForChild("Author");
    }
}
