/*
 * Describes one user progress record through a fluent builder: the constructor sets the first
 * level, and chained calls add the lower levels, a state, an attempt count and a score, each
 * returning the same object. Level strings go through validateValue and the numbers through range
 * checks, but every check only logs, so any value is stored. Fields left unset stay null, which is
 * why attempt and score are boxed Integers.
 */
package com.ironsource.analyticssdk.appProgress;

import android.util.Log;

import com.ironsource.analyticssdk.validator.InitValidator;

public class ISAnalyticsUserProgress {

    public String level1;
    public String level2;
    public String level3;
    public ISAnalyticsProgressState state;
    public Integer attempt;
    public Integer score;

    public ISAnalyticsUserProgress(String level1) {
        this.level1 = level1;
        validateValue(level1, "level1");
    }

    public ISAnalyticsUserProgress level2(String level2) {
        this.level2 = level2;
        validateValue(level2, "level2");
        return this;
    }

    public ISAnalyticsUserProgress level3(String level3) {
        this.level3 = level3;
        validateValue(level3, "level3");
        return this;
    }

    public ISAnalyticsUserProgress state(ISAnalyticsProgressState state) {
        this.state = state;
        return this;
    }

    /**
     * Stores attempts first, then logs if the value falls outside 0 to 999999; for example 1000000
     * is kept but logged.
     */
    public ISAnalyticsUserProgress attempt(int attempts) {
        this.attempt = attempts;

        if (attempts < 0 || attempts >= 1000000) {
            Log.d("IronSourceAnalytics", "attempts value should be between 0 to 1000000");
        }

        return this;
    }

    /**
     * Same check as attempt: -1 is stored and logged, while 999999 is stored silently.
     */
    public ISAnalyticsUserProgress score(int score) {
        this.score = score;

        if (score < 0 || score >= 1000000) {
            Log.d("IronSourceAnalytics", "score value should be between 0 to 1000000");
        }

        return this;
    }

    public Integer getAttempt() {
        return attempt;
    }

    public String getLevel1() {
        return level1;
    }

    public String getLevel2() {
        return level2;
    }

    public String getLevel3() {
        return level3;
    }

    public Integer getScore() {
        return score;
    }

    public ISAnalyticsProgressState getState() {
        return state;
    }

    public final void validateValue(String value, String field) {
        InitValidator validator = new InitValidator();
        if (!validator.isValidAnalyticsString(value)) {
            Log.d("IronSourceAnalytics", field + " value is invalid");
        }
    }
}
