/*
 * The result of an adapter's ad reload, tagged with the network's code.
 */
package com.drateno.advert;

public interface Yodo1ReloadCallback {
    void onReloadFailed(int errorType, int errorCode, String errorMessage, String adCode);

    void onReloadSuccess(String adCode);
}
