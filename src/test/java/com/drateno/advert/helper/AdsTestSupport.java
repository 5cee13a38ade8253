/*
 * Shared helpers for the advert tests. start launches OnlineConfigServer, builds a Robolectric
 * activity and initializes the singleton AdvertHelper. idle and waitFor drive the main looper so
 * that posted work runs. adapter and tap reach into a network's adapter to click its ad views, and
 * Recorder logs every ad callback as a short word so tests can compare event lists.
 */
package com.drateno.advert.helper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.drateno.advert.adapter.StandInAdvertAdapter;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.NativeCallback;
import com.drateno.advert.callback.RewardGameCallback;
import com.drateno.advert.callback.SplashCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.entity.AdType;
import com.drateno.advert.factory.AdapterFactory;
import com.drateno.stub.OnlineConfigServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the stand-in config server and an activity, and records every ad callback. */
class AdsTestSupport {
    static final AdvertHelper helper = AdvertHelper.getInstance();

    static Activity start(String appKey) throws Exception {
        OnlineConfigServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper.initialize(activity, appKey);
        return activity;
    }

    static void idle(long millis) {
        // The paused main looper runs only tasks due within the given time: idle(0) runs what is
        // due now, and idle(30000) moves the clock forward and fires a 30-second timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 seconds of real time. Sleeping lets background
        // threads make progress, and idle(0) runs whatever they posted to the main looper.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(0);
        }
        // The condition is checked once more after the loop, so a success in the last round still
        // passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /**
     * A code with no adapter gives null, and the next call on it throws.
     */
    static StandInAdvertAdapter adapter(String code) {
        return (StandInAdvertAdapter) AdapterFactory.getInstance().getAdapters().get(code);
    }

    /** Taps the ad of that type that the network shows, or its close control. */
    static void tap(String code, AdType type, boolean close) {
        // The ad view is taken as a ViewGroup whose first child is its close control; clicking the
        // group itself counts as a tap on the ad.
        android.view.ViewGroup ad = (android.view.ViewGroup) adapter(code).view(type);
        (close ? ad.getChildAt(0) : ad).performClick();
    }

    /**
     * One object serves every ad type. Show, click and close record the same words for every type,
     * failures add their error code, and a video close adds its finished flag, as in "close true".
     */
    static class Recorder implements BannerCallback, InterstitialCallback, VideoCallback, NativeCallback, SplashCallback, RewardGameCallback {
        final List<String> events = new ArrayList<>();

        public void onBannerShow() { events.add("show"); }
        public void onBannerShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onBannerClicked() { events.add("click"); }
        public void onBannerClosed() { events.add("close"); }
        public void onInterstitialShowSucceeded() { events.add("show"); }
        public void onInterstitialShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onInterstitialClicked() { events.add("click"); }
        public void onInterstitialClosed() { events.add("close"); }
        public void onVideoShow() { events.add("show"); }
        public void onVideoShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onVideoClicked() { events.add("click"); }
        public void onVideoClosed(boolean isFinished) { events.add("close " + isFinished); }
        public void onNativeShow() { events.add("show"); }
        public void onNativeShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onNativeClicked() { events.add("click"); }
        public void onNativeClosed() { events.add("close"); }
        public void onSplashShow() { events.add("show"); }
        public void onSplashShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onSplashClicked() { events.add("click"); }
        public void onSplashClosed() { events.add("close"); }
        public void onRewardGameShow() { events.add("show"); }
        public void onRewardGameShowFailed(AdErrorCode errorCode) { events.add("failed " + errorCode); }
        public void onRewardGameClosed() { events.add("close"); }
    }
}
