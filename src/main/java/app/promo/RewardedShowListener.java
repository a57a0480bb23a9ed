/*
 * Handles the dialog action that puts a rewarded video before the download continues. It tries
 * IronSource first, then the Unity placement that AdManager preloaded, and otherwise continues at
 * once. In each path the activity's proceedAfterAd is what resumes the flow. The dialog is
 * dismissed as soon as the show or proceed call returns, without waiting for the ad to end.
 */
package app.promo;

import com.caldavo.basuri_mod_slowmo.ewsDownloadItSlow;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import app.dialog.DialogActionListener;
import app.dialog.DialogWrapper;

public class RewardedShowListener implements DialogActionListener {
    public final ewsDownloadItSlow activity;

    public RewardedShowListener(ewsDownloadItSlow activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(DialogWrapper dialogWrapper) {
        // IronSource is used whenever it has a video; AdManager.rewardedReady is checked only if
        // it has none.
        if (IronSource.isRewardedVideoAvailable()) {
            IronSource.showRewardedVideo();
            // The listener is set after showing and replaces any earlier one. Only a show failure
            // or a close calls proceedAfterAd, and the reward callback does nothing, so the user
            // continues whether or not the video was watched to the end.
            IronSource.setRewardedVideoListener(new RewardedVideoListener() {
                @Override
                public void onRewardedVideoAdRewarded(Placement placement) {}
                @Override
                public void onRewardedVideoAdOpened() {}
                @Override
                public void onRewardedVideoAdStarted() {}
                @Override
                public void onRewardedVideoAdEnded() {}

                @Override
                public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                    activity.proceedAfterAd();
                }

                @Override
                public void onRewardedVideoAdClicked(Placement placement) {}
                @Override
                public void onRewardedVideoAdClosed() {
                    activity.proceedAfterAd();
                }
                @Override
                public void onRewardedVideoAvailabilityChanged(boolean available) {}
            });
        } else if (AdManager.rewardedReady) {
            // On failure or completion the activity proceeds and a new Unity rewarded ad is
            // requested, which sets AdManager.rewardedReady again once it loads.
            UnityAds.show(activity, "Rewarded_Android", new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                    activity.proceedAfterAd();
                    AdManager.loadRewarded();
                }

                @Override
                public void onUnityAdsShowStart(String s) {}

                @Override
                public void onUnityAdsShowClick(String s) {}

                @Override
                public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                    activity.proceedAfterAd();
                    AdManager.loadRewarded();
                }
            });
        } else {
            // Neither network has an ad, so the download continues without one.
            activity.proceedAfterAd();
        }
        // Runs on all three paths, right after the show or proceed call returns.
        dialogWrapper.dialog.dismiss();
    }
}
