package com.ironsource.analyticssdk.iap;

import android.util.Log;

import com.ironsource.analyticssdk.validator.InitValidator;

/**
 * Builder-style description of one in-app purchase; each setter stores its value first and then
 * only logs when validation fails, so an unsupported value is still kept.
 */
public class ISAnalyticsInAppPurchase {
    public String currency;
    public String purchasedItem;
    public String placement;
    public String category;
    public Float paidAmount;

    /**
     * The item is required at construction; placement, category, currency and amount are set later
     * through the chained setters.
     */
    public ISAnalyticsInAppPurchase(String item) {
        purchasedItem = item;
        checkValue(item,"item");
    }

    /**
     * Validation never throws or rejects; a failed check only writes a debug log naming the key.
     */
    public final void checkValue(String i, String key) {
        InitValidator validator = new InitValidator();
        if(validator.isValidAnalyticsString(i)){
            return;
        }
        Log.d("IronSourceAnalytics",key+" value not supported");

    }

    /**
     * Sets the purchase currency (USD, EURO etc...)
     * @param cur the currency (USD, EURO etc...)
     */
    public ISAnalyticsInAppPurchase currency(String cur) {
        currency = cur;
        checkValue(currency,"currency");
        return this;
    }

    /**
     * Sets the category where the  purchased item is featured
     * @param cat the category where the
     *                 purchased item is featured
     */
    public ISAnalyticsInAppPurchase fromCategory(String cat) {
        category = cat;
        checkValue(category,"category");
        return this;
    }

    public String getCategory() {
        return category;
    }

    public String getCurrency() {
        return currency;
    }

    public Float getPaidAmount() {
        return paidAmount;
    }

    public String getPurchasedItem() {
        return purchasedItem;
    }

    public String getPurchasedPlacement() {
        return placement;
    }

    /**
     * Set the paid amount as a numeric value; an amount outside the supported range is logged.
     *
     * @param amount the paid amount as a numeric value
     */
    public ISAnalyticsInAppPurchase paid(float amount) {
        paidAmount = amount;
        // Values below 0 or at or above 1000000 only log; the amount is stored either way.
        if (amount < 0 || amount >= 1000000) {
            Log.d("IronSourceAnalytics","paid amount needs to be between 0 to 1000000");
        }
        return this;
    }

    /**
     * Sets the Placement which featured the purchased item
     * @param placem the  Placement which featured the purchased item
     */
    public ISAnalyticsInAppPurchase purchasedPlacement(String placem) {
        placement =placem;
        checkValue(placement,"placement");

        return this;
    }
}
