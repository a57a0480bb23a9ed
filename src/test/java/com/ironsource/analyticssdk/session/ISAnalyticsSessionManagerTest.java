/*
 * Checks the session manager's events and session ids on a Robolectric clock, with the events
 * manager subclassed so that log only records each event in a list. Each foreground and background
 * pair adds 202, 203 and 2030. The first pair's 203 carries the 5 seconds spent in foreground, and
 * the session id survives the 10 second gap in background but not the 45 second one.
 */
package com.ironsource.analyticssdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.ironsource.analyticssdk.eventsbatch.ISAnalyticsEventsManager;
import com.ironsource.analyticssdk.repository.ISAnalyticsInitResponseDao;
import com.ironsource.analyticssdkeventsmodule.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ISAnalyticsSessionManagerTest {

    @Test
    public void logsStartAndEndAndKeepsIdOnlyAcrossShortGaps() {
        new ISAnalyticsTimeUtils();
        Context context = RuntimeEnvironment.getApplication();
        List<EventData> logged = new ArrayList<>();
        // Overriding log keeps each event in the list instead of passing it to the manager's own
        // log.
        ISAnalyticsEventsManager events = new ISAnalyticsEventsManager(context,
                new ISAnalyticsEventsDataBaseStorageManager(new ISAnalyticsEventsStorage(new ISAnalyticsDbHelper(context))),
                null, ISAnalyticsInitResponseDao.defaultInitConfig()) {
            @Override
            public synchronized void log(EventData event) {
                logged.add(event);
            }
        };
        ISAnalyticsSessionManager sessions = new ISAnalyticsSessionManager(events);
        sessions.fetchInitParamsSucceeded(ISAnalyticsInitResponseDao.defaultInitConfig());

        sessions.appMovedToForeground();
        String first = sessions.getCurrentSessionId();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        sessions.appMovedToBackground();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        sessions.appMovedToForeground();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        sessions.appMovedToBackground();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(45));
        sessions.appMovedToForeground();
        sessions.appMovedToBackground();

        List<Integer> ids = new ArrayList<>();
        for (EventData event : logged) {
            ids.add(event.eventId);
        }
        assertEquals(Arrays.asList(202, 203, 2030, 202, 203, 2030, 202, 203, 2030), ids);
        assertEquals(5000L, (long) logged.get(1).duration);
        assertEquals(first, logged.get(1).sessionId);
        // Index 3 is the second pair's 202, after a 10 second gap; index 6 is the third pair's
        // 202, after a 45 second gap.
        assertEquals(first, logged.get(3).sessionId);
        assertNotEquals(first, logged.get(6).sessionId);
        // The manager has its own event thread and executor even with log overridden, so both are
        // stopped here.
        events.eventThread.quit();
        events.executor.shutdown();
    }
}
