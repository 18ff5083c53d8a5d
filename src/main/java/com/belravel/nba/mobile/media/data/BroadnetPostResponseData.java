/*
 * Holds a reply body as Gson reads it: a participant token, an int interval from the "update" key,
 * and success or error text, each null or 0 when its key is absent.
 */
package com.belravel.nba.mobile.media.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadnetPostResponseData implements Serializable {

    /**
     * Package-private, so other packages get instances only through deserialization, while Gson
     * can still call it reflectively.
     */
    BroadnetPostResponseData() {}

    @SerializedName("participant_token")
    private String participantToken;

    @SerializedName("update")
    private int updateCallInterval;

    @SerializedName("success")
    private String successMessage;

    @SerializedName("error")
    private String errorMessage;

    public String getParticipantToken() {
        return participantToken;
    }

    public int getUpdateCallInterval() {
        return updateCallInterval;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
