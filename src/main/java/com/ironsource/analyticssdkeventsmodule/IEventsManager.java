package com.ironsource.analyticssdkeventsmodule;

/**
 * Takes events to batch and send.
 */
public interface IEventsManager {

    /**
     * Event 203, the session end, is the default trigger.
     */
    void log(EventData event);
}
