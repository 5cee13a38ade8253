/*
 * Runnable that shows one channel's rewarded video. It records the VideoAdShowChannel analytics
 * event, then gives the adapter a ChannelShowCallback built from this task, so results flow back
 * through the helper, adapter, activity and caller callback stored here.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.analytics.AnalyticsManager;

class ChannelShowTask implements Runnable {
    final AdvertHelper helper;

    final String adName;

    final AdapterAdvertBase adapter;

    final Activity activity;

    final Yodo1AdCallback callback;

    ChannelShowTask(AdvertHelper helper, String adName, AdapterAdvertBase adapter, Activity activity, Yodo1AdCallback callback) {
        this.helper = helper;
        this.adName = adName;
        this.adapter = adapter;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        //[start] analytics
        AnalyticsManager.onSdkEvent("VideoAdShowChannel", adName, "");
        //[end] analytics
        adapter.showVideoAdvert(activity, new ChannelShowCallback(this));
    }
}
