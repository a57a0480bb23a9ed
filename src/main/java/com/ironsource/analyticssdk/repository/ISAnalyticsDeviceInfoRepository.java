/*
 * Builds a DeviceInfo snapshot for a context from the device-status and utility helpers.
 */
package com.ironsource.analyticssdk.repository;

import android.content.Context;
import android.text.TextUtils;

import com.ironsource.analyticssdk.ISAnalyticsDeviceStatus;
import com.ironsource.analyticssdk.ISAnalyticsUtils;
import com.ironsource.analyticssdk.model.DeviceInfo;

public class ISAnalyticsDeviceInfoRepository {

    /**
     * Maps both null and empty strings to null, through TextUtils.isEmpty, so an empty reading is
     * stored as a null field.
     */
    public final String nonEmptyOrNull(String str) {
        return !TextUtils.isEmpty(str) ? str : null;
    }

    /**
     * Creates a new DeviceInfo on each call. Every string field except deviceOS passes through
     * nonEmptyOrNull, while deviceOS and the numeric fields are stored as returned. advId and
     * advIdType are not set here, so advId keeps its initial value and advIdType stays null.
     */
    public  DeviceInfo getDeviceData(Context ctx) {

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.deviceOS = ISAnalyticsDeviceStatus.getDeviceOs();
        deviceInfo.deviceOSVersion = nonEmptyOrNull(ISAnalyticsDeviceStatus.getCombinedAndroidVersion());
        deviceInfo.connectionType = nonEmptyOrNull(ISAnalyticsUtils.getConnectionType(ctx));
        deviceInfo.deviceLanguage = nonEmptyOrNull(ISAnalyticsDeviceStatus.getLanguage());
        deviceInfo.deviceMake = nonEmptyOrNull(ISAnalyticsDeviceStatus.getDeviceOEM());
        deviceInfo.deviceModel = nonEmptyOrNull(ISAnalyticsDeviceStatus.getDeviceModel());
        deviceInfo.carrier = nonEmptyOrNull(ISAnalyticsDeviceStatus.getMobileCarrier(ctx));
        deviceInfo.isoCountryCode = nonEmptyOrNull(ISAnalyticsDeviceStatus.getMobileCountryCodeISO(ctx));
        deviceInfo.timeZone = nonEmptyOrNull(ISAnalyticsDeviceStatus.getDeviceTimeZoneId());
        deviceInfo.gmtMinOffset = ISAnalyticsDeviceStatus.getDeviceTimeZoneOffsetInMinutes();
        deviceInfo.countryCode = ISAnalyticsUtils.getNetworkMCC(ctx);
        deviceInfo.networkCode = ISAnalyticsUtils.getNetworkMNC(ctx);
        return deviceInfo;
    }

}
