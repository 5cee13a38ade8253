/*
 * Drives the ad helper through failover in the demo config, where the first network has no fill.
 * The test checks which adapter ends up with a view on screen and what a Recorder collects from
 * the callbacks. setUp turns that network's fill off before start, so its loads fail from the
 * beginning. It then waits until the second network holds both an interstitial and a native ad.
 * Fill lives in a static set on StandInAdvertAdapter and loadAdForTypeMobile is a static on
 * Yodo1Advert. tearDown therefore gives the second network its fill back and switches mobile
 * loading off again.
 */
package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.drateno.advert.adapter.StandInAdvertAdapter;
import com.drateno.advert.entity.AdType;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Failover between networks: unityads has no fill from the start. */
@RunWith(RobolectricTestRunner.class)
public class FailoverTest {
    private Activity activity;
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        StandInAdvertAdapter.setFill("unityads", false);
        activity = start("demo");
        // The null check comes first because the adapter for a network only exists once start has
        // created it.
        waitFor(() -> adapter("yandex") != null && adapter("yandex").interstitialAdvertIsLoaded(activity) && adapter("yandex").nativeAdvertIsLoaded(activity));
    }

    @After
    public void tearDown() {
        StandInAdvertAdapter.setFill("yandex", true);
        Yodo1Advert.loadAdForTypeMobile = false;
    }

    @Test
    public void bannerAndVideoAndSplashFailOverToTheNextNetwork() {
        helper.showBanner(activity, recorder);
        idle(0);
        assertNull(adapter("unityads").view(AdType.Banner));
        assertNotNull(adapter("yandex").view(AdType.Banner));

        // Switched on before the video cache is asked about, since video loads otherwise wait for
        // Wi-Fi.
        Yodo1Advert.loadAdForTypeMobile = true;
        helper.isVideoCached(activity);
        idle(0);
        helper.showVideoAd(activity, recorder);
        idle(0);
        assertNotNull(adapter("yandex").view(AdType.Video));

        // The preference is written before initSplashAds, so the splash setup reads the stored
        // value.
        Yodo1SharedPreferences.put(activity, "Platform_SplashAdShowFirstTimes", 1);
        helper.initSplashAds(activity);
        helper.showSplashAd(activity, recorder);
        assertNotNull(adapter("yandex").view(AdType.Splash));
        // One show for each format: banner, video and splash all reached the second network after
        // the first one failed.
        assertEquals(Arrays.asList("show", "show", "show"), recorder.events);
    }

    @Test
    public void interstitialAndNativeReportFailureAfterTheLastNetwork() throws InterruptedException {
        helper.showInterstitialAd(activity, "default", recorder);
        idle(0);
        // Fill is taken from the second network only after its interstitial is on screen. The load
        // that follows the close then finds no network with an ad.
        StandInAdvertAdapter.setFill("yandex", false);
        tap("yandex", AdType.Interstitial, true);
        idle(0);
        Thread.sleep(1000);
        helper.showInterstitialAd(activity, "default", recorder);

        helper.showNativeAd(activity, "default", 0, 0, 100, 50, recorder);
        idle(0);
        tap("yandex", AdType.Native, true);
        idle(0);
        helper.showNativeAd(activity, "default", 0, 0, 100, 50, recorder);
        idle(0);
        // Interstitial and native each give a show, then the close from the tap, then the load
        // failure once the last network in the list has nothing.
        assertEquals(Arrays.asList("show", "close", "failed ADVERT_ERROR_LOADED_FAILED", "show", "close", "failed ADVERT_ERROR_LOADED_FAILED"), recorder.events);
    }
}
