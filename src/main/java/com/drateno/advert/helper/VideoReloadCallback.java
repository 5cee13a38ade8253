package com.drateno.advert.helper;

import com.drateno.advert.Yodo1ReloadCallback;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.entity.AdType;
import com.drateno.sdk.kit.YLog;

/**
 * Reports a channel's video reload result; failures are handed to ReloadManager for retry
 * handling.
 */
class VideoReloadCallback implements Yodo1ReloadCallback {
    final VideoReloadTask reloadTask;
    final long startTime;

    VideoReloadCallback(VideoReloadTask reloadTask, long startTime) {
        this.reloadTask = reloadTask;
        this.startTime = startTime;
    }

    @Override
    public void onReloadFailed(int errorType, int errorCode, String errorMessage, String adName) {
        YLog.d("[Yodo1AdvertHelper] Load [" + adName + "] rewarded video ad failed, ErrorCode: " + errorCode + ", ErrorMessage: " +  errorMessage);
        // Elapsed time from the reload call, e.g. started at 1000 and failed at 3500 gives 2500
        // ms.
        long costTime = System.currentTimeMillis()-this.startTime;
        //[start] analytics
        AnalyticsManager.onSdkEvent("VideoAdReloadResultChannel", adName, "fail");
        //[end] analytics
        ReloadManager.getInstance().handleReloadFailed(this.reloadTask.activity, adName, errorType, errorCode, errorMessage, AdType.Video);
        //[start] analytics
        AnalyticsManager.trackAdRequest(adName, AdType.Video, AnalyticsManager.ResultState.FAIL, costTime);
        //[end] analytics
    }

    @Override
    public void onReloadSuccess(String adName) {
        YLog.d("[Yodo1AdvertHelper] Load [" + adName + "] rewarded video ad successfully");
        /**
         * The value of costTime is an approximate value, measured from the call to the reload
         * method of the ad channel until this callback.
         */
        long costTime = System.currentTimeMillis()-this.startTime;
        //[start] analytics
        AnalyticsManager.onSdkEvent("VideoAdReloadResultChannel", adName, "success");
        //[end] analytics
        //[start] analytics
        AnalyticsManager.trackAdRequest(adName, AdType.Video, AnalyticsManager.ResultState.SUCCESS, costTime);
        //[end] analytics
    }
}
