/*
 * Keeps ad readiness in shared static flags and gates interstitials with a counter. loadRewarded
 * and loadInterstitial request Unity Ads placements and set rewardedReady or interstitialReady
 * from the load result, so a load must have succeeded before the Unity path can be taken.
 * showInterstitial tries an IronSource interstitial first, then the Unity placement, and otherwise
 * continues at once. Callers put their next step inside AdCallback.onAdFinished, which runs either
 * immediately or from an ad listener.
 */
package app.promo;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

/**
 * Advertisement Manager supporting IronSource and Unity Ads.
 */
public class AdManager {

    // State flags
    public static boolean rewardedReady = false;
    /**
     * Written only by the Unity load listener below and read by showInterstitial to choose the
     * Unity fallback.
     */
    public static boolean interstitialReady = false;
    
    // Frequency counter (show ad every N clicks)
    public static int adCounter = 0;

    /**
     * Continuation for the caller, run when the ad step is over, whether an ad was shown or
     * skipped.
     */
    public interface AdCallback {
        void onAdFinished();
    }

    /**
     * Pre-loads the rewarded video ad.
     */
    public static void loadRewarded() {
        // The load is asynchronous: rewardedReady stays false until the listener reports success,
        // and RewardedShowListener reads it to pick the Unity path.
        UnityAds.load("Rewarded_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                rewardedReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                // Clearing the flag on failure makes callers skip the Unity rewarded path and
                // continue without an ad.
                rewardedReady = false;
            }
        });
    }

    /**
     * Pre-loads the interstitial video ad.
     */
    public static void loadInterstitial() {
        // Same pattern as loadRewarded, for the interstitial placement whose result
        // showInterstitial reads.
        UnityAds.load("Interstitial_Android", new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String s) {
                interstitialReady = true;
            }

            @Override
            public void onUnityAdsFailedToLoad(String s, UnityAds.UnityAdsLoadError unityAdsLoadError, String s1) {
                interstitialReady = false;
            }
        });
    }

    /**
     * Shows a periodic Interstitial ad (e.g. every 2 clicks) using IronSource.
     * Fallbacks to Unity Ads interstitial if IronSource is not ready.
     */
    public static void showInterstitial(Context context, final AdCallback callback) {
        // Alternates calls: with the counter at 0 the else branch runs the callback and sets it to
        // 1; the next call lands here, resets it to 0 and tries an ad, so an ad is tried on the
        // 2nd, 4th, 6th call and so on.
        if (adCounter == 1) {
            adCounter = 0;
            if (IronSource.isInterstitialReady()) {
                IronSource.showInterstitial();
                // The listener is set right after showing and replaces any listener set by an
                // earlier call; here only a load failure or a close resumes the caller.
                IronSource.setInterstitialListener(new InterstitialListener() {
                    @Override
                    public void onInterstitialAdReady() {}

                    @Override
                    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                        // Requests a fresh IronSource interstitial before letting the caller
                        // continue.
                        IronSource.loadInterstitial();
                        callback.onAdFinished();
                    }

                    @Override
                    public void onInterstitialAdOpened() {}

                    @Override
                    public void onInterstitialAdClosed() {
                        callback.onAdFinished();
                    }

                    @Override
                    public void onInterstitialAdShowSucceeded() {}

                    @Override
                    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {}

                    @Override
                    public void onInterstitialAdClicked() {}
                });
            } else if (interstitialReady) {
                // Unity needs an Activity, so on this path the context passed in must be one or
                // the cast throws.
                UnityAds.show((Activity) context, "Interstitial_Android", new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                        // Failure and completion both continue the caller and then request the
                        // next Unity interstitial, which sets interstitialReady again once it
                        // loads.
                        callback.onAdFinished();
                        loadInterstitial();
                    }

                    @Override
                    public void onUnityAdsShowStart(String s) {}

                    @Override
                    public void onUnityAdsShowClick(String s) {}

                    @Override
                    public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                        callback.onAdFinished();
                        loadInterstitial();
                    }
                });
            } else {
                // Neither network has an ad ready, so the caller continues at once; the counter
                // was already reset above.
                callback.onAdFinished();
            }
        } else {
            // The callback runs before the increment, so a callback that calls showInterstitial
            // again still sees the old count.
            callback.onAdFinished();
            adCounter++;
        }
    }
}
