/*
 * Builds a Dialog without a title bar from the csqdialogled layout, fills in the title and
 * message, and keeps the two buttons and the separator as public fields. Taps go through the
 * listener fields, which are read when the tap happens, so a listener assigned after construction
 * still takes effect.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caldavo.basuri_mod_slowmo.R;

/**
 * A dialog with a title, a message, a positive and a negative button; each button hands this
 * wrapper to its listener, which decides whether the dialog closes.
 */
public class DialogWrapper {
    public final Dialog dialog;
    public final TextView positiveButton;
    public final TextView negativeButton;
    public final View separator;
    public DialogActionListener positiveListener;
    public DialogActionListener negativeListener;
    public boolean negativeShown;

    public DialogWrapper(Context context, String title, String message, boolean negativeShown, DialogActionListener positiveListener, boolean cancelable) {
        this.dialog = new Dialog(context);
        // Has to run before setContentView, since Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.csqdialogled);
        dialog.setCancelable(cancelable);
        ((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialogMessage)).setText(message);
        this.positiveButton = dialog.findViewById(R.id.dialogPositive);
        this.negativeButton = dialog.findViewById(R.id.dialogNegative);
        this.separator = dialog.findViewById(R.id.dialogSeparator);
        this.negativeShown = negativeShown;
        this.positiveListener = positiveListener;
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing and the dialog stays open.
                if (DialogWrapper.this.positiveListener != null) {
                    DialogWrapper.this.positiveListener.onAction(DialogWrapper.this);
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constructor never sets negativeListener, so this button does nothing until a
                // caller assigns one.
                if (negativeListener != null) {
                    negativeListener.onAction(DialogWrapper.this);
                }
            }
        });
    }
}
