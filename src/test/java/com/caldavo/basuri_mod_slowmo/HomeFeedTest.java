/*
 * Exercises how the home grid loads its feed: a refresh empties the grid and reloads it, parsing
 * stops at an entry with a missing key, an unreachable feed shows a toast, and a failure that
 * arrives after the fragment was removed shows nothing. Each test points the app at its own local
 * server through TestFeed, opens the main screen and waits on the looper for the grid to settle.
 */
package com.caldavo.basuri_mod_slowmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import feed.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The home grid's loading rules: refresh, a broken entry, an unreachable feed. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {

    /**
     * Building the main screen shows the home fragment as the nav host's first destination.
     */
    private static ewsMainHomeSlow openHome() {
        return (ewsMainHomeSlow) LaunchTest.shown(Robolectric.buildActivity(ewsGomeActSlow.class).setup().get());
    }

    @Test
    public void pullToRefreshEmptiesAndReloadsTheGrid() throws Exception {
        // Thirty entries are more than one screen holds, so the grid has rows to scroll past.
        try (FeedServer server = TestFeed.serve(30)) {
            ewsMainHomeSlow home = openHome();
            TestFeed.idleUntil(() -> home.items.size() == 30 && !home.refreshLayout.isRefreshing());
            // The refresh empties the list at once and shows the spinner while the reload runs.
            home.onRefresh();
            assertEquals(0, home.items.size());
            assertTrue(home.refreshLayout.isRefreshing());
            // the emptied grid scrolls while the reload is in flight
            home.recyclerView.scrollBy(0, 5000);
            // A scroll of 5000 px finds no rows, because the adapter already reports an empty
            // list.
            assertEquals(0, home.recyclerView.getChildCount());
            TestFeed.idleUntil(() -> home.items.size() == 30 && !home.refreshLayout.isRefreshing());
        }
    }

    @Test
    public void anEntryMissingAKeyKeepsTheEntriesBeforeIt() throws Exception {
        byte[] file = "zip".getBytes(StandardCharsets.UTF_8);
        // The middle entry has a null format, so its JSON lacks that key.
        try (FeedServer server = TestFeed.point(FeedServer.start(new FeedServer.Entry("0", "First", "zip", file),
                new FeedServer.Entry("1", "No format", null, file), new FeedServer.Entry("2", "Third", "zip", file)))) {
            ewsMainHomeSlow home = openHome();
            // Only the entry before the broken one reaches the adapter; the entry after it is
            // dropped too.
            TestFeed.idleUntil(() -> !home.refreshLayout.isRefreshing() && home.adapter.getItemCount() == 1);
            assertEquals("First", home.items.get(0).title);
            assertEquals("zip", home.items.get(0).format);
        }
    }

    @Test
    public void anUnreachableFeedToasts() throws Exception {
        // Closing the server at once leaves the app pointed at a port where nothing listens.
        TestFeed.serve(1).close();
        ewsMainHomeSlow home = openHome();
        TestFeed.idleUntil(() -> "Check Your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, home.items.size());
    }

    @Test
    public void aFailureAfterTheGridWasClosedShowsNothing() throws Exception {
        // Port 0 takes any free port; the server socket answers by hand so the reply can be held
        // back.
        try (ServerSocket host = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Makes accept give up after ten seconds instead of hanging if no request arrives.
            host.setSoTimeout(10000);
            TestFeed.point("http://127.0.0.1:" + host.getLocalPort() + "/feed");
            ewsMainHomeSlow home = openHome();
            // The fragment's feed request is in flight once this accept returns.
            try (Socket request = host.accept()) {
                // The fragment is removed before the reply, so the failure arrives with no screen
                // to show it on.
                home.getParentFragmentManager().beginTransaction().remove(home).commitNow();
                // A 500 with an empty body makes the request fail.
                request.getOutputStream().write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            }
            TestFeed.idleUntil(() -> !home.refreshLayout.isRefreshing());
            // The late failure posts no toast.
            assertNull(ShadowToast.getTextOfLatestToast());
        }
    }
}
