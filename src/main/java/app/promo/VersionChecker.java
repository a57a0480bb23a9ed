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
import java.util.ArrayList;

import org.json.JSONObject;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.helper.Validate;
import org.jsoup.nodes.Element;

/**
 * Reads the published version from the store page in the background, then shows the result on the
 * UI thread.
 */
public class VersionChecker extends AsyncTask {

    public String latestVersion;
    public final String currentVersion;
    public final Context context;
    public ProgressDialog progressDialog;

    public VersionChecker(String str, Context context) {
        this.currentVersion = str;
        this.context = context;
        // The progress dialog opens at construction, so the context must be an Activity that can
        // show windows.
        this.progressDialog = ProgressDialog.show(context, "Check Updates ", "Please wait...", true);
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        try {
            Connection connection = Jsoup.connect("https://play.google.com/store/apps/details?id=" + this.context.getPackageName() + "&hl=en");
            Connection.Request request = connection.request();
            Validate.isTrue(true, "Timeout milliseconds must be 0 (infinite) or greater");
            request.timeout(30000);
            Validate.notNull("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6", "User agent must not be null");
            connection.request().header("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6");
            Validate.notNull("http://www.google.com", "Referrer must not be null");
            connection.request().header("Referer", "http://www.google.com");
            // The CSS selector depends on the store page's markup; when no element matches, the
            // version stays null.
            ArrayList list = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)");
            // No match leaves the version unset, which onPostExecute reports as not available
            this.latestVersion = !list.isEmpty() ? ((Element) list.get(0)).text() : null;
        } catch (IOException e) {
            // On a network error latestVersion stays null and is reported as not available.
            e.printStackTrace();
        }
        return new JSONObject();
    }

    @Override
    public void onPostExecute(Object obj) {
        super.onPostExecute((JSONObject) obj);
        if (this.latestVersion == null) {
            this.progressDialog.dismiss();
            Toast.makeText(this.context, "Not yet available on play store", 0).show();
        } else if (!this.currentVersion.equalsIgnoreCase(this.latestVersion)) {
            Context context2 = this.context;
            this.progressDialog.dismiss();
            // The splash screen and finishing activities get no dialog.
            if (!(context2 instanceof ewsSplashSlow) && !((Activity) context2).isFinishing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this.context, (int) R.style.AppTheme));
                builder.setTitle("New Version Updates");
                StringBuilder sb = new StringBuilder();
                sb.append("Version available ");
                sb.append(this.latestVersion);
                sb.append(". Please update now");
                builder.setMessage(sb.toString());
                builder.setCancelable(false);
                builder.setPositiveButton("Update Now", new StoreOpenListener(this));
                builder.setNegativeButton("later", new LaterListener(this));
                builder.show();
            }
        } else {
            this.progressDialog.dismiss();
            AlertDialog.Builder builder2 = new AlertDialog.Builder(new ContextThemeWrapper(this.context, (int) R.style.AppTheme));
            builder2.setTitle("No Latest Updates ");
            builder2.setMessage("You are already using the latest version");
            builder2.setCancelable(false);
            builder2.setPositiveButton("Tutup", new CloseListener(this));
            builder2.show();
        }
    }
}
