package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belravel.backend.BackendServer;
import com.belravel.common.integration.util.URLResolver;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver;
import com.belravel.nfl.steelers.R;
import com.dranotix.purchase.CheckoutActivity;
import com.dranotix.purchase.CheckoutController;
import com.dranotix.purchase.PurchaseWebView;
import com.dranotix.tickets.event_tickets.TransferSellOrderHandlerImpl;
import com.dranotix.tickets.event_tickets.TransferSellOrdersWebView;
import com.dranotix.tickets.eventlist.EventSource;
import com.dranotix.voltron.datamodel.event.DiscoveryEventDetailsData;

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

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/** Ticket purchase and the transfer, sell and order pages. */
@RunWith(RobolectricTestRunner.class)
public class TicketPurchaseTest {
    /**
     * Holds the canned event files; it is fresh for each test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    /**
     * The locale in force before the test, put back in stopBackend.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * A minimal event: id, legacy id, name, local start date, and one venue with its country code.
     */
    private static final String EVENT = "{\"id\":\"G1\",\"legacyId\":\"L1\",\"name\":\"Steelers vs. Ravens\","
            + "\"dates\":{\"start\":{\"localDate\":\"2024-11-17\"}},\"_embedded\":{\"venues\":[{\"name\":\"Acrisure Stadium\",\"country\":{\"countryCode\":\"US\"}}]}}";

    @Before
    public void startBackend() throws Exception {
        Locale.setDefault(Locale.US);
        MediaVotingTest.serve(data.getRoot(), "discovery/v2/events/G1.json", EVENT);
        // G2 is the same event with no legacyId and a different country code, so it exercises the
        // other URL form of the page.
        MediaVotingTest.serve(data.getRoot(), "discovery/v2/events/G2.json", EVENT.replace("\"legacyId\":\"L1\",", "").replace("\"US\"", "\"CA\""));
        server = new BackendServer(data.getRoot(), 8089);
        server.start();
    }

    @After
    public void stopBackend() {
        Locale.setDefault(locale);
        server.stop();
    }

    /**
     * Resolves a retail URL from a home screen and builds the activity it chose. It then waits
     * until the event has either failed with a dialog or filled in its title.
     */
    private Activity purchase(String eventId) throws InterruptedException {
        Activity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        YCUrlResolver.get().resolveUrl("yc://feature/TM_RETAIL?id=" + eventId, home, URLResolver.LaunchType.PUSH_TOP);
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        // The resolver only records an intent, so the target activity must be built from it by
        // hand.
        Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Shadows.shadowOf(intent).getIntentClass(), intent).setup().get();
        // && binds tighter than ||, so this reads: a dialog exists, or the title view exists and
        // has text.
        MediaVotingTest.waitFor(() -> ShadowDialog.getLatestDialog() != null || screen.findViewById(R.id.title) != null
                && ((TextView) screen.findViewById(R.id.title)).length() > 0);
        return screen;
    }

    private static String loaded(Activity screen) {
        // The last URL the purchase web view was asked to load.
        return Shadows.shadowOf((WebView) screen.findViewById(R.id.webview_purchase)).getLastLoadedUrl();
    }

    @Test
    public void retailUrlShowsTheEventPage() throws Exception {
        Activity screen = purchase("G1");
        assertEquals("Steelers vs. Ravens", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        // Weekday, month, day and year, then a dash and the venue name; this format relies on the
        // US locale set before each test.
        assertEquals("Sun, Nov 17, 2024 - Acrisure Stadium", ((TextView) screen.findViewById(R.id.subtitle)).getText().toString());
        // With legacyId present, the page path uses it, and the query adds app-view flags, the
        // brand and the language.
        assertEquals("https://www1.dranotix.com/event/L1?f_display_landing_popup=false&f_appview=true&f_appview_version=1"
                + "&f_monetate_tag=false&brand=steelers&lang=en-us", loaded(screen));
        WebView web = screen.findViewById(R.id.webview_purchase);
        // The client's start and finish callbacks are driven by hand because the shadow web view
        // loads nothing; after the finish callback the web view is visible.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, loaded(screen), null);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, loaded(screen));
        assertEquals(android.view.View.VISIBLE, web.getVisibility());

        Activity thirdParty = purchase("G2");
        // Without legacyId, the id G1 is used in the path instead.
        assertTrue(loaded(thirdParty), loaded(thirdParty).contains("/event/G1?"));
    }

    @Test
    public void unknownOrInvalidEventShowsTheErrorDialog() throws Exception {
        // G404 has no file on the backend, and the second id is not a usable one; both must end
        // with the same error dialog.
        for (String eventId : new String[]{"G404", "bad%20id"}) {
            Activity screen = purchase(eventId);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Something went wrong. Please try again later.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Confirming the dialog finishes the screen once the main looper runs.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            // Cleared so that the next pass does not take this dialog for its own.
            ShadowDialog.reset();
        }
    }

    @Test
    public void eventPageAsksForTheDevicesLanguage() {
        PurchaseWebView web = new PurchaseWebView(RuntimeEnvironment.getApplication());
        // Each pair is a default locale and the language the page asks for: French gives fr-ca,
        // Spanish gives es-us, English in Canada gives en-ca, and German falls back to en-us.
        String[][] cases = {{"fr_FR", "fr-ca"}, {"es_MX", "es-us"}, {"de_DE", "en-us"}, {"en_CA", "en-ca"}};
        for (String[] c : cases) {
            String[] parts = c[0].split("_");
            // The same view answers differently after each change, so it reads the default locale
            // on every call.
            Locale.setDefault(new Locale(parts[0], parts[1]));
            assertEquals(c[1], web.getCurrentLanguage());
        }
    }

    /**
     * A fake main-frame GET made by a user gesture, which is enough for shouldOverrideUrlLoading
     * to decide by URL alone.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    @Test
    public void eventPageKeepsBrandPagesAndHandsCheckoutOn() throws Exception {
        Activity screen = purchase("G1");
        WebView web = screen.findViewById(R.id.webview_purchase);
        android.webkit.WebViewClient client = Shadows.shadowOf(web).getWebViewClient();
        // false means these brand event pages stay inside the view.
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://concerts.livenation.com/event/1")));
        assertFalse(client.shouldOverrideUrlLoading(web, request("https://www.ticketmaster.co.uk/event/2")));

        // A checkout order path is taken out of the view and handed to CheckoutActivity, with the
        // full URL as CHECKOUT_URL.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://www.livenation.com/checkout/order/9")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent checkout = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("https://www.livenation.com/checkout/order/9", checkout.getStringExtra("CHECKOUT_URL"));

        // An unrelated host is overridden too, and the purchase screen finishes.
        assertTrue(client.shouldOverrideUrlLoading(web, request("https://elsewhere.example/page")));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backJumpsToTheFirstPageOfTheHistory() throws Exception {
        Activity screen = purchase("G1");
        WebView web = screen.findViewById(R.id.webview_purchase);
        // Three entries are pushed after the event page, so back has several steps it could take.
        Shadows.shadowOf(web).pushEntryToHistory("https://www.ticketmaster.com/a");
        Shadows.shadowOf(web).pushEntryToHistory("https://www.ticketmaster.com/b");
        Shadows.shadowOf(web).pushEntryToHistory("https://www.ticketmaster.com/c");
        // Back jumps straight to the first entry at index 0 instead of going one step, and the
        // screen stays open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertTrue(web.copyBackForwardList().getSize() >= 3);
        assertEquals(0, web.copyBackForwardList().getCurrentIndex());
    }

    @Test
    public void checkoutAsksBeforeReleasingAndReturns200OnPurchase() throws Exception {
        // The title, checkout URL, OAuth token and parsed event are passed as extras; the checks
        // below show the URL and token being used.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
                .putExtra("TITLE", "Steelers").putExtra("CHECKOUT_URL", "https://www.dranotix.com/checkout/order/9")
                .putExtra("OAUTH_TOKEN", "tok").putExtra("DISCOVERY_EVENT", DiscoveryEventDetailsData.fromJson(EVENT));
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, intent).setup().get();
        WebView web = checkout.findViewById(R.id.checkout_webview);
        assertEquals("https://www.dranotix.com/checkout/order/9", Shadows.shadowOf(web).getLastLoadedUrl());
        // The token is set as the TMOAUTH cookie on the parent domain.
        assertTrue(CookieManager.getInstance().getCookie(".dranotix.com").contains("TMOAUTH=tok"));

        // The page script reaches the activity through this interface, registered under the name
        // android.
        CheckoutController.Bridge bridge = (CheckoutController.Bridge) Shadows.shadowOf(web).getJavascriptInterface("android");
        // 125 seconds shows as minutes and zero-padded seconds: 2 minutes and 5 seconds, so 2:05.
        bridge.startCartTimer(125);
        // The timer text appears only after the main looper runs, so it is drained before reading
        // the view.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2:05", ((TextView) checkout.findViewById(R.id.timer)).getText().toString());

        // Before a purchase, back asks whether to release the held tickets instead of leaving.
        checkout.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Release tickets", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertFalse(checkout.isFinishing());
        // Declining keeps the checkout open.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // After purchaseCompleted, back finishes at once with result 200 for the caller.
        bridge.purchaseCompleted();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        checkout.onBackPressed();
        assertTrue(checkout.isFinishing());
        assertEquals(200, Shadows.shadowOf(checkout).getResultCode());
    }

    @Test
    public void orderPagesFollowTheirUrlRules() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The query appended to every generated page URL except the converted order link checked
        // last.
        String params = "?f_app=true&consent_categories=all&consent_vendors=all&client_platform=android&language=en-us&appview_version=3.13.4";
        // These share their bases and differ only in event source; the third uses a sandbox host
        // as its first base.
        TransferSellOrderHandlerImpl host = new TransferSellOrderHandlerImpl("https://my.tickets.example", "https://tickets.example", EventSource.HOST);
        TransferSellOrderHandlerImpl mfx = new TransferSellOrderHandlerImpl("https://my.tickets.example", "https://tickets.example", EventSource.MICROFLEX);
        TransferSellOrderHandlerImpl sandbox = new TransferSellOrderHandlerImpl("https://sandbox.vendor.example", "https://tickets.example", EventSource.HOST);

        // HOST transfer: first base, then events/details/transfer, the event id and the order id.
        assertEquals("https://my.tickets.example/user/events/details/transfer/E1/O1" + params, url(host.transfer(activity, "E1", "U1", "O1")));
        // MICROFLEX transfer: user/order, the order id, the user id, then transfer; the event id
        // is not used.
        assertEquals("https://my.tickets.example/user/order/O1/U1/transfer" + params, url(mfx.transfer(activity, "E1", "U1", "O1")));
        // A null order id is written as the text null, and with the sandbox base the order-style
        // path is used even for HOST.
        assertEquals("https://sandbox.vendor.example/user/order/null/U1/transfer" + params, url(sandbox.transfer(activity, "E1", "U1", null)));
        assertEquals("https://www.tickets.example/user/events/sell/E1/O1" + params, url(host.sell(activity, "E1", "O1", true)));
        // Order with false uses the first base and the upcoming details path.
        assertEquals("https://my.tickets.example/user/events/upcoming/details/E1/O1" + params, url(host.order(activity, "E1", "O1", "https://my.mfx.example/o", false)));
        assertEquals("https://www.mfx.example/o", url(mfx.order(activity, "E1", "O1", "https://my.mfx.example/o", true)));

        Intent page = host.sell(activity, "E1", "O1", false);
        // Opening a sell page loads exactly its URL and sets, for the second base, a SOTC cookie
        // that holds the event id.
        TransferSellOrdersWebView screen = Robolectric.buildActivity(TransferSellOrdersWebView.class, page).setup().get();
        WebView web = (WebView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url(page), Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie("https://tickets.example").contains("SOTC=E1"));
    }

    /**
     * Reads the page URL that the handlers place in the intent.
     */
    private static String url(Intent intent) {
        return intent.getStringExtra(TransferSellOrdersWebView.EXTRA_URL);
    }
}
