/*
 * Runs the screen for a live streamed event: it plays a video stream and, driven by event info
 * fetched on a timer, shows cards for asking a question, voting in a poll and dialling in by
 * phone. onCreate builds the event-info URL from the passed MediaItem and starts two timers. One
 * fetches event info at once and then every 60 seconds; the other posts a participant update every
 * 60 seconds from 5 seconds on. Each event-info reply is decoded into BroadnetData and copied into
 * fields by processEventData, and those fields then drive playback, registration and the three
 * cards. The registration reply supplies participantToken, which the update, vote and question
 * posts send along with eventToken.
 */
package com.belravel.nba.mobile.media.broadnet;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.RxAsyncNetworkTask;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.Popup;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.analytics.AdobeAnalyticsUtil;
import com.belravel.nba.mobile.media.data.BroadnetData;
import com.belravel.nba.mobile.media.data.BroadnetPollData;
import com.belravel.nba.mobile.media.data.BroadnetPostResponseData;
import com.belravel.nba.mobile.video.ima.ImaVideoPlayerActivity;
import com.belravel.nfl.steelers.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The item passed under EXTRA_ITEM supplies the id the event-info URL is built from and the title
 * shown for the screen.
 */
public class BroadnetActivity extends YinzMenuActivity {

    /**
     * Both public extras are read in onCreate. The minor-res value, when present, takes precedence
     * over item.id as the analytics minor string.
     */
    public static final String EXTRA_ANALYTICS_MINOR_RES = "Broadnet activity extra analytics minor res";
    public static final String EXTRA_ITEM = "Broadnet activity extra media item";

    private static final String EXTRA_PARTICIPANT_TOKEN = "Broadnet activity participant token";
    private static final String EXTRA_EVENT_URL = "Broadnet activity event url";
    /**
     * Public so the same key can carry the current stream URL to the full-screen player.
     */
    public static final String EXTRA_STREAM_URL = "Broadnet activity stream url";
    private static final String EXTRA_EVENT_TITLE = "Broadnet activity event title";

    /**
     * Timer subscriptions created in onCreate and disposed in onDestroy. Each tick of the first
     * calls getBroadnetData, and each tick of the second calls updateUser.
     */
    private Disposable userUpdateDisposable;
    private Disposable eventInfoDisposable;

    /**
     * Every request method overwrites this, so it refers to whichever request started last and
     * earlier references are dropped.
     */
    private RxAsyncNetworkTask networkTask;

    /**
     * Content type for the four POST bodies (register, update, vote, question). Each body is a
     * Gson JsonObject serialised with toString.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * These four are filled from BelravelAccountManager only when the user is signed in; otherwise
     * they stay null.
     */
    private String userName;
    private String userCity;
    private String userEmail;
    private String yinzID;
    private String itemId;
    /**
     * Captured from the question field when it loses focus, not on every keystroke; submitQuestion
     * reads this copy rather than the field.
     */
    private String questionString;

    private VideoView videoView;
    private ImageView fullScreenButton;
    private CardView questionView;
    private TextView questionTitle;
    private EditText questionText;
    private View questionSubmitButton;
    private CardView phoneView;
    private CardView pollView;

    private View dialButton;
    private TextView pollTitle;
    private View pollSubmitButton;
    private RadioGroup pollQuestionRadioGroup;

    /**
     * Maps each response code to its display text, copied from the active poll. setPoll builds one
     * radio button per entry, and the chosen code must parse as an int.
     */
    private HashMap<String, String> pollResponses;
    /**
     * Maps radio-button id to response code. The ids are positions 0 to n-1, so each rebuild
     * overwrites the same keys.
     */
    private HashMap<Integer,String> pollResponseViews;

    /**
     * Event values from the latest event-info reply. processEventData overwrites each one only
     * with a non-empty value, so a reply that omits a value keeps the previous one.
     */
    private String eventUrl;
    private String eventName;
    private String eventStatus;
    private String eventToken;
    private String dialinNumber;
    private String dialinPin;
    private String registerUrl;
    private String updateUrl;
    private String voteUrl;
    private String questionUrl;
    private String streamUrl;

    /**
     * The last decoded event-info reply. A failed decode leaves the previous reply in this field,
     * and that reply is processed again.
     */
    private BroadnetData broadnetData;
    private BroadnetPollData pollData;

    /**
     * pollId and pollResponseId use 0 to mean not set or not chosen; the poll's submit button does
     * nothing while either is 0.
     */
    private String pollQuestion;
    private int pollId;
    private int pollResponseId;

    /**
     * Sent in the update, vote and question posts to identify this participant to the server.
     */
    private String participantToken;
    private Gson gson;
    private BroadnetPostResponseData registeredUserData;

    /**
     * Both are in seconds. Observable.interval reads its period once, when the timers are created
     * in onCreate, so values stored later from server replies do not change the running timers.
     */
    private int updateCallInterval = 60;
    private int eventInfoCallInterval = 60;
    /**
     * Unlike the string fields, this is overwritten on every event-info reply, including with
     * false.
     */
    private boolean questionsAllowed;
    private String title;
    private MediaItem item;

    /**
     * Status strings an event-info reply may carry; getBroadnetData compares the stored status
     * against ACTIVE.
     */
    private static final String EVENT_STATUS_SCHEDULED = "scheduled";
    private static final String EVENT_STATUS_ACTIVE = "active";
    private static final String EVENT_STATUS_ENDING = "ending";
    private static final String EVENT_STATUS_ENDED = "ended";
    private static final String EVENT_STATUS_DELETED = "deleted";
    private static final String EVENT_STATUS_STARTING = "starting";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or the lookups return null.
        setContentView(R.layout.broadnet_activity);

        // Keeps the display on while this window is shown, so a long stream is not interrupted by
        // screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        videoView = findViewById(R.id.broadnet_video_view);
        // This id belongs to the com.belravel.vrplayer resource class, not to the app's own R.
        fullScreenButton = findViewById(com.belravel.vrplayer.R.id.fullscreen_button);
        questionView = findViewById(R.id.question_card_view);
        questionTitle = findViewById(R.id.question_title);
        questionText = findViewById(R.id.question_edit_text);
        // Looked up inside the question card; the other cards likewise search within themselves
        // for their buttons, so each card can reuse the same inner button_text id.
        questionSubmitButton = questionView.findViewById(R.id.question_button);
        phoneView = findViewById(R.id.phone_card_view);
        pollView = findViewById(R.id.vote_card_view);

        // May be null; it falls back to item.id below when the extra is missing or empty.
        itemId = getIntent().getStringExtra(EXTRA_ANALYTICS_MINOR_RES);

        item = (MediaItem) getIntent().getSerializableExtra(EXTRA_ITEM);

        if(item != null) {

            if(!TextUtils.isEmpty(item.title)) {
                title = item.title;
                setTitle(title);
            }

            if(!TextUtils.isEmpty(item.id)) {
                // The URL is base_url, then the redirect path, then the item id, then one query
                // pair per default parameter. For id 42 and one default pair k=v, it is base_url +
                // path + 42?k=v. appendQueryParameter encodes each key and value.
                Uri.Builder urlBuilder = Uri.parse(getString(R.string.base_url) + getString(R.string.LOADING_PATH_MEDIA_REDIRECT) + item.id).buildUpon();
                for(String key : ConnectionFactory.DEFAULT_PARAMETERS.keySet())
                    urlBuilder.appendQueryParameter(key, ConnectionFactory.DEFAULT_PARAMETERS.get(key));
                eventUrl = urlBuilder.build().toString();
                if(TextUtils.isEmpty(itemId)) {
                    itemId = item.id;
                }
            }

        }

        // When the user is not signed in, all four stay null and registration sends whatever that
        // produces.
        if(BelravelAccountManager.isUserAuthenticated()) {
            userName = BelravelAccountManager.getUserFullName();
            userCity = BelravelAccountManager.getUserCity();
            userEmail = BelravelAccountManager.getUserEmail();
            yinzID = BelravelAccountManager.getYinzId();
        }

        // One Gson instance serves every decode in this class.
        gson = new Gson();

        // The initial delay is 0, so the first event-info request goes out as soon as onCreate
        // subscribes.
        eventInfoDisposable = Observable.interval(0, eventInfoCallInterval, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::getBroadnetData, this::onGetEventInfoError);

        // Updates start 5 s in, after the first event-info request has fired at 0 s. updateUrl and
        // eventToken come only from that request's response; a tick before it has arrived is skipped.
        userUpdateDisposable = Observable.interval(5, updateCallInterval, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateUser, this::onUpdateUserError);

        // pollResponseViews is created here, while pollResponses is only created when a reply
        // carries an active poll.
        pollResponseViews = new HashMap<>();

        // Opens ImaVideoPlayerActivity with the same item and the current stream URL. The extras
        // use literal keys, and the major analytics value is the VOD string resource. On return,
        // onStart reloads the stream here.
        fullScreenButton.setOnClickListener(v -> {

            Intent intent = new Intent(BroadnetActivity.this, ImaVideoPlayerActivity.class);
            intent.putExtra("Video player activity extra media item", item);
            intent.putExtra("Video player activity extra analytics major res", getResources().getString(R.string.analytics_res_major_video_vod));
            intent.putExtra("Video player activity extra analytics minor res", item.id);
            intent.putExtra(AdobeAnalyticsUtil.EXTRA_ANALYTICS_ID, item.adobeAnalyticsId);
            intent.putExtra(EXTRA_STREAM_URL, streamUrl);
            startActivity(intent);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // streamUrl is set only from an event-info reply. This call therefore acts on starts after
        // one has arrived, such as coming back from the full-screen player.
        if (!TextUtils.isEmpty(streamUrl)) {
            playStream();
        }
    }

    @Override
    protected void onDestroy() {

        // networkTask holds only the most recently started request, so only that one is cancelled
        // here. It is null when no request was started.
        if (networkTask != null)
            networkTask.cancel();

        // Both disposables are assigned in onCreate, so they are non-null here; the check skips a
        // timer that has already been disposed.
        if(!eventInfoDisposable.isDisposed())
            eventInfoDisposable.dispose();

        if(!userUpdateDisposable.isDisposed())
            userUpdateDisposable.dispose();

        super.onDestroy();
    }

    /**
     * Receives and ignores the interval's tick count. Each call sends a fresh GET to eventUrl and
     * replaces networkTask.
     */
    private void getBroadnetData(Long o) {

        Request request = new Request.Builder().url(eventUrl).build();

        networkTask = new RxAsyncNetworkTask(request).execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {

                // A non-2xx reply is ignored entirely, and the screen stays as it was until the
                // next tick.
                if(response.isSuccessful()) {

                    try {
                        // The body can be read only once. Any exception, from a read or from
                        // malformed JSON, is caught and logged, leaving the earlier broadnetData
                        // in place.
                        broadnetData = gson.fromJson(response.body().string(), BroadnetData.class);
                        Log.v("Broadnet", "Broadnet event info data loaded successfully: " + broadnetData);
                    } catch (Exception e) {
                        Log.e("Broadnet", "Broadnet decode event info response error: " + e);
                    }

                    if(broadnetData != null) {

                        // Must run first, so that eventStatus, streamUrl and pollData read below
                        // reflect this reply.
                        processEventData();

                        // participantToken stays null until a registration reply carries a
                        // non-empty token. Until then, every event-info tick rechecks
                        // availability, starts the stream unless it is playing or shows the popup
                        // again, and posts another registration.
                        if(participantToken == null) {

                            // matches is a whole-string regex test; since "active" has no special
                            // characters, this is an exact comparison. Any other status, or an
                            // active event with no stream URL, shows the popup whose OK finishes
                            // the activity.
                            if(eventStatus.matches(EVENT_STATUS_ACTIVE) && !TextUtils.isEmpty(streamUrl)) {
                                if (!videoView.isPlaying())
                                    playStream();
                            }
                            else
                                Popup.actionPopup(BroadnetActivity.this, "Huddle Unavailable", "The Huddle is unavailable at this time. Please check back later", () -> finish(), "OK");

                            registerUser();
                        }

                        // Re-run on every reply, so the card follows the server's current setting.
                        // setQuestion reinstalls its listeners each time, replacing the previous
                        // ones.
                        if(questionsAllowed)
                            setQuestion();
                        else {
                            questionTitle.setText("Sorry, you are unable to submit a question at this time.");
                            questionText.setVisibility(View.GONE);
                            questionSubmitButton.setVisibility(View.GONE);
                        }

                        // pollData is replaced only when a reply has an active poll and is never
                        // cleared. Once a poll has been seen, the card keeps showing it even if
                        // later replies have no active poll.
                        if(pollData != null)
                            setPoll();
                        else
                            pollView.setVisibility(View.GONE);

                        // Tests this reply's raw number, while setDialin uses the stored
                        // dialinNumber. The two hold the same value whenever this test passes.
                        if(!TextUtils.isEmpty(broadnetData.getDialinNumber()))
                            setDialin();
                        else
                            phoneView.setVisibility(View.GONE);

                    }

                }

            }

            @Override
            public void onFailure(IOException e) {

                // A transport failure hides all three cards and shows a popup whose OK finishes
                // the activity; the timers keep running until onDestroy disposes them.
                questionView.setVisibility(View.GONE);
                pollView.setVisibility(View.GONE);
                phoneView.setVisibility(View.GONE);

                Log.d("Broadnet", "Broadnet event info data load failed: " + e);

                Popup.actionPopup(BroadnetActivity.this, "Huddle Unavailable", "The Huddle is unavailable at this time. Please check back later", () -> finish(), "OK");

            }
        });

    }

    /**
     * RxJava routes here any exception thrown synchronously inside getBroadnetData, and that ends
     * the subscription, so no further event-info requests are made. Network failures arrive in
     * onFailure instead.
     */
    private void onGetEventInfoError(Throwable error) {
        Log.d("Broadnet", "Broadnet event info disposable failed: " + error);
    }

    private void processEventData() {

        if(!TextUtils.isEmpty(broadnetData.getEventName()))
            eventName = broadnetData.getEventName();

        if(!TextUtils.isEmpty(broadnetData.getEventStatus()))
            eventStatus = broadnetData.getEventStatus();

        if(!TextUtils.isEmpty(broadnetData.getEventToken()))
            eventToken = broadnetData.getEventToken();

        if(!TextUtils.isEmpty(broadnetData.getDialinNumber()))
            dialinNumber = broadnetData.getDialinNumber();

        if(!TextUtils.isEmpty(broadnetData.getDialinPin()))
            dialinPin = broadnetData.getDialinPin();

        if(!TextUtils.isEmpty(broadnetData.getApiRegisterParticipant()))
            registerUrl = broadnetData.getApiRegisterParticipant();

        if(!TextUtils.isEmpty(broadnetData.getApiUpdateParticipant()))
            updateUrl = broadnetData.getApiUpdateParticipant();

        if(!TextUtils.isEmpty(broadnetData.getApiParticipantVote()))
            voteUrl = broadnetData.getApiParticipantVote();

        if(!TextUtils.isEmpty(broadnetData.getApiParticipantQuestion()))
            questionUrl = broadnetData.getApiParticipantQuestion();

        if(!TextUtils.isEmpty(broadnetData.getStreamUrl()))
            streamUrl = broadnetData.getStreamUrl();

        if(broadnetData.getActivePoll() != null) {

            pollData = broadnetData.getActivePoll();

            // Poll ids arrive as strings and are parsed to int for the vote body; for example, "7"
            // becomes 7.
            if(!TextUtils.isEmpty(pollData.getPollId()))
                pollId = Integer.parseInt(pollData.getPollId());

            if(!TextUtils.isEmpty(pollData.getPollQuestion()))
                pollQuestion = pollData.getPollQuestion();

            // Copied into a new map, which setPoll then iterates when it builds the options.
            if(pollData.getPollResponses() != null)
                pollResponses = new HashMap<>(pollData.getPollResponses());

        }

        // These two are assigned unconditionally, unlike the fields above. eventInfoCallInterval
        // has no effect on the timer already running.
        questionsAllowed = broadnetData.isQuestionsAllowed();
        eventInfoCallInterval = broadnetData.getEventInfoCallInterval();

    }

    /**
     * Posts the event token and the user's details to registerUrl. user_name joins name and city,
     * so name N and city C give "N, C"; string concatenation turns a null part into the text null.
     */
    private void registerUser() {

        JsonObject json = new JsonObject();

        json.addProperty("event_token", eventToken);
        json.addProperty("user_name", userName + ", " + userCity);
        json.addProperty("user_email", userEmail);
        json.addProperty("user_id", yinzID);

        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder().url(registerUrl).post(body).build();

        networkTask = new RxAsyncNetworkTask(request).execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {

                // Only a 2xx reply is decoded. processUserData then takes the participant token
                // and update interval from it, and a decode failure is only logged.
                if(response.isSuccessful()) {

                    try {
                        registeredUserData = gson.fromJson(response.body().string(), BroadnetPostResponseData.class);
                        Log.v("Broadnet", "Broadnet register user successfully: " + registeredUserData);
                        processUserData();
                    } catch (Exception e) {
                        Log.e("Broadnet", "Broadnet decode register user response error: " + e);
                    }

                }

            }

            @Override
            public void onFailure(IOException e) {
                Log.d("Broadnet", "Broadnet register user failed: " + e);
            }
        });

    }

    private void processUserData() {

        // Overwritten only by a non-empty token, so a reply without one leaves participantToken
        // null, and the next event-info tick registers again.
        if(!TextUtils.isEmpty(registeredUserData.getParticipantToken()))
            participantToken = registeredUserData.getParticipantToken();

        // Assigned from every decoded reply, but the update timer keeps the period it was created
        // with.
        updateCallInterval = registeredUserData.getUpdateCallInterval();

    }

    private void updateUser(Long o) {

        // Only a null check: once an event-info reply has supplied the URL, updates are posted on
        // every tick, whether or not registration has returned a token.
        if (updateUrl == null) {
            return;
        }

        JsonObject json = new JsonObject();

        json.addProperty("event_token", eventToken);
        json.addProperty("participant_token", participantToken);

        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder().url(updateUrl).post(body).build();

        networkTask = new RxAsyncNetworkTask(request).execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {

                // Only the outcome is logged; the reply body is never read.
                if(response.isSuccessful()) {
                    Log.v("Broadnet", "Broadnet update user successfully");
                }

            }

            @Override
            public void onFailure(IOException e) {
                Log.d("Broadnet", "Broadnet update user failed: " + e);
            }
        });

    }

    private void onUpdateUserError(Throwable error) {
        Log.d("Broadnet", "Broadnet update user disposable failed: " + error);
    }

    private void playStream() {
        // setVideoPath replaces any current source, so each call restarts playback from the stream
        // URL.
        videoView.setVideoPath(streamUrl);
        videoView.start();
    }


    /** BROADNET QUESTIONS **/

    private void setQuestion () {

        // Restores the title and the input and button that the not-allowed branch in
        // getBroadnetData hides.
        questionTitle.setText("Ask A Question");
        questionText.setVisibility(View.VISIBLE);
        questionSubmitButton.setVisibility(View.VISIBLE);

        TextView submitQuestionButtonText = questionSubmitButton.findViewById(R.id.button_text);
        submitQuestionButtonText.setText("Submit Your Question");

        // The text is copied only when focus leaves the field, so questionString can lag behind
        // what is typed until then.
        questionText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus)
                    questionString = questionText.getText().toString();
            }
        });

        questionSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing focus fires the listener above, so questionString holds the field's
                // current text before the check below.
                questionText.clearFocus();
                // An empty question does nothing. A short question is rejected in submitQuestion,
                // after the user confirms.
                if(!TextUtils.isEmpty(questionString)) {
                    Popup.actionPopup(BroadnetActivity.this, "Ready To Submit?", "Simply tap \"Submit\" below to send in your question.", new Runnable() {
                        @Override
                        public void run() {
                            submitQuestion();
                        }
                    }, "Submit", new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, "Cancel");
                }
            }
        });

    }

    private void setDialin() {

        // Shown again each time the reply has a number, undoing the hiding done when an earlier
        // reply had none.
        phoneView.setVisibility(View.VISIBLE);

        dialButton = phoneView.findViewById(R.id.phone_button);

        TextView dialButtonText = dialButton.findViewById(R.id.button_text);
        dialButtonText.setText("Call " + dialinNumber);

        dialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Popup.actionPopup(BroadnetActivity.this, "Dial In?", "Simply tap \"OK\" below to dial in to the call.", new Runnable() {
                    @Override
                    public void run() {
                        // ACTION_DIAL opens the dialer with the number filled in and lets the user
                        // place the call.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        if (!TextUtils.isEmpty(dialinPin)) {
                            // Commas are dialer pauses and %23 is the encoded '#'. For number N
                            // and pin 1234 the URI is tel:N,,1234%23,%23, which pauses, enters the
                            // pin, presses '#', pauses and presses '#' again.
                            dialIntent.setData(Uri.parse("tel:" + dialinNumber + ",," + dialinPin + "%23,%23"));
                        } else {
                            dialIntent.setData(Uri.parse("tel:" + dialinNumber));
                        }
                        startActivity(dialIntent);
                    }
                }, "OK", new Runnable() {
                    @Override
                    public void run() {
                    }
                }, "Cancel");
            }
        });

    }

    private void setPoll() {

        pollView.setVisibility(View.VISIBLE);

        pollQuestionRadioGroup = pollView.findViewById(R.id.vote_options);
        // Removes the buttons from the previous rebuild, so the check mark is lost on each refresh
        // while pollResponseId keeps the last choice.
        pollQuestionRadioGroup.removeAllViews();

        pollSubmitButton = pollView.findViewById(R.id.vote_button);
        TextView pollSubmitButtonText = pollSubmitButton.findViewById(R.id.button_text);
        pollSubmitButtonText.setText("Vote");

        pollTitle = pollView.findViewById(R.id.vote_text);
        pollTitle.setText(pollQuestion);

        int i = 0;
        // HashMap iteration order is not the server's order, so the options may appear in any
        // order; positions 0, 1, 2 become the button ids.
        for(Map.Entry pollResponse : pollResponses.entrySet()) {

            String pollResponseCode = (String) pollResponse.getKey();
            String pollResponseString = (String) pollResponse.getValue();

            RadioButton radioButton = new RadioButton(this);

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 5, 0, 5);
            radioButton.setLayoutParams(layoutParams);

            radioButton.setText(pollResponseString);
            // RadioGroup tracks the checked button by view id, so each option needs a distinct id
            // within the group.
            radioButton.setId(i);
            radioButton.setBackgroundResource(R.drawable.broadnet_poll_question_background);
            // A transparent button drawable hides the radio circle; the selection is shown only by
            // the text colour set below.
            radioButton.setButtonDrawable(com.cueaudio.live.R.color.transparent);
            radioButton.setTextSize(20);
            radioButton.setPadding(10, 15, 10, 15);

            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if(isChecked) {
                        radioButton.setTextColor(ContextCompat.getColor(BroadnetActivity.this, R.color.broadnet_poll_text_select));
                        // The code is stored as the chosen response; a non-numeric code would make
                        // parseInt throw here.
                        pollResponseId = Integer.parseInt(pollResponseCode);
                    }

                    if(!isChecked) {
                        radioButton.setTextColor(ContextCompat.getColor(BroadnetActivity.this, R.color.broadnet_poll_text_unselect));
                    }
                }
            });

            pollQuestionRadioGroup.addView(radioButton);

            pollResponseViews.put(radioButton.getId(),pollResponseCode);


            // Set once per option. Each assignment replaces the last, so the button ends with a
            // single listener, and a poll with no responses leaves it unset on that pass.
            pollSubmitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both must be non-zero, meaning a poll id was parsed and an option was
                    // checked.
                    if(pollResponseId != 0 && pollId != 0) {
                        Popup.actionPopup(BroadnetActivity.this, "Ready To Submit?", "Simply tap \"Submit\" below to send in your poll response.", new Runnable() {
                            @Override
                            public void run() {
                                submitPollResponse();
                            }
                        }, "Submit", new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, "Cancel");
                    }

                }
            });

            i++;

        }
    }


    /**
     * Posts the event and participant tokens with the poll and response ids to voteUrl. The body
     * is decoded whatever the HTTP status, so a server error message still reaches the user.
     */
    private void submitPollResponse() {

        JsonObject pollQuestionJson = new JsonObject();

        pollQuestionJson.addProperty("event_token", eventToken);
        pollQuestionJson.addProperty("participant_token", participantToken);
        pollQuestionJson.addProperty("poll_id", pollId);
        pollQuestionJson.addProperty("response_id", pollResponseId);

        RequestBody body = RequestBody.create(JSON, pollQuestionJson.toString());
        Request pollRequest = new Request.Builder().url(voteUrl).post(body).build();

        networkTask = new RxAsyncNetworkTask(pollRequest).execute(new RxAsyncNetworkTask.Callback() {
            @Override
            public void onResponse(Response response) {

                BroadnetPostResponseData questionResponse;

                try {

                    questionResponse = gson.fromJson(response.body().string(), BroadnetPostResponseData.class);
                    Log.v("Broadnet", "Broadnet vote submitted successfully: " + questionResponse);

                    // The reply can carry a success message, an error message, both or neither.
                    // Each non-empty message shows its own popup, and a reply with neither is only
                    // logged.
                    if(!TextUtils.isEmpty(questionResponse.getSuccessMessage())) {
                        Popup.actionPopup(BroadnetActivity.this, "Vote Posted", "Your vote has been recorded.", new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, "OK");
                    }

                    if(!TextUtils.isEmpty(questionResponse.getErrorMessage())) {
                        Popup.actionPopup(BroadnetActivity.this, "Vote Error", questionResponse.getErrorMessage(), new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, "OK");
                    }

                } catch (Exception e) {
                    // Covers an unreadable body or malformed JSON; the user sees no popup in that
                    // case.
                    Log.e("Broadnet", "Broadnet vote submission decode error: " + e);
                }

            }

            @Override
            public void onFailure(IOException e) {
                // Only transport failures reach this path; an HTTP error status is handled in
                // onResponse.
                Log.d("Broadnet", "Broadnet vote submission failed: " + e);
                Popup.actionPopup(BroadnetActivity.this, "Vote Error", "An error occurred while submitting your vote. Please try again.", new Runnable() {
                    @Override
                    public void run() {
                    }
                }, "OK");
            }
        });
    }

    private void submitQuestion() {

        // length counts UTF-16 units. For example, "Why?" has 4 and is rejected, while any text of
        // 10 or more is sent.
        int charCount = questionString.length();

        // Reached only after the empty check in the submit listener, so questionString is non-null
        // here.
        if(charCount < 10) {
            Popup.actionPopup(BroadnetActivity.this, "Invalid Question", "Valid questions must be 10 characters or greater.", new Runnable() {
                @Override
                public void run() {
                }
            }, "OK");
        } else {

            JsonObject questionJson = new JsonObject();

            questionJson.addProperty("event_token", eventToken);
            questionJson.addProperty("participant_token", participantToken);
            questionJson.addProperty("question", questionString);

            RequestBody body = RequestBody.create(JSON, questionJson.toString());
            Request questionRequest = new Request.Builder().url(questionUrl).post(body).build();

            networkTask = new RxAsyncNetworkTask(questionRequest).execute(new RxAsyncNetworkTask.Callback() {
                @Override
                public void onResponse(Response response) {

                    BroadnetPostResponseData questionResponse;

                    try {
                        // Decoded whatever the HTTP status, so a server error carrying an error
                        // message is shown through the second popup.
                        questionResponse = gson.fromJson(response.body().string(), BroadnetPostResponseData.class);
                        Log.v("Broadnet", "Broadnet question submitted successfully");

                        if (!TextUtils.isEmpty(questionResponse.getSuccessMessage())) {
                            Popup.actionPopup(BroadnetActivity.this, "Question Posted", "Your question has been submitted for consideration.", new Runnable() {
                                @Override
                                public void run() {
                                    //reset the question field on success
                                    questionText.getText().clear();
                                }
                            }, "OK");
                        }

                        if (!TextUtils.isEmpty(questionResponse.getErrorMessage())) {
                            Popup.actionPopup(BroadnetActivity.this, "Invalid Question", questionResponse.getErrorMessage(), new Runnable() {
                                @Override
                                public void run() {
                                    //reset the question field on a server error message too
                                    questionText.getText().clear();
                                }
                            }, "OK");
                        }

                    } catch (Exception e) {
                        Log.e("Broadnet", "Broadnet question submission decode error: " + e);
                    }

                }

                @Override
                public void onFailure(IOException e) {
                    Log.d("Broadnet", "Broadnet question submission failed: " + e);
                    // On a transport failure the field is not cleared, so the user can try again
                    // with the same text.
                    Popup.actionPopup(BroadnetActivity.this, "Question Error", "An error occurred while submitting your question. Please try again.", new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, "OK");
                }
            });

        }
    }

    @Override
    public String getAnalyticsMinorString() {
        // This is the minor-res extra or, failing that, item.id, and it is null when neither was
        // given.
        return itemId;
    }

    @Override
    public String getAnalyticsMajorString() {
        // A fixed major string, whatever item is shown.
        return "BROADNET_VIDEO";
    }

}
