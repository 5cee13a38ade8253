/*
 * Thin wrappers over android.util.Log that send debug, verbose, info and error messages under one
 * fixed tag, so all output can be filtered together.
 */
package com.drateno.sdk.kit;

import android.util.Log;

public class YLog {
    private static final String TAG = "Drateno";

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
