/*
 * Four independent tests on the repository package: fetching the init configuration with its
 * fallbacks, building the init request body and URL from app resources and in-app purchase
 * settings, and reading device data into DeviceInfo. The init fetch reports through a callback,
 * which the first test collects in a queue and waits on for up to 30 seconds.
 */
package com.ironsource.analyticssdk.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.ironsource.analyticssdk.ISAnalyticsConfigFile;
import com.ironsource.analyticssdk.appResources.ISAnalyticsAppResourcesManager;
import com.ironsource.analyticssdk.appResources.ISAnalyticsResourceType;
import com.ironsource.analyticssdk.iap.ISAnalyticsInAppPurchaseSettingsManager;
import com.ironsource.analyticssdk.iap.ISAnalyticsPurchasingType;
import com.ironsource.analyticssdk.model.DeviceInfo;
import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ISAnalyticsConfigFile config = new ISAnalyticsConfigFile("key1", "u 1", "1");
    /**
     * JUnit makes a new instance for each test, so resources and settings added in one test start
     * empty in the next.
     */
    private final ISAnalyticsAppResourcesManager resources = new ISAnalyticsAppResourcesManager();
    private final ISAnalyticsInAppPurchaseSettingsManager iap = new ISAnalyticsInAppPurchaseSettingsManager();

    @Test
    public void unreachableInitHostGivesDefaultsAndCachedValuesComeFromLastResponse() throws Exception {
        ISAnalyticsInitConfigurationRepository repository = new ISAnalyticsInitConfigurationRepository(
                config, Executors.newSingleThreadExecutor(), resources, iap);
        BlockingQueue<ISAnalyticsInitResponseData> results = new LinkedBlockingQueue<>();
        repository.getConfiguration(context, results::add);
        // If the callback never runs, poll gives null after 30 seconds and the next line fails on
        // data.
        ISAnalyticsInitResponseData data = results.poll(30, TimeUnit.SECONDS);
        assertEquals("", data.outcome);
        assertTrue(data.appResourcesExist && data.iapSettingsExist);
        assertEquals(30000, data.sessionIntervalMS);

        // Nothing is cached yet, so the value reads as an empty string; a field absent from the
        // cached JSON does the same, as outcome shows below.
        assertEquals("", repository.getCachedValue(context, "appKey"));
        context.getSharedPreferences("ISAnalytics_Shared_Preferences", 0).edit()
                .putString("last_response", "{\"appKey\":\"key1\"}").commit();
        assertEquals("key1", repository.getCachedValue(context, "appKey"));
        assertEquals("", repository.getCachedValue(context, "outcome"));

        // a cached answer for this key stands in for the unreachable host, again and again
        context.getSharedPreferences("ISAnalytics_Shared_Preferences", 0).edit().putString("last_response",
                "{\"appKey\":\"key1\",\"response\":\"{\\\"outcome\\\":\\\"cached\\\"}\"}").commit();
        // The response field is itself a JSON object written as an escaped string and stored under
        // the same appKey as config; outcome is read from inside it.
        for (int i = 0; i < 2; i++) {
            repository.getConfiguration(context, results::add);
            assertEquals("cached", results.poll(30, TimeUnit.SECONDS).outcome);
        }
    }

    @Test
    public void requestBodyHoldsOnlyTheMissingSectionsUnderHe() {
        resources.setAppResource(ISAnalyticsResourceType.CURRENCIES, "gold");
        iap.addIAPSettings(ISAnalyticsPurchasingType.PURCHASE_ITEMS, Arrays.asList("gem"));
        ISAnalyticsInitDataObjectManager manager = new ISAnalyticsInitDataObjectManager(resources, config, iap);
        ISAnalyticsInitResponseData data = ISAnalyticsInitResponseDao.defaultInitConfig();
        data.iapSettingsExist = false;
        // Only iapSettingsExist is false, so only the iap section goes under he, with
        // PURCHASE_ITEMS written as pi.
        assertEquals("{\"he\":{\"iap\":{\"pi\":[\"gem\"]}}}", ISAnalyticsInitDataObjectManager.buildRequestBody(manager, data));
        data.iapSettingsExist = true;
        data.appResourcesExist = false;
        // With the flags flipped, the resources go in instead, listed under Currencies.
        assertEquals("{\"he\":{\"ar\":{\"Currencies\":[\"gold\"]}}}", ISAnalyticsInitDataObjectManager.buildRequestBody(manager, data));
    }

    @Test
    public void initRequestUrlCarriesKeyUserAndNonEmptySections() throws Exception {
        // With both sections empty, only appKey and auId appear, and the space in the user id is
        // encoded as %20.
        assertEquals("appKey=key1&auId=u%201", ISAnalyticsServerURL.getInitRequestURL(config, resources, iap));
        iap.addIAPSettings(ISAnalyticsPurchasingType.PURCHASE_ITEMS, Arrays.asList("gem"));
        resources.setAppResource(ISAnalyticsResourceType.CURRENCIES, "gold");
        // ar comes before iap although the IAP item was added first; each section is a Base64
        // string, URL-encoded so its trailing = becomes %3D.
        assertEquals("appKey=key1&auId=u%201&ar=eyJDdXJyZW5jaWVzIjpbImdvbGQiXX0%3D&iap=eyJwaSI6WyJnZW0iXX0%3D",
                ISAnalyticsServerURL.getInitRequestURL(config, resources, iap));
    }

    @Test
    public void deviceInfoStoresEmptyValuesAsNull() {
        ShadowBuild.setManufacturer("");
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);
        shadowOf(telephony).setNetworkOperatorName("");
        shadowOf(telephony).setNetworkCountryIso("id");
        shadowOf(telephony).setNetworkOperator("51010");
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // An empty manufacturer, an empty carrier name and a missing active network all end as
        // null fields.
        DeviceInfo info = new ISAnalyticsDeviceInfoRepository().getDeviceData(context);
        assertNull(info.deviceMake);
        assertNull(info.carrier);
        assertNull(info.connectionType);
        assertEquals("Android", info.deviceOS);
        assertEquals("id", info.isoCountryCode);
        // The operator code 51010 is split into its first three digits, 510, as countryCode and
        // the remaining 10 as networkCode.
        assertEquals(510, info.countryCode);
        assertEquals(10, info.networkCode);
    }
}
