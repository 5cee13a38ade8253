/*
 * Tells whether an adapter's initialization succeeded, with the network's code.
 */
package com.drateno.advert;

public interface Yodo1AdInitializeCallback {
    void onInitializeSuccess(String adCode);

    void onInitializeFailed(int errCode, int subErrorCode, String message, String adCode);
}
