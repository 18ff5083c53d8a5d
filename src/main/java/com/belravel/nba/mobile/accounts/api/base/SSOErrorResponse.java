package com.belravel.nba.mobile.accounts.api.base;

import android.text.TextUtils;

import com.belravel.common.android.xml.Node;

/**
 * The error of a failed account request: the Title and Message of the error body, or the given
 * texts when the body has none.
 */
public class SSOErrorResponse {
    public final int responseCode;
    public final String errorTitle;
    public final String errorMessage;

    public SSOErrorResponse(Node body, int responseCode) {
        this(body, responseCode, "Error", "The request failed (" + responseCode + ").");
    }

    public SSOErrorResponse(Node body, int responseCode, String defaultTitle, String defaultMessage) {
        this.responseCode = responseCode;
        String title = body == null ? "" : body.getTextForChild("Title");
        String message = body == null ? "" : body.getTextForChild("Message");
        errorTitle = TextUtils.isEmpty(title) ? defaultTitle : title;
        errorMessage = TextUtils.isEmpty(message) ? defaultMessage : message;
    }
}
