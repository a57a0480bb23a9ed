/*
 * Checks for a newer release by reading the version from the app's store page and comparing it
 * with the version passed in. The constructor shows a progress dialog at once, so it must run on
 * the UI thread. doInBackground fetches and parses the page off the main thread and leaves the
 * result in latestVersion. onPostExecute then dismisses the progress dialog and shows a toast, an
 * update prompt or a no-updates dialog; the empty JSONObject returned carries nothing.
 */
package app.promo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.caldavo.basuri_mod_slowmo.R;
import com.caldavo.basuri_mod_slowmo.ewsSplashSlow;

import java.io.IOException;

import org.json.JSONObject;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class VersionChecker extends AsyncTask {

    /**
     * Null until doInBackground finds the version element; it stays null if the fetch throws.
     */
    public String latestVersion;
    public final String currentVersion;
    public final Context context;
    public ProgressDialog progressDialog;

    public VersionChecker(String currentVersion, Context context) {
        this.currentVersion = currentVersion;
        this.context = context;
        // Shown here rather than in onPreExecute, so the dialog appears as soon as the object is
        // built, even before execute is called.
        this.progressDialog = ProgressDialog.show(context, "Check Updates ", "Please wait...", true);
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        try {
            Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + this.context.getPackageName() + "&hl=en");
            // A timeout after 30 seconds surfaces as an IOException and leaves latestVersion null.
            connection.timeout(30000);
            connection.userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            connection.referrer("http://www.google.com");
            // Picks one element by its position in the page markup; if the layout differs, the
            // list comes back empty.
            Elements list = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)");
            // No match leaves the version unset, which onPostExecute reports as not available
            this.latestVersion = !list.isEmpty() ? list.get(0).text() : null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    @Override
    public void onPostExecute(Object obj) {
        super.onPostExecute(obj);
        // A failed fetch and a missing element both leave null and are reported the same way.
        if (this.latestVersion == null) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, "Not yet available on play store", Toast.LENGTH_SHORT).show();
        } else if (!this.currentVersion.equalsIgnoreCase(this.latestVersion)) {
            this.progressDialog.dismiss();
            // The splash screen and finishing activities get no dialog.
            if (!(this.context instanceof ewsSplashSlow) && !((Activity) this.context).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AppTheme));
                builder.setTitle("New Version Updates");
                builder.setMessage("Version available " + this.latestVersion + ". Please update now");
                // Not cancelable, so only the two buttons close the prompt.
                builder.setCancelable(false);
                builder.setPositiveButton("Update Now", new StoreOpenListener(this));
                builder.setNegativeButton("later", new LaterListener(this));
                builder.show();
            }
        } else {
            // Versions match, so the user is told so, with a single button that only cancels the
            // dialog.
            this.progressDialog.dismiss();
            AlertDialog.Builder builder2 = new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AppTheme));
            builder2.setTitle("No Latest Updates ");
            builder2.setMessage("You are already using the latest version");
            builder2.setCancelable(false);
            builder2.setPositiveButton("Tutup", new CloseListener(this));
            builder2.show();
        }
    }
}
