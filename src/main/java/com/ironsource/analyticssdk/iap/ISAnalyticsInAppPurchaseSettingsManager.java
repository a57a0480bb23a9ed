/*
 * Keeps a list of allowed string values for each purchasing type and checks purchases against
 * those lists. addIAPSettings stores or replaces the values for a type. getIAPSettings serialises
 * every stored setting to JSON. isIAPSettingsExist requires a purchase's item, placement and
 * category to be listed under PURCHASE_ITEMS, PURCHASE_PLACEMENTS and ITEM_CATEGORIES in that
 * order. purchaseSettings is the only state, shared by all four methods.
 */
package com.ironsource.analyticssdk.iap;

import android.util.Log;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ISAnalyticsInAppPurchaseSettingsManager {

    public Set<ISAnalyticsIAPSettings> purchaseSettings;

    public ISAnalyticsInAppPurchaseSettingsManager(){
        purchaseSettings = new HashSet<>();
    }

    /**
     * Returns true when a setting of the given type lists the key, and false at once for a null
     * key. A matching setting that lacks the key logs an error, while having no setting of that
     * type at all returns false without logging.
     */
    public final boolean hasSettingValue(ISAnalyticsPurchasingType type, String key){
        boolean hasValue = false;
        if(key==null){
            return false;
        }
        for (ISAnalyticsIAPSettings setting:purchaseSettings) {
            if(setting.getPurchasingType().equals(type)){
                if(setting.getIAPSettingsValues().contains(key)){
                    hasValue = true;
                }else{
                    Log.e("IronSourceAnalytics",key+" doesn't exist in IAP Settings");
                }
            }
        }
        return hasValue;
    }

    /**
     * Replaces the values of the first setting whose type matches, or adds a new setting when none
     * matches, so settings added through here stay one per type.
     */
    public void addIAPSettings(ISAnalyticsPurchasingType type,List<String> values) {
        for (ISAnalyticsIAPSettings setting:purchaseSettings) {
            if(setting.getPurchasingType().equals(type)){
                setting.setIAPSettingsValues(values);
                return;
            }
        }
        ISAnalyticsIAPSettings newSetting = new ISAnalyticsIAPSettings(type, values);
        purchaseSettings.add(newSetting);
    }


    /**
     * Maps each setting's key to a JSON array of its values in list order; a put that throws is
     * printed and skipped, and the other entries are kept.
     */
    public JSONObject getIAPSettings() {
        JSONObject  res = new JSONObject();
        for (ISAnalyticsIAPSettings setting: purchaseSettings) {
            JSONArray  valsArr = new JSONArray();
            List<String> vals = setting.getIAPSettingsValues();
            for (int i = 0; i< vals.size(); i++) {
                valsArr.put(vals.get(i));
            }
            try {
                res.put(setting.getIAPSettingsKey(),valsArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    /**
     * Checks item, then placement, then category, stopping at the first value that is not listed;
     * a null placement or category therefore makes the whole check false.
     */
    public boolean isIAPSettingsExist(ISAnalyticsInAppPurchase purchase){
        String item = purchase.getPurchasedItem();
        boolean exist = hasSettingValue(ISAnalyticsPurchasingType.PURCHASE_ITEMS, item);
        if(!exist){return false;}
        String placement = purchase.getPurchasedPlacement();
        exist = hasSettingValue(ISAnalyticsPurchasingType.PURCHASE_PLACEMENTS, placement);
        if(!exist){return false;}
        String category = purchase.getCategory();
        exist = hasSettingValue(ISAnalyticsPurchasingType.ITEM_CATEGORIES, category);
        if(!exist) {return false;}
        return true;
    }
}
