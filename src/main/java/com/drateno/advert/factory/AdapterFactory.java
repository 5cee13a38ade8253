/*
 * Builds the ad network adapters by reflection and keeps them in one shared map. init gathers the
 * codes from every AdvertType list of the online config, lower-cased and without duplicates in
 * first-seen order. It adds the test channel and creates
 * com.drateno.advert.adapter.<code>.AdvertAdapter for each code. getAdapters hands out the live
 * map, which ReloadManager reads by lower-case code. With no config loaded, the lists are empty
 * and only the test channel is tried.
 */
package com.drateno.advert.factory;

import android.content.Context;

import com.drateno.advert.AdapterAdvertBase;
import com.drateno.advert.onlineconfig.AdsConfigEntity;
import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.sdk.kit.YLog;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Creates one adapter, com.drateno.advert.adapter.&lt;code&gt;.AdvertAdapter, for every ad code in the
 * online config's lists and for the test channel "drateno", keyed by the lower-case code.
 */
public class AdapterFactory {
    private static final String TEST_CHANNEL = "drateno";
    private static AdapterFactory instance;
    /**
     * The map is keyed by lower-case code, returned without a copy and not synchronized.
     */
    private final Map<String, AdapterAdvertBase> adapters = new HashMap<>();

    public static synchronized AdapterFactory getInstance() {
        if (instance == null)
            instance = new AdapterFactory();
        return instance;
    }

    public void init(Context context) {
        Set<String> codes = new LinkedHashSet<>();
        for (Yodo1OnlineConfigAgent.AdvertType type : Yodo1OnlineConfigAgent.AdvertType.values()) {
            for (AdsConfigEntity entity : Yodo1OnlineConfigAgent.getAdsControl(type)) {
                // Lower-casing merges "Admob" and "ADMOB" into "admob", which is also the package
                // segment used for the class name.
                codes.add(entity.getAdvertCode().toLowerCase());
            }
        }
        codes.add(TEST_CHANNEL);
        for (String code : codes) {
            // A repeated init keeps the adapters it already made; a code whose class failed before
            // is tried again.
            if (adapters.containsKey(code)) continue;
            String className = "com.drateno.advert.adapter." + code + ".AdvertAdapter";
            try {
                // getDeclaredConstructor needs a no-argument constructor. A class that is not an
                // AdapterAdvertBase throws ClassCastException, which the generic catch below logs.
                adapters.put(code, (AdapterAdvertBase) Class.forName(className).getDeclaredConstructor().newInstance());
                YLog.d("[AdapterFactory] created the adapter of " + code);
            } catch (ClassNotFoundException e) {
                // A missing class means that network's adapter is not on the classpath; the code
                // is skipped and init carries on.
                YLog.d("[AdapterFactory] no adapter for " + code + ", " + className + " is missing");
            } catch (Exception e) {
                YLog.e("[AdapterFactory] create " + className + " failed: " + e);
            }
        }
    }

    public Map<String, AdapterAdvertBase> getAdapters() {
        return adapters;
    }
}
