package com.ironsource.analyticssdk.userPrivacy;

/**
 * Predefined list of reasons to help you manage privacy limitations
 */
public enum ISAnalyticsReason {
    /**
     * Set CCPA privacy flag if user is in California
     */
    CCPA(1),

    /**
     * Set COPPA privacy flag if the user is under 13
     */
    COPPA(2),

    /**
     * Set GDPR privacy flag if user is EU citizen / Flag from the consent popup
     */
    GDPR(3),

    /**
     * Set privacy flag if user doesnt want to share data
     */
    USER_RESTRICT(4),

    /**
     * Set privacy flag if user manually turned off ads in device settings
     */
    OS_RESTRICT(5),

    /**
     * Set privacy flag if user is restricted by a parental control system
     */
    PARENT_CONTROL(6);

    /**
     * Numeric code for each reason, running from 1 (CCPA) to 6 (PARENT_CONTROL), with every value
     * distinct.
     */
    public final int value;

    private ISAnalyticsReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
