package analytics.events.payload.format;

import com.ironsource.analyticssdkeventsmodule.EventData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a batch of events into the payload posted to eventsUrl.
 */
public class EventsBatchFormatter {

    /**
     * Nothing in format reads this field.
     */
    public String eventsUrl;

    /**
     * The base object's keys plus the events' JSON in an "events" array, for example
     * {"appKey":"...","events":[{"eventId":202,...}]}. The base object itself gets the array.
     */
    public String format(List<EventData> events, JSONObject baseJson) {
        JSONArray array = new JSONArray();
        for (EventData event : events) {
            // Array order follows the list's order, and each event contributes the object from its
            // own getJson.
            array.put(event.getJson());
        }
        EventData.putOptionalValue(baseJson, "events", array);
        return baseJson.toString();
    }
}
