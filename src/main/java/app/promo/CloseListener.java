package app.promo;

import android.content.DialogInterface;

/**
 * Button handler that only cancels its dialog; the VersionChecker argument is not kept.
 */
public class CloseListener implements DialogInterface.OnClickListener {
    public CloseListener(VersionChecker checker) {}

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
