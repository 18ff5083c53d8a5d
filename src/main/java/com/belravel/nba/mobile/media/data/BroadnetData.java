/*
 * Holds one event's details as Gson reads them from JSON, filling each private field from the key
 * named in its @SerializedName annotation. There are no setters, so values come only from
 * deserialization and are read back through the getters. The event's current poll is nested as a
 * BroadnetPollData, and both classes are Serializable, so a whole event can go through Java
 * serialization. A key missing from the JSON leaves its field at the Java default: null for
 * strings and the poll, 0 for the interval, and false for questionsAllowed.
 */
package com.belravel.nba.mobile.media.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadnetData implements Serializable {

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("event_start")
    private String eventStart;

    @SerializedName("event_end")
    private String eventEnd;

    @SerializedName("dialin_number")
    private String dialinNumber;

    @SerializedName("dialin_pin")
    private String dialinPin;

    @SerializedName("image_url")
    private String imageUrl;

    @SerializedName("event_status")
    private String eventStatus;

    /**
     * Read as an int, so a fractional or non-numeric "call_interval" value makes Gson's parse fail
     * rather than round.
     */
    @SerializedName("call_interval")
    private int eventInfoCallInterval;

    @SerializedName("event_token")
    private String eventToken;

    @SerializedName("api_register_participant")
    private String apiRegisterParticipant;

    @SerializedName("api_update_participant")
    private String apiUpdateParticipant;

    @SerializedName("api_participant_vote")
    private String apiParticipantVote;

    @SerializedName("api_participant_question")
    private String apiParticipantQuestion;

    @SerializedName("questions_allowed")
    private boolean questionsAllowed;

    @SerializedName("stream_url")
    private String streamUrl;

    /**
     * Nested object; because its type is Serializable, it serializes along with this event.
     */
    @SerializedName("active_poll")
    private BroadnetPollData activePoll;

    public String getEventName() {
        return eventName;
    }

    public String getEventStart() {
        return eventStart;
    }

    public String getEventEnd() {
        return eventEnd;
    }

    public String getDialinNumber() {
        return dialinNumber;
    }

    public String getDialinPin() {
        return dialinPin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public int getEventInfoCallInterval() {
        return eventInfoCallInterval;
    }

    public String getEventToken() {
        return eventToken;
    }

    public String getApiRegisterParticipant() {
        return apiRegisterParticipant;
    }

    public String getApiUpdateParticipant() {
        return apiUpdateParticipant;
    }

    public String getApiParticipantVote() {
        return apiParticipantVote;
    }

    public String getApiParticipantQuestion() {
        return apiParticipantQuestion;
    }

    public boolean isQuestionsAllowed() {
        return questionsAllowed;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public BroadnetPollData getActivePoll() {
        return activePoll;
    }
}
