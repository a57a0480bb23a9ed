package com.ironsource.analyticssdk.repository;

import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;

import org.json.JSONObject;

/**
 * Builds the init configuration from the defaults or from a server response.
 */
public class ISAnalyticsInitResponseDao {

    /**
     * No events URL yet, so events wait in storage; both sections count as present, so nothing is
     * sent after init; a new session starts after 30 seconds in the background.
     */
    public static ISAnalyticsInitResponseData defaultInitConfig() {
        ISAnalyticsInitResponseData data = new ISAnalyticsInitResponseData();
        data.outcome = "";
        data.appResourcesExist = true;
        data.iapSettingsExist = true;
        data.sessionIntervalMS = 30000;
        return data;
    }

    /**
     * Keys are the field names; a key that is absent keeps its default.
     */
    public static ISAnalyticsInitResponseData fromJson(JSONObject json) {
        // Each field's default is its own fallback, so an empty object gives exactly
        // defaultInitConfig.
        ISAnalyticsInitResponseData data = defaultInitConfig();
        data.outcome = json.optString("outcome", data.outcome);
        // optBoolean also accepts the strings "true" and "false"; any other value keeps the
        // default.
        data.appResourcesExist = json.optBoolean("appResourcesExist", data.appResourcesExist);
        data.iapSettingsExist = json.optBoolean("iapSettingsExist", data.iapSettingsExist);
        // optLong also accepts a number given as a string, such as "60000".
        data.sessionIntervalMS = json.optLong("sessionIntervalMS", data.sessionIntervalMS);
        return data;
    }
}
