package com.drateno.advert;

/**
 * Events from an ad network adapter: 0 closed, 2 clicked, 4 shown, 5 rewarded.
 */
public interface Yodo1AdCallback {
    /**
     * adCode names the network that raised the error.
     */
    void onAdError(int errCode, String message, String adCode);

    /**
     * eventCode is one of the values listed above.
     */
    void onEvent(int eventCode, String adCode);
}
