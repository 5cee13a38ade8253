/*
 * Splash ad display events, where a failed show carries an AdErrorCode.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface SplashCallback {
    void onSplashShow();

    void onSplashShowFailed(AdErrorCode errorCode);

    void onSplashClicked();

    void onSplashClosed();
}
