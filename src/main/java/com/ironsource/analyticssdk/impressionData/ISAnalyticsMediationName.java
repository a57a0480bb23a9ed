/*
 * Holds a single mediation name constant whose toString gives its display code rather than the
 * enum name.
 */
package com.ironsource.analyticssdk.impressionData;

public enum   ISAnalyticsMediationName {

    IRONSOURCE("ironSource");

    public final String code;

    ISAnalyticsMediationName(String code){
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
