/*
 * RewardGameController reports show after the dialog appears and reports closed on every
 * dismissal.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface RewardGameCallback {
    void onRewardGameShow();

    void onRewardGameShowFailed(AdErrorCode errorCode);

    void onRewardGameClosed();
}
