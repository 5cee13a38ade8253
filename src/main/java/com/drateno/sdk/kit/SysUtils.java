/*
 * Reads the app's package name and the text form of its first signing certificate from the
 * Context's package manager. A failed lookup is logged through YLog and gives an empty string
 * instead of an exception.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SysUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * The app's first signing certificate as text, or "" when the package has none.
     */
    public static String getSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only index 0 is used, so with several signers the others are ignored.
                return signatures[0].toCharsString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.e("[SysUtils] package not found: " + e.getMessage());
        }
        return "";
    }
}
