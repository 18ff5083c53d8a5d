/*
 * Runs a background loop that rotates home-screen headline photos and drives a fade and blur
 * between two stacked photo groups. On each pass, if HomeActivity's headlinePhotoData is missing
 * or empty, the thread fetches the photo list, parses it and prefetches every photo. It then takes
 * the next photo, posts Picasso loads for its sharp and blurred images to the main handler, and
 * sleeps for the rotation interval. A fade of the front group over the back group ends with the
 * back group holding the current photo and the front group hidden.
 */
package com.belravel.nba.mobile.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.data.HeadlinePhotoData;
import com.belravel.nfl.steelers.R;

public class HeadlinePhotoThread extends Thread implements Animation.AnimationListener {

    /**
     * The front group receives each new image and is the group that animates. The back group shows
     * the previous photo underneath it.
     */
    private BlurringPhotoGroup frontGroup;
    private BlurringPhotoGroup backGroup;

    private HomeActivity homeActivity;

    private HeadlinePhotoData.HeadlinePhoto currentPhoto;

    Context mContext;

    // animation state vars
    private Animation inAnimation;
    /**
     * True from the start of a fade until onAnimationEnd. While set, it blocks both a second fade
     * and any blur updates.
     */
    private boolean inAnimating = false;

    public HeadlinePhotoThread(HomeActivity homeActivity, RelativeLayout frontGroup, RelativeLayout backGroup, Context context) {
        this.homeActivity = homeActivity;
        this.frontGroup = new BlurringPhotoGroup(frontGroup, BlurringPhotoGroup.PhotoGroupType.FRONT);
        this.backGroup = new BlurringPhotoGroup(backGroup, BlurringPhotoGroup.PhotoGroupType.BACK);
        mContext = context;
    }

    public void showBlurredOnly(boolean blurredOnly) {
        frontGroup.showBlurredOnly(blurredOnly);
        backGroup.showBlurredOnly(blurredOnly);
    }

    /**
     * remainder is a scroll offset measured against portraitDisplayWidth. The result is one alpha
     * value applied to both groups.
     */
    public void updateBlur(int remainder) {
        if (inAnimating) {
            return;
        }

        float alpha;
        // With one or three children, alpha rises and then falls across two screen widths. For a
        // width of 1000, remainder 250 gives 0.25, and remainder 1500 gives 1 - 500/1000 = 0.5.
        if (homeActivity.scrollChildCount == 3 || homeActivity.scrollChildCount == 1) {
            if (remainder < homeActivity.portraitDisplayWidth) {
                alpha = (float) remainder / homeActivity.portraitDisplayWidth;
            } else {
                int delta = remainder - homeActivity.portraitDisplayWidth;
                alpha = 1 - (float)delta / homeActivity.portraitDisplayWidth;
            }
        } else if (homeActivity.scrollChildCount == 2) {
            // With two children, alpha grows with remainder only if rightGameId is an empty
            // string; otherwise it shrinks, including when rightGameId is null. For a width of
            // 1000 and remainder 400, that gives 0.4 or 0.6, clamped to [0, 1].
            if (homeActivity.rightGameId != null && homeActivity.rightGameId.length() == 0) {
                alpha = Math.min(1, Math.max(0, (float) remainder / homeActivity.portraitDisplayWidth));
            } else {
                alpha = Math.min(1, Math.max(0, 1 - (float) remainder / homeActivity.portraitDisplayWidth));
            }
        } else {
            alpha = 0;
        }

        backGroup.updateAlpha(alpha);

        frontGroup.updateAlpha(alpha);
    }


    @Override
    public void run() {
        while (true) {
            // Because an empty list triggers a reload, a failed or empty feed is requested again
            // on every pass.
            if (homeActivity.headlinePhotoData == null || homeActivity.headlinePhotoData.size() == 0) {
                Connection connection = ConnectionFactory.getConnection(homeActivity.getString(R.string.config_base_url)
                        + homeActivity.getResources().getString(R.string.LOADING_PATH_FEATURE_IMAGES),
                        ConnectionFactory.RequestMethod.GET, null, null, null, true, true, true);
                if (connection.successfulResponse()) {
                    DLog.v("HEADLINE", "Data is valid");
                    Node node = NodeFactory.nodeFromBytes(connection.data);
                    // An unparseable body falls back to an empty Node, so headlinePhotoData is
                    // never left null after this block.
                    if (node == null) {
                        node = new Node();
                    }
                    homeActivity.headlinePhotoData = new HeadlinePhotoData(node);
                } else {
                    homeActivity.headlinePhotoData = new HeadlinePhotoData(new Node());
                }

                // Preload photos
                if (homeActivity.headlinePhotoData != null) {
                    for (HeadlinePhotoData.HeadlinePhoto headlinePhoto : homeActivity.headlinePhotoData) {
                        // fetch fills Picasso's cache without a target, so later loads of the same
                        // URLs can be served from memory or disk.
                        Picasso.get()
                                .load(headlinePhoto.url)
                                .fetch();
                    }
                }
            }

            // get next photo from data
            currentPhoto = homeActivity.headlinePhotoData.nextPhoto();

            // The posted runnables read currentPhoto when they run on the main thread, not when
            // they are posted, so they load whichever photo is current at that moment.
            if (currentPhoto != null) {
                DLog.v("HEADLINE", "Retrieved next photo url: " + currentPhoto.url);
                homeActivity.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext != null) {
                            Picasso.get()
                                    .load(currentPhoto.url)
                                    .into(frontGroup.imageView);
                        }
                    }
                });
                // An empty blurredUrl means no pre-blurred image exists, so the full photo is
                // blurred locally using the feed's blurRadius.
                if (!"".equals(currentPhoto.blurredUrl)) {
                    homeActivity.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null) {
                                Picasso.get()
                                    .load(currentPhoto.blurredUrl)
                                    .into(frontGroup.blurredView);
                            }
                        }
                    });
                } else if (mContext != null) {
                    homeActivity.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Picasso.get()
                                    .load(currentPhoto.url)
                                    .transform(new GaussianBlurImage(homeActivity.headlinePhotoData.blurRadius))
                                    .into(frontGroup.blurredView);
                        }
                    });
                }

            }

            try {
                // An interrupt arriving here, or one already pending, ends the thread by breaking
                // out of the loop.
                sleep(HomeActivity.HEADLINE_PHOTOS_ROTATION_INTERVAL);
            } catch (InterruptedException e) {
                break;
            }

        }
    }

    /**
     * Callback for ImageCache. The request id must be the target ImageView, and the bitmap is
     * applied on the UI thread.
     */
    private ImageCache.ImageCacheListener headlineListener = new ImageCache.ImageCacheListener() {

        @Override
        public void onImageRetreived(String url, final Bitmap bitmap, Object id) {
            final ImageView iv = (ImageView) id;
            homeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setImage(url, bitmap, iv);
                }
            });

        }
    };

    private void setImage(String url, final Bitmap bitmap, final ImageView iv) {
        if (currentPhoto == null || iv == null || bitmap == null) {
            return;
        }

        DLog.v("HEADLINE", "in setImage url = " + currentPhoto.url);

        // A fade starts only when both the sharp and the blurred image of the current photo are
        // already in ImageCache.
        boolean shouldAnimate = ImageCache.containsImageForUrl(currentPhoto.url) && ImageCache.containsImageForUrl(currentPhoto.blurredUrl);

        iv.setImageBitmap(bitmap);

        if (shouldAnimate) {
            startFadeAnimation();
        }

    }

    private void startFadeAnimation() {
        if (inAnimating) {
            return;
        }

        inAnimating = true;

        // The animation is loaded and given this listener only once; later fades reset and reuse
        // it.
        if (inAnimation == null) {
            inAnimation = AnimationUtils.loadAnimation(homeActivity, R.anim.fade_in);
            inAnimation.setFillAfter(false);
            inAnimation.setAnimationListener(this);

        } else {
            inAnimation.reset();
        }

        frontGroup.group.startAnimation(inAnimation);
    }

    //AnimationListener methods

    @Override
    public void onAnimationEnd(Animation animation) {
        // After the fade, the back group is refilled from ImageCache with the current photo and
        // the front group is hidden. The next fade therefore starts over the photo now showing.
        if (animation.equals(inAnimation)) {

            inAnimating = false;

            homeActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    backGroup.blurredView.setImageBitmap(ImageCache.cachedImageForUrl(currentPhoto.blurredUrl));
                    backGroup.imageView.setImageBitmap(ImageCache.cachedImageForUrl(currentPhoto.url));

                    frontGroup.group.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The front group is made visible as the fade begins, because the previous onAnimationEnd
        // left it hidden.
        frontGroup.group.setVisibility(View.VISIBLE);
    }

    /**
     * Picasso transformation that blurs the image with Blur.fastblur. A radius of 0 passes the
     * source through unchanged.
     */
    private class GaussianBlurImage implements Transformation {

        private int radius = 0;

        public GaussianBlurImage(int radius) {
            this.radius = radius;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap result;

            if (radius != 0) {
                result = Blur.fastblur(mContext, source, radius);
            } else {
                result = source;
            }

            // Picasso requires a transformation that returns a new bitmap to recycle the source.
            // When the source itself is returned, it must stay alive.
            if (result != source) {
                source.recycle();
            }

            return result;
        }

        @Override
        public String key() {
            // Picasso uses this key to tell transformed results apart in its cache.
            return "blur()";
        }
    }
}
