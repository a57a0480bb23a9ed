/*
 * Names the three resource kinds; toString returns the display string, which the resources manager
 * uses as its map key.
 */
package com.ironsource.analyticssdk.appResources;

public enum ISAnalyticsResourceType {

    CURRENCIES("Currencies"),
    PLACEMENTS("Placements"),
    USERACTIONS("UserActions");

    public final String value;

    ISAnalyticsResourceType(String text) {
        this.value = text;
    }

    /**
     * Overloads equals with a String argument and compares it to the display string.
     */
    public boolean equals(String otherValue) {
        return value.equals(otherValue);
    }

    @Override
    public String toString() {
        return value;
    }
}
