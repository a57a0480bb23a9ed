/*
 * Tracks app sessions from foreground and background callbacks. Each foreground entry starts a
 * session: it resets the tick counter, starts a 1 ms timer, logs start event 202 and notifies
 * listeners. Each background entry logs end event 203 with the duration and extra fields, stops
 * the timer, logs the tick count as event 2030, notifies listeners and bumps the session count.
 * The session start time written by startSession is read by appMovedToBackground, and the
 * background time written there is read on the next foreground to decide whether the session id is
 * replaced.
 */
package com.ironsource.analyticssdk.session;

import com.ironsource.analyticssdk.IInitResponseParamsListener;
import com.ironsource.analyticssdk.eventsbatch.ISAnalyticsEventsManager;
import com.ironsource.analyticssdk.lifecycle.IApplicationBackgroundListener;
import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;
import com.ironsource.analyticssdkeventsmodule.EventData;
import com.ironsource.analyticssdkeventsmodule.ISAnalyticsTimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ISAnalyticsSessionManager implements IApplicationBackgroundListener, IInitResponseParamsListener {
    public final ISAnalyticsEventsManager eventsManager;

    public String sessionId;
    public int sessionCount;
    public long sessionStartMS;
    public long sessionDurationMS;
    /**
     * Taken from calculateCurrentTimeMS, the same clock used for the session start, so differences
     * between them stay consistent.
     */
    public long backgroundTimeMS;
    /**
     * Stays 0 until updateInitParams runs, so before init params arrive every return to foreground
     * gets a fresh session id.
     */
    public long sessionIntervalMS;
    public Timer sessionTimer;
    public TimerTask sessionTimerTask;
    /**
     * Written by the timer thread about once per millisecond, reset by each startSession and
     * reported in event 2030.
     */
    public long elapsedTicks;

    public List<ISessionListener> sessionListeners = new ArrayList<>();

    public ISAnalyticsSessionManager(ISAnalyticsEventsManager eventsManager) {
        this.eventsManager = eventsManager;
        // Starts at 1 and grows after each end event, so the first end event reports sd=1.
        this.sessionCount = 1;
        // The first startSession uses this id unchanged; later ids are only replaced in
        // appMovedToForeground.
        this.sessionId = UUID.randomUUID().toString();
    }

    public void startSession() {
        elapsedTicks = 0;
        // A new Timer and TimerTask are built on every start because a cancelled TimerTask cannot
        // be scheduled again.
        sessionTimer = new Timer();
        sessionTimerTask = new TimerTask() {
            @Override
            public void run() {
                elapsedTicks += 1;
            }
        };

        // Schedule the task to run every 1 millisecond
        sessionTimer.scheduleAtFixedRate(sessionTimerTask, 0, 1);

        sessionDurationMS = 0;
        // Same clock as appMovedToBackground, so the later subtraction gives elapsed milliseconds.
        sessionStartMS = ISAnalyticsTimeUtils.calculateCurrentTimeMS();
        // 202: session start event
        EventData currentEvent = new EventData(202, sessionId);
        eventsManager.log(currentEvent);
        onSessionStarted(sessionId);
    }

    public void registerSessionListener(ISessionListener sessionListener) {
        sessionListeners.add(sessionListener);
    }

    public void unregisterAllSessionListeners() {
        sessionListeners.clear();
    }

    public void unregisterSessionListener(ISessionListener sessionListener) {
        sessionListeners.remove(sessionListener);
    }

    @Override
    public void appMovedToForeground() {
        // Example with sessionIntervalMS 30000: backgrounded at 10000 and foregrounded at 45000
        // gives 35000, which is at least 30000, so a new UUID is made; foregrounded at 25000
        // instead gives 15000, and the old id is reused in the new 202 event.
        long backgroundDurationMS = ISAnalyticsTimeUtils.calculateCurrentTimeMS() - backgroundTimeMS;

        if (backgroundDurationMS >= sessionIntervalMS) {
            sessionId = UUID.randomUUID().toString();
        }
        startSession();
    }

    @Override
    public void appMovedToBackground() {
        backgroundTimeMS = ISAnalyticsTimeUtils.calculateCurrentTimeMS();
        // Example: start 5000, background 65000, duration 60000.
        sessionDurationMS = backgroundTimeMS - sessionStartMS;

        // 203: session end event
        EventData currentEvent = new EventData(203, sessionId, sessionDurationMS);
        // Extras: sd is the session count, sst the start time, ctm the raw wall clock and upd the
        // uptime since the time base.
        currentEvent.extend("sd", sessionCount);
        currentEvent.extend("sst", sessionStartMS);
        currentEvent.extend("ctm", System.currentTimeMillis());
        currentEvent.extend("upd", ISAnalyticsTimeUtils.getUptimeDelta());
        eventsManager.log(currentEvent);

        if (sessionTimer != null) {
            sessionTimer.cancel();
            sessionTimer = null;
        }

        if (sessionTimerTask != null) {
            sessionTimerTask.cancel();
            sessionTimerTask = null;
        }

        // 2030: ticks counted by the session timer
        EventData elapsedTicksEvent = new EventData(2030, sessionId, elapsedTicks);
        eventsManager.log(elapsedTicksEvent);

        onSessionEnded(sessionId);
        // Incremented only after logging and notifying, so both the 203 event and the listeners
        // see the count of the session that just ended.
        sessionCount++;
    }

    public String getCurrentSessionId() {
        return sessionId;
    }

    @Override
    public void fetchInitParamsSucceeded(ISAnalyticsInitResponseData initResponseData) {
        updateInitParams(initResponseData);
    }

    public void updateInitParams(ISAnalyticsInitResponseData initResponseData) {
        // Only the interval is taken; it applies from the next return to foreground.
        sessionIntervalMS = initResponseData.sessionIntervalMS;
    }

    public void onSessionEnded(String sessionId) {
        // Null entries are skipped. Listeners must not register or unregister from inside a
        // callback, because the loop walks the live ArrayList.
        for (ISessionListener sessionListener : sessionListeners) {
            if (sessionListener != null) {
                sessionListener.onSessionEnded(sessionId);
            }
        }
    }

    public void onSessionStarted(String sessionId) {
        for (ISessionListener sessionListener : sessionListeners) {
            if (sessionListener != null) {
                sessionListener.onSessionStarted(sessionId);
            }
        }
    }
}
