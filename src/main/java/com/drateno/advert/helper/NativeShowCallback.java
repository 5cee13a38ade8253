/*
 * Turns a channel's native ad show results into calls on the caller's callback kept by the owning
 * NativeShowTask, and records them under the NativeAdShowResultChannel analytics event. After a
 * failure or a close it asks the helper to reload the native ad.
 */
package com.drateno.advert.helper;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.entity.AdType;
import com.drateno.sdk.kit.YLog;

class NativeShowCallback implements Yodo1AdCallback {
    final NativeShowTask nativeTask;

    NativeShowCallback(NativeShowTask nativeTask) {
        this.nativeTask = nativeTask;
    }

    @Override
    public void onAdError(int errorCode, String errorMessage, String adName) {
        // The channel's errorCode appears only in this log; the caller is given the fixed code 2.
        YLog.d("[Yodo1AdvertHelper] Show [" + adName + "] native(原生广告) ad failed, ErrorCode: " + errorCode + ", ErrorMessage: " + errorMessage);
        //[start] analytics
        AnalyticsManager.onSdkEvent("NativeAdShowResultChannel", adName, "fail");
        //[end] analytics
        nativeTask.callback.onAdError(2, errorMessage, adName);
        nativeTask.helper.reloadNativeAd(nativeTask.adapter, nativeTask.activity, adName);
    }

    @Override
    public void onEvent(int event, String adName) {
        YLog.d("[Yodo1AdvertHelper] showNativeByChannel onEvent, event code: " + event + ", ad code: " + adName);
        // Only codes 0, 2 and 4 reach the caller; any other event is logged and dropped.
        switch (event) {
            case 0:
                //[start] analytics
                AnalyticsManager.onSdkEvent("NativeAdShowResultChannel", adName, "close");
                //[end] analytics
                nativeTask.callback.onEvent(0, adName);
                // On close, the helper is told the native show ended before the reload is
                // requested.
                nativeTask.helper.onShowEnd(AdType.Native, adName);
                nativeTask.helper.reloadNativeAd(nativeTask.adapter, nativeTask.activity, adName);
                break;
            case 2:
                //[start] analytics
                AnalyticsManager.onSdkEvent("NativeAdShowResultChannel", adName, "click");
                //[end] analytics
                nativeTask.callback.onEvent(2, adName);
                break;
            case 4:
                nativeTask.callback.onEvent(4, adName);
                break;
        }
    }
}
