package com.ironsource.analyticssdkeventsmodule;

import java.util.ArrayList;
import java.util.List;

/**
 * Event storage the events manager buffers in.
 */
public interface IEventsDataBaseStorage {

    void logEvents(List<EventData> events);

    void deleteAllEvents();

    /**
     * An ArrayList, the type EventsSenderRunnable takes for a batch's events.
     */
    ArrayList<EventData> getAllEvents();
}
