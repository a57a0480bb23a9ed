// Stand-in for Fast Android Networking's request (the library is not served here): a real GET on
// a background thread, the body parsed as a JSONObject, the listener called on the main looper.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class ANRequest {
    private final String url;
    private final Priority priority;

    private ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.priority = builder.priority;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject response = null;
                ANError error = null;
                try {
                    response = new JSONObject(fetch());
                } catch (Exception e) {
                    // Connection, status and parse failures all end in onError.
                    error = new ANError(e);
                }
                final JSONObject finalResponse = response;
                final ANError finalError = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalError != null) {
                            listener.onError(finalError);
                        } else {
                            listener.onResponse(finalResponse);
                        }
                    }
                });
            }
        }, "ANRequest");
        // In Fast Android Networking, priority orders requests waiting in its executor; here it
        // only sets the priority of a new thread made for each request.
        thread.setPriority(priority == Priority.HIGH ? Thread.MAX_PRIORITY
                : priority == Priority.LOW ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
        thread.start();
    }

    private String fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                // Fast Android Networking reports a non-2xx answer as an ANError holding the
                // status code and response body; this stub's ANError only wraps this IOException.
                throw new IOException("HTTP " + status + " for " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            }
            return new String(body.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
