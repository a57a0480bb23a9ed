/*
 * A callback taking three long values and one flag in a single call.
 */
package app.listener;

public interface StatusListener {
    void onStatus(long valueOne, long valueTwo, long valueThree, boolean flag);
}
