package com.drateno.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.drateno.advert.adapter.StandInAdvertAdapter;
import com.drateno.advert.callback.BannerCallback;
import com.drateno.advert.callback.InterstitialCallback;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.helper.AdvertHelper;
import com.drateno.advert.open.Yodo1Advert;
import com.drateno.stub.OnlineConfigServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The library's example, run under Robolectric as the game's host: a game initializes the ads with
 * its app key, then shows a banner, an interstitial (tapped, then closed) and a rewarded video
 * (played to its reward, then closed), printing each callback as it comes back.
 * Run it with: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        OnlineConfigServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdvertHelper ads = AdvertHelper.getInstance();
        Yodo1Advert.loadAdForTypeMobile = true; // the device here is on a mobile connection
        ads.initialize(activity, "demo");
        waitFor(() -> ads.isInterstitialCached(activity) && ads.isVideoCached(activity) && ads.isBannerCached(activity));
        System.out.println("initialized: banner, interstitial and video cached");

        ads.showBanner(activity, new BannerCallback() {
            public void onBannerShow() { System.out.println("banner: shown"); }
            public void onBannerShowFailed(AdErrorCode errorCode) { System.out.println("banner: failed " + errorCode); }
            public void onBannerClicked() { System.out.println("banner: clicked"); }
            public void onBannerClosed() { System.out.println("banner: closed"); }
        });
        idle(Duration.ZERO);

        ads.showInterstitialAd(activity, "default", new InterstitialCallback() {
            public void onInterstitialShowSucceeded() { System.out.println("interstitial: shown"); }
            public void onInterstitialShowFailed(AdErrorCode errorCode) { System.out.println("interstitial: failed " + errorCode); }
            public void onInterstitialClicked() { System.out.println("interstitial: clicked"); }
            public void onInterstitialClosed() { System.out.println("interstitial: closed"); }
        });
        idle(Duration.ZERO);
        View interstitial = find(activity, "Interstitial ad");
        interstitial.performClick();
        find(interstitial, "Close").performClick();
        idle(Duration.ZERO);

        ads.showVideoAd(activity, new VideoCallback() {
            public void onVideoShow() { System.out.println("video: shown"); }
            public void onVideoShowFailed(AdErrorCode errorCode) { System.out.println("video: failed " + errorCode); }
            public void onVideoClicked() { System.out.println("video: clicked"); }
            public void onVideoClosed(boolean isFinished) { System.out.println("video: closed, rewarded " + isFinished); }
        });
        idle(Duration.ofMillis(StandInAdvertAdapter.PLAY_MILLIS));
        find(find(activity, "Video ad"), "Close").performClick();
        idle(Duration.ofSeconds(1));
        OnlineConfigServer.stop();
    }

    /** The view on screen whose text or content description holds the words, as a player finds it. */
    private static View find(Activity activity, String words) {
        return find(activity.getWindow().getDecorView(), words);
    }

    private static View find(View root, String words) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, words, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (found.isEmpty()) throw new AssertionError("nothing on screen says " + words);
        return found.get(0);
    }

    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle(Duration.ZERO);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("the ads did not become ready");
    }
}
