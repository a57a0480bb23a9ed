/*
 * Holds one user activity event, built fluently: the constructor takes the name and property()
 * adds an optional property. Both values are stored as given and then passed to validateValue.
 */
package com.ironsource.analyticssdk.appActivity;

import android.util.Log;

import com.ironsource.analyticssdk.validator.InitValidator;

public class ISAnalyticsUserActivity {

    public String name;
    public String property;

    public ISAnalyticsUserActivity(String name) {
        this.name = name;
        validateValue(name, "name");
    }

    public ISAnalyticsUserActivity property(String property) {
        this.property = property;
        validateValue(property, "property");
        return this;
    }

    public String getName() {
        return name;
    }

    public String getProperty() {
        return property;
    }

    /**
     * Only writes a debug log when the validator rejects a value. It never throws or clears the
     * field, so the stored value stays either way.
     */
    public final void validateValue(String value, String field) {
        InitValidator validator = new InitValidator();
        if (!validator.isValidAnalyticsString(value)) {
            Log.d("IronSourceAnalytics", field + " value is invalid");
        }
    }
}
