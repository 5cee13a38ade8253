/*
 * Holds one app's online config as a JSON object and refreshes it from the server. init must run
 * first: it stores the application context and key and loads the last saved copy, so
 * getConfigParam can answer at once. getOnlineConfig then fetches on a worker thread and swaps in
 * and saves a result that parses. It reports on the main thread with code 0 for fresh, 10 for the
 * kept copy or 1 for nothing at all. Readers copy config into a local once, so each call works on
 * one object while the worker may replace it.
 */
package com.drateno.onlineconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.drateno.sdk.kit.YLog;
import com.drateno.sdk.kit.Yodo1PropertiesUtils;
import com.drateno.sdk.kit.Yodo1SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The online config of one app key: a JSON object of parameters, fetched from the address that
 * drateno_config.properties names as online_config_url.
 */
public class Yodo1OnlineConfig {
    /**
     * These are the result codes passed to getDataFinish; getOnlineConfig chooses among them.
     */
    private static final int CODE_SUCCESS = 0;
    private static final int CODE_SAVED_COPY = 10;
    private static final int CODE_FAILED = 1;
    /**
     * The app key is appended, so each key has its own saved copy.
     */
    private static final String SAVED_KEY = "DRATENO_ONLINE_CONFIG_";

    private static Yodo1OnlineConfig instance;
    private Context context;
    private String appKey;
    /**
     * Volatile so that a config replaced on the fetch thread is seen by readers on other threads;
     * it is null until a valid copy is loaded.
     */
    private volatile JSONObject config;

    public static synchronized Yodo1OnlineConfig getInstance() {
        if (instance == null)
            instance = new Yodo1OnlineConfig();
        return instance;
    }

    public void init(Context context, String appKey) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        // If the saved text is missing or is not a JSON object, config becomes null, and
        // getConfigParam then returns every default.
        config = parse(Yodo1SharedPreferences.getString(this.context, SAVED_KEY + appKey));
    }

    public String getAppKey() {
        return appKey;
    }

    public void getOnlineConfig(final Yodo1OnlineConfigListener listener) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed fetch returns null and parse passes null on, so the branches below
                // cover success, fallback and total failure.
                String body = fetch();
                JSONObject fetched = parse(body);
                final int code;
                final String info;
                if (fetched != null) {
                    config = fetched;
                    // Only text that parsed is saved, so a bad response never overwrites the
                    // stored copy.
                    Yodo1SharedPreferences.put(context, SAVED_KEY + appKey, body);
                    code = CODE_SUCCESS;
                    info = body;
                } else if (config != null) {
                    code = CODE_SAVED_COPY;
                    info = config.toString();
                } else {
                    code = CODE_FAILED;
                    info = "";
                }
                // The listener runs on the main thread after config has already been replaced.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.getDataFinish(code, info);
                    }
                });
            }
        }, "drateno-online-config").start();
    }

    private String fetch() {
        HttpURLConnection connection = null;
        try {
            // For example, appKey "a b" is sent as ?appKey=a+b; a null appKey makes URLEncoder
            // throw, and the catch turns that into null.
            String address = Yodo1PropertiesUtils.getInstance().getBasicConfigValue("online_config_url")
                    + "?appKey=" + URLEncoder.encode(appKey, "UTF-8");
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                YLog.e("[Yodo1OnlineConfig] fetch failed, HTTP " + connection.getResponseCode());
                return null;
            }
            return readAll(connection.getInputStream());
        } catch (Exception e) {
            YLog.e("[Yodo1OnlineConfig] fetch failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Public and static so RewardGameManager can reuse it. Try-with-resources closes the given
     * stream. The bytes are decoded as UTF-8 only after all of them are read, so a character split
     * across 4096-byte reads stays whole.
     */
    public static String readAll(InputStream in) throws java.io.IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Null input, invalid JSON and a top-level array all give null.
     */
    private static JSONObject parse(String text) {
        if (text == null) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            YLog.e("[Yodo1OnlineConfig] config is not a JSON object: " + e.getMessage());
            return null;
        }
    }

    /**
     * A parameter as text; a nested array or object comes back as its JSON text.
     */
    public String getConfigParam(String key, String defaultValue) {
        JSONObject current = config;
        // A JSON null counts as missing. For example, {"x":null} gives the default, while {"x":5}
        // gives "5".
        if (current == null || !current.has(key) || current.isNull(key)) return defaultValue;
        return current.optString(key, defaultValue);
    }

    /**
     * The "report_fields" array of {"key", "value"} objects, or null.
     */
    public JSONArray getReportFields() {
        // Null when there is no config or when report_fields is missing or is not an array.
        JSONObject current = config;
        return current == null ? null : current.optJSONArray("report_fields");
    }
}
