/*
 * Starts the home screen under Robolectric with native graphics and optionally moves on to a
 * second screen chosen by system properties. It then dumps that screen's views to standard output
 * and to a PNG. The second screen comes either from resolving a URL against the home screen, or
 * from a class name with comma-separated extras. One backend started in startBackend serves the
 * whole run and is stopped in launch's finally block. Between steps, run pumps the main looper
 * against wall-clock time so background loads and delayed work finish before the dump.
 */
package com.belravel.nba.mobile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belravel.backend.BackendServer;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.xml.NodeFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The app's start under Robolectric, run by the README's start command (left out of the test run).
 * Properties: launch.data (a folder the backend stand-in serves), launch.url (a yc:// URL opened
 * from the home screen), launch.activity with launch.extras (name=value,...; a value item:FILE is
 * the media item of that XML file in the data folder), launch.menu (the id of an action bar item to
 * tap on the opened screen), launch.seconds.
 * It prints each visible view of the screen (id and text) and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Stays null when launch.data is empty, and launch then skips stopping it.
     */
    private static BackendServer server;

    /** The backend is up before the application starts, as on a device. */
    @BeforeClass
    public static void startBackend() throws Exception {
        String data = System.getProperty("launch.data", "");
        if (!data.isEmpty()) {
            server = new BackendServer(new File(data).getAbsoluteFile(), 8089);
            server.start();
        }
    }

    @Test
    public void launch() throws Exception {
        String data = System.getProperty("launch.data", "");
        try {
            // Defaults to 3 seconds per wait step; a non-numeric value throws before any screen is
            // built.
            int seconds = Integer.parseInt(System.getProperty("launch.seconds", "3"));
            Activity screen = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
            run(seconds);
            Intent next = null;
            String url = System.getProperty("launch.url", "");
            String activity = System.getProperty("launch.activity", "");
            if (!url.isEmpty()) {
                YCUrlResolver.get().resolveUrl(url, screen, URLResolver.LaunchType.PUSH_TOP);
                // The resolver starts the activity from the home screen, so the shadow's next
                // started intent is the result; null means the URL opened nothing.
                next = Shadows.shadowOf(screen).getNextStartedActivity();
                if (next == null) {
                    System.out.println("No screen for " + url);
                }
            } else if (!activity.isEmpty()) {
                next = new Intent(RuntimeEnvironment.getApplication(), Class.forName(activity));
                // Entries without '=' are skipped. The value is everything after the first '=', so
                // "k=a=b" stores "a=b" under key "k".
                for (String extra : System.getProperty("launch.extras", "").split(",")) {
                    if (extra.contains("=")) {
                        String value = extra.substring(extra.indexOf('=') + 1);
                        if (value.startsWith("item:")) {
                            // a media item, read from an Item element in that file of the data folder
                            byte[] xml = java.nio.file.Files.readAllBytes(new File(data, value.substring(5)).toPath());
                            next.putExtra(extra.substring(0, extra.indexOf('=')), new MediaItem(NodeFactory.nodeFromBytes(xml)));
                        } else {
                            next.putExtra(extra.substring(0, extra.indexOf('=')), value);
                        }
                    }
                }
            }
            // An intent without a component cannot be built as an app activity, so only its action
            // and data are printed.
            if (next != null && next.getComponent() != null) {
                screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
                run(seconds);
            } else if (next != null) {
                System.out.println("Opened outside the app: " + next.getAction() + " " + next.getDataString());
            }
            String menu = System.getProperty("launch.menu", "");
            if (!menu.isEmpty()) {
                // The menu property names a field of R.id, read by reflection for its integer id;
                // an unknown name throws NoSuchFieldException.
                Shadows.shadowOf(screen).clickMenuItem(com.belravel.nfl.steelers.R.id.class.getField(menu).getInt(null));
                run(seconds);
            }
            System.out.println("== " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            // Lays out at a fixed 1080 by 1920, lets posted work run for a second, then lays out
            // again. This gives views changed by that work their sizes before printing and
            // drawing.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            run(1);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            print(root);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // The path is relative, so a target directory must exist under the working directory
            // or the stream fails to open.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== wrote target/screen.png");
        } finally {
            // Stopping here ties the server's life to this single test method.
            if (server != null) {
                server.stop();
            }
        }
    }

    private static void run(int seconds) throws InterruptedException {
        // Multiplying by 1000L keeps the product a long. For example, 3 seconds gives about sixty
        // rounds of 50 ms.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            // the clock moves with the time waited, as a device's does, so delayed work runs
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            // The real sleep gives background threads time to answer while the looper clock
            // advances.
            Thread.sleep(50);
        }
        // A final idle runs anything already due once the loop ends.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth first; a view that is not VISIBLE is skipped together with its
     * whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "-";
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (Exception e) {
                // An id with no resource entry is printed as its number.
                id = String.valueOf(view.getId());
            }
        }
        if (view instanceof TextView) {
            System.out.println(id + ": " + ((TextView) view).getText());
        } else if (view instanceof android.webkit.WebView) {
            System.out.println(id + ": " + Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        } else if (view.getId() != View.NO_ID) {
            System.out.println(id);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
