/*
 * Checks under Robolectric how AnalyticsManager reports ad, config and privacy events. Each event
 * is expected as a text line in the static Yodo1Sensor.events list. After initialize has run, each
 * event is also expected as one onEvent call on every adapter in Yodo1AnalyticsAdapterFactory; the
 * tests cast these adapters to RecordingAnalyticsAdapter to read the calls they recorded. The
 * helpers read only the last sensor line and clear each adapter's calls after checking them.
 */
package com.drateno.advert.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateno.advert.analytics.AnalyticsManager.ResultState;
import com.drateno.advert.entity.AdType;
import com.drateno.advert.factory.AdapterFactory;
import com.drateno.android.dmp.AdapterAnalyzeBase;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sensor.Yodo1Sensor;
import com.drateno.stub.OnlineConfigServer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    /**
     * This is the same static list the code under test appends to, so lines from earlier tests
     * stay unless it is cleared before each test.
     */
    private final List<String> sensor = Yodo1Sensor.events;

    @Before
    public void clearSensor() {
        sensor.clear();
    }

    @After
    public void stopServer() {
        OnlineConfigServer.stop();
    }

    /** The JSON of the last sensor event, which must be eventId. */
    private JSONObject sensed(String eventId) throws Exception {
        // A sensor line is the event id, a space, then the JSON. Skipping eventId.length() + 1
        // characters turns "adInit {...}" into the text from the brace onward.
        String last = sensor.get(sensor.size() - 1);
        assertTrue(last, last.startsWith(eventId + " {"));
        return new JSONObject(last.substring(eventId.length() + 1));
    }

    /** Every analytics adapter got, since the last check, just onEvent(eventId) holding these fields. */
    private static void analyzed(String eventId, String... fields) {
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            List<String> calls = ((RecordingAnalyticsAdapter) adapter).calls;
            // Exactly one call is expected per check, so an extra or missing event fails here.
            assertEquals(calls.toString(), 1, calls.size());
            assertTrue(calls.get(0), calls.get(0).startsWith("onEvent [" + eventId + ", {"));
            for (String field : fields)
                assertTrue(field + " in " + calls.get(0), calls.get(0).matches(".*[{ ]" + field + "[,}].*"));
            calls.clear();
        }
    }

    @Test
    public void adEventsReachTheSensorAndEveryAnalyticsAdapterWithGameAndReportFields() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OnlineConfigServer.start();
        Yodo1OnlineConfig.getInstance().init(activity, "demo");
        // -99 means no answer yet; the listener overwrites it with the result code.
        int[] code = {-99};
        Yodo1OnlineConfig.getInstance().getOnlineConfig((c, info) -> code[0] = c);
        // Polls up to 500 times at 20 ms, about 10 seconds. Each round idles the main looper so
        // that tasks posted to it get to run.
        for (int i = 0; i < 500 && code[0] == -99; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 0 is a fresh fetch according to the listener's codes, not the saved copy (10) or a
        // failure.
        assertEquals(0, code[0]);
        AdapterFactory.getInstance().init(activity);

        AnalyticsManager.trackOnlineParameter(0); // before initialize only the sensor gets events
        assertEquals("{\"errorCode\":\"0\",\"result\":\"success\"}", sensed("onlineParameter").toString());
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values())
            assertEquals(List.of(), ((RecordingAnalyticsAdapter) adapter).calls);

        Yodo1Privacy privacy = new Yodo1Privacy();
        privacy.setHasUserConsent(true);
        privacy.setDoNotSell(true);
        AnalyticsManager.initialize(activity, "demo", privacy);
        assertTrue(sensor.contains("init"));
        for (AdapterAnalyzeBase adapter : Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().values()) {
            List<String> calls = ((RecordingAnalyticsAdapter) adapter).calls; // privacy first, then start
            // Each adapter is expected to get two setPrivacy calls with only the first flag true,
            // then one with the last flag true as well, then onCreate with the activity.
            assertEquals(List.of("setPrivacy [true, false, false]", "setPrivacy [true, false, false]",
                    "setPrivacy [true, false, true]", "onCreate [android.app.Activity]"), calls);
            calls.clear();
        }

        // These are the fields every adapter event is expected to carry besides its own; the exact
        // sensor JSON checked in this test holds none of them.
        String[] game = {"gameKey=demo", "gameBundleId=" + activity.getPackageName(), "sdkType=android",
                "sdkVersion=1.0.0", "publishChannelCode=default", "channel=stub-store"};
        AnalyticsManager.trackAdInit("UnityAds", AdType.Interstitial, ResultState.SUCCESS);
        // the sensor gets the ad fields alone; the network version is found by the lower-cased name
        assertEquals("{\"adNetwork\":\"UnityAds\",\"adType\":\"interstitialAd\",\"adNetworkVersion\":\"stand-in-1.0\",\"adResult\":\"success\"}",
                sensed("adInit").toString());
        analyzed("adInit", "adNetwork=UnityAds", "adType=interstitialAd", "adNetworkVersion=stand-in-1.0", "adResult=success");
        AnalyticsManager.trackAdRequest("yandex", AdType.Video, ResultState.FAIL, 1234);
        // The sensor carries the load time as a JSON number, while the adapters get it in their
        // text as adLoadTime=1234.
        assertEquals(1234, sensed("adRequest").getLong("adLoadTime"));
        analyzed("adRequest", "adNetwork=yandex", "adType=videoAd", "adResult=fail", "adLoadTime=1234", game[0], game[1], game[2], game[3], game[4], game[5]);
        AnalyticsManager.trackAdInit("other", AdType.Native, null); // unknown type, network and result are left out
        // Only the network name is left in the sensor JSON, yet the adapters are still expected to
        // carry all six game fields.
        assertEquals("{\"adNetwork\":\"other\"}", sensed("adInit").toString());
        analyzed("adInit", game);
        AnalyticsManager.trackOnlineParameter(10); // the saved copy counts as success
        assertEquals("success", sensed("onlineParameter").getString("result"));
        analyzed("onlineParameter", "errorCode=10", "result=success", game[0]);
        // Any code other than 0 and 10, here 1, is expected to report fail.
        AnalyticsManager.trackOnlineParameter(1);
        analyzed("onlineParameter", "errorCode=1", "result=fail");
        JSONObject impression = new JSONObject();
        // Result type 0 on a video is expected to send the impression at once, with adClose true
        // and the given placement.
        AnalyticsManager.trackImpressionAction("unityads", AdType.Video, 0, "default", impression);
        analyzed("adImpression", "adClose=true", "adPlacement=default", "adNetworkVersion=stand-in-1.0", game[5]);

        // Each privacy setter is expected to send Yes for true and No for false, to the sensor as
        // well as the adapters, in call order.
        AnalyticsManager.trackSetCoppa(true);
        analyzed("setCOPPA", "result=Yes", game[0]);
        AnalyticsManager.trackSetGdpr(false);
        analyzed("setGDPR", "result=No");
        AnalyticsManager.trackSetCcpa(true);
        analyzed("setCCPA", "result=Yes");
        assertEquals(List.of("setCOPPA {\"result\":\"Yes\"}", "setGDPR {\"result\":\"No\"}", "setCCPA {\"result\":\"Yes\"}"),
                sensor.subList(sensor.size() - 3, sensor.size()));
    }

    /**
     * Feeds result types to trackImpressionAction with one JSONObject per ad, kept across calls.
     * For a banner, 4 sends a success at once and 2 a click. For a full-screen ad nothing is sent
     * until type 0 or -1.
     */
    @Test
    public void impressionIsSentForBannerAtOnceAndForFullScreenAdsOnlyOnCloseOrFail() throws Exception {
        JSONObject banner = new JSONObject();
        AnalyticsManager.trackImpressionAction("yandex", AdType.Banner, 4, "home", banner);
        JSONObject sent = sensed("adImpression");
        assertEquals("success/yandex/bannerAd/home", sent.get("adResult") + "/" + sent.get("adNetwork") + "/" + sent.get("adType") + "/" + sent.get("adPlacement"));
        AnalyticsManager.trackImpressionAction("yandex", AdType.Banner, 2, "home", banner);
        assertTrue(sensed("adImpression").getBoolean("adClick"));
        assertEquals(2, sensor.size());

        JSONObject interstitial = new JSONObject();
        // These five types add nothing to the sensor, yet the close line checked below has adClick
        // and adComplete true, so their effect is kept in the object until the close.
        for (int resultType : new int[]{4, 2, 1, 3, 5})
            AnalyticsManager.trackImpressionAction("unityads", AdType.Interstitial, resultType, "level_end", interstitial);
        assertEquals(2, sensor.size());
        AnalyticsManager.trackImpressionAction("unityads", AdType.Interstitial, 0, "level_end", interstitial);
        sent = sensed("adImpression"); // the close keeps the earlier click
        assertEquals("success/true/true/true/unityads/interstitialAd/level_end", sent.getString("adResult") + "/"
                + sent.get("adClick") + "/" + sent.get("adComplete") + "/" + sent.get("adClose") + "/"
                + sent.get("adNetwork") + "/" + sent.get("adType") + "/" + sent.get("adPlacement"));

        JSONObject video = new JSONObject();
        AnalyticsManager.trackImpressionAction("yandex", AdType.Video, 4, "v", video);
        AnalyticsManager.trackImpressionAction("yandex", AdType.Video, 0, "v", video);
        sent = sensed("adImpression"); // no click; no completion signal still counts complete
        assertFalse(sent.getBoolean("adClick"));
        assertTrue(sent.getBoolean("adComplete"));
        AnalyticsManager.trackImpressionAction("yandex", AdType.Video, -1, "v2", new JSONObject());
        sent = sensed("adImpression");
        assertEquals("fail/yandex/videoAd/v2", sent.get("adResult") + "/" + sent.get("adNetwork") + "/" + sent.get("adType") + "/" + sent.get("adPlacement"));
        // Two banner lines plus one line each for the interstitial close, the video close and the
        // failed video make five.
        assertEquals(5, sensor.size());
    }

    @Test
    public void appStartupAndQuitReachTheSensor() {
        // Both report calls are expected to add bare event names with no JSON.
        ReflectionMethodManager.reportAppStartup();
        ReflectionMethodManager.reportAppQuit();
        assertEquals(List.of("appStartup", "appQuit"), sensor);
    }
}
