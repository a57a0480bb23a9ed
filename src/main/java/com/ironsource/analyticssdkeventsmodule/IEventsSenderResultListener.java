package com.ironsource.analyticssdkeventsmodule;

import java.util.ArrayList;

/**
 * Told how a batch send ended; on failure it gets the batch's events back.
 */
public interface IEventsSenderResultListener {

    /**
     * failedEvents is null when succeed is true.
     */
    void onEventsSenderResult(ArrayList<EventData> failedEvents, boolean succeed);
}
