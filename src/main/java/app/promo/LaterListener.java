package app.promo;

import android.content.DialogInterface;

/**
 * Closes the update prompt by cancelling it; the VersionChecker passed in is not stored.
 */
public class LaterListener implements DialogInterface.OnClickListener {
    public LaterListener(VersionChecker checker) {}

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
