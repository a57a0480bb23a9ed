/*
 * Fetches the init configuration from the server on the given executor and falls back to a cached
 * copy in SharedPreferences when the request fails. The query comes from getInitRequestURL. The
 * body it uses, whether fresh or cached, is parsed by ISAnalyticsInitResponseDao and then written
 * back to the cache together with the current application key. The callback gets the defaults when
 * no usable body exists or a step throws before the parse succeeds, and it runs on the executor's
 * thread.
 */
package com.ironsource.analyticssdk.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.ironsource.analyticssdk.ISAnalyticsConfigFile;
import com.ironsource.analyticssdk.appResources.ISAnalyticsAppResourcesManager;
import com.ironsource.analyticssdk.iap.ISAnalyticsInAppPurchaseSettingsManager;
import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;
import com.ironsource.analyticssdknetworking.Response;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class ISAnalyticsInitConfigurationRepository {
    public Executor executor;
    public final ISAnalyticsConfigFile configFile;
    public ISAnalyticsAppResourcesManager appResourcesManager;
    public ISAnalyticsInAppPurchaseSettingsManager purchaseSettingsManager;


    public ISAnalyticsInitConfigurationRepository(ISAnalyticsConfigFile configFile,
                          Executor executor, ISAnalyticsAppResourcesManager appResourcesManager,
                          ISAnalyticsInAppPurchaseSettingsManager purchaseSettingsManager) {
        this.configFile = configFile;
        this.executor = executor;
        this.appResourcesManager = appResourcesManager;
        this.purchaseSettingsManager = purchaseSettingsManager;
    }




    /**
     * res starts as the default configuration and is replaced only by a successful parse, so every
     * failure before that point still completes with the defaults.
     */
    public void getConfiguration(Context context, RepositoryCallback<ISAnalyticsInitResponseData> callback) {
        executor.execute(
                new Runnable() {
            @Override
            public void run() {
                ISAnalyticsInitResponseData res = ISAnalyticsInitResponseDao.defaultInitConfig();
                try {
                    ArrayList<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
                    headers.add(new Pair<>("Content-Type","application/json"));

                    String requestURL = ISAnalyticsServerURL.getInitRequestURL(configFile, appResourcesManager, purchaseSettingsManager);
                    // A null URL delivers the defaults at once.
                    if ( requestURL == null ) {
                        callback.onComplete(res);
                        return;
                    }
                    String baseURL = "https://init.sdk-host.example/analytics/v" + configFile.getSdkVersion() + "?";
                    Response response = new ISAnalyticsInitRequestExecutor(baseURL, requestURL, headers).sendRequest();
                    if (response == null) {
                        // No answer at all counts as a failed request, so the cache is tried below.
                        response = new Response(0, null);
                    }
                    // Success needs HTTP 200 and a non-empty body; for example a 200 with an empty
                    // body and a 500 both fall through to the cache.
                    boolean isResponseSuccess = response.responseCode == 200 && response.data != null && response.data.length > 0;

                    if (!isResponseSuccess) {
                        String savedKey = getCachedValue(context,"appKey");
                        String savedResponse = getCachedValue(context, "response");
                        // The cached body is used only when both cached values are non-empty and
                        // the cached appKey equals the current one, so a cache written under
                        // another application key is never served.
                        if (TextUtils.isEmpty(savedKey) || TextUtils.isEmpty(savedResponse) ||
                                !savedKey.equals(configFile.getApplicationKey())) {
                            savedResponse = null;
                        }
                        // Replaces the body with the cached text, or with null when the cache is
                        // unusable, in which case nothing below runs and the defaults are
                        // delivered.
                        response.data = savedResponse != null ? savedResponse.getBytes() : null;
                    }
                    if (response.data != null && response.data.length > 0) {
                        String responseStr = new String(response.data, StandardCharsets.UTF_8);

                        // Parsed first, so a body that is not JSON never replaces the cache.
                        res = ISAnalyticsInitResponseDao.fromJson(new JSONObject(responseStr));
                        // Locks on this repository so that, on an executor with several threads,
                        // two fetches write the cache one at a time.
                        synchronized (ISAnalyticsInitConfigurationRepository.this) {
                            // Mode 0 is Context.MODE_PRIVATE, and this is the same file and
                            // last_response entry that getCachedValue reads.
                            SharedPreferences prefs = context.getSharedPreferences("ISAnalytics_Shared_Preferences",0);
                            SharedPreferences.Editor editor = prefs.edit();
                            // Cached with its appKey, in the form read above; a fallback response
                            // read from the cache is written back unchanged.
                            editor.putString("last_response", new JSONObject().put("appKey", configFile.getApplicationKey())
                                    .put("response", responseStr).toString());
                            // apply commits to memory at once and writes to disk asynchronously,
                            // so the background thread does not wait on storage.
                            editor.apply();
                        }
                    }
                } catch (Exception e) {

                }
                // Also reached after a swallowed exception, delivering the defaults unless the
                // parse had already succeeded before a later step threw.
                callback.onComplete(res);
            }
        });
    }


    /**
     * Returns the same defaults the fetch starts from, without touching the network or the cache.
     */
    public ISAnalyticsInitResponseData getDefaultConfiguration() {
        return ISAnalyticsInitResponseDao.defaultInitConfig();
    }

    /**
     * Reads one field of the cached last_response JSON. A missing entry or text that is not valid
     * JSON becomes an empty object, so optString returns an empty string for any key.
     */
    public String getCachedValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("ISAnalytics_Shared_Preferences",0);
        String lastResponseStr = prefs.getString("last_response", "");
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(lastResponseStr);
        } catch (JSONException e) {
            jsonResponse = new JSONObject();
        }
        return jsonResponse.optString(key);
    }
}
