/*
 * Runs the events manager against a local HTTP server. The server's handler queues each request
 * body and answers with the status held in the shared AtomicInteger, so the test thread can read
 * batches in send order and can make sends fail. The assertions then check, in order: the count
 * limit with opt-in and opt-out filtering, a send set off by 203 alone, failed events going back
 * to storage, and a per-batch cap splitting stored events.
 */
package com.ironsource.analyticssdk.eventsbatch;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ironsource.analyticssdk.ISAnalyticsConfigFile;
import com.ironsource.analyticssdk.ISAnalyticsEventBaseDao;
import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;
import com.ironsource.analyticssdk.repository.ISAnalyticsInitResponseDao;
import com.ironsource.analyticssdkeventsmodule.*;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ISAnalyticsEventsManagerTest {

    @Test
    public void sendsOnCountLimitOrTriggerSkipsOptedOutAndKeepsFailedAndOverflowForNextBatch() throws Exception {
        // Filled on the server's handler thread; poll gives null if no batch comes within 10
        // seconds, and batchIds then fails on it.
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        AtomicInteger status = new AtomicInteger(200);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            // answered before the test sees the body, so a later status change can't reach it
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
            bodies.add(body);
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("ISAnalytics_Shared_Preferences", 0).edit()
                .putString("opt_in_events", "1,2,3,5,71,203").commit();
        new ISAnalyticsTimeUtils();
        IEventsDataBaseStorage storage = new ISAnalyticsEventsDataBaseStorageManager(
                new ISAnalyticsEventsStorage(new ISAnalyticsDbHelper(context)));
        ISAnalyticsInitResponseData data = ISAnalyticsInitResponseDao.defaultInitConfig();
        // The only endpoint the manager is given is outcome, so pointing it at the local server
        // lets the test read every batch.
        data.outcome = "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
        ISAnalyticsEventsManager manager = new ISAnalyticsEventsManager(context, storage,
                new ISAnalyticsEventBaseDao(context, new ISAnalyticsConfigFile("key1", "u1", "1")), data);
        try {
            manager.setMaxNumberOfEvents(3);
            // the saved opt-in list alone keeps 7 out; an opt-out list, once set, is checked first
            log(manager, 1, 7, 2, 3);
            // With 7 dropped, 1, 2 and 3 are three kept events, and the count limit of 3 sends
            // them as one batch.
            assertEquals(Arrays.asList(1, 2, 3), batchIds(bodies.poll(10, TimeUnit.SECONDS)));
            manager.setOptOutEvents(new int[]{7}, context);
            log(manager, 7, 203);
            // Only one event is kept here, below the limit of 3, yet a batch of just 203 arrives,
            // so logging 203 sends at once.
            assertEquals(Arrays.asList(203), batchIds(bodies.poll(10, TimeUnit.SECONDS)));

            status.set(500);
            log(manager, 5, 203);
            assertEquals(Arrays.asList(5, 203), batchIds(bodies.poll(10, TimeUnit.SECONDS)));
            // The events return to storage only after the 500 answer is handled, which happens off
            // the test thread, so storage is polled for up to 10 seconds rather than read once.
            long end = System.currentTimeMillis() + 10000;
            while (storage.getAllEvents().size() < 2 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            List<EventData> back = storage.getAllEvents();
            assertEquals(2, back.size());
            assertEquals(5, back.get(0).eventId);
            assertEquals(203, back.get(1).eventId);

            // the oldest two go out; the rest stay stored and go with the next batch
            status.set(200);
            manager.setMaxEventsPerBatch(2);
            log(manager, 71, 203);
            // Storage now holds 5, 203, 71, 203 by timestamp, and a cap of 2 makes them leave as
            // two batches.
            assertEquals(Arrays.asList(5, 203), batchIds(bodies.poll(10, TimeUnit.SECONDS)));
            assertEquals(Arrays.asList(71, 203), batchIds(bodies.poll(10, TimeUnit.SECONDS)));
        } finally {
            // Stops the manager's event thread, its executor and the server even when an assertion
            // fails, so none of them outlives the test.
            manager.eventThread.quit();
            manager.executor.shutdown();
            server.stop(0);
        }
    }

    // a millisecond apart, so a batch's order (by timestamp) is the logging order
    private static void log(ISAnalyticsEventsManager manager, int... ids) {
        for (int id : ids) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            manager.log(new EventData(id, "s"));
        }
    }

    private static List<Integer> batchIds(String body) throws Exception {
        JSONObject json = new JSONObject(body);
        assertEquals("key1", json.getString("appKey"));
        JSONArray events = json.getJSONArray("events");
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < events.length(); i++) {
            ids.add(events.getJSONObject(i).getInt("eventId"));
        }
        return ids;
    }
}
