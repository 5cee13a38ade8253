/*
 * Stores and reads strings and ints in one private preferences file. Writes use apply, so memory
 * is updated at once and the disk write happens in the background.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.SharedPreferences;

public class Yodo1SharedPreferences {
    private static final String NAME = "drateno_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        preferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return preferences(context).getString(key, null);
    }

    public static int getInt(Context context, String key) {
        // A missing key reads as null in getString and as 0 here, so a stored 0 looks the same as
        // no value.
        return preferences(context).getInt(key, 0);
    }
}
