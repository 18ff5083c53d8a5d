package com.belravel.common.android.network;

/**
 * The outcome of one request: the status code (0 when no response came) and the body.
 */
public class Connection {
    public int code;
    public byte[] data;

    public boolean successfulResponse() {
        return code >= 200 && code < 300 && data != null;
    }
}
