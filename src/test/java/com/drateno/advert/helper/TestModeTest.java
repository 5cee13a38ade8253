/*
 * With the testmode config, only the test channel's adapter is initialized and placed in the video
 * list, while the other network stays uninitialized. Fill for the test channel is off during
 * start. Fill is then turned back on, the interstitial is loaded and shown, and the reward game
 * fails because its configured page cannot be found.
 */
package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.drateno.advert.adapter.StandInAdvertAdapter;
import com.drateno.advert.entity.AdType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12 on the "testmode" config: only the test channel plays; its reward game page is missing. */
@RunWith(RobolectricTestRunner.class)
public class TestModeTest {

    @Test
    public void onlyTheTestChannelIsPlayed() throws Exception {
        StandInAdvertAdapter.setFill("drateno", false);
        Activity activity = start("testmode");
        waitFor(() -> adapter("drateno") != null && adapter("drateno").isInterInitialized());
        assertEquals(Arrays.asList("drateno"), helper.videoList);
        assertFalse(adapter("unityads").isInterInitialized());

        Recorder recorder = new Recorder();
        helper.showBanner(activity, recorder);
        StandInAdvertAdapter.setFill("drateno", true);
        assertFalse(helper.isInterstitialCached(activity));
        idle(0);
        helper.showInterstitialAd(activity, "default", recorder);
        idle(0);
        assertNotNull(adapter("drateno").view(AdType.Interstitial));

        Thread.sleep(300);
        idle(0);
        assertFalse("the configured page is missing", helper.isRewardGameAvailable());
        helper.showRewardGame(activity, recorder);
        // The first failure is the banner, which the test channel had not loaded at init because
        // it had no fill then.
        assertEquals(Arrays.asList("failed ADVERT_ERROR_LOADED_FAILED", "show", "failed ADVERT_ERROR_LOADED_FAILED"), recorder.events);
    }
}
