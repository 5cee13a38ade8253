/*
 * The contract that each ad network adapter implements, one subclass per network. AdapterFactory
 * creates the subclasses by reflection through a no-argument constructor and keeps them under the
 * lower-case network code. ReloadManager later looks them up under that code to retry loads.
 * Results come back through three callbacks: Yodo1AdInitializeCallback for init,
 * Yodo1ReloadCallback for reloads and Yodo1AdCallback for shows.
 */
package com.drateno.advert;

import android.app.Activity;

import com.drateno.sdk.kit.Yodo1Privacy;

/**
 * One ad network. AdapterFactory creates each from com.drateno.advert.adapter.&lt;code&gt;.AdvertAdapter.
 */
public abstract class AdapterAdvertBase {

    public abstract String getSdkVersion();

    public abstract String getSDKVesion();

    public abstract void setPrivacy(Yodo1Privacy privacy, Activity activity);

    /**
     * Every init method reports through the callback and returns nothing, so the result may arrive
     * later than the call.
     */
    public abstract void initSdk(Activity activity, Yodo1AdInitializeCallback callback);

    public abstract void initBannerAd(Activity activity, Yodo1AdInitializeCallback callback);

    public abstract boolean isBannerInitialized();

    public abstract boolean hasLoadBanner();

    public abstract void showBanner(Activity activity, Yodo1AdCallback callback);

    /**
     * align is a plain int, and this contract defines none of its values.
     */
    public abstract void setBannerAlign(Activity activity, int align);

    public abstract void hideBanner(Activity activity);

    public abstract void removeBanner(Activity activity);

    public abstract void initInterstitialAd(Activity activity, Yodo1AdInitializeCallback callback);

    public abstract boolean isInterInitialized();

    public abstract boolean interstitialAdvertIsLoaded(Activity activity);

    /**
     * A failed reload passes both an error type and a code, matching the parameters of
     * ReloadManager.handleReloadFailed.
     */
    public abstract void reloadInterstitialAdvert(Activity activity, Yodo1ReloadCallback callback);

    public abstract void showIntersititalAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void initVideoAd(Activity activity, Yodo1AdInitializeCallback callback);

    public abstract boolean isVideoInitialized();

    public abstract boolean videoAdvertIsLoaded(Activity activity);

    public abstract void reloadVideoAdvert(Activity activity, Yodo1ReloadCallback callback);

    public abstract void showVideoAdvert(Activity activity, Yodo1AdCallback callback);

    public abstract void initNativeAd(Activity activity, Yodo1AdInitializeCallback callback);

    public abstract boolean nativeAdvertIsLoaded(Activity activity);

    public abstract void reloadNativeAdvert(Activity activity, Yodo1ReloadCallback callback);

    /**
     * The native ad's place is four floats for x, y, width and height, and this contract fixes no
     * unit for them.
     */
    public abstract void showNativeAdvert(Activity activity, float x, float y, float w, float h, Yodo1AdCallback callback);

    public abstract void removeNativeAdvert(Activity activity);

    public abstract void showSplashAdvert(Activity activity, Yodo1AdCallback callback);
}
