/*
 * Starts the app much as the splash screen would after its package check: initialises networking
 * and both ad SDKs, opens the main screen on a three-entry local feed and checks the titles in the
 * home grid. A second test checks that the splash screen throws during create and starts nothing.
 * The static shown helper, used by the other test classes, reaches into the nav host to get the
 * current destination fragment.
 */
package com.caldavo.basuri_mod_slowmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.androidnetworking.AndroidNetworking;

import app.promo.AdManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start: does the splash's part after its package check, serves a feed on 127.0.0.1, opens
 * ewsGomeActSlow and prints the titles that the home grid shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /** The home grid's fragment inside the nav host of a started main screen. */
    public static Fragment shown(ewsGomeActSlow activity) {
        // The nav host keeps its destination in its child fragment manager, and the first fragment
        // there is the one shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void homeGridShowsTheServedFeedNewestFirst() throws Exception {
        try (FeedServer server = TestFeed.serve(3)) {
            // The controller is built but not yet created, so the SDKs are initialised before the
            // screen's onCreate runs.
            ActivityController<ewsGomeActSlow> controller = Robolectric.buildActivity(ewsGomeActSlow.class);
            AndroidNetworking.initialize(RuntimeEnvironment.getApplication());
            // Interstitial and rewarded ads are loaded only after Unity reports that
            // initialisation completed; a failure is ignored.
            UnityAds.initialize(controller.get(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    AdManager.loadInterstitial();
                    AdManager.loadRewarded();
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String s) {
                }
            });
            // IronSource is set up for the same two ad units and then asked to load both.
            IronSource.init(controller.get(), "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.loadInterstitial();
            IronSource.loadRewardedVideo();
            // setup runs create, start and resume, which adds the home fragment and starts the
            // feed request.
            ewsGomeActSlow activity = controller.setup().get();

            ewsMainHomeSlow home = (ewsMainHomeSlow) shown(activity);
            TestFeed.idleUntil(() -> home.recyclerView.getChildCount() == 3 && !home.refreshLayout.isRefreshing());
            List<String> titles = new ArrayList<>();
            // Reads the title view of each laid-out row in screen order.
            for (int i = 0; i < home.recyclerView.getChildCount(); i++) {
                RecyclerView.ViewHolder row = home.recyclerView.getChildViewHolder(home.recyclerView.getChildAt(i));
                titles.add(((TextView) row.itemView.findViewById(R.id.xTxtNome)).getText().toString());
            }
            System.out.println("Home grid: " + String.join(", ", titles));
            // The feed served Mod 0 to Mod 2, and the grid lists them newest first.
            assertEquals(List.of("Mod 2", "Mod 1", "Mod 0"), titles);
        }
    }

    @Test
    public void splashRefusesThisPackageAndStartsNothing() {
        ActivityController<ewsSplashSlow> splash = Robolectric.buildActivity(ewsSplashSlow.class);
        // create throws for this package, so the splash never reaches its delayed start.
        assertThrows(IllegalArgumentException.class, splash::create);
        // Runs three seconds of looper time, long enough for a delayed start to have fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
