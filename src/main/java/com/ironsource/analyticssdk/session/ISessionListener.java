package com.ironsource.analyticssdk.session;

/**
 * Told the session id when a session starts and when it ends.
 */
public interface ISessionListener {

    /**
     * A new id follows a background gap of at least sessionIntervalMS.
     */
    void onSessionStarted(String sessionId);

    void onSessionEnded(String sessionId);
}
