/*
 * Launch screen that starts networking, checks the package name, and starts the ad and analytics
 * SDKs. After 2.5 seconds it opens ewsGomeActSlow and closes itself. It also holds encodedUrl, the
 * Base64 feed address that both list fragments decode.
 */
package com.caldavo.basuri_mod_slowmo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.promo.AdManager;

import com.androidnetworking.AndroidNetworking;
import com.ironsource.mediationsdk.IronSource;
import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.nio.charset.StandardCharsets;

public class ewsSplashSlow extends AppCompatActivity {

    /**
     * Static and public so the fragments read it directly; each reader decodes it from Base64 to
     * UTF-8 on its own.
     */
    public static String encodedUrl = "aHR0cHM6Ly9pYTYwMTYwMi51cy5hcmNoaXZlLm9yZy8xNS9pdGVtcy9waWNJbmplY3QwMjMwNC9TbG93bW8uanNvbg==";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.csqsplashled);
        // Initialised here, before the home screen that hosts the list fragments is started.
        AndroidNetworking.initialize(getApplicationContext());

        String myPackageName = getPackageName();
        String encodedPackageName = "Y29tLmJhc3VyaV9tb2Rfc2xvd21vX2J1c3NpZC5iYXN1cmlfbW9kX3Nsb3dtbw==";

        // If the running package name differs from the decoded value, the exception ends onCreate
        // before any SDK starts and before the home screen is scheduled.
        if (!myPackageName.equals(new String(android.util.Base64.decode(encodedPackageName, 0), StandardCharsets.UTF_8))) {
            throw new IllegalArgumentException();
        }

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                // Ad loads are requested only after the Unity SDK reports it is ready; on failure
                // nothing is loaded.
                AdManager.loadInterstitial();
                AdManager.loadRewarded();
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {

            }
        });
        IronSource.init(this, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.loadInterstitial();
        IronSource.loadRewardedVideo();
        AppCenter.start(getApplication(), "YOUR_APPCENTER_APP_SECRET", Analytics.class, Crashes.class);

        // The Handler is bound to the looper of the thread running onCreate, the UI thread, so the
        // runnable runs there 2500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(getBaseContext(), ewsGomeActSlow.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, 2500);

    }


}
