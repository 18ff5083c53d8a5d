/*
 * Robolectric tests of the wallet module, run against a local BackendServer on port 8089 that
 * serves files from a temporary folder, so each test gets a fresh folder and a fresh server. Tests
 * that use the network put answers into that folder through MediaVotingTest.serve. They read back
 * what was posted from the server's POST log through posts(), and read analytics actions from
 * Robolectric's captured log. UI tests build a plain Activity, inflate or construct wallet views,
 * drive them with clicks, and assert on visibility and text. The default locale is captured per
 * test instance and restored after each test, because one test switches it to US.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.backend.BackendServer;
import com.belravel.paymentform.data.model.PaymentInformation;
import com.belravel.wallet.ads.model.WalletBannerAd;
import com.belravel.wallet.ads.views.WalletBannerAdView;
import com.belravel.wallet.analytics.WalletPage;
import com.belravel.wallet.core.data.paymentmethod.PaymentMethod;
import com.belravel.wallet.core.data.paymentmethod.PaymentMethods;
import com.belravel.wallet.core.data.result.APIError;
import com.belravel.wallet.core.data.result.WalletErrorUtils;
import com.belravel.wallet.core.network.OkHttpRequestUtil;
import com.belravel.wallet.payment.HeartlandPaymentProcessor;
import com.belravel.wallet.payment.PaymentMethodListener;
import com.belravel.wallet.payment.PaymentProcessor;
import com.belravel.wallet.payment.PaymentProcessorFactory;
import com.belravel.wallet.ui.WalletSDKManager;
import com.belravel.wallet.ui.activityfragment.PaymentMethodTransferActivityFragment;
import com.belravel.wallet.ui.activityfragment.WalletModalActivity;
import com.belravel.wallet.ui.adapter.PaymentMethodButtonListener;
import com.belravel.wallet.ui.adapter.PaymentMethodLargeViewHolder;
import com.belravel.wallet.ui.adapter.PaymentMethodSmallViewHolder;
import com.belravel.wallet.ui.adapter.PaymentMethodViewHolder;
import com.belravel.wallet.ui.adapter.PaymentMethodsAdapter;
import com.belravel.wallet.ui.util.OnActionCompleteListener;
import com.belravel.wallet.ui.util.WalletUIUtilsKt;
import com.belravel.nfl.steelers.R;
import com.google.gson.Gson;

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
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The wallet's ads, payment-method lists, base screen, payment processors and utilities. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Gives each test an empty folder. The backend serves its answers from this folder and appends
     * its POST log there, and JUnit deletes the folder after the test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;
    /**
     * Read when JUnit creates the test instance, which happens before any test body changes the
     * default locale, so stopBackend can put the original back.
     */
    private final Locale locale = Locale.getDefault();

    /**
     * Runs after the rule has created the folder. Port 8089 is fixed because the ad image URL and
     * the token service URL below point at it.
     */
    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(data.getRoot(), 8089);
        server.start();
    }

    @After
    public void stopBackend() {
        // Undoes the switch to Locale.US made in utilitiesFormatAndRequest, so later tests see the
        // original default.
        Locale.setDefault(locale);
        server.stop();
    }

    /**
     * Returns the whole POST log, one path line and one body line per POST. It returns an empty
     * string when nothing has been posted yet, because the backend only creates the file on the
     * first POST; assertions then fail on a plain mismatch rather than an exception.
     */
    private String posts() {
        try {
            return new String(Files.readAllBytes(new File(data.getRoot(), BackendServer.POST_LOG).toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /**
     * Collects the messages logged under the WalletAnalytics tag that start with action, in log
     * order. Each call rereads the whole log, so a second call also includes what the first call
     * saw.
     */
    private static List<String> actions() {
        List<String> actions = new ArrayList<>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("WalletAnalytics")) {
            if (item.msg.startsWith("action")) {
                actions.add(item.msg);
            }
        }
        return actions;
    }

    /**
     * Builds a PaymentMethod from JSON with Gson, so each test sets only the fields it needs.
     */
    private static PaymentMethod method(String json) {
        return new Gson().fromJson(json, PaymentMethod.class);
    }

    @Test
    public void bannerAdClickOpensItsUrlAndReportsTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletBannerAdView banner = new WalletBannerAdView(activity);
        List<WalletBannerAd> dismissed = new ArrayList<>();
        banner.setOnBannerAdDismissListener(dismissed::add);
        // The image URL points at the local backend. Its folder has no ad.png, so that request
        // gets a 404.
        WalletBannerAd ad = new WalletBannerAd("http://localhost:8089/ad.png", "https://team.example/offer", false);
        banner.render(ad, new WalletPage(WalletPage.PageType.PAYMENT_METHOD_TRANSFER, null));
        assertEquals(View.INVISIBLE, banner.findViewById(R.id.wallet_banner_place_holder).getVisibility());
        banner.findViewById(R.id.wallet_banner_ad_image_view).performClick();
        // One click must log exactly one action naming the page type and target URL, and start an
        // activity whose data is that URL.
        assertEquals(Collections.singletonList("action banner_ad_click on PAYMENT_METHOD_TRANSFER to https://team.example/offer"), actions());
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("https://team.example/offer", opened.getDataString());

        // Dismissing hides the whole banner and hands the rendered ad object to the dismiss
        // listener.
        banner.findViewById(R.id.wallet_banner_ad_image_dismiss).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(ad, dismissed.get(0));

        // An ad with null URLs, a true flag and no page. The dismiss button is hidden, and a click
        // neither logs a second action nor starts an activity, so actions() still returns one
        // entry.
        banner.render(new WalletBannerAd(null, null, true), null);
        assertEquals(View.GONE, banner.findViewById(R.id.wallet_banner_ad_image_dismiss).getVisibility());
        banner.findViewById(R.id.wallet_banner_ad_image_view).performClick();
        assertEquals(1, actions().size());
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void adapterStacksMethodsAndExpandsOnTap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The button listener is a dynamic proxy whose methods all return null, since this test
        // checks only layout and expansion.
        PaymentMethodsAdapter adapter = new PaymentMethodsAdapter((PaymentMethodButtonListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{PaymentMethodButtonListener.class}, (proxy, m, args) -> null));
        list.setAdapter(adapter);
        // Only this method starts expanded, so position 1 should get a large holder and positions
        // 0 and 2 small ones.
        PaymentMethod expanded = method("{\"tenderType\":{\"type\":\"DISCOUNT\",\"metaData\":{\"name\":\"ST-1\",\"discountRate\":15}}}");
        expanded.setExpanded(true);
        adapter.setPaymentMethodList(Arrays.asList(method("{\"tenderType\":{\"type\":\"OPENLOOP\",\"metaData\":{\"label\":\"Visa\"}}}"),
                expanded, method("{\"tenderType\":{\"type\":\"VIRTUAL_CASH\"}}")));
        // Measuring and laying out by hand at 1080 by 4000 makes the RecyclerView create and bind
        // holders for all three rows without attaching it to a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof PaymentMethodSmallViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof PaymentMethodLargeViewHolder);
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof PaymentMethodSmallViewHolder);
        assertEquals("ID: ST-1", ((TextView) list.getChildAt(1).findViewById(R.id.wallet_payment_method_detail_line2)).getText().toString());

        // Tapping a collapsed row expands it. The list needs another measure and layout pass
        // before position 0 is rebound with a large holder.
        list.getChildAt(0).performClick();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof PaymentMethodLargeViewHolder);
    }

    @Test
    public void paymentMethodRowShowsDetailsAndModifierToggle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = activity.getLayoutInflater().inflate(R.layout.wallet_item_external_payment_method, new FrameLayout(activity), false);
        PaymentMethodViewHolder holder = new PaymentMethodViewHolder(row);
        // A discount with rate 12.5 shows its name as ID: ST-1 and its rate as 12.5%, with the
        // select view visible.
        holder.bind(method("{\"isActive\":true,\"tenderType\":{\"type\":\"DISCOUNT\",\"metaData\":{\"name\":\"ST-1\",\"discountRate\":12.5}}}"));
        assertEquals("ID: ST-1", ((TextView) row.findViewById(R.id.wallet_external_payment_method_label1_view)).getText().toString());
        assertEquals("12.5%", ((TextView) row.findViewById(R.id.wallet_external_payment_method_label2_view)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.wallet_external_payment_method_select_view).getVisibility());
        // A method whose top-level type is MODIFIER swaps the select view for the modifier toggle.
        holder.bind(method("{\"type\":\"MODIFIER\",\"isActive\":true,\"tenderType\":{\"type\":\"PAYPAL\"}}"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.wallet_external_payment_modifier_toggle).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.wallet_external_payment_method_select_view).getVisibility());
        // A lowercase discount type still gets the discount label, so the type check ignores case.
        holder.bind(method("{\"isActive\":true,\"tenderType\":{\"type\":\"discount\",\"metaData\":{\"name\":\"ST-2\"}}}"));
        assertEquals("ID: ST-2", ((TextView) row.findViewById(R.id.wallet_external_payment_method_label1_view)).getText().toString());
    }

    @Test
    public void expandedMethodOffersTheActionsItsStateAllows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View card = activity.getLayoutInflater().inflate(R.layout.wallet_item_payment_method_expanded, new FrameLayout(activity), false);
        PaymentMethodLargeViewHolder holder = new PaymentMethodLargeViewHolder(card, null);
        // An active method offers deactivation and hides activation, even though its metaData sets
        // showActivateButton.
        holder.bind(method("{\"isActive\":true,\"metaData\":{\"showActivateButton\":true},\"tenderType\":{\"type\":\"DISCOUNT\"}}"), false);
        assertEquals(View.VISIBLE, card.findViewById(R.id.wallet_deactivate_button).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.wallet_activate_button).getVisibility());

        // A red drawable is set first so the next bind has to clear it. A method with an empty
        // tenderType leaves no background image and no deactivate button.
        ImageView background = card.findViewById(R.id.wallet_payment_method_expanded_background_view);
        background.setImageDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.RED));
        holder.bind(method("{\"isActive\":true,\"tenderType\":{}}"), false);
        assertEquals(View.GONE, card.findViewById(R.id.wallet_deactivate_button).getVisibility());
        assertNull(background.getDrawable());
    }

    @Test
    public void transferScreenSharesThePaymentMethod() throws Exception {
        // The path handed to serve is built from the method's backendService, paymentGateway and
        // id below: loyalty, none and d1.
        MediaVotingTest.serve(data.getRoot(), "wallet/transfer/share/loyalty/none/d1", "{}");
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> outcomes = new ArrayList<>();
        // Records success as true and failure as false. onActionComplete delegates to the
        // interface's Kotlin default implementation, and the assertion below expects that to end
        // in onActionSuccess.
        OnActionCompleteListener<Boolean> listener = new OnActionCompleteListener<Boolean>() {
            public void onActionSuccess() {
                outcomes.add(true);
            }

            public void onActionFailed() {
                outcomes.add(false);
            }

            public void onActionComplete(Boolean result) {
                OnActionCompleteListener.DefaultImpls.onActionComplete(this, result);
            }
        };
        // Wraps the transfer fragment's own intent, which carries the title, the method and the
        // listener, into an intent for the modal activity that hosts the fragment.
        Intent intent = WalletSDKManager.getInstance().getModalFragmentActivityProvider().getFragmentActivityIntent(app,
                PaymentMethodTransferActivityFragment.Companion.transferIntent(app, "Share Discount",
                        method("{\"id\":\"d1\",\"backendService\":\"loyalty\",\"paymentGateway\":\"none\",\"tenderType\":{\"metaData\":{\"label\":\"Discount\"}}}"), listener),
                PaymentMethodTransferActivityFragment.class);
        // Launching the modal sets the screen title and shows the method's metaData label.
        FragmentActivity screen = Robolectric.buildActivity(WalletModalActivity.class, intent).setup().get();
        assertEquals("Share Discount", screen.getTitle().toString());
        assertEquals("Discount", ((TextView) screen.findViewById(R.id.wallet_transfer_label)).getText().toString());
        ((EditText) screen.findViewById(R.id.wallet_transfer_email)).setText("lee@fans.example");
        // After an email is entered, tapping transfer posts to the share path. The test waits for
        // the screen to finish before checking that the listener heard one success and that the
        // POST log starts with that path.
        screen.findViewById(R.id.wallet_transfer_button).performClick();
        MediaVotingTest.waitFor(screen::isFinishing);
        assertEquals(Collections.singletonList(true), outcomes);
        assertTrue(posts(), posts().startsWith("/wallet/transfer/share/loyalty/none/d1"));
    }

    /** What a processor's listener heard. */
    private static final class Heard implements PaymentMethodListener {
        /**
         * Events kept as plain strings in arrival order, so tests can wait on their count and
         * compare their text.
         */
        final List<String> heard = new ArrayList<>();
        /**
         * The method from the latest onPaymentMethodCreated call; null until the first one
         * arrives.
         */
        PaymentMethod created;

        /**
         * Recorded as init, the success flag and the message; a null message prints as the word
         * null.
         */
        public void onInitializationComplete(PaymentMethod paymentMethod, boolean success, String message) {
            heard.add("init " + success + " " + message);
        }

        public void onPaymentMethodCreated(PaymentMethod paymentMethod) {
            created = paymentMethod;
            heard.add("created");
        }

        public void onPaymentError(String message) {
            heard.add("error " + message);
        }
    }

    @Test
    public void heartlandTokenizesACardIntoAPaymentMethod() throws Exception {
        // The gateway context path is built from the card's backendService and paymentGateway. Its
        // tokenServiceUrl points back at the local backend.
        MediaVotingTest.serve(data.getRoot(), "wallet/gateway/cards/heartland/context",
                "{\"tokenType\":\"supt\",\"publicKey\":\"pk_test\",\"tokenServiceUrl\":\"http://localhost:8089/heartland/tokens\"}");
        MediaVotingTest.serve(data.getRoot(), "heartland/tokens", "{\"tokenValue\":\"tok_1\",\"paymentMethod\":{\"cardNumber\":\"************4242\"}}");
        // The factory is asked twice, and the listener goes on the second result while the first
        // is driven. The events reach Heard only because both calls lead to the same listener.
        PaymentProcessor processor = PaymentProcessorFactory.INSTANCE.getPaymentProcessor("HEARTLAND");
        assertTrue(processor instanceof HeartlandPaymentProcessor);
        Heard heard = new Heard();
        PaymentProcessorFactory.INSTANCE.getPaymentProcessor("HEARTLAND").setPaymentMethodListener(heard);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaymentMethod card = method("{\"backendService\":\"cards\",\"paymentGateway\":\"heartland\",\"tenderType\":{\"type\":\"OPENLOOP\"}}");
        // initialize is a suspend function. runBlocking on the unconfined dispatcher calls it from
        // Java and returns when it completes, by which time the listener has recorded init true
        // null.
        BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) -> processor.initialize("svc", card, activity, continuation));
        assertEquals("init true null", heard.heard.get(0));
        // Month 07 and year 2027 come back as expiry 7/2027. The token becomes the nonce, and the
        // redacted number comes from the token service, whose POST carried the full card number.
        processor.setPaymentInformation(new PaymentInformation("Pat Fan", "4242424242424242", "123", "07", "2027", "15212"), "OPENLOOP");
        MediaVotingTest.waitFor(() -> heard.created != null);
        assertEquals("tok_1", heard.created.getTenderType().getNonce());
        assertEquals("7/2027", heard.created.getTenderType().getMetaData().getExpiryDate());
        assertEquals("************4242", heard.created.getTenderType().getMetaData().getRedactedCardNumber());
        assertTrue(posts(), posts().contains("\"cardNumber\":\"4242424242424242\""));

        // With the token answer deleted the backend returns 404, so the second attempt ends in the
        // generic error as the third event.
        new File(data.getRoot(), "heartland/tokens").delete();
        processor.setPaymentInformation(new PaymentInformation("Pat Fan", "4242424242424242", "123", "07", "2027", "15212"), "OPENLOOP");
        MediaVotingTest.waitFor(() -> heard.heard.size() == 3);
        assertEquals("error Error adding payment method. Please try again later", heard.heard.get(2));

        // A 502 with an HTML body from a separate server produces the same generic error, as the
        // fifth event, so a non-JSON error body gets no different message.
        MockWebServer gateway = new MockWebServer();
        gateway.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(502).setBody("<html><body>Bad gateway</body></html>"));
        gateway.start();
        try {
            // Points the token service at the mock server. initialize runs again below so the
            // processor reads the new context.
            MediaVotingTest.serve(data.getRoot(), "wallet/gateway/cards/heartland/context",
                    "{\"tokenType\":\"supt\",\"publicKey\":\"pk_test\",\"tokenServiceUrl\":\"" + gateway.url("/tokens") + "\"}");
            BuildersKt.runBlocking(Dispatchers.getUnconfined(), (scope, continuation) -> processor.initialize("svc", card, activity, continuation));
            processor.setPaymentInformation(new PaymentInformation("Pat Fan", "4242424242424242", "123", "07", "2027", "15212"), "OPENLOOP");
            MediaVotingTest.waitFor(() -> heard.heard.size() == 5);
            assertEquals("error Error adding payment method. Please try again later", heard.heard.get(4));
        } finally {
            gateway.shutdown();
        }
    }

    @Test
    public void factoryNamesEachGateway() throws Exception {
        // Three outcomes for a gateway name: CASH throws IllegalArgumentException, UNKNOWN gives
        // null, and BRAINTREE gives a processor.
        try {
            PaymentProcessorFactory.INSTANCE.getPaymentProcessor("CASH");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertNull(PaymentProcessorFactory.INSTANCE.getPaymentProcessor("UNKNOWN"));
        assertTrue(PaymentProcessorFactory.INSTANCE.getPaymentProcessor("BRAINTREE") != null);
        PaymentProcessor givex = PaymentProcessorFactory.INSTANCE.getPaymentProcessor("GIVEX");
        Heard heard = new Heard();
        givex.setPaymentMethodListener(heard);
        // Givex reports this payment as unsupported before setPaymentInformation returns, even
        // with null payment information, as the immediate assertion shows.
        givex.setPaymentInformation(null, "OPENLOOP");
        assertEquals("error Givex payments are not supported in this app", heard.heard.get(0));
    }

    @Test
    public void utilitiesFormatAndRequest() throws Exception {
        // Pinned to US so the dollar sign and the English month names are predictable.
        Locale.setDefault(Locale.US);
        assertEquals("$12.50", WalletUIUtilsKt.formatAmount(new BigDecimal("12.5"), "USD"));
        // Zero formats as 0.00 with no currency symbol, and the unknown code XXXX gives an empty
        // string.
        assertEquals("0.00", WalletUIUtilsKt.formatAmount(BigDecimal.ZERO, "USD"));
        assertEquals("", WalletUIUtilsKt.formatAmount(BigDecimal.ONE, "XXXX"));
        // Discounts drop trailing zeros: 12.50 gives 12.5, and 10 stays 10.
        assertEquals("10", WalletUIUtilsKt.formatDiscount(new BigDecimal("10")));
        assertEquals("12.5", WalletUIUtilsKt.formatDiscount(new BigDecimal("12.50")));
        // Time 0 is Dec 31 1969 in time zones west of UTC, so that text is mapped to Jan 01 1970
        // to make the check pass in any zone.
        assertEquals("Jan 01 1970", WalletUIUtilsKt.formatDate(0, "MMM dd yyyy").replace("Dec 31 1969", "Jan 01 1970"));
        // A null argument gives mobile, and Robolectric's default application is not treated as a
        // tablet.
        assertEquals("mobile", WalletUIUtilsKt.getFormFactor(null));
        assertEquals(false, WalletUIUtilsKt.isTablet(RuntimeEnvironment.getApplication()));

        MockWebServer mock = new MockWebServer();
        mock.enqueue(new okhttp3.mockwebserver.MockResponse().setResponseCode(400)
                .setBody("{\"error\":{\"title\":\"Declined\",\"message\":\"Card declined\"}}"));
        mock.start();
        try {
            List<Response> answers = new ArrayList<>();
            // Sends the bytes as a JSON POST body, with the first map as headers and the second as
            // query parameters. The space in a b gets encoded, so only the prefix /pay?q=a is
            // checked.
            new OkHttpRequestUtil(new OkHttpClient()).createRequest(mock.url("/pay").toString(), "{\"a\":1}".getBytes(StandardCharsets.UTF_8),
                    Collections.singletonMap("X-Key", "k"), Collections.singletonMap("q", "a b"), new Callback() {
                        public void onFailure(Call call, java.io.IOException e) {
                        }

                        public void onResponse(Call call, Response response) {
                            answers.add(response);
                        }
                    });
            // takeRequest blocks until the request reaches the mock server, so the assertions
            // below see what was sent.
            RecordedRequest request = mock.takeRequest();
            assertEquals("POST", request.getMethod());
            assertTrue(request.getPath(), request.getPath().startsWith("/pay?q=a"));
            assertEquals("k", request.getHeader("X-Key"));
            assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
            assertEquals("{\"a\":1}", request.getBody().readUtf8());
            // The callback runs asynchronously, so the test waits for the response before shutting
            // the server down.
            MediaVotingTest.waitFor(() -> !answers.isEmpty());
            // parseError takes title and message from the error object of a JSON body and the code
            // from the HTTP status. A plain-text body falls back to the title Error.
            APIError error = WalletErrorUtils.parseError(retrofit2.Response.error(400,
                    ResponseBody.create(MediaType.parse("application/json"), "{\"error\":{\"title\":\"Declined\",\"message\":\"Card declined\"}}")));
            assertEquals("Declined", error.getMTitle());
            assertEquals("Card declined", error.getMMessage());
            assertEquals(400, error.getMCode());
            assertEquals("Error", WalletErrorUtils.parseError(retrofit2.Response.error(500,
                    ResponseBody.create(MediaType.parse("text/plain"), "oops"))).getMTitle());
        } finally {
            mock.shutdown();
        }
    }
}
