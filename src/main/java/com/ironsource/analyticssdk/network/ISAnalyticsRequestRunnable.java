package com.ironsource.analyticssdk.network;

import android.util.Pair;

import com.ironsource.analyticssdknetworking.ISHttpService;

import java.io.IOException;
import java.util.List;

/**
 * POSTs a body to a URL and tells the listener: 200 is success, anything else a failure with its
 * code, and no answer at all a failure with -1.
 */
public class ISAnalyticsRequestRunnable implements Runnable {

    public final String url;
    public final String body;
    public final List<Pair<String, String>> headers;
    public final IResponseListener listener;

    public ISAnalyticsRequestRunnable(String url, String body, List<Pair<String, String>> headers, IResponseListener listener) {
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.listener = listener;
    }

    @Override
    public void run() {
        int code;
        try {
            code = ISHttpService.sendPOSTRequest(url, body, headers).responseCode;
        } catch (IOException e) {
            // -1 is never an HTTP status, so listeners can tell a missing answer from a server
            // error.
            code = -1;
        }
        // Only 200 counts as success, so 201 or 204 are reported as failures.
        if (code == 200) {
            listener.onResponseSuccess();
        } else {
            listener.onResponseFailed(code);
        }
    }
}
