package app.task;

/**
 * Hands the three values and the flag to the listener when run, and does nothing when the listener
 * is null.
 */
public final class NotifyTask implements Runnable {
    public final boolean flag;
    public final app.listener.StatusListener callback;
    public final long valueOne;
    public final long valueTwo;
    public final long valueThree;

    public NotifyTask(app.listener.StatusListener c, long v1, long v2, long v3, boolean flag) {
        callback = c;
        valueOne = v1;
        valueTwo = v2;
        valueThree = v3;
        this.flag = flag;
    }

    public void run() {
        if (callback != null) {
            callback.onStatus(valueOne, valueTwo, valueThree, flag);
        }
    }
}
