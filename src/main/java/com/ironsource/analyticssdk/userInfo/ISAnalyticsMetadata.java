package com.ironsource.analyticssdk.userInfo;

import android.text.TextUtils;
import android.util.Pair;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Metadata is a mechanism for tagging your user with information regarding their gender, age, subscription status
 * and partial list of achievements.
 */
public class ISAnalyticsMetadata {

    /**
     * List of types of gender of a user
     */
    public enum GENDER {
        /**
         * User is Male
         */
        MALE("M"),

        /**
         * User is Female
         */
        FEMALE("F"),

        /**
         * User has other gender type
         */
        OTHER("O");

        public final String value;

        GENDER(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Types of login default metadata.<br>
     * For example,
     * User registered through Facebook login
     * should set Metadata.LOGIN_TYPE_VALUE.FACEBOOK
     */
    public enum LOGIN_TYPE_VALUE {
        /**
         * Facebook login
         */
        FACEBOOK("F"),

        /**
         * Google login
         */
        GOOGLE("G"),

        /**
         * Email login
         */
        EMAIL("E"),

        /**
         * App login
         */
        APP("A"),

        /**
         * Other types of logins
         */
        OTHER("O");

        public final String value;

        LOGIN_TYPE_VALUE(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Note: this is achievement keys only
     */

    final public ISAnalyticsMetadataKey[] achievementKeys = new ISAnalyticsMetadataKey[]{
            ISAnalyticsMetadataKey.ACHIEVEMENT
    };

    final public ISAnalyticsMetadataKey[] subscriptionKeys = new ISAnalyticsMetadataKey[]{
            ISAnalyticsMetadataKey.IS_SUBSCRIBED,
            ISAnalyticsMetadataKey.IAP_USER
    };

    final public ISAnalyticsMetadataKey[] ageKeys = new ISAnalyticsMetadataKey[]{
            ISAnalyticsMetadataKey.AGE
    };

    final public ISAnalyticsMetadataKey[] loginKeys = new ISAnalyticsMetadataKey[]{
            ISAnalyticsMetadataKey.FIRST_LOGIN,
            ISAnalyticsMetadataKey.CREATION_DATE
    };

    final public Set<ISAnalyticsMetadataKey> achievementKeySet =
            new HashSet<ISAnalyticsMetadataKey>(Arrays.asList(achievementKeys));
    final public Set<ISAnalyticsMetadataKey> subscriptionKeySet =
            new HashSet<ISAnalyticsMetadataKey>(Arrays.asList(subscriptionKeys));
    final public Set<ISAnalyticsMetadataKey> ageKeySet =
            new HashSet<ISAnalyticsMetadataKey>(Arrays.asList(ageKeys));
    final public Set<ISAnalyticsMetadataKey> loginKeySet =
            new HashSet<ISAnalyticsMetadataKey>(Arrays.asList(loginKeys));

    /**
     * Returns null when the constructor rejected its key or value.
     */
    public ISAnalyticsMetadataKey getMetaDataKey() {
        if (metadata == null) {
            return null;
        }
        return metadata.first;
    }
    public Object getMetaDataValue() {
        if (metadata == null) {
            return null;
        }
        return metadata.second;
    }

    public Pair<ISAnalyticsMetadataKey, Object> metadata;

    /**
     * Creates a metadata object describing a gender
     *
     * @param gender one of GENDER.MALE|GENDER.FEMALE|GENDER.OTHER.
     */
    public ISAnalyticsMetadata(GENDER gender) {
        // Stored as the enum's short code, e.g. FEMALE is kept as "F".
        metadata = new Pair<>(ISAnalyticsMetadataKey.GENDER, gender.toString());
    }

    /**
     * Creates a metadata object describing the authentication method used in the registration process
     *
     * @param loginTypeValue one of LOGIN_TYPE_VALUE.FACEBOOK|LOGIN_TYPE_VALUE.GOOGLE|LOGIN_TYPE_VALUE.EMAIL|
     *     LOGIN_TYPE_VALUE.APP|
     *     LOGIN_TYPE_VALUE.OTHER
     */
    public ISAnalyticsMetadata(LOGIN_TYPE_VALUE loginTypeValue) {
        // Stored as the login type's short code, e.g. GOOGLE is kept as "G".
        metadata = new Pair<>(ISAnalyticsMetadataKey.LOGIN_TYPE, loginTypeValue.toString());
    }

    /**
     * Creates a metadata object describing a game achievement for this user
     *
     * @param key characterizes an achievement for this user
     * @param value completion status associated with achievement, for example
     *     "started", "in progress", "complete"
     */
    public ISAnalyticsMetadata(ISAnalyticsMetadataKey key, String value) {
        // The key must be an achievement key and the value non-empty; otherwise metadata stays
        // null and the getters return null instead of failing.
        if (achievementKeySet.contains(key)) {
            if (!TextUtils.isEmpty(value)) {
                metadata = new Pair<>(key, value);
            }
        }
    }

    /**
     * Creates a metadata object describing a user subscription state
     *
     * @param key characterizes a subscription type
     * @param value true/false to define if the user is subscribed or not
     */
    public ISAnalyticsMetadata(ISAnalyticsMetadataKey key, boolean value) {
        // Only subscription keys are accepted; any other key leaves metadata null.
        if (subscriptionKeySet.contains(key)) {
            metadata = new Pair<>(key, value);
        }
    }

    /**
     * Creates a metadata object describing user age
     *
     * @param key characterizes user age
     * @param value integer value of user age
     */
    public ISAnalyticsMetadata(ISAnalyticsMetadataKey key, int value) {
        // Only the age key is accepted; the int is kept as is, with no range check.
        if (ageKeySet.contains(key)) {
            metadata = new Pair<>(key, value);
        }
    }

    /**
     * Creates a metadata object describing user first login time and signup date
     * @param key characterizes user signup date
     * @param value Date object representing the first login or signup time
     */
    public ISAnalyticsMetadata(ISAnalyticsMetadataKey key, Date value) {
        // Only login keys with a non-null date are accepted; the date is stored as epoch
        // milliseconds, not as a Date.
        if (loginKeySet.contains(key)) {
            if (value != null) {
                metadata = new Pair<>(key, value.getTime());
            }
        }
    }
}
