/*
 * Opens one HttpURLConnection per call, sets the method and headers, writes an optional UTF-8
 * body, and reads the status and the whole body into a Response. Both public methods go through
 * send, whose finally block disconnects even when writing or reading throws.
 */
package com.ironsource.analyticssdknetworking;

import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Plain HTTP calls over HttpURLConnection; a connection failure is thrown as IOException.
 */
public class ISHttpService {

    /**
     * GETs baseUrl followed by query.
     */
    public static Response sendGETRequest(String baseUrl, String query, List<Pair<String, String>> headers) throws IOException {
        // Plain concatenation with no separator, so query has to carry its own leading ? when it
        // is not empty.
        return send("GET", baseUrl + query, null, headers);
    }

    /**
     * POSTs the body as UTF-8 to url.
     */
    public static Response sendPOSTRequest(String url, String body, List<Pair<String, String>> headers) throws IOException {
        return send("POST", url, body, headers);
    }

    private static Response send(String method, String url, String body, List<Pair<String, String>> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // headers may be empty but not null, or this loop throws.
            for (Pair<String, String> header : headers) {
                connection.setRequestProperty(header.first, header.second);
            }
            // GET passes a null body, so output is only enabled when there is something to write.
            if (body != null) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            int code = connection.getResponseCode();
            // Codes of 400 and up are read from getErrorStream, because getInputStream throws for
            // them; that stream can be null, which leaves data null.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] data = null;
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                data = bytes.toByteArray();
            }
            return new Response(code, data);
        } finally {
            connection.disconnect();
        }
    }
}
