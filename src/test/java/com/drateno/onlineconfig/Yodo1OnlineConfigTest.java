/*
 * Exercises Yodo1OnlineConfig against OnlineConfigServer, which the tests start and stop
 * themselves. fetch initializes the config with an app key and asks for the online config. It then
 * polls up to 500 times at 20 ms each, about ten seconds, idling the main looper each round. The
 * result holds the code, the body and whether the listener ran on the main looper. A good fetch
 * gives code 0 and the body, and a later failed fetch gives 10 with the saved copy. A failure with
 * no saved copy gives 1 and an empty string.
 */
package com.drateno.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.drateno.stub.OnlineConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Yodo1OnlineConfigTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Yodo1OnlineConfig config = Yodo1OnlineConfig.getInstance();

    @After
    public void stopServer() {
        OnlineConfigServer.stop();
    }

    /** Fetches on a background thread; the answer is posted to the main looper. */
    private Object[] fetch(String appKey) throws InterruptedException {
        config.init(context, appKey);
        Object[] result = new Object[3];
        config.getOnlineConfig((code, info) -> {
            result[0] = code;
            result[1] = info;
            result[2] = Looper.myLooper() == Looper.getMainLooper();
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(20);
            // The main looper does not run on its own under Robolectric, so without this idle the
            // posted listener would never run while the test thread sleeps.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("the listener was not called", result[0]);
        assertEquals("the listener runs on the main thread", true, result[2]);
        return result;
    }

    @Test
    public void goodFetchGivesTheBodyAndLaterFailuresTheSavedCopy() throws Exception {
        OnlineConfigServer.start();
        Object[] result = fetch("demo");
        assertEquals(0, result[0]);
        // Compared as strings, so the body must match the resource exactly as readAll reads it,
        // not just as equal JSON.
        assertEquals(Yodo1OnlineConfig.readAll(getClass().getResourceAsStream("/onlineconfig/demo.json")), result[1]);
        JSONObject body = new JSONObject((String) result[1]);
        assertEquals(body.getString("Platform_BannerAdInterval"), config.getConfigParam("Platform_BannerAdInterval", "x"));
        assertEquals("x", config.getConfigParam("missing", "x"));
        assertEquals("stub-store", config.getReportFields().getJSONObject(0).getString("value"));

        OnlineConfigServer.stop();
        result = fetch("demo"); // init reloads the copy saved by the good fetch
        assertEquals(10, result[0]);
        assertEquals(body.toString(), result[1]);
    }

    @Test
    public void failedFetchWithoutSavedCopyGivesOneAndNothing() throws Exception {
        Object[] result = fetch("demo"); // no server
        assertEquals(1, result[0]);
        assertEquals("", result[1]);
        // With no body ever fetched, getReportFields gives null rather than an empty array.
        assertNull(config.getReportFields());

        OnlineConfigServer.start();
        // A running server with an unknown key still gives 1 and an empty body, the same as having
        // no server at all.
        result = fetch("nosuchkey"); // 404
        assertEquals(1, result[0]);
        assertEquals("", result[1]);
    }
}
