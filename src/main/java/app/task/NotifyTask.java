/*
 * Carries three long values and a flag so that a Runnable can later deliver them in one onStatus
 * call. If the listener is null, run does nothing.
 */
package app.task;

import app.listener.StatusListener;

public final class NotifyTask implements Runnable {
    public final boolean flag;
    public final StatusListener callback;
    public final long valueOne;
    public final long valueTwo;
    public final long valueThree;

    public NotifyTask(StatusListener callback, long valueOne, long valueTwo, long valueThree, boolean flag) {
        this.callback = callback;
        this.valueOne = valueOne;
        this.valueTwo = valueTwo;
        this.valueThree = valueThree;
        this.flag = flag;
    }

    public void run() {
        if (callback != null) {
            callback.onStatus(valueOne, valueTwo, valueThree, flag);
        }
    }
}
