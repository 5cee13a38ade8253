package com.drateno.advert.onlineconfig;

import com.drateno.onlineconfig.Yodo1OnlineConfig;
import com.drateno.sdk.kit.YLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Yodo1OnlineConfigAgent {

    /**
     * Each name is also the config parameter that holds that type's list.
     */
    public enum AdvertType {
        /**
         * Renaming a constant changes which parameters it reads, including its Switch and
         * Placements keys in AppInfoUtils.
         */
        Platform_BannerAd, Platform_InterstitialAd, Platform_VideoAd, Platform_NativeAd, Platform_SplashAd
    }

    /**
     * A new list parsed from the JSON array [{"advertCode", "ratio", "maxShowTimes"}, ...] of the
     * parameter named after the type; a missing ratio or maxShowTimes is "-1".
     */
    public static List<AdsConfigEntity> getAdsControl(AdvertType type) {
        List<AdsConfigEntity> list = new ArrayList<>();
        try {
            // A missing parameter gives "[]", which yields an empty list.
            JSONArray array = new JSONArray(Yodo1OnlineConfig.getInstance().getConfigParam(type.name(), "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // advertCode is required; an item without it, or one that is not an object, ends
                // the parse and keeps only the items before it.
                list.add(new AdsConfigEntity(item.getString("advertCode"), item.optString("ratio", "-1"), item.optString("maxShowTimes", "-1")));
            }
        } catch (JSONException e) {
            YLog.e("[Yodo1OnlineConfigAgent] bad " + type.name() + " list: " + e.getMessage());
        }
        return list;
    }
}
