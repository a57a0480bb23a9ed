// Stand-in for the Unity Ads SDK (an ad service; there is no ad network here). No ad loads or
// shows unless a test has called setAdAvailable(true). Callbacks run on the main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UnityAds {

    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        NO_FILL
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static volatile boolean adAvailable = false;

    /**
     * Test switch, for tests only (nothing in src/main calls it): with true, every placement has
     * an ad, so load succeeds and show completes; with false (the start state) load reports no
     * fill and show fails.
     */
    public static void setAdAvailable(boolean available) {
        adAvailable = available;
    }

    /**
     * Always reports success, ignoring gameId and testMode; Unity Ads can instead call
     * onInitializationFailed.
     */
    public static void initialize(Context context, String gameId, boolean testMode,
            final IUnityAdsInitializationListener listener) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete();
            }
        });
    }

    public static void load(final String placementId, final IUnityAdsLoadListener listener) {
        final boolean available = adAvailable;
        post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    listener.onUnityAdsAdLoaded(placementId);
                } else {
                    listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.NO_FILL, "No ad available");
                }
            }
        });
    }

    /**
     * The activity is ignored here; no ad is put on screen, unlike Unity Ads.
     */
    public static void show(Activity activity, final String placementId, final IUnityAdsShowListener listener) {
        final boolean available = adAvailable;
        post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    listener.onUnityAdsShowStart(placementId);
                    listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
                } else {
                    listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No ad available");
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
