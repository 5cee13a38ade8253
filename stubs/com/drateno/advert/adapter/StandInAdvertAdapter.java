/*
 * Imitates a network adapter. Each instance keeps its own sets of initialized and loaded ad types
 * and the views it has put on screen. The static noFill set, shared by every instance, decides
 * whether loads succeed. Init and load callbacks are posted to the main looper and never run
 * inside the calling method. Every init reports success, and a banner counts as loaded at init
 * only if the network has fill at that moment. Showing a full-screen or native ad uses up its
 * load, a splash needs only fill, and each shown ad first removes any earlier view of the same
 * type.
 */
package com.drateno.advert.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.Yodo1AdInitializeCallback;
import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.entity.AdType;
import com.drateno.sdk.kit.Yodo1Privacy;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * STAND-IN for an ad network SDK, which cannot be had here. It initialises and loads on the main
 * looper (a test's own call to setFill(code, false) leaves it without fill), and shows its ads as real
 * views in the activity's content: a tap on the ad reports a click (2), its "Close" button a close
 * (0); a video reports its reward (5) once PLAY_MILLIS have passed on screen.
 */
public class StandInAdvertAdapter extends AdapterAdvertBase {
    public static final long PLAY_MILLIS = 5000;

    private final String code;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<AdType> initialized = EnumSet.noneOf(AdType.class);
    private final Set<AdType> loaded = EnumSet.noneOf(AdType.class);
    private final Map<AdType, View> views = new EnumMap<>(AdType.class);
    private static final Set<String> noFill = new HashSet<>();
    private int bannerGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private Yodo1Privacy privacy;

    protected StandInAdvertAdapter(String code) {
        this.code = code;
    }

    /** Whether the network's later loads get an ad; a test's own call. */
    public static void setFill(String code, boolean fill) {
        if (fill) noFill.remove(code);
        else noFill.add(code);
    }

    private boolean fill() {
        return !noFill.contains(code);
    }

    /** The view of the ad of that type now on screen, or null. */
    public View view(AdType type) {
        return views.get(type);
    }

    public Yodo1Privacy privacy() {
        return privacy;
    }

    @Override
    public String getSdkVersion() {
        return "stand-in-1.0";
    }

    @Override
    public String getSDKVesion() {
        return getSdkVersion();
    }

    @Override
    public void setPrivacy(Yodo1Privacy privacy, Activity activity) {
        this.privacy = privacy;
    }

    @Override
    public void initSdk(Activity activity, final Yodo1AdInitializeCallback callback) {
        handler.post(() -> callback.onInitializeSuccess(code));
    }

    private void init(final AdType type, final Yodo1AdInitializeCallback callback) {
        handler.post(() -> {
            initialized.add(type);
            if (type == AdType.Banner && fill()) loaded.add(AdType.Banner);
            callback.onInitializeSuccess(code);
        });
    }

    private void load(final AdType type, final Yodo1ReloadCallback callback) {
        handler.post(() -> {
            if (fill()) {
                loaded.add(type);
                callback.onReloadSuccess(code);
            } else {
                callback.onReloadFailed(1, 204, "no fill", code);
            }
        });
    }

    private void show(Activity activity, final AdType type, FrameLayout.LayoutParams params, final Yodo1AdCallback callback) {
        remove(type);
        final FrameLayout ad = new FrameLayout(activity);
        ad.setContentDescription(code + " " + type + " ad");
        ad.setBackgroundColor(type == AdType.Banner ? Color.rgb(30, 90, 200) : Color.rgb(20, 20, 20));
        ad.setOnClickListener(v -> callback.onEvent(2, code));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            remove(type);
            callback.onEvent(0, code);
        });
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(ad, params);
        views.put(type, ad);
        callback.onEvent(4, code);
    }

    private void showFullScreen(Activity activity, AdType type, Yodo1AdCallback callback) {
        if (!loaded.remove(type)) {
            callback.onAdError(3, "no " + type + " ad loaded", code);
            return;
        }
        show(activity, type, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), callback);
    }

    private void remove(AdType type) {
        View view = views.remove(type);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void initBannerAd(Activity activity, Yodo1AdInitializeCallback callback) {
        init(AdType.Banner, callback);
    }

    @Override
    public boolean isBannerInitialized() {
        return initialized.contains(AdType.Banner);
    }

    @Override
    public boolean hasLoadBanner() {
        return loaded.contains(AdType.Banner);
    }

    @Override
    public void showBanner(Activity activity, Yodo1AdCallback callback) {
        if (!hasLoadBanner()) {
            callback.onAdError(3, "no banner loaded", code);
            return;
        }
        show(activity, AdType.Banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150, bannerGravity), callback);
    }

    /** align is an android.view.Gravity value. */
    @Override
    public void setBannerAlign(Activity activity, int align) {
        bannerGravity = align;
        View banner = views.get(AdType.Banner);
        if (banner != null) {
            ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity = align;
            banner.requestLayout();
        }
    }

    @Override
    public void hideBanner(Activity activity) {
        View banner = views.get(AdType.Banner);
        if (banner != null) banner.setVisibility(View.GONE);
    }

    @Override
    public void removeBanner(Activity activity) {
        remove(AdType.Banner);
    }

    @Override
    public void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback callback) {
        init(AdType.Interstitial, callback);
    }

    @Override
    public boolean isInterInitialized() {
        return initialized.contains(AdType.Interstitial);
    }

    @Override
    public boolean interstitialAdvertIsLoaded(Activity activity) {
        return loaded.contains(AdType.Interstitial);
    }

    @Override
    public void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback) {
        load(AdType.Interstitial, callback);
    }

    @Override
    public void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback) {
        showFullScreen(activity, AdType.Interstitial, callback);
    }

    @Override
    public void initVideoAd(Activity activity, Yodo1AdInitializeCallback callback) {
        init(AdType.Video, callback);
    }

    @Override
    public boolean isVideoInitialized() {
        return initialized.contains(AdType.Video);
    }

    @Override
    public boolean videoAdvertIsLoaded(Activity activity) {
        return loaded.contains(AdType.Video);
    }

    @Override
    public void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback callback) {
        load(AdType.Video, callback);
    }

    @Override
    public void showVideoAdvert(Activity activity, final Yodo1AdCallback callback) {
        showFullScreen(activity, AdType.Video, callback);
        final View video = views.get(AdType.Video);
        if (video == null) return;
        handler.postDelayed(() -> {
            if (video.getParent() != null) callback.onEvent(5, code);
        }, PLAY_MILLIS);
    }

    @Override
    public void initNativeAd(Activity activity, Yodo1AdInitializeCallback callback) {
        init(AdType.Native, callback);
    }

    @Override
    public boolean nativeAdvertIsLoaded(Activity activity) {
        return loaded.contains(AdType.Native);
    }

    @Override
    public void reloadNativeAdvert(Activity activity, Yodo1ReloadCallback callback) {
        load(AdType.Native, callback);
    }

    @Override
    public void showNativeAdvert(Activity activity, float x, float y, float w, float h, Yodo1AdCallback callback) {
        if (!loaded.remove(AdType.Native)) {
            callback.onAdError(3, "no native ad loaded", code);
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) w, (int) h, Gravity.TOP | Gravity.START);
        params.leftMargin = (int) x;
        params.topMargin = (int) y;
        show(activity, AdType.Native, params, callback);
    }

    @Override
    public void removeNativeAdvert(Activity activity) {
        remove(AdType.Native);
    }

    @Override
    public void showSplashAdvert(Activity activity, Yodo1AdCallback callback) {
        if (!fill()) {
            callback.onAdError(3, "no fill", code);
            return;
        }
        show(activity, AdType.Splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT), callback);
    }
}
