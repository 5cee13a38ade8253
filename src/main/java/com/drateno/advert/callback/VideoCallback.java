/*
 * Video ad events; the close passes a flag, isFinished, along with it.
 */
package com.drateno.advert.callback;

import com.drateno.advert.entity.AdErrorCode;

public interface VideoCallback {
    void onVideoShow();

    void onVideoShowFailed(AdErrorCode errorCode);

    void onVideoClicked();

    void onVideoClosed(boolean isFinished);
}
