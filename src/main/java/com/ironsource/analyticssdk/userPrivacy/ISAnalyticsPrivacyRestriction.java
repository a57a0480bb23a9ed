package com.ironsource.analyticssdk.userPrivacy;

/**
 * A Java representation of user privacy restriction. (e.g for privacy matters)
 */

public enum ISAnalyticsPrivacyRestriction {

    /**
     * Set age restriction
     */
    AGE_RESTRICTION(1),

    /**
     * Set restricted data
     */
    RESTRICTED_DATA(2);

    /**
     * Numeric code carried for each restriction; AGE_RESTRICTION is 1 and RESTRICTED_DATA is 2.
     */
    public final int value;

    private ISAnalyticsPrivacyRestriction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
