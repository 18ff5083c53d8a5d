/*
 * Exercises loyalty check-ins against two kinds of backend: a file-backed BackendServer on port
 * 8089 that logs every post under the temporary folder, and per-test MockWebServer instances
 * swapped in through the static CheckinManager.SERVER_URL. CheckinManager and
 * FiveHundredFriendsManager keep static state: the ENABLED flag, SERVER_URL, and a check-in
 * sequence that static calls start and end. Each test that changes this state restores it in
 * finally or relies on stopBackend. Answers arrive asynchronously, so tests poll with
 * MediaVotingTest.waitFor and drain the main looper before checking the views or dialogs those
 * answers update.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belravel.backend.BackendServer;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.accounts.data.RegistrationData;
import com.belravel.nba.mobile.gimbal.MessageCenterActivity;
import com.belravel.nba.mobile.rewards.CheckinManager;
import com.belravel.nba.mobile.rewards.FFLoyaltyActivity;
import com.belravel.nba.mobile.rewards.FiveHundredFriendsManager;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Check-ins, the loyalty manager and the loyalty page. */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest {
    /**
     * A fresh folder for each test; it holds the canned responses the backend serves and the post
     * log it writes.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;

    /**
     * Canned success body; its Title and Content become the inbox entry and the dialog text
     * checked below.
     */
    private static final String RECORDED = "<Response><UserMessage><Title>Checked in</Title><Content>+10 points</Content></UserMessage></Response>";

    @Before
    public void startBackend() throws Exception {
        // Registered before the server is built, so the record endpoint has a body from the first
        // request.
        MediaVotingTest.serve(data.getRoot(), "loyalty/record", RECORDED);
        server = new BackendServer(data.getRoot(), 8089);
        server.start();
    }

    @After
    public void stopBackend() {
        server.stop();
        // Static state outlives the test, so the enabled flag and both check-in sequences are
        // reset here for the next test.
        FiveHundredFriendsManager.ENABLED = false;
        CheckinManager.endCheckinSequence();
        FiveHundredFriendsManager.endCheckinSequence();
    }

    /**
     * Returns the logged posts, or an empty string when the log cannot be read, so a test that
     * expects no posts can compare with "".
     */
    private String posts() {
        try {
            return new String(Files.readAllBytes(new File(data.getRoot(), BackendServer.POST_LOG).toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /**
     * A set-up WebActivity, used as the host whose menu_spinner the check-in tests watch appear
     * and disappear.
     */
    private static WebActivity menuScreen() {
        return Robolectric.buildActivity(WebActivity.class).setup().get();
    }

    @Test
    public void checkinIsRecordedWithTheSequenceAndEndsIt() throws Exception {
        MockWebServer mock = new MockWebServer();
        // The half-second header delay keeps the request in flight, so the spinner is still
        // present at the first check.
        mock.enqueue(new MockResponse().setBody(RECORDED).setHeadersDelay(500, java.util.concurrent.TimeUnit.MILLISECONDS));
        mock.start();
        // SERVER_URL is static and shared by every test, so the old value is kept and put back in
        // finally.
        String serverUrl = CheckinManager.SERVER_URL;
        CheckinManager.SERVER_URL = mock.url("/loyalty").toString();
        try {
            WebActivity screen = menuScreen();
            // A sequence must be started before recordCheckin; its two values become SubChannel
            // and SubChannelDetail in the request body.
            CheckinManager.startCheckinSequence("Stadium", "Gate A");
            CheckinManager.recordCheckin(screen);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.findViewById(R.id.menu_spinner) != null);
            // The subchannel empties only once the sequence ends after the answer is handled, so
            // this waits out the delayed response.
            MediaVotingTest.waitFor(() -> CheckinManager.getCheckinSubchannel().isEmpty());
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertNull(screen.findViewById(R.id.menu_spinner));
            // The body is compared whole, including the XML declaration, the fixed checkin type
            // and the Android channel.
            assertEquals("<?xml version=\"1.0\"?><FiveHundredFriendsRecordRequest><Type>checkin</Type><Channel>Android</Channel>"
                    + "<SubChannel>Stadium</SubChannel><SubChannelDetail>Gate A</SubChannelDetail></FiveHundredFriendsRecordRequest>",
                    mock.takeRequest().getBody().readUtf8());
        } finally {
            CheckinManager.SERVER_URL = serverUrl;
            mock.shutdown();
        }
    }

    /** What one listener heard: the type, the code, and the node or error texts. */
    private static final class Heard implements BelravelAccountManager.AccountRequestListener {
        /**
         * Entries in arrival order, for example "REGISTER 403 Error: Not a member".
         */
        final List<String> heard = new ArrayList<>();

        public void onSuccess(AccountRequestType type, Object responseData) {
            // The success data is a Node; only its Title child is recorded.
            heard.add(type + " " + ((Node) responseData).getTextForChild("Title"));
        }

        public void onFailure(AccountRequestType type, int responseCode, SSOErrorResponse response) {
            // A failure joins the code with the error title and message, so a default error shows
            // up as its full text.
            heard.add(type + " " + responseCode + " " + response.errorTitle + ": " + response.errorMessage);
        }
    }

    @Test
    public void eachResponseCodeGivesItsAnswer() throws Exception {
        MockWebServer mock = new MockWebServer();
        // Five answers are queued and consumed in order, one per request.
        mock.enqueue(new MockResponse().setResponseCode(200).setBody(RECORDED));
        mock.enqueue(new MockResponse().setResponseCode(401).setBody("<Error><Title>Signed out</Title><Message>Sign in again</Message></Error>"));
        mock.enqueue(new MockResponse().setResponseCode(401));
        mock.enqueue(new MockResponse().setResponseCode(403).setBody("<Error><Message>Not a member</Message></Error>"));
        mock.enqueue(new MockResponse().setResponseCode(500));
        mock.start();
        String serverUrl = CheckinManager.SERVER_URL;
        CheckinManager.SERVER_URL = mock.url("/loyalty").toString();
        try {
            Heard listener = new Heard();
            HashMap<String, String> checkin = new HashMap<>();
            checkin.put(CheckinManager.KEY_EVENT_TYPE, "CHECKIN");
            // Each pass waits until the listener holds exactly i answers before sending the next
            // request, so answer i always pairs with queued response i.
            for (int i = 1; i <= 5; i++) {
                CheckinManager.recordAction(listener, checkin);
                final int answers = i;
                MediaVotingTest.waitFor(() -> listener.heard.size() == answers);
            }
            // A 200 yields the Title of the body; the type reported for this request is null.
            assertEquals("null Checked in", listener.heard.get(0));
            assertEquals("null 401 Signed out: Sign in again", listener.heard.get(1));
            // A 401 with no body falls back to the default error title and message.
            assertEquals("null 401 Error: There was a problem with this request.  Please try again later.", listener.heard.get(2));
            // For 403 and 500 the type reported is REGISTER, and a body without a Title still gets
            // the default Error title.
            assertEquals("REGISTER 403 Error: Not a member", listener.heard.get(3));
            assertEquals("REGISTER 500 Error: There was a problem with this request.  Please try again later.", listener.heard.get(4));
            // takeRequest returns the first request; its body carries the lower-case checkin type,
            // although the map value was CHECKIN.
            assertTrue(mock.takeRequest().getBody().readUtf8().contains("<Type>checkin</Type>"));
        } finally {
            CheckinManager.SERVER_URL = serverUrl;
            mock.shutdown();
        }
    }

    @Test
    public void loyaltyManagerDoesNothingUntilEnabled() throws Exception {
        Heard listener = new Heard();
        // With ENABLED false, neither call reaches the listener or the backend.
        FiveHundredFriendsManager.recordAction(listener, new HashMap<>());
        FiveHundredFriendsManager.enrollUser(listener, new RegistrationData("Pat", "Fan", "pat@fans.example", "secret"));
        // The condition never holds, so this only gives any stray request the full wait to arrive
        // before the emptiness checks.
        MediaVotingTest.waitFor(() -> false);
        assertTrue(listener.heard.isEmpty());
        assertEquals("", posts());

        FiveHundredFriendsManager.ENABLED = true;
        MediaVotingTest.serve(data.getRoot(), "loyalty/enroll", "<Response/>");
        // A separate listener labels the outcome, so the success type, REGISTER, can be checked on
        // its own.
        FiveHundredFriendsManager.enrollUser(new BelravelAccountManager.AccountRequestListener() {
            public void onSuccess(AccountRequestType type, Object responseData) {
                listener.heard.add("enrolled " + type);
            }

            public void onFailure(AccountRequestType type, int responseCode, SSOErrorResponse response) {
                listener.heard.add("failed " + responseCode);
            }
        }, new RegistrationData("Pat", "Fan", "pat@fans.example", "secret"));
        MediaVotingTest.waitFor(() -> !listener.heard.isEmpty());
        assertEquals("enrolled REGISTER", listener.heard.get(0));
        // The post log is passed as the assertion message, so a failure shows what was actually
        // sent.
        assertTrue(posts(), posts().contains("<FiveHundredFriendsEnrollRequest><AppId>steelers</AppId><Email>pat@fans.example</Email><Password>secret</Password>"));
    }

    @Test
    public void loyaltyCheckinShowsTheMessageAndKeepsItInTheInbox() throws Exception {
        FiveHundredFriendsManager.ENABLED = true;
        WebActivity screen = menuScreen();
        // Starts the sequence whose Gate B detail must appear in the posted body.
        FiveHundredFriendsManager.startCheckinSequence("Stadium", "Gate B");
        FiveHundredFriendsManager.recordCheckin(screen);
        // A dialog appears only once the response is handled; the same response also becomes the
        // first entry in the message inbox.
        MediaVotingTest.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("+10 points", ((TextView) popup.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Checked in", MessageCenterActivity.getMessageInbox(screen).get(0).title);
        // A recorded check-in clears the pending flag.
        assertFalse(FiveHundredFriendsManager.checkinPending());
        assertTrue(posts(), posts().contains("<SubChannelDetail>Gate B</SubChannelDetail>"));

        // Deleting the canned file makes the record endpoint fail, so the next attempt shows the
        // fallback message in a new dialog.
        new File(data.getRoot(), "loyalty/record").delete();
        FiveHundredFriendsManager.recordCheckin(screen);
        // Compared by identity with the first popup, so the wait ends only when a different dialog
        // appears.
        MediaVotingTest.waitFor(() -> ShadowDialog.getLatestDialog() != popup);
        assertEquals("There was a problem with this request. Please try again later.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());

        // With the manager disabled again, a started sequence is dropped without a request, so no
        // spinner shows and nothing stays pending.
        FiveHundredFriendsManager.ENABLED = false;
        FiveHundredFriendsManager.startCheckinSequence("Stadium", "Gate B");
        FiveHundredFriendsManager.recordCheckin(screen);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.findViewById(R.id.menu_spinner));
        assertFalse(FiveHundredFriendsManager.checkinPending());
    }

    @Test
    public void loyaltyPageOpensTheProfilesHubAndChecksIn() throws Exception {
        // Adds to the shared test account a FIVEHUNDREDFRIENDS segment whose hub_url points at the
        // local backend.
        String account = MediaVotingTest.ACCOUNT.replace("</Account>",
                "<Segment Name=\"FIVEHUNDREDFRIENDS\"><Field Name=\"hub_url\">http://localhost:8089/hub</Field></Segment></Account>");
        MediaVotingTest.serve(data.getRoot(), "accounts/login", account);
        MediaVotingTest.serve(data.getRoot(), "accounts/profile", account);
        // Signing in loads that account, which is where the loyalty page finds the hub URL.
        MediaVotingTest.signIn();
        FiveHundredFriendsManager.ENABLED = true;
        // EXTRA_URL gives a default page; EXTRA_CHECKIN asks the page to record a check-in when it
        // opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FFLoyaltyActivity.class)
                .putExtra(WebActivity.EXTRA_URL, "http://localhost:8089/default")
                .putExtra(FFLoyaltyActivity.EXTRA_CHECKIN, true);
        FFLoyaltyActivity screen = Robolectric.buildActivity(FFLoyaltyActivity.class, intent).setup().get();
        android.webkit.WebView web = screen.findViewById(R.id.web_view);
        MediaVotingTest.waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        // The hub URL from the profile wins over the default URL.
        assertEquals("http://localhost:8089/hub", Shadows.shadowOf(web).getLastLoadedUrl());
        // The log lists each post under its path, so the check-in counts as sent once
        // /loyalty/record appears.
        MediaVotingTest.waitFor(() -> posts().contains("/loyalty/record"));
        assertTrue(posts().contains("<Type>checkin</Type>"));
    }
}
