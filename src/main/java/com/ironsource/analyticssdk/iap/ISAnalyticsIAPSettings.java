package com.ironsource.analyticssdk.iap;

import java.util.List;

/**
 * The declared values of one purchasing type, for example the purchasable items.
 */
public class ISAnalyticsIAPSettings {

    public final ISAnalyticsPurchasingType purchasingType;
    /**
     * Not final: setIAPSettingsValues swaps the list, and the list is kept as passed in.
     */
    public List<String> values;

    public ISAnalyticsIAPSettings(ISAnalyticsPurchasingType type, List<String> values) {
        this.purchasingType = type;
        this.values = values;
    }

    public ISAnalyticsPurchasingType getPurchasingType() {
        return purchasingType;
    }

    public List<String> getIAPSettingsValues() {
        return values;
    }

    public void setIAPSettingsValues(List<String> values) {
        this.values = values;
    }

    /**
     * The JSON key of these values: the type's code, "pi", "pp" or "ic".
     */
    public String getIAPSettingsKey() {
        return purchasingType.code;
    }
}
