package com.ironsource.analyticssdk.model;

/**
 * The init configuration: where events go and what the server already holds for the app.
 */
public class ISAnalyticsInitResponseData {

    /**
     * The events URL batches are posted to.
     */
    public String outcome;

    /**
     * Whether the server already has the app resources; if not, they are sent after init.
     */
    public boolean appResourcesExist;

    /**
     * Whether the server already has the IAP settings; if not, they are sent after init.
     */
    public boolean iapSettingsExist;

    /**
     * A background gap at least this long starts a new session id.
     */
    public long sessionIntervalMS;
}
