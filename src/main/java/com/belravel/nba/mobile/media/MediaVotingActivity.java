/*
 * Runs a media poll screen: it loads the poll's XML from a feedback URL built from server strings
 * and the media ID, marks the listed media items that match poll choices with vote labels, and
 * posts a chosen vote as JSON. Most state lives in static fields, so the static entry points
 * getMediaItems and registerVote can reach the current screen's choices, views, ticket and
 * preferences without an instance. The choices come in on the main thread and set hasData, and
 * only after that can collected item views become vote buttons. A vote passes through a per-poll
 * "already voted" check, an account or info gate, a media ticket fetch and a confirm popup before
 * it is posted.
 */
package com.belravel.nba.mobile.media;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.AuthInfoGateLandingActivity;
import com.belravel.nba.mobile.accounts.InfoGateActivity;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.MediaTicketRequest;
import com.belravel.nba.mobile.accounts.api.base.SSORestMethodResult;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.home.recycler.MediaRecyclerViewAdapter;
import com.belravel.nba.mobile.media.voting.MediaVotingChoice;
import com.belravel.nba.mobile.media.voting.MediaVotingData;
import com.belravel.nba.mobile.media.voting.MediaVotingFeedback;
import com.belravel.nba.mobile.util.config.Config;
import com.belravel.nba.mobile.web.WebActivity;
import com.belravel.nfl.steelers.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A new screen resets hasData and the two view collections, but the other static fields keep their
 * last values until they are overwritten.
 */
public class MediaVotingActivity extends MediaActivity {

    /**
     * Intent extra keys read in onCreate; a missing extra leaves the static field with the
     * previous screen's value rather than resetting it.
     */
    public final static String EXTRA_FEATURE_ID = "Media Voting Activity featureID";
    public final static String EXTRA_INFO_WORKFLOW_UUID = "Media Voting Activity infoWorkflowUuid";
    public final static String EXTRA_MEDIA_ID = "Media Voting Activity mediaID";
    public final static String EXTRA_FEEDBACK_ID = "Media Voting Activity feedbackID";
    public final static String EXTRA_HEADER_IMAGE_URL = "Media Voting Activity headerImageURL";
    public final static String EXTRA_CLICKTHROUGH_URL = "Media Voting Activity clickthroughURL";

    /**
     * Preference keys: the media ticket is stored under a fixed key, while the vote flag key is
     * this prefix plus feedbackID, so "Media Voting Activity vote cast" + "42" marks poll 42 only.
     */
    public final static String KEY_MEDIA_TICKET = "Media Voting Activity media ticket";
    public final static String KEY_VOTE_CAST = "Media Voting Activity vote cast";

    private final static String OVERLAY_URL = "https://resources.example/shared/images/loyalty/overlay.png";

    /**
     * featureID defaults to empty, and an empty featureID skips the feature check in
     * authenticatedUser.
     */
    private static String feedbackID = "";
    private static String featureID = "";
    private static String infoWorkflowUUID = "";
    private static String mediaID = "";
    private static String feedbackUrl;
    private static String feedbackBaseUrl;
    private static String postURL;
    private static String mediaTicket;
    /**
     * Starts from an empty Node so pulseData is never null before the fetch; replaced by the
     * fetched feed and again by a successful vote response.
     */
    private static MediaVotingData pulseData = new MediaVotingData(new Node());
    private static MediaRecyclerViewAdapter adapter;
    private static ArrayList<MediaVotingChoice> choices;
    private static boolean hasData;
    private static Handler handler;
    /**
     * mediaViewMap holds item views by media item id, mediaChoiceMap maps a choice's text to its
     * choice id for posting, and viewList holds each label to flip to "VOTE CAST".
     */
    private static HashMap<String, View> mediaViewMap = new HashMap<>();
    private static HashMap<String, String> mediaChoiceMap = new HashMap<>();
    private static ArrayList<View> viewList = new ArrayList<>();

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor sharedPreferencesEditor;
    private String headerImageURL = "";
    private String clickthroughURL = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared so views collected before this screen's feed arrives cannot pair with the
        // previous poll's choices.
        hasData = false;
        // The views of an earlier voting screen are dropped, so this screen's items fill the map.
        mediaViewMap.clear();
        viewList.clear();
        // Extras are read before super.onCreate so the header and clickthrough URLs are already
        // set for whatever the base class does during creation.
        Intent myIntent = getIntent();
        if (myIntent.hasExtra(EXTRA_MEDIA_ID)) {
            mediaID = myIntent.getStringExtra(EXTRA_MEDIA_ID);
        }
        if (myIntent.hasExtra(EXTRA_FEEDBACK_ID)) {
            feedbackID = myIntent.getStringExtra(EXTRA_FEEDBACK_ID);
        }
        if (myIntent.hasExtra(EXTRA_FEATURE_ID)) {
            featureID = myIntent.getStringExtra(EXTRA_FEATURE_ID);
        }
        if (myIntent.hasExtra(EXTRA_HEADER_IMAGE_URL)){
            headerImageURL = myIntent.getStringExtra(EXTRA_HEADER_IMAGE_URL);
        }
        if (myIntent.hasExtra(EXTRA_CLICKTHROUGH_URL)){
            clickthroughURL = myIntent.getStringExtra(EXTRA_CLICKTHROUGH_URL);
        }
        if (myIntent.hasExtra(EXTRA_INFO_WORKFLOW_UUID)) {
            infoWorkflowUUID = myIntent.getStringExtra(EXTRA_INFO_WORKFLOW_UUID);
        }
        super.onCreate(savedInstanceState);

        // The ticket saved by an earlier getMediaTicket run is reused; the default is empty, which
        // makes registerVote request a new one.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        sharedPreferencesEditor = sharedPreferences.edit();
        mediaTicket = sharedPreferences.getString(KEY_MEDIA_TICKET, "");
        // The base class's main-thread handler is kept statically for the confirm popup in
        // registerVote.
        handler = super.mainHandler;
        // Reset so registerVote stops before the popup until the info gate flow sets this back to
        // true.
        InfoGateActivity.profileConfirmed = false;
        setupMediaVoting();
    }

    @Override
    protected void populateViews() {

        // The base views are built first; the base adapter is then copied into the static field so
        // the static callbacks can refresh the list.
        super.populateViews();
        final ImageView imagePlaceholder = findViewById(R.id.header_image);
        imagePlaceholder.setVisibility(View.VISIBLE);

        Picasso.get().load(headerImageURL).into(imagePlaceholder);

        // Tapping the header opens the clickthrough URL in a web screen.
        imagePlaceholder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final Intent mediaIntent = new Intent(MediaVotingActivity.this, WebActivity.class);
                mediaIntent.putExtra("Web activity extra url", clickthroughURL);
                startActivity(mediaIntent);
            }
        });

        adapter = super.adapter;

    }

    @Override
    protected void setLayoutId() {
        setContentView(R.layout.media_voting_activity);
    }

    /**
     * Each call stores the view under its item id, so a repeated id overwrites and the map size
     * counts distinct ids; with 3 choices, the third distinct id after the feed has loaded
     * triggers setVoteButton. While hasData is false the size check is skipped, so a null choices
     * list is never read.
     */
    public static void getMediaItems(MediaItem item, View view) {

        mediaViewMap.put(item.id, view);
        if (hasData && mediaViewMap.size() == choices.size()) {
            setVoteButton(mediaViewMap);
        }

    }

    /**
     * A choice gets a button only when its choice text equals a media item id used as a key in
     * votingMap; choices with no matching view are skipped and left out of mediaChoiceMap.
     */
    private static void setVoteButton(HashMap<String, View> votingMap) {

        for (int i = 0; i < choices.size(); i++) {
            String choice = choices.get(i).getChoice();
            String id = choices.get(i).getId();

            if (votingMap.get(choice) != null) {

                mediaChoiceMap.put(choice, id);

                TextView voteBtn = (TextView) votingMap.get(choice);
                voteBtn.setVisibility(View.VISIBLE);

                // setVoteButton may run again for the same views, so the list only adds a label
                // once.
                if (!viewList.contains(voteBtn)) {
                    viewList.add(voteBtn);
                }

                // The label reflects the stored flag for the current poll, so reopening a poll
                // already voted on shows "VOTE CAST".
                if (sharedPreferences.getBoolean(KEY_VOTE_CAST + feedbackID, false)) {
                    voteBtn.setText("VOTE CAST");
                } else {
                    voteBtn.setText("VOTE");
                }

            }

        }

    }

    /**
     * Each tap that passes the vote check launches a gate screen and, when no ticket is held,
     * starts a background ticket request; the confirm popup appears only once profileConfirmed is
     * true.
     */
    public static void registerVote(final MediaItem mediaItem, View view, final Context context) {

        // The vote flag is kept per feedback ID. Once a vote in this poll succeeds, every later tap
        // returns here.
        if(sharedPreferences.getBoolean(KEY_VOTE_CAST + feedbackID, false)){
            return;
        }

        authenticatedUser(context);

        if(TextUtils.isEmpty(mediaTicket)) {
            getMediaTicket();
        }

        if (!InfoGateActivity.profileConfirmed) {
            return;
        }

        String title = "Are you sure?";
        String message = "Are you sure you'd like to vote for \"" + mediaItem.title + "\"?";
        Popup.actionPopup(context, handler, title, message, new Runnable() {
            public void run() {

                // seconds elapsed since the feedback started
                Long tempOffset = ((new Date(System.currentTimeMillis()).getTime()) / 1000) - Long.parseLong(((MediaVotingFeedback) pulseData.getFeedbacks().get(0)).getStartTime());
                // The item id is turned back into the choice id recorded by setVoteButton.
                String id = mediaChoiceMap.get(mediaItem.id);
                JSONObject jo = new JSONObject();

                try {
                    jo.put("choiceId", id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                try {
                    jo.put("offset", tempOffset);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // For a feedbackUrl ending in media ID "7" and feedbackID "42", the vote goes to
                // feedbackUrl + "/42".
                postURL = feedbackUrl + "/" + feedbackID;
                postVotingData(postURL, jo, context);

            }

        }, "OK", new Runnable() {
            // Cancelling the popup does nothing; no vote is posted.
            public void run() {

            }
        }, "Cancel");
    }

    /**
     * Opens the auth landing gate when the user is signed out, or when a non-empty featureID is
     * not authenticated; otherwise opens the info gate. Both receive the same four extras.
     */
    private static void authenticatedUser(Context context) {
        if (!BelravelAccountManager.isUserAuthenticated() || (!(TextUtils.isEmpty(featureID)) && !(BelravelAccountManager.isFeatureAuthenticated(featureID)))) {
            Intent intent = new Intent(context, AuthInfoGateLandingActivity.class);
            intent.putExtra("auth info gate feature id", featureID);
            intent.putExtra("info gate id", infoWorkflowUUID);
            intent.putExtra("auth info gate feature ycurl", "yc://feature/NOOP");
            intent.putExtra("auth info gate always launch form", false);
            context.startActivity(intent);
        }
        else {
            Intent intent = new Intent(context, InfoGateActivity.class);
            intent.putExtra("auth info gate feature id", featureID);
            intent.putExtra("info gate id", infoWorkflowUUID);
            intent.putExtra("auth info gate feature ycurl", "yc://feature/NOOP");
            intent.putExtra("auth info gate always launch form", false);
            context.startActivity(intent);
        }
    }

    /**
     * Runs the ticket request on a plain thread; when the result carries a resource, the ticket is
     * kept in the static field and saved to preferences, otherwise the previous value stays.
     */
    private static void getMediaTicket() {

        Thread thread = new Thread() {

            @Override
            public void run() {

            MediaTicketRequest mediaTicketRequest = new MediaTicketRequest(BelravelAccountManager.getCachedAccessTicket());
            SSORestMethodResult<AuthTicketInfo> result = mediaTicketRequest.execute();

            if(result.getResource() != null){
                mediaTicket = result.getResource().ticket;
                sharedPreferencesEditor.putString(KEY_MEDIA_TICKET, mediaTicket).apply();
                DLog.v("MediaTicket", "Media ticket received");
            }

        }};

        thread.start();

    }

    private void setupMediaVoting() {

        // No separator is added, so the feedback path string must end where the media ID can be
        // appended directly.
        feedbackBaseUrl = getString(R.string.media_server_url) + getString(R.string.feedback_url);
        feedbackUrl = feedbackBaseUrl + mediaID;

        fetchFanPulseData(feedbackUrl);

    }

    private void fetchFanPulseData(String url) {

        // Asks for and labels the feed as XML, matching the Node parsing below.
        Request request = new Request.Builder()
                .header("Accept", "application/xml")
                .header("Content-Type", "application/xml")
                .url(url)
                .build();

        fetchFanPulseData(request);

    }

    private void fetchFanPulseData(final Request request) {

        // The request runs and its body is parsed into a Node on an io thread, and the result is
        // delivered on the main thread; on failure it is only logged, hasData stays false and no
        // vote buttons appear.
        Observable<Node> fetch = Observable.fromCallable(new Callable<Node>() {

            @Override
            public Node call() throws Exception {
                Call feedCall = OkConnectionFactory.getCachedClient().newCall(request);
                Response response = feedCall.execute();

                return NodeFactory.nodeFromBytes(response.body().bytes());}
        });

        fetch.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Node>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.v("FanPulseDataLoad", e.toString());
                    }

                    @Override
                    public void onNext(Node feedNode) {

                        // Only the first feedback's choices are used; hasData is set before the
                        // adapter refresh so views bound after it can reach setVoteButton.
                        pulseData = new MediaVotingData(feedNode);
                        choices = ((MediaVotingFeedback) pulseData.getFeedbacks().get(0)).getChoices();
                        DLog.v("FanPulse", choices.get(0).getChoice());
                        hasData = true;
                        adapter.notifyDataSetChanged();

                    }
                });

    }

    /**
     * Posts the JSON body with the app id, device id and media ticket headers on an io thread and
     * handles the reply on the main thread.
     */
    private static void postVotingData(final String postUrl, final JSONObject jo, final Context context) {

        Observable<Connection> submitVoteResponse = Observable.fromCallable(new Callable<Connection>() {

            @Override
            public Connection call() throws Exception {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/json");
                headers.put("X-BelraVel-AppId", Config.APP_ID);
                headers.put("X-BelraVel-DeviceId", AnalyticsManager.getAnalyticsId());
                headers.put("X-BelraVel-Ticket", mediaTicket);
                return ConnectionFactory.getConnection(postUrl, ConnectionFactory.RequestMethod.POST, jo.toString().getBytes(), headers, null, true, false, false);
            }
        });

        submitVoteResponse.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Connection>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        DLog.v("FanPulseDataLoad", e.toString());
                    }

                    @Override
                    public void onNext(Connection connection) {

                        // Any successful response replaces pulseData with the returned body, but
                        // only a 200 code records the vote.
                        if(connection.successfulResponse()) {
                            pulseData = new MediaVotingData(NodeFactory.nodeFromBytes(connection.data));
                        }

                        if(connection.code == 200){

                            Toast.makeText(context, "Your vote has been submitted", Toast.LENGTH_SHORT).show();

                            // Storing the flag under this poll's key makes later taps in
                            // registerVote return early and makes setVoteButton show "VOTE CAST".
                            sharedPreferencesEditor.putBoolean(KEY_VOTE_CAST + feedbackID, true).apply();

                            // Every collected label is updated, not only the chosen item's, since
                            // one vote closes the whole poll.
                            for(int i = 0; i < viewList.size(); i++){
                                TextView bottomText = (TextView) viewList.get(i);
                                bottomText.setText("VOTE CAST");
                            }

                            adapter.notifyDataSetChanged();

                        }

                    }
                });

    }

}
