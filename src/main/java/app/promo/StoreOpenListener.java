/*
 * Opens this app's store page when the update button is pressed, using the package name from the
 * checker's context. The market: scheme is tried first. If no activity handles it, the web store
 * URL is opened instead, and the dialog is cancelled afterwards.
 */
package app.promo;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class StoreOpenListener implements DialogInterface.OnClickListener {
    public final VersionChecker checker;

    public StoreOpenListener(VersionChecker checker) {
        this.checker = checker;
    }

    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + checker.context.getPackageName()));
        // No-history keeps the store page off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        try {
            checker.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Fallback for devices with no app that handles market: links.
            checker.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + checker.context.getPackageName())));
        }
        dialog.cancel();
    }
}
