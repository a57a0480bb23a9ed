package com.ironsource.analyticssdk.userInfo;

/**
 * Metadata keys; each ISAnalyticsMetadata constructor accepts only its own group of keys.
 */
public enum ISAnalyticsMetadataKey {
    /**
     * Reordering the constants changes their ordinal() values.
     */
    GENDER,
    LOGIN_TYPE,
    ACHIEVEMENT,
    IS_SUBSCRIBED,
    IAP_USER,
    AGE,
    FIRST_LOGIN,
    CREATION_DATE
}
