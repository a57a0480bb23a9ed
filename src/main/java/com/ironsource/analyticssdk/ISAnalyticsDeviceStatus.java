/*
 * Static getters for device facts that query the platform again on each call, with nothing cached,
 * so a change of locale, time zone or network shows on the next call. Only the carrier and country
 * getters need a Context, to reach the telephony service; the rest read Build constants or
 * process-wide defaults.
 */
package com.ironsource.analyticssdk;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Device details read from Build, Locale, TimeZone and TelephonyManager.
 */
public class ISAnalyticsDeviceStatus {

    public static String getDeviceOs() {
        return "Android";
    }

    /**
     * API level and release together, for example "35(15)".
     */
    public static String getCombinedAndroidVersion() {
        return Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE + ")";
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceOEM() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /**
     * Minutes from device time to GMT, daylight saving included: -120 at GMT+2, 300 at GMT-5.
     */
    public static int getDeviceTimeZoneOffsetInMinutes() {
        // getOffset gives the milliseconds ahead of GMT at this instant, 7200000 at GMT+2; negated
        // and divided, that is -7200000 / 60000 = -120.
        return -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }

    public static String getMobileCarrier(Context context) {
        return telephony(context).getNetworkOperatorName();
    }

    public static String getMobileCountryCodeISO(Context context) {
        return telephony(context).getNetworkCountryIso();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
