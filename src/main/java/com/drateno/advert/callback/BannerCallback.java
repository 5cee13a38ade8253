/*
 * Banner display events, where a failed show carries an AdErrorCode.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface BannerCallback {
    void onBannerShow();

    void onBannerShowFailed(AdErrorCode errorCode);

    void onBannerClicked();

    void onBannerClosed();
}
