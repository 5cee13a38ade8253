package com.drateno.sdk.kit;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class Yodo1CommonUtils {

    /**
     * Reads a manifest meta-data value as a boolean; a missing key or meta-data gives the default.
     */
    public static boolean getMetedataStr(Context context, String key, boolean defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data block and a missing key both give the default.
            if (info.metaData == null || !info.metaData.containsKey(key)) {
                return defaultValue;
            }
            // The value is compared as text. "true" in any case gives true. Anything else, a
            // number included, gives false and not the default.
            return Boolean.parseBoolean(String.valueOf(info.metaData.get(key)));
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }
}
