package com.caldavo.basuri_mod_slowmo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import feed.FeedServer;

/** Shared by the app's tests: serves a feed on 127.0.0.1, points the app at it, runs the main looper. */
public final class TestFeed {

    /** Entries "Mod 0" .. "Mod n-1", each with a small zip file. */
    public static FeedServer serve(int count) throws Exception {
        // Ids are "0" to "n-1", each entry in zip format. Each file holds "file i", which is 6
        // bytes while i is a single digit.
        FeedServer.Entry[] entries = new FeedServer.Entry[count];
        for (int i = 0; i < count; i++) {
            entries[i] = new FeedServer.Entry(String.valueOf(i), "Mod " + i, "zip", ("file " + i).getBytes(StandardCharsets.UTF_8));
        }
        return point(FeedServer.start(entries));
    }

    /** The setting the fragments read: the feed URL, Base64-encoded as the app keeps it. */
    public static FeedServer point(FeedServer server) {
        point(server.feedUrl());
        return server;
    }

    public static void point(String feedUrl) {
        // A static field, so it must be set before the activity that reads it is built.
        ewsSplashSlow.encodedUrl = Base64.getEncoder().encodeToString(feedUrl.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds. Idling before the first check means a condition that
        // already holds needs no sleep.
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The short sleep lets network threads outside the looper make progress between idles.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
