/*
 * Native ad display events, where a failed show carries an AdErrorCode.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface NativeCallback {
    void onNativeShow();

    void onNativeShowFailed(AdErrorCode errorCode);

    void onNativeClicked();

    void onNativeClosed();
}
