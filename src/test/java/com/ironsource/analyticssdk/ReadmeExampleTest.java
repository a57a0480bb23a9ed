/*
 * Wires the analytics objects together as a README example would, then sends the app to the
 * background and checks which events end up in storage. An events manager sits on database
 * storage; the session manager listens to a background manager, which listens to app lifecycle; a
 * configuration fetch on a single-thread executor hands its result to the events, session and
 * data-object managers. The test polls, under one 30-second deadline, first for the session
 * interval to arrive and then for the stored events.
 */
package com.ironsource.analyticssdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.ironsource.analyticssdk.appResources.ISAnalyticsAppResourcesManager;
import com.ironsource.analyticssdk.eventsbatch.ISAnalyticsEventsManager;
import com.ironsource.analyticssdk.iap.ISAnalyticsInAppPurchaseSettingsManager;
import com.ironsource.analyticssdk.lifecycle.ISAnalyticsApplicationLifecycleManager;
import com.ironsource.analyticssdk.lifecycle.ISAnalyticsBackgroundManager;
import com.ironsource.analyticssdk.repository.ISAnalyticsInitConfigurationRepository;
import com.ironsource.analyticssdk.repository.ISAnalyticsInitDataObjectManager;
import com.ironsource.analyticssdk.repository.ISAnalyticsInitResponseDao;
import com.ironsource.analyticssdk.session.ISAnalyticsSessionManager;
import com.ironsource.analyticssdkeventsmodule.*;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the README's wiring as written, then leaves the app: the session's events end up stored. */
@RunWith(RobolectricTestRunner.class)
public class ReadmeExampleTest {

    @Test
    public void readmeWiringStoresTheSessionEventsWhileNoEventsUrlIsKnown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        new ISAnalyticsTimeUtils();
        // The config carries the app key, user id and app version used by the events and the
        // fetch.
        ISAnalyticsConfigFile config = new ISAnalyticsConfigFile("appKey123", "user1", "1.0");
        IEventsDataBaseStorage storage = new ISAnalyticsEventsDataBaseStorageManager(
                new ISAnalyticsEventsStorage(new ISAnalyticsDbHelper(context)));
        // The events manager starts from the default init config until fetched data arrives.
        ISAnalyticsEventsManager eventsManager = new ISAnalyticsEventsManager(context, storage,
                new ISAnalyticsEventBaseDao(context, config), ISAnalyticsInitResponseDao.defaultInitConfig());
        ISAnalyticsSessionManager sessionManager = new ISAnalyticsSessionManager(eventsManager);
        ISAnalyticsBackgroundManager backgroundManager = new ISAnalyticsBackgroundManager(context);
        // Lifecycle feeds the background manager, which tells the session manager when the app
        // enters or leaves the foreground.
        backgroundManager.addListener(sessionManager);
        new ISAnalyticsApplicationLifecycleManager(context).addListener(backgroundManager);
        // Starts the first session by hand, as no activity has resumed yet.
        sessionManager.appMovedToForeground();

        ISAnalyticsAppResourcesManager resources = new ISAnalyticsAppResourcesManager();
        ISAnalyticsInAppPurchaseSettingsManager iapSettings = new ISAnalyticsInAppPurchaseSettingsManager();
        ISAnalyticsInitDataObjectManager dataObjectManager =
                new ISAnalyticsInitDataObjectManager(resources, config, iapSettings);
        // The fetch runs on its own thread, and its callback passes the data on to all three
        // managers.
        new ISAnalyticsInitConfigurationRepository(config, Executors.newSingleThreadExecutor(), resources, iapSettings)
                .getConfiguration(context, data -> {
                    eventsManager.fetchInitParamsSucceeded(data);
                    sessionManager.fetchInitParamsSucceeded(data);
                    dataObjectManager.fetchInitParamsSucceeded(data);
                });

        // One deadline covers both polling loops below.
        long end = System.currentTimeMillis() + 30000;
        // sessionIntervalMS stays 0 until the fetched configuration reaches the session manager.
        while (sessionManager.sessionIntervalMS == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        // The fetched configuration sets a session interval of 30000 ms.
        assertEquals(30000, sessionManager.sessionIntervalMS);
        // Pausing and stopping the only activity moves the app to the background, which ends the
        // session.
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        TreeSet<Integer> stored = new TreeSet<>();
        // Events are written on another thread, so storage is read again until three distinct ids
        // appear.
        while (stored.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            stored.clear();
            for (EventData event : storage.getAllEvents()) {
                stored.add(event.eventId);
            }
        }
        // Exactly the ids 202, 203 and 2030 are stored.
        assertEquals(new TreeSet<>(Arrays.asList(202, 203, 2030)), stored);
        // Stops the events thread and executor so they do not outlive the test.
        eventsManager.eventThread.quit();
        eventsManager.executor.shutdown();
    }
}
