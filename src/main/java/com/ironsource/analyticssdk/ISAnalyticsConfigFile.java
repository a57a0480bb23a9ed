/*
 * Holds three strings fixed at construction, and each getter returns its field unchanged;
 * ISAnalyticsEventBaseDao copies them into every batch's appKey, auId and sdkVersion keys and
 * leaves out any that are null.
 */
package com.ironsource.analyticssdk;

/**
 * The caller's settings: application key, analytics user id (auId) and SDK version.
 */
public class ISAnalyticsConfigFile {

    public final String applicationKey;
    public final String auId;
    public final String sdkVersion;

    public ISAnalyticsConfigFile(String applicationKey, String auId, String sdkVersion) {
        this.applicationKey = applicationKey;
        this.auId = auId;
        this.sdkVersion = sdkVersion;
    }

    public String getApplicationKey() {
        return applicationKey;
    }

    public String getAuId() {
        return auId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }
}
