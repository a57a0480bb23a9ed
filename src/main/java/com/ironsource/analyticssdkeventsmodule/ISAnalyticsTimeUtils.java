package com.ironsource.analyticssdkeventsmodule;

import android.os.SystemClock;

public final class ISAnalyticsTimeUtils {
    public static long baseTimeMS;
    public static long baseUptimeMS;

    public ISAnalyticsTimeUtils() {
        // Static fields are set only by this constructor, so calculated times are meaningless
        // until an instance is created.
        baseTimeMS = System.currentTimeMillis(); // Wall clock at construction, used as the epoch base for calculated times
        baseUptimeMS = getUptimeMS(); // Uptime at the moment the base time was taken
    }

    public static long calculateCurrentTimeMS() {
        // The current time is taken as wall clock at the base plus uptime elapsed since then, so
        // later changes to the device clock do not move it. Example: base 1,000,000 plus a delta
        // of 5,000 gives 1,005,000.
        return baseTimeMS + getUptimeDelta();
    }

    public static long getUptimeMS() {
        // Uptime stops while the device is in deep sleep, so sleep time is left out of the
        // calculated time.
        return SystemClock.uptimeMillis();
    }

    public static long getUptimeDelta() {
        return getUptimeMS() - baseUptimeMS;
    }
}
