/*
 * Checks headline photo data built from inline XML and the blur alpha that HeadlinePhotoThread
 * derives from the home screen's horizontal scroll. The photo test reads photos in order and
 * across the wrap. The blur test sets the home activity's width, child count and right game id
 * directly, so each scroll offset maps to a known alpha.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.HeadlinePhotoThread;
import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nfl.steelers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/** Headline photos come in turn, and the scroll sets the blur. */
@RunWith(RobolectricTestRunner.class)
public class HeadlinePhotosTest {

    @Test
    public void photosComeInTurn() {
        // Three photos, and only the first has a blurred URL.
        HeadlinePhotoData photos = new HeadlinePhotoData(NodeFactory.nodeFromBytes(("<Photos BlurRadius=\"8\">"
                + "<Photo Url=\"a.jpg\" BlurredUrl=\"a-blur.jpg\"/><Photo Url=\"b.jpg\"/><Photo Url=\"c.jpg\"/></Photos>")
                .getBytes(StandardCharsets.UTF_8)));
        assertEquals(8, photos.blurRadius);
        assertEquals("a.jpg", photos.nextPhoto().url);
        // The second photo has no BlurredUrl attribute, and it reads as an empty string.
        assertEquals("", photos.nextPhoto().blurredUrl);
        assertEquals("c.jpg", photos.nextPhoto().url);
        // The fourth call wraps back to the first photo, whose blurred URL is set.
        assertEquals("a-blur.jpg", photos.nextPhoto().blurredUrl);
    }

    @Test
    public void scrollMapsToBlurAlpha() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HeadlinePhotoThread thread = new HeadlinePhotoThread(home, home.findViewById(R.id.headline_front_group),
                home.findViewById(R.id.headline_back_group), home);
        ImageView blurred = home.findViewById(R.id.headline_front_group).findViewById(R.id.headline_photo_blurred);
        // With a width of 1080, an offset of 540 is half a page and 270 is a quarter page.
        home.portraitDisplayWidth = 1080;

        home.scrollChildCount = 3;
        thread.updateBlur(540);
        assertEquals(0.5f, blurred.getAlpha(), 0.001f);
        thread.updateBlur(1620);
        // With three children, 540 and 1620 both sit half a page in, and both give 0.5.
        assertEquals(0.5f, blurred.getAlpha(), 0.001f);

        home.scrollChildCount = 2;
        // With two children, an empty right game id gives 0.25 at a quarter page, while a null id
        // below gives the mirrored 0.75.
        home.rightGameId = "";
        thread.updateBlur(270);
        assertEquals(0.25f, blurred.getAlpha(), 0.001f);
        home.rightGameId = null;
        thread.updateBlur(270);
        assertEquals(0.75f, blurred.getAlpha(), 0.001f);

        home.scrollChildCount = 1;
        thread.updateBlur(270);
        assertEquals(0.25f, blurred.getAlpha(), 0.001f);
    }
}
