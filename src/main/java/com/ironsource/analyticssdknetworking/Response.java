package com.ironsource.analyticssdknetworking;

/**
 * An HTTP answer: its status code and body bytes (null when there is no body).
 */
public class Response {

    /**
     * The raw HTTP status; callers treat only 200 as success.
     */
    public int responseCode;
    public byte[] data;

    public Response(int responseCode, byte[] data) {
        this.responseCode = responseCode;
        this.data = data;
    }
}
