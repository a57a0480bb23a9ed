package app.dialog;

/**
 * Called when a button of a DialogWrapper is tapped.
 */
public interface DialogActionListener {
    /**
     * The wrapper never dismisses the dialog itself, so this call decides whether it closes.
     */
    void onAction(DialogWrapper dialogWrapper);
}
