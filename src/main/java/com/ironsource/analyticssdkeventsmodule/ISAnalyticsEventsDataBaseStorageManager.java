/*
 * Converts EventData to rows of the events table and back through an IDataBaseStorage. The fixed
 * fields go into their own columns and the extras into a data column as JSON text. Writes and
 * deletes are synchronized on this manager.
 */
package com.ironsource.analyticssdkeventsmodule;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ISAnalyticsEventsDataBaseStorageManager implements IEventsDataBaseStorage {

    public IDataBaseStorage storage;

    public ISAnalyticsEventsDataBaseStorageManager(IDataBaseStorage storage) {
        this.storage = storage;
    }

    /**
     * Returns null for a null event. Only additionalData is stored as data, so the fixed fields
     * appear there only if getJson already merged them in.
     */
    public final ContentValues toContentValues(EventData event) {
        ContentValues contentValues = null;
        if (event != null) {
            contentValues = new ContentValues();
            contentValues.put("eventId", event.eventId);
            contentValues.put("sessionId", event.sessionId);
            contentValues.put("duration", event.duration);
            contentValues.put("timestamp", event.timestamp);
            contentValues.put("data", event.additionalData.toString());
        }
        return contentValues;
    }

    public synchronized long logEvent(final EventData event) {
        // Stays -1 for a null event, and otherwise takes the storage's result, which is also -1 on
        // failure.
        long sqlID = -1;
        if (event != null) {
            ContentValues contentValues = toContentValues(event);
            if (contentValues != null) {
                sqlID = this.storage.insert("events", contentValues);
            }
        }

        return sqlID;
    }

    @Override
    public synchronized void logEvents(List<EventData> events) {
        // A null or empty list does nothing and null entries are dropped, so all remaining rows go
        // to storage in one call.
        if (events != null && !events.isEmpty()) {
            ArrayList<ContentValues> contentValues = new ArrayList<>(events.size());
            for (EventData event : events) {
                ContentValues value = toContentValues(event);
                if (value != null) {
                    contentValues.add(value);
                }
            }
            this.storage.insert("events", contentValues);
        }
    }

    @Override
    public synchronized void deleteAllEvents() {
        // A null where clause removes every row.
        this.storage.delete("events", null, null);
    }

    @Override
    public ArrayList<EventData> getAllEvents() {
        List<ContentValues> valueLists = this.storage.query("events");

        if (valueLists != null && !valueLists.isEmpty()) {
            ArrayList<EventData> events = new ArrayList<>(valueLists.size());

            EventData eventData;
            JSONObject data;

            for (ContentValues values : valueLists) {
                // ISAnalyticsEventsStorage returns these columns as strings; getAsInteger and
                // getAsLong parse them.
                int eventId = values.getAsInteger("eventId");
                Long duration = values.getAsLong("duration");
                String sessionId = values.getAsString("sessionId");
                Long timestamp = values.getAsLong("timestamp");
                // A row with no timestamp gets the time of reading.
                timestamp = timestamp==null ? ISAnalyticsTimeUtils.calculateCurrentTimeMS() : timestamp;
                eventData = new EventData(eventId, sessionId, duration, timestamp);
                String strData = values.getAsString("data");
                if (strData != null) {
                    // If the text fails to parse, the empty object set here is kept, so the event
                    // ends up with no extras instead of being dropped.
                    data = new JSONObject();
                    try {
                        data = new JSONObject(strData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    eventData.additionalData = data;
                }

                events.add(eventData);
            }
            return events;
        }

        // Returns an empty list rather than null when nothing is stored.
        return new ArrayList<>();
    }

    public synchronized void deleteEvent(final long id) {
        // Ids of 0 or below are ignored, including the -1 that logEvent returns on failure.
        if (id > 0L) {
            String eventIdSelection = "_id = ?";
            String[] selectionArgs = { String.valueOf(id) };
            this.storage.delete("events", eventIdSelection, selectionArgs);
        }
    }
}
