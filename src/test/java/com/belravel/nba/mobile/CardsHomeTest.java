/*
 * Robolectric tests of the home screen's wallet card and drives card, run against a local
 * BackendServer that serves wallet JSON and a sample cards.xml from a temporary folder and logs
 * POST bodies. The wallet data lives in the shared RedesignCardWalletData singleton, which
 * startBackend clears and walletCard fills directly, so each test decides whether the card starts
 * from cached values or fetches them. The full-screen tests lay out the home RecyclerView by hand
 * until the wanted views appear, while the drive tests bind a holder alone or call its companion
 * helpers.
 */
package com.belravel.nba.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belravel.backend.BackendServer;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.home.NBAHomeActivity;
import com.belravel.nba.mobile.home.cards.ShadowCard;
import com.belravel.nba.mobile.home.recycler.authgatedviewholders.CardWalletH19ViewHolder;
import com.belravel.nba.mobile.home.recycler.drives.CardGameDrivesD35ViewHolder;
import com.belravel.nba.mobile.home.recycler.drives.DriveData;
import com.belravel.nba.mobileapp.databinding.CardDrivesD35Binding;
import com.belravel.nfl.steelers.R;
import com.belravel.wallet.core.data.code.Code;
import com.belravel.wallet.core.data.config.Configuration;
import com.belravel.wallet.core.data.paymentmethod.PaymentMethods;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/** The wallet and drives cards of the cards home. */
@RunWith(RobolectricTestRunner.class)
public class CardsHomeTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private BackendServer server;

    /**
     * Builds one payment method: loyalty backend, no gateway, active, with the given method
     * metadata and tender type metadata.
     */
    private static String method(String id, String type, String metaData, String tender) {
        return "{\"id\":\"" + id + "\",\"backendService\":\"loyalty\",\"paymentGateway\":\"none\",\"isActive\":true,\"metaData\":{" + metaData
                + "},\"tenderType\":{\"type\":\"" + type + "\",\"metaData\":{" + tender + "}}}";
    }

    /**
     * Four methods: d1 a discount with rate 15 and a transfer flag, z1 a zero-rate discount, v1
     * virtual cash with a retract flag, and g1 a zero-rate discount with an accept flag and a
     * sender name.
     */
    private static final String METHODS = "{\"paymentMethods\":["
            + method("d1", "discount", "\"showTransferButton\":true", "\"label\":\"Discount\",\"name\":\"ST-1\",\"discountRate\":15") + ","
            + method("z1", "discount", "", "\"label\":\"No discount\",\"discountRate\":0,\"logoUrl\":\"\"") + ","
            + method("v1", "virtual_cash", "\"showRetractButton\":true", "\"label\":\"Cash\",\"balance\":5,\"currencyCode\":\"USD\",\"currentCardHolderName\":\"Lee\"") + ","
            + method("g1", "discount", "\"showAcceptButton\":true", "\"label\":\"Parking pass\",\"discountRate\":0,\"originalCardHolderName\":\"Sam\"") + "]}";

    @Before
    public void startBackend() throws Exception {
        // The singleton outlives a test, so its config, methods and code are cleared to keep
        // earlier values from being reused.
        CardWalletH19ViewHolder.RedesignCardWalletData wallet = CardWalletH19ViewHolder.RedesignCardWalletData.Companion.getInstance();
        wallet.setWalletConfig(null);
        wallet.setPaymentMethods(null);
        wallet.setWalletCode(null);
        MediaVotingTest.serve(data.getRoot(), "wallet/config", "{\"rootCode\":{\"codePath\":\"code?type=qr\"}}");
        // The code fetch answers NEW, which expiringCodeIsFetchedAgain waits for.
        MediaVotingTest.serve(data.getRoot(), "wallet/code", "{\"code\":\"NEW\",\"codeFormat\":\"QR_CODE\"}");
        MediaVotingTest.serve(data.getRoot(), "wallet/paymentmethods", METHODS);
        // The path that accepting g1's transfer posts to.
        MediaVotingTest.serve(data.getRoot(), "wallet/transfer/accept/loyalty/none/g1", "{}");
        // The sample cards.xml is read from the project and served so the home screen can load its
        // cards.
        MediaVotingTest.serve(data.getRoot(), "cards/cards.xml", new String(Files.readAllBytes(new File("sample-data/cards/cards.xml").toPath()), StandardCharsets.UTF_8));
        server = new BackendServer(data.getRoot(), 8089);
        server.start();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    private static void layout(View view) {
        // A RecyclerView creates its item views only once it has a size, so the test measures and
        // lays it out at 1080 by 4000 pixels itself.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void cardsHomeShowsTheWalletAndTheDrive() throws Exception {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        RecyclerView cards = home.findViewById(R.id.home_cards);
        // Repeats the layout until fetched data has filled the wallet card's user id.
        MediaVotingTest.waitFor(() -> {
            layout(cards);
            View user = cards.findViewById(R.id.card_h19_user_id);
            return user != null && user.getVisibility() == View.VISIBLE;
        });
        // The user id is the name ST-1 of the d1 discount method.
        assertEquals("User ID: ST-1", text(cards, R.id.card_h19_user_id));
        // The header stat and the current play come from the drive in the sample cards.xml.
        assertEquals("Plays", text(cards.findViewById(R.id.header_stat1), R.id.key));
        assertEquals("4", text(cards.findViewById(R.id.header_stat1), R.id.value));
        assertEquals("Run up the middle", text(cards, R.id.current_play_header));

        // Paging right moves the current play to the second of the drive's four plays.
        cards.findViewById(R.id.right_page).performClick();
        MediaVotingTest.waitFor(() -> {
            layout(cards);
            return "Deep pass".equals(text(cards, R.id.current_play_header));
        });
        assertEquals("2 of 4", text(cards, R.id.page_indicator));

        // g1 carries the accept flag, so accepting posts to its transfer accept path, which must
        // be the first POST logged.
        cards.findViewById(R.id.card_h19_accept_transfer_button).performClick();
        MediaVotingTest.waitFor(() -> new File(data.getRoot(), BackendServer.POST_LOG).exists());
        assertTrue(new String(Files.readAllBytes(new File(data.getRoot(), BackendServer.POST_LOG).toPath()), StandardCharsets.UTF_8)
                .startsWith("/wallet/transfer/accept/loyalty/none/g1"));
    }

    /**
     * Binds a wallet card to a fresh activity with a cached config, the given methods and an OLD
     * code valid for 60 more seconds; the Card node is empty, so everything shown comes from that
     * data.
     */
    private CardWalletH19ViewHolder walletCard(String methods) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CardWalletH19ViewHolder.RedesignCardWalletData wallet = CardWalletH19ViewHolder.RedesignCardWalletData.Companion.getInstance();
        wallet.setWalletConfig(new Gson().fromJson("{\"rootCode\":{\"codePath\":\"code?type=qr\"}}", Configuration.class));
        wallet.setWalletCode(new Code("OLD", "QR_CODE", true, System.currentTimeMillis() + 60_000));
        wallet.setPaymentMethods(new Gson().fromJson(methods, PaymentMethods.class));
        View view = activity.getLayoutInflater().inflate(R.layout.card_wallet_h19, new FrameLayout(activity), false);
        CardWalletH19ViewHolder holder = new CardWalletH19ViewHolder(view, () -> activity, null);
        holder.bind(new ShadowCard(NodeFactory.nodeFromBytes("<Card Type=\"H19\"/>".getBytes(StandardCharsets.UTF_8))));
        return holder;
    }

    @Test
    public void walletCardSplitsMethodsAndOffersSingleActions() {
        // The four methods split two and two between the left and right containers.
        View card = walletCard(METHODS).itemView;
        assertEquals(2, ((android.view.ViewGroup) card.findViewById(R.id.card_h19_left_cards_container)).getChildCount());
        assertEquals(2, ((android.view.ViewGroup) card.findViewById(R.id.card_h19_right_cards_container)).getChildCount());
        // Exactly one method each has the transfer and the retract flag, so the card shows the
        // single share button and the inline retract with the cash holder's name, and no manage
        // button.
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_h19_share_button).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.card_h19_retract_container).getVisibility());
        assertEquals("Lee", text(card, R.id.card_h19_retract_recipient_name));
        assertEquals(View.GONE, card.findViewById(R.id.card_h19_manage_shared_items).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.card_h19_add_to_wallet_button).getVisibility());
        // The accept text names the sender from g1's originalCardHolderName.
        assertEquals("You have a Parking pass that has been shared with you from Sam. Do you wish to accept this Parking pass?",
                text(card, R.id.card_h19_transfer_text));

        // Gives v1 a transfer flag and g1 a retract flag, so two methods share each action, and
        // drops g1's sender name.
        String twoOfEach = METHODS.replace("\"showRetractButton\":true", "\"showRetractButton\":true,\"showTransferButton\":true")
                .replace("\"showAcceptButton\":true", "\"showAcceptButton\":true,\"showRetractButton\":true")
                .replace(",\"originalCardHolderName\":\"Sam\"", "");
        View many = walletCard(twoOfEach).itemView;
        // With two methods for an action the single buttons hide and the manage button shows
        // instead.
        assertEquals(View.GONE, many.findViewById(R.id.card_h19_share_button).getVisibility());
        assertEquals(View.GONE, many.findViewById(R.id.card_h19_retract_container).getVisibility());
        assertEquals(View.VISIBLE, many.findViewById(R.id.card_h19_manage_shared_items).getVisibility());
        // Without a sender name the text leaves out the from clause.
        assertEquals("You have a Parking pass that has been shared with you. Do you wish to accept this Parking pass?",
                text(many, R.id.card_h19_transfer_text));

        // Removing d1's discount rate leaves one left card, so the rate decides d1's place there.
        View noRate = walletCard(METHODS.replace(",\"discountRate\":15", "")).itemView;
        assertEquals(1, ((android.view.ViewGroup) noRate.findViewById(R.id.card_h19_left_cards_container)).getChildCount());
    }

    /**
     * Rebinds the card and waits until the spinner frame is no longer visible, whatever the fetch
     * it starts returns.
     */
    private static void rebindEndsSpinner(CardWalletH19ViewHolder holder) throws Exception {
        View frame = holder.itemView.findViewById(R.id.card_wallet_spinner_frame);
        holder.bind(new ShadowCard(NodeFactory.nodeFromBytes("<Card Type=\"H19\"/>".getBytes(StandardCharsets.UTF_8))));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        MediaVotingTest.waitFor(() -> frame.getVisibility() != View.VISIBLE);
        assertNotEquals(View.VISIBLE, frame.getVisibility());
    }

    @Test
    public void walletSpinnerEndsWhenTheFetchesEnd() throws Exception {
        CardWalletH19ViewHolder holder = walletCard(METHODS);
        CardWalletH19ViewHolder.RedesignCardWalletData wallet = holder.getWalletData();
        Configuration config = wallet.getWalletConfig();
        // No cached config, so the rebind must fetch it from the server, which answers normally.
        wallet.setWalletConfig(null);
        rebindEndsSpinner(holder);

        // The config endpoint now answers JSON null, which must still end the spinner.
        MediaVotingTest.serve(data.getRoot(), "wallet/config", "null");
        wallet.setWalletConfig(null);
        rebindEndsSpinner(holder);

        wallet.setWalletConfig(config);
        // Config restored, but the code is neither cached nor served, so the code fetch finds
        // nothing.
        new File(data.getRoot(), "wallet/code").delete();
        wallet.setWalletCode(null);
        rebindEndsSpinner(holder);

        // The same for the payment methods.
        new File(data.getRoot(), "wallet/paymentmethods").delete();
        wallet.setPaymentMethods(null);
        rebindEndsSpinner(holder);
    }

    @Test
    public void addToWalletPostsTheFlaggedMethodsAndSavesTheJwt() throws Exception {
        // The pass answer is read from sample data and served back for the add-to-wallet post.
        String jwt = new String(Files.readAllBytes(new File("sample-data/wallet/pass/android").toPath()), StandardCharsets.UTF_8);
        MediaVotingTest.serve(data.getRoot(), "wallet/pass/android", jwt);
        // Swapping v1's retract flag for the add-to-wallet flag makes v1 the only method with it.
        View card = walletCard(METHODS.replace("\"showRetractButton\":true", "\"showAddToWalletButton\":true")).itemView;
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View button = card.findViewById(R.id.card_h19_add_to_wallet_button);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        // The save is observed through a log entry under the tag Pay.
        MediaVotingTest.waitFor(() -> ShadowLog.getLogsForTag("Pay").size() > 0);
        String post = new String(Files.readAllBytes(new File(data.getRoot(), BackendServer.POST_LOG).toPath()), StandardCharsets.UTF_8);
        assertTrue(post.startsWith("/wallet/pass/android"));
        // Only v1, the flagged method, is in the posted list; d1 is not.
        assertTrue(post.contains("{\"paymentMethods\":[{\"id\":\"v1\""));
        assertFalse(post.contains("\"d1\""));
        // The sample answer is saved with savePassesJwt, while the JSON object served next goes
        // through savePasses.
        assertEquals("savePassesJwt " + jwt, ShadowLog.getLogsForTag("Pay").get(0).msg);

        MediaVotingTest.serve(data.getRoot(), "wallet/pass/android", "{\"genericObjects\":[]}");
        button.performClick();
        MediaVotingTest.waitFor(() -> ShadowLog.getLogsForTag("Pay").size() > 1);
        assertEquals("savePasses {\"genericObjects\":[]}", ShadowLog.getLogsForTag("Pay").get(1).msg);
    }

    @Test
    public void expiringCodeIsFetchedAgain() throws Exception {
        CardWalletH19ViewHolder holder = walletCard(METHODS);
        CardWalletH19ViewHolder.RedesignCardWalletData wallet = holder.getWalletData();
        // The cached code OLD expires 60 seconds after walletCard ran.
        assertEquals("OLD", wallet.getWalletCode().getCode());
        // Idling the looper 61 seconds passes that expiry, after which the card must fetch the
        // code again and get NEW.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        MediaVotingTest.waitFor(() -> wallet.getWalletCode() != null && "NEW".equals(wallet.getWalletCode().getCode()));
        assertEquals("NEW", wallet.getWalletCode().getCode());

        // The card picks push messages by ycWalletEventType: OTHER is left alone,
        // EXPIRED_CODE_SCANNED is taken.
        assertFalse(holder.onMessageReceived(holder.itemView.getContext(), Collections.singletonMap("ycWalletEventType", "OTHER")));
        assertTrue(holder.onMessageReceived(holder.itemView.getContext(), Collections.singletonMap("ycWalletEventType", "EXPIRED_CODE_SCANNED")));
    }

    @Test
    public void collapsedDriveIsRelaidOnlyWhenTheUserCollapsesIt() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicInteger rebinds = new AtomicInteger();
        // The callback counts each time the holder asks for a rebind of its position.
        CardGameDrivesD35ViewHolder holder = new CardGameDrivesD35ViewHolder(
                CardDrivesD35Binding.inflate(activity.getLayoutInflater(), new FrameLayout(activity), false), position -> rebinds.incrementAndGet());
        // Turns drive d7 at index 0 into d8 at index 1, and the second Card element is the one
        // bound.
        String cards = new String(Files.readAllBytes(new File("sample-data/cards/cards.xml").toPath()), StandardCharsets.UTF_8)
                .replace("Id=\"d7\" Index=\"0\"", "Id=\"d8\" Index=\"1\"");
        holder.bind(new ShadowCard(NodeFactory.nodeFromBytes(cards.getBytes(StandardCharsets.UTF_8)).getChildrenWithName("Card").get(1)));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Binding alone asks for no rebind.
        assertEquals(0, rebinds.get());

        holder.getBinding().expand.performClick();
        // Expanding then collapsing asks for exactly one rebind.
        holder.getBinding().expand.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, rebinds.get());
    }

    /**
     * The id is built from the markup lengths: three <Play/> tags (21 characters) and no previous
     * part give Id x210.
     */
    private static DriveData drive(String plays, String previous) {
        return new DriveData(NodeFactory.nodeFromBytes(("<Drive Id=\"x" + plays.length() + previous.length() + "\" Index=\"0\" HomeScore=\"14\" AwayScore=\"7\">"
                + previous + plays + "</Drive>").getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void currentPlaySkipsTheTryAfterATouchdownAndStaysInRange() {
        // Plays 0 to 2: a touchdown at 1, then the extra point try at 2.
        String three = "<Play Result=\"NONE\"/><Play Result=\"TOUCHDOWN\"/><Play Type=\"ExtraPoint\"/>";
        // With false the current play is the touchdown, 1, not the try after it; with no touchdown
        // it is the last play, 2.
        assertEquals(1, CardGameDrivesD35ViewHolder.Companion.getCurrentPlay(drive(three, ""), false));
        assertEquals(2, CardGameDrivesD35ViewHolder.Companion.getCurrentPlay(drive("<Play/><Play/><Play/>", ""), false));
        // With true and no saved index the result is 0, also for a null drive.
        assertEquals(0, CardGameDrivesD35ViewHolder.Companion.getCurrentPlay(drive(three, ""), true));
        assertEquals(0, CardGameDrivesD35ViewHolder.Companion.getCurrentPlay(null, true));
        DriveData saved = drive(three, "");
        // A saved index of 2 comes back as is when the flag is true.
        CardGameDrivesD35ViewHolder.Companion.saveCurrentPlayIndex(2, saved);
        assertEquals(2, CardGameDrivesD35ViewHolder.Companion.getCurrentPlay(saved, true));
    }

    @Test
    public void scoresAreBoldWhenChangedAndFadedWhenTheOpponentScored() throws Exception {
        NBAHomeActivity home = Robolectric.buildActivity(NBAHomeActivity.class).setup().get();
        RecyclerView cards = home.findViewById(R.id.home_cards);
        MediaVotingTest.waitFor(() -> {
            layout(cards);
            return cards.findViewById(R.id.left_score) != null;
        });
        // In the sample data the left score 7 stays at normal weight and 0.6 alpha, while the
        // right score is bold at full alpha.
        TextView away = cards.findViewById(R.id.left_score);
        TextView homeScore = cards.findViewById(R.id.right_score);
        assertEquals("7", away.getText().toString());
        // A null typeface counts as normal, as no typeface may have been set on the view.
        assertNotEquals(Typeface.BOLD, away.getTypeface() == null ? Typeface.NORMAL : away.getTypeface().getStyle());
        assertEquals(0.6f, away.getAlpha(), 0.01);
        assertEquals(Typeface.BOLD, homeScore.getTypeface().getStyle());
        assertEquals(1f, homeScore.getAlpha(), 0.01);
    }
}
