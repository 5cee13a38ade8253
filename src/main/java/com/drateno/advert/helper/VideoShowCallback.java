/*
 * Drives one rewarded video show request through the helper's ordered videoList, one channel at a
 * time. The same instance is handed to every channel tried, so the list position, rewarded flag
 * and analytics parameters carry over between attempts. Events update the caller's VideoCallback
 * and impression tracking, and a close is handed to a delayed VideoCloseTask that reads this
 * state.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.os.Handler;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.callback.VideoCallback;
import com.drateno.advert.entity.AdErrorCode;
import com.drateno.advert.entity.AdType;
import com.drateno.sdk.kit.YLog;

import org.json.JSONObject;

class VideoShowCallback implements Yodo1AdCallback {
    final AdvertHelper helper;

    final VideoCallback callback;

    final String placement;

    final Activity activity;

    /**
     * This is the index in helper.videoList of the channel now being tried. It starts at 0 and
     * only grows.
     */
    private int sourceIndex;

    /**
     * This flag is read by VideoCloseTask to choose between finish and close.
     */
    boolean rewarded;

    JSONObject analyticsParams;

    VideoShowCallback(AdvertHelper helper, VideoCallback callback, String placement, Activity activity) {
        this.helper = helper;
        this.callback = callback;
        this.placement = placement;
        this.activity = activity;
        this.sourceIndex = 0;
        this.rewarded = false;
        this.analyticsParams = new JSONObject();
    }

    @Override
    public void onAdError(int errorCode, String errorMessage, String adName) {
        AnalyticsManager.trackImpressionAction(adName, AdType.Video, -1, placement, analyticsParams);

        // Tries the next channel while one remains. With three channels, failures at indexes 0 and
        // 1 move on to 1 and 2, and a failure at 2 reports the show as failed. An empty list gives
        // -1 here, so failure is reported at once.
        if (sourceIndex < (helper.videoList.size() - 1)) {
            sourceIndex++;
            String nextCode = helper.videoList.get(sourceIndex);
            YLog.d("[Yodo1AdvertHelper] Show [" + adName + "] rewarded video ad failed, will try to play [" + nextCode + "] rewarded video ad.");
            helper.showVideoAdByChannel(activity, nextCode, this);
        } else {
            YLog.i("[Yodo1AdvertHelper] No cached rewarded video ads successfully");
            //[start] analytics
            AnalyticsManager.onSdkEvent("VideoAdShow", "", "fail");
            //[end] analytics
            if (callback != null) {
                callback.onVideoShowFailed(AdErrorCode.ADVERT_ERROR_LOADED_FAILED);
            }
        }
    }

    @Override
    public void onEvent(int event, String adName) {
        YLog.d("[Yodo1AdvertHelper] showVideoAd onEvent, event code: " + event + ", ad code: " + adName);
        // A close (event 0) goes to the else branch. There, a no-argument Handler posts
        // VideoCloseTask to the calling thread's looper after 500 ms. Codes 2, 4 and 5 are tracked
        // as impressions, and any other code returns untracked.
        if (event != 0) {
            int actionType;
            switch (event) {
                case 2:
                    if (callback != null)
                        callback.onVideoClicked();
                    actionType = 2;
                    break;
                case 4:
                    YLog.d("[Yodo1AdvertHelper] Display [" + adName + "] rewarded video ad successfully");
                    if (callback != null)
                        callback.onVideoShow();
                    actionType = 4;
                    break;
                case 5:
                    rewarded = true;
                    actionType = 5;
                    break;
                default:
                    return;
            }
            AnalyticsManager.trackImpressionAction(adName, AdType.Video, actionType, placement, analyticsParams);
        } else {
            // The close result is reported after a short delay
            new Handler().postDelayed(new VideoCloseTask(this, adName), 500);
        }
    }
}
