/*
 * Registers itself with the Application for activity lifecycle callbacks and forwards each one to
 * every listener in its list. Registration happens once, in the constructor, so callbacks arrive
 * only for activity events that follow construction. Each callback method loops over the listeners
 * in insertion order, skips null entries and calls the listener method of the same name with the
 * same arguments.
 */
package com.ironsource.analyticssdk.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ISAnalyticsApplicationLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * A CopyOnWriteArrayList lets a listener add or remove listeners while a dispatch is running,
     * because the running loop keeps iterating its own snapshot and the change takes effect from
     * the next callback.
     */
    public List<IApplicationLifecycleListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The application context is cast to Application, so a context whose application context is
     * not an Application throws ClassCastException here. Registration is skipped when the
     * application context is null.
     */
    public ISAnalyticsApplicationLifecycleManager(Context context){
        Application applicationContext = (Application) context.getApplicationContext();
        if (applicationContext != null) {
            applicationContext.registerActivityLifecycleCallbacks(this);
        }
    }

    /**
     * Ignores null and listeners already present, so adding the same listener twice has no effect.
     */
    public void addListener(IApplicationLifecycleListener listener){
        if(listener != null && !listeners.contains(listener)){
            listeners.add(listener);
        }
    }
    /**
     * Removes the listener if it is present; an absent listener leaves the list unchanged.
     */
    public void removeListener(IApplicationLifecycleListener listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        for (IApplicationLifecycleListener listener:listeners) {
            if(listener!=null) {
                listener.activityCreated(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (IApplicationLifecycleListener listener:listeners) {
            if(listener!=null) {
                listener.activityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IApplicationLifecycleListener listener:listeners) {
            if(listener!=null) {
                listener.activityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (IApplicationLifecycleListener listener:listeners) {
            if(listener!=null) {
                listener.activityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        for (IApplicationLifecycleListener listener:listeners) {
            if(listener!=null) {
                listener.activitySaveInstanceState(activity, bundle);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (IApplicationLifecycleListener listener:listeners) {
            if(listener!=null) {
                listener.activityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (IApplicationLifecycleListener listener:listeners) {
            if(listener!=null) {
                listener.activityStopped(activity);
            }
        }
    }
}
