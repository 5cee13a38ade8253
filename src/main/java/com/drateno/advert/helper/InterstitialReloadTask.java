/*
 * Runnable that refills one channel's interstitial ad when the adapter is initialized and has none
 * loaded. It passes the adapter an InterstitialReloadCallback that carries this task and the
 * request start time.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.sdk.kit.YLog;

class InterstitialReloadTask implements Runnable {

    final AdapterAdvertBase adapter;
    final Activity activity;
    final String adName;

    InterstitialReloadTask(AdvertHelper helper, AdapterAdvertBase adapter, Activity activity, String adName) {
        this.adapter = adapter;
        this.activity = activity;
        this.adName = adName;
    }

    @Override
    public void run() {
        // An uninitialized adapter makes the task end silently, with no log or analytics.
        if (!adapter.isInterInitialized()) {
            return;
        }
        if (!adapter.interstitialAdvertIsLoaded(activity)) {
            YLog.d("[Yodo1AdvertHelper] loading [" + adName + "] interstitial ad");
            //[start] analytics
            AnalyticsManager.onSdkEvent("InterstitialAdReloadChannel", adName, "");
            //[end] analytics
            long startTime = System.currentTimeMillis();
            // The start time is taken just before the reload call, so the callback can measure how
            // long the request took.
            adapter.reloadInterstitialAdvert(activity, new InterstitialReloadCallback(this, startTime));
        } else {
            YLog.d("[Yodo1AdvertHelper] [" + adName + "] interstitial ad has been loaded, don't need to reload it again.");
        }
    }
}
