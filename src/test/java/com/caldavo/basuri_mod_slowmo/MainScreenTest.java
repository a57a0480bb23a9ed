/*
 * Drives the main screen through its drawer, menu and Back handling: switching to the recent grid,
 * the help dialog's two web links, rating with a web fallback, the share chooser, closing the
 * drawer before the leave dialog, and both outcomes of the update check. Each test opens the
 * screen on a twelve-entry feed and taps drawer items through the menu, then reads the Intent that
 * was started or the dialog that was shown.
 */
package com.caldavo.basuri_mod_slowmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.promo.VersionChecker;

import feed.FeedServer;

import org.json.JSONObject;

/** The main screen: destinations, drawer items, the share action and the Back rules. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private FeedServer server;
    private ewsGomeActSlow activity;
    private NavigationView drawerMenu;
    private DrawerLayout drawer;

    @Before
    public void open() throws Exception {
        // Twelve entries are more than the recent grid shows, so its cap of ten can be checked.
        server = TestFeed.serve(12);
        activity = Robolectric.buildActivity(ewsGomeActSlow.class).setup().get();
        // Lets the home fragment's first load and other posted work run before any test acts.
        shadowOf(Looper.getMainLooper()).idle();
        drawerMenu = activity.findViewById(R.id.naview);
        drawer = activity.findViewById(R.id.layouDraw);
    }

    @After
    public void close() {
        server.close();
    }

    private Intent tapDrawerItem(int id) {
        // Runs the item as a drawer tap would, through the NavigationView's selection listener.
        drawerMenu.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerSwitchesFromHomeToTheRecentGridOfTenRows() throws Exception {
        assertTrue(LaunchTest.shown(activity) instanceof ewsMainHomeSlow);
        tapDrawerItem(R.id.nav_re);
        ewsRecentFragSlow recent = (ewsRecentFragSlow) LaunchTest.shown(activity);
        TestFeed.idleUntil(() -> recent.items.size() == 12 && !recent.refreshLayout.isRefreshing());
        // The recent list holds all twelve items, but the adapter shows only ten.
        assertEquals(10, recent.adapter.getItemCount());
        // a refresh empties the grid at once, so a scroll during the reload finds no rows
        recent.onRefresh();
        recent.recyclerView.scrollBy(0, 5000);
        assertEquals(0, recent.recyclerView.getChildCount());
        // The action bar title follows the new destination.
        assertEquals("Recent", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void helpListsTwoPagesThatEachOpenAWebPage() {
        tapDrawerItem(R.id.ca);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, shadowOf(help).getItems().length);
        for (int i = 0; i < 2; i++) {
            // Each help entry starts an ACTION_VIEW on an http or https page.
            shadowOf(help).clickOnItem(i);
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getData().getScheme().startsWith("http"));
        }
    }

    @Test
    public void rateOpensTheStoreAndFallsBackToTheWebPage() {
        // By default any Intent starts, so the first attempt opens the market URI.
        assertEquals("market", tapDrawerItem(R.id.ra).getData().getScheme());

        // From here an Intent starts only if a handler is registered, so the market URI now fails.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers a browser for the web store URL only, so the fallback is the one that can
        // start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        assertEquals("http", tapDrawerItem(R.id.ra).getData().getScheme());
    }

    @Test
    public void shareStartsASendChooser() {
        // The share action wraps an ACTION_SEND in a chooser, with the package name in the text.
        shadowOf(activity).clickMenuItem(R.id.b);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    /** Runs the drawer's slide as frames would: nothing draws here, so computeScroll is called by hand. */
    private void settleDrawer() {
        // Fifty 20 ms steps give the slide one second of looper time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeLeaving() {
        // The Up action opens the drawer.
        activity.onSupportNavigateUp();
        settleDrawer();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer open, Back closes it and does not ask to leave.
        activity.onBackPressed();
        settleDrawer();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(activity.isFinishing());

        // With the drawer closed, Back asks for confirmation before leaving.
        activity.onBackPressed();
        AlertDialog leave = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to leave?", shadowOf(leave).getMessage());
        // Negative dismisses the dialog and keeps the screen.
        leave.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(leave.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Positive finishes the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkUpdatesOfflineSaysNotOnTheStore() throws Exception {
        // The store page cannot be read here, so the check ends in the not-on-store toast.
        tapDrawerItem(R.id.checkUpates);
        TestFeed.idleUntil(() -> "Not yet available on play store".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void updateCheckOffersTheStoreOnlyForAnotherVersion() {
        // latestVersion is set directly and the JSON is empty, so only the two version strings
        // decide the dialog.
        VersionChecker newer = new VersionChecker("1.0", activity);
        newer.latestVersion = "2.0";
        newer.onPostExecute(new JSONObject());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New Version Updates", shadowOf(offer).getTitle().toString());
        // Accepting the offer opens the store through a market URI.
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // Equal versions give the no-update dialog instead.
        VersionChecker same = new VersionChecker("2.0", activity);
        same.latestVersion = "2.0";
        same.onPostExecute(new JSONObject());
        assertEquals("No Latest Updates ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
