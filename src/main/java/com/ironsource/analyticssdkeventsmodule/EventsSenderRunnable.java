package com.ironsource.analyticssdkeventsmodule;

import android.util.Pair;

import com.ironsource.analyticssdknetworking.ISHttpService;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Posts one batch payload to the events URL. A 200 reports (null, true); any other answer or an
 * error hands the batch's events back with false.
 */
public class EventsSenderRunnable implements Runnable {

    public final IEventsSenderResultListener listener;
    public final String payload;
    public final String url;
    public final ArrayList<EventData> events;

    public EventsSenderRunnable(IEventsSenderResultListener listener, String payload, String url, ArrayList<EventData> events) {
        this.listener = listener;
        this.payload = payload;
        this.url = url;
        this.events = events;
    }

    @Override
    public void run() {
        // Starts false, so an exception before the status check reports a failure.
        boolean succeed = false;
        try {
            succeed = ISHttpService.sendPOSTRequest(url, payload,
                    Collections.singletonList(new Pair<>("Content-Type", "application/json"))).responseCode == 200;
        } catch (Exception e) {
            // no answer: the events go back
        }
        // Runs on every path; on failure the same list object goes back to the listener.
        listener.onEventsSenderResult(succeed ? null : events, succeed);
    }
}
