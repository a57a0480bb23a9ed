/*
 * Checks when AdManager runs the caller's callback, at once or only after the looper has run. Each
 * test arranges which network has an interstitial, then calls showInterstitial twice and counts
 * callback runs before and after idling the main looper. AdManager keeps its counter and ready
 * flags in static fields, so the setup puts them back to zero before each test.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private Activity activity;
    private int finished;
    /**
     * Each test reads this count to tell whether a show finished at once or was deferred until the
     * looper ran.
     */
    private final AdManager.AdCallback callback = () -> finished++;

    @Before
    public void reset() {
        // These are static, so a value left by an earlier test would change which branch the next
        // test takes.
        AdManager.adCounter = 0;
        AdManager.interstitialReady = false;
        AdManager.rewardedReady = false;
        // Both networks start with no ad, so a test turns on only the network it is about.
        IronSource.setAdAvailable(false);
        UnityAds.setAdAvailable(false);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void idle() {
        // Runs every task posted to the main looper, which is where a deferred callback runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noAdRunsCallbackAtOnce() {
        // With no ad on either network, each call runs the callback before returning.
        AdManager.showInterstitial(activity, callback);
        assertEquals(1, finished);
        AdManager.showInterstitial(activity, callback);
        assertEquals(2, finished);
        // Nothing was left queued, so idling adds no run and the count stays 2.
        idle();
        assertEquals(2, finished);
    }

    @Test
    public void ironSourceAdShowsOnSecondCall() {
        IronSource.setAdAvailable(true);
        // Unity has no ad: had its branch run, the failed show would reload and clear this flag.
        AdManager.interstitialReady = true;
        AdManager.showInterstitial(activity, callback);
        // The first call still runs the callback at once even with an ad available.
        assertEquals(1, finished);
        AdManager.showInterstitial(activity, callback);
        // The second call holds the callback back while the ad is showing.
        assertEquals(1, finished);
        idle();
        assertEquals(2, finished);
        assertTrue(AdManager.interstitialReady);
        // A further idle finds nothing more to run, so the callback ran once for that show.
        idle();
        assertEquals(2, finished);
    }

    @Test
    public void unityAdShowsWhenOnlyUnityHasOne() {
        UnityAds.setAdAvailable(true);
        // Loading reports its result through the looper, so the flag is set only after idle.
        AdManager.loadInterstitial();
        idle();
        assertTrue(AdManager.interstitialReady);
        AdManager.showInterstitial(activity, callback);
        assertEquals(1, finished);
        AdManager.showInterstitial(activity, callback);
        assertEquals(1, finished);
        idle();
        assertEquals(2, finished);
        assertTrue(AdManager.interstitialReady);
    }
}
