package app.promo;

import com.caldavo.basuri_mod_slowmo.ewsDownloadItSlow;

import app.dialog.DialogActionListener;
import app.dialog.DialogWrapper;

/**
 * Dialog action that dismisses the wrapped dialog; the activity passed to the constructor is
 * ignored, so the same behaviour applies to any dialog.
 */
public class DismissProgressListener implements DialogActionListener {
    public DismissProgressListener(ewsDownloadItSlow downloadActivity) {}

    @Override
    public void onAction(DialogWrapper dialogWrapper) {
        dialogWrapper.dialog.dismiss();
    }
}
