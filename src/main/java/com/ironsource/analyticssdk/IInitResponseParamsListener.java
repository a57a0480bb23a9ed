package com.ironsource.analyticssdk;

import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;

/**
 * Told the init configuration once it is known (from the server, the cache or the defaults).
 */
public interface IInitResponseParamsListener {

    /**
     * With the defaults, data.outcome is empty and there is no events URL yet.
     */
    void fetchInitParamsSucceeded(ISAnalyticsInitResponseData data);
}
