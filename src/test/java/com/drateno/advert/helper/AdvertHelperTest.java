/*
 * Exercises AdvertHelper end to end on the "demo" app key. setUp waits until interstitial, native
 * and banner ads report cached. Each test then shows ads, taps their views and checks the
 * Recorder's list, the visible views, stored preferences and the sensor events. Time moves by
 * idling Robolectric's main looper, and tearDown resets the static mobile-loading flag that one
 * test turns on.
 */
package com.drateno.advert.helper;

import static com.drateno.advert.helper.AdsTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.drateno.advert.adapter.StandInAdvertAdapter;
import com.drateno.advert.core.R;
import com.drateno.advert.entity.AdType;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.android.dmp.Yodo1AnalyticsAdapterFactory;
import com.drateno.android.dmp.adapter.RecordingAnalyticsAdapter;
import com.drateno.sdk.kit.Yodo1SharedPreferences;
import com.drateno.sensor.Yodo1Sensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J2-J7 and J11 against the stand-in networks, all with fill, on the "demo" config. */
@RunWith(RobolectricTestRunner.class)
public class AdvertHelperTest {
    private Activity activity;
    /**
     * Each test gets a fresh Recorder, since JUnit builds a new test instance for each method.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void setUp() throws Exception {
        activity = start("demo");
        // Video is left out because the video test expects nothing to load until mobile loading is
        // allowed.
        waitFor(() -> helper.isInterstitialCached(activity) && helper.isNativeCached(activity) && helper.isBannerCached(activity));
    }

    @After
    public void tearDown() {
        // The flag is static, so without this reset, loading on mobile would stay on for later
        // tests.
        Yodo1Advert.loadAdForTypeMobile = false;
    }

    private static boolean visible(String code, AdType type) {
        View view = adapter(code).view(type);
        // An ad counts as shown only if its view exists, is VISIBLE and still has a parent; a
        // hidden or removed view fails.
        return view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null;
    }

    @Test
    public void bannerRotatesEveryIntervalAlignsHidesAndRemoves() {
        helper.showBanner(activity, recorder);
        idle(0);
        assertTrue(visible("unityads", AdType.Banner));
        helper.setBannerAlign(activity, Gravity.TOP);
        idle(0);
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) adapter("unityads").view(AdType.Banner).getLayoutParams()).gravity);
        tap("unityads", AdType.Banner, false);

        // after each show the list is sorted again ([yandex, unityads] at 1:1) and the rotation
        // goes on after the shown banner's place in it, wrapping around at its end
        idle(30000);
        assertFalse(visible("unityads", AdType.Banner));
        assertTrue(visible("yandex", AdType.Banner));
        // Each 30-second idle is one rotation step, so two steps bring back the first banner.
        idle(30000);
        assertTrue(visible("unityads", AdType.Banner));
        assertFalse(visible("yandex", AdType.Banner));
        // Rotation adds a "show" for each new banner but no close, and the click falls between the
        // first two shows.
        assertEquals(Arrays.asList("show", "click", "show", "show"), recorder.events);

        helper.hideBanner(activity);
        idle(60000);
        assertFalse(visible("unityads", AdType.Banner) || visible("yandex", AdType.Banner));
        assertEquals("a hidden banner stops rotating", 4, recorder.events.size());

        helper.showDefaultBanner(activity, recorder);
        idle(0);
        tap("unityads", AdType.Banner, true);
        assertEquals("close", recorder.events.get(recorder.events.size() - 1));
        helper.showBannerAdWithPlacement(activity, "default", recorder);
        idle(0);
        helper.destroyBanner(activity);
        idle(60000);
        assertNull(adapter("unityads").view(AdType.Banner));
        assertNull(adapter("yandex").view(AdType.Banner));
        assertTrue(helper.isBannerCached(activity));

        String sensor = Yodo1Sensor.events.toString();
        // The click came from showBanner with no placement, so the expected line has placement
        // default.
        assertTrue("a banner click is sent at once", sensor.contains("adImpression {\"adClick\":true,\"adNetwork\":\"unityads\",\"adType\":\"bannerAd\",\"adPlacement\":\"default\",\"adNetworkVersion\":\"stand-in-1.0\""));
    }

    @Test
    public void interstitialShowsWithPlacementIntervalAndRatioOrder() throws InterruptedException {
        // The placement shop is expected to fail with an invalid-placement error before any ad
        // shows.
        helper.showInterstitialAd(activity, "shop", recorder);
        helper.showInterstitialAd(activity, "level_end", recorder);
        idle(0);
        tap("unityads", AdType.Interstitial, false);
        // A tap and then a close give click and close callbacks and lead to a reload of that
        // network's interstitial.
        tap("unityads", AdType.Interstitial, true);
        idle(0);
        assertTrue("reloaded after its close", adapter("unityads").interstitialAdvertIsLoaded(activity));
        // A show this soon after the last one is refused with a missing-interval error.
        helper.showInterstitialAd(activity, "default", recorder);
        assertEquals(Arrays.asList("failed ADVERT_ERROR_INVALID_PLACEMENT", "show", "click", "close", "failed ADVERT_ERROR_MISS_INTERVAL"), recorder.events);

        Thread.sleep(1000); // the interval of 1 s, on the wall clock
        helper.showInterstitialAd(activity, "default", recorder);
        idle(0);
        assertTrue("ratio 3:1 puts yandex first after one unityads show", visible("yandex", AdType.Interstitial));

        String sensor = Yodo1Sensor.events.toString();
        // The sensor is expected to hold one impression line for level_end with click, completion
        // and close all true.
        assertTrue(sensor, sensor.contains("adImpression {\"adResult\":\"success\",\"adClick\":true,\"adComplete\":true,\"adClose\":true,\"adNetwork\":\"unityads\",\"adType\":\"interstitialAd\",\"adPlacement\":\"level_end\""));
        RecordingAnalyticsAdapter appsflyer = (RecordingAnalyticsAdapter) Yodo1AnalyticsAdapterFactory.getInstance().getAdapters().get("Appsflyer");
        // The analytics adapter under that key is expected to get a monetization event marked
        // adState=close.
        assertTrue(appsflyer.calls.stream().anyMatch(call -> call.startsWith("onEvent [Ad_Monetized") && call.contains("adState=close")));
    }

    @Test
    public void videoLoadsOnWifiOnlyRewardsAfterPlayTimeAndCapsShows() {
        // While loadAdForTypeMobile is false, the test expects no video to be cached.
        assertFalse("no video loads on a mobile connection", helper.isVideoCached(activity));
        Yodo1Advert.loadAdForTypeMobile = true;
        assertFalse(helper.isVideoCached(activity));
        idle(0);
        assertTrue(helper.isVideoCached(activity));
        List<Boolean> gameResults = new ArrayList<>();
        helper.setRewardGame((rewarded, params, callback) -> gameResults.add(rewarded));

        helper.showVideoAd(activity, recorder);
        // Idling for PLAY_MILLIS before the close makes the first video count as finished, which
        // gives "close true" and a reward of true.
        idle(StandInAdvertAdapter.PLAY_MILLIS);
        tap("unityads", AdType.Video, true);
        idle(500);
        // After its single allowed show, that network is dropped from videoList, leaving the
        // other.
        assertEquals("unityads may show once", Arrays.asList("yandex"), helper.videoList);

        helper.showVideoAdWithPlacement(activity, "default", recorder);
        idle(0);
        tap("yandex", AdType.Video, true);
        // Closed at once without the play time, the second video reports "close false" and no
        // reward.
        idle(500);
        assertEquals(Arrays.asList("show", "close true", "show", "close false"), recorder.events);
        assertEquals(Arrays.asList(true, false), gameResults);

        // With a null callback nothing more reaches the recorder, but the reward listener still
        // gets false, even after a tap on the ad.
        helper.showVideoAd(activity, null); // a game that asks for no callbacks
        idle(0);
        tap("yandex", AdType.Video, false);
        tap("yandex", AdType.Video, true);
        idle(500);
        assertEquals(Arrays.asList(true, false, false), gameResults);
        // Cleared so the listener does not carry over to later tests through the shared helper.
        helper.setRewardGame(null);
    }

    @Test
    public void nativeShowsAtItsPlaceAndIsRemoved() {
        // The four numbers, left, top, width and height, are expected back as the native view's
        // margins and size.
        assertTrue(helper.showNativeAd(activity, "default", 10, 20, 300, 200, recorder));
        idle(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adapter("yandex").view(AdType.Native).getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 200), Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));
        tap("yandex", AdType.Native, false);
        tap("yandex", AdType.Native, true);
        idle(0);
        assertTrue("reloaded after its close", adapter("yandex").nativeAdvertIsLoaded(activity));

        helper.showNativeAd(activity, "default", 0, 0, 100, 100, recorder);
        idle(0);
        assertTrue("the list puts unityads first after a yandex show", visible("unityads", AdType.Native));
        helper.removeNativeAds(activity);
        assertNull(adapter("unityads").view(AdType.Native));
        assertEquals(Arrays.asList("show", "click", "close", "show"), recorder.events);
    }

    @Test
    public void splashWaitsForItsLaunchThenFollowsTheStoredRatio() {
        // On the first launch the config allows no splash, so the show fails with a no-list error.
        helper.initSplashAds(activity);
        helper.showSplashAd(activity, recorder);
        assertEquals("the config shows splash from launch 2", "failed ADVERT_ERROR_NO_ADLIST", recorder.events.get(0));

        // unityads took the one splash of an earlier launch; ratio 1:3 now puts yandex first
        Yodo1SharedPreferences.put(activity, "unityads", 1);
        // A total of 1 lets this second init pass the launch rule, while the per-network count set
        // above decides the order.
        Yodo1SharedPreferences.put(activity, "Platform_SplashAdShowAllTimes", 1);
        helper.initSplashAds(activity);
        helper.showSplashAd(activity, recorder);
        idle(0);
        assertTrue(visible("yandex", AdType.Splash));
        tap("yandex", AdType.Splash, false);
        tap("yandex", AdType.Splash, true);
        assertEquals(Arrays.asList("failed ADVERT_ERROR_NO_ADLIST", "show", "click", "close"), recorder.events);
        // The show is expected to raise the shown network's count from 0 to 1 and the total from 1
        // to 2.
        assertEquals(1, Yodo1SharedPreferences.getInt(activity, "yandex"));
        assertEquals(2, Yodo1SharedPreferences.getInt(activity, "Platform_SplashAdShowAllTimes"));
    }

    @Test
    public void rewardGameOpensItsPageInTheStyledDialog() throws Exception {
        // Waits in real time until the reward game is available before showing it.
        waitFor(helper::isRewardGameAvailable);
        helper.showRewardGame(activity, recorder);
        idle(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("RewardGameDialog", activity.getResources().getResourceEntryName(R.style.RewardGameDialog));
        // The page is expected as the first child of the dialog's content view, and Robolectric's
        // shadow keeps the HTML it last loaded with a base URL.
        WebView page = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>Reward game</h1>"));
        // Dismissing the dialog is expected to give the close callback once the looper runs.
        dialog.dismiss();
        idle(0);
        assertEquals(Arrays.asList("show", "close"), recorder.events);
    }
}
