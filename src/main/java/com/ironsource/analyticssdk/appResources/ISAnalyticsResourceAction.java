/*
 * Marks whether a resource update consumed or gained an amount, with integer codes 0 and 1.
 */
package com.ironsource.analyticssdk.appResources;

public enum ISAnalyticsResourceAction {

    CONSUMED(0),
    GAINED(1);

    public int value;

    ISAnalyticsResourceAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
