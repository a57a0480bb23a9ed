// Stand-in for the ironSource mediation SDK (an ad service; there is no ad network here). Nothing
// is ready unless a test has called setAdAvailable(true). A show reports to the listener set at
// the time the report runs, on the main looper after the show call returns.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL,
        REWARDED_VIDEO
    }

    private static volatile boolean adAvailable = false;
    private static volatile InterstitialListener interstitialListener;
    private static volatile RewardedVideoListener rewardedVideoListener;

    /**
     * Test switch, for tests only (nothing in src/main calls it): with true, an interstitial and a
     * rewarded video are ready and a show opens and closes; with false (the start state) nothing
     * is ready and a show fails.
     */
    public static void setAdAvailable(boolean available) {
        adAvailable = available;
    }

    // Nothing to set up or fetch without an ad network.
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    /**
     * Calls no listener, unlike the ironSource SDK, where a load ends in onInterstitialAdReady or
     * onInterstitialAdLoadFailed.
     */
    public static void loadInterstitial() {
    }

    public static void loadRewardedVideo() {
    }

    public static boolean isInterstitialReady() {
        return adAvailable;
    }

    public static boolean isRewardedVideoAvailable() {
        return adAvailable;
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void showInterstitial() {
        final boolean available = adAvailable;
        post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener listener = interstitialListener;
                if (listener == null) {
                    return;
                }
                if (available) {
                    listener.onInterstitialAdOpened();
                    listener.onInterstitialAdShowSucceeded();
                    listener.onInterstitialAdClosed();
                } else {
                    listener.onInterstitialAdShowFailed(new IronSourceError(1, "No interstitial ready"));
                }
            }
        });
    }

    public static void showRewardedVideo() {
        final boolean available = adAvailable;
        post(new Runnable() {
            @Override
            public void run() {
                RewardedVideoListener listener = rewardedVideoListener;
                if (listener == null) {
                    return;
                }
                if (available) {
                    Placement placement = new Placement();
                    listener.onRewardedVideoAdOpened();
                    listener.onRewardedVideoAdStarted();
                    listener.onRewardedVideoAdEnded();
                    // Rewarded always comes before closed here; the ironSource SDK may report the
                    // two in either order.
                    listener.onRewardedVideoAdRewarded(placement);
                    listener.onRewardedVideoAdClosed();
                } else {
                    listener.onRewardedVideoAdShowFailed(new IronSourceError(1, "No rewarded video ready"));
                }
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
