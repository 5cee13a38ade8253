/*
 * Runnable that asks the adapter to reload its native ad on every run, with no initialized or
 * already-loaded check, and routes the result to a NativeReloadCallback.
 */
package com.drateno.advert.helper;

import android.app.Activity;

import com.drateno.advert.AdapterAdvertBase;

class NativeReloadTask implements Runnable {
    final AdapterAdvertBase adapter;

    final Activity activity;

    NativeReloadTask(AdvertHelper helper, AdapterAdvertBase adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void run() {
        adapter.reloadNativeAdvert(activity, new NativeReloadCallback(this));
    }
}
