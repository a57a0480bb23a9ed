/*
 * A concrete subclass that adds no fields or overrides of its own.
 */
package com.ironsource.analyticssdk.eventsbatch;

import android.content.Context;

import com.ironsource.analyticssdk.ISAnalyticsEventBaseDao;
import com.ironsource.analyticssdk.model.ISAnalyticsInitResponseData;
import com.ironsource.analyticssdkeventsmodule.IEventsDataBaseStorage;

/**
 * The events manager sessions and callers log to; all behaviour is in ISAnalyticsBaseEventsManager.
 */
public class ISAnalyticsEventsManager extends ISAnalyticsBaseEventsManager {

    /**
     * All four arguments go straight to the ISAnalyticsBaseEventsManager constructor: the context,
     * the event storage, the source of each batch's base JSON and the init configuration.
     */
    public ISAnalyticsEventsManager(Context context, IEventsDataBaseStorage eventStorage,
                                    ISAnalyticsEventBaseDao baseEventsDao, ISAnalyticsInitResponseData responseData) {
        super(context, eventStorage, baseEventsDao, responseData);
    }
}
