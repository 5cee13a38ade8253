/*
 * Runs after a rewarded video closes and settles its result from the shared VideoShowCallback
 * state. It tells the caller whether the reward was earned and records the outcome as finish or
 * close in analytics and the Ad_Monetized report. When the helper's rewardGame is set, it lets
 * rewardGame handle the result. Finally it tracks a close impression with action type 0.
 */
package com.drateno.advert.helper;

import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.entity.AdType;
import com.drateno.advert.utils.AdUtils;
import com.drateno.sdk.kit.YLog;

class VideoCloseTask implements Runnable {
    final VideoShowCallback showCallback;

    final String adName;

    VideoCloseTask(VideoShowCallback showCallback, String adName) {
        this.showCallback = showCallback;
        this.adName = adName;
    }

    @Override
    public void run() {
        String state;
        // The rewarded flag is set only by an event 5 that arrives before this task runs, so a
        // video closed without it counts as skipped.
        if (showCallback.rewarded) {
            YLog.d("[Yodo1AdvertHelper] Show [" + adName + "] rewarded video ad completely");
            if (showCallback.callback != null)
                showCallback.callback.onVideoClosed(true);
            state = "finish";
        } else {
            YLog.d("[Yodo1AdvertHelper] Show [" + adName + "] rewarded video ad incompletely, the ad is skiped");
            if (showCallback.callback != null)
                showCallback.callback.onVideoClosed(false);
            state = "close";
        }
        //[start] analytics
        AnalyticsManager.onSdkEvent("VideoAdShow", "", state);
        //[end] analytics
        //[start] track video state
        AdUtils.reportEvent(showCallback.activity, "Ad_Monetized", adName, state, "video");
        //[end] track video state

        if (showCallback.helper.rewardGame != null) {
            showCallback.helper.rewardGame.handleVideoResult(showCallback.rewarded, showCallback.analyticsParams, showCallback.callback);
        }
        AnalyticsManager.trackImpressionAction(adName, AdType.Video, 0, showCallback.placement, showCallback.analyticsParams);
    }
}
