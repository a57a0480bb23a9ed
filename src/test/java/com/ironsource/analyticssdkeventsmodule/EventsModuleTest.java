/*
 * Tests the events module on its own: a round trip of events through the database storage, and the
 * JSON an event builds for sending.
 */
package com.ironsource.analyticssdkeventsmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class EventsModuleTest {

    @Test
    public void storedEventsComeBackInInsertOrderAndAreDeleted() {
        IEventsDataBaseStorage storage = new ISAnalyticsEventsDataBaseStorageManager(
                new ISAnalyticsEventsStorage(new ISAnalyticsDbHelper(RuntimeEnvironment.getApplication())));
        EventData first = new EventData(2, "a", 5L, 100L);
        first.extend("k", "v");
        // The null in the list is skipped rather than failing the call, which leaves two stored
        // events.
        storage.logEvents(Arrays.asList(first, null, new EventData(1, "b", null, 50L)));

        List<EventData> back = storage.getAllEvents();
        assertEquals(2, back.size());
        assertEquals(2, back.get(0).eventId);
        assertEquals(5L, (long) back.get(0).duration);
        assertEquals("v", back.get(0).additionalData.optString("k"));
        assertEquals(1, back.get(1).eventId);
        assertNull(back.get(1).duration);

        // deleteAllEvents empties the storage, so a later read gives an empty list, not null.
        storage.deleteAllEvents();
        assertTrue(storage.getAllEvents().isEmpty());
    }

    @Test
    public void eventJsonCarriesCoreFieldsOverExtendedOnesAndCalculatedTime() throws Exception {
        new ISAnalyticsTimeUtils();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        EventData event = new EventData(202, "s1");
        // An extended key named like a core field is overridden by the core value, 202, while
        // other keys such as x pass through.
        event.extend("eventId", 9);
        event.extend("x", 1);

        JSONObject json = event.getJson();
        assertEquals(202, json.getInt("eventId"));
        assertEquals("s1", json.getString("sId"));
        assertEquals(1, json.getInt("x"));
        // No duration was given, so the key is left out rather than written as null.
        assertFalse(json.has("duration"));
        // The clock moved 2 seconds after ISAnalyticsTimeUtils was built, and the timestamp is
        // baseTimeMS plus those 2000 ms.
        assertEquals(ISAnalyticsTimeUtils.baseTimeMS + 2000, json.getLong("timestamp"));
    }
}
