package com.drateno.advert.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drateno.advert.onlineconfig.Yodo1OnlineConfigAgent;
import com.drateno.onlineconfig.Yodo1OnlineConfig;

import java.util.Arrays;
import java.util.Locale;

/**
 * The switches and values that the ads read from the online config. Each is one parameter;
 * switches are "true" or "false", intervals are in seconds and lists are comma separated.
 */
public class AppInfoUtils {

    private static String param(String key, String defaultValue) {
        return Yodo1OnlineConfig.getInstance().getConfigParam(key, defaultValue);
    }

    private static boolean isOn(String key, boolean defaultValue) {
        // Only "true" in any letter case counts as on after trimming, so "yes" or "1" read as
        // false.
        return Boolean.parseBoolean(param(key, String.valueOf(defaultValue)).trim());
    }

    private static boolean listHas(String key, String value) {
        String list = param(key, "");
        // Spaces are removed and the match is exact and case-sensitive; "PA, US" allows "PA" but
        // not "pa", and an all-space list allows everything.
        return TextUtils.isEmpty(list.trim()) || Arrays.asList(list.replace(" ", "").split(",")).contains(value);
    }

    private static long seconds(String key, String defaultValue) {
        // A value like "1.5" throws NumberFormatException; "30" gives 30000.
        return Long.parseLong(param(key, defaultValue).trim()) * 1000L;
    }

    /** Platform_BannerAdSwitch and the like, default true. */
    public static boolean isAdTypeEnabled(Yodo1OnlineConfigAgent.AdvertType advertType) {
        // Example: Platform_VideoAd reads Platform_VideoAdSwitch.
        return isOn(advertType.name() + "Switch", true);
    }

    /** Platform_BannerAdPlacements and the like; an empty or missing list allows every placement. */
    public static boolean isPlacementEnabled(Yodo1OnlineConfigAgent.AdvertType advertType, String placementId) {
        return listHas(advertType.name() + "Placements", placementId);
    }

    /** Platform_DebugMode, default false. */
    public static boolean isDebugEnabled() {
        return isOn("Platform_DebugMode", false);
    }

    /** Platform_Regions; an empty or missing list takes in every region. */
    public static boolean isEnabledForRegion(Context context) {
        return listHas("Platform_Regions", getRegion(context));
    }

    /** The device's country, such as "PA". */
    public static String getRegion(Context context) {
        // The country can be empty when the locale has none, and then it matches no ordinary list
        // entry.
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }

    /** Platform_ChineseOnly, default false, on a device whose language is not simplified Chinese. */
    public static boolean isChineseOnly(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // zh-Hans, zh-CN and zh-SG count as simplified; zh-TW or zh-HK without a script do not.
        boolean simplifiedChinese = "zh".equals(locale.getLanguage())
                && ("Hans".equals(locale.getScript()) || "CN".equals(locale.getCountry()) || "SG".equals(locale.getCountry()));
        return isOn("Platform_ChineseOnly", false) && !simplifiedChinese;
    }

    /** Platform_BundleIdCheck, default false. */
    public static boolean isBundleIdCheckEnabled() {
        return isOn("Platform_BundleIdCheck", false);
    }

    /** Platform_BundleId, default "default", which turns the check off. */
    public static String getBundleId() {
        return param("Platform_BundleId", "default");
    }

    /** Platform_PermissionRequest, default false. */
    public static boolean isPermissionRequestEnabled() {
        return isOn("Platform_PermissionRequest", false);
    }

    /** Platform_RewardGame, default false. */
    public static boolean isRewardGameEnabled() {
        return isOn("Platform_RewardGame", false);
    }

    /** Platform_RewardGameUrl, the reward game page, default "". */
    public static String getRewardGameUrl() {
        return param("Platform_RewardGameUrl", "");
    }

    /** Platform_BannerAdInterval in seconds, default 30; returned in milliseconds. */
    public static long getBannerInterval() {
        return seconds("Platform_BannerAdInterval", "30");
    }

    /** Platform_InterstitialAdInterval in seconds, default 0; returned in milliseconds. */
    public static long getInterstitialInterval() {
        // The default "0" gives 0 ms.
        return seconds("Platform_InterstitialAdInterval", "0");
    }

    /** Platform_NativeAdInterval in seconds, default 0; returned in milliseconds. */
    public static long getNativeInterval() {
        return seconds("Platform_NativeAdInterval", "0");
    }

    /** The app key given to AdvertHelper.initialize. */
    public static String getGameKey(Context context) {
        // The context is unused; this is the key that Yodo1OnlineConfig.init received, or null
        // before init.
        return Yodo1OnlineConfig.getInstance().getAppKey();
    }
}
