package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

/**
 * A ticket that the account service issued: the Ticket attribute of its reply.
 */
public class AuthTicketInfo {
    public final String ticket;

    public AuthTicketInfo(Node node) {
        ticket = node.getAttributeWithName("Ticket");
    }
}
