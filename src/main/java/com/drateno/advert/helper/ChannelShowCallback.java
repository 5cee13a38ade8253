/*
 * Relays one channel's rewarded video show results to the caller's callback held by the owning
 * ChannelShowTask, and records each outcome under the VideoAdShowResultChannel analytics event.
 * After a failure or an event-0 close it asks the helper to load that channel's video again, using
 * the adapter and activity from the same task. Event 5 instead reports the video show as ended to
 * the helper.
 */
package com.drateno.advert.helper;

import com.drateno.advert.Yodo1AdCallback;
import com.drateno.advert.analytics.AnalyticsManager;
import com.drateno.advert.entity.AdType;
import com.drateno.sdk.kit.YLog;

class ChannelShowCallback implements Yodo1AdCallback {


    final ChannelShowTask channelTask;

    ChannelShowCallback(ChannelShowTask channelTask) {
        this.channelTask = channelTask;
    }

    @Override
    public void onAdError(int errorCode, String errorMessage, String adName) {
        YLog.d("[Yodo1AdvertHelper] Show [" + adName + "] rewarded video ad failed, ErrorCode: " + errorCode + ", ErrorMessage: " + errorMessage);
        // The error is forwarded unchanged, so the caller sees the channel's own error code.
        channelTask.callback.onAdError(errorCode, errorMessage, adName);
        //[start] analytics
        AnalyticsManager.onSdkEvent("VideoAdShowResultChannel", adName, "fail");
        //[end] analytics

        channelTask.helper.loadVideoAd(channelTask.adapter, channelTask.activity, adName);
    }

    @Override
    public void onEvent(int event, String adName) {
        YLog.d("[Yodo1AdvertHelper] showVideoAdByChannel onEvent, event code: " + event + ", ad code: " + adName);
        channelTask.callback.onEvent(event, adName);
        // Every event reaches the caller first. Only codes 5, 0 and 2 get extra handling here, and
        // any other code is just forwarded.
        if (event == 5) {
            //[start] analytics
            AnalyticsManager.onSdkEvent("VideoAdShowResultChannel", adName, "finish");
            //[end] analytics

            channelTask.helper.onShowEnd(AdType.Video, adName);
        } else if (event == 0) {
            YLog.d("[Yodo1AdvertHelper] [" + adName + "] rewarded video ad has been shown, will preloading it again.");
            //[start] analytics
            AnalyticsManager.onSdkEvent("VideoAdShowResultChannel", adName, "close");
            //[end] analytics
            channelTask.helper.loadVideoAd(channelTask.adapter, channelTask.activity, adName);
        } else if (event == 2) {
            //[start] analytics
            AnalyticsManager.onSdkEvent("VideoAdShowResultChannel", adName, "click");
            //[end] analytics
        }
    }
}
