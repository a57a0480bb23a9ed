/*
 * Wires the background manager to the application lifecycle manager and records what it reports
 * while Robolectric drives two activities. A background report needs the stopping activity to have
 * no other activity resumed, and foreground comes on the resume that follows.
 */
package com.ironsource.analyticssdk.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ISAnalyticsBackgroundManagerTest {

    @Test
    public void reportsBackgroundOnStopWithoutResumeAndForegroundOnNextResume() {
        Application app = RuntimeEnvironment.getApplication();
        ISAnalyticsBackgroundManager background = new ISAnalyticsBackgroundManager(app);
        new ISAnalyticsApplicationLifecycleManager(app).addListener(background);
        List<String> moves = new ArrayList<>();
        background.addListener(new IApplicationBackgroundListener() {
            public void appMovedToForeground() { moves.add("foreground"); }
            public void appMovedToBackground() { moves.add("background"); }
        });

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class);
        // moving to another activity: it resumes before the first one stops
        first.pause();
        second.setup();
        first.stop();
        // Nothing is reported for the handover, nor for the first activity's initial resume.
        assertTrue(moves.isEmpty());

        second.pause().stop();
        second.restart().start().resume();
        // The second activity stops with no other activity resumed, giving background, and its
        // later resume gives foreground.
        assertEquals(Arrays.asList("background", "foreground"), moves);
    }
}
