/*
 * Reports app resources and IAP settings to the server when an init response shows the server
 * lacks them. fetchInitParamsSucceeded returns at once when both exist. Otherwise it builds a URL
 * carrying the app key and a JSON body holding only the missing parts under "he", and sends them
 * from a private single-thread executor. The request's success and failure callbacks do nothing,
 * and any exception while building or sending is swallowed.
 */
package com.ironsource.analyticssdk.repository;

import android.util.Pair;

import com.ironsource.analyticssdk.IInitResponseParamsListener;
import com.ironsource.analyticssdk.ISAnalyticsConfigFile;
import com.ironsource.analyticssdk.appResources.ISAnalyticsAppResourcesManager;
import com.ironsource.analyticssdk.iap.ISAnalyticsInAppPurchaseSettingsManager;
import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;
import com.ironsource.analyticssdk.network.IResponseListener;
import com.ironsource.analyticssdk.network.ISAnalyticsRequestRunnable;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ISAnalyticsInitDataObjectManager implements IInitResponseParamsListener, IResponseListener {

    public Executor executor;
    public ISAnalyticsConfigFile configFile;
    public ISAnalyticsAppResourcesManager appResourcesManager;
    public ISAnalyticsInAppPurchaseSettingsManager purchaseSettingsManager;

    public ISAnalyticsInitDataObjectManager(ISAnalyticsAppResourcesManager sharedAppResourcesManager,
                                          ISAnalyticsConfigFile cfgFile,
                                          ISAnalyticsInAppPurchaseSettingsManager iapSettingManager){
        // A single-thread executor runs registration requests one at a time in submission order;
        // each manager instance creates its own.
        executor = Executors.newSingleThreadExecutor();
        configFile = cfgFile;
        appResourcesManager = sharedAppResourcesManager;
        purchaseSettingsManager = iapSettingManager;
    }


    /**
     * Adds ar only when app resources are missing and iap only when IAP settings are missing, then
     * nests them; with only IAP missing the body is {"he":{"iap":{...}}}, and with both missing it
     * holds both keys.
     */
    private JSONObject getRegistrationOptionsData(ISAnalyticsInitResponseData initResponseFlags) throws JSONException {

        JSONObject options = new JSONObject();

        if(!initResponseFlags.appResourcesExist) {
            options.put("ar",appResourcesManager.getResourceJson());
        }
        if (!initResponseFlags.iapSettingsExist) {
            options.put("iap",purchaseSettingsManager.getIAPSettings());
        }
        JSONObject he = new JSONObject();
        he.put("he",options);
        return he;
    }

    @Override
    public void fetchInitParamsSucceeded(ISAnalyticsInitResponseData data) {
        boolean appResourcesExist = data.appResourcesExist;
        boolean iapSettingsExist = data.iapSettingsExist;

        // Nothing is sent when the server already has both parts.
        if(appResourcesExist && iapSettingsExist) {
            return;
        }
        executor.execute( new Runnable() {
            @Override
            public void run() {
                try {
                    ArrayList<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
                    headers.add(new Pair<>("Content-Type", "application/json"));

                    String initRequestUrl = "https://init.sdk-host.example/analytics/r" + configFile.getSdkVersion() + "?";

                    // The query holds only the app key, encoded by buildQueryString, so an app key
                    // of abc appends appKey=abc.
                    Vector<Pair<String, String>> getParams = new Vector<>();
                    getParams.add(new Pair<>("appKey", configFile.getApplicationKey()));
                    initRequestUrl += ISAnalyticsServerURL.buildQueryString(getParams);
                    String body = buildRequestBody(ISAnalyticsInitDataObjectManager.this,data);
                    // run is called directly, so the request executes on this executor's thread
                    // rather than a new one, and this manager receives its result callbacks.
                    new ISAnalyticsRequestRunnable(initRequestUrl, body ,headers, ISAnalyticsInitDataObjectManager.this).run();
                }catch (Exception ex){

                }
            }
        });

    }

    @Override
    public void onResponseSuccess() {
        // Do nothing
    }

    @Override
    public void onResponseFailed(int responseCode) {
        // Do nothing
    }

    /**
     * Any exception from building the body, including the checked JSONException, is rethrown
     * without being declared and ends in the catch inside fetchInitParamsSucceeded.
     */
    public static String buildRequestBody(ISAnalyticsInitDataObjectManager theSubClassInstantiated,
                                   ISAnalyticsInitResponseData initParams) {
        try {
            JSONObject registrationDataOptions = theSubClassInstantiated.getRegistrationOptionsData(initParams);
            return registrationDataOptions.toString();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
