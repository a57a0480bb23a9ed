/*
 * Mirrors the Activity lifecycle callbacks with one method each, passing the Bundle along for
 * create and save-instance-state; an implementer has to define all seven, since none has a
 * default.
 */
package com.ironsource.analyticssdk.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Receives the activity lifecycle callbacks that ISAnalyticsApplicationLifecycleManager fans out.
 */
public interface IApplicationLifecycleListener {

    void activityCreated(Activity activity, Bundle savedInstanceState);

    void activityStarted(Activity activity);

    void activityResumed(Activity activity);

    void activityPaused(Activity activity);

    void activityStopped(Activity activity);

    void activitySaveInstanceState(Activity activity, Bundle outState);

    void activityDestroyed(Activity activity);
}
