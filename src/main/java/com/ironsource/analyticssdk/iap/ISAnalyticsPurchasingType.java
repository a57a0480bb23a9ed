/*
 * Names the three lists of allowed in-app purchase values, each carrying a short code that
 * toString returns in place of the constant name.
 */
package com.ironsource.analyticssdk.iap;

public enum ISAnalyticsPurchasingType {
    PURCHASE_ITEMS("pi"),
    PURCHASE_PLACEMENTS("pp"),
    ITEM_CATEGORIES("ic");

    public final String code;

    ISAnalyticsPurchasingType(String code){
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
