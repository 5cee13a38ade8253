/*
 * Retries failed loads and reports ad errors to analytics. handleReloadFailed counts failures per
 * network code and ad type. While the count is under MAX_RETRIES, it schedules a reload on the
 * main thread after RETRY_DELAY_MILLIS, which finds the adapter in AdapterFactory and calls back
 * into AdvertHelper. reportError builds an adError JSON event and sends it through
 * ReflectionMethodManager. Nothing in this class lowers or clears a count, so each code and type
 * gets at most three retries for the life of the process.
 */
package com.drateno.advert.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.analytics.ReflectionMethodManager;
import com.drateno.advert.entity.AdType;
import com.drateno.advert.factory.AdapterFactory;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Retries a channel's failed load after a delay, at most MAX_RETRIES times per channel and type,
 * and reports ad errors to analytics.
 */
class ReloadManager {
    static final int MAX_RETRIES = 3;
    static final long RETRY_DELAY_MILLIS = 10000;

    private static final ReloadManager instance = new ReloadManager();
    /**
     * Failure counts under "code/type" keys; entries are only added or raised.
     */
    private final Map<String, Integer> retries = new HashMap<>();

    static ReloadManager getInstance() {
        return instance;
    }

    /**
     * Only logs and keeps no state, so handleReloadFailed does not depend on it.
     */
    void init(Activity activity, String appKey) {
        YLog.d("[ReloadManager] initialized for " + appKey);
    }

    void handleReloadFailed(final Activity activity, final String adCode, int errorType, int errorCode, String errorMessage, final AdType adType) {
        YLog.d("[ReloadManager] [" + adCode + "] " + adType + " load failed, " + errorType + "/" + errorCode + ": " + errorMessage);
        // For example, adCode "Admob" with AdType.Video gives the key "admob/Video", so different
        // cases of one code share a count.
        final String key = adCode.toLowerCase() + "/" + adType;
        Integer count = retries.get(key);
        int done = count == null ? 0 : count;
        // Trace: the first three failures store 1, 2 and 3, and each schedules a retry; the fourth
        // reads 3 and stops here.
        if (done >= MAX_RETRIES) {
            YLog.d("[ReloadManager] [" + adCode + "] " + adType + " load failed " + done + " times, no more retries");
            return;
        }
        retries.put(key, done + 1);
        // The retry runs on the main looper whatever thread reported the failure, and it holds the
        // Activity until it fires ten seconds later.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The adapter is looked up when the retry fires, so a code AdapterFactory never
                // created is dropped without a log.
                AdapterAdvertBase adapter = AdapterFactory.getInstance().getAdapters().get(adCode.toLowerCase());
                if (adapter == null) return;
                AdvertHelper helper = AdvertHelper.getInstance();
                // Banner and Splash fall through with no retry, though their count was still
                // raised; Native goes through reloadNativeAd instead of a load method.
                if (adType == AdType.Interstitial) {
                    helper.loadInterstitialAd(adapter, activity, adCode);
                } else if (adType == AdType.Video) {
                    helper.loadVideoAd(adapter, activity, adCode);
                } else if (adType == AdType.Native) {
                    helper.reloadNativeAd(adapter, activity, adCode);
                }
            }
        }, RETRY_DELAY_MILLIS);
    }

    /**
     * Leaves the retry counts untouched; a JSONException while building the event is only logged
     * and never reaches the caller.
     */
    void reportError(Activity activity, String adCode, int errorCode, int subErrorCode, String message, AdType adType) {
        YLog.e("[ReloadManager] [" + adCode + "] " + adType + " error " + errorCode + "/" + subErrorCode + ": " + message);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("adNetwork", adCode);
            jsonObject.put("adType", String.valueOf(adType));
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("subErrorCode", subErrorCode);
            jsonObject.put("errorMessage", message);
            ReflectionMethodManager.trackAnalyticsEvent("adError", jsonObject);
        } catch (JSONException e) {
            YLog.e("[ReloadManager] report error failed: " + e.getMessage());
        }
    }
}
