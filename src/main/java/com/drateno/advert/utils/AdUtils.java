package com.drateno.advert.utils;

import android.content.Context;

import com.drateno.advert.analytics.ReflectionMethodManager;
import com.drateno.sdk.kit.YLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUtils {

    /**
     * Sends an ad event with the network's code, the ad's state and its type to analytics.
     */
    public static void reportEvent(Context context, String eventId, String adCode, String state, String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            // These use the same key names as ReloadManager.reportError.
            jsonObject.put("adNetwork", adCode);
            jsonObject.put("adState", state);
            jsonObject.put("adType", type);
            ReflectionMethodManager.trackAnalyticsEvent(eventId, jsonObject);
        } catch (JSONException e) {
            YLog.e("[AdUtils] report " + eventId + " failed: " + e.getMessage());
        }
    }
}
