/*
 * Runnable that shows a native ad in a given rectangle. It records the NativeAdShowChannel
 * analytics event, then calls the adapter with the stored activity, position and size. It hands
 * over a NativeShowCallback built from this task, so results reach the caller's callback and the
 * helper.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.analytics.AnalyticsManager;

class NativeShowTask implements Runnable {
    final AdvertHelper helper;

    /**
     * Position and size are passed to the adapter exactly as given, with no scaling or range check
     * here.
     */
    final float posX;

    final float posY;

    final float width;

    final float height;

    final String adName;

    final AdapterAdvertBase adapter;

    final Activity activity;

    final Yodo1AdCallback callback;

    NativeShowTask(AdvertHelper helper, String adName, AdapterAdvertBase adapter, Activity activity,
                   float posX, float posY, float width, float height, Yodo1AdCallback callback) {
        this.helper = helper;
        this.adName = adName;
        this.adapter = adapter;
        this.activity = activity;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.callback = callback;
    }

    @Override
    public void run() {
        //[start] analytics
        AnalyticsManager.onSdkEvent("NativeAdShowChannel", adName, "");
        //[end] analytics
        adapter.showNativeAdvert(activity, posX, posY, width, height, new NativeShowCallback(this));
    }
}
