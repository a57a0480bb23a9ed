/*
 * Holds one analytics event: its id, session id, an optional duration, a timestamp and a free-form
 * JSON object of extras. getJson merges the fixed fields into that extras object.
 */
package com.ironsource.analyticssdkeventsmodule;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {

    public int eventId;
    public String sessionId;
    public Long duration; // Unit is Milliseconds
    public JSONObject additionalData = new JSONObject();
    public Long timestamp;

    public EventData(int eventId, String sessionId){
        // Leaves duration null and stamps the time from calculateCurrentTimeMS.
        this(eventId, sessionId,null, ISAnalyticsTimeUtils.calculateCurrentTimeMS());
    }

    public EventData(int eventId, String sessionId, Long duration) {
        this(eventId, sessionId,duration, ISAnalyticsTimeUtils.calculateCurrentTimeMS());
    }

    public EventData(int eventId, String sessionId, Long duration, Long timestamp) {
        this.eventId = eventId;
        this.sessionId = sessionId;
        this.duration = duration;
        this.timestamp = timestamp;
    }

    public static void putOptionalValue(JSONObject jsonObject, String key, Object value) {
        try {
            // putOpt does nothing when the key or value is null, so a null duration is simply left
            // out; a JSONException is printed and ignored.
            jsonObject.putOpt(key, value);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    public void extend(String key, Object value) {
        putOptionalValue(additionalData, key, value);
    }

    public int getEventId() {
        return eventId;
    }

    /**
     * Writes into additionalData itself and returns that same object, so the fixed keys overwrite
     * extras named "sId", "duration", "eventId" or "timestamp", and later changes show up in the
     * returned JSON.
     */
    public JSONObject getJson(){
        putOptionalValue(additionalData,"sId",sessionId);
        putOptionalValue(additionalData,"duration",duration);
        putOptionalValue(additionalData,"eventId",eventId);
        putOptionalValue(additionalData,"timestamp",timestamp);
        return additionalData;
    }
    public long getTimeStamp(){
        return timestamp;
    }
}
