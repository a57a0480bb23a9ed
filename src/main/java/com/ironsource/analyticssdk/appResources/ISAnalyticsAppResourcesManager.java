/*
 * Keeps the app's declared resources as one list per resource type, keyed by the type's display
 * string, and checks resource updates against them. setAppResource fills the lists,
 * isAppResourcesExist tests an update's currency, placement and user action, and getResourceJson
 * exposes the whole map as JSON.
 */
package com.ironsource.analyticssdk.appResources;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ISAnalyticsAppResourcesManager {

    public HashMap<String, List<String>> resources = new HashMap<>();

    /**
     * Returns true only when all three values are registered. A null value never matches, so an
     * update without a placement or user action fails. The log message is the missing value
     * itself, or a fixed text when it is null.
     */
    public boolean isAppResourcesExist(ISAnalyticsResourceUpdate resourceUpdate) {

        String currency = resourceUpdate.getCurrency();
        String placement = resourceUpdate.getPlacement();
        String userAction = resourceUpdate.getUserAction();
        boolean currencyExists = containsResource(ISAnalyticsResourceType.CURRENCIES, currency);
        boolean placementExists = containsResource(ISAnalyticsResourceType.PLACEMENTS, placement);
        boolean userActionExists = containsResource(ISAnalyticsResourceType.USERACTIONS, userAction);

        // only the first missing resource is logged
        if (!currencyExists) {
            if (currency == null) {
                currency = "null currency doesn't exist in app resources";
            }
            Log.e("IronSourceAnalytics", currency);
            return false;
        }
        if (!placementExists) {
            if (placement == null) {
                placement = "null placement doesn't exist in app resources";
            }
            Log.e("IronSourceAnalytics", placement);
            return false;
        }
        if (!userActionExists) {
            if (userAction == null) {
                userAction = "null user action doesn't exist in app resources";
            }
            Log.e("IronSourceAnalytics", userAction);
            return false;
        }

        return true;
    }

    /**
     * Returns false for a null value or for a type that has no list yet; otherwise it does a
     * linear search of that type's list.
     */
    public final boolean containsResource(ISAnalyticsResourceType resourceType, String resourceValue) {
        boolean bContains = false;
        if (resourceValue != null) {
            String key = resourceType.toString();
            if (resources.containsKey(key)) {
                List<String> resourcesList = resources.get(key);
                bContains = resourcesList.contains(resourceValue);
            }
        }

        return bContains;
    }

    /**
     * Skips values already present, so registering the same currency twice keeps one entry. The
     * list for a type is created when its first value arrives.
     */
    public void setAppResource(ISAnalyticsResourceType resourceType, String resourceValue) {
        if (!containsResource(resourceType, resourceValue)) {
            String key = resourceType.toString();

            List<String> list = resources.get(key);
            if (list == null) {
                list = new ArrayList<>();
                resources.put(key, list);
            }

            list.add(resourceValue);
        }
    }

    /**
     * Keys are the display strings, such as Currencies, and each value is that type's list of
     * registered names.
     */
    public JSONObject getResourceJson() {
        JSONObject json;

        json = new JSONObject(resources);

        return json;
    }
}
