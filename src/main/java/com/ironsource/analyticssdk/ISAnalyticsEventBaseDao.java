package com.ironsource.analyticssdk;

import android.content.Context;

import com.ironsource.analyticssdk.model.DeviceInfo;
import com.ironsource.analyticssdk.repository.ISAnalyticsDeviceInfoRepository;

import org.json.JSONObject;

import static com.ironsource.analyticssdkeventsmodule.EventData.putOptionalValue;

/**
 * The part every events batch carries: the app key, user id, SDK version and the device details.
 */
public class ISAnalyticsEventBaseDao {

    public final Context context;
    public final ISAnalyticsConfigFile configFile;

    /**
     * The context is kept for the dao's lifetime because every getJson reads the device again.
     */
    public ISAnalyticsEventBaseDao(Context context, ISAnalyticsConfigFile configFile) {
        this.context = context;
        this.configFile = configFile;
    }

    /**
     * A new object on each call; device details are read again (the connection may have changed)
     * and null ones are left out. Keys are the config getters' and DeviceInfo's field names.
     */
    public JSONObject getJson() {
        // Each caller gets its own object, so the events array EventsBatchFormatter adds does not
        // reach later calls.
        JSONObject json = new JSONObject();
        putOptionalValue(json, "appKey", configFile.getApplicationKey());
        putOptionalValue(json, "auId", configFile.getAuId());
        putOptionalValue(json, "sdkVersion", configFile.getSdkVersion());
        // A new repository and a fresh read on every call, so the details match the moment the
        // batch is built.
        DeviceInfo info = new ISAnalyticsDeviceInfoRepository().getDeviceData(context);
        putOptionalValue(json, "advId", info.advId);
        putOptionalValue(json, "advIdType", info.advIdType);
        putOptionalValue(json, "deviceOS", info.deviceOS);
        putOptionalValue(json, "deviceOSVersion", info.deviceOSVersion);
        putOptionalValue(json, "connectionType", info.connectionType);
        putOptionalValue(json, "deviceLanguage", info.deviceLanguage);
        putOptionalValue(json, "deviceMake", info.deviceMake);
        putOptionalValue(json, "deviceModel", info.deviceModel);
        putOptionalValue(json, "carrier", info.carrier);
        putOptionalValue(json, "countryCode", info.countryCode);
        putOptionalValue(json, "networkCode", info.networkCode);
        putOptionalValue(json, "isoCountryCode", info.isoCountryCode);
        putOptionalValue(json, "timeZone", info.timeZone);
        putOptionalValue(json, "gmtMinOffset", info.gmtMinOffset);
        return json;
    }
}
