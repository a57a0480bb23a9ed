/*
 * Builds a resource update fluently: the constructor sets the currency, and chained calls add
 * placement, user action, a consumed or gained amount, and a balance. Placement and user action
 * are passed to the validator, and the amount and balance get a range check. Each check only
 * writes a debug log, so every value is stored as given, and fields never set stay null.
 */
package com.ironsource.analyticssdk.appResources;

import android.util.Log;

import com.ironsource.analyticssdk.validator.InitValidator;

public class ISAnalyticsResourceUpdate {

    public String currency;
    public String placement;
    public String userAction;
    public ISAnalyticsResourceAction action;
    public Integer amount;
    public Integer balance;

    /**
     * Unlike placement and user action, the currency is not run through the validator here.
     */
    public ISAnalyticsResourceUpdate(String currency) {
        this.currency = currency;
    }

    public ISAnalyticsResourceUpdate placement(String placement) {
        this.placement = placement;
        InitValidator validator = new InitValidator();
        if (!validator.isValidAnalyticsString(placement)) {
            Log.d("IronSourceAnalytics", "placement value not supported");
        }
        return this;
    }

    public ISAnalyticsResourceUpdate userAction(String userAction) {
        this.userAction = userAction;
        InitValidator validator = new InitValidator();
        if (!validator.isValidAnalyticsString(userAction)) {
            Log.d("IronSourceAnalytics", "user action value not supported");
        }
        return this;
    }

    public ISAnalyticsResourceUpdate consumed(int amount) {
        setActionAndAmount(ISAnalyticsResourceAction.CONSUMED, amount);
        return this;
    }

    public ISAnalyticsResourceUpdate gained(int amount) {
        setActionAndAmount(ISAnalyticsResourceAction.GAINED, amount);
        return this;
    }

    /**
     * Shared by consumed and gained. A later call of either replaces both action and amount, so
     * only the last one counts. The amount is stored even when the check logs; for example, -5 is
     * kept as -5.
     */
    public final void setActionAndAmount(ISAnalyticsResourceAction action, int amount) {
        this.action = action;
        if (amount < 0 || amount >= 1000000) {
            Log.d("IronSourceAnalytics", "amount value should be between 0 to 1000000");
        }

        this.amount = amount;
    }

    /**
     * Logs only when the value is outside 0 to 999999; the balance is stored first either way.
     */
    public ISAnalyticsResourceUpdate balance(int balance) {
        this.balance = balance;

        if (balance < 0 || balance >= 1000000) {
            Log.d("IronSourceAnalytics", "balance amount should be between 0 to 1000000");
        }

        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public String getPlacement() {
        return placement;
    }

    public String getUserAction() {
        return userAction;
    }

    public ISAnalyticsResourceAction getAction() {
        return action;
    }

    public Integer getAmount() {
        return amount;
    }

    public Integer getBalance() {
        return balance;
    }

}
