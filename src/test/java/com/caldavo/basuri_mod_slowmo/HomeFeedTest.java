package com.caldavo.basuri_mod_slowmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    private static ewsMainHomeSlow openHome() {
        return (ewsMainHomeSlow) LaunchTest.shown(Robolectric.buildActivity(ewsGomeActSlow.class).setup().get());
    }

    @Test
    public void pullToRefreshEmptiesAndReloadsTheGrid() throws Exception {
        try (FeedServer server = TestFeed.serve(2)) {
            ewsMainHomeSlow home = openHome();
            TestFeed.idleUntil(() -> home.items.size() == 2 && !home.refreshLayout.isRefreshing());
            home.onRefresh();
            assertEquals(0, home.items.size());
            assertTrue(home.refreshLayout.isRefreshing());
            TestFeed.idleUntil(() -> home.items.size() == 2 && !home.refreshLayout.isRefreshing());
        }
    }

    @Test
    public void anEntryMissingAKeyKeepsTheEntriesBeforeIt() throws Exception {
        byte[] file = "zip".getBytes(StandardCharsets.UTF_8);
        try (FeedServer server = TestFeed.point(FeedServer.start(new FeedServer.Entry("0", "First", "zip", file),
                new FeedServer.Entry("1", "No format", null, file), new FeedServer.Entry("2", "Third", "zip", file)))) {
            ewsMainHomeSlow home = openHome();
            TestFeed.idleUntil(() -> !home.refreshLayout.isRefreshing() && home.adapter.getItemCount() == 1);
            assertEquals("First", home.items.get(0).title);
            assertEquals("zip", home.items.get(0).format);
        }
    }

    @Test
    public void anUnreachableFeedToasts() throws Exception {
        TestFeed.serve(1).close();
        ewsMainHomeSlow home = openHome();
        TestFeed.idleUntil(() -> "Check Your Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, home.items.size());
    }
}
