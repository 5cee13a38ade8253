/*
 * Calls each forwarding method of the analytics helper once and uses reached to check which of the
 * four registered recording adapters got it, and in what text. Each RecordingAnalyticsAdapter
 * records a call as the method name followed by its arguments in brackets. reached asserts that
 * list for every adapter and then clears it, so each check sees only the calls made since the
 * previous one. Calls given no adapter names must reach all four; calls named for one adapter must
 * reach that one alone. The test ends with super properties, which are read back through the
 * helper and from each adapter.
 */
package com.drateno.analytics.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Yodo1AnalyticsHelperTest {
    /**
     * The helper is a single shared instance, so the state from init carries through the whole
     * test.
     */
    private final Yodo1AnalyticsHelper helper = Yodo1AnalyticsHelper.getInstance();

    private static Map<String, AdapterAnalyzeBase> adapters() {
        return Yodo1AnalyticsAdapterFactory.getInstance().getAdapters();
    }

    /** The adapters named (all four when none is) got just this call since the last check; the others nothing. */
    private static void reached(String call, String... names) {
        // Fails first if the factory holds anything other than four adapters, since the case with
        // no names counts on that exact set.
        assertEquals(4, adapters().size());
        for (Map.Entry<String, AdapterAnalyzeBase> e : adapters().entrySet()) {
            List<String> calls = ((RecordingAnalyticsAdapter) e.getValue()).calls;
            boolean named = names.length == 0 || Arrays.asList(names).contains(e.getKey());
            // A named adapter must hold exactly the one call. A second delivery, or a stray call
            // left from earlier, makes the lists differ.
            assertEquals(e.getKey(), named ? List.of(call) : List.of(), calls);
            calls.clear();
        }
    }

    @Test
    public void everyCallReachesTheAdaptersItNames() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper.init(activity);
        // reached below expects a single onCreate for each adapter, so a second init that was
        // forwarded would fail it.
        helper.init(Robolectric.buildActivity(Activity.class).setup().get()); // later calls do nothing
        reached("onCreate [android.app.Activity]");
        assertEquals("android.app.Activity", Yodo1SharedPreferences.getString(activity, "DRATENO_MAIN_CLASS"));

        Yodo1DMPAccount account = new Yodo1DMPAccount();
        helper.setAccount2(account);
        // The account prints through its toString, so the expected text is built from the same
        // object.
        reached("setAccount [" + account + "]");
        helper.login2(account);
        reached("login [" + account + "]");
        helper.logout2();
        reached("logout []");
        helper.setPlayerLevel2(7);
        reached("setPlayerLevel [7]");
        helper.createRole2("mage");
        reached("createRole [mage]");
        helper.missionBegin2("m1");
        reached("missionBegin [m1]");
        helper.missionCompleted2("m1");
        reached("missionCompleted [m1]");
        helper.missionFailed2("m2", "died");
        reached("missionFailed [m2, died]");
        HashMap<String, Object> params = new HashMap<>(Map.of("k", "v"));
        helper.onEvent2("ev", params);
        reached("onEvent [ev, {k=v}]");
        helper.onEventAppsflyer("af", params);
        reached("onEventAppsflyer [af, {k=v}]", "Appsflyer");
        helper.onEventSwrve("sw", params);
        reached("onEventSwrve [sw, {k=v}]", "Swrve");
        helper.onUserUpdateSwrve(params);
        reached("onUserUpdateSwrve [{k=v}]", "Swrve");
        helper.onPurchase("sword", 2, 1.5);
        reached("onPurchanse [sword, 2, 1.5]");
        helper.onUse2("potion", 3, 0.5);
        reached("onUse [potion, 3, 0.5]");
        helper.onReward2(50, 1, "quest");
        // The integer 50 arrives as 50.0, so the reward amount is passed on as a double.
        reached("onReward [50.0, 1, quest]");
        // coin is the price, virtualCurrencyAmount the coin, payType the channel
        helper.onChargeRequest2("o1", "gems", 9.99, "USD", 100, 3);
        // The printed order differs from the call order: currency is the fourth argument but
        // prints after coin, and the int 100 prints as coin=100.0.
        reached("onChargeRequest [order=o1 product=gems price=9.99 coin=100.0 currency=USD channel=3]");
        helper.onChargeSuccess2("o1");
        // Success and fail carry only the order id. Every other field prints its default: null for
        // text and 0 for numbers.
        reached("onChargeSuccess [order=o1 product=null price=0.0 coin=0.0 currency=null channel=0]");
        helper.onChargeFail2("o2");
        reached("onChargeFail [order=o2 product=null price=0.0 coin=0.0 currency=null channel=0]");
        HashMap<String, String> extra = new HashMap<>(Map.of("a", "b"));
        helper.onValidateInAppPurchase2("p", "key", "sig", "data", "0.99", extra);
        reached("onValidateInAppPurchase [p, key, sig, data, 0.99, {a=b}]");
        Yodo1Privacy privacy = new Yodo1Privacy();
        privacy.setDoNotSell(true);
        helper.setPrivacy2(privacy);
        // A fresh privacy object with only do-not-sell set prints false, false, true, so the third
        // value is the do-not-sell flag.
        reached("setPrivacy [false, false, true]");
        helper.setCustomDimension01("d1");
        reached("setCustomDimension01 [d1]", "GameAnalytics");
        helper.setCustomDimension02("d2");
        reached("setCustomDimension02 [d2]", "GameAnalytics");
        helper.setCustomDimension03("d3");
        reached("setCustomDimension03 [d3]", "GameAnalytics");
        helper.submitTrack(activity, "t");
        // The track calls take the activity, but only the track name and the later arguments
        // appear in the record.
        reached("submitTrack [t]", "UMeng");
        helper.onTrack(activity, "t");
        reached("onTrack [t]", "UMeng");
        helper.saveTrack("t", "k", 1);
        reached("saveTrack [t, k, 1]", "UMeng");

        helper.registerSuperProperty(activity, "a", 1);
        helper.registerSuperProperty(activity, "b", "x");
        // After registering a=1 and b=x, removing a leaves only b. Reads of a then give null, and
        // the full set prints as a one-key JSON object.
        helper.unregisterSuperProperty(activity, "a");
        assertNull(helper.getSuperProperty(activity, "a"));
        assertEquals("x", helper.getSuperProperty(activity, "b"));
        assertEquals("{\"b\":\"x\"}", helper.getAllSuperProperties(activity));
        for (Map.Entry<String, AdapterAnalyzeBase> e : adapters().entrySet()) // kept by UMeng only
            assertEquals(e.getKey(), e.getKey().equals("UMeng") ? "{\"b\":\"x\"}" : "{}", e.getValue().onGetSuperPropertys(activity));
        helper.clearSuperProperties(activity);
        assertEquals("{}", helper.getAllSuperProperties(activity));
    }
}
