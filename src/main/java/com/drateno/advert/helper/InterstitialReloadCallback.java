package com.drateno.advert.helper;

import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.entity.AdType;
import com.drateno.sdk.kit.YLog;

/**
 * Reports an interstitial reload result; failures are handed to ReloadManager for retry handling.
 */
class InterstitialReloadCallback implements Yodo1ReloadCallback {

    final InterstitialReloadTask reloadTask;
    final long startTime;

    InterstitialReloadCallback(InterstitialReloadTask reloadTask, long startTime) {
        this.reloadTask = reloadTask;
        this.startTime = startTime;
    }

    @Override
    public void onReloadFailed(int errorType, int errorCode, String errorMessage, String adName) {
        YLog.d("[Yodo1AdvertHelper] Load [" + adName + "] interstitial ad failed, ErrorCode: " + errorCode + ", ErrorMessage: " + errorMessage);
        // Elapsed ms from the reload call, e.g. 1200 to 2000 gives 800.
        long costTime = System.currentTimeMillis() - this.startTime;
        //[start] analytics
        AnalyticsManager.onSdkEvent("InterstitialAdReloadResultChannel", adName, "fail");
        //[end] analytics
        ReloadManager.getInstance().handleReloadFailed(this.reloadTask.activity, adName, errorType, errorCode, errorMessage, AdType.Interstitial);
        //[start] analytics
        AnalyticsManager.trackAdRequest(adName, AdType.Interstitial, AnalyticsManager.ResultState.FAIL, costTime);
        //[end] analytics
    }

    @Override
    public void onReloadSuccess(String adName) {
        /**
         * The value of costTime is an approximate value, measured from the call to the reload
         * method of the ad channel until this callback.
         */
        long costTime = System.currentTimeMillis() - this.startTime;
        //[start] analytics
        AnalyticsManager.onSdkEvent("InterstitialAdReloadResultChannel", adName, "success");
        //[end] analytics
        //[start] analytics
        AnalyticsManager.trackAdRequest(adName, AdType.Interstitial, AnalyticsManager.ResultState.SUCCESS, costTime);
        //[end] analytics
        YLog.d("[Yodo1AdvertHelper] Load [" + adName + "] interstitial ad successfully");
    }
}
