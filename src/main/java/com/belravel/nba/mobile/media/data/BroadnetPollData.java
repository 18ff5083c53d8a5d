/*
 * Carries a poll id, the question text and a string-to-string map built from the "poll_responses"
 * JSON object, all set by Gson; getPollResponses hands out that map itself rather than a copy.
 */
package com.belravel.nba.mobile.media.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class BroadnetPollData implements Serializable {

    @SerializedName("poll_id")
    private String pollId;

    @SerializedName("poll_question")
    private String pollQuestion;

    @SerializedName("poll_responses")
    private Map<String, String> pollResponses;

    public String getPollId() {
        return pollId;
    }

    public String getPollQuestion() {
        return pollQuestion;
    }

    public Map<String, String> getPollResponses() {
        return pollResponses;
    }
}
