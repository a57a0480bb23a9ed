/*
 * Lists the progress states of a user progress record, each carrying a fixed integer code from 0
 * to 3.
 */
package com.ironsource.analyticssdk.appProgress;

public enum ISAnalyticsProgressState {

    BEGIN(0),
    IN_PROGRESS(1),
    COMPLETE(2),
    FAILED(3);

    public final int value;

    ISAnalyticsProgressState(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
