package com.ironsource.analyticssdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Network details and the event-id lists saved in the ISAnalytics_Shared_Preferences file.
 */
public class ISAnalyticsUtils {

    /**
     * "wifi", "cellular", "ethernet" or "other"; "" with no connected network.
     */
    public static String getConnectionType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is not connected counts the same as none.
        if (info == null || !info.isConnected()) {
            return "";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "cellular";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ethernet";
            default:
                return "other";
        }
    }

    /**
     * The mobile country code: the first three digits of the network operator code, 0 without one.
     */
    public static int getNetworkMCC(Context context) {
        String operator = getNetworkOperator(context);
        // The operator code is MCC followed by MNC: "310260" gives 310. A string of three
        // characters or fewer counts as none.
        return operator.length() > 3 ? Integer.parseInt(operator.substring(0, 3)) : 0;
    }

    /**
     * The mobile network code: the digits after the country code, 0 without one.
     */
    public static int getNetworkMNC(Context context) {
        String operator = getNetworkOperator(context);
        // "310260" gives 260. Leading zeros are lost, so "01" and "1" both give 1.
        return operator.length() > 3 ? Integer.parseInt(operator.substring(3)) : 0;
    }

    private static String getNetworkOperator(Context context) {
        String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperator();
        // Null becomes "" so the length checks above need no null test.
        return operator == null ? "" : operator;
    }

    public static int[] getDefaultOptInEvents(Context context, String type) {
        // type is appended to the key, so each type keeps its own saved list.
        return getSavedEvents(context, "opt_in_events" + type);
    }

    public static int[] getDefaultOptOutEvents(Context context, String type) {
        return getSavedEvents(context, "opt_out_events" + type);
    }

    public static int[] getDefaultTriggerEvents(Context context, String type) {
        return getSavedEvents(context, "trigger_events" + type);
    }

    public static int[] getDefaultNonConnectivityEvents(Context context, String type) {
        return getSavedEvents(context, "non_connectivity_events" + type);
    }

    /**
     * Reads a list saved as comma-separated ids, for example "202,203", under key (the list's name
     * followed by type); an empty array when none is saved.
     */
    private static int[] getSavedEvents(Context context, String key) {
        // Mode 0 is MODE_PRIVATE.
        String saved = context.getSharedPreferences("ISAnalytics_Shared_Preferences", 0).getString(key, "");
        if (TextUtils.isEmpty(saved)) {
            return new int[0];
        }
        // split drops trailing empty entries, so "202," gives one id. ",202" keeps an empty first
        // entry, which fails to parse.
        String[] ids = saved.split(",");
        int[] events = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // trim accepts "202, 203". An entry that is not a number throws NumberFormatException.
            events[i] = Integer.parseInt(ids[i].trim());
        }
        return events;
    }
}
