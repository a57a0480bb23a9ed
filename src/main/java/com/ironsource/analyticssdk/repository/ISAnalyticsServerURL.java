/*
 * Builds the URL query strings sent with the init requests.
 */
package com.ironsource.analyticssdk.repository;

import android.util.Pair;

import com.ironsource.analyticssdk.ISAnalyticsConfigFile;
import com.ironsource.analyticssdk.appResources.ISAnalyticsAppResourcesManager;
import com.ironsource.analyticssdk.iap.ISAnalyticsInAppPurchaseSettingsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Vector;

import org.json.JSONObject;

public class ISAnalyticsServerURL {

    /**
     * Joins name=value pairs with & in vector order, URL-encoding only the values as UTF-8 and
     * turning the + that URLEncoder gives for a space into %20. For example, (a, "x y") and (b,
     * "1") give a=x%20y&b=1. A literal + in a value is already %2B and is not affected. Names are
     * not encoded, and an empty vector gives an empty string.
     */
    public static String buildQueryString(Vector<Pair<String, String>> params) throws UnsupportedEncodingException {
        String queryString = "";
        for (Pair<String, String> param : params) {
            if (queryString.length() > 0) {
                queryString += "&";
            }
            queryString += param.first + "=" + URLEncoder.encode(param.second, "UTF-8").replaceAll("\\+", "%20");
        }
        return queryString;
    }

    /**
     * Always adds appKey and auId, then adds ar and iap only when their JSON is non-empty, each
     * first passed through ISAnalyticsInitUtils.encodeParameter and then query-encoded.
     * appResourcesManager may be null, but purchaseSettingsManager must not be.
     */
    public static String getInitRequestURL(ISAnalyticsConfigFile configFile, ISAnalyticsAppResourcesManager appResourcesManager, ISAnalyticsInAppPurchaseSettingsManager purchaseSettingsManager) throws UnsupportedEncodingException {
        String getRequest;

        // Build the GET request
        Vector<Pair<String, String>> getParams = new Vector<>();
        getParams.add(new Pair<>("appKey", configFile.getApplicationKey()));

        getParams.add(new Pair<>("auId", configFile.getAuId()));

        if (appResourcesManager != null) {
            JSONObject jsonResourcesData = appResourcesManager.getResourceJson();
            if (jsonResourcesData.length() > 0) {
                String arValue = ISAnalyticsInitUtils.encodeParameter(jsonResourcesData.toString());
                getParams.add(new Pair<>("ar", arValue));
            }
        }
        JSONObject jsonIAPSettingsData= purchaseSettingsManager.getIAPSettings();
        if (jsonIAPSettingsData.length() > 0) {
            String iapValue = ISAnalyticsInitUtils.encodeParameter(jsonIAPSettingsData.toString());
            getParams.add(new Pair<>("iap", iapValue));
        }

        getRequest = buildQueryString(getParams);
        return getRequest;
    }
}
