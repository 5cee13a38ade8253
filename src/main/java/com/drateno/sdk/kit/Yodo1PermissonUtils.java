/*
 * Reads the permissions the manifest lists and asks the user for the ungranted ones in one system
 * request. The fixed request code lets the activity's result callback match the answer.
 */
package com.drateno.sdk.kit;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class Yodo1PermissonUtils {
    private static final int REQUEST_CODE = 0x1d0;

    /**
     * Asks for every permission the app's manifest requests and that is not granted yet.
     */
    public static void requestPermisson(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // An app that lists no permissions has a null array, so nothing is asked.
            if (info.requestedPermissions == null) return;
            List<String> missing = new ArrayList<>();
            for (String permission : info.requestedPermissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            // Skipping an empty list avoids a request when every listed permission is already
            // granted.
            if (!missing.isEmpty()) {
                activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
            }
        } catch (PackageManager.NameNotFoundException e) {
            YLog.e("[Yodo1PermissonUtils] package not found: " + e.getMessage());
        }
    }
}
