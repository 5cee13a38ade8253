/*
 * Passes splash ad results straight through. Each error and event from the channel is logged, then
 * forwarded unchanged to the caller's callback kept by SplashShowTask, with no analytics, reload
 * or helper call.
 */
package com.drateno.advert.helper;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.sdk.kit.YLog;

class SplashShowCallback implements Yodo1AdCallback {
    final SplashShowTask splashTask;

    SplashShowCallback(SplashShowTask splashTask) {
        this.splashTask = splashTask;
    }

    @Override
    public void onAdError(int errorCode, String errorMessage, String adName) {
        YLog.d("[Yodo1AdvertHelper] Show [" + adName + "] splash ad failed, ErrorCode " + errorCode + ", ErrorMessage: " +  errorMessage);
        splashTask.callback.onAdError(errorCode, errorMessage, adName);
    }

    @Override
    public void onEvent(int event, String adName) {
        YLog.d("[Yodo1AdvertHelper] showSplashAdByChannel onEvent, event code: " + event + ", ad code: " + adName);
        // No event code is filtered here.
        splashTask.callback.onEvent(event, adName);
    }
}
