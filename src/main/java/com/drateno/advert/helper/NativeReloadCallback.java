/*
 * Handles the result of a native ad reload started by NativeReloadTask. A failure is logged and
 * counted as a fail under NativeAdReloadResultChannel. It is then passed to the ReloadManager
 * singleton together with the task's activity and the Native ad type. A success is only logged and
 * counted.
 */
package com.drateno.advert.helper;

import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.entity.AdType;
import com.drateno.sdk.kit.YLog;

class NativeReloadCallback implements Yodo1ReloadCallback {
    final NativeReloadTask reloadTask;

    NativeReloadCallback(NativeReloadTask reloadTask) {
        this.reloadTask = reloadTask;
    }

    @Override
    public void onReloadFailed(int errorType, int errorCode, String errorMessage, String adName) {
        YLog.d("[Yodo1AdvertHelper] Load [" + adName + "] native ad failed, ErrorCode: " + errorCode + ", ErrorMessage: " +  errorMessage);
        //[start] analytics
        AnalyticsManager.onSdkEvent("NativeAdReloadResultChannel", adName, "fail");
        //[end] analytics
        ReloadManager.getInstance().handleReloadFailed(this.reloadTask.activity, adName, errorType, errorCode, errorMessage, AdType.Native);
    }

    @Override
    public void onReloadSuccess(String adName) {
        // A success triggers no follow-up action here.
        YLog.d("[Yodo1AdvertHelper] Load [" + adName + "] native ad successfully");
        //[start] analytics
        AnalyticsManager.onSdkEvent("NativeAdReloadResultChannel", adName, "success");
        //[end] analytics
    }
}
