package com.ironsource.analyticssdk.model;

/**
 * Plain holder for device details filled in by ISAnalyticsDeviceInfoRepository; text fields may be
 * null.
 */
public class DeviceInfo {

    public enum AdvIdType{
        TYPE_GAID("GAID"),
        TYPE_UUID("UUID");

        public final String value;


        AdvIdType(String val){
            this.value = val;
        }
        /**
         * Compares against the string value, for example "GAID", not against the constant name
         * "TYPE_GAID".
         */
        public boolean equalsName(String otherName) {
            return value.equals(otherName);
        }
        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * The ID for advertisers. Corresponding to UUID or GAID dependent on the value of advIdType
     */
    public String advId = "0";

    /**
     * The ID for advertisers type, either GAID or UUID.
     */
    public AdvIdType advIdType;

    /**
     * Device OS.
     */
    public String deviceOS;

    /**
     * OS version
     */
    public String deviceOSVersion;

    /**
     *  The type of connectivity currently used on the device.
     */
    public String connectionType;

    /**
     * The language configured on the device.
     */
    public String deviceLanguage;

    /**
     * The manufacturer of the device.
     */
    public String deviceMake;

    /**
     * The model / name of the device.
     */
    public String deviceModel;

    /**
     * Carrier name as fetched by the device.
     */
    public String carrier;

    /**
     * Mobile Country Code, Mobile Network Code.
     */
    public int countryCode;
    /**
     * Mobile Network Code, set together with countryCode from the network info.
     */
    public int networkCode;

    /**
     * The ISO country code reported for the mobile network.
     */
    public String isoCountryCode;

    /**
     * The current time zone ID of the device.
     */
    public String timeZone;

    /**
     * The offset in minutes from the device time to GMT; can be signed.
     */
    public int gmtMinOffset;

}
