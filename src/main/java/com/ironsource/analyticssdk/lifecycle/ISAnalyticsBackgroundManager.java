/*
 * Turns activity pause, resume and stop events into foreground and background notifications for
 * its own listeners. wasResumed records a resume since the last pause, and wasStopped records a
 * stop since the last pause. A stop with no resume since the last pause reports background. A
 * resume that follows such a stop reports foreground. State starts as foreground with both flags
 * false.
 */
package com.ironsource.analyticssdk.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ISAnalyticsBackgroundManager implements IApplicationLifecycleListener {

    public List<IApplicationBackgroundListener> listeners = new CopyOnWriteArrayList<>();
    public boolean wasStopped = false;
    public boolean wasResumed = false;
    public boolean inForeground = true;

    public enum MoveDirection {
        MOVE_TO_FOREGROUND,
        MOVE_TO_BACKGROUND
    }

    /**
     * The context argument is not used, and all state comes from the field initialisers.
     */
    public ISAnalyticsBackgroundManager(Context context) {
    }

    public void addListener(IApplicationBackgroundListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IApplicationBackgroundListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    /**
     * Sets inForeground before notifying, so listeners that read it see the new state. Every
     * listener is called, with no check that the state actually changed.
     */
    public final void notifyMovement(MoveDirection direction) {
        inForeground = direction == MoveDirection.MOVE_TO_FOREGROUND;
        if (inForeground) {
            for (IApplicationBackgroundListener listener : listeners) {
                listener.appMovedToForeground();
            }
        } else {
            for (IApplicationBackgroundListener listener : listeners) {
                listener.appMovedToBackground();
            }
        }
    }

    @Override
    public void activityPaused(Activity activity) {
        wasResumed = false;
        wasStopped = false;
    }

    /**
     * Foreground is reported only when a stop came after the last pause, as in the sequence pause,
     * stop, resume when the user returns to the app. wasStopped is then cleared.
     */
    @Override
    public void activityResumed(Activity activity) {
        wasResumed = true;
        if (wasStopped) {
            notifyMovement(MoveDirection.MOVE_TO_FOREGROUND);
        }
        wasStopped = false;
    }

    /**
     * Switching from activity A to B runs A paused, B resumed, A stopped; wasResumed is true at
     * the stop, so nothing is reported. Leaving the app runs paused then stopped with no resume
     * between, so background is reported.
     */
    @Override
    public void activityStopped(Activity activity) {
        wasStopped = true;
        if (!wasResumed) {
            notifyMovement(MoveDirection.MOVE_TO_BACKGROUND);
        }
    }

    @Override
    public void activityCreated(Activity activity, Bundle savedInstanceState) {
        // unneeded
    }

    @Override
    public void activityStarted(Activity activity) {
        // unneeded
    }

    @Override
    public void activityDestroyed(Activity activity) {
        // unneeded
    }

    @Override
    public void activitySaveInstanceState(Activity activity, Bundle outState) {
        // unneeded
    }
}
