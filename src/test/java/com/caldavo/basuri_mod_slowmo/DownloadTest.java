/*
 * Opens the home grid on a two-entry local feed, taps rows to capture the Intent that opens
 * ewsDownloadItSlow, then drives that screen directly. The tests cover the extras a row passes,
 * the ad every second tap, the confirm dialog, writing the file and posting a notification,
 * closing the loading dialog on failure, the toasts shown mid-download, the two Back paths and
 * byte formatting. The setup resets the ad counter and IronSource's ad flag so each test starts
 * with no ad pending.
 */
package com.caldavo.basuri_mod_slowmo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.IronSource;

import app.promo.AdManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import feed.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A row tap opens the download screen, whose dialog, download, notification and Back rules run here. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private FeedServer server;
    private ewsGomeActSlow main;
    private RecyclerView grid;

    @Before
    public void openHomeGrid() throws Exception {
        AdManager.adCounter = 0;
        IronSource.setAdAvailable(false);
        // Two entries give the grid exactly two rows, which the tests reach by adapter position 0
        // and 1.
        server = TestFeed.serve(2);
        main = Robolectric.buildActivity(ewsGomeActSlow.class).setup().get();
        ewsMainHomeSlow home = (ewsMainHomeSlow) LaunchTest.shown(main);
        // Waits until both rows are laid out and the refresh spinner has stopped, so the view
        // holders exist.
        TestFeed.idleUntil(() -> home.recyclerView.getChildCount() == 2 && !home.refreshLayout.isRefreshing());
        grid = home.recyclerView;
    }

    @After
    public void close() {
        server.close();
    }

    private Intent tapRow(int position) {
        // The click may post its work, so the looper is idled before reading the started activity;
        // the result is null if nothing started.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    private ewsDownloadItSlow openRow(int position, String val) {
        Intent intent = tapRow(position);
        // "val" decides where Back goes; the test overwrites what the row set.
        intent.putExtra("val", val);
        return Robolectric.buildActivity(ewsDownloadItSlow.class, intent).setup().get();
    }

    private static TextView button(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    @Test
    public void rowTapOpensTheDownloadScreenAfterEverySecondTapsAd() {
        Intent first = tapRow(0);
        assertEquals(ewsDownloadItSlow.class.getName(), first.getComponent().getClassName());
        // Rows list the newest entry first, so position 0 is the entry with id 1, "Mod 1".
        assertEquals("2", first.getStringExtra("val"));
        assertEquals("1", first.getStringExtra("id"));
        assertEquals("Mod 1", first.getStringExtra("title"));
        assertEquals("zip", first.getStringExtra("format"));
        // Both URLs point at the local feed server on its chosen port.
        assertTrue(first.getStringExtra("zip").startsWith("http://127.0.0.1:"));
        assertTrue(first.getStringExtra("gambar").startsWith("http://127.0.0.1:"));

        IronSource.setAdAvailable(true);
        // With an ad available, this second tap shows the ad and defers opening the screen.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper runs the ad's close, the screen opens for row 1, the older entry "Mod
        // 0".
        assertEquals("Mod 0", shadowOf(main).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void activateDownloadsTheFileAndNotifies() throws Exception {
        ewsDownloadItSlow screen = openRow(0, "2");
        assertEquals("Mod 1", screen.title.getText().toString());
        screen.downloadButton.performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("Activate this Mod", button(offer, R.id.dialogTitle).getText().toString());
        // Negative closes the offer without starting a download.
        button(offer, R.id.dialogNegative).performClick();
        assertFalse(offer.isShowing());

        screen.downloadButton.performClick();
        button(ShadowDialog.getLatestDialog(), R.id.dialogPositive).performClick();
        // The download runs off the main thread, so the looper is idled until the button shows the
        // finished text.
        TestFeed.idleUntil(() -> "Download Finished".contentEquals(screen.downloadButton.getText()));
        // The file lands in Download/<app name>/<title>.<format> on external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "Download/" + screen.getString(R.string.app_name) + "/Mod 1.zip");
        // TestFeed served "file 1" for id 1, the six UTF-8 bytes checked here.
        assertArrayEquals("file 1".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        // Six bytes is under 1000, so both sizes format as "6 B".
        assertEquals("6 B", screen.downloadedSizeText.getText().toString());
        assertEquals("6 B", screen.totalSizeText.getText().toString());
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void aFailedDownloadClosesTheLoadingDialog() throws Exception {
        Intent intent = tapRow(0);
        // Swapping "/feed" for "/missing" gives a path the server does not serve, so the download
        // fails.
        intent.putExtra("zip", server.feedUrl().replace("/feed", "/missing"));
        ewsDownloadItSlow screen = Robolectric.buildActivity(ewsDownloadItSlow.class, intent).setup().get();
        screen.downloadButton.performClick();
        button(ShadowDialog.getLatestDialog(), R.id.dialogPositive).performClick();
        // The loading dialog is up at once, before the request has finished.
        assertTrue(screen.dialog.isShowing());
        TestFeed.idleUntil(() -> !screen.dialog.isShowing());
    }

    @Test
    public void tapAndBackDuringAPartialDownloadOnlyToast() {
        ewsDownloadItSlow screen = openRow(0, "2");
        // Three of six bytes marks a download in progress, which is what switches tap and Back to
        // toasts.
        screen.downloaded = "3";
        screen.total = "6";
        screen.downloadButton.performClick();
        assertEquals("Downloading ", ShadowToast.getTextOfLatestToast());
        // Back during the download only toasts; the screen does not finish.
        screen.onBackPressed();
        assertEquals("File download ", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backWithValOneGoesToTheMainScreenAndWithoutExtrasCloses() {
        // A "val" of "1" makes Back return to the main screen.
        ewsDownloadItSlow screen = openRow(0, "1");
        screen.onBackPressed();
        assertEquals(ewsGomeActSlow.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // as the finished-download notification opens it
        ewsDownloadItSlow fromNotification = Robolectric.buildActivity(ewsDownloadItSlow.class).setup().get();
        // With no extras, Back just finishes the screen.
        fromNotification.onBackPressed();
        assertTrue(fromNotification.isFinishing());
    }

    @Test
    public void formatBytesUsesDecimalUnits() {
        // Zero formats as an empty string, not "0 B".
        assertEquals("", ewsDownloadItSlow.formatBytes(0));
        assertEquals("999 B", ewsDownloadItSlow.formatBytes(999));
        // Units are powers of 1000: 5000 / 1000 gives "5.0 kB".
        assertEquals("5.0 kB", ewsDownloadItSlow.formatBytes(5000));
        // 1234567 / 1000000 is 1.234..., shown to one decimal as "1.2 MB".
        assertEquals("1.2 MB", ewsDownloadItSlow.formatBytes(1234567));
    }
}
