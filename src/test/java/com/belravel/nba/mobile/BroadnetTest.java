/*
 * Robolectric tests of the live event screen against a local BackendServer that serves canned
 * files from a temporary folder and logs POSTs, which posts() reads. event() builds the event
 * JSON, and open() serves it under the item's id, starts the screen and runs its due scheduled
 * work. RxJava's computation scheduler is replaced by a TestScheduler, so the screen's timed work
 * runs only when a test moves that clock. popup() and confirm() drive the latest dialog.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belravel.backend.BackendServer;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.media.broadnet.BroadnetActivity;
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
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The live event screen. */
@RunWith(RobolectricTestRunner.class)
public class BroadnetTest {
    /**
     * Each test gets a fresh folder, so files served in one test do not leak into the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    /**
     * Virtual time: nothing scheduled on it runs until triggerActions or advanceTimeBy is called.
     */
    private final TestScheduler clock = new TestScheduler();

    /**
     * The API fields point at the b/ paths that startBackend serves, and the poll has two
     * responses with ids 1 and 2.
     */
    private static String event(String status, String dialin, String pin) {
        return "{\"event_name\":\"Huddle\",\"event_status\":\"" + status + "\",\"event_token\":\"ev-1\","
                + "\"dialin_number\":\"" + dialin + "\",\"dialin_pin\":\"" + pin + "\","
                + "\"api_register_participant\":\"http://localhost:8089/b/register\","
                + "\"api_participant_vote\":\"http://localhost:8089/b/vote\","
                + "\"api_participant_question\":\"http://localhost:8089/b/question\","
                + "\"stream_url\":\"http://localhost:8089/b/stream.m3u8\",\"questions_allowed\":true,"
                + "\"active_poll\":{\"poll_id\":\"3\",\"poll_question\":\"Who starts?\",\"poll_responses\":{\"1\":\"Veteran\",\"2\":\"Rookie\"}}}";
    }

    @Before
    public void startBackend() throws Exception {
        // Set before any screen starts, so the screen's computation-scheduler work lands on the
        // test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Registration hands out participant token pt-42, which the question, vote and update
        // posts must echo.
        MediaVotingTest.serve(data.getRoot(), "b/register", "{\"participant_token\":\"pt-42\",\"update\":60}");
        MediaVotingTest.serve(data.getRoot(), "b/question", "{\"success\":\"ok\"}");
        MediaVotingTest.serve(data.getRoot(), "b/vote", "{\"success\":\"ok\"}");
        server = new BackendServer(data.getRoot(), 8089);
        server.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        // Restores the default schedulers so the TestScheduler does not reach other test classes.
        RxJavaPlugins.reset();
    }

    private String posts() {
        File log = new File(data.getRoot(), BackendServer.POST_LOG);
        try {
            // A missing log means nothing has been posted yet and reads as empty.
            return log.exists() ? new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /**
     * Served under the id live1 that the item below carries, so the screen finds its event.
     */
    private BroadnetActivity open(String event) throws Exception {
        MediaVotingTest.serve(data.getRoot(), "media/redirect/live1", event);
        MediaItem item = new MediaItem();
        item.id = "live1";
        item.title = "Huddle";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadnetActivity.class).putExtra(BroadnetActivity.EXTRA_ITEM, item);
        BroadnetActivity screen = Robolectric.buildActivity(BroadnetActivity.class, intent).setup().get();
        // Runs the work the screen scheduled for the current virtual time.
        clock.triggerActions();
        return screen;
    }

    private static AlertDialog popup() {
        // Drains the main looper first so a dialog posted from a background result is shown; the
        // result is null when no dialog has appeared.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        popup().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the question as a user does, in the focused field, and taps its button. */
    private static void ask(BroadnetActivity screen, String question) {
        EditText field = screen.findViewById(R.id.question_edit_text);
        field.requestFocus();
        field.setText(question);
        screen.findViewById(R.id.question_button).performClick();
    }

    @Test
    public void activeEventShowsItsCardsAndTakesAQuestion() throws Exception {
        BroadnetActivity screen = open(event("active", "4125550100", "1234"));
        // The poll options appear asynchronously, so the test waits for both of them.
        MediaVotingTest.waitFor(() -> ((RadioGroup) screen.findViewById(R.id.vote_options)).getChildCount() == 2);
        assertEquals("Who starts?", text(screen.findViewById(R.id.vote_card_view), R.id.vote_text));
        assertEquals("Call 4125550100", text(screen.findViewById(R.id.phone_button), R.id.button_text));
        assertEquals("Ask A Question", text(screen.findViewById(R.id.question_card_view), R.id.question_title));
        assertEquals("http://localhost:8089/b/stream.m3u8", Shadows.shadowOf((android.widget.VideoView) screen.findViewById(R.id.broadnet_video_view)).getVideoPath());
        // A question post needs the participant token, so the test waits until registration has
        // reached the backend.
        MediaVotingTest.waitFor(() -> {
            try {
                return posts().contains("/b/register");
            } catch (Exception e) {
                return false;
            }
        });
        MediaVotingTest.waitFor(() -> false);

        // Nine characters, one under the ten the screen demands, so confirming shows the length
        // warning instead of posting.
        ask(screen, "Who's out");
        confirm();
        assertEquals("Valid questions must be 10 characters or greater.", ((TextView) popup().findViewById(android.R.id.message)).getText().toString());
        // Thirteen characters pass; the post must carry the event token, the participant token
        // from registration and the text.
        ask(screen, "Who is on IR?");
        confirm();
        MediaVotingTest.waitFor(() -> {
            try {
                return posts().contains("/b/question");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(posts(), posts().contains("/b/question\n{\"event_token\":\"ev-1\",\"participant_token\":\"pt-42\",\"question\":\"Who is on IR?\"}"));
        // The rejected question never reaches the backend.
        assertFalse(posts(), posts().contains("Who's out"));
    }

    @Test
    public void laterEventInfoKeepsTheLastDialInPin() throws Exception {
        BroadnetActivity screen = open(event("active", "4125550100", "1234"));
        MediaVotingTest.waitFor(() -> screen.findViewById(R.id.phone_card_view).getVisibility() == View.VISIBLE);
        // The next event info has a number ending 199 and an empty pin; moving the clock 60
        // seconds lets the screen fetch it.
        MediaVotingTest.serve(data.getRoot(), "media/redirect/live1", event("active", "4125550199", ""));
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        MediaVotingTest.waitFor(() -> text(screen.findViewById(R.id.phone_button), R.id.button_text).endsWith("199"));
        screen.findViewById(R.id.phone_button).performClick();
        confirm();
        Intent dial = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI pairs the new number with the pin 1234 kept from the first info, since the
        // empty pin did not replace it; each %23 is an encoded #.
        assertEquals("tel:4125550199,,1234%23,%23", dial.getDataString());
    }

    @Test
    public void pollIsSentOnlyOnceAnOptionIsChosen() throws Exception {
        // An empty number and pin hide the phone card, as the assert below checks.
        BroadnetActivity screen = open(event("active", "", ""));
        RadioGroup options = screen.findViewById(R.id.vote_options);
        MediaVotingTest.waitFor(() -> options.getChildCount() == 2);
        assertEquals(View.GONE, screen.findViewById(R.id.phone_card_view).getVisibility());
        MediaVotingTest.waitFor(() -> false);
        // With no option checked, tapping vote opens no dialog.
        screen.findViewById(R.id.vote_button).performClick();
        assertNull(popup());
        // Checks the option labelled Rookie, which is response id 2 in the event's poll.
        for (int i = 0; i < options.getChildCount(); i++) {
            if ("Rookie".equals(((TextView) options.getChildAt(i)).getText().toString())) {
                options.check(options.getChildAt(i).getId());
            }
        }
        screen.findViewById(R.id.vote_button).performClick();
        confirm();
        MediaVotingTest.waitFor(() -> posts().contains("/b/vote"));
        // The poll id "3" of the event JSON is posted as the number 3, and the choice as
        // response_id 2.
        assertTrue(posts(), posts().contains("/b/vote\n{\"event_token\":\"ev-1\",\"participant_token\":\"pt-42\",\"poll_id\":3,\"response_id\":2}"));
    }

    @Test
    public void participantUpdatesBeginOnceTheEventInfoHasArrived() throws Exception {
        // Adds an update API field to the event, so the screen has an update URL to post to.
        open(event("active", "", "").replace("\"api_participant_vote\"", "\"api_update_participant\":\"http://localhost:8089/b/update\",\"api_participant_vote\""));
        clock.advanceTimeBy(5, TimeUnit.SECONDS);
        MediaVotingTest.waitFor(() -> {
            // Each round of waitFor moves the clock another 60 seconds, so scheduled update work
            // comes due until a post is logged.
            clock.advanceTimeBy(60, TimeUnit.SECONDS);
            return posts().contains("\"participant_token\":\"pt-42\"");
        });
        // The update post carries only the event and participant tokens.
        assertTrue(posts(), posts().contains("/b/update\n{\"event_token\":\"ev-1\",\"participant_token\":\"pt-42\"}"));

        // an item without id has no event to ask for, and the screen still closes
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BroadnetActivity.class).putExtra(BroadnetActivity.EXTRA_ITEM, new MediaItem());
        org.robolectric.android.controller.ActivityController<BroadnetActivity> noEvent = Robolectric.buildActivity(BroadnetActivity.class, intent).setup();
        clock.triggerActions();
        noEvent.pause().stop().destroy();
    }

    @Test
    public void eventThatIsNotActiveIsUnavailable() throws Exception {
        // Any status but active, here scheduled, makes the screen show the unavailable message
        // built with the event's name.
        BroadnetActivity screen = open(event("scheduled", "", ""));
        MediaVotingTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("The Huddle is unavailable at this time. Please check back later", ((TextView) popup().findViewById(android.R.id.message)).getText().toString());
        confirm();
        // Confirming that message closes the screen.
        assertTrue(screen.isFinishing());
    }
}
