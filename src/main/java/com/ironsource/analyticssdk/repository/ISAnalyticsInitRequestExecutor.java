/*
 * Performs one HTTP GET of a base URL plus query through ISHttpService, either directly or as a
 * Callable.
 */
package com.ironsource.analyticssdk.repository;

import android.util.Pair;

import com.ironsource.analyticssdknetworking.ISHttpService;
import com.ironsource.analyticssdknetworking.Response;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ISAnalyticsInitRequestExecutor implements Callable {

    public String url;
    public String baseUrl;
    public ArrayList<Pair<String, String>> headers;

    public ISAnalyticsInitRequestExecutor(String baseUrl, String url, ArrayList<Pair<String, String>> headers){
        this.baseUrl = baseUrl;
        this.headers = headers;
        this.url = url;
    }

    @Override
    public Object call() {
        return sendRequest();
    }

    /**
     * Any exception from the GET is caught and becomes a null return, which callers must handle;
     * ISAnalyticsInitConfigurationRepository treats a null result as a failed request.
     */
    public Response sendRequest(){
        Response response = null;
        try {
            response = ISHttpService.sendGETRequest(baseUrl, url, headers);
        } catch (Exception e) {
            // some error scenario
        }
        return response;
    }
}
