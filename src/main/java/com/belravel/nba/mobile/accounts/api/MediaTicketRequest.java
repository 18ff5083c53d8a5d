/*
 * Sends one POST to Config.getBaseUrl() + PATH with the access ticket in the X-BelraVel-Ticket
 * header. The status code and the parsed reply are wrapped in an SSORestMethodResult. execute
 * blocks on the connection.
 */
package com.belravel.nba.mobile.accounts.api;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.accounts.api.base.SSORestMethodResult;
import com.belravel.nba.mobile.accounts.data.AuthTicketInfo;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;

/**
 * Trades the signed-in user's access ticket for a media ticket (POST to PATH). Blocks:
 * run it off the main thread.
 */
public class MediaTicketRequest {
    public static final String PATH = "accounts/mediaticket";

    private final String accessTicket;

    public MediaTicketRequest(String accessTicket) {
        this.accessTicket = accessTicket;
    }

    public SSORestMethodResult<AuthTicketInfo> execute() {
        HashMap<String, String> headers = new HashMap<>();
        // With a null ticket the request is still sent, but without the header.
        if (accessTicket != null) {
            headers.put("X-BelraVel-Ticket", accessTicket);
        }
        Connection connection = ConnectionFactory.getConnection(Config.getBaseUrl() + PATH,
                ConnectionFactory.RequestMethod.POST, null, headers, null, false, false, false);
        // The body is parsed only on a successful response. Otherwise the resource is null, but
        // the code is still reported.
        Node reply = connection.successfulResponse() ? NodeFactory.nodeFromBytes(connection.data) : null;
        return new SSORestMethodResult<>(connection.code, reply == null ? null : new AuthTicketInfo(reply));
    }
}
