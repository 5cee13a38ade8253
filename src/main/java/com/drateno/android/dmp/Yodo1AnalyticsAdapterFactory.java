/*
 * Builds the analytics adapters once, in the private constructor that the first getInstance call
 * runs. Unlike AdapterFactory it reads no config, because the candidates are fixed by DMPType.
 */
package com.drateno.android.dmp;

import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates, once, one adapter for every DMPType whose class
 * com.drateno.android.dmp.adapter.&lt;type lower-case&gt;.AnalyticsAdapter is present, keyed by
 * DMPType.name().
 */
public class Yodo1AnalyticsAdapterFactory {
    private static Yodo1AnalyticsAdapterFactory instance;
    private final Map<String, AdapterAnalyzeBase> adapters = new HashMap<>();

    public static synchronized Yodo1AnalyticsAdapterFactory getInstance() {
        if (instance == null)
            instance = new Yodo1AnalyticsAdapterFactory();
        return instance;
    }

    private Yodo1AnalyticsAdapterFactory() {
        for (Yodo1AnalyticsBuilder.DMPType type : Yodo1AnalyticsBuilder.DMPType.values()) {
            // For example, GameAnalytics gives
            // com.drateno.android.dmp.adapter.gameanalytics.AnalyticsAdapter.
            String className = "com.drateno.android.dmp.adapter." + type.name().toLowerCase() + ".AnalyticsAdapter";
            try {
                // The key keeps the enum's case, such as "GameAnalytics", unlike AdapterFactory's
                // lower-case keys; a type whose class is missing is left out of the map.
                adapters.put(type.name(), (AdapterAnalyzeBase) Class.forName(className).getDeclaredConstructor().newInstance());
            } catch (ClassNotFoundException e) {
                YLog.d("[Yodo1AnalyticsAdapterFactory] no adapter for " + type.name());
            } catch (Exception e) {
                YLog.e("[Yodo1AnalyticsAdapterFactory] create " + className + " failed: " + e);
            }
        }
    }

    public Map<String, AdapterAnalyzeBase> getAdapters() {
        return adapters;
    }
}
