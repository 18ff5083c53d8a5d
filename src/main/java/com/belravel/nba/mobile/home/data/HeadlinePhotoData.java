package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The feature-images feed: the root's BlurRadius attribute and its Photo elements (Url, and
 * BlurredUrl when the feed has a blurred copy). nextPhoto() gives the photos in turn, starting
 * again after the last.
 */
public class HeadlinePhotoData implements Iterable<HeadlinePhotoData.HeadlinePhoto> {
    public int blurRadius;
    private final List<HeadlinePhoto> photos = new ArrayList<>();
    private int next = 0;

    public HeadlinePhotoData(Node node) {
        String radius = node.getAttributeWithName("BlurRadius");
        blurRadius = radius == null ? 0 : Integer.parseInt(radius.trim());
        for (Node photo : node.getChildrenWithName("Photo")) {
            photos.add(new HeadlinePhoto(photo));
        }
    }

    public int size() {
        return photos.size();
    }

    /** The next photo in turn, or null when the feed has none. */
    public synchronized HeadlinePhoto nextPhoto() {
        if (photos.isEmpty()) {
            return null;
        }
        HeadlinePhoto photo = photos.get(next);
        next = (next + 1) % photos.size();
        return photo;
    }

    @Override
    public Iterator<HeadlinePhoto> iterator() {
        return photos.iterator();
    }

    public static class HeadlinePhoto {
        public final String url;
        /** "" when the feed gives no blurred copy. */
        public final String blurredUrl;

        HeadlinePhoto(Node node) {
            url = node.getAttributeWithName("Url");
            String blurred = node.getAttributeWithName("BlurredUrl");
            blurredUrl = blurred == null ? "" : blurred;
        }
    }
}
