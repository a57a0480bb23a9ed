/*
 * Shows one item from the launch intent (title, image) and downloads the file named by the "zip"
 * extra into Download/<app_name>/<title>.<format> on external storage. onCreate reads the extras
 * and binds the views, so it must run before proceedAfterAd, which shows a loading dialog, builds
 * the request and attaches a progress receiver and a success/failure callback. The downloaded and
 * total strings written by the progress receiver are shared state: the button listener offers its
 * dialog only while downloaded is null, and onBackPressed blocks Back while the two differ. A
 * finished download swaps the layouts and posts a notification.
 */
package com.caldavo.basuri_mod_slowmo;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Person;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import app.core.ValueReceiver;
import app.dialog.DialogWrapper;
import app.promo.DismissProgressListener;
import app.promo.RewardedShowListener;

import java.io.File;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import maes.tech.intentanim.CustomIntent;

public class ewsDownloadItSlow extends AppCompatActivity {
    public TextView locationText;
    public LinearLayout progressLayout;
    public TextView downloadButton;
    public ProgressDialog dialog;
    public String format;
    public TextView totalSizeText;
    public TextView downloadedSizeText;
    public RelativeLayout finishedLayout;
    public TextView title;
    public String itemTitle;
    /**
     * Null until the first progress report and again after a failure; otherwise the bytes written
     * so far as a decimal string, compared as text with total.
     */
    public String downloaded = null;
    public String total;
    /**
     * Taken from the "val" extra; only the exact string "1" changes where Back leads.
     */
    public String val;
    public String zip;

    // Formats a byte count with a decimal unit prefix
    public static String formatBytes(long bytes) {
        // Zero or negative counts give an empty string rather than "0 B".
        if (bytes <= 0) {
            return "";
        }
        if (bytes < 1000) {
            return bytes + " B";
        }
        // The iterator starts at 'k'. Each pass of the loop below divides by 1000 and moves on one
        // prefix, and the final division by 1000.0 accounts for the starting 'k'.
        StringCharacterIterator ci = new StringCharacterIterator("kMGTPE");
        // The 99999 threshold keeps the printed number under 100. For example, 1500 skips the loop
        // and prints "1.5 kB", 2500000 divides once to 2500 and prints "2.5 MB", and 123456
        // becomes 123 and prints "0.1 MB". Long.MAX_VALUE stops after five divisions at 'E' as
        // "9.2 EB", so the iterator never runs past the end of the string.
        while (bytes >= 99999) {
            bytes /= 1000;
            ci.next();
        }
        // The default locale chooses the decimal separator, so locales that use a comma print e.g.
        // "2,5 MB".
        return String.format(Locale.getDefault(), "%.1f %cB", bytes / 1000.0d, ci.current());
    }

    @Override
    public void onBackPressed() {
        // A val of "1" sends Back to ewsGomeActSlow instead of the previous screen; any other
        // value, or none, uses default Back.
        if ("1".equals(val)) {
            if (downloaded == null) {
                startActivity(new Intent(getBaseContext(), ewsGomeActSlow.class));
                CustomIntent.customType(this, "fadein-to-fadeout");
                finish();
            } else {
                // Counts are compared as decimal strings. Back passes once the reported downloaded
                // equals total (e.g. "1000" and "1000"), while "500" against "1000" keeps the user
                // here with a toast.
                if (downloaded.equals(total)) {
                    startActivity(new Intent(getBaseContext(), ewsGomeActSlow.class));
                    CustomIntent.customType(this, "fadein-to-fadeout");
                    finish();
                } else {
                    Toast.makeText(this, "File download ", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (downloaded == null) {
            super.onBackPressed();
        } else {
            if (downloaded.equals(total)) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, "File download ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the framework throws if a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.csqdownloadacrled);
        // The check below repeats the request with a different request code, so both may fire on
        // one launch.
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            // requestPermissions only opens the system prompt and returns at once. The result is
            // not awaited, so the rest of onCreate, including the folder creation, runs before the
            // user answers.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
        }
        // getStringExtra gives null for an absent extra. String concatenation turns a null title
        // or format into the text "null" in the file name that proceedAfterAd builds.
        this.itemTitle = getIntent().getStringExtra("title");
        setTitle(this.itemTitle);
        this.zip = getIntent().getStringExtra("zip");
        this.format = getIntent().getStringExtra("format");
        this.val = getIntent().getStringExtra("val");
        this.downloadButton = findViewById(R.id.downlo);
        this.progressLayout = findViewById(R.id.jumoa);
        this.finishedLayout = findViewById(R.id.vRelativeLa);
        this.title = findViewById(R.id.jallal);
        this.locationText = findViewById(R.id.jamisoa);
        this.downloadedSizeText = findViewById(R.id.txtressPercent);
        this.totalSizeText = findViewById(R.id.glodals);
        this.locationText.setSelected(true);
        this.title.setText(this.itemTitle);
        this.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ewsDownloadItSlow activity = ewsDownloadItSlow.this;
                // downloaded stays null until the first progress callback, so the dialog is
                // offered only before a download has reported progress; after that a tap only
                // shows a toast.
                if (downloaded == null) {
                    RewardedShowListener rewardedListener = new RewardedShowListener(activity);
                    DismissProgressListener dismissListener = new DismissProgressListener(activity);
                    DialogWrapper dialog = new DialogWrapper(activity, "Activate this Mod", "Final Setups, Watch an AD to start Activating This Mod and Start Playing", true, null, false);
                    // The negative button gets the dismiss listener and the positive button the
                    // rewarded listener. Both are assigned before show, so the visible dialog
                    // carries both.
                    dialog.negativeListener = dismissListener;
                    dialog.dialog.dismiss();
                    dialog.negativeShown = true;
                    dialog.negativeButton.setText("Dismiss");
                    dialog.positiveListener = rewardedListener;
                    dialog.dialog.dismiss();
                    dialog.positiveButton.setText("Activate");
                    // negativeShown was just set to true, so this branch never runs as written.
                    if (!dialog.negativeShown) {
                        dialog.negativeButton.setVisibility(View.GONE);
                        dialog.separator.setVisibility(View.GONE);
                    }
                    dialog.dialog.show();
                    return;
                }
                Toast.makeText(activity, "Downloading ", Toast.LENGTH_SHORT).show();
            }
        });
        // With the application context, Glide ties this image load to the application's lifetime
        // rather than this activity's, so stopping the activity does not cancel it.
        Glide.with(getApplicationContext())
                .load(getIntent().getStringExtra("gambar"))
                .into((RoundedImageView) findViewById(R.id.vImageVie));
        // The folder is created here so the download target directory exists before proceedAfterAd
        // writes into it.
        File folder = new File(Environment.getExternalStorageDirectory(), "/Download/" + getString(R.string.app_name));
        if (!folder.exists()) {
            folder.mkdirs();
        }
    }

    /**
     * Starts the download of this item: it shows a loading dialog, builds the request, attaches
     * the progress and result callbacks, then submits the request. onCreate must have run first,
     * since this reads zip, itemTitle, format and the bound views.
     */
    public void proceedAfterAd() {
        this.dialog = ProgressDialog.show(this, "Loading data", "Please wait...", true);
        // File joins the child under the parent even with its leading slash, giving <external
        // storage>/Download/<app_name>, the same folder onCreate creates.
        File direct = new File(Environment.getExternalStorageDirectory(), "/Download/" + getString(R.string.app_name));
        // The file name joins title and format with a dot; for example, title "Speed" and format
        // "zip" give "Speed.zip" inside the folder above.
        d.b.b.e_2.e_3 downloadRequestBuilder = new d.b.b.e_2.e_3(this.zip, direct.getPath(), this.itemTitle + "." + this.format);
        downloadRequestBuilder.c = "download";
        downloadRequestBuilder.a = d.b.b.i_2.MEDIUM;
        d.b.b.e_2 downloadRequest = new d.b.b.e_2(downloadRequestBuilder);
        // Each report stores both counts as strings for onBackPressed and the button listener,
        // shows the progress area with the two formatted sizes, and dismisses the loading dialog.
        // Dismissing a dialog that is already closed has no effect, so later reports only refresh
        // the numbers.
        downloadRequest.F = new ValueReceiver() {
            @Override
            public void onValues(long downloadedBytes, long totalBytes) {
                ewsDownloadItSlow.this.downloaded = String.valueOf(downloadedBytes);
                ewsDownloadItSlow.this.total = String.valueOf(totalBytes);
                ewsDownloadItSlow.this.progressLayout.setVisibility(View.VISIBLE);
                ewsDownloadItSlow.this.downloadButton.setText("Download...");
                ewsDownloadItSlow.this.dialog.dismiss();
                ewsDownloadItSlow.this.downloadedSizeText.setText(ewsDownloadItSlow.formatBytes(downloadedBytes));
                ewsDownloadItSlow.this.totalSizeText.setText(ewsDownloadItSlow.formatBytes(totalBytes));
            }
        };
        downloadRequest.H = new d.b.f.c_2() {
            public void a() {
                // On success the finished layout replaces the progress area and the text points
                // the user to the download folder.
                ewsDownloadItSlow.this.finishedLayout.setVisibility(View.VISIBLE);
                ewsDownloadItSlow.this.progressLayout.setVisibility(View.GONE);
                ewsDownloadItSlow.this.downloadButton.setText("Download Finished");
                // Clearing the listener leaves the button as a plain label, so later taps neither
                // reopen the dialog nor show a toast.
                ewsDownloadItSlow.this.downloadButton.setOnClickListener(null);
                ewsDownloadItSlow.this.locationText.setText("Check the file in the * Download/" + ewsDownloadItSlow.this.getString(R.string.app_name) + " *");
                Activity activity = ewsDownloadItSlow.this;
                String notificationTitle = "Download Mod " + ewsDownloadItSlow.this.getIntent().getStringExtra("title") + " Finished";
                String notificationMessage = "Check the file in the * Download/" + ewsDownloadItSlow.this.getString(R.string.app_name) + " *";

                // Post a notification that the download has finished
                Intent intent = new Intent(activity, ewsDownloadItSlow.class);
                // Tapping the notification returns to an existing instance instead of stacking
                // another.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Context applicationContext = activity.getApplicationContext();
                // Nothing ever adds to these three lists, so the action loop, the persons loop and
                // the invisible-actions branch below add nothing, and carExtras ends up null.
                ArrayList<NotificationCompat.Action> actions = new ArrayList<>();
                ArrayList<androidx.core.app.Person> persons = new ArrayList<>();
                ArrayList<NotificationCompat.Action> invisibleActions = new ArrayList<>();
                // This Notification only holds values. Its fields are copied into the builder
                // below, and it is never posted itself.
                Notification notification = new Notification();
                notification.when = System.currentTimeMillis();
                notification.audioStreamType = Notification.STREAM_DEFAULT;
                List<String> people = new ArrayList<>();
                notification.icon = R.drawable.csqdoneled;
                // Read back below through setAutoCancel.
                notification.flags |= Notification.FLAG_AUTO_CANCEL;
                notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                notification.audioAttributes = new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                // The pattern reads wait, vibrate, pause, vibrate, pause, each 1000 ms: two
                // one-second buzzes after a one-second delay. On API 26+ vibration is cleared from
                // the builder and the channel decides.
                notification.vibrate = new long[]{1000L, 1000L, 1000L, 1000L, 1000L};
                // Read back below through setOnlyAlertOnce.
                notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
                // The tap intent can be used once.
                PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_ONE_SHOT);
                // The custom layout carries the title, message and icon. The builder's own title
                // and text are set to null, so these views supply the only text shown.
                RemoteViews views = new RemoteViews(activity.getApplicationContext().getPackageName(), R.layout.csqnotificationled);
                views.setTextViewText(R.id.title, notificationTitle);
                views.setTextViewText(R.id.message, notificationMessage);
                views.setImageViewResource(R.id.icon, R.drawable.csqdoneled);
                notification.contentView = views;
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                // Once a channel exists, its importance, sound and vibration stay as first created
                // or as the user changed them. Later calls here update only its name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // From API 26 a channel must exist before notify. Recreating an existing
                    // channel with the same id is permitted.
                    notificationManager.createNotificationChannel(new NotificationChannel("notification_channel", activity.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
                }
                Bundle extras = new Bundle();
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder = new Notification.Builder(applicationContext, "notification_channel");
                } else {
                    builder = new Notification.Builder(applicationContext);
                }
                // Most values come from the holder above: time, icon, content view, vibration and
                // flags. ledARGB and the LED times are never set, so they stay zero, and the
                // full-screen flag is false because FLAG_HIGH_PRIORITY is not set.
                builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                        .setContent(notification.contentView).setTicker(notification.tickerText, null)
                        .setVibrate(notification.vibrate)
                        .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                        .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0).setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                        .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0).setDefaults(notification.defaults)
                        .setContentTitle(null).setContentText(null).setContentInfo(null).setContentIntent(contentIntent)
                        .setDeleteIntent(notification.deleteIntent)
                        .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0).setLargeIcon((Bitmap) null)
                        .setNumber(0).setProgress(0, 0, false);
                // PRIORITY_DEFAULT governs ranking below API 26; from API 26 the channel's
                // IMPORTANCE_HIGH applies instead.
                builder.setSubText(null).setUsesChronometer(false).setPriority(Notification.PRIORITY_DEFAULT);
                for (NotificationCompat.Action action : actions) {
                    IconCompat icon = action.getIconCompat();
                    Notification.Action.Builder actionBuilder = new Notification.Action.Builder(icon != null ? icon.toIcon() : null, null, null);
                    Bundle actionExtras = new Bundle();
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        actionBuilder.setAllowGeneratedReplies(false);
                    }
                    actionExtras.putInt("android.support.action.semanticAction", 0);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        actionBuilder.setContextual(false);
                    }
                    actionExtras.putBoolean("android.support.action.showsUserInterface", false);
                    actionBuilder.addExtras(actionExtras);
                    builder.addAction(actionBuilder.build());
                }
                builder.setShowWhen(true);
                builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
                // With VISIBILITY_PRIVATE and no public version, the lock screen shows only a
                // redacted form of this notification.
                builder.setCategory(null).setColor(Notification.COLOR_DEFAULT).setVisibility(Notification.VISIBILITY_PRIVATE).setPublicVersion(null)
                        .setSound(notification.sound, notification.audioAttributes);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                    people = c.h.d.f_2.a(c.h.d.f_2.b(persons), people);
                }
                if (people != null && !people.isEmpty()) {
                    for (String person : people) {
                        builder.addPerson(person);
                    }
                }
                Bundle carExtras;
                if (invisibleActions.size() > 0) {
                    carExtras = new Bundle();
                    Bundle carBundle = carExtras.getBundle("android.car.EXTENSIONS");
                    if (carBundle == null) {
                        carBundle = new Bundle();
                    }
                    Bundle carBundleCopy = new Bundle(carBundle);
                    Bundle actionBundles = new Bundle();
                    for (int index = 0; index < invisibleActions.size(); index++) {
                        actionBundles.putBundle(Integer.toString(index), c.h.d.g_2.a(invisibleActions.get(index)));
                    }
                    carBundle.putBundle("invisible_actions", actionBundles);
                    carBundleCopy.putBundle("invisible_actions", actionBundles);
                    carExtras.putBundle("android.car.EXTENSIONS", carBundle);
                    extras.putBundle("android.car.EXTENSIONS", carBundleCopy);
                } else {
                    carExtras = null;
                }
                // On API 24+ the builder receives carExtras, which is null here; the extras bundle
                // is applied only below API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builder.setBadgeIconType(Notification.BADGE_ICON_NONE).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0L)
                            .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
                    // The literal channel id is never empty, so on API 26+ this always clears
                    // sound, defaults, lights and vibration from the builder, leaving alerting to
                    // the channel.
                    if (!TextUtils.isEmpty("notification_channel")) {
                        builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    for (androidx.core.app.Person person : persons) {
                        builder.addPerson(new Person.Builder().setName(null).setIcon(null).setUri(null).setKey(null)
                                .setBot(false).setImportant(false).build());
                    }
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    builder.setAllowSystemGeneratedContextualActions(true);
                    builder.setBubbleMetadata(null);
                }
                Notification builtNotification;
                // Every branch ends in builder.build(); only below API 24 are the collected extras
                // set first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    builtNotification = builder.build();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    builtNotification = builder.build();
                } else {
                    builder.setExtras(extras);
                    builtNotification = builder.build();
                }
                // Id 0 with no tag is reused each time, so a later finished download replaces this
                // notification instead of adding another.
                notificationManager.notify(0, builtNotification);
            }

            public void b() {
                // A failed download closes the loading dialog and lets Back and a new try through.
                ewsDownloadItSlow.this.dialog.dismiss();
                ewsDownloadItSlow.this.downloaded = null;
            }
        };
        // Submitting last means both F and H are attached before the request starts.
        d.b.g.b_2.b().a(downloadRequest);
    }

}
