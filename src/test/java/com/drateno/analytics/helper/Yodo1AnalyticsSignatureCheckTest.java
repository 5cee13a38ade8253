/*
 * Checks the signature gate on the analytics helper by rewriting the app's meta-data flag between
 * calls, through Robolectric's package manager shadow. With the flag absent or false, calls pass
 * through to the recording adapter. With it true, each listed event method throws
 * SignatureVerifyException and nothing more is recorded. Privacy and custom dimension calls still
 * reach the adapter while the flag is on.
 */
package com.drateno.analytics.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.drateno.analytics.exception.SignatureVerifyException;
import com.drateno.analytics.open.Yodo1Analytics;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.Yodo1DMPAccount;
import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;
import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J16, in its own class (own JVM) because the helper keeps the context of its first init. */
@RunWith(RobolectricTestRunner.class)
public class Yodo1AnalyticsSignatureCheckTest {

    private static void setCheckFlag(Activity activity, boolean on) {
        Bundle metaData = new Bundle();
        metaData.putBoolean("DRATENO_CHECK_SIGNATURE_ENABLED", on);
        // Replaces the whole meta-data bundle of the installed package, so the flag is its only
        // entry afterwards. The test toggles it after init, so the flag is read when each call is
        // made, not only once at init.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    }

    @Test
    public void checkedCallsThrowWhenTheCheckIsOnAndNoEntryMatches() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Yodo1AnalyticsHelper helper = Yodo1AnalyticsHelper.getInstance();
        helper.init(activity);
        List<String> calls = ((RecordingAnalyticsAdapter) Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get("GameAnalytics")).calls;
        // Drops onCreate and anything else init recorded, so the list holds only the calls below.
        calls.clear();
        helper.setPlayerLevel2(1); // flag absent
        setCheckFlag(activity, false);
        helper.setPlayerLevel2(2);
        // Both calls got through: an absent flag and a false one both leave the check off.
        assertEquals(List.of("setPlayerLevel [1]", "setPlayerLevel [2]"), calls);

        setCheckFlag(activity, true); // check_sign ships empty, so nothing matches
        HashMap<String, Object> map = new HashMap<>();
        Yodo1DMPAccount account = new Yodo1DMPAccount();
        List<ThrowingRunnable> checked = List.of(() -> helper.setAccount2(account), () -> helper.setPlayerLevel2(3),
                () -> helper.login2(account), helper::logout2, () -> helper.missionBegin2("m"),
                () -> helper.missionCompleted2("m"), () -> helper.missionFailed2("m", "r"), () -> helper.onEvent2("e", map),
                () -> helper.onEventAppsflyer("e", map), () -> helper.onEventSwrve("e", map), () -> helper.onUserUpdateSwrve(map),
                () -> helper.onPurchase("p", 1, 1), () -> helper.onUse2("i", 1, 1), () -> helper.onReward2(1, 1, "s"),
                () -> helper.onChargeRequest2("o", "p", 1, "USD", 1, 1), () -> helper.onChargeSuccess2("o"),
                () -> helper.onChargeFail2("o"), () -> helper.createRole2("r"),
                () -> helper.onValidateInAppPurchase2("p", "k", "s", "d", "1", new HashMap<>()));
        // Every checked method is in the list, and any call that returns normally fails
        // assertThrows.
        for (ThrowingRunnable call : checked)
            assertThrows(SignatureVerifyException.class, call);
        new Yodo1Analytics().onCustomEvent("e", Map.of()); // the ads' entry drops the event without throwing
        // Still two entries, so neither the throwing calls nor the custom event added anything.
        assertEquals(2, calls.size());

        helper.setPrivacy2(new Yodo1Privacy()); // privacy and custom dimensions skip the check
        helper.setCustomDimension01("d");
        // subList(2, 4) skips the two early setPlayerLevel entries, so this holds only if nothing
        // else was recorded in between.
        assertEquals(List.of("setPrivacy [false, false, false]", "setCustomDimension01 [d]"), calls.subList(2, 4));
    }
}
