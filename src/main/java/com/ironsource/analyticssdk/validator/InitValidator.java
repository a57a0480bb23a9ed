/*
 * Checks init inputs. Each string validator passes only if the length falls in an inclusive range
 * and the whole string matches a pattern.
 */
package com.ironsource.analyticssdk.validator;

import android.content.Context;
import android.text.TextUtils;

public class InitValidator {

    /**
     * Both bounds are inclusive and null fails, e.g. "abc" with lo 1 and hi 3 passes.
     */
    public final boolean isLengthInRange(String input, int lo, int hi) {
        return (input != null &&
                input.length() >= lo &&
                input.length() <= hi);
    }

    @SuppressWarnings("SameParameterValue")
    public final boolean matchesRegex(String input, String pattern) {
        // Empty or null input fails here, so the patterns' trailing * never admits "".
        if (TextUtils.isEmpty(input))
            return false;

        return (input.matches(pattern));
    }

    public boolean isValidContext(Context context) {
        return context != null;
    }

    public boolean isValidAnalyticsString(String input) {
        final int MIN_LENGTH_REQUIRED = 1;
        final int MAX_LENGTH_REQUIRED = 64;
        // Allows letters, digits, underscore, whitespace and dot, e.g. "level 2.a" passes and
        // "a-b" fails.
        String simpleObjectNameRegex = "^[a-zA-Z0-9_\\s.]*$";
        return isLengthInRange(input, MIN_LENGTH_REQUIRED, MAX_LENGTH_REQUIRED)
                && matchesRegex(input, simpleObjectNameRegex);
    }

    public boolean isValidAnalyticsUserId(String analyticsUserId) {
        final int MIN_LENGTH_REQUIRED = 1;
        final int MAX_LENGTH_REQUIRED = 64;
        String analyticsUserIdRegex = "^[a-zA-Z0-9_\\s.]*$";
        return isLengthInRange(analyticsUserId, MIN_LENGTH_REQUIRED, MAX_LENGTH_REQUIRED)
                && matchesRegex(analyticsUserId, analyticsUserIdRegex);
    }

    public boolean isValidAppKey(String appKey) {
        final int MIN_LENGTH_REQUIRED = 5;
        final int MAX_LENGTH_REQUIRED = 10;
        // Letters and digits only, e.g. "abc12" (length 5) passes, while "abc-12" fails the
        // pattern.
        String simpleObjectNameRegex = "^[a-zA-Z0-9]*$";
        return isLengthInRange(appKey, MIN_LENGTH_REQUIRED, MAX_LENGTH_REQUIRED)
                && matchesRegex(appKey, simpleObjectNameRegex);
    }
}
