/*
 * Checks the input rules of the analytics value objects, managers and validator. Metadata keeps a
 * key and value only when the constructor accepts the value's type for that key. Builder-style
 * objects keep every value they are given but log a message for each rejected one under the
 * IronSourceAnalytics tag. The resource and purchase managers answer true only when every part of
 * a query is listed, and InitValidator bounds string length, characters and app-key length.
 */
package com.ironsource.analyticssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.ironsource.analyticssdk.userInfo.ISAnalyticsMetadataKey.*;

import com.ironsource.analyticssdk.appActivity.ISAnalyticsUserActivity;
import com.ironsource.analyticssdk.appProgress.ISAnalyticsUserProgress;
import com.ironsource.analyticssdk.appResources.ISAnalyticsAppResourcesManager;
import com.ironsource.analyticssdk.appResources.ISAnalyticsResourceType;
import com.ironsource.analyticssdk.appResources.ISAnalyticsResourceUpdate;
import com.ironsource.analyticssdk.iap.ISAnalyticsInAppPurchase;
import com.ironsource.analyticssdk.iap.ISAnalyticsInAppPurchaseSettingsManager;
import com.ironsource.analyticssdk.iap.ISAnalyticsPurchasingType;
import com.ironsource.analyticssdk.userInfo.ISAnalyticsMetadata;
import com.ironsource.analyticssdk.validator.InitValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void metadataKeepsOnlyKeysAndValuesItsConstructorAccepts() {
        // A string value is not accepted for AGE, so no key is kept.
        assertNull(new ISAnalyticsMetadata(AGE, "x").getMetaDataKey());
        // An empty string is not accepted as a value.
        assertNull(new ISAnalyticsMetadata(ACHIEVEMENT, "").getMetaDataValue());
        assertEquals("done", new ISAnalyticsMetadata(ACHIEVEMENT, "done").getMetaDataValue());
        // A boolean for AGE leaves the whole metadata null.
        assertNull(new ISAnalyticsMetadata(AGE, true).metadata);
        assertEquals(true, new ISAnalyticsMetadata(IAP_USER, true).getMetaDataValue());
        assertEquals(30, new ISAnalyticsMetadata(AGE, 30).getMetaDataValue());
        assertNull(new ISAnalyticsMetadata(FIRST_LOGIN, (Date) null).metadata);
        // A Date is stored as its milliseconds, so new Date(5) gives 5L.
        assertEquals(5L, new ISAnalyticsMetadata(CREATION_DATE, new Date(5)).getMetaDataValue());
        // The gender constructor stores FEMALE as "F".
        assertEquals("F", new ISAnalyticsMetadata(ISAnalyticsMetadata.GENDER.FEMALE).getMetaDataValue());
    }

    @Test
    public void otherObjectsKeepValuesAndLogOnlyTheRejectedOnes() {
        // Of these calls, "w-1" and the attempt of 1000000 each log a message; the second level
        // and the score log nothing.
        ISAnalyticsUserProgress progress = new ISAnalyticsUserProgress("w-1").level2("w 2").attempt(1000000).score(999999);
        // The empty name logs; the property "p.1" does not.
        new ISAnalyticsUserActivity("").property("p.1");
        // "US$", a paid amount of 1000000 and a null category each log; a paid amount of 1500 does
        // not.
        new ISAnalyticsInAppPurchase("gem").currency("US$").paid(1500f).paid(1000000f).fromCategory(null);
        // "tap!" and the gain of -1 each log; the name "gold!", the placement and a balance of 0
        // do not.
        ISAnalyticsResourceUpdate update = new ISAnalyticsResourceUpdate("gold!").placement("shop").userAction("tap!").gained(-1).balance(0);

        assertEquals(1000000, (int) progress.getAttempt());
        // The rejected amount of -1 is still kept.
        assertEquals(-1, (int) update.getAmount());
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("IronSourceAnalytics")) {
            messages.add(item.msg);
        }
        // One message per rejected call, in call order, and no others.
        assertEquals(Arrays.asList("level1 value is invalid", "attempts value should be between 0 to 1000000",
                "name value is invalid", "currency value not supported", "paid amount needs to be between 0 to 1000000",
                "category value not supported", "user action value not supported",
                "amount value should be between 0 to 1000000"), messages);
    }

    @Test
    public void resourceAndIapManagersAnswerExistsOnlyWhenEveryPartIsListed() {
        ISAnalyticsAppResourcesManager resources = new ISAnalyticsAppResourcesManager();
        resources.setAppResource(ISAnalyticsResourceType.CURRENCIES, "gold");
        // Adding the same currency twice keeps one entry.
        resources.setAppResource(ISAnalyticsResourceType.CURRENCIES, "gold");
        resources.setAppResource(ISAnalyticsResourceType.PLACEMENTS, "shop");
        resources.setAppResource(ISAnalyticsResourceType.USERACTIONS, "buy");
        assertEquals(1, resources.resources.get("Currencies").size());
        // True only when the name, placement and user action are all listed.
        assertTrue(resources.isAppResourcesExist(new ISAnalyticsResourceUpdate("gold").placement("shop").userAction("buy")));
        // A missing user action makes the answer false.
        assertFalse(resources.isAppResourcesExist(new ISAnalyticsResourceUpdate("gold").placement("shop")));
        assertFalse(resources.isAppResourcesExist(new ISAnalyticsResourceUpdate("silver").placement("shop").userAction("buy")));

        ISAnalyticsInAppPurchaseSettingsManager iap = new ISAnalyticsInAppPurchaseSettingsManager();
        iap.addIAPSettings(ISAnalyticsPurchasingType.PURCHASE_ITEMS, Arrays.asList("old"));
        // A second list for the same type replaces the first, so four calls leave three types and
        // "old" no longer matches.
        iap.addIAPSettings(ISAnalyticsPurchasingType.PURCHASE_ITEMS, Arrays.asList("gem"));
        iap.addIAPSettings(ISAnalyticsPurchasingType.PURCHASE_PLACEMENTS, Arrays.asList("shop"));
        iap.addIAPSettings(ISAnalyticsPurchasingType.ITEM_CATEGORIES, Arrays.asList("c"));
        assertEquals(3, iap.purchaseSettings.size());
        assertTrue(iap.isIAPSettingsExist(new ISAnalyticsInAppPurchase("gem").purchasedPlacement("shop").fromCategory("c")));
        assertFalse(iap.isIAPSettingsExist(new ISAnalyticsInAppPurchase("old").purchasedPlacement("shop").fromCategory("c")));
        // A missing category makes the answer false.
        assertFalse(iap.isIAPSettingsExist(new ISAnalyticsInAppPurchase("gem").purchasedPlacement("shop")));
    }

    @Test
    public void validatorBounds() {
        InitValidator validator = new InitValidator();
        // A string of 64 'a' characters, the longest length accepted below.
        String a64 = new String(new char[64]).replace('\0', 'a');
        assertTrue(validator.isValidAnalyticsString("a"));
        assertTrue(validator.isValidAnalyticsString(a64));
        // 65 characters, an empty string, null and a hyphen are each rejected.
        assertFalse(validator.isValidAnalyticsString(a64 + "a"));
        assertFalse(validator.isValidAnalyticsString(""));
        assertFalse(validator.isValidAnalyticsString(null));
        assertFalse(validator.isValidAnalyticsString("a-b"));
        // App keys of 5 to 10 characters pass; 4 and 11 characters fail.
        assertTrue(validator.isValidAppKey("abc12"));
        assertTrue(validator.isValidAppKey("abcde12345"));
        assertFalse(validator.isValidAppKey("abc1"));
        assertFalse(validator.isValidAppKey("abcde123456"));
    }
}
