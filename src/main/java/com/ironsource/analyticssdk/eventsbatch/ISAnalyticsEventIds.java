package com.ironsource.analyticssdk.eventsbatch;

import java.util.Collections;
import java.util.List;

/**
 * Event ids the events manager knows without configuration.
 */
public final class ISAnalyticsEventIds {

    /**
     * Triggers used while no trigger list is set: the session end event 203.
     */
    public static final List<Integer> TRIGGER_EVENTS_IDS = Collections.singletonList(203);
}
