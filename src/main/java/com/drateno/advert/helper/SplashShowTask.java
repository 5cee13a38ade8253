/*
 * Runnable that asks the adapter to show its splash ad in the stored activity. It wraps the
 * caller's callback in a SplashShowCallback, so results are logged before they reach it.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.Yodo1AdCallback;

class SplashShowTask implements Runnable {
    final AdapterAdvertBase adapter;

    final Activity activity;

    final Yodo1AdCallback callback;

    SplashShowTask(AdvertHelper helper, AdapterAdvertBase adapter, Activity activity, Yodo1AdCallback callback) {
        this.adapter = adapter;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        adapter.showSplashAdvert(activity, new SplashShowCallback(this));
    }
}
