package app.core;

import app.listener.HandlerListener;

/**
 * Receives a pair of values, such as bytes downloaded so far and the total.
 */
public interface ValueReceiver extends HandlerListener {
    /**
     * The two values arrive in the order the sender put them, for example 3 then 7.
     */
    void onValues(long first, long second);
}
