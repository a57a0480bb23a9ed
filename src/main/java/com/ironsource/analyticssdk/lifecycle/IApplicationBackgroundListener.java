package com.ironsource.analyticssdk.lifecycle;

/**
 * Told when the whole app moves between foreground and background.
 */
public interface IApplicationBackgroundListener {

    void appMovedToForeground();

    void appMovedToBackground();
}
