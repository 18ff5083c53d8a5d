package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.belravel.backend.BackendServer;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nba.mobileapp.databinding.*;
import com.belravel.nfl.steelers.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import verticalVideo.ExoplayerFragment;
import verticalVideo.VerticalVideoActivity_Impl_nfl;
import verticalVideo.VerticalVideoPageModel;

/** The vertical video, the feature URLs and the view bindings. */
@RunWith(RobolectricTestRunner.class)
public class FeatureUrlsTest {
    /**
     * Shared by every test in the class; it is set in startBackend and stopped in stopBackend.
     */
    private static BackendServer server;

    /** Up before the application starts, so that it loads the Ticketmaster settings. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // The folder is resolved against the working directory, and the expected URLs in
        // featureUrlsOpenTheirScreens rely on this same port.
        server = new BackendServer(new File("sample-data").getAbsoluteFile(), 8089);
        server.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Resolves the URL and returns the activity it started, so the caller can read either its
     * laid-out text or the intent that opened it.
     */
    private static Activity open(String url) throws InterruptedException {
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        // The URL is the assertion message, so a failure names the URL that did not resolve.
        assertTrue(url, YCUrlResolver.get().resolveUrl(url, home, URLResolver.LaunchType.PUSH_TOP));
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        // An intent with no component is implicit, such as a view intent for a web page, so no
        // activity class can be built from it; a bare Activity only carries it.
        if (intent.getComponent() == null) {
            // The activity is only built, not set up, so the intent is also set by hand to make
            // getIntent().getDataString() return it.
            Activity outside = Robolectric.buildActivity(Activity.class, intent).get();
            outside.setIntent(intent);
            return outside;
        }
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Shadows.shadowOf(intent).getIntentClass(), intent).setup().get();
        // The condition is always false, so the wait never ends early and the screen gets
        // waitFor's full span to load its data.
        MediaVotingTest.waitFor(() -> false);
        return screen;
    }

    /**
     * Depth first, each parent before its children. Only a view's own visibility is checked, so a
     * visible TextView inside a hidden parent is still collected.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static List<String> screenTexts(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // Lists backed by adapters only add child views during layout, so without this measure and
        // layout pass their rows would be missing from the collected text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return texts(root);
    }

    @Test
    public void verticalVideoUrlPlaysTheFirstVideo() throws Exception {
        Activity screen = open("yc://feature/VERTICAL_VIDEO");
        assertTrue(screen instanceof VerticalVideoActivity_Impl_nfl);
        // screenTexts runs twice, once for the failure message and once for the check, and each
        // call lays the screen out again.
        assertTrue(screenTexts(screen).toString(), screenTexts(screen).contains("Locker room celebration"));
        boolean exoplayer = false;
        for (androidx.fragment.app.Fragment fragment : ((VerticalVideoActivity_Impl_nfl) screen).getSupportFragmentManager().getFragments()) {
            // The OR keeps the flag true once any attached fragment is the player fragment.
            exoplayer |= fragment instanceof ExoplayerFragment;
        }
        assertTrue(exoplayer);
    }

    @Test
    public void videoPageOutlivesAnUnreachableHost() throws Exception {
        // Holds the first uncaught exception from any thread. The previous handler is restored in
        // the finally block so that later tests keep it.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
            // Port 1 on localhost normally refuses connections, so the player gets a failing
            // source.
            VerticalVideoPageModel page = new VerticalVideoPageModel(NodeFactory.nodeFromBytes(
                    "<Item><Title>Clip</Title><Url>http://localhost:1/clip.mp4</Url></Item>".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            activity.getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ExoplayerFragment(page, new MutableLiveData<>(0), link -> kotlin.Unit.INSTANCE)).commitNow();
            // The wait ends early only if something crashed; otherwise it runs out and the null
            // check passes.
            MediaVotingTest.waitFor(() -> crash.get() != null);
            assertNull(crash.get());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void featureUrlsOpenTheirScreens() throws Exception {
        assertTrue(screenTexts(open("yc://feature/SCHEDULE")).containsAll(java.util.Arrays.asList("Preseason", "Regular Season", "P1  at Texans  Aug 9  W 20-12")));
        assertTrue(screenTexts(open("yc://feature/GAME_LEADERS")).contains("Passing: R. Wilson 264 YDS"));
        // These feature keys open web pages on the local backend through implicit intents, so
        // open() takes its branch for intents without a component.
        assertEquals("http://localhost:8089/ticketmaster/tickets.html", open("yc://feature/TM_TICKETS").getIntent().getDataString());
        assertEquals("http://localhost:8089/ticketmaster/ignite.html", open("yc://feature/TM_IGNITE_GATE").getIntent().getDataString());
        // Only the prefix is fixed, because the test does not pin how the id parameter appears in
        // the final URL.
        assertTrue(open("yc://feature/TM_PRE_RETAIL?id=E1").getIntent().getDataString().startsWith("http://localhost:8089/ticketmaster/pre-retail.html"));
        assertTrue(screenTexts(open("yc://feature/CUE_AUDIO")).contains("The CUE light show needs the CUE Live SDK."));
        List<String> vr = screenTexts(open("yc://feature/YINZ_VR?url=http://localhost:8089/vr.mp4"));
        assertTrue(vr.toString(), vr.contains("Steelers VR") && vr.contains("Watch your surroundings while using VR."));
    }

    /** A resolver of a key that the app already registered. */
    private static final class Other implements URLResolver.FeatureResolver {
        public String getFeatureKey() {
            return "SCHEDULE";
        }

        public Intent resolve(Context context, Uri url) {
            return new Intent(Intent.ACTION_VIEW, url);
        }
    }

    @Test
    public void firstResolverStaysUnlessOverridden() {
        // Setting up the home activity fills the shared resolver, so the key already has a
        // resolver before this test adds its own.
        Robolectric.buildActivity(NBAHomeActivity.class).setup();
        URLResolver.FeatureResolver registered = YCUrlResolver.get().getFeatureResolver("SCHEDULE");
        YCUrlResolver.get().addFeatureResolver(new Other());
        // addFeatureResolver leaves a key that is already registered untouched, while
        // addOrOverrideFeatureResolver below replaces it.
        assertSame(registered, YCUrlResolver.get().getFeatureResolver("SCHEDULE"));
        Other other = new Other();
        YCUrlResolver.get().addOrOverrideFeatureResolver(other);
        assertSame(other, YCUrlResolver.get().getFeatureResolver("SCHEDULE"));
    }

    @Test
    public void everyBindingFindsItsViews() {
        // The theme wrapper lets theme attributes used by the layouts resolve during inflation.
        LayoutInflater inflater = LayoutInflater.from(new android.view.ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        // Used only for the layout params of bindings that need a parent; false keeps the view
        // detached from it.
        ViewGroup parent = new android.widget.FrameLayout(RuntimeEnvironment.getApplication());
        assertNotNull(ActivitySteelersScheduleBinding.inflate(inflater).tabLayout);
        assertNotNull(BroadnetActivityBinding.inflate(inflater).questionButton.buttonText);
        assertNotNull(CardDrivesD35Binding.inflate(inflater, parent, false).rightLine);
        assertNotNull(HomeScreenIngameBinding.inflate(inflater).getRoot());
        assertNotNull(HomeScreenPreviewBinding.inflate(inflater).getRoot());
        // Bindings with no check still fail the test if inflation or view lookup throws.
        CardViewMediaVideoBinding.inflate(inflater);
        CardViewMediaArticleBinding.inflate(inflater);
        CardViewMediaAudioBinding.inflate(inflater);
        CardViewMediaPhotoBinding.inflate(inflater);
        assertNotNull(AuthInfoGateLoginFragmentBinding.inflate(inflater).loginButton.buttonText);
        assertNotNull(AuthInfoGateRegisterAccountFragmentBinding.inflate(inflater).alertView.getRoot());
        InfoGateFragmentBinding.inflate(inflater);
        InfoGateCheckboxBinding.inflate(inflater);
    }
}
