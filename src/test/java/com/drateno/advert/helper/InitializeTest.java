/*
 * Runs a full start of the demo config, with a privacy object set beforehand, on a device
 * localized to Spanish in Panama. It then checks what initialization leaves behind: which adapters
 * exist, the video order, which adapters got the privacy object, the permission request, the
 * region log line, and the sensor and analytics records. The last part flips the three analytics
 * switches and reads the sensor events they produce.
 */
package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.drateno.advert.factory.AdapterFactory;
import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sensor.Yodo1Sensor;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** J1 initialize, J8 privacy and the switches, J13 permission request and region PA. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-rPA")
public class InitializeTest {

    @Test
    public void initializeStartsEveryNetworkWithPrivacyAndPreloads() throws Exception {
        Yodo1Privacy privacy = new Yodo1Privacy();
        privacy.setHasUserConsent(true);
        privacy.setDoNotSell(true);
        // Privacy is set before start, so the adapters created during start receive this same
        // instance, which assertSame checks by identity.
        helper.setPrivacy(privacy);
        Activity activity = start("demo");
        // Waiting on all three caches means the banner, interstitial and native loads have each
        // reported a loaded ad before anything is asserted.
        waitFor(() -> helper.isInterstitialCached(activity) && helper.isBannerCached(activity) && helper.isNativeCached(activity));

        assertEquals(new HashSet<>(Arrays.asList("unityads", "yandex", "drateno")), AdapterFactory.getInstance().getAdapters().keySet());
        assertEquals(Arrays.asList("unityads", "yandex"), helper.videoList);
        assertTrue(adapter("yandex").isVideoInitialized());
        assertFalse("video loads wait for Wi-Fi", adapter("yandex").videoAdvertIsLoaded(activity));
        assertSame(privacy, adapter("unityads").privacy());
        assertSame("the test channel is started too", privacy, adapter("drateno").privacy());
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.INTERNET));

        assertTrue(ShadowLog.getLogsForTag("Drateno").stream().anyMatch(log -> log.msg.contains("region PA")));

        String sensor = Yodo1Sensor.events.toString();
        assertTrue(sensor, sensor.contains("onlineParameter {\"errorCode\":\"0\",\"result\":\"success\""));
        assertTrue(sensor, sensor.contains("adInit {\"adNetwork\":\"unityads\",\"adType\":\"interstitialAd\""));
        RecordingAnalyticsAdapter umeng = (RecordingAnalyticsAdapter) Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get("UMeng");
        // The first and third values follow the consent and do-not-sell flags set above, both
        // true. The middle one was never set and prints false.
        assertTrue(umeng.calls.toString(), umeng.calls.contains("setPrivacy [true, false, true]"));

        // The sensor is read only after all three switch calls, so the check does not depend on
        // which call writes which of the three records.
        helper.setAnalyticsCollectEnabled(true);
        helper.setAnalyticsReportEnabled(false);
        helper.setAnalyticsEnabled(true);
        sensor = Yodo1Sensor.events.toString();
        assertTrue(sensor, sensor.contains("setCOPPA {\"result\":\"Yes\"}") && sensor.contains("setGDPR {\"result\":\"No\"}") && sensor.contains("setCCPA {\"result\":\"Yes\"}"));
    }
}
