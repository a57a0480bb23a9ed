package com.caldavo.basuri_mod_slowmo;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Person;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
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
    public TextView amisoa;
    public LinearLayout anu;
    public TextView downlo;
    public ProgressDialog dialog;
    public String format;
    public TextView galodal;
    public TextView pastal;
    public RelativeLayout remel;
    public TextView title;
    public String titl;
    public String downl = null;
    public String totald;
    public String val;
    public String zip;

    // Formats a byte count with a decimal unit prefix
    public static String formatBytes(long bytes) {
        // Zero and negative counts yield an empty string instead of "0 B".
        if (bytes <= 0) {
            return "";
        }
        if (bytes < 1000) {
            return bytes + " B";
        }
        StringCharacterIterator ci = new StringCharacterIterator("kMGTPE");
        // Divides until fewer than five digits remain, so the printed value keeps one decimal in
        // the chosen unit; 1234567 becomes 1234 here, then 1.2 MB.
        while (bytes >= 99999) {
            bytes /= 1000;
            ci.next();
        }
        // The extra division by 1000 is why the iterator starts at "k": a value below 99999 with
        // no loop pass prints as kilobytes, e.g. 5000 gives 5.0 kB.
        return String.format(Locale.getDefault(), "%.1f %cB", new Object[]{Double.valueOf((((double) bytes) / 1000.0d)), Character.valueOf(ci.current())});
    }

    @Override
    public void onBackPressed() {
        // A val of "1" sends Back to ewsGomeActSlow instead of the previous screen; any other
        // value, or none, uses default Back.
        if ("1".equals(val)) {
            String str = downl;
            if (str == null) {
                startActivity(new Intent(getBaseContext(), ewsGomeActSlow.class));
                CustomIntent.customType(this, "fadein-to-fadeout");
                finish();
            } else {
                // Leaving is allowed only before any progress arrived or once downloaded equals
                // total; while progress is partial, Back only shows a toast.
                if (str.equals(totald)) {
                    startActivity(new Intent(getBaseContext(), ewsGomeActSlow.class));
                    CustomIntent.customType(this, "fadein-to-fadeout");
                    finish();
                } else {
                    Toast.makeText(this, "File download ", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (downl == null) {
            super.onBackPressed();
        } else {
            if (downl.equals(totald)) {
                super.onBackPressed();
            } else {
                Toast.makeText(this, "File download ", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView((int) R.layout.csqdownloadacrled);
        // -1 is PERMISSION_DENIED; the check below repeats the request with a different request
        // code, so both may fire on one launch.
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == -1) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
        if (ContextCompat.checkSelfPermission((Context) this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
        }
        this.titl = getIntent().getStringExtra("title");
        setTitle(this.titl);
        this.zip = getIntent().getStringExtra("zip");
        this.format = getIntent().getStringExtra("format");
        this.val = getIntent().getStringExtra("val");
        this.downlo = (TextView) findViewById(R.id.downlo);
        this.anu = (LinearLayout) findViewById(R.id.jumoa);
        this.remel = (RelativeLayout) findViewById(R.id.vRelativeLa);
        this.title = (TextView) findViewById(R.id.jallal);
        this.amisoa = (TextView) findViewById(R.id.jamisoa);
        this.pastal = (TextView) findViewById(R.id.txtressPercent);
        this.galodal = (TextView) findViewById(R.id.glodals);
        this.amisoa.setSelected(true);
        this.title.setText(this.titl);
        this.downlo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ewsDownloadItSlow activity = ewsDownloadItSlow.this;
                // downl stays null until the first progress callback, so the dialog is offered
                // only before a download has reported progress; after that a tap only shows a
                // toast.
                if (downl == null) {
                    RewardedShowListener rewardedListener = new RewardedShowListener(activity);
                    DismissProgressListener dismissListener = new DismissProgressListener(activity);
                    DialogWrapper dialog = new DialogWrapper(activity, "Activate this Mod", "Final Setups, Watch an AD to start Activating This Mod and Start Playing", true, null, false);
                    dialog.negativeListener = dismissListener;
                    dialog.dialog.dismiss();
                    dialog.negativeShown = true;
                    dialog.negativeButton.setText("Dismiss");
                    dialog.positiveListener = rewardedListener;
                    dialog.dialog.dismiss();
                    dialog.positiveButton.setText("Activate");
                    // negativeShown was just set to true, so this branch never runs as written.
                    if (!dialog.negativeShown) {
                        dialog.negativeButton.setVisibility(8);
                        dialog.separator.setVisibility(8);
                    }
                    dialog.dialog.show();
                    return;
                }
                Toast.makeText(activity, "Downloading ", Toast.LENGTH_SHORT).show();
            }
        });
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

    public void proceedAfterAd() {
        this.dialog = ProgressDialog.show(this, "Loading data", "Please wait...", true);
        File direct = new File(Environment.getExternalStorageDirectory(), "/Download/" + getString(R.string.app_name));
        // The file name is the title plus the format extra; a missing extra becomes the text
        // "null" in the name.
        d.b.b.e_2.e_3 downloadRequestBuilder = new d.b.b.e_2.e_3(this.zip, direct + "", this.titl + "." + this.format);
        downloadRequestBuilder.c = "download";
        downloadRequestBuilder.a = d.b.b.i_2.MEDIUM;
        d.b.b.e_2 downloadRequest = new d.b.b.e_2(downloadRequestBuilder);
        downloadRequest.F = new ValueReceiver() {
            @Override
            public void onValues(long downloadedBytes, long totalBytes) {
                // Progress is kept as strings because onBackPressed compares them with equals to
                // decide whether the download is complete.
                ewsDownloadItSlow.this.downl = String.valueOf(downloadedBytes);
                ewsDownloadItSlow.this.totald = String.valueOf(totalBytes);
                ewsDownloadItSlow.this.anu.setVisibility(View.VISIBLE);
                ewsDownloadItSlow.this.downlo.setText("Download...");
                // The loading dialog is dismissed on every progress tick; only the first call has
                // a visible effect.
                ewsDownloadItSlow.this.dialog.dismiss();
                ewsDownloadItSlow.this.pastal.setText(ewsDownloadItSlow.formatBytes(downloadedBytes));
                ewsDownloadItSlow.this.galodal.setText(ewsDownloadItSlow.formatBytes(totalBytes));
            }
        };
        downloadRequest.H = new d.b.f.c_2() {
            public void a() {
                ewsDownloadItSlow.this.remel.setVisibility(View.VISIBLE);
                ewsDownloadItSlow.this.anu.setVisibility(View.GONE);
                ewsDownloadItSlow.this.downlo.setText("Download Finished");
                ewsDownloadItSlow.this.downlo.setOnClickListener(null);
                ewsDownloadItSlow.this.amisoa.setText("Check the file in the * Download/" + ewsDownloadItSlow.this.getString(R.string.app_name) + " *");
                Activity activity = ewsDownloadItSlow.this;
                String notificationTitle = "Download Mod " + ewsDownloadItSlow.this.getIntent().getStringExtra("title") + " Finished";
                String notificationMessage = "Check the file in the * Download/" + ewsDownloadItSlow.this.getString(R.string.app_name) + " *";

                // Post a notification that the download has finished
                Intent intent = new Intent(activity, ewsDownloadItSlow.class);
                // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so tapping the notification returns to an
                // existing instance instead of stacking another.
                intent.addFlags(67108864);
                Context applicationContext = activity.getApplicationContext();
                ArrayList actions = new ArrayList<>();
                ArrayList<androidx.core.app.Person> persons = new ArrayList<>();
                ArrayList invisibleActions = new ArrayList<>();
                Notification notification = new Notification();
                notification.when = System.currentTimeMillis();
                notification.audioStreamType = -1;
                List<String> people = new ArrayList<>();
                notification.icon = R.drawable.csqdoneled;
                // 0x10 is FLAG_AUTO_CANCEL; it is read back below through setAutoCancel.
                notification.flags |= 0x10;
                notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
                notification.audioStreamType = -1;
                notification.audioAttributes = new AudioAttributes.Builder().setContentType(4).setUsage(5).build();
                notification.vibrate = new long[]{1000L, 1000L, 1000L, 1000L, 1000L};
                // 8 is FLAG_ONLY_ALERT_ONCE, read back below through setOnlyAlertOnce.
                notification.flags |= 8;
                // 1073741824 is PendingIntent.FLAG_ONE_SHOT, so the tap intent can be used once.
                PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, intent, 1073741824);
                RemoteViews views = new RemoteViews(activity.getApplicationContext().getPackageName(), R.layout.csqnotificationled);
                views.setTextViewText(R.id.title, notificationTitle);
                views.setTextViewText(R.id.message, notificationMessage);
                views.setImageViewResource(R.id.icon, R.drawable.csqdoneled);
                notification.contentView = views;
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
                if (Build.VERSION.SDK_INT >= 26) {
                    // From API 26 a channel must exist before notify; importance 4 is
                    // IMPORTANCE_HIGH. Recreating an existing channel with the same id is
                    // permitted.
                    notificationManager.createNotificationChannel(new NotificationChannel("notification_channel", activity.getString(R.string.app_name), 4));
                }
                new ArrayList<>();
                Bundle extras = new Bundle();
                Notification.Builder builder;
                if (Build.VERSION.SDK_INT >= 26) {
                    builder = new Notification.Builder(applicationContext, "notification_channel");
                } else {
                    builder = new Notification.Builder(applicationContext);
                }
                builder.setWhen(notification.when).setSmallIcon(notification.icon, notification.iconLevel)
                        .setContent(notification.contentView).setTicker(notification.tickerText, null)
                        .setVibrate(notification.vibrate)
                        .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                        .setOngoing((notification.flags & 2) != 0).setOnlyAlertOnce((8 & notification.flags) != 0)
                        .setAutoCancel((notification.flags & 0x10) != 0).setDefaults(notification.defaults)
                        .setContentTitle(null).setContentText(null).setContentInfo(null).setContentIntent(contentIntent)
                        .setDeleteIntent(notification.deleteIntent)
                        .setFullScreenIntent(null, (notification.flags & 0x80) != 0).setLargeIcon((Bitmap) null)
                        .setNumber(0).setProgress(0, 0, false);
                builder.setSubText(null).setUsesChronometer(false).setPriority(0);
                // actions, persons and invisibleActions are all empty, so these loops and the
                // car-extension branch add nothing.
                for (NotificationCompat.Action action : (ArrayList<NotificationCompat.Action>) actions) {
                    IconCompat icon = action.getIconCompat();
                    Notification.Action.Builder actionBuilder = new Notification.Action.Builder(icon != null ? icon.toIcon() : null, null, null);
                    Bundle actionExtras = new Bundle();
                    actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
                    if (Build.VERSION.SDK_INT >= 24) {
                        actionBuilder.setAllowGeneratedReplies(false);
                    }
                    actionExtras.putInt("android.support.action.semanticAction", 0);
                    if (Build.VERSION.SDK_INT >= 28) {
                        actionBuilder.setSemanticAction(0);
                    }
                    if (Build.VERSION.SDK_INT >= 29) {
                        actionBuilder.setContextual(false);
                    }
                    actionExtras.putBoolean("android.support.action.showsUserInterface", false);
                    actionBuilder.addExtras(actionExtras);
                    builder.addAction(actionBuilder.build());
                }
                builder.setShowWhen(true);
                builder.setLocalOnly(false).setGroup(null).setGroupSummary(false).setSortKey(null);
                builder.setCategory(null).setColor(0).setVisibility(0).setPublicVersion(null)
                        .setSound(notification.sound, notification.audioAttributes);
                if (Build.VERSION.SDK_INT < 28) {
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
                        actionBundles.putBundle(Integer.toString(index), c.h.d.g_2.a((NotificationCompat.Action) invisibleActions.get(index)));
                    }
                    carBundle.putBundle("invisible_actions", actionBundles);
                    carBundleCopy.putBundle("invisible_actions", actionBundles);
                    carExtras.putBundle("android.car.EXTENSIONS", carBundle);
                    extras.putBundle("android.car.EXTENSIONS", carBundleCopy);
                } else {
                    carExtras = null;
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    builder.setExtras(carExtras).setRemoteInputHistory((CharSequence[]) null);
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    builder.setBadgeIconType(0).setSettingsText(null).setShortcutId(null).setTimeoutAfter(0L)
                            .setGroupAlertBehavior(0);
                    // The channel id is a non-empty literal, so on API 26+ per-notification sound,
                    // lights and vibration are always cleared and the channel settings apply.
                    if (!TextUtils.isEmpty("notification_channel")) {
                        builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null);
                    }
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    for (androidx.core.app.Person person : persons) {
                        builder.addPerson(new Person.Builder().setName(null).setIcon(null).setUri(null).setKey(null)
                                .setBot(false).setImportant(false).build());
                    }
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    builder.setAllowSystemGeneratedContextualActions(true);
                    builder.setBubbleMetadata(null);
                }
                int sdkInt = Build.VERSION.SDK_INT;
                Notification builtNotification;
                if (sdkInt >= 26) {
                    builtNotification = builder.build();
                } else if (sdkInt >= 24) {
                    builtNotification = builder.build();
                } else {
                    // Below API 24 the extras bundle is attached here rather than through
                    // setExtras above.
                    builder.setExtras(extras);
                    builtNotification = builder.build();
                }
                // Id 0 is fixed, so a later finished download replaces this notification instead
                // of adding one.
                notificationManager.notify(0, builtNotification);
            }

            public void b() {
                // A failed download closes the loading dialog and lets Back and a new try through.
                ewsDownloadItSlow.this.dialog.dismiss();
                ewsDownloadItSlow.this.downl = null;
            }
        };
        // Callbacks set above must be attached before the request is queued here.
        d.b.g.b_2.b().a(downloadRequest);
    }

}
