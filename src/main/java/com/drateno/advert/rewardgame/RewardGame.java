package com.drateno.advert.rewardgame;

import com.drateno.advert.callback.VideoCallback;

import org.json.JSONObject;

/**
 * Handed in by the caller through AdvertHelper.setRewardGame; told the result of each rewarded
 * video after the game's own VideoCallback.
 */
public interface RewardGame {
    /**
     * callback is the game's own VideoCallback, which has already been told of the result.
     */
    void handleVideoResult(boolean rewarded, JSONObject analyticsParams, VideoCallback callback);
}
