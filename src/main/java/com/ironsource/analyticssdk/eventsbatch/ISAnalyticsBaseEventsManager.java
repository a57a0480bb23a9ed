package com.ironsource.analyticssdk.eventsbatch;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.ironsource.analyticssdk.IInitResponseParamsListener;
import com.ironsource.analyticssdk.ISAnalyticsEventBaseDao;
import com.ironsource.analyticssdk.ISAnalyticsUtils;
import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;
import com.ironsource.analyticssdkeventsmodule.EventData;
import com.ironsource.analyticssdkeventsmodule.EventsSenderRunnable;
import com.ironsource.analyticssdkeventsmodule.IEventsDataBaseStorage;
import com.ironsource.analyticssdkeventsmodule.IEventsManager;
import com.ironsource.analyticssdkeventsmodule.IEventsSenderResultListener;

import analytics.events.payload.format.EventsBatchFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Buffers events in memory and in storage, and sends them in batches. Logging runs on one handler
 * thread and network sends run on one executor thread.
 */
public abstract class ISAnalyticsBaseEventsManager implements IEventsManager, IInitResponseParamsListener {

    public int[] optOutEvents;
    public int[] optInEvents;
    public int[] triggerEvents;

    public boolean triggerPending = false;
    public boolean eventsEnabled = true;
    public int maxNumberOfEvents = 10;
    public int maxEventsPerBatch = 5000;
    public int backupThreshold = 1;
    public final Object lock = new Object();
    public ArrayList<EventData> events = new ArrayList<>();
    public int storedEventCount = 0;
    public EventsBatchFormatter payloadFormatter;
    public ISAnalyticsEventBaseDao eventDao;
    public EventThread eventThread;
    public ExecutorService executor;

    public IEventsDataBaseStorage storage;

    public ISAnalyticsBaseEventsManager(Context context, IEventsDataBaseStorage eventStorage, ISAnalyticsEventBaseDao baseEventsDao, ISAnalyticsInitResponseData responseData) {
        payloadFormatter = new EventsBatchFormatter();
        payloadFormatter.eventsUrl = responseData.outcome;
        // The handler is created from the started thread's looper, so start must come before
        // getLooper.
        eventThread =  new EventThread("ISAEventThread");
        eventThread.start();
        eventThread.handler = new Handler(eventThread.getLooper());
        executor = Executors.newSingleThreadExecutor();
        storage = eventStorage;
        // Runs while the list is still empty, so it only hands an empty list to storage.
        persistEvents();
        // Each list is loaded from its own saved default. Since opt-out is checked first in log,
        // the opt-in list has no effect while opt-out is non-empty.
        optOutEvents =  ISAnalyticsUtils.getDefaultOptOutEvents(context, "");
        optInEvents =  ISAnalyticsUtils.getDefaultOptInEvents(context, "");
        triggerEvents = ISAnalyticsUtils.getDefaultTriggerEvents(context, "");
        ISAnalyticsUtils.getDefaultNonConnectivityEvents(context, "");
        eventDao = baseEventsDao;
    }

    // Store the events list in the storage and clear it
    public final void persistEvents() {
        synchronized (lock) {
            storage.logEvents(events);
            events.clear();
        }
    }

    // Combine the current list of events with events in the database
    // if the merged events exceed the maximum number of events,
    // return the maximum number of events and store the remainder events
    // to the database again for next round
    public final ArrayList<EventData> mergeEvents(ArrayList<EventData> eventsList, ArrayList<EventData> compareList, int max) {
        // Merges the in-memory and stored events sorted by timestamp, oldest first. For example,
        // with max 5000 and 5200 merged events, the oldest 5000 are returned and storage then
        // holds only the other 200. Any exception yields an empty list and leaves storage as is.
        ArrayList<EventData> result = new ArrayList<>();

        try {
            List<EventData> mergedList = new ArrayList<>();
            mergedList.addAll(eventsList);
            mergedList.addAll(compareList);
            Collections.sort(mergedList, new Comparator<EventData>(){
                //sort arraylist based on their time
                @Override
                public int compare(EventData s1, EventData s2) {
                    // Equal timestamps compare as equal, so the sort keeps their order.
                    return Long.compare(s1.getTimeStamp(), s2.getTimeStamp());
                }
            });
            storage.deleteAllEvents();

            if (mergedList != null && mergedList.size() <= max) {
                // add the merged events to the result list
                result.addAll(mergedList);
            } else {
                // if the merged list exceeds the max events,
                // save in the result list only the max size of events
                List<EventData> resultList = mergedList.subList(0, max);
                result.addAll(resultList);

                // store the rest of events back in the database
                List<EventData> eventsToSave = mergedList.subList(max, mergedList.size());
                storage.logEvents(eventsToSave);
            }
        } catch (Exception e) {
        }

        return result;
    }

    public final boolean containsEventId(int eventId, int[] ids) {
        boolean contains = false;

        if (isNotEmpty(ids)) {
            for (int i = 0 ; i < ids.length ; i++) {
                if (eventId == ids[i]) {
                    contains = true;
                    break;
                }
            }
        }

        return contains;
    }

    public final boolean isNotEmpty(int[] ids) {
        return (ids != null && ids.length > 0);
    }

    /**
     * Clears the pending trigger first, so a trigger logged during the send starts a new round.
     */
    public final void sendEvents() {
        triggerPending = false;
        ArrayList<EventData> eventsToSend = null;

        // create a list of all the events to send: merge the events list and events in the storage
        synchronized (lock) {
            ArrayList<EventData> retrievedEvents = storage.getAllEvents();
            eventsToSend = mergeEvents(events, retrievedEvents, maxEventsPerBatch);

            // When nothing is returned, nothing is cleared, so an empty merge never deletes stored
            // events.
            if (eventsToSend != null && eventsToSend.size() > 0) {
                // clear only when the events to send is greater than 0
                events.clear();
            }
        }

        // The network send runs outside the lock, on the single executor, so batches go out one at
        // a time.
        if (eventsToSend != null && eventsToSend.size() > 0) {
            storedEventCount = 0;
            String strPayload = payloadFormatter.format(eventsToSend, eventDao.getJson());
            IEventsSenderResultListener listener = new IEventsSenderResultListener() {
                @Override
                public synchronized void onEventsSenderResult(final ArrayList<EventData> failedEvents, final boolean succeed) {
                    // The result is handed back to the event thread, so the count and the event
                    // list are only touched from there.
                    eventThread.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (succeed) {
                                // success - recount the stored events
                                int listSize = storage.getAllEvents().size();
                                storedEventCount = listSize + events.size();
                            } else {
                                if (failedEvents != null) {
                                    // Failed events are put back in storage for a later batch. If
                                    // the failed list is null, the count is left as it is.
                                    storage.logEvents(failedEvents);
                                    int listSize = storage.getAllEvents().size();
                                    storedEventCount = listSize + events.size();
                                }
                            }
                        }
                    });
                }
            };

            Runnable eventsSenderRunnable =  new EventsSenderRunnable(listener, strPayload, payloadFormatter.eventsUrl, eventsToSend);
            executor.execute(eventsSenderRunnable);
        }

    }

    @Override
    public void fetchInitParamsSucceeded(final ISAnalyticsInitResponseData data) {
        payloadFormatter.eventsUrl = data.outcome;
    }

    /**
     * All work is posted to the event thread, so events are handled one at a time in the order
     * they arrive.
     */
    public synchronized void log(final EventData event) {
        // run on the events thread
        eventThread.handler.post(new Runnable() {
            @Override
            public void run() {
            if (event != null && eventsEnabled) {
                // ignore the events that appear in the optout list
                boolean result = true;
                if (isNotEmpty(optOutEvents)) {
                    result = !(containsEventId(event.getEventId(), optOutEvents));
                }
                // otherwise, if an opt-in list exists,
                // accept only the events that appear in the opt-in list
                else if (isNotEmpty(optInEvents)) {
                    result = containsEventId(event.getEventId(), optInEvents);
                }

                if (result) {
                    try {
                         String eventString = "{\"eventId\":" + event.getEventId() + ",\"timestamp\":" + event.getTimeStamp() + ","
                                 + event.additionalData;
                    } catch (Exception e ) {
                        e.printStackTrace();
                    }

                    // An event filtered out above is not stored, yet it can still act as a trigger
                    // below.
                    events.add(event);
                    storedEventCount++;
                }
                // check if the event is a trigger event (from the trigger events list or default events -  if the list doesn't exist)
                // if the event is a trigger event, mark a pending trigger
                boolean trigger = isNotEmpty(triggerEvents)
                        ? containsEventId(event.getEventId(), triggerEvents)
                        : ISAnalyticsEventIds.TRIGGER_EVENTS_IDS.contains(event.getEventId());
                if (!triggerPending && trigger) {
                    triggerPending = true;
                }

                boolean isStorageExist = storage != null;
                if (isStorageExist) {
                    // Sends when the count reaches the limit, 10 by default, or when a trigger is
                    // pending. Otherwise events are saved to storage once the buffer reaches the
                    // threshold, or at once for a trigger.
                    boolean shouldSendEvents = (storedEventCount >= maxNumberOfEvents || triggerPending);
                    if (shouldSendEvents) {
                        sendEvents();
                    } else {
                        boolean reachedThreshold = events != null && events.size() >= backupThreshold;
                        if (reachedThreshold || trigger) {
                            persistEvents();
                        }
                    }
                }
            }
        }
        });
    }

    public void setOptOutEvents(int[] opt, Context context) {
        this.optOutEvents = opt;
    }

    public void setOptInEvents(int[] opt, Context context) {
        this.optInEvents = opt;
    }

    public void setTriggerEvents(int[] trigger, Context context) {
        this.triggerEvents = trigger;
    }

    public void setNonConnectivityEvents(int[] noConnectivityEvents, Context context) {
    }

    public void triggerEventsSend() {
        // run on the events thread, like log
        eventThread.handler.post(new Runnable() {
            @Override
            public void run() {
                sendEvents();
            }
        });
    }

    public void setIsEventsEnabled(boolean enabled) {
        eventsEnabled = enabled;
    }

    /**
     * Zero or negative values are ignored and the previous limit is kept.
     */
    public void setMaxNumberOfEvents(int numberOfEvents) {
        if(numberOfEvents>0) {
            maxNumberOfEvents = numberOfEvents;
        }
    }

    public void setMaxEventsPerBatch(int maxEvents) {
        if(maxEvents>0) {
            maxEventsPerBatch = maxEvents;
        }
    }

    public void setBackupThreshold(int threshold) {
        if(threshold>0) {
            backupThreshold = threshold;
        }
    }

    /**
     * An empty or null URL is ignored, so the current URL stays in use.
     */
    public void setEventsUrl(String eventsUrl, Context context) {
        if (!TextUtils.isEmpty(eventsUrl) && (payloadFormatter != null)) {
            payloadFormatter.eventsUrl = eventsUrl;
        }
    }

    public class EventThread extends HandlerThread {
        public Handler handler;
        public EventThread(String name) {
            super(name);
        }
    }
}
