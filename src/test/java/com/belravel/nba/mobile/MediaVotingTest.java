/*
 * Robolectric tests of the media card list and of voting on cards through a feedback poll.
 * startBackend serves five media items of different types and an account that holds the vote
 * feature. Tests add poll XML built by feedback, whose choices name media ids. A vote passes
 * through the sign-in or feature gate, the profile info gate and a confirmation dialog before it
 * is posted and recorded in the server's post log. The tests then read each card's vote button.
 * serve, waitFor, signIn and ACCOUNT are shared with MediaFilterTest.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belravel.backend.BackendServer;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.accounts.AuthInfoGateLandingActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.InfoGateActivity;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.application.SteelersMediaViewHolderCreator;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.media.MediaVotingActivity;
import com.belravel.nba.mobile.video.ima.ImaVideoPlayerActivity;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.steelers.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** The media cards and voting on them. */
@RunWith(RobolectricTestRunner.class)
public class MediaVotingTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    /**
     * Started before and stopped after each test.
     */
    private BackendServer server;

    /**
     * The Feature element grants the vote feature; a test that needs it missing serves a copy with
     * the element removed.
     */
    static final String ACCOUNT = "<Account Ticket=\"t1\" YinzId=\"7\"><FirstName>Pat</FirstName><LastName>Fan</LastName>"
            + "<City>Pittsburgh</City><Email>pat@fans.example</Email><Feature>vote</Feature></Account>";

    /**
     * Creates parent folders, so nested paths such as media/feedback/m1/fb1 can be written in one
     * call.
     */
    static void serve(File root, String path, String body) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Up to 100 rounds of 50 ms, idling the main looper each round, returning without error on
     * timeout. With a condition that is never true, it simply lets about five seconds of
     * background work and callbacks run.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signs in against the served accounts/login and waits for either callback. A failure also
     * ends the wait, so callers depend on later assertions to catch it.
     */
    static void signIn() throws InterruptedException {
        final AtomicBoolean done = new AtomicBoolean();
        BelravelAccountManager.signIn("pat@fans.example", "secret", new BelravelAccountManager.AccountRequestListener() {
            public void onSuccess(AccountRequestType type, Object responseData) {
                done.set(true);
            }

            public void onFailure(AccountRequestType type, int responseCode, SSOErrorResponse response) {
                done.set(true);
            }
        });
        waitFor(done::get);
    }

    /**
     * Builds a poll with id fb1 and one choices element per argument, numbered from 1. For
     * example, feedback("v1", "v2") gives choice c1 for v1 and c2 for v2.
     */
    private static String feedback(String... choices) {
        StringBuilder xml = new StringBuilder("<fanPulse><feedback><id>fb1</id><timing><startTime>1700000000</startTime></timing>");
        for (int i = 0; i < choices.length; i++) {
            xml.append("<choices><id>c").append(i + 1).append("</id><choice>").append(choices[i]).append("</choice></choices>");
        }
        return xml.append("</feedback></fanPulse>").toString();
    }

    @Before
    public void startBackend() throws Exception {
        // Card positions follow document order: 0 is v1, a video with a URL; 1 is v2, a video
        // without one; 2 is a1, news with a URL and date; 3 is p1, photos; 4 is au1, audio.
        serve(data.getRoot(), "media/media.xml", "<Media>"
                + "<Item Id=\"v1\" Type=\"VIDEO\"><Title>Camp</Title><Url>http://localhost:8089/v1.mp4</Url></Item>"
                + "<Item Id=\"v2\" Type=\"VIDEO\"><Title>Presser</Title></Item>"
                + "<Item Id=\"a1\" Type=\"NEWS\"><Title>Moves</Title><Url>http://localhost:8089/a1.html</Url><Date>Aug 2</Date></Item>"
                + "<Item Id=\"p1\" Type=\"PHOTOS\"><Title>Photos</Title></Item>"
                + "<Item Id=\"au1\" Type=\"AUDIO\"><Title>Radio</Title></Item></Media>");
        serve(data.getRoot(), "accounts/login", ACCOUNT);
        serve(data.getRoot(), "accounts/profile", ACCOUNT);
        server = new BackendServer(data.getRoot(), 8089);
        server.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * A tall 8000-pixel layout makes all five cards bind, because findViewByPosition returns null
     * for positions that are not laid out.
     */
    private static View card(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private MediaVotingActivity votingScreen() throws InterruptedException {
        return votingScreen("fb1");
    }

    /**
     * The media id and feedback id extras make up the posted path /media/feedback/m1/fb1 checked
     * below.
     */
    private MediaVotingActivity votingScreen(String feedbackId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaVotingActivity.class)
                .putExtra(MediaVotingActivity.EXTRA_MEDIA_ID, "m1")
                .putExtra(MediaVotingActivity.EXTRA_FEEDBACK_ID, feedbackId)
                .putExtra(MediaVotingActivity.EXTRA_FEATURE_ID, "vote")
                .putExtra(MediaVotingActivity.EXTRA_HEADER_IMAGE_URL, "http://localhost:8089/header.png");
        final MediaVotingActivity screen = Robolectric.buildActivity(MediaVotingActivity.class, intent).setup().get();
        final RecyclerView list = screen.findViewById(R.id.media_recycler);
        // Waits for all five items, then lays them out once through card.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        card(list, 0);
        return screen;
    }

    /**
     * A hidden button reads as "", which separates a card the poll does not name from one showing
     * VOTE.
     */
    private static String vote(MediaVotingActivity screen, int position) {
        TextView button = card(screen.findViewById(R.id.media_recycler), position).findViewById(R.id.vote_button);
        return button.getVisibility() == View.VISIBLE ? button.getText().toString() : "";
    }

    @Test
    public void mediaCardsShowEachTypeAndOpenTheItem() throws Exception {
        MediaActivity screen = Robolectric.buildActivity(MediaActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.media_recycler);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The plain media screen shows no vote button.
        assertEquals(View.GONE, card(list, 0).findViewById(R.id.vote_button).getVisibility());
        assertEquals("Aug 2", ((TextView) card(list, 2).findViewById(R.id.media_card_date)).getText().toString());
        // Position 3 is the photos item.
        assertNotNull(card(list, 3).findViewById(R.id.media_card_read_overlay));

        // Tapping the news card opens its URL in WebActivity.
        card(list, 2).performClick();
        Intent article = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("http://localhost:8089/a1.html", article.getStringExtra(WebActivity.EXTRA_URL));

        View video = card(list, 0);
        // The video card starts without the read overlay. Tapping it starts the player with the
        // item and VIDEO as the analytics resource.
        assertEquals(View.GONE, video.findViewById(R.id.media_card_read_overlay).getVisibility());
        video.performClick();
        Intent player = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(ImaVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("v1", ((MediaItem) player.getSerializableExtra(ImaVideoPlayerActivity.EXTRA_MEDIA_ITEM)).id);
        assertEquals("VIDEO", player.getStringExtra(ImaVideoPlayerActivity.EXTRA_ANALYTICS_MAJOR_RES));

        // the read overlay comes back when the card is shown again
        list.getAdapter().notifyDataSetChanged();
        // The condition is never true, so the full wait passes and the rebind completes.
        waitFor(() -> false);
        assertEquals(View.VISIBLE, card(list, 0).findViewById(R.id.media_card_read_overlay).getVisibility());
    }

    @Test
    public void viewTypeInjectorGivesEachTypeItsCard() {
        SteelersMediaViewHolderCreator.MediaViewTypeInjector injector = new SteelersMediaViewHolderCreator.MediaViewTypeInjector();
        MediaItem item = new MediaItem();
        // An item with no type gets -1, and each media type maps to its own view type number.
        // Setting typeNoMedia forces -1 even when a type is set.
        assertEquals(-1, injector.getViewType(item));
        int[] expected = {4, 7, 6, 5};
        MediaItem.Type[] types = {MediaItem.Type.VIDEO, MediaItem.Type.PHOTOS, MediaItem.Type.AUDIO, MediaItem.Type.NEWS};
        for (int i = 0; i < types.length; i++) {
            item.type = types[i];
            assertEquals(expected[i], injector.getViewType(item));
        }
        item.typeNoMedia = true;
        assertEquals(-1, injector.getViewType(item));
    }

    @Test
    public void confirmedVoteIsPostedAndMarksEveryButton() throws Exception {
        // The poll is served at both the index path and its own id path, each offering v1 and v2.
        serve(data.getRoot(), "media/feedback/m1/index", feedback("v1", "v2"));
        serve(data.getRoot(), "media/feedback/m1/fb1", feedback("v1", "v2"));
        signIn();
        MediaVotingActivity screen = votingScreen();
        // Buttons read VOTE only after the poll has loaded.
        waitFor(() -> "VOTE".equals(vote(screen, 1)));
        assertEquals("VOTE", vote(screen, 0));
        assertEquals("VOTE", vote(screen, 1));

        // the first tap opens the info gate and goes no further
        card(screen.findViewById(R.id.media_recycler), 0).findViewById(R.id.vote_button).performClick();
        // With the profile unconfirmed, the tap only starts InfoGateActivity and shows no dialog.
        assertEquals(InfoGateActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // A static field, set directly so the next tap skips the info gate.
        InfoGateActivity.profileConfirmed = true;
        card(screen.findViewById(R.id.media_recycler), 0).findViewById(R.id.vote_button).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the dialog posts the vote. Once it is answered, both buttons read VOTE CAST,
        // because one vote in a poll marks every button.
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "VOTE CAST".equals(vote(screen, 1)));
        assertEquals("VOTE CAST", vote(screen, 0));
        assertEquals("VOTE CAST", vote(screen, 1));
        String posts = new String(Files.readAllBytes(new File(data.getRoot(), BackendServer.POST_LOG).toPath()), StandardCharsets.UTF_8);
        // Card 0 is v1, which is choice c1, so the posted JSON names c1 under the fb1 path.
        assertTrue(posts, posts.contains("/media/feedback/m1/fb1\n{\"choiceId\":\"c1\""));

        // a later poll, on other videos, has buttons of its own that no earlier vote marks
        String media = new String(Files.readAllBytes(new File(data.getRoot(), "media/media.xml").toPath()), StandardCharsets.UTF_8);
        // v1 and v2 become v3 and v4 in both the media and index files, and the screen opens on
        // fb2, so no earlier vote marks these buttons.
        serve(data.getRoot(), "media/media.xml", media.replace("\"v1\"", "\"v3\"").replace("\"v2\"", "\"v4\""));
        serve(data.getRoot(), "media/feedback/m1/index", feedback("v3", "v4"));
        MediaVotingActivity next = votingScreen("fb2");
        waitFor(() -> "VOTE".equals(vote(next, 1)));
        assertEquals("VOTE", vote(next, 0));
        assertEquals("VOTE", vote(next, 1));
    }

    @Test
    public void voteIsCastOnlyWhenTheServerAnswers200() throws Exception {
        // The poll is served only at media/feedback/m1, with nothing beneath it for fb1, unlike
        // the confirmed-vote test. After the post shows up in the log and a further wait, the
        // button is expected to still read VOTE.
        serve(data.getRoot(), "media/feedback/m1", feedback("v1", "v2"));
        signIn();
        MediaVotingActivity screen = votingScreen();
        waitFor(() -> "VOTE".equals(vote(screen, 1)));
        InfoGateActivity.profileConfirmed = true;
        card(screen.findViewById(R.id.media_recycler), 1).findViewById(R.id.vote_button).performClick();
        // Idling lets the confirmation dialog show before its positive button is clicked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> new File(data.getRoot(), BackendServer.POST_LOG).exists());
        waitFor(() -> false);
        assertEquals("VOTE", vote(screen, 1));
    }

    @Test
    public void onlyCardsThatAChoiceNamesGetAButton() throws Exception {
        // Choices v1 and a1 name cards 0 and 2, so card 1 (v2) has no visible button.
        serve(data.getRoot(), "media/feedback/m1", feedback("v1", "a1"));
        MediaVotingActivity screen = votingScreen();
        waitFor(() -> "VOTE".equals(vote(screen, 0)));
        assertEquals("", vote(screen, 1));
    }

    @Test
    public void voteTapOpensTheSignInGateUnlessTheFeatureIsSignedIn() throws Exception {
        // No sign-in here, so the tap opens the sign-in gate carrying the feature id.
        serve(data.getRoot(), "media/feedback/m1", feedback("v1", "v2"));
        MediaVotingActivity screen = votingScreen();
        waitFor(() -> "VOTE".equals(vote(screen, 0)));
        card(screen.findViewById(R.id.media_recycler), 0).findViewById(R.id.vote_button).performClick();
        Intent gate = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(AuthInfoGateLandingActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("vote", gate.getStringExtra("auth info gate feature id"));

        // The account is served without the Feature element: sign-in succeeds but the vote feature
        // stays unauthenticated, so the gate opens again.
        serve(data.getRoot(), "accounts/login", ACCOUNT.replace("<Feature>vote</Feature>", ""));
        signIn();
        assertTrue(BelravelAccountManager.isUserAuthenticated());
        assertFalse(BelravelAccountManager.isFeatureAuthenticated("vote"));
        card(screen.findViewById(R.id.media_recycler), 0).findViewById(R.id.vote_button).performClick();
        assertEquals(AuthInfoGateLandingActivity.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
