package com.ironsource.analyticssdk.network;

/**
 * Told how a request ended: success on 200, otherwise failure with the status code.
 */
public interface IResponseListener {

    void onResponseSuccess();

    /**
     * -1 means no answer arrived, as ISAnalyticsRequestRunnable reports it.
     */
    void onResponseFailed(int responseCode);
}
