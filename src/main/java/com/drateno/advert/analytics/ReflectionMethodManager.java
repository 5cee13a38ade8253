/*
 * Bridges the ad code to a sensor library and an analytics library that are looked up by class
 * name at run time, so either library can be absent without callers failing. Every call resolves
 * the class with Class.forName, creates a fresh instance through its no-argument constructor, and
 * invokes one public method on it. A missing class or method is logged; any other Exception is
 * printed and not passed to the caller. initAnalytics stores appContext, which trackAnalyticsEvent
 * requires before it sends anything. Analytics events are enriched with app fields and
 * configurable report fields, then flattened to a string map.
 */
package com.drateno.advert.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.utils.AppInfoUtils;
import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.SysUtils;
import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1Privacy;
import com.drateno.sdk.kit.Yodo1SdkUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReflectionMethodManager {

    /**
     * Set only by initAnalytics and read by trackAnalyticsEvent; while it is null, analytics
     * events are dropped. It holds the Context exactly as passed, which may be an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Sensor init does not touch appContext, so it runs even when initAnalytics later returns
     * early.
     */
    public static void initSensor(Context activity) {
        YLog.d("[ReflectionMethodManager] initSensor...");
        try {
            Class<?> classType = Class.forName("com.drateno.sensor.Yodo1Sensor");
            Method method = classType.getMethod("init", Context.class);
            method.invoke(classType.newInstance(), activity);
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.sensor.Yodo1Sensor");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.sensor.Yodo1Sensor" + " " + "init");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns before storing appContext when activity is null or gameKey is empty, which silences
     * every later analytics event. The consent, under-age and do-not-sell flags are applied before
     * initSDK, each through its own reflective call on a new instance.
     */
    public static void initAnalytics(Context activity, String gameKey, Yodo1Privacy privacy) {
        YLog.d("[ReflectionMethodManager] initAnalyticsCore...");
        if (activity == null || TextUtils.isEmpty(gameKey)) return;
        appContext = activity;
        if (privacy != null) {
            applyUserConsent(privacy.isHasUserConsent());
            applyUnderAgeOfConsent(privacy.isAgeRestrictedUser());
            applyDoNotSell(privacy.isDoNotSell());
        }
        try {
            Class<?> classType = Class.forName("com.drateno.analytics.open.Yodo1Analytics");
            Method method = classType.getMethod("initSDK", Context.class, String.class);
            method.invoke(classType.newInstance(), activity, gameKey);
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.analytics.open.Yodo1Analytics");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.analytics.open.Yodo1Analytics" + " " + "initSDK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This setter and the two after it follow one pattern: each passes its flag to a single
     * boolean setter of the analytics class.
     */
    private static void applyUserConsent(boolean flag) {
        try {
            Class<?> classType = Class.forName("com.drateno.analytics.open.Yodo1Analytics");
            Method method = classType.getMethod("setUserConsent", boolean.class);
            method.invoke(classType.newInstance(), flag);
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.analytics.open.Yodo1Analytics");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.analytics.open.Yodo1Analytics" + " " + "setUserConsent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void applyDoNotSell(boolean flag) {
        try {
            Class<?> classType = Class.forName("com.drateno.analytics.open.Yodo1Analytics");
            Method method = classType.getMethod("setDoNotSell", boolean.class);
            method.invoke(classType.newInstance(), flag);
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.analytics.open.Yodo1Analytics");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.analytics.open.Yodo1Analytics" + " " + "setDoNotSell");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void applyUnderAgeOfConsent(boolean flag) {
        try {
            Class<?> classType = Class.forName("com.drateno.analytics.open.Yodo1Analytics");
            Method method = classType.getMethod("setTagForUnderAgeOfConsent", boolean.class);
            method.invoke(classType.newInstance(), flag);
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.analytics.open.Yodo1Analytics");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.analytics.open.Yodo1Analytics" + " " + "setTagForUnderAgeOfConsent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutates the caller's object. The five app and SDK fields are written first, then report
     * fields from the online config, which can overwrite any key already present. The result is
     * converted to a string map for onCustomEvent. Each fixed field is built by string
     * concatenation, so a null from a helper is sent as the text "null". If adding these fields
     * fails, the error is printed and the event is still sent with whatever was added.
     */
    public static void trackAnalyticsEvent(String eventId, JSONObject jsonObject) {
        YLog.d("[ReflectionMethodManager] trackAnalyticsCore...");
        if (appContext == null || TextUtils.isEmpty(eventId) || jsonObject == null) return;
        try {
            jsonObject.put("gameKey", "" + AppInfoUtils.getGameKey(appContext));
            jsonObject.put("gameBundleId", "" + SysUtils.getPackageName(appContext));
            jsonObject.put("sdkType", "" + Yodo1SdkUtils.getSdkType(appContext));
            jsonObject.put("sdkVersion", "" + Yodo1SdkUtils.getSdkVersion(appContext));
            jsonObject.put("publishChannelCode", "" + Yodo1SdkUtils.getPublishCode(appContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
        appendReportFields(jsonObject);

        Map<String, Object> stringMap = jsonToMap(jsonObject);
        YLog.d("[ReflectionMethodManager] " + stringMap.toString());
        try {
            Class<?> classType = Class.forName("com.drateno.analytics.open.Yodo1Analytics");
            Method method = classType.getMethod("onCustomEvent", String.class, Map.class);
            method.invoke(classType.newInstance(), eventId, stringMap);
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.analytics.open.Yodo1Analytics");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.analytics.open.Yodo1Analytics" + " " + "onCustomEvent");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads an array of objects shaped like {"key":"k","value":"v"} and copies each one as k=v. An
     * entry with no key or an empty key is skipped. An entry with a key but no value puts null,
     * which removes any existing k from the payload. An entry that is not an object throws inside
     * the loop, so only that entry is skipped. A null array adds nothing.
     */
    private static void appendReportFields(JSONObject mergeJsonObject) {
        JSONArray reportFields = Yodo1OnlineConfig.getInstance().getReportFields();
        if (reportFields == null) return;
        for (int i = 0; i < reportFields.length(); i++) {
            try {
                JSONObject jsonObject = reportFields.getJSONObject(i);
                String key = null;
                String value = null;
                if (jsonObject.has("key")) key = jsonObject.getString("key");
                if (jsonObject.has("value")) value = jsonObject.getString("value");
                if (!TextUtils.isEmpty(key)) mergeJsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every value is read with getString, which turns non-string JSON values into text: a boolean
     * true becomes "true" and a load time of 1500 becomes "1500". If reading a value fails, the
     * key is kept with a null value.
     */
    private static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = null;
            try {
                value = jsonObject.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * reportAppStartup and reportAppQuit each call a no-argument sensor method and do not depend
     * on appContext.
     */
    public static void reportAppStartup() {
        YLog.d("[ReflectionMethodManager] trackAppStartup...");
        try {
            Class<?> classType = Class.forName("com.drateno.sensor.Yodo1Sensor");
            Method method = classType.getMethod("trackAppStartup");
            method.invoke(classType.newInstance());
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.sensor.Yodo1Sensor");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.sensor.Yodo1Sensor" + " " + "trackAppStartup");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportAppQuit() {
        YLog.d("[ReflectionMethodManager] trackAppQuit...");
        try {
            Class<?> classType = Class.forName("com.drateno.sensor.Yodo1Sensor");
            Method method = classType.getMethod("trackAppQuit");
            method.invoke(classType.newInstance());
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.sensor.Yodo1Sensor");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.sensor.Yodo1Sensor" + " " + "trackAppQuit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the caller's JSONObject unchanged. Unlike trackAnalyticsEvent, there is no check for
     * a null object, an empty id or a missing context, so those values go straight to the sensor's
     * track method.
     */
    public static void trackSensorEvent(String eventId, JSONObject jsonObject) {
        YLog.d("[ReflectionMethodManager] trackSensor...");
        try {
            Class<?> classType = Class.forName("com.drateno.sensor.Yodo1Sensor");
            Method method = classType.getMethod("track", String.class, JSONObject.class);
            method.invoke(classType.newInstance(), eventId, jsonObject);
        } catch (ClassNotFoundException e) {
            YLog.d("[ReflectionMethodManager] Class not found exception, " + "com.drateno.sensor.Yodo1Sensor");
        } catch (NoSuchMethodException e) {
            YLog.d("[ReflectionMethodManager] No such method exception, " + "com.drateno.sensor.Yodo1Sensor" + " " + "track");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
