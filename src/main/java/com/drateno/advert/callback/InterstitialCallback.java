/*
 * Interstitial display events, where a failed show carries an AdErrorCode instead of a success.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface InterstitialCallback {
    void onInterstitialShowSucceeded();

    void onInterstitialShowFailed(AdErrorCode errorCode);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
