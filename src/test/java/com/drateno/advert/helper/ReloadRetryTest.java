/*
 * Counts one network's failed load requests in the sensor events to check the retry limit in
 * ReloadManager. With fill off from the start, the first failure comes from the initial load. Each
 * RETRY_DELAY_MILLIS of idled time then allows one more failure, until the total stops at 1 +
 * MAX_RETRIES.
 */
package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.drateno.advert.adapter.StandInAdvertAdapter;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.sensor.Yodo1Sensor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J14: a failed load is tried again after a delay, at most three times per network and type. */
@RunWith(RobolectricTestRunner.class)
public class ReloadRetryTest {

    private static long failedRequests(String adType) {
        return Yodo1Sensor.events.stream()
                .filter(e -> e.startsWith("adRequest {\"adNetwork\":\"unityads\",\"adType\":\"" + adType + "\",\"adResult\":\"fail\"")).count();
    }

    private static void idleRetries() {
        // Idles MAX_RETRIES + 1 delays, more than the remaining retries need, so a retry beyond
        // the limit would show up in the count.
        for (int i = 0; i <= ReloadManager.MAX_RETRIES; i++) idle(ReloadManager.RETRY_DELAY_MILLIS);
    }

    @Test
    public void failedLoadIsRetriedThreeTimesPerType() throws Exception {
        StandInAdvertAdapter.setFill("unityads", false);
        Activity activity = start("demo");
        waitFor(() -> failedRequests("interstitialAd") == 1);
        idle(ReloadManager.RETRY_DELAY_MILLIS);
        assertEquals(2, failedRequests("interstitialAd"));
        idleRetries();
        assertEquals(1 + ReloadManager.MAX_RETRIES, failedRequests("interstitialAd"));

        // The video count reaching the same total shows that the interstitial's retries did not
        // use up the video's.
        Yodo1Advert.loadAdForTypeMobile = true;
        helper.isVideoCached(activity);
        idleRetries();
        assertEquals(1 + ReloadManager.MAX_RETRIES, failedRequests("videoAd"));
    }
}
