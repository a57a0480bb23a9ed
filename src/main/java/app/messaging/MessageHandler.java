package app.messaging;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.core.ValueReceiver;
import app.listener.HandlerListener;
import app.model.LongPair;

/**
 * Delivers listener callbacks on the main looper, so a message posted from any thread reaches the
 * listener on the UI thread.
 */
public class MessageHandler extends Handler {
    public final HandlerListener callback;

    public MessageHandler(HandlerListener callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    // Message 1 carries a pair of values that is handed to the listener on the main thread
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            if (callback != null) {
                // The listener is cast to ValueReceiver, so a listener that does not implement it
                // fails here with a ClassCastException.
                LongPair data = (LongPair) msg.obj;
                
                ((ValueReceiver) callback).onValues(data.first, data.second);
            }
        } else {
            super.handleMessage(msg);
        }
    }
}
