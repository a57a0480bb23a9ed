package com.ironsource.analyticssdk.repository;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class ISAnalyticsInitUtils {

    /**
     * Base64 of the UTF-8 text on one line, as the init request's ar and iap parameters carry it.
     */
    public static String encodeParameter(String text) {
        // Without NO_WRAP, output longer than 76 characters would gain line breaks.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
