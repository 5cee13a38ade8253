/*
 * Runnable that refills one channel's rewarded video when the adapter is initialized and has no
 * video loaded. It hands the adapter a VideoReloadCallback with this task and the request start
 * time.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.sdk.kit.YLog;

class VideoReloadTask implements Runnable {

    final AdapterAdvertBase adapter;

    final Activity activity;

    final String adName;

    VideoReloadTask(AdvertHelper helper, AdapterAdvertBase adapter, Activity activity, String adName) {
        this.adapter = adapter;
        this.activity = activity;
        this.adName = adName;
    }

    @Override
    public void run() {
        // An uninitialized adapter ends the run quietly, without logging or analytics.
        if (!adapter.isVideoInitialized()) {
            return;
        }
        if (!adapter.videoAdvertIsLoaded(activity)) {
            //[start] analytics
            AnalyticsManager.onSdkEvent("VideoAdReloadChannel", adName, "");
            //[end] analytics
            long startMillis = System.currentTimeMillis();
            // The timestamp is taken right before the request, so the callback can compute the
            // request duration.
            adapter.reloadVideoAdvert(activity, new VideoReloadCallback(this, startMillis));
        } else {
            YLog.d("[Yodo1AdvertHelper] [" + adName + "] rewarded video ad has been loaded, don't need to reload it again.");
        }
    }
}
