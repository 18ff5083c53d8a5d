/*
 * Drives three screens through their buttons against a file-backed backend on port 8089: the
 * sign-in landing screen, its registration form and the info gate. Each test then checks what was
 * posted, where control went next and the account manager's static sign-in state. The post log
 * records each request as its path, a newline and the XML body, so tests match path and body
 * together. Canned responses are served only for the paths a test needs, and a path left unserved
 * gives the failure that the registration test checks.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belravel.backend.BackendServer;
import com.belravel.nba.mobile.accounts.AuthInfoGateLandingActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.InfoGateActivity;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The sign-in and info gates. */
@RunWith(RobolectricTestRunner.class)
public class SignInGatesTest {
    /**
     * Holds the canned responses and the post log; it is new for every test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(data.getRoot(), 8089);
        server.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Unlike the lenient reader in the rewards tests, this one fails the test when the log is
     * missing, since every test here expects posts.
     */
    private String posts() throws Exception {
        return new String(Files.readAllBytes(new File(data.getRoot(), BackendServer.POST_LOG).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Finds the field by id under the content view and replaces its text.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void signInHandsTheExtrasOnToTheInfoGate() throws Exception {
        MediaVotingTest.serve(data.getRoot(), "accounts/login", MediaVotingTest.ACCOUNT);
        // The info gate id extra is the value that must be forwarded to the next screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AuthInfoGateLandingActivity.class).putExtra("info gate id", "w1");
        AuthInfoGateLandingActivity gate = Robolectric.buildActivity(AuthInfoGateLandingActivity.class, intent).setup().get();
        View screen = gate.findViewById(android.R.id.content);
        type(screen, R.id.input_email, "pat@fans.example");
        type(screen, R.id.input_passwd, "secret");
        screen.findViewById(R.id.login_button).performClick();
        // The gate finishes once the login response has been handled.
        MediaVotingTest.waitFor(gate::isFinishing);
        Intent infoGate = Shadows.shadowOf(gate).getNextStartedActivity();
        assertEquals(InfoGateActivity.class.getName(), infoGate.getComponent().getClassName());
        assertEquals("w1", infoGate.getStringExtra("info gate id"));
        // Path and body are matched together across the newline.
        assertTrue(posts().contains("/accounts/login\n<Login><Email>pat@fans.example</Email><Password>secret</Password></Login>"));
        // Sign-in marks features such as vote as authenticated and stores the full name taken from
        // the served account.
        assertTrue(BelravelAccountManager.isFeatureAuthenticated("vote"));
        assertEquals("Pat Fan", BelravelAccountManager.getUserFullName());
    }

    @Test
    public void failedRegistrationShowsTheServersMessage() throws Exception {
        AuthInfoGateLandingActivity gate = Robolectric.buildActivity(AuthInfoGateLandingActivity.class).setup().get();
        // The first click switches the screen to the register form; the second click submits it.
        gate.findViewById(R.id.register_button).performClick();
        View screen = gate.findViewById(android.R.id.content);
        type(screen, R.id.input_fName, "Pat");
        type(screen, R.id.input_email, "pat@fans.example");
        screen.findViewById(R.id.register_button).performClick();
        TextView alert = screen.findViewById(R.id.alert_view);
        MediaVotingTest.waitFor(() -> alert.getVisibility() == View.VISIBLE);
        // No register response is served, so the request fails with 404 and the alert shows that
        // code in its message.
        assertEquals("The request failed (404).", alert.getText().toString());
        assertTrue(posts().contains("/accounts/register\n<Register><FirstName>Pat</FirstName>"));
        // After a failed registration the gate stays open and the user stays signed out.
        assertFalse(gate.isFinishing());
        assertFalse(BelravelAccountManager.isUserAuthenticated());
    }

    @Test
    public void infoGateConfirmsTheProfile() throws Exception {
        MediaVotingTest.serve(data.getRoot(), "accounts/login", MediaVotingTest.ACCOUNT);
        MediaVotingTest.serve(data.getRoot(), "accounts/profile", MediaVotingTest.ACCOUNT);
        MediaVotingTest.signIn();
        // The flag is static, so it is reset before the gate runs.
        InfoGateActivity.profileConfirmed = false;
        InfoGateActivity gate = Robolectric.buildActivity(InfoGateActivity.class).setup().get();
        // Ticking this box is what makes OptIn post as true.
        gate.findViewById(R.id.chkbx_misc).performClick();
        gate.findViewById(R.id.register_button).performClick();
        MediaVotingTest.waitFor(gate::isFinishing);
        assertTrue(InfoGateActivity.profileConfirmed);
        String posts = posts();
        // The other posted fields come from the signed-in profile.
        assertTrue(posts, posts.contains("<Field Name=\"FullName\">Pat Fan</Field>"));
        assertTrue(posts, posts.contains("<Field Name=\"City\">Pittsburgh</Field>"));
        assertTrue(posts, posts.contains("<Field Name=\"OptIn\">true</Field>"));
    }
}
