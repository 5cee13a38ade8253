/*
 * Builds analytics payloads for ad initialization, ad requests, ad impressions, privacy settings
 * and online-parameter fetches. Each payload goes through ReflectionMethodManager twice: first to
 * trackSensorEvent, then to trackAnalyticsEvent with the same JSONObject. trackAnalyticsEvent
 * writes game and SDK fields into that object, so those fields are not yet present when the sensor
 * call is made. initialize must run first, because trackAnalyticsEvent drops events until
 * initAnalytics has stored a context. Impression payloads build up over several
 * trackImpressionAction calls on one caller-owned object and go out once a sending state is
 * reached.
 */
package com.drateno.advert.analytics;

import android.app.Activity;
import android.text.TextUtils;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.entity.AdType;
import com.drateno.advert.factory.AdapterFactory;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    /**
     * The sensor back end starts before the analytics back end. initAnalytics returns without
     * storing its context when the activity is null or gameKey is empty; later analytics events
     * are then dropped, while sensor events still go out.
     */
    public static void initialize(Activity activity, String gameKey, Yodo1Privacy privacy) {
        ReflectionMethodManager.initSensor(activity);
        ReflectionMethodManager.initAnalytics(activity, gameKey, privacy);
    }

    public static void onActivityStarted(Activity activity) {
    }

    public static void onActivityPaused(Activity activity) {
    }

    public static void onActivityStopped(Activity activity) {
    }

    public static void onSdkEvent(String eventId, String action, String userId) {
    }

    /**
     * A null result yields null, and JSONObject.put with a null value removes the name, so
     * adResult is left out of the payload.
     */
    private static String resultToString(ResultState result) {
        if (result == ResultState.SUCCESS) {
            return "success";
        } else if (result == ResultState.FAIL) {
            return "fail";
        }
        return null;
    }

    /**
     * Any other AdType, or null, yields null, which leaves adType out of the payload for the same
     * reason.
     */
    private static String adTypeToString(AdType adType) {
        if (adType == AdType.Interstitial) {
            return "interstitialAd";
        } else if (adType == AdType.Video) {
            return "videoAd";
        } else if (adType == AdType.Banner) {
            return "bannerAd";
        }
        return null;
    }

    /**
     * Exceptions from put or from the forwarding calls are caught and only logged, so tracking
     * does not interrupt the ad flow that called it.
     */
    public static void trackAdInit(String networkName, AdType adType, ResultState result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adNetwork", networkName);
            jsonObject.put("adType", adTypeToString(adType));
            jsonObject.put("adNetworkVersion", getNetworkVersion(networkName));
            jsonObject.put("adResult", resultToString(result));
            YLog.d("[AnalyticsManager] track event: adInit");
            ReflectionMethodManager.trackSensorEvent("adInit", jsonObject);
            ReflectionMethodManager.trackAnalyticsEvent("adInit", jsonObject);
        } catch (Exception e) {
            YLog.d("[AnalyticsManager] track trackAdInit error to sensor: " + e.getMessage());
        }
    }

    /**
     * time is stored as adLoadTime without conversion, so its unit is whatever the caller
     * measured.
     */
    public static void trackAdRequest(String networkName, AdType adType, ResultState result, long time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("adNetwork", networkName);
            jsonObject.put("adType", adTypeToString(adType));
            jsonObject.put("adResult", resultToString(result));
            jsonObject.put("adNetworkVersion", getNetworkVersion(networkName));
            jsonObject.put("adLoadTime", time);
            YLog.d("[AnalyticsManager] track event: adRequest");
            ReflectionMethodManager.trackSensorEvent("adRequest", jsonObject);
            ReflectionMethodManager.trackAnalyticsEvent("adRequest", jsonObject);
        } catch (Exception e) {
            YLog.d("[AnalyticsManager] track trackAdRequest error to sensor: " + e.getMessage());
        }
    }

    /**
     * Unlike the other trackers, this one mutates the caller's object by adding adNetworkVersion.
     * A JSONException from put propagates to the caller; trackImpressionAction catches it. A null
     * object is logged and dropped.
     */
    public static void trackAdImpression(JSONObject impressionJsonObj, String networkName) throws JSONException {
        if (impressionJsonObj != null) {
            impressionJsonObj.put("adNetworkVersion", getNetworkVersion(networkName));
            YLog.d("[AnalyticsManager] track event: adImpression");
            ReflectionMethodManager.trackSensorEvent("adImpression", impressionJsonObj);
            ReflectionMethodManager.trackAnalyticsEvent("adImpression", impressionJsonObj);
        } else {
            YLog.d("[AnalyticsManager] track trackAdImpression error to sensor: impressionJsonObj is null");
        }
    }

    /**
     * The name is lowercased before lookup, so "MyNet" finds the adapter registered as "mynet". An
     * empty name or an unregistered name gives null, which leaves adNetworkVersion out of the
     * payload.
     */
    private static String getNetworkVersion(String networkName) {
        AdapterAdvertBase base;
        if (TextUtils.isEmpty(networkName)) return null;
        if (!AdapterFactory.getInstance().getAdapters().containsKey(networkName.toLowerCase()))
            return null;
        base = AdapterFactory.getInstance().getAdapters().get(networkName.toLowerCase());
        // A key that is mapped to null gives an empty string rather than null, so the field is
        // still sent.
        if (base == null) return "";
        String sdkVersion = base.getSdkVersion();
        // The second version getter is used only when the first returns null or an empty string.
        if (TextUtils.isEmpty(sdkVersion)) sdkVersion = base.getSDKVesion();
        return sdkVersion;
    }

    /**
     * The GDPR, CCPA and COPPA trackers differ only in event id. Each sends the flag as result
     * "Yes" or "No".
     */
    public static void trackSetGdpr(boolean isGdpr) {
        JSONObject jsonObject = new JSONObject();
        String gdpr = isGdpr ? "Yes" : "No";
        try {
            jsonObject.put("result", gdpr);
            YLog.d("[AnalyticsManager] track event: setGDPR");
            ReflectionMethodManager.trackSensorEvent("setGDPR", jsonObject);
            ReflectionMethodManager.trackAnalyticsEvent("setGDPR", jsonObject);
        } catch (Exception e) {
            YLog.d("[AnalyticsManager] track trackSetGDPR error to sensor: " + e.getMessage());
        }
    }

    public static void trackSetCcpa(boolean isCcpa) {
        JSONObject jsonObject = new JSONObject();
        String ccpa = isCcpa ? "Yes" : "No";
        try {
            jsonObject.put("result", ccpa);
            YLog.d("[AnalyticsManager] track event: setCCPA");
            ReflectionMethodManager.trackSensorEvent("setCCPA", jsonObject);
            ReflectionMethodManager.trackAnalyticsEvent("setCCPA", jsonObject);
        } catch (Exception e) {
            YLog.d("[AnalyticsManager] track trackSetCCPA error to sensor: " + e.getMessage());
        }
    }

    public static void trackSetCoppa(boolean isCoppa) {
        JSONObject jsonObject = new JSONObject();
        String coppa = isCoppa ? "Yes" : "No";
        try {
            jsonObject.put("result", coppa);
            YLog.d("[AnalyticsManager] track event: setCOPPA");
            ReflectionMethodManager.trackSensorEvent("setCOPPA", jsonObject);
            ReflectionMethodManager.trackAnalyticsEvent("setCOPPA", jsonObject);
        } catch (Exception e) {
            YLog.d("[AnalyticsManager] track trackSetCOPPA error to sensor: " + e.getMessage());
        }
    }

    /**
     * The code is sent as a string. result is "success" only for codes 0 and 10: code 10 gives
     * errorCode "10" with result "success", while 3 gives errorCode "3" with result "fail". Unlike
     * the other trackers, nothing is logged before forwarding.
     */
    public static void trackOnlineParameter(int responseCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorCode", responseCode + "");
            jsonObject.put("result", responseCode == 0 || responseCode == 10 ? "success" : "fail");
            ReflectionMethodManager.trackSensorEvent("onlineParameter", jsonObject);
            ReflectionMethodManager.trackAnalyticsEvent("onlineParameter", jsonObject);
        } catch (Exception e) {
            YLog.d("[AnalyticsManager] getOnlineConfig upload sensor : " + e.getMessage());
        }
    }

    /**
     * The caller keeps one JSONObject per impression and passes it on every state change, so
     * fields accumulate across calls. For a video that is shown, clicked and then closed, the
     * calls run with 4, 2 and 0. Call 4 sets adResult "success", call 2 sets adClick true, and
     * call 0 keeps adClick true, adds adComplete true and adClose true, then sends a single
     * adImpression event holding all of them.
     */
    public static void trackImpressionAction(String networkName, AdType adType, int resultType, String adPlacement, JSONObject impressionJsonObj) {
        if (impressionJsonObj == null) {
            YLog.d("[AnalyticsManager] appendImpressionAction4Sensor error : impressionJsonObject is null");
            return;
        }
        YLog.d("[AnalyticsManager] appendImpressionAction4Sensor impressionJsonObject : " + impressionJsonObj.toString());
        try {
            switch (resultType) {
                // -1 fail, 0 close, 2 click, 4 success, 5 complete; other values are ignored
                case -1: {
                    impressionJsonObj.put("adResult", "fail");
                    impressionJsonObj.put("adNetwork", networkName);
                    impressionJsonObj.put("adType", adTypeToString(adType));
                    impressionJsonObj.put("adPlacement", adPlacement);
                    trackAdImpression(impressionJsonObj, networkName);
                    break;
                }
                // adClick and adComplete get defaults only when no earlier call set them, so a
                // click recorded by case 2 survives. For non-banner types, this is where a
                // successful impression is sent.
                case 0: {
                    if (!impressionJsonObj.has("adClick"))
                        impressionJsonObj.put("adClick", false);
                    if (!impressionJsonObj.has("adComplete"))
                        impressionJsonObj.put("adComplete", true);
                    impressionJsonObj.put("adClose", true);
                    impressionJsonObj.put("adNetwork", networkName);
                    impressionJsonObj.put("adType", adTypeToString(adType));
                    impressionJsonObj.put("adPlacement", adPlacement);
                    trackAdImpression(impressionJsonObj, networkName);
                    break;
                }
                case 1:
                    break;
                // Only banners send here. Other types keep the flag on the object until case 0
                // sends it.
                case 2: {
                    impressionJsonObj.put("adClick", true);
                    if (adType == AdType.Banner) {
                        impressionJsonObj.put("adNetwork", networkName);
                        impressionJsonObj.put("adType", adTypeToString(adType));
                        impressionJsonObj.put("adPlacement", adPlacement);
                        trackAdImpression(impressionJsonObj, networkName);
                    }
                    break;
                }
                case 3:
                    break;
                // Banners send at once. Other types only record success here and send it at close.
                case 4: {
                    impressionJsonObj.put("adResult", "success");
                    if (adType == AdType.Banner) {
                        impressionJsonObj.put("adNetwork", networkName);
                        impressionJsonObj.put("adType", adTypeToString(adType));
                        impressionJsonObj.put("adPlacement", adPlacement);
                        trackAdImpression(impressionJsonObj, networkName);
                    }
                    break;
                }
                case 5: {
                    // Only flags completion; the flag is sent later with the close event.
                    impressionJsonObj.put("adComplete", true);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public enum ResultState {
        SUCCESS, FAIL
    }

}
