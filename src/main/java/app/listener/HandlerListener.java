package app.listener;

/**
 * A listener that MessageHandler hands its messages to.
 */
public interface HandlerListener {
}
